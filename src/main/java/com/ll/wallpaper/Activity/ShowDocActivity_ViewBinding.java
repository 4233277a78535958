/*
 * Adds the WebView field on top of the title bar bindings made by TopActivity_ViewBinding. unbind
 * clears the WebView field before the parent clears its own views.
 */
package com.ll.wallpaper.Activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.ll.wallpaper.R;

public class ShowDocActivity_ViewBinding extends TopActivity_ViewBinding {
  private ShowDocActivity target;

  public ShowDocActivity_ViewBinding(ShowDocActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowDocActivity_ViewBinding(ShowDocActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the webview id is missing or is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    ShowDocActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws, because target was already cleared.
    this.target = null;

    target.mWebView = null;

    super.unbind();
  }
}
