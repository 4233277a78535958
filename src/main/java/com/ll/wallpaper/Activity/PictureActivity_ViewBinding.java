/*
 * Binds PictureActivity's four views and five click targets. Every click goes to onCLike, whose
 * switch on the view id picks the action. It implements Unbinder directly, because PictureActivity
 * extends BaseActivity and has no title bar binding to chain to. The constructor fills the fields,
 * and unbind clears them and the listeners exactly once.
 */
package com.ll.wallpaper.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.wallpaper.R;

public class PictureActivity_ViewBinding implements Unbinder {
  private PictureActivity target;

  private View backView;
  private View moreView;
  private View xzView;
  private View ylView;
  private View scView;

  public PictureActivity_ViewBinding(PictureActivity target) {
    // Binds against the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PictureActivity_ViewBinding(PictureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not the expected class,
    // and the description string names the field in that error.
    target.backicon = Utils.findRequiredViewAsType(source, R.id.bcimg, "field 'backicon'", ImageView.class);
    target.sctrue = Utils.findRequiredViewAsType(source, R.id.sc_true, "field 'sctrue'", ImageView.class);
    target.scfalse = Utils.findRequiredViewAsType(source, R.id.sc_false, "field 'scfalse'", ImageView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.btmlayout, "field 'll'", LinearLayout.class);
    // Views bound only for clicks are kept in fields so that unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.back, "method 'onCLike'");
    backView = view;
    // Every listener is debounced, so a second tap that arrives before the click guard resets is
    // dropped; for example, a double tap on xz starts a single Task.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLike(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'onCLike'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLike(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xz, "method 'onCLike'");
    xzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLike(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yl, "method 'onCLike'");
    ylView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLike(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sc, "method 'onCLike'");
    scView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLike(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PictureActivity target = this.target;
    // Nulling target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backicon = null;
    target.sctrue = null;
    target.scfalse = null;
    target.ll = null;

    // Removing the listeners drops the references that the anonymous classes hold to the activity.
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    xzView.setOnClickListener(null);
    xzView = null;
    ylView.setOnClickListener(null);
    ylView = null;
    scView.setOnClickListener(null);
    scView = null;
  }
}
