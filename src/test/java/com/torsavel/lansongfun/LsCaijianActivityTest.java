/*
 * Drives the crop screen through a square crop. The start delay of its ratio list is held on an
 * RxJava TestScheduler, and the texture surface is handed in by the test. Once the crop view
 * matches the video's 4:3 shape, the second ratio is chosen and saved. The saved size is checked
 * against the chosen rectangle, scaled from view pixels to video pixels.
 */
package com.torsavel.lansongfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ll.wallpaper.testing.Wait;
import com.torsavel.lansongfun.testing.Screens;
import com.torsavel.lansongfun.testing.Videos;
import com.torsavel.lansongfun.view.CropView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class LsCaijianActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void resetSchedulers() {
        // Puts the default RxJava schedulers back, so the TestScheduler does not carry into later
        // tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void squareCropSavesASquareOfTheChosenSize() throws Exception {
        String input = Videos.make(folder.getRoot());
        File saveDir = folder.newFolder("save");
        // the ratio list, and so the player, comes 100 ms after the start: hold that until the
        // screen is laid out and has its surface, as on a device
        TestScheduler clock = new TestScheduler();
        // Every computation-scheduler task now waits on this clock, which moves only through
        // advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        LsCaijianActivity activity = Screens.open(LsCaijianActivity.class, caller -> LsCaijianActivity.start(caller, input, saveDir.getPath(), 7));
        TextureView textureView = activity.findViewById(R.id.texture_view);
        // the host draws no frames, so the surface comes from the test
        textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), textureView.getWidth(), textureView.getHeight());
        // Releases the 100 ms start delay only now, after the surface exists.
        clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        Wait.until(() -> ((TextView) activity.findViewById(R.id.tv_duration)).getText().toString().equals("总时长 00:03"));
        CropView cropView = activity.findViewById(R.id.crop_view);
        // the crop view shrinks to the picture: 4:3 inside the texture view
        Wait.until(() -> Math.abs(cropView.getWidth() * 3 - cropView.getHeight() * 4) <= 8);

        RecyclerView ratios = activity.findViewById(R.id.rv);
        assertEquals(8, ratios.getAdapter().getItemCount());
        // Item 1 is the square ratio, checked next by its width equalling its height within half a
        // pixel.
        ratios.getChildAt(1).performClick();
        RectF chosen = new RectF(cropView.getMainRect());
        assertEquals(chosen.width(), chosen.height(), 0.5f);
        activity.findViewById(R.id.tv_save).performClick();

        String saved = Screens.savedPath(activity);
        int[] size = Videos.size(saved);
        // Scales from view to video: a 300-pixel square in a 400-pixel-wide crop view over a
        // 640-pixel-wide video gives 300 × 640 / 400 = 480 on each side, with ±2 allowed.
        int expected = (int) (chosen.width() * Videos.WIDTH / cropView.getWidth());
        assertEquals(expected, size[0], 2);
        assertEquals(expected, size[1], 2);
        assertTrue(new File(saved).getParent().equals(saveDir.getPath()));
    }
}
