package com.ll.wallpaper.util;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * A new JPEG file in the public Pictures folder, named by the time, for a saved wallpaper.
     */
    public static File genEditFile() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "wallpaper");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "wallpaper_" + System.currentTimeMillis() + ".jpg");
    }
}
