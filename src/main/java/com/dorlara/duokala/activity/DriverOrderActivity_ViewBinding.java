/*
 * Binds the DriverOrderActivity header views, tab layout and view pager into the activity's
 * fields, failing on any missing or mistyped id. unbind sets them back to null together with the
 * target, and it may run only once.
 */
package com.dorlara.duokala.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class DriverOrderActivity_ViewBinding<T extends DriverOrderActivity> implements Unbinder {
  protected T target;

  public DriverOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    // The shared header id txt_headTitle is stored in the field named txtTitle on this activity.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtTitle'", TextView.class);
    target.imgRight1 = Utils.findRequiredViewAsType(source, R.id.img_right1, "field 'imgRight1'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtTitle = null;
    target.imgRight1 = null;
    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
