/*
 * Binds the four views of one message row into a MessageListActivity row ViewHolder.
 * ButterKnife.bind(this, view) in that holder's constructor makes this binding. Each id is looked
 * up inside the row view passed as source, and unbind clears the four fields and the target.
 */
package com.dorlara.duokala.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class MessageListActivity$MyListAdapter$ViewHolder_ViewBinding<T extends MessageListActivity.MyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MessageListActivity$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The ids are resolved inside the inflated item_message row, so each holder gets its own
    // views.
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgPic = null;
    target.txtTitle = null;
    target.txtTime = null;
    target.txtContent = null;

    this.target = null;
  }
}
