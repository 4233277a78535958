/*
 * Base for screens with a title bar: initView puts the subclass's getTitleCount text into title1,
 * and a tap on iv_back runs the normal back handling. Subclasses that override initView call
 * super.initView first so that the title is still set.
 */
package com.ll.wallpaper.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ll.wallpaper.R;

public abstract class TopActivity extends BaseActivity {

    @BindView(R.id.title1)
    TextView mTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    public TopActivity() {
    }

    @Override
    protected void initView() {
        initTitle();
    }

    protected void upTitle(String title){
        // The null check skips the update when the title view is not bound.
        if(mTitle != null){
            mTitle.setText(title);
        }
    }

    private void initTitle() {
        upTitle(getTitleCount());
    }

    protected abstract String getTitleCount();

    @OnClick({R.id.iv_back})
    public void back(View v) {
        // Only iv_back is bound to this method, so the check always passes for bound clicks.
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

}
