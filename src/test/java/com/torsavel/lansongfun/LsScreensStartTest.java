package com.torsavel.lansongfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torsavel.lansongfun.testing.Screens;
import com.torsavel.lansongfun.testing.Videos;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

/**
 * The error paths that the video screens share.
 */
@RunWith(RobolectricTestRunner.class)
public class LsScreensStartTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void anEmptyVideoPathIsRefusedByEveryScreen() {
        Object[][] screens = {
                {LsBiansuActivity.class, (Consumer<Activity>) c -> LsBiansuActivity.start(c, "", "", 1)},
                {LsCaijianActivity.class, (Consumer<Activity>) c -> LsCaijianActivity.start(c, "", "", 1)},
                {LsDaofangActivity.class, (Consumer<Activity>) c -> LsDaofangActivity.start(c, "", "", 1)},
                {LsJianjiActivity.class, (Consumer<Activity>) c -> LsJianjiActivity.start(c, "", "", 1)},
                {LsLvjingActivity.class, (Consumer<Activity>) c -> LsLvjingActivity.start(c, "", "", 1)},
                {LsTexiaoActivity.class, (Consumer<Activity>) c -> LsTexiaoActivity.start(c, "", "", 1)}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Screens.open((Class<Activity>) screen[0], (Consumer<Activity>) screen[1]);
            assertEquals("请传入视频路径", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
            ShadowToast.reset();
        }
    }

    @Test
    public void savingWithNothingChangedIsRefused() throws Exception {
        String input = Videos.make(folder.getRoot());
        Object[][] screens = {
                {LsDaofangActivity.class, (Consumer<Activity>) c -> LsDaofangActivity.start(c, input, "", 1)},
                {LsJianjiActivity.class, (Consumer<Activity>) c -> LsJianjiActivity.start(c, input, "", 1)},
                {LsLvjingActivity.class, (Consumer<Activity>) c -> LsLvjingActivity.start(c, input, "", 1)},
                {LsTexiaoActivity.class, (Consumer<Activity>) c -> LsTexiaoActivity.start(c, input, "", 1)}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Screens.open((Class<Activity>) screen[0], (Consumer<Activity>) screen[1]);
            activity.findViewById(R.id.tv_save).performClick();
            assertEquals("视频未改变", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        }
    }
}
