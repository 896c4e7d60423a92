/*
 * Wires the views of an OftenDriverLineListActivity layout into the activity's fields and clears
 * them again. The constructor looks up each view by id in source and stores it on target, and
 * unbind nulls the same fields once. Each lookup fails with the quoted field description if the id
 * is missing.
 */
package com.dorlara.duokala.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class OftenDriverLineListActivity_ViewBinding<T extends OftenDriverLineListActivity> implements Unbinder {
  protected T target;

  /**
   * target must be the activity whose layout holds source, because its fields are written
   * directly.
   */
  public OftenDriverLineListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtTitle'", TextView.class);
    target.imgRight1 = Utils.findRequiredViewAsType(source, R.id.img_right1, "field 'imgRight1'", ImageView.class);
    // The two card views are stored as plain View with no class check, unlike the other fields.
    target.cardViewList = Utils.findRequiredView(source, R.id.cardView_list, "field 'cardViewList'");
    target.cardViewNoData = Utils.findRequiredView(source, R.id.cardView_noData, "field 'cardViewNoData'");
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtTitle = null;
    target.imgRight1 = null;
    target.cardViewList = null;
    target.cardViewNoData = null;
    target.btnAdd = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    this.target = null;
  }
}
