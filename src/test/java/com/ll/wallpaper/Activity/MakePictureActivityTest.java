/*
 * One Robolectric test follows the 制作壁纸 screen from MainActivity's make button through the shoot
 * button's runtime permission request. Camera and microphone are first denied, and nothing may be
 * launched. A fresh screen then gets both granted, and the test checks the video capture intent.
 * Its output must be a content URI from the app's FileProvider, naming an existing .mp4 file in
 * the external files camera folder.
 */
package com.ll.wallpaper.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.ll.wallpaper.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MakePictureActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drains posted work after the test so it does not carry over into the next.
     */
    @After
    public void letButterKnifeTakeClicksAgain() {
        idle();
    }

    /**
     * One test only: FileProvider keeps its roots, and so the first test's folders, in a static
     * cache.
     */
    @Test
    public void shootAsksForCameraAndMicrophoneThenOnceGrantedSendsTheVideoCaptureWithAFileProviderUri() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.make).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MakePictureActivity.class.getName(), intent.getComponent().getClassName());
        // Clears the recorded start so it cannot be read again later.
        shadowOf(main).clearNextStartedActivities();
        // The same intent the tap produced starts the screen, as Android would.
        MakePictureActivity activity = Robolectric.buildActivity(MakePictureActivity.class, intent).setup().get();
        assertEquals("制作壁纸", ((TextView) activity.findViewById(R.id.title1)).getText().toString());

        activity.findViewById(R.id.paishe).performClick();
        idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Robolectric records a runtime permission request as a start for result with this action,
        // so it can be read like any other launch.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.intent.getAction());
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // assertArrayEquals compares position by position, so camera must be asked first and
        // microphone second.
        assertArrayEquals(asked, request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        // The result is delivered by hand with the request's own code; with both denied, no
        // capture may start.
        activity.onRequestPermissionsResult(request.requestCode, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // a new screen, as the host lets one screen ask only once
        activity = Robolectric.buildActivity(MakePictureActivity.class, intent).setup().get();
        activity.findViewById(R.id.paishe).performClick();
        idle();
        request = shadowOf(activity).getNextStartedActivityForResult();
        activity.onRequestPermissionsResult(request.requestCode, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        // Once granted and the looper has run, the next start for result must be the capture
        // itself.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("com.ll.wallpaper.fileProvider", output.getAuthority());
        // The URI's last segment is the file name. The file must already exist before the camera
        // writes, so the activity created it when building the request.
        File file = new File(activity.getExternalFilesDir("camera"), output.getLastPathSegment());
        assertTrue(file.exists());
        assertTrue(file.getName().endsWith(".mp4"));
    }
}
