/*
 * Stand-in for imageeditlibrary (com.xinlan.imageeditlibrary), which no registry serves.
 */
package com.xinlan.imageeditlibrary.editimage.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Writes the bitmap to filepath as a JPEG; false when there is no bitmap or the write fails.
     */
    public static boolean saveBitmap(Bitmap bm, String filepath) {
        if (bm == null) {
            return false;
        }
        File file = new File(filepath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
