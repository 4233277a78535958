/*
 * The adapter is made empty in initView during onCreate and filled in onResume, which Android runs
 * after onCreate and again whenever the screen comes back to the front. As a result, a like
 * changed on PictureActivity shows here on return.
 */
package com.ll.wallpaper.Activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ll.wallpaper.Adapter.BizhiAdapter;
import com.ll.wallpaper.DB.Bizhi;
import com.ll.wallpaper.DB.BizhiControl;
import com.ll.wallpaper.R;

/**
 * Two-column grid of the liked wallpapers, reloaded on every resume; a tap opens the wallpaper.
 */
public class LikeActivity extends TopActivity {
    BizhiAdapter adapter;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected String getTitleCount() {
        return "我的喜欢";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_like;
    }

    @Override
    protected void initView() {
        super.initView();
        RecyclerView recyclerView = findViewById(R.id.like_recyclerView);
        // The field must be set here because onResume dereferences it.
        adapter = new BizhiAdapter(R.layout.picture_item, null);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        // Child clicks fire only for ids registered here, so only a tap on the image view opens
        // the picture.
        adapter.addChildClickViewIds(R.id.iv);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, PictureActivity.class);
            // The tapped row itself is the extra under PictureActivity.PICTURE.
            intent.putExtra(PictureActivity.PICTURE, (Bizhi) adapter.getItem(position));
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replaces the whole list with a fresh query each time, so unliked rows drop out.
        adapter.setNewData(BizhiControl.getLikeList());
    }
}
