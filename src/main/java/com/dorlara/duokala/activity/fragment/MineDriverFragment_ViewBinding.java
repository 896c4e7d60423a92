/*
 * Connects MineDriverFragment's view fields to its layout. The constructor looks up each view by
 * id in the inflated root, checks it against the field's declared type and assigns it to the
 * fragment. unbind sets every one of those fields back to null and drops the fragment reference,
 * so the binder can be cleared only once.
 */
package com.dorlara.duokala.activity.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class MineDriverFragment_ViewBinding<T extends MineDriverFragment> implements Unbinder {
  /**
   * Non-null only between construction and unbind, and unbind uses it to detect a second call.
   */
  protected T target;

  /**
   * Each lookup is required, so a missing id or a view of the wrong type fails here, and the
   * quoted field name identifies it in the error.
   */
  public MineDriverFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_portrait, "field 'imgPortrait'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.imgAuthOk = Utils.findRequiredViewAsType(source, R.id.img_authOk, "field 'imgAuthOk'", ImageView.class);
    target.txtTel = Utils.findRequiredViewAsType(source, R.id.txt_tel, "field 'txtTel'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.txtCompany = Utils.findRequiredViewAsType(source, R.id.txt_company, "field 'txtCompany'", TextView.class);
    target.btnChangeLogin = Utils.findRequiredViewAsType(source, R.id.btn_changeLogin, "field 'btnChangeLogin'", Button.class);
    target.btnChangeUserInfo = Utils.findRequiredViewAsType(source, R.id.btn_changeUserInfo, "field 'btnChangeUserInfo'", Button.class);
    target.llMineOrder = Utils.findRequiredViewAsType(source, R.id.ll_mineOrder, "field 'llMineOrder'", LinearLayout.class);
    target.llOftenDriverLine = Utils.findRequiredViewAsType(source, R.id.ll_oftenDriverLine, "field 'llOftenDriverLine'", LinearLayout.class);
    target.llWallet = Utils.findRequiredViewAsType(source, R.id.ll_wallet, "field 'llWallet'", LinearLayout.class);
    target.llMoneyCalc = Utils.findRequiredViewAsType(source, R.id.ll_moneyCalc, "field 'llMoneyCalc'", LinearLayout.class);
    target.llAbout = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    target.llKefu = Utils.findRequiredViewAsType(source, R.id.ll_kefu, "field 'llKefu'", LinearLayout.class);
    target.ll_sheare = Utils.findRequiredViewAsType(source, R.id.ll_sheare, "field 'll_sheare'", LinearLayout.class);
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btnLogout'", Button.class);
    target.image_vip = Utils.findRequiredViewAsType(source, R.id.image_vip, "field 'image_vip'", ImageView.class);
    target.txt_integral = Utils.findRequiredViewAsType(source, R.id.txt_integral, "field 'txt_integral'", TextView.class);
    target.sw_push_switch = Utils.findRequiredViewAsType(source, R.id.sw_push_switch, "field 'sw_push_switch'", Switch.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one has already cleared this reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are cleared in the same order they were bound, so the fragment holds no views
    // after unbind.
    target.swipeRefreshLayout = null;
    target.imgPortrait = null;
    target.txtName = null;
    target.imgAuthOk = null;
    target.txtTel = null;
    target.ratingBar = null;
    target.txtCompany = null;
    target.btnChangeLogin = null;
    target.btnChangeUserInfo = null;
    target.llMineOrder = null;
    target.llOftenDriverLine = null;
    target.llWallet = null;
    target.llMoneyCalc = null;
    target.llAbout = null;
    target.llKefu = null;
    target.ll_sheare = null;
    target.btnLogout = null;
    target.image_vip = null;
    target.txt_integral = null;
    target.sw_push_switch = null;

    // Clearing this reference releases the fragment and marks the bindings as cleared.
    this.target = null;
  }
}
