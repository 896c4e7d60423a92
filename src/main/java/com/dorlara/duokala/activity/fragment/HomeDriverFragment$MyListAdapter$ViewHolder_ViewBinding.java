/*
 * Binds the three views of one news row, an image and two text views, onto a
 * HomeDriverFragment.MyListAdapter.ViewHolder, and clears them on unbind. The holder's constructor
 * reaches this class through ButterKnife.bind, and a second unbind throws.
 */
package com.dorlara.duokala.activity.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeDriverFragment$MyListAdapter$ViewHolder_ViewBinding<T extends HomeDriverFragment.MyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public HomeDriverFragment$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // imgNewsPic must be a SimpleDraweeView, because the row binder loads it with setImageURI from
    // a parsed URI.
    target.imgNewsPic = Utils.findRequiredViewAsType(source, R.id.img_newsPic, "field 'imgNewsPic'", SimpleDraweeView.class);
    target.txtNewsTitle = Utils.findRequiredViewAsType(source, R.id.txt_newsTitle, "field 'txtNewsTitle'", TextView.class);
    target.txtNewTime = Utils.findRequiredViewAsType(source, R.id.txt_newTime, "field 'txtNewTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgNewsPic = null;
    target.txtNewsTitle = null;
    target.txtNewTime = null;

    this.target = null;
  }
}
