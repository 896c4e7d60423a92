/*
 * Fills each view field of SafeCreateInner2Activity with the view of the matching id inside
 * source, and clears those fields again in unbind. Each lookup uses ButterKnife's required form,
 * which fails with an exception when the id is absent or the view has the wrong type, naming the
 * field in the message. The target reference doubles as the bound state: it is set in the
 * constructor and nulled by unbind.
 */
package com.dorlara.duokala.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class SafeCreateInner2Activity_ViewBinding<T extends SafeCreateInner2Activity> implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  protected T target;

  public SafeCreateInner2Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtGoodsType = Utils.findRequiredViewAsType(source, R.id.txt_goodsType, "field 'txtGoodsType'", TextView.class);
    // Bound as a plain View, so no type check is made beyond presence.
    target.rlCheck1 = Utils.findRequiredView(source, R.id.rl_check1, "field 'rlCheck1'");
    target.imgSafeTypeCheck1 = Utils.findRequiredViewAsType(source, R.id.img_safeTypeCheck1, "field 'imgSafeTypeCheck1'", ImageView.class);
    target.txtCheckTitle1 = Utils.findRequiredViewAsType(source, R.id.txt_checkTitle1, "field 'txtCheckTitle1'", TextView.class);
    target.rlCheck2 = Utils.findRequiredView(source, R.id.rl_check2, "field 'rlCheck2'");
    target.imgSafeTypeCheck2 = Utils.findRequiredViewAsType(source, R.id.img_safeTypeCheck2, "field 'imgSafeTypeCheck2'", ImageView.class);
    target.txtCheckTitle2 = Utils.findRequiredViewAsType(source, R.id.txt_checkTitle2, "field 'txtCheckTitle2'", TextView.class);
    target.editGoodsName = Utils.findRequiredViewAsType(source, R.id.edit_goodsName, "field 'editGoodsName'", TextView.class);
    target.txtGoodsBaozhuang = Utils.findRequiredViewAsType(source, R.id.txt_goodsBaozhuang, "field 'txtGoodsBaozhuang'", TextView.class);
    target.editGoodsWeight = Utils.findRequiredViewAsType(source, R.id.edit_goodsWeight, "field 'editGoodsWeight'", TextView.class);
    // The only field bound as EditText; its text is read by check() as the goods value.
    target.editGoodsMoney = Utils.findRequiredViewAsType(source, R.id.edit_goodsMoney, "field 'editGoodsMoney'", EditText.class);
    target.txtFrom = Utils.findRequiredViewAsType(source, R.id.txt_from, "field 'txtFrom'", TextView.class);
    target.txtTo = Utils.findRequiredViewAsType(source, R.id.txt_to, "field 'txtTo'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtUnit = Utils.findRequiredViewAsType(source, R.id.txt_unit, "field 'txtUnit'", TextView.class);
    target.llLocationContainer = Utils.findRequiredViewAsType(source, R.id.ll_locationContainer, "field 'llLocationContainer'", LinearLayout.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of clearing an already-cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtGoodsType = null;
    target.rlCheck1 = null;
    target.imgSafeTypeCheck1 = null;
    target.txtCheckTitle1 = null;
    target.rlCheck2 = null;
    target.imgSafeTypeCheck2 = null;
    target.txtCheckTitle2 = null;
    target.editGoodsName = null;
    target.txtGoodsBaozhuang = null;
    target.editGoodsWeight = null;
    target.editGoodsMoney = null;
    target.txtFrom = null;
    target.txtTo = null;
    target.txtTime = null;
    target.txtUnit = null;
    target.llLocationContainer = null;
    target.btnOk = null;

    // Dropping the reference releases the activity and marks this binder as used.
    this.target = null;
  }
}
