/*
 * Both public methods take their folder list from cacheDirs, so sizing and clearing cover the same
 * folders. Sizes are summed recursively in bytes and then turned into short text with a unit.
 * Clearing deletes contents depth-first.
 */
package com.ll.wallpaper.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's caches: the internal cache folder and, when mounted, the
 * external one.
 */
public class CacheDataManager {

    /**
     * The result is the byte total of every file under each cache folder, formatted by
     * getFormatSize.
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = 0;
        for (File dir : cacheDirs(context)) {
            cacheSize += getFolderSize(dir);
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        for (File dir : cacheDirs(context)) {
            deleteDir(dir);
        }
    }

    private static File[] cacheDirs(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // getExternalCacheDir can still return null, and deleteDir and getFolderSize both
            // treat a null folder as empty.
            return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
        }
        return new File[]{context.getCacheDir()};
    }

    /**
     * Deletes what the folder holds; the folder itself stays.
     */
    private static void deleteDir(File dir) {
        File[] children = dir != null ? dir.listFiles() : null;
        if (children == null) {
            return;
        }
        for (File child : children) {
            // The child is emptied first because File.delete removes a directory only when it is
            // empty.
            deleteDir(child);
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            // listFiles gives null for a plain file, which ends the recursion with that file's own
            // size.
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * 0K below a kilobyte, else K, M or G with two decimals.
     */
    private static String getFormatSize(double size) {
        // For 3,145,728 bytes this gives 3072 K, and one pass of the loop gives 3.00M. The loop
        // stops at G, so larger sizes stay in G.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        String[] units = {"K", "M", "G"};
        int unit = 0;
        while (kiloByte >= 1024 && unit < units.length - 1) {
            kiloByte /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", kiloByte, units[unit]);
    }
}
