/*
 * Full-screen viewer opened from PictureActivity's preview action: it loads the URL from the SHOW
 * extra into its single image view with Glide and finishes when back1 is tapped.
 */
package com.ll.wallpaper.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ll.wallpaper.R;

public class ShowActivity extends BaseActivity {

    @BindView(R.id.bcimg1)
    ImageView imageView;
    /**
     * Intent extra key for the image URL string; PictureActivity puts bizhi.url under it.
     */
    public static String SHOW = "SHOW";

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        String url = intent.getStringExtra(SHOW);
        Glide.with(getContext()).load(url).into(imageView);
    }

    @OnClick(R.id.back1)
    void onClick(View view) {
        // back1 is the only id bound to this handler.
        switch (view.getId()) {
            case R.id.back1:
                finish();
                break;
        }
    }


}
