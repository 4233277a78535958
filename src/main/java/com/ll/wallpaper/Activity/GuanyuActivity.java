/*
 * About-us screen that only supplies TopActivity with itself as context, its title and its layout,
 * and adds no behaviour.
 */
package com.ll.wallpaper.Activity;

import android.content.Context;

import com.ll.wallpaper.R;

/**
 * 关于我们
 */
public class GuanyuActivity extends TopActivity {

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected String getTitleCount() {
        return "关于我们";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guanyu;
    }
}
