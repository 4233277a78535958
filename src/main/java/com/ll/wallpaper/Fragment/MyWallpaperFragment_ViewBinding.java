/*
 * Stores the recycler view and the swipe layout found under the fragment's root view into its
 * fields, failing if either id is missing or has another type. unbind nulls both fields and throws
 * if it is called a second time.
 */
package com.ll.wallpaper.Fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.wallpaper.R;

public class MyWallpaperFragment_ViewBinding implements Unbinder {
  private MyWallpaperFragment target;

  @UiThread
  public MyWallpaperFragment_ViewBinding(MyWallpaperFragment target, View source) {
    this.target = target;

    target.mrecyclerView = Utils.findRequiredViewAsType(source, R.id.myrecyclerView, "field 'mrecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWallpaperFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that a repeat call fails at the check above.
    this.target = null;

    target.mrecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
