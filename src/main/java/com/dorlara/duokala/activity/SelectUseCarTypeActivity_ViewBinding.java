/*
 * Connects SelectUseCarTypeActivity to its layout. The constructor looks up ten views by id in the
 * source view and stores them in the activity: header views, a scroll container, three MyGridView
 * instances, two weight text fields, a number text field and the confirm button. unbind clears the
 * same ten fields and then the target, so it can succeed only once per binding.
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

public class SelectUseCarTypeActivity_ViewBinding<T extends SelectUseCarTypeActivity> implements Unbinder {
  protected T target;

  public SelectUseCarTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    // Looked up without a type check, so only presence of the id is required.
    target.scrollView = Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    // Three grids with separate ids, myGridView1 to myGridView3, each bound to its own field.
    target.myGridView1 = Utils.findRequiredViewAsType(source, R.id.myGridView1, "field 'myGridView1'", MyGridView.class);
    target.myGridView2 = Utils.findRequiredViewAsType(source, R.id.myGridView2, "field 'myGridView2'", MyGridView.class);
    target.myGridView3 = Utils.findRequiredViewAsType(source, R.id.myGridView3, "field 'myGridView3'", MyGridView.class);
    // The minimum and maximum weight fields are separate inputs with their own ids.
    target.editCarWeightMin = Utils.findRequiredViewAsType(source, R.id.edit_carWeightMin, "field 'editCarWeightMin'", EditText.class);
    target.editCarWeightMax = Utils.findRequiredViewAsType(source, R.id.edit_carWeightMax, "field 'editCarWeightMax'", EditText.class);
    target.editCarNumber = Utils.findRequiredViewAsType(source, R.id.edit_carNumber, "field 'editCarNumber'", EditText.class);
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
    target.myGridView2 = null;
    target.myGridView3 = null;
    target.editCarWeightMin = null;
    target.editCarWeightMax = null;
    target.editCarNumber = null;
    // Every field set in the constructor is nulled here, so views are not held after unbinding.
    target.btnOk = null;

    this.target = null;
  }
}
