/*
 * Connects the views of CaleActivity's layout to its package-private fields. The constructor looks
 * each view up by id in the given root view and casts it to its field's type. unbind sets every
 * field back to null and then drops the target, so a second unbind throws IllegalStateException.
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

public class CaleActivity_ViewBinding<T extends CaleActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws, naming the field, if an id is missing from source or holds a
   * view of another type. A layout change that drops or retypes one of these ids therefore fails
   * at bind time.
   */
  public CaleActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtMyMoney = Utils.findRequiredViewAsType(source, R.id.txt_myMoney, "field 'txtMyMoney'", TextView.class);
    target.txtAddressFrom = Utils.findRequiredViewAsType(source, R.id.txt_addressFrom, "field 'txtAddressFrom'", TextView.class);
    target.txtAddressTo = Utils.findRequiredViewAsType(source, R.id.txt_addressTo, "field 'txtAddressTo'", TextView.class);
    target.editGaosuMoney = Utils.findRequiredViewAsType(source, R.id.edit_gaosuMoney, "field 'editGaosuMoney'", EditText.class);
    target.editYoujia = Utils.findRequiredViewAsType(source, R.id.edit_youjia, "field 'editYoujia'", EditText.class);
    target.editYouhao = Utils.findRequiredViewAsType(source, R.id.edit_youhao, "field 'editYouhao'", EditText.class);
    target.btnCale = Utils.findRequiredViewAsType(source, R.id.btn_cale, "field 'btnCale'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target also serves as the bound flag, since it becomes null once unbind has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtMyMoney = null;
    target.txtAddressFrom = null;
    target.txtAddressTo = null;
    target.editGaosuMoney = null;
    target.editYoujia = null;
    target.editYouhao = null;
    target.btnCale = null;

    // Clearing target last makes any later unbind fail on the check above.
    this.target = null;
  }
}
