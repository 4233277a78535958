/*
 * Checks the effect screen the way the filter test checks filters. Of its 5 effects, the last one,
 * at position 4, is chosen and then cleared with iv_none, so saving is refused. It is then chosen
 * again and saved as a three-second video in the save folder.
 */
package com.torsavel.lansongfun;

import static org.junit.Assert.assertEquals;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LsTexiaoActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void chosenEffectSavesAPlayableVideo() throws Exception {
        String input = Videos.make(folder.getRoot());
        File saveDir = folder.newFolder("save");
        LsTexiaoActivity activity = Screens.open(LsTexiaoActivity.class, caller -> LsTexiaoActivity.start(caller, input, saveDir.getPath(), 7));
        RecyclerView list = activity.findViewById(R.id.rv);
        Wait.until(() -> ((TextView) activity.findViewById(R.id.tv_duration)).getText().toString().equals("总时长 00:03"));
        assertEquals(5, list.getAdapter().getItemCount());

        // Item 4 may be off screen; scrolling and then waiting gives it a view holder to click.
        list.scrollToPosition(4);
        Wait.until(() -> list.findViewHolderForAdapterPosition(4) != null);
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        activity.findViewById(R.id.iv_none).performClick();
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals("视频未改变", ShadowToast.getTextOfLatestToast());

        // Looks the holder up again, because clearing the effect may rebind the rows.
        Wait.until(() -> list.findViewHolderForAdapterPosition(4) != null);
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        activity.findViewById(R.id.tv_save).performClick();

        String saved = Screens.savedPath(activity);
        assertEquals(saveDir.getPath(), new File(saved).getParent());
        // The effect keeps the length: 3.0 s, within 0.2 s.
        assertEquals(3.0, Videos.duration(saved), 0.2);
    }
}
