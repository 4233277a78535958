/*
 * Stand-in for the LanSong video SDK (com.lansosdk), which no registry serves. Its GPU renderer is
 * not rebuilt: this plain stand-in lets the screens run.
 */
package com.lansosdk.videoeditor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.lansosdk.LanSongFilter.LanSongFilter;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Writes an output video from its input into LanSoEditor's temp folder, on a worker thread; the
 * listeners are called on the main thread. The filter is not drawn: there is no renderer here.
 */
public class VideoOneDo2 {
    private final String videoPath;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnLanSongSDKProgressListener progressListener;
    private OnLanSongSDKCompletedListener completedListener;
    private OnLanSongSDKErrorListener errorListener;

    public VideoOneDo2(Context context, String videoPath) throws Exception {
        if (!new File(videoPath).isFile()) {
            throw new FileNotFoundException(videoPath);
        }
        this.videoPath = videoPath;
    }

    public void addFilter(LanSongFilter filter) {
    }

    public void setOnVideoOneDoProgressListener(OnLanSongSDKProgressListener listener) {
        progressListener = listener;
    }

    public void setOnVideoOneDoCompletedListener(OnLanSongSDKCompletedListener listener) {
        completedListener = listener;
    }

    public void setOnVideoOneDoErrorListener(OnLanSongSDKErrorListener listener) {
        errorListener = listener;
    }

    public void start() {
        new Thread(() -> {
            String output = LanSoEditor.createFile(".mp4");
            if (FFmpeg.execute(new String[]{"-y", "-i", videoPath, output}) == 0) {
                handler.post(() -> {
                    if (progressListener != null) progressListener.onLanSongSDKProgress(0, 100);
                    if (completedListener != null) completedListener.onLanSongSDKCompleted(output);
                });
            } else if (errorListener != null) {
                handler.post(() -> errorListener.onLanSongSDKError(-1));
            }
        }).start();
    }

    public void release() {
    }
}
