/*
 * Drives the main screen's Mine tab under Robolectric and checks what its rows do: the liked count
 * and cache size it shows, clearing the cache, and the screens or pick intent its rows start. Each
 * test opens the tab with openMine and taps a row with click. Tapping drains the main looper and
 * pops the next started intent. The test then builds the started activity from that intent to
 * check its title, list or web page. Main-looper work is run by hand through idle after every step
 * that posts, and once more after each test.
 */
package com.ll.wallpaper.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ll.wallpaper.Activity.FeedBackActivity;
import com.ll.wallpaper.Activity.GuanyuActivity;
import com.ll.wallpaper.Activity.LikeActivity;
import com.ll.wallpaper.Activity.MainActivity;
import com.ll.wallpaper.Activity.PictureActivity;
import com.ll.wallpaper.Activity.ShowDocActivity;
import com.ll.wallpaper.DB.Bizhi;
import com.ll.wallpaper.DB.BizhiControl;
import com.ll.wallpaper.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Runs every task queued on the main looper up to now, so work that clicks and activity setup
     * post is done before the next step looks at the screen.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drains the main looper after each test as well, so tasks posted by a test's last click still
     * run before the test ends.
     */
    @After
    public void letButterKnifeTakeClicksAgain() {
        idle();
    }

    /**
     * The main screen with its Mine tab chosen, as the user taps it.
     */
    private static MainActivity openMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Work that setup posts runs here, before the tab row is touched.
        idle();
        ((android.view.ViewGroup) main.findViewById(R.id.tabs)).getChildAt(6).performClick();
        // Idling again lets whatever the tab click posted finish, so the Mine tab's views can be
        // found afterwards.
        idle();
        return main;
    }

    private static Intent click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        idle();
        // getNextStartedActivity removes the intent it returns and gives null when nothing was
        // started, so each call reads only the next unread start in order.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mineShowsTheLikedCountAndClearsTheCache() throws IOException {
        // Gives one wallpaper, id 3, the LIKE status before the screen opens, so the liked count
        // shown should be 1.
        BizhiControl.updateStatus(3, BizhiControl.LIKE);
        // A file of 100 × 1024 = 102400 bytes in the app cache, which the huancun text is expected
        // to show as 100.0 followed by more digits or the unit.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[100 * 1024]);
        }
        MainActivity main = openMine();
        assertEquals("1", text(main, R.id.like_count));
        // the image loader may have its own few bytes there too
        assertTrue(text(main, R.id.huancun).startsWith("100.0"));

        // Tapping qingchu should delete the cache file, set huancun to 0K and toast the success
        // text; idling first lets any posted part of that work run.
        main.findViewById(R.id.qingchu).performClick();
        idle();
        assertFalse(cached.exists());
        assertEquals("0K", text(main, R.id.huancun));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myLikesListsTheLikedWallpapersAndATapOpensOne() {
        // Ids 5 and 7 are liked in that order, so the list should hold two cells and the second
        // should carry id 7.
        BizhiControl.updateStatus(5, BizhiControl.LIKE);
        BizhiControl.updateStatus(7, BizhiControl.LIKE);
        Intent intent = click(openMine(), R.id.my_like);
        assertEquals(LikeActivity.class.getName(), intent.getComponent().getClassName());

        // The Likes screen is built from the intent the tap started, so any extras the tap set
        // reach it as they would on a device.
        LikeActivity likes = Robolectric.buildActivity(LikeActivity.class, intent).setup().get();
        idle();
        assertEquals("我的喜欢", text(likes, R.id.title1));
        RecyclerView grid = likes.findViewById(R.id.like_recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Tapping the picture inside the second cell should start PictureActivity with that
        // wallpaper passed as a serializable extra under PICTURE.
        grid.getChildAt(1).findViewById(R.id.iv).performClick();
        Intent open = shadowOf(likes).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(7, ((Bizhi) open.getSerializableExtra(PictureActivity.PICTURE)).id);
    }

    @Test
    public void feedbackAndAboutAreTitleBarScreensThatBackCloses() {
        MainActivity main = openMine();
        Intent feedback = click(main, R.id.tuijian);
        assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        FeedBackActivity feedBackActivity = Robolectric.buildActivity(FeedBackActivity.class, feedback).setup().get();
        assertEquals("意见反馈", text(feedBackActivity, R.id.title1));
        feedBackActivity.findViewById(R.id.iv_back).performClick();
        assertTrue(feedBackActivity.isFinishing());
        // Lets the back press's posted work finish before the main screen is tapped again.
        idle();

        Intent about = click(main, R.id.guanyu);
        assertEquals(GuanyuActivity.class.getName(), about.getComponent().getClassName());
        GuanyuActivity guanyuActivity = Robolectric.buildActivity(GuanyuActivity.class, about).setup().get();
        assertEquals("关于我们", text(guanyuActivity, R.id.title1));
        guanyuActivity.findViewById(R.id.iv_back).performClick();
        assertTrue(guanyuActivity.isFinishing());
    }

    @Test
    public void policyPagesLoadTheirUrls() {
        // The ys row's intent selects the privacy page; the second screen below is built with the
        // SHOWDOC extra set by hand, showing that this extra picks the page the WebView loads.
        Intent intent = click(openMine(), R.id.ys);
        assertEquals(ShowDocActivity.class.getName(), intent.getComponent().getClassName());
        ShowDocActivity privacy = Robolectric.buildActivity(ShowDocActivity.class, intent).setup().get();
        assertEquals("隐私政策", text(privacy, R.id.title1));
        assertTrue(shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl().contains("currencyPrivacyPolicy1.html"));

        ShowDocActivity agreement = Robolectric.buildActivity(ShowDocActivity.class,
                new Intent().putExtra(ShowDocActivity.SHOWDOC, "用户协议")).setup().get();
        assertTrue(shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl().contains("userAgreement1.html"));
    }

    @Test
    public void bothGalleryRowsSendTheImagePick() {
        MainActivity main = openMine();
        for (int id : new int[]{R.id.my_d, R.id.my_m}) {
            Intent pick = click(main, id);
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
            assertEquals("image/*", pick.getType());
        }
    }
}
