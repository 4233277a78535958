/*
 * Builds one equal-width TextView tab per label at run time and swaps the content area between
 * category fragments and the Mine fragment as tabs are tapped, starting on the first. showTab both
 * recolours the tabs and replaces the fragment, so the highlight and the content change together.
 */
package com.ll.wallpaper.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ll.wallpaper.Fragment.MineFragment;
import com.ll.wallpaper.Fragment.MyWallpaperFragment;
import com.ll.wallpaper.R;

/**
 * Launcher: a tab for each wallpaper category and the Mine tab above the content, and the way into
 * MakePictureActivity below it.
 */
public class MainActivity extends BaseActivity {
    /**
     * The categories in MyWallpaperFragment's kind order, then the Mine tab.
     */
    String[] tabs = {"推荐", "最新", "美女", "游戏", "明星", "萌宠", "我的"};
    /**
     * Filled in initView; showTab walks its children by index, so child i must match tabs[i].
     */
    LinearLayout tabLayout;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.tabs);
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(tabs[i]);
            tab.setGravity(Gravity.CENTER);
            // Copied to a final local so each listener keeps its own index rather than the loop
            // variable.
            final int index = i;
            tab.setOnClickListener(v -> showTab(index));
            // Width 0 with weight 1 splits the row evenly among the seven tabs.
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        findViewById(R.id.make).setOnClickListener(v -> startActivity(new Intent(this, MakePictureActivity.class)));
        // Opens on tab 0, 推荐.
        showTab(0);
    }

    /**
     * Every index below tabs.length - 1 = 6 gives MyWallpaperFragment.newInstance(index); tapping
     * 游戏, for example, passes 3. Index 6 shows MineFragment. Because replace is used rather than
     * add, R.id.content holds one fragment at a time, and the commit runs later on the main
     * looper.
     */
    void showTab(int index) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            ((TextView) tabLayout.getChildAt(i)).setTextColor(ContextCompat.getColor(this, i == index ? R.color.colorPrimaryDark : R.color.text_main));
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, index < tabs.length - 1 ? MyWallpaperFragment.newInstance(index) : MineFragment.newInstance())
                .commit();
    }
}
