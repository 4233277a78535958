/*
 * Exercises VideoShuiyinActivity with a real 3 s, 320x240 video from Videos.make, and each test
 * ends by clicking rl_finish. openPrepared brings the screen to the state it reaches once its
 * video is ready. With the starting selection, the screen opens VideoPlayerActivity on an output
 * of the same size and length. With a small selection dragged into the corner of a wide screen, it
 * shows a toast and opens nothing.
 */
package com.torsavel.lansongfun.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import com.ll.wallpaper.testing.Wait;
import com.torsavel.lansongfun.R;
import com.torsavel.lansongfun.testing.Touch;
import com.torsavel.lansongfun.testing.Videos;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoShuiyinActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The screen with its video prepared and laid out: the host plays nothing, so the test hands
     * the prepared player to the video view, as the device would.
     */
    private VideoShuiyinActivity openPrepared() throws Exception {
        String input = Videos.make(folder.getRoot());
        VideoShuiyinActivity activity = Robolectric.buildActivity(VideoShuiyinActivity.class,
                new Intent().putExtra("path", input)).setup().get();
        // The video view must already hold the input path from the intent, so the prepared player
        // handed to it below plays the same file.
        MyVideoView video = activity.findViewById(R.id.vv_play);
        assertEquals(input, shadowOf(video).getVideoPath());
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(input);
        player.prepare();
        // Calls the view's own prepared listener with a player whose shadow, set up by
        // Videos.make, reports 320x240 and 3000 ms.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        // Runs whatever the listener posted to the main looper, so that work is done before any
        // test touches the selection.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }


    @Test
    public void finishRemovesTheSelectionAndOpensThePlayerOnTheResult() throws Exception {
        VideoShuiyinActivity activity = openPrepared();
        activity.findViewById(R.id.rl_finish).performClick();

        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("去水印完成", ShadowToast.getTextOfLatestToast());
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        String result = player.getStringExtra("path");
        assertArrayEquals(new int[]{Videos.WIDTH, Videos.HEIGHT}, Videos.size(result));
        assertEquals(3.0, Videos.duration(result), 0.2);
    }

    /**
     * On a screen wider than the video's 1080 px, a small selection moved above the video comes
     * out zero-sized.
     */
    @Test
    @Config(qualifiers = "w1200dp-h2000dp-mdpi")
    public void aSelectionOffTheVideoIsRefused() throws Exception {
        VideoShuiyinActivity activity = openPrepared();
        CutView cut = activity.findViewById(R.id.cv_video);
        float right = cut.getMainRect().right;
        float bottom = cut.getMainRect().bottom;
        float left = cut.getMainRect().left;
        float top = cut.getMainRect().top;
        // The bottom-right corner is dragged to 60 px from the top-left one, leaving a 60x60
        // selection.
        Touch.drag(cut, right, bottom, left + 60, top + 60);
        // A drag started at the selection's middle, 30 px in, is ended at (30, 30), which would
        // put a 60 px selection flush in the cut view's top-left corner.
        Touch.drag(cut, left + 30, top + 30, 30, 30);
        activity.findViewById(R.id.rl_finish).performClick();

        // The refusal shows only as this toast, and the null started activity confirms that
        // nothing was opened.
        Wait.until(() -> "请选择正确的尺寸".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
