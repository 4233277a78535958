/*
 * Connects a MineFragment to its inflated view. It looks up the cache-size label, the clear-cache
 * row and the like-count label and stores them in the fragment's fields. It also gives seven views
 * a debouncing click listener that calls the fragment's click method with the tapped view. unbind
 * clears those fields and listeners, and a second call throws because the target is already null.
 */
package com.ll.wallpaper.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.wallpaper.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Each clickable view is kept here so that unbind can detach its listener later.
   */
  private View qingchuView;

  private View guanyuView;

  private View myLikeView;

  private View ysView;

  private View tuijianView;

  private View myDView;

  private View myMView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field or method when the id is absent from
    // source, so every id here must exist in that layout.
    target.huancun = Utils.findRequiredViewAsType(source, R.id.huancun, "field 'huancun'", TextView.class);
    // qingchu is both a field and a click target, so the found view is cast and stored before its
    // listener is set.
    view = Utils.findRequiredView(source, R.id.qingchu, "field 'qingchu' and method 'click'");
    target.qingchu = Utils.castView(view, R.id.qingchu, "field 'qingchu'", LinearLayout.class);
    qingchuView = view;
    // The debouncing listener drops further taps until the main thread has handled the previous
    // one, so a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'likeCount'", TextView.class);
    // The remaining six views are click targets only and get no field in the fragment.
    view = Utils.findRequiredView(source, R.id.guanyu, "method 'click'");
    guanyuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_like, "method 'click'");
    myLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ys, "method 'click'");
    ysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuijian, "method 'click'");
    tuijianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_d, "method 'click'");
    myDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_m, "method 'click'");
    myMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above instead of touching
    // the views a second time.
    this.target = null;

    target.huancun = null;
    target.qingchu = null;
    target.likeCount = null;

    qingchuView.setOnClickListener(null);
    qingchuView = null;
    guanyuView.setOnClickListener(null);
    guanyuView = null;
    myLikeView.setOnClickListener(null);
    myLikeView = null;
    ysView.setOnClickListener(null);
    ysView = null;
    tuijianView.setOnClickListener(null);
    tuijianView = null;
    myDView.setOnClickListener(null);
    myDView = null;
    myMView.setOnClickListener(null);
    myMView = null;
  }
}
