/*
 * Looks up every header, carousel, shortcut and list view of the shipper home layout and assigns
 * them to the fragment's fields, then sets all of them back to null on unbind. Any missing id or
 * view of the wrong type makes construction throw at once, so the fragment never starts with one
 * of these fields left null.
 */
package com.dorlara.duokala.activity.fragment;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class HomeShipperFragment_ViewBinding<T extends HomeShipperFragment> implements Unbinder {
    protected T target;

    public HomeShipperFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name only feeds the exception message when the lookup fails.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtTitle'", TextView.class);
        target.imgRight1 = Utils.findRequiredViewAsType(source, R.id.img_right1, "field 'imgRight1'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // The dots field ll_dots is bound to the id layout_point_parent.
        target.ll_dots = Utils.findRequiredViewAsType(source, R.id.layout_point_parent, "field 'll_dots'", LinearLayout.class);
        target.llFahuo = Utils.findRequiredViewAsType(source, R.id.ll_fahuo, "field 'llFahuo'", LinearLayout.class);
        target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
        target.llBaoxian = Utils.findRequiredViewAsType(source, R.id.ll_baoxian, "field 'llBaoxian'", LinearLayout.class);
        target.llJiayou = Utils.findRequiredViewAsType(source, R.id.ll_jiayou, "field 'llJiayou'", LinearLayout.class);
        target.llQixiu = Utils.findRequiredViewAsType(source, R.id.ll_qixiu, "field 'llQixiu'", LinearLayout.class);
        target.llWuliu = Utils.findRequiredViewAsType(source, R.id.ll_wuliu, "field 'llWuliu'", LinearLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // Plain findRequiredView with no cast, because txtListTitle is declared only as a View and
        // is used just to change its visibility.
        target.txtListTitle = Utils.findRequiredView(source, R.id.txt_listTitle, "field 'txtListTitle'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    }

    public void unbind() {
        T target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.txtTitle = null;
        target.imgRight1 = null;
        target.viewPager = null;
        target.ll_dots = null;
        target.llFahuo = null;
        target.llOrder = null;
        target.llBaoxian = null;
        target.llJiayou = null;
        target.llQixiu = null;
        target.llWuliu = null;
        target.swipeRefreshLayout = null;
        target.txtListTitle = null;
        target.recyclerView = null;

        // Dropping target here is what makes the null check above reject a repeated call.
        this.target = null;
    }
}
