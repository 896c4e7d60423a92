/*
 * Binds the header, add button, refresh layout and recycler view of an
 * OftenSourceOfGoodsListActivity layout to the activity's fields by id, and clears those fields on
 * unbind. A lookup fails with the quoted field description when the id is absent from source or
 * the view is not of the stated class.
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

public class OftenSourceOfGoodsListActivity_ViewBinding<T extends OftenSourceOfGoodsListActivity> implements Unbinder {
  protected T target;

  public OftenSourceOfGoodsListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtTitle'", TextView.class);
    target.imgRight1 = Utils.findRequiredViewAsType(source, R.id.img_right1, "field 'imgRight1'", ImageView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once: after it, target is null and a repeat call throws instead of
    // touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtTitle = null;
    target.imgRight1 = null;
    target.btnAdd = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    // Dropping the reference means the binding no longer holds the activity after unbinding.
    this.target = null;
  }
}
