/*
 * Looks up twelve views by resource id in a source view and stores them in fields of a
 * FindOrderFragment target, then clears those fields again on unbind. The constructor does every
 * lookup at once, so all twelve ids must be present in the layout passed as source. unbind may run
 * once; after it the binding holds no reference to the target.
 */
package com.dorlara.duokala.activity.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class FindOrderFragment_ViewBinding<T extends FindOrderFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup raises an IllegalStateException carrying the quoted field description if the id is
   * missing from source or the view is not of the requested class. Binding stops at the first such
   * view, and fields assigned before it stay set.
   */
  public FindOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtRightText = Utils.findRequiredViewAsType(source, R.id.txt_rightText, "field 'txtRightText'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right1, "field 'imgRight'", ImageView.class);
    target.llLocation1 = Utils.findRequiredViewAsType(source, R.id.ll_location1, "field 'llLocation1'", LinearLayout.class);
    target.txtLocation1 = Utils.findRequiredViewAsType(source, R.id.txt_location1, "field 'txtLocation1'", TextView.class);
    target.txtLocation2 = Utils.findRequiredViewAsType(source, R.id.txt_location2, "field 'txtLocation2'", TextView.class);
    target.llLocation2 = Utils.findRequiredViewAsType(source, R.id.ll_location2, "field 'llLocation2'", LinearLayout.class);
    target.txtTopView = Utils.findRequiredViewAsType(source, R.id.txt_topView, "field 'txtTopView'", TextView.class);
    target.llTopView = Utils.findRequiredViewAsType(source, R.id.ll_topView, "field 'llTopView'", LinearLayout.class);
    target.llSelection = Utils.findRequiredViewAsType(source, R.id.ll_selection, "field 'llSelection'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call is refused with an exception rather
    // than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtHeadTitle = null;
    target.txtRightText = null;
    target.imgRight = null;
    target.llLocation1 = null;
    target.txtLocation1 = null;
    target.txtLocation2 = null;
    target.llLocation2 = null;
    target.txtTopView = null;
    target.llTopView = null;
    target.llSelection = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // The target is dropped last, after its fields are nulled; this makes the null check above
    // catch any later call and leaves no reference from this binding to the fragment.
    this.target = null;
  }
}
