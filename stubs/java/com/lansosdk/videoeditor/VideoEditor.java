/*
 * Stand-in for the LanSong video SDK (com.lansosdk), which no registry serves: the edits run the
 * machine's ffmpeg (Debian's package) through the mobile-ffmpeg stand-in.
 */
package com.lansosdk.videoeditor;

import android.os.Handler;
import android.os.Looper;

import com.arthenica.mobileffmpeg.FFmpeg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Each execute call edits its input into a new file in LanSoEditor's temp folder and returns that
 * file's path, or null when the edit fails. It blocks: call it off the main thread.
 */
public class VideoEditor {
    private onVideoEditorProgressListener progressListener;

    public void setOnProgressListener(onVideoEditorProgressListener listener) {
        progressListener = listener;
    }

    /**
     * Video and sound played at speed times their rate (0.5 to 2.0).
     */
    public String executeAdjustVideoSpeed(String videoFile, float speed) {
        return execute(videoFile, "-filter:v", "setpts=PTS/" + number(speed), "-filter:a", "atempo=" + number(speed));
    }

    /**
     * The rectangle (even sizes, as the encoder needs) from startTimeS for durationS seconds.
     */
    public String executeCutCrop(String videoFile, float startTimeS, float durationS, int startX, int startY, int cropWidth, int cropHeight) {
        return execute(videoFile, "-ss", number(startTimeS), "-t", number(durationS),
                "-vf", "crop=" + (cropWidth & ~1) + ":" + (cropHeight & ~1) + ":" + startX + ":" + startY);
    }

    public String executeCutVideoExact(String videoFile, float startS, float durationS) {
        return execute(videoFile, "-ss", number(startS), "-t", number(durationS));
    }

    public String executeVideoMirrorH(String videoFile) {
        return execute(videoFile, "-vf", "hflip");
    }

    public String executeVideoMirrorV(String videoFile) {
        return execute(videoFile, "-vf", "vflip");
    }

    /**
     * Blurs the rectangle away from its edges.
     */
    public String executeDeleteLogo(String videoFile, int startX, int startY, int width, int height) {
        return execute(videoFile, "-vf", "delogo=x=" + startX + ":y=" + startY + ":w=" + width + ":h=" + height);
    }

    private static String number(float value) {
        return String.format(Locale.US, "%.3f", value);
    }

    private String execute(String videoFile, String... options) {
        String output = LanSoEditor.createFile(".mp4");
        List<String> arguments = new ArrayList<>(Arrays.asList("-y", "-i", videoFile));
        arguments.addAll(Arrays.asList(options));
        arguments.add(output);
        if (FFmpeg.execute(arguments.toArray(new String[0])) != 0) {
            return null;
        }
        if (progressListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> progressListener.onProgress(this, 100));
        }
        return output;
    }
}
