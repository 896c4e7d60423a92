/*
 * Connects SelectCarTypeActivity to its layout. The constructor finds five views in the source
 * view by id and assigns them to the activity's fields, and unbind sets those fields back to null.
 * Each binding can be unbound only once.
 */
package com.dorlara.duokala.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;
import com.dorlara.duokala.view.MyGridView;

public class SelectCarTypeActivity_ViewBinding<T extends SelectCarTypeActivity> implements Unbinder {
  protected T target;

  public SelectCarTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    // Looked up without a type check, so only presence of the id is required.
    target.scrollView = Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.myGridView1 = Utils.findRequiredViewAsType(source, R.id.myGridView1, "field 'myGridView1'", MyGridView.class);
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
    target.myGridView1 = null;
    target.btnOk = null;

    this.target = null;
  }
}
