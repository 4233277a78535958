/*
 * Checks CacheDataManager's size text and clearing over the app's internal and external cache
 * folders by writing zero-filled files of known sizes and reading the total back as text.
 */
package com.ll.wallpaper.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class CacheDataManagerTest {

    /**
     * Creates missing parent folders first, so nested paths such as a/b/picture can be written; an
     * existing file is overwritten, not appended to.
     */
    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void sizeCountsBothCachesWithTheirSubfoldersAndClearEmptiesThem() throws Exception {
        // Marks external storage as mounted, so getExternalCacheDir gives a folder to write into
        // and count.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("0K", CacheDataManager.getTotalCacheSize(app));

        write(new File(app.getCacheDir(), "a/b/picture"), 1024 * 1024);
        write(new File(app.getExternalCacheDir(), "video"), 512 * 1024);
        // 1024 KB in a nested internal folder plus 512 KB external makes 1536 KB, which reads as
        // 1.50M.
        assertEquals("1.50M", CacheDataManager.getTotalCacheSize(app));

        CacheDataManager.clearAllCache(app);
        assertEquals("0K", CacheDataManager.getTotalCacheSize(app));
        // Clearing removes subfolders, but the cache folder itself must remain.
        assertFalse(new File(app.getCacheDir(), "a").exists());
        assertTrue(app.getCacheDir().isDirectory());
    }

    @Test
    public void sizeBelowAKilobyteReadsZero() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        write(new File(app.getCacheDir(), "small"), 1000);
        // 1000 bytes is under 1024, so the total reads 0K; rewriting the same file with 2048 bytes
        // replaces it, giving 2.00K rather than 3048 bytes.
        assertEquals("0K", CacheDataManager.getTotalCacheSize(app));
        write(new File(app.getCacheDir(), "small"), 2048);
        assertEquals("2.00K", CacheDataManager.getTotalCacheSize(app));
    }
}
