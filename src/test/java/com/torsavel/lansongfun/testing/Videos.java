package com.torsavel.lansongfun.testing;

import static org.junit.Assert.assertEquals;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Short test videos made and measured with the machine's ffmpeg and ffprobe, and the host's
 * device set-up that lets the screens' players play them.
 */
public class Videos {
    public static final int WIDTH = 320;
    public static final int HEIGHT = 240;
    public static final int DURATION_MS = 3000;

    private static String run(String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(output, 0, process.waitFor());
        return output;
    }

    /**
     * A 3 s, 320x240 video with sound, known to the players of the screens under test.
     */
    public static String make(File dir) throws IOException, InterruptedException {
        File video = new File(dir, "input.mp4");
        run("ffmpeg", "-nostdin", "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", "testsrc=duration=3:size=" + WIDTH + "x" + HEIGHT + ":rate=25",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=3",
                "-pix_fmt", "yuv420p", "-shortest", video.getPath());
        // and any video that the screens make from it
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(DURATION_MS, 0));
        // the shadow player has no setter for the video's size; like a device's player, it
        // throws on a call that its state does not allow
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", WIDTH);
            ReflectionHelpers.setField(shadow, "videoHeight", HEIGHT);
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        });
        return video.getPath();
    }

    public static double duration(String path) throws IOException, InterruptedException {
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).trim());
    }

    /**
     * Width and height of the first video stream.
     */
    public static int[] size(String path) throws IOException, InterruptedException {
        String[] size = run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height", "-of", "csv=p=0", path).trim().split(",");
        return new int[]{Integer.parseInt(size[0]), Integer.parseInt(size[1])};
    }
}
