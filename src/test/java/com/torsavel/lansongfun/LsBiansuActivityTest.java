/*
 * Opens the speed screen on a generated three-second video, sets the speed bar and saves, then
 * checks where the output landed, its length and the toast.
 */
package com.torsavel.lansongfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;
import android.widget.TextView;

import com.ll.wallpaper.testing.Wait;
import com.torsavel.lansongfun.testing.Screens;
import com.torsavel.lansongfun.testing.Videos;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LsBiansuActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void doubleSpeedSavesAVideoOfHalfTheLength() throws Exception {
        String input = Videos.make(folder.getRoot());
        File saveDir = folder.newFolder("save");
        LsBiansuActivity activity = Screens.open(LsBiansuActivity.class, caller -> LsBiansuActivity.start(caller, input, saveDir.getPath(), 7));
        // Waits for the total length label, which appears only once the video has loaded, before
        // touching the speed bar.
        Wait.until(() -> ((TextView) activity.findViewById(R.id.tv_duration)).getText().toString().equals("总时长 00:03"));

        SeekBar speed = activity.findViewById(R.id.sb_speed);
        speed.setProgress(15);
        // setProgress alone does not call onStopTrackingTouch, so the test calls the listener
        // itself, as a finger lift would.
        shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
        activity.findViewById(R.id.tv_save).performClick();

        String saved = Screens.savedPath(activity);
        assertEquals(saveDir.getPath(), new File(saved).getParent());
        // The test's name makes progress 15 the double-speed setting, so the 3 s input should save
        // as 1.5 s, within 0.2 s.
        assertEquals(1.5, Videos.duration(saved), 0.2);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("保存成功"));
    }
}
