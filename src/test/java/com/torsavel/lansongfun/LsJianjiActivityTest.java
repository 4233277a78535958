package com.torsavel.lansongfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ll.wallpaper.testing.Wait;
import com.torsavel.lansongfun.testing.Screens;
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

    private LsJianjiActivity open(File saveDir) throws Exception {
        String input = Videos.make(folder.getRoot());
        LsJianjiActivity activity = Screens.open(LsJianjiActivity.class, caller -> LsJianjiActivity.start(caller, input, saveDir.getPath(), 7));
        Wait.until(() -> ((TextView) activity.findViewById(R.id.tv_end)).getText().toString().equals("00:03"));
        return activity;
    }

    /**
     * Drags the right handle of the trim bar left by that part of the bar's width.
     */
    private static void dragEnd(ThumbView thumbView, float part) {
        float x = thumbView.getWidth() - 2;
        float y = thumbView.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        thumbView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        thumbView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x - thumbView.getWidth() * part, y, 0));
        thumbView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x - thumbView.getWidth() * part, y, 0));
    }

    @Test
    public void trimToSevenTenthsSavesThatLength() throws Exception {
        File saveDir = folder.newFolder("save");
        LsJianjiActivity activity = open(saveDir);
        dragEnd(activity.findViewById(R.id.thumb_view), 0.3f);
        assertEquals("00:02", ((TextView) activity.findViewById(R.id.tv_end)).getText().toString());
        activity.findViewById(R.id.tv_save).performClick();

        String saved = Screens.savedPath(activity);
        assertEquals(saveDir.getPath(), new File(saved).getParent());
        assertEquals(2.1, Videos.duration(saved), 0.2);
    }

    @Test
    public void trimUnderASecondIsRefused() throws Exception {
        LsJianjiActivity activity = open(folder.newFolder("save"));
        dragEnd(activity.findViewById(R.id.thumb_view), 0.8f);
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals("剪辑间隔过短", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
