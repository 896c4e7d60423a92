/*
 * Connects NearbyActivity's view fields to the inflated layout. The constructor looks up each view
 * by id in the source view and assigns it to the target's field, and unbind sets all of those
 * fields back to null. The helper's description string names the field in the error raised when a
 * required view is missing.
 */
package com.dorlara.duokala.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class NearbyActivity_ViewBinding<T extends NearbyActivity> implements Unbinder {
  protected T target;

  public NearbyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.llJiayou = Utils.findRequiredViewAsType(source, R.id.ll_jiayou, "field 'llJiayou'", LinearLayout.class);
    target.llQixiu = Utils.findRequiredViewAsType(source, R.id.ll_qixiu, "field 'llQixiu'", LinearLayout.class);
    target.llWuliu = Utils.findRequiredViewAsType(source, R.id.ll_wuliu, "field 'llWuliu'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.txtPoiTitle = Utils.findRequiredViewAsType(source, R.id.txt_poiTitle, "field 'txtPoiTitle'", TextView.class);
    target.txtPoiAddress = Utils.findRequiredViewAsType(source, R.id.txt_poiAddress, "field 'txtPoiAddress'", TextView.class);
    // The detail panel is bound as a plain View, since the activity only changes its visibility.
    target.llPoiView = Utils.findRequiredView(source, R.id.ll_poiView, "field 'llPoiView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.llJiayou = null;
    target.llQixiu = null;
    target.llWuliu = null;
    target.llBottom = null;
    target.txtPoiTitle = null;
    target.txtPoiAddress = null;
    target.llPoiView = null;

    this.target = null;
  }
}
