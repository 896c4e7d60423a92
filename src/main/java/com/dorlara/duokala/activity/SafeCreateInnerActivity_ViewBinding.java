/*
 * ButterKnife binding for SafeCreateInnerActivity. The constructor looks up each annotated view
 * under the source view and assigns it to the matching field. Required lookups throw if an id is
 * missing or has the wrong type. unbind nulls those fields and the target and may run only once.
 */
package com.dorlara.duokala.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

/**
 * T lets the same binding serve subclasses of the activity; target is held only from construction
 * until unbind.
 */
public class SafeCreateInnerActivity_ViewBinding<T extends SafeCreateInnerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SafeCreateInnerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtGoodsType = Utils.findRequiredViewAsType(source, R.id.txt_goodsType, "field 'txtGoodsType'", TextView.class);
    // rlCheck1 and rlCheck2 are plain View fields, so they use the untyped lookup with no cast
    // check.
    target.rlCheck1 = Utils.findRequiredView(source, R.id.rl_check1, "field 'rlCheck1'");
    target.imgSafeTypeCheck1 = Utils.findRequiredViewAsType(source, R.id.img_safeTypeCheck1, "field 'imgSafeTypeCheck1'", ImageView.class);
    target.txtCheckTitle1 = Utils.findRequiredViewAsType(source, R.id.txt_checkTitle1, "field 'txtCheckTitle1'", TextView.class);
    target.rlCheck2 = Utils.findRequiredView(source, R.id.rl_check2, "field 'rlCheck2'");
    target.imgSafeTypeCheck2 = Utils.findRequiredViewAsType(source, R.id.img_safeTypeCheck2, "field 'imgSafeTypeCheck2'", ImageView.class);
    target.txtCheckTitle2 = Utils.findRequiredViewAsType(source, R.id.txt_checkTitle2, "field 'txtCheckTitle2'", TextView.class);
    target.editGoodsName = Utils.findRequiredViewAsType(source, R.id.edit_goodsName, "field 'editGoodsName'", TextView.class);
    target.txtGoodsBaozhuang = Utils.findRequiredViewAsType(source, R.id.txt_goodsBaozhuang, "field 'txtGoodsBaozhuang'", TextView.class);
    target.editGoodsWeight = Utils.findRequiredViewAsType(source, R.id.edit_goodsWeight, "field 'editGoodsWeight'", TextView.class);
    // Only editGoodsMoney is bound as EditText; the other edit_ ids are bound as TextView.
    target.editGoodsMoney = Utils.findRequiredViewAsType(source, R.id.edit_goodsMoney, "field 'editGoodsMoney'", EditText.class);
    target.txtFrom = Utils.findRequiredViewAsType(source, R.id.txt_from, "field 'txtFrom'", TextView.class);
    target.txtTo = Utils.findRequiredViewAsType(source, R.id.txt_to, "field 'txtTo'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtUnit = Utils.findRequiredViewAsType(source, R.id.txt_unit, "field 'txtUnit'", TextView.class);
    target.llLocationContainer = Utils.findRequiredViewAsType(source, R.id.ll_locationContainer, "field 'llLocationContainer'", LinearLayout.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one set target to null.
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

    this.target = null;
  }
}
