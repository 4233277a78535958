/*
 * Binds MakePictureActivity's two image views into imv1 and imv2 and routes their clicks to Click,
 * after the parent binding has set up the title bar views. The fields are usable only after
 * construction, and unbind undoes everything once.
 */
package com.ll.wallpaper.Activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.wallpaper.R;

public class MakePictureActivity_ViewBinding extends TopActivity_ViewBinding{
  private MakePictureActivity target;

  private View bendiView;
  private View paisheView;

  public MakePictureActivity_ViewBinding(MakePictureActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MakePictureActivity_ViewBinding(MakePictureActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.bendi, "field 'imv1' and method 'Click'");
    target.imv1 = Utils.castView(view, R.id.bendi, "field 'imv1'", ImageView.class);
    bendiView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the main thread re-enables
    // clicks, so a fast double tap on paishe gives one launch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.paishe, "field 'imv2' and method 'Click'");
    target.imv2 = Utils.castView(view, R.id.paishe, "field 'imv2'", ImageView.class);
    paisheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MakePictureActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imv1 = null;
    target.imv2 = null;

    bendiView.setOnClickListener(null);
    bendiView = null;
    paisheView.setOnClickListener(null);
    paisheView = null;

    // The parent unbind runs last and releases the title bar views.
    super.unbind();
  }
}
