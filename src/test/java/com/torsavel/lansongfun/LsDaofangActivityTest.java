/*
 * Checks the reverse screen. A reverse started with iv_desc shows a loading dialog until the
 * reversed copy is ready, after which saving writes a video as long as the input. Destroying the
 * screen during that work must leave its player idle.
 */
package com.torsavel.lansongfun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.ll.wallpaper.testing.Wait;
import com.torsavel.lansongfun.testing.Screens;
import com.torsavel.lansongfun.testing.Videos;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
public class LsDaofangActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void reverseSavesAPlayableVideoOfTheSameLength() throws Exception {
        String input = Videos.make(folder.getRoot());
        File saveDir = folder.newFolder("save");
        LsDaofangActivity activity = Screens.open(LsDaofangActivity.class, caller -> LsDaofangActivity.start(caller, input, saveDir.getPath(), 7));

        activity.findViewById(R.id.iv_desc).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The dialog is captured at the moment of the click, because getLatestDialog could change;
        // the wait ends when it is dismissed.
        Wait.until(() -> !loading.isShowing());
        activity.findViewById(R.id.tv_save).performClick();

        String saved = Screens.savedPath(activity);
        assertEquals(saveDir.getPath(), new File(saved).getParent());
        // Reversing keeps the length: the three-second input saves as 3.0 s, within 0.2 s.
        assertEquals(3.0, Videos.duration(saved), 0.2);
    }

    @Test
    public void leavingWhileTheReverseEncodesLeavesThePlayerReleased() throws Exception {
        String input = Videos.make(folder.getRoot());
        // An empty save folder is enough here, since nothing is saved.
        ActivityController<LsDaofangActivity> controller = Screens.build(LsDaofangActivity.class, caller -> LsDaofangActivity.start(caller, input, "", 7)).setup();
        controller.get().findViewById(R.id.iv_desc).performClick();
        controller.pause().stop().destroy();
        // the reverse would be encoded by now, and would restart the player
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();
        // STATE_IDLE means the late result did not start the released player again.
        assertEquals(VideoView.STATE_IDLE, ((VideoView) controller.get().findViewById(R.id.player)).getCurrentPlayState());
    }
}
