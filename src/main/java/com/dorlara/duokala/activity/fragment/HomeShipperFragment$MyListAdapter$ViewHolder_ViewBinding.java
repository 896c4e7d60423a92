/*
 * Looks up the news row's picture, title and time views in an item view and stores them on a list
 * ViewHolder's fields, then clears those fields on unbind. A missing id or a view of another type
 * makes the constructor fail at once rather than leaving a null field to fail later.
 */
package com.dorlara.duokala.activity.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeShipperFragment$MyListAdapter$ViewHolder_ViewBinding<T extends HomeShipperFragment.MyListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public HomeShipperFragment$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field name in its message when the id is
        // absent or the view cannot be cast.
        target.imgNewsPic = Utils.findRequiredViewAsType(source, R.id.img_newsPic, "field 'imgNewsPic'", SimpleDraweeView.class);
        target.txtNewsTitle = Utils.findRequiredViewAsType(source, R.id.txt_newsTitle, "field 'txtNewsTitle'", TextView.class);
        target.txtNewTime = Utils.findRequiredViewAsType(source, R.id.txt_newTime, "field 'txtNewTime'", TextView.class);
    }

    public void unbind() {
        T target = this.target;
        // Unbinding is allowed once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgNewsPic = null;
        target.txtNewsTitle = null;
        target.txtNewTime = null;

        this.target = null;
    }
}
