/*
 * Drives VideoPlayerActivity's exits on an empty file made in a temporary folder. The export
 * button keeps the file and sends a media-scanner broadcast for it, while the head's left button
 * or the back key deletes it. Each case opens the screen through open, which passes the file's
 * path as the "path" extra, and ends by checking that the screen is finishing.
 */
package com.torsavel.lansongfun.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.torsavel.lansongfun.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * setup creates, starts and resumes the screen in one call, so its views can be clicked as
     * soon as this returns.
     */
    private static VideoPlayerActivity open(File video) {
        return Robolectric.buildActivity(VideoPlayerActivity.class, new Intent().putExtra("path", video.getPath())).setup().get();
    }

    @Test
    public void exportKeepsTheFileAndAsksForAScan() throws Exception {
        File video = folder.newFile("edited.mp4");
        VideoPlayerActivity activity = open(video);
        TextView export = activity.findViewById(R.id.head_right);
        assertEquals("导 出", export.getText().toString());
        activity.findViewById(R.id.activity_head_right).performClick();

        assertTrue(video.exists());
        // Only the first broadcast the application has sent is read. The path of its data URI must
        // equal the file's path, so the scan is for this file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(video.getPath(), scan.getData().getPath());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingByTheLeftButtonOrBackDeletesTheFile() throws Exception {
        File first = folder.newFile("first.mp4");
        VideoPlayerActivity activity = open(first);
        activity.findViewById(R.id.activity_head_left).performClick();
        assertFalse(first.exists());
        assertEquals("已放弃保存", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        File second = folder.newFile("second.mp4");
        VideoPlayerActivity back = open(second);
        // A single back key-down event is sent here. It is expected to delete the file just as the
        // left button does, but no toast is checked in this case.
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(second.exists());
        assertTrue(back.isFinishing());
    }
}
