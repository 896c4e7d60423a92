/*
 * Connects the views that MapShowPointActivity declares to their views in the inflated layout, and
 * detaches them again.
 */
package com.dorlara.duokala.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class MapShowPointActivity_ViewBinding<T extends MapShowPointActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is by resource id and checked against the expected view class. A missing view or
   * wrong type fails with a message naming the field.
   */
  public MapShowPointActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtRightText = Utils.findRequiredViewAsType(source, R.id.txt_rightText, "field 'txtRightText'", TextView.class);
    target.txtAddressTitle = Utils.findRequiredViewAsType(source, R.id.txt_addressTitle, "field 'txtAddressTitle'", TextView.class);
    target.txtAddressDetail = Utils.findRequiredViewAsType(source, R.id.txt_addressDetail, "field 'txtAddressDetail'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  /**
   * Nulls every bound field and the target. A second call throws IllegalStateException because the
   * target is already gone.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtRightText = null;
    target.txtAddressTitle = null;
    target.txtAddressDetail = null;
    target.llBottom = null;

    this.target = null;
  }
}
