/*
 * Attaches ShowActivity's image view and routes taps on back1 to onClick; unbind detaches both
 * once.
 */
package com.ll.wallpaper.Activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.wallpaper.R;

public class ShowActivity_ViewBinding implements Unbinder {
  private ShowActivity target;

  private View backView;

  public ShowActivity_ViewBinding(ShowActivity target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ShowActivity_ViewBinding(ShowActivity target, View source) {
    this.target = target;

    View view;
    // Throws if bcimg1 is missing or is not an ImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.bcimg1, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back1, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShowActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    // Clearing the listener releases the anonymous listener's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
