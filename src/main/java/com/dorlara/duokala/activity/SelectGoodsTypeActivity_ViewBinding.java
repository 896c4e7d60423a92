/*
 * Connects SelectGoodsTypeActivity to its layout: the header views, a scroll container, a
 * MyGridView, a text field for a custom goods name and the confirm button. The constructor finds
 * each one in the source view by id and assigns it to the activity. unbind nulls all six fields
 * and then drops the target, so it works only once.
 */
package com.dorlara.duokala.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;
import com.dorlara.duokala.view.MyGridView;

public class SelectGoodsTypeActivity_ViewBinding<T extends SelectGoodsTypeActivity> implements Unbinder {
  protected T target;

  public SelectGoodsTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    // Looked up without a type check, so only presence of the id is required.
    target.scrollView = Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.myGridView, "field 'myGridView'", MyGridView.class);
    // ButterKnife reports a missing or mistyped view with the quoted field name in its error.
    target.editCustomGoodsName = Utils.findRequiredViewAsType(source, R.id.edit_customGoodsName, "field 'editCustomGoodsName'", EditText.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.scrollView = null;
    target.myGridView = null;
    target.editCustomGoodsName = null;
    target.btnOk = null;

    this.target = null;
  }
}
