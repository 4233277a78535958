/*
 * Checks trimming on the cut screen. open waits until the end label shows the full 00:03. The
 * right handle of the thumb bar is then dragged with Touch.drag. Saving either writes the trimmed
 * length or is refused when the span is under a second.
 */
package com.torsavel.lansongfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.ll.wallpaper.testing.Wait;
import com.torsavel.lansongfun.testing.Screens;
import com.torsavel.lansongfun.testing.Touch;
import com.torsavel.lansongfun.testing.Videos;
import com.torsavel.lansongfun.view.ThumbView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LsJianjiActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Shared by both tests; returns only once tv_end reads 00:03, so the thumb bar knows the
     * video's length before any drag.
     */
    private LsJianjiActivity open(File saveDir) throws Exception {
        String input = Videos.make(folder.getRoot());
        LsJianjiActivity activity = Screens.open(LsJianjiActivity.class, caller -> LsJianjiActivity.start(caller, input, saveDir.getPath(), 7));
        Wait.until(() -> ((TextView) activity.findViewById(R.id.tv_end)).getText().toString().equals("00:03"));
        return activity;
    }


    @Test
    public void trimToSevenTenthsSavesThatLength() throws Exception {
        File saveDir = folder.newFolder("save");
        LsJianjiActivity activity = open(saveDir);
        ThumbView thumbView = activity.findViewById(R.id.thumb_view);
        // the trim bar's right handle, dragged left by 3/10 of the bar
        Touch.drag(thumbView, thumbView.getWidth() - 2, 10, thumbView.getWidth() * 0.7f - 2, 10);
        // 3 s × 0.7 = 2.1 s, which the label shows as 00:02, in whole seconds.
        assertEquals("00:02", ((TextView) activity.findViewById(R.id.tv_end)).getText().toString());
        activity.findViewById(R.id.tv_save).performClick();

        String saved = Screens.savedPath(activity);
        assertEquals(saveDir.getPath(), new File(saved).getParent());
        // The saved file keeps the 2.1 s span, within 0.2 s.
        assertEquals(2.1, Videos.duration(saved), 0.2);
    }

    @Test
    public void trimUnderASecondIsRefused() throws Exception {
        LsJianjiActivity activity = open(folder.newFolder("save"));
        ThumbView thumbView = activity.findViewById(R.id.thumb_view);
        // Dragging to 0.2 of the bar leaves 3 s × 0.2 = 0.6 s, under one second.
        Touch.drag(thumbView, thumbView.getWidth() - 2, 10, thumbView.getWidth() * 0.2f - 2, 10);
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals("剪辑间隔过短", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the screen open.
        assertFalse(activity.isFinishing());
    }
}
