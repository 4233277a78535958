/*
 * Checks one editing path end to end on a real 3 s, 320x240 file made by Videos.make. The screen
 * opens on that file's path, the radio2 option is clicked, then the head's right button. The test
 * expects the "编辑完成" toast and a start of VideoPlayerActivity whose path extra names a file of the
 * same size and length.
 */
package com.torsavel.lansongfun.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ll.wallpaper.testing.Wait;
import com.torsavel.lansongfun.R;
import com.torsavel.lansongfun.testing.Videos;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoJingxiangActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void verticalMirrorOpensThePlayerOnTheMirroredVideo() throws Exception {
        String input = Videos.make(folder.getRoot());
        VideoJingxiangActivity activity = Robolectric.buildActivity(VideoJingxiangActivity.class,
                new Intent().putExtra("path", input)).setup().get();
        activity.findViewById(R.id.radio2).performClick();
        activity.findViewById(R.id.activity_head_right).performClick();

        // Wait.until is given the condition that a start has been queued before the toast or the
        // intent is read; getNextStartedActivity then consumes that start.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("编辑完成", ShadowToast.getTextOfLatestToast());
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        String mirrored = player.getStringExtra("path");
        // Width and height are read from the output with ffprobe. Getting 320x240 back means the
        // frame size was kept, and the duration may differ from the 3 s source by up to 0.2 s.
        assertArrayEquals(new int[]{Videos.WIDTH, Videos.HEIGHT}, Videos.size(mirrored));
        assertEquals(3.0, Videos.duration(mirrored), 0.2);
    }
}
