/*
 * Robolectric tests that start MainActivity on the rows seeded from the data file, 12 in all and 2
 * per category. They cover the first tab, switching tabs, a category fragment surviving
 * recreation, and pull-to-refresh. idle drains the main looper so posted work, such as fragment
 * commits, has run before the asserts.
 */
package com.ll.wallpaper.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ll.wallpaper.Adapter.BizhiAdapter;
import com.ll.wallpaper.DB.Bizhi;
import com.ll.wallpaper.Fragment.MyWallpaperFragment;
import com.ll.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsEachCategoryFromTheDataFile() {
        // setup drives create, start and resume, but the transaction from showTab(0) is only
        // posted until idle runs.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView grid = activity.findViewById(R.id.myrecyclerView);
        // 12 is every seeded row, the 推荐 list.
        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(3).performClick();
        idle();
        // The grid is looked up again because the tap on tab 3, 游戏, replaced the fragment and its
        // RecyclerView.
        BizhiAdapter adapter = (BizhiAdapter) ((RecyclerView) activity.findViewById(R.id.myrecyclerView)).getAdapter();
        assertEquals(2, adapter.getItemCount());
        for (Bizhi bizhi : adapter.getData()) {
            assertEquals("游戏", bizhi.classes);
        }
    }

    @Test
    public void aCategoryGridKeepsItsCategoryWhenTheSystemRecreatesIt() {
        // A bare FragmentActivity hosts the fragment, so only the fragment's own saved state can
        // decide its category after recreate.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MyWallpaperFragment.newInstance(3)).commitNow();
        // recreate destroys the activity and builds it again, and the fragment manager restores
        // the fragment, which must still show 游戏.
        controller.recreate();
        idle();
        BizhiAdapter adapter = (BizhiAdapter) ((RecyclerView) controller.get().findViewById(R.id.myrecyclerView)).getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals("游戏", adapter.getData().get(0).classes);
    }

    @Test
    public void pullToRefreshStopsTheSpinner() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeLayout);
        swipe.setRefreshing(true);
        // The listener field is private, so reflection reads it in order to call onRefresh
        // directly, as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The spinner must stop without any idle, and the 12 rows must stay.
        assertFalse(swipe.isRefreshing());
        assertEquals(12, ((RecyclerView) activity.findViewById(R.id.myrecyclerView)).getAdapter().getItemCount());
    }
}
