/*
 * Checks the filter screen. After the 18-item filter list and the total length appear, choosing a
 * filter and then clearing it with iv_none makes saving refuse, while choosing it again saves a
 * three-second video into the save folder. A second test makes the video fail to open and checks
 * the load-failure toast and that a play tap then throws nothing.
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class LsLvjingActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void chosenFilterSavesAPlayableVideo() throws Exception {
        String input = Videos.make(folder.getRoot());
        File saveDir = folder.newFolder("save");
        LsLvjingActivity activity = Screens.open(LsLvjingActivity.class, caller -> LsLvjingActivity.start(caller, input, saveDir.getPath(), 7));
        RecyclerView list = activity.findViewById(R.id.rv);
        Wait.until(() -> ((TextView) activity.findViewById(R.id.tv_duration)).getText().toString().equals("总时长 00:03"));
        assertEquals(18, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        // The row's holder exists only once the list has laid it out after the scroll, so the test
        // waits for it.
        Wait.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.iv_none).performClick();
        activity.findViewById(R.id.tv_save).performClick();
        // With the filter cleared, the screen has nothing to save and toasts its unchanged text.
        assertEquals("视频未改变", ShadowToast.getTextOfLatestToast());

        // Clearing may rebind the rows, so the holder is looked up again rather than reused.
        Wait.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.tv_save).performClick();

        String saved = Screens.savedPath(activity);
        assertEquals(saveDir.getPath(), new File(saved).getParent());
        // A filter keeps the length: 3.0 s, within 0.2 s.
        assertEquals(3.0, Videos.duration(saved), 0.2);
    }

    @Test
    public void aVideoThatWillNotOpenIsReportedAndPlayIsIgnored() throws Exception {
        String input = Videos.make(folder.getRoot());
        // The shadow media player throws this IOException when given the input as its data source,
        // so loading fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(input), new IOException("unreadable"));
        LsLvjingActivity activity = Screens.open(LsLvjingActivity.class, caller -> LsLvjingActivity.start(caller, input, "", 7));
        Wait.until(() -> "视频加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // No assertion follows: the test passes if the play tap throws nothing.
        activity.findViewById(R.id.iv_play).performClick();
    }
}
