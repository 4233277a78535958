package com.ll.wallpaper.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ll.wallpaper.Adapter.BizhiAdapter;
import com.ll.wallpaper.DB.Bizhi;
import com.ll.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsEachCategoryFromTheDataFile() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.myrecyclerView);
        assertEquals(12, grid.getAdapter().getItemCount());

        ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BizhiAdapter adapter = (BizhiAdapter) ((RecyclerView) activity.findViewById(R.id.myrecyclerView)).getAdapter();
        assertEquals(2, adapter.getItemCount());
        for (Bizhi bizhi : adapter.getData()) {
            assertEquals("游戏", bizhi.classes);
        }
    }
}
