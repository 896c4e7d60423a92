/*
 * Binds a RecyclerView and a SwipeRefreshLayout from the root view into the fragment's fields, and
 * unbind nulls both. Utils.findRequiredViewAsType throws an IllegalStateException naming the field
 * when an id is missing or the view type does not match.
 */
package com.dorlara.duokala.activity.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

/**
 * Binds the refresh layout and list of layout fm_order_list into the fragment's fields, and
 * unbind clears them again once.
 */
public class DriverOrderListCancelFragment_ViewBinding<T extends DriverOrderListCancelFragment> implements Unbinder {
  protected T target;

  public DriverOrderListCancelFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // Clearing the reference stops the binding from keeping the fragment alive.
    this.target = null;
  }
}
