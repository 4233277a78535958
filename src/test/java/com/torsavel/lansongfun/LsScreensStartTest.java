/*
 * Runs each shared case over a table of screens. Each row pairs a screen class with a lambda that
 * calls the screen's static start from a caller activity, and Screens.open or Screens.build turns
 * that into a running screen. The cases are an empty video path, saving with nothing changed,
 * leaving before the list loads, and a save that fails because the input was deleted. Some cases
 * pass when nothing throws, after real sleeps let background work finish and the main looper is
 * drained.
 */
package com.torsavel.lansongfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ll.wallpaper.testing.Wait;

import com.torsavel.lansongfun.testing.Screens;
import com.torsavel.lansongfun.testing.Videos;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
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
        // All six screens take part here, with empty video and save paths.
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
            // Each must toast the missing-path text and finish at once.
            assertEquals("请传入视频路径", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
            // Clears the toast record, so the next screen's check reads its own toast.
            ShadowToast.reset();
        }
    }

    @Test
    public void savingWithNothingChangedIsRefused() throws Exception {
        String input = Videos.make(folder.getRoot());
        // Only these four are checked for refusing a save with nothing changed; the speed and crop
        // screens are left out.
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
            // A refused save leaves the screen open.
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void playWaitsForTheVideoAndLeavingWhileTheListLoadsIsSafe() throws Exception {
        String input = Videos.make(folder.getRoot());
        // These are the three screens whose list loads after start.
        Object[][] screens = {
                {LsCaijianActivity.class, (Consumer<Activity>) c -> LsCaijianActivity.start(c, input, "", 1)},
                {LsLvjingActivity.class, (Consumer<Activity>) c -> LsLvjingActivity.start(c, input, "", 1)},
                {LsTexiaoActivity.class, (Consumer<Activity>) c -> LsTexiaoActivity.start(c, input, "", 1)}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            ActivityController<Activity> controller = Screens.build((Class<Activity>) screen[0], (Consumer<Activity>) screen[1]).setup();
            // Play is tapped before the list has loaded, and then the screen is torn down.
            controller.get().findViewById(R.id.iv_play).performClick();
            controller.pause().stop().destroy();
            // the list would be loaded by now, and would open the released player
            Thread.sleep(1000);
            // Runs the callbacks posted during the sleep; the case passes if none throws.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void afterAFailedSavePlayAndSeekAreIgnored() throws Exception {
        // Both screens get root/input.mp4, the path Videos.make is expected to write, so the file
        // deleted below is remade for the next row.
        Object[][] screens = {
                {LsLvjingActivity.class, (Consumer<Activity>) c -> LsLvjingActivity.start(c, folder.getRoot() + "/input.mp4", "", 1)},
                {LsTexiaoActivity.class, (Consumer<Activity>) c -> LsTexiaoActivity.start(c, folder.getRoot() + "/input.mp4", "", 1)}};
        for (Object[] screen : screens) {
            File input = new File(Videos.make(folder.getRoot()));
            @SuppressWarnings("unchecked")
            Activity activity = Screens.open((Class<Activity>) screen[0], (Consumer<Activity>) screen[1]);
            RecyclerView list = activity.findViewById(R.id.rv);
            // Waits until the duration label has any text, meaning the video has loaded, so the
            // list's first row exists.
            Wait.until(() -> ((TextView) activity.findViewById(R.id.tv_duration)).getText().length() > 0);
            // Choosing the first item makes the video count as changed, so a save is attempted.
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            // Deleting the input makes that save fail.
            assertTrue(input.delete());
            activity.findViewById(R.id.tv_save).performClick();
            assertEquals("保存失败", ShadowToast.getTextOfLatestToast());

            activity.findViewById(R.id.iv_play).performClick();
            SeekBar seekBar = activity.findViewById(R.id.sb_play);
            // The seek is done as a drag (start, move to 50, stop), so the listener's full path
            // runs after the failure.
            shadowOf(seekBar).getOnSeekBarChangeListener().onStartTrackingTouch(seekBar);
            seekBar.setProgress(50);
            shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
            // Neither the play tap nor the seek may close the screen or throw.
            assertFalse(activity.isFinishing());
        }
    }
}
