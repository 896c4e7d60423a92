/*
 * Puts the header's back image, title text and WebView from the root view into WebViewActivity's
 * fields, and unbind sets all three back to null. Utils.findRequiredViewAsType throws an
 * IllegalStateException naming the field when an id is absent or bound to a view of the wrong
 * type.
 */
package com.dorlara.duokala.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

/**
 * Binds WebViewActivity's header and WebView into its fields, and unbind clears them again once.
 */
public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  protected T target;

  public WebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.webView = null;

    // Releasing the target prevents the binding from keeping the activity alive.
    this.target = null;
  }
}
