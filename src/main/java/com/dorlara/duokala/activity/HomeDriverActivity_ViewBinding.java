/*
 * Connects each of the three tab containers in HomeDriverActivity's layout to tabHostClick through
 * butterknife's debouncing click listener. It keeps the views so unbind can detach the listeners
 * and drop references.
 */
package com.dorlara.duokala.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class HomeDriverActivity_ViewBinding<T extends HomeDriverActivity> implements Unbinder {
  protected T target;

  private View tabHost1View;

  private View tabHost2View;

  private View tabHost3View;

  public HomeDriverActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id. The string only names the binding in
    // that error message.
    view = Utils.findRequiredView(source, R.id.ll_home_tabhost1, "method 'tabHostClick'");
    tabHost1View = view;
    // The debouncing listener drops a click that arrives right after another bound click, so a
    // double tap cannot switch tabs twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tabHostClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_tabhost2, "method 'tabHostClick'");
    tabHost2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tabHostClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_tabhost3, "method 'tabHostClick'");
    tabHost3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tabHostClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    tabHost1View.setOnClickListener(null);
    tabHost1View = null;
    tabHost2View.setOnClickListener(null);
    tabHost2View = null;
    tabHost3View.setOnClickListener(null);
    tabHost3View = null;

    this.target = null;
  }
}
