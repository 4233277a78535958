/*
 * Robolectric tests of the wallpaper detail screen, each reached by tapping the first 推荐 image in
 * a freshly started MainActivity. ImageServer serves the images the seeded rows point to and
 * records the paths asked of it. Wait.until holds the test until a condition is met, for work such
 * as image loads and saves that finish later. The tests cover loading, liking and the Mine count,
 * saving with and without permission or a reachable server, full-screen preview, and the report
 * menu.
 */
package com.ll.wallpaper.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ll.wallpaper.DB.BizhiControl;
import com.ll.wallpaper.R;
import com.ll.wallpaper.testing.ImageServer;
import com.ll.wallpaper.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PictureActivityTest {
    /**
     * Started before each test and closed after; its requests list is what the tests check.
     */
    private ImageServer server;

    @Before
    public void startServer() throws IOException {
        server = new ImageServer();
    }

    @After
    public void stopServer() {
        // ButterKnife takes clicks again only once the main looper has run.
        idle();
        server.close();
        // Glide outlives the test's application: drop its caches, so each test fetches anew.
        Glide.tearDown();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the first image of the 推荐 grid and starts the screen it asks for.
     */
    private PictureActivity openFirstWallpaper() {
        // setup and idle let the first tab's grid commit and lay out, so child 0 exists.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView grid = main.findViewById(R.id.myrecyclerView);
        // Child 0 is the first 推荐 row, which has id 1.
        grid.getChildAt(0).findViewById(R.id.iv).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), intent.getComponent().getClassName());
        // The same intent the tap produced starts the detail screen.
        PictureActivity activity = Robolectric.buildActivity(PictureActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static List<File> savedPictures() {
        // This is the folder FileUtils.genEditFile creates. listFiles returns null while it does
        // not exist, which counts as no pictures.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "wallpaper").listFiles();
        return files == null ? List.of() : List.of(files);
    }

    @Test
    public void tapOnTheGridOpensThatWallpaperAndLoadsItsImage() throws Exception {
        PictureActivity activity = openFirstWallpaper();
        // Reading bizhi straight from the activity shows the extra carried the tapped row.
        assertEquals(1, activity.bizhi.id);
        // The image loads later, so the test waits until the server has seen the request for
        // 1.png.
        Wait.until(() -> server.requests.contains("/1.png"));
    }

    @Test
    public void likeFlipsTheStoredStatusAndTheMineCountFollows() {
        PictureActivity activity = openFirstWallpaper();
        // Seeded rows start unliked, so the not-liked icon shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sc_false).getVisibility());

        // The stored status flips at once, with no idle, and the two icons swap.
        activity.findViewById(R.id.sc).performClick();
        assertEquals(BizhiControl.LIKE, BizhiControl.getLikeList().get(0).status);
        assertEquals(1, BizhiControl.getLikeList().get(0).id);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sc_true).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.sc_false).getVisibility());

        // A new MainActivity on tab 6 reads the count afresh, which shows the like was stored and
        // not only shown.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showTab(6);
        idle();
        assertEquals("1", ((android.widget.TextView) main.findViewById(R.id.like_count)).getText().toString());

        // A second tap removes the like again.
        activity.findViewById(R.id.sc).performClick();
        assertEquals(0, BizhiControl.getLikeLength());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sc_false).getVisibility());
    }

    @Test
    public void saveWithPermissionWritesTheImageAsJpegAndAsksForAScan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so tapping save goes straight to the download.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PictureActivity activity = openFirstWallpaper();

        activity.findViewById(R.id.xz).performClick();
        // The first broadcast is taken as the sign that the save has run.
        Wait.until(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
        List<File> saved = savedPictures();
        assertEquals(1, saved.size());
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(saved.get(0))) {
            assertEquals(2, in.read(head));
        }
        // 0xFF 0xD8 opens every JPEG, so the image was written as JPEG even though its source path
        // is 1.png.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, head);
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // The scan request must name the saved file.
        assertEquals(saved.get(0).getPath(), scan.getData().getPath());
        assertTrue(server.requests.contains("/1.png"));
        // The toast can come after the broadcast, so it is waited for as well.
        Wait.until(() -> "图片已保存至相册中".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void saveWithoutPermissionAsksAndSavesOnlyOnceGranted() throws Exception {
        PictureActivity activity = openFirstWallpaper();
        activity.findViewById(R.id.xz).performClick();
        // Read storage is asked first, so write sits at index 1.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);

        // A denial must neither save nor toast.
        activity.onRequestPermissionsResult(PictureActivity.REQUEST_PERMISSON_SORAGE,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertTrue(savedPictures().isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());

        activity.onRequestPermissionsResult(PictureActivity.REQUEST_PERMISSON_SORAGE,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The grant alone must trigger the save, with no second tap.
        Wait.until(() -> savedPictures().size() == 1 && "图片已保存至相册中".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void saveThatCannotDownloadSavesNothingAndSaysNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PictureActivity activity = openFirstWallpaper();
        // Closing the server makes the download fail.
        server.close();
        activity.findViewById(R.id.xz).performClick();
        // A broadcast still arrives, so it marks the end of the attempt, after which nothing may
        // be saved or toasted.
        Wait.until(() -> !shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        idle();
        assertTrue(savedPictures().isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewOpensTheUrlFullScreenAndBackClosesIt() {
        PictureActivity activity = openFirstWallpaper();
        activity.findViewById(R.id.yl).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), intent.getComponent().getClassName());
        // The preview gets the wallpaper's own URL, not a saved copy.
        assertEquals("http://localhost:8089/1.png", intent.getStringExtra(ShowActivity.SHOW));

        ShowActivity show = Robolectric.buildActivity(ShowActivity.class, intent).setup().get();
        show.findViewById(R.id.back1).performClick();
        assertTrue(show.isFinishing());
    }

    @Test
    public void reportListToastsOnlyForTheReportEntry() {
        PictureActivity activity = openFirstWallpaper();
        activity.findViewById(R.id.more).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Two entries: index 0 reports and index 1 shows no toast.
        assertEquals(2, dialog.getListView().getCount());
        shadowOf(dialog).clickOnItem(1);
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.more).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // Choosing an entry must also close the dialog.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
