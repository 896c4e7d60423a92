/*
 * Connects the three tab views of HomeConsignerActivity to its tabHostClick. It finds each view in
 * the layout, stores it, and sets a debouncing click listener that passes the clicked view to
 * tabHostClick. unbind() removes the listeners and clears the references.
 */
package com.dorlara.duokala.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class HomeConsignerActivity_ViewBinding<T extends HomeConsignerActivity> implements Unbinder {
  protected T target;

  private View viewTabhost1;

  private View viewTabhost2;

  private View viewTabhost3;

  public HomeConsignerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout. The text names the method that
    // needs the view.
    view = Utils.findRequiredView(source, R.id.ll_home_tabhost1, "method 'tabHostClick'");
    viewTabhost1 = view;
    // DebouncingOnClickListener ignores clicks that come too close together, which prevents
    // duplicate tab changes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabHostClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_tabhost2, "method 'tabHostClick'");
    viewTabhost2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabHostClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_tabhost3, "method 'tabHostClick'");
    viewTabhost3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabHostClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing each listener stops the views from keeping a reference to the activity.
    viewTabhost1.setOnClickListener(null);
    viewTabhost1 = null;
    viewTabhost2.setOnClickListener(null);
    viewTabhost2 = null;
    viewTabhost3.setOnClickListener(null);
    viewTabhost3 = null;

    this.target = null;
  }
}
