/*
 * Connects OrderDetailDriverActivity's view fields to the views under a given root. The
 * constructor looks each view up by resource id and stores it in the activity's package-private
 * field, and unbind sets all of those fields back to null. The binding keeps its target until
 * unbind, and clearing that reference makes a second unbind fail. The type parameter lets any
 * subclass of the activity be bound through the same code.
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
 * Implements ButterKnife's Unbinder so whoever holds the binding can release every view with a
 * single call.
 */
public class OrderDetailDriverActivity_ViewBinding<T extends OrderDetailDriverActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as spent.
   */
  protected T target;

  /**
   * Each lookup uses ButterKnife's findRequired helpers, which throw if the id is absent under
   * source or the view has another type. The quoted text names the field in that error. The layout
   * must therefore contain every id listed, and a failed lookup stops binding partway, leaving the
   * later fields unset.
   */
  public OrderDetailDriverActivity_ViewBinding(T target, View source) {
    // Stored first so unbind can later clear the fields of this same instance.
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    // The field is declared as a plain View, so the view is taken without any type check or cast.
    target.scrollView = Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.txtLocationFrom = Utils.findRequiredViewAsType(source, R.id.txt_locationFrom, "field 'txtLocationFrom'", TextView.class);
    target.txtLocationTo = Utils.findRequiredViewAsType(source, R.id.txt_locationTo, "field 'txtLocationTo'", TextView.class);
    target.txtDetailAddressFrom = Utils.findRequiredViewAsType(source, R.id.txt_detailAddressFrom, "field 'txtDetailAddressFrom'", TextView.class);
    target.llDetailAddressFromView = Utils.findRequiredViewAsType(source, R.id.ll_detailAddressFromView, "field 'llDetailAddressFromView'", LinearLayout.class);
    target.txtDetailAddressTo = Utils.findRequiredViewAsType(source, R.id.txt_detailAddressTo, "field 'txtDetailAddressTo'", TextView.class);
    target.llDetailAddressToView = Utils.findRequiredViewAsType(source, R.id.ll_detailAddressToView, "field 'llDetailAddressToView'", LinearLayout.class);
    target.txtCarLength = Utils.findRequiredViewAsType(source, R.id.txt_carLength, "field 'txtCarLength'", TextView.class);
    target.txtCarType = Utils.findRequiredViewAsType(source, R.id.txt_carType, "field 'txtCarType'", TextView.class);
    target.txtGoodsType = Utils.findRequiredViewAsType(source, R.id.txt_goodsType, "field 'txtGoodsType'", TextView.class);
    target.txtGoodsWeight = Utils.findRequiredViewAsType(source, R.id.txt_goodsWeight, "field 'txtGoodsWeight'", TextView.class);
    target.txtGoodsM3 = Utils.findRequiredViewAsType(source, R.id.txt_goodsM3, "field 'txtGoodsM3'", TextView.class);
    target.txtCarNumber = Utils.findRequiredViewAsType(source, R.id.txt_carNumber, "field 'txtCarNumber'", TextView.class);
    target.txtFillType = Utils.findRequiredViewAsType(source, R.id.txt_fillType, "field 'txtFillType'", TextView.class);
    target.txtPayType = Utils.findRequiredViewAsType(source, R.id.txt_payType, "field 'txtPayType'", TextView.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
    target.imgUseType = Utils.findRequiredViewAsType(source, R.id.img_useType, "field 'imgUseType'", ImageView.class);
    target.imgBaoxian = Utils.findRequiredViewAsType(source, R.id.img_baoxian, "field 'imgBaoxian'", ImageView.class);
    target.txtDes = Utils.findRequiredViewAsType(source, R.id.txt_des, "field 'txtDes'", TextView.class);
    target.txtFillCarTime = Utils.findRequiredViewAsType(source, R.id.txt_FillCarTime, "field 'txtFillCarTime'", TextView.class);
    target.txtDeposit = Utils.findRequiredViewAsType(source, R.id.txt_deposit, "field 'txtDeposit'", TextView.class);
    // Cast to CircleImageView, so the view at img_portrait must be that class or a subclass of it,
    // not a plain ImageView.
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
    // Untyped like scrollView, because the field is a plain View.
    target.viewBottomLine = Utils.findRequiredView(source, R.id.view_bottomLine, "field 'viewBottomLine'");
    target.btnCarNavPath = Utils.findRequiredViewAsType(source, R.id.btn_carNavPath, "field 'btnCarNavPath'", Button.class);
    target.btnCallShipper = Utils.findRequiredViewAsType(source, R.id.btn_callShipper, "field 'btnCallShipper'", Button.class);
    target.btnCancelOrder = Utils.findRequiredViewAsType(source, R.id.btn_cancelOrder, "field 'btnCancelOrder'", Button.class);
    target.llAlreadyMoving = Utils.findRequiredViewAsType(source, R.id.ll_alreadyMoving, "field 'llAlreadyMoving'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the null check and the clearing below act on one reference.
    T target = this.target;
    // A call after target has been set to null below throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is cleared here, so afterwards the activity holds no
    // views, and code that touches them gets null.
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
    target.txtCarType = null;
    target.txtGoodsType = null;
    target.txtGoodsWeight = null;
    target.txtGoodsM3 = null;
    target.txtCarNumber = null;
    target.txtFillType = null;
    target.txtPayType = null;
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

    // Cleared last, which makes the check above reject any later call.
    this.target = null;
  }
}
