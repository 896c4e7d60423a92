/*
 * Binds each view field of MineShipperFragment to its view in the inflated layout and clears those
 * fields again. The constructor looks up every view by resource id under source and casts it to
 * the field's type; unbind sets every field and the stored target to null. Because the fields
 * start null, the fragment must be bound before code such as initView reads them.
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

@SuppressWarnings("UnusedParameters")
public class MineShipperFragment_ViewBinding<T extends MineShipperFragment> implements Unbinder {
    /**
     * The fragment whose fields are filled; it is set to null by unbind, which is how a second
     * unbind is detected.
     */
    protected T target;

    /**
     * The type parameter T lets the same binder fill subclasses of MineShipperFragment.
     */
    public MineShipperFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws IllegalStateException naming the quoted
        // field when the id is missing or the view has another type. A layout change that drops or
        // retypes any of these ids therefore fails here, at bind time.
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
        target.llOftenSendGoods = Utils.findRequiredViewAsType(source, R.id.ll_oftenSendGoods, "field 'llOftenSendGoods'", LinearLayout.class);
        target.llWallet = Utils.findRequiredViewAsType(source, R.id.ll_wallet, "field 'llWallet'", LinearLayout.class);
        target.llWarranty = Utils.findRequiredViewAsType(source, R.id.ll_warranty, "field 'llWarranty'", LinearLayout.class);
        target.llMoneyCalc = Utils.findRequiredViewAsType(source, R.id.ll_moneyCalc, "field 'llMoneyCalc'", LinearLayout.class);
        target.llAbout = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
        target.llKefu = Utils.findRequiredViewAsType(source, R.id.ll_kefu, "field 'llKefu'", LinearLayout.class);
        target.ll_sheare = Utils.findRequiredViewAsType(source,R.id.ll_sheare,"field 'll_sheare'",LinearLayout.class);
        target.image_vip = Utils.findRequiredViewAsType(source,R.id.image_vip,"field 'image_vip'",ImageView.class);
        target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btnLogout'", Button.class);
        target.txtintegral = Utils.findRequiredViewAsType(source,R.id.txt_integral,"field 'txtintegral'",TextView.class);
        target.sw_push_switch= Utils.findRequiredViewAsType(source,R.id.sw_push_switch,"field 'sw_push_switch'",Switch.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields releases the fragment's references to the view hierarchy while the
        // fragment object itself lives on.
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
        target.llOftenSendGoods = null;
        target.llWallet = null;
        target.llWarranty = null;
        target.llMoneyCalc = null;
        target.llAbout = null;
        target.llKefu = null;
        target.ll_sheare = null;
        target.image_vip = null;
        target.btnLogout = null;
        target.txtintegral = null;
        target.sw_push_switch = null;

        this.target = null;
    }
}
