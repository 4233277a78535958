/*
 * Checks two helpers with plain JUnit: the minutes-and-seconds text from LsMediaUtil.getDuration,
 * and what LsFileUtil.copyFile leaves in an existing, larger file.
 */
package com.torsavel.lansongfun.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

public class LsUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void durationReadsMinutesAndWholeSeconds() {
        // Seconds are cut, not rounded: 59999 ms gives 00:59. Minutes are not folded into hours,
        // so 6000000 ms gives 100:00.
        assertEquals("00:00", LsMediaUtil.getDuration(0));
        assertEquals("00:59", LsMediaUtil.getDuration(59999));
        assertEquals("02:05", LsMediaUtil.getDuration(125000));
        assertEquals("100:00", LsMediaUtil.getDuration(6000000));
    }

    @Test
    public void copyWritesTheWholeFileOverALongerOne() throws Exception {
        byte[] data = new byte[2500];
        for (int i = 0; i < data.length; i++) {
            // The bytes count 0 to 255 and then wrap, so a misplaced or repeated block would not
            // match.
            data[i] = (byte) i;
        }
        File src = folder.newFile("src");
        Files.write(src.toPath(), data);
        File dst = folder.newFile("dst");
        // dst starts 1500 bytes longer than src, so equal contents afterwards also means that tail
        // is gone.
        Files.write(dst.toPath(), new byte[4000]);
        LsFileUtil.copyFile(src, dst);
        assertArrayEquals(data, Files.readAllBytes(dst.toPath()));
    }
}
