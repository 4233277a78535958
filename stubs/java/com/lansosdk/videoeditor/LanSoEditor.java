/*
 * Stand-in for the LanSong video SDK (com.lansosdk), which no registry serves: the edits run the
 * machine's ffmpeg (Debian's package) through the mobile-ffmpeg stand-in.
 */
package com.lansosdk.videoeditor;

import java.io.File;

public class LanSoEditor {
    private static String tempFileDir = System.getProperty("java.io.tmpdir");

    public static void setTempFileDir(String dir) {
        tempFileDir = dir;
    }

    /**
     * A new file path in the temp folder, for an edit's output.
     */
    static String createFile(String suffix) {
        return new File(tempFileDir, "lanso_" + System.nanoTime() + suffix).getAbsolutePath();
    }
}
