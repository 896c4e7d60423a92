/*
 * Binds the back image, title text and web view of a RegisterAgreeActivity layout to the
 * activity's fields, and nulls them on unbind.
 */
package com.dorlara.duokala.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class RegisterAgreeActivity_ViewBinding<T extends RegisterAgreeActivity> implements Unbinder {
  protected T target;

  public RegisterAgreeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    // The web view field is named mWebView while its id is webView. The quoted description names
    // the field in the error raised when the id is missing.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.mWebView = null;

    this.target = null;
  }
}
