/*
 * Connects each view field of OrderBuyActivity to its view in the layout, and releases those links
 * again. The constructor looks up every id under source with Utils.findRequiredViewAsType, which
 * throws when a view is missing or has the wrong type, and assigns the result to the matching
 * field on target. unbind sets the same fields to null and drops target, so a second call to
 * unbind throws IllegalStateException. Each field is assigned here rather than in the activity, so
 * the activity's setup code relies on binding having run before it touches any of them.
 */
package com.dorlara.duokala.activity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class OrderBuyActivity_ViewBinding<T extends OrderBuyActivity> implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * source is the root view the ids are searched under; each quoted field name is used only in the
   * error message when its lookup fails.
   */
  public OrderBuyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    // Must be the support-library CardView, matching the field type in the activity, or the lookup
    // throws.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.txtLocationFrom = Utils.findRequiredViewAsType(source, R.id.txt_locationFrom, "field 'txtLocationFrom'", TextView.class);
    target.txtLocationTo = Utils.findRequiredViewAsType(source, R.id.txt_locationTo, "field 'txtLocationTo'", TextView.class);
    target.txtFillCarTime = Utils.findRequiredViewAsType(source, R.id.txt_FillCarTime, "field 'txtFillCarTime'", TextView.class);
    target.txtCarLength = Utils.findRequiredViewAsType(source, R.id.txt_carLength, "field 'txtCarLength'", TextView.class);
    target.txtGoodsType = Utils.findRequiredViewAsType(source, R.id.txt_goodsType, "field 'txtGoodsType'", TextView.class);
    target.txtGoodsWeight = Utils.findRequiredViewAsType(source, R.id.txt_goodsWeight, "field 'txtGoodsWeight'", TextView.class);
    target.txtGoodsM3 = Utils.findRequiredViewAsType(source, R.id.txt_goodsM3, "field 'txtGoodsM3'", TextView.class);
    target.txtCarNumber = Utils.findRequiredViewAsType(source, R.id.txt_carNumber, "field 'txtCarNumber'", TextView.class);
    target.txtFillType = Utils.findRequiredViewAsType(source, R.id.txt_fillType, "field 'txtFillType'", TextView.class);
    target.txtPayType = Utils.findRequiredViewAsType(source, R.id.txt_payType, "field 'txtPayType'", TextView.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
    target.imgUseType = Utils.findRequiredViewAsType(source, R.id.img_useType, "field 'imgUseType'", ImageView.class);
    target.imgBaoxian = Utils.findRequiredViewAsType(source, R.id.img_baoxian, "field 'imgBaoxian'", ImageView.class);
    target.txtintegralNumber = Utils.findRequiredViewAsType(source, R.id.txt_integralNumber, "field 'txtintegralNumber'", TextView.class);
    target.rlCouponView = Utils.findRequiredViewAsType(source, R.id.rl_couponView, "field 'rlCouponView'", RelativeLayout.class);
    target.txtDeposit = Utils.findRequiredViewAsType(source, R.id.txt_deposit, "field 'txtDeposit'", TextView.class);
    target.imgCheck1 = Utils.findRequiredViewAsType(source, R.id.img_check1, "field 'imgCheck1'", ImageView.class);
    target.imgCheck2 = Utils.findRequiredViewAsType(source, R.id.img_check2, "field 'imgCheck2'", ImageView.class);
    target.txtPayMoney = Utils.findRequiredViewAsType(source, R.id.txt_payMoney, "field 'txtPayMoney'", TextView.class);
    target.txtPay = Utils.findRequiredViewAsType(source, R.id.txt_pay, "field 'txtPay'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.txtCountDown = Utils.findRequiredViewAsType(source, R.id.txt_countDown, "field 'txtCountDown'", TextView.class);
    // The points CheckBox; bodyMethod sets its listener, so it has to be bound before that runs.
    target.radiointegral = Utils.findRequiredViewAsType(source, R.id.radio_integral, "field 'radiointegral'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field drops the activity's references to its views; any later access through
    // these fields in the activity finds null.
    target.imgBack = null;
    target.txtHeadTitle = null;
    target.cardView = null;
    target.txtLocationFrom = null;
    target.txtLocationTo = null;
    target.txtFillCarTime = null;
    target.txtCarLength = null;
    target.txtGoodsType = null;
    target.txtGoodsWeight = null;
    target.txtGoodsM3 = null;
    target.txtCarNumber = null;
    target.txtFillType = null;
    target.txtPayType = null;
    target.txtMoney = null;
    target.imgUseType = null;
    target.imgBaoxian = null;
    target.txtintegralNumber = null;
    target.rlCouponView = null;
    target.txtDeposit = null;
    target.imgCheck1 = null;
    target.imgCheck2 = null;
    target.txtPayMoney = null;
    target.txtPay = null;
    target.rlBottom = null;
    target.txtCountDown = null;
    target.radiointegral = null;

    this.target = null;
  }
}
