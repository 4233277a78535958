/*
 * Connects a TopActivity to its layout. The constructor finds the back icon and the title text
 * view under a root view, stores them in the activity's fields, and routes taps on the icon to the
 * activity's back method. unbind reverses this and may be called only once.
 */
package com.ll.wallpaper.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.wallpaper.R;

public class TopActivity_ViewBinding implements Unbinder {
  private TopActivity target;

  private View ivBackView;

  @UiThread
  public TopActivity_ViewBinding(TopActivity target) {
    // Without an explicit root, the views are searched for under the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopActivity_ViewBinding(final TopActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title1, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.mTitle = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
