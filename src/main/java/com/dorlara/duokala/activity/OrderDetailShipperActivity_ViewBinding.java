/*
 * Connects OrderDetailShipperActivity's view fields to the views of its layout. The constructor
 * looks up each id under the given root and writes the result straight into the activity's fields,
 * and unbind later clears them all. Utils.findRequiredViewAsType throws an exception naming the
 * field when an id is missing or the view has a different type, so the layout must contain every
 * listed id with the matching class. The activity's code reads these fields, so they are null
 * until this constructor has run and again after unbind.
 */
package com.dorlara.duokala.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;
import com.dorlara.duokala.view.CircleImageView;

/**
 * T is bounded by the activity, so the same bindings also apply to a subclass of it.
 */
public class OrderDetailShipperActivity_ViewBinding<T extends OrderDetailShipperActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * source is the root view searched for every id. The lookups run in field order, and the first
   * missing or mistyped view throws, leaving the fields after it unset.
   */
  public OrderDetailShipperActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    // scrollView and viewBottomLine are declared as plain View, so findRequiredView is used with
    // no class check or cast.
    target.scrollView = Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.txtLocationFrom = Utils.findRequiredViewAsType(source, R.id.txt_locationFrom, "field 'txtLocationFrom'", TextView.class);
    target.txtLocationTo = Utils.findRequiredViewAsType(source, R.id.txt_locationTo, "field 'txtLocationTo'", TextView.class);
    target.txtDetailAddressFrom = Utils.findRequiredViewAsType(source, R.id.txt_detailAddressFrom, "field 'txtDetailAddressFrom'", TextView.class);
    target.llDetailAddressFromView = Utils.findRequiredViewAsType(source, R.id.ll_detailAddressFromView, "field 'llDetailAddressFromView'", LinearLayout.class);
    target.txtDetailAddressTo = Utils.findRequiredViewAsType(source, R.id.txt_detailAddressTo, "field 'txtDetailAddressTo'", TextView.class);
    target.llDetailAddressToView = Utils.findRequiredViewAsType(source, R.id.ll_detailAddressToView, "field 'llDetailAddressToView'", LinearLayout.class);
    target.txtCarLength = Utils.findRequiredViewAsType(source, R.id.txt_carLength, "field 'txtCarLength'", TextView.class);
    target.txtGoodsType = Utils.findRequiredViewAsType(source, R.id.txt_goodsType, "field 'txtGoodsType'", TextView.class);
    target.txtGoodsWeight = Utils.findRequiredViewAsType(source, R.id.txt_goodsWeight, "field 'txtGoodsWeight'", TextView.class);
    target.txtGoodsM3 = Utils.findRequiredViewAsType(source, R.id.txt_goodsM3, "field 'txtGoodsM3'", TextView.class);
    target.txtCarNumber = Utils.findRequiredViewAsType(source, R.id.txt_carNumber, "field 'txtCarNumber'", TextView.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
    target.imgUseType = Utils.findRequiredViewAsType(source, R.id.img_useType, "field 'imgUseType'", ImageView.class);
    target.imgBaoxian = Utils.findRequiredViewAsType(source, R.id.img_baoxian, "field 'imgBaoxian'", ImageView.class);
    target.txtDes = Utils.findRequiredViewAsType(source, R.id.txt_des, "field 'txtDes'", TextView.class);
    target.txtFillCarTime = Utils.findRequiredViewAsType(source, R.id.txt_FillCarTime, "field 'txtFillCarTime'", TextView.class);
    target.txtDeposit = Utils.findRequiredViewAsType(source, R.id.txt_deposit, "field 'txtDeposit'", TextView.class);
    // The layout must use the CircleImageView class for img_portrait, or this typed lookup fails.
    target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_portrait, "field 'imgPortrait'", CircleImageView.class);
    target.txtShipperName = Utils.findRequiredViewAsType(source, R.id.txt_shipperName, "field 'txtShipperName'", TextView.class);
    target.txtShipperOrderNum = Utils.findRequiredViewAsType(source, R.id.txt_shipperOrderNum, "field 'txtShipperOrderNum'", TextView.class);
    target.rlShipperPortraitView = Utils.findRequiredViewAsType(source, R.id.rl_shipperPortraitView, "field 'rlShipperPortraitView'", RelativeLayout.class);
    target.txtShipperTel = Utils.findRequiredViewAsType(source, R.id.txt_shipperTel, "field 'txtShipperTel'", TextView.class);
    target.txtShipperCompanyName = Utils.findRequiredViewAsType(source, R.id.txt_shipperCompanyName, "field 'txtShipperCompanyName'", TextView.class);
    target.llCompanyNameView = Utils.findRequiredViewAsType(source, R.id.ll_companyNameView, "field 'llCompanyNameView'", LinearLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
    target.btnBuyOrder = Utils.findRequiredViewAsType(source, R.id.btn_buyOrder, "field 'btnBuyOrder'", Button.class);
    target.viewBottomLine = Utils.findRequiredView(source, R.id.view_bottomLine, "field 'viewBottomLine'");
    target.btnCarNavPath = Utils.findRequiredViewAsType(source, R.id.btn_carNavPath, "field 'btnCarNavPath'", Button.class);
    target.btnCallShipper = Utils.findRequiredViewAsType(source, R.id.btn_callShipper, "field 'btnCallShipper'", Button.class);
    target.btnCancelOrder = Utils.findRequiredViewAsType(source, R.id.btn_cancelOrder, "field 'btnCancelOrder'", Button.class);
    target.llAlreadyMoving = Utils.findRequiredViewAsType(source, R.id.ll_alreadyMoving, "field 'llAlreadyMoving'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binder also drops its own reference to the activity.
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views; any later use of them in
    // the activity meets null.
    target.imgBack = null;
    target.txtHeadTitle = null;
    target.scrollView = null;
    target.txtStatus = null;
    target.txtLocationFrom = null;
    target.txtLocationTo = null;
    target.txtDetailAddressFrom = null;
    target.llDetailAddressFromView = null;
    target.txtDetailAddressTo = null;
    target.llDetailAddressToView = null;
    target.txtCarLength = null;
    target.txtGoodsType = null;
    target.txtGoodsWeight = null;
    target.txtGoodsM3 = null;
    target.txtCarNumber = null;
    target.txtMoney = null;
    target.imgUseType = null;
    target.imgBaoxian = null;
    target.txtDes = null;
    target.txtFillCarTime = null;
    target.txtDeposit = null;
    target.imgPortrait = null;
    target.txtShipperName = null;
    target.txtShipperOrderNum = null;
    target.rlShipperPortraitView = null;
    target.txtShipperTel = null;
    target.txtShipperCompanyName = null;
    target.llCompanyNameView = null;
    target.ratingBar = null;
    target.txtScore = null;
    target.btnBuyOrder = null;
    target.viewBottomLine = null;
    target.btnCarNavPath = null;
    target.btnCallShipper = null;
    target.btnCancelOrder = null;
    target.llAlreadyMoving = null;
  }
}
