/*
 * Feedback screen whose submit button shows a success toast and closes the activity.
 */
package com.ll.wallpaper.Activity;

import android.content.Context;

import com.hjq.toast.ToastUtils;
import com.ll.wallpaper.R;

/**
 * 意见反馈
 */
public class FeedBackActivity extends TopActivity {

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected String getTitleCount() {
        return "意见反馈";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        // Keeps TopActivity's own initView setup before the submit handler is added.
        super.initView();
        findViewById(R.id.feedback_submit).setOnClickListener(v -> {
            ToastUtils.show("提交成功");
            finish();
        });
    }
}
