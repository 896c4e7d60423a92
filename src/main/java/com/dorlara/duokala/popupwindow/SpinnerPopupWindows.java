/*
 * Shows a wrap-content dropdown below an anchor that lists string options, with the selected one
 * highlighted. init inflates one TextView row per option into the container, sizes each row to the
 * given width and 40dp high, and gives every row the same click listener, so the caller must tell
 * rows apart by the clicked view, for instance by its text. The window is focusable and
 * outside-touchable, so an outside tap closes it.
 */
package com.dorlara.duokala.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlara.duokala.R;
import com.dorlara.duokala.utils.ADKDisplayUtil;

public class SpinnerPopupWindows extends PopupWindow {

    Context mContext;
    View root;

    /**
     * Unlike the other popups it sets no animation style and applies no dim, so the dismiss
     * listener has nothing to restore.
     */
    public SpinnerPopupWindows(Context mContext) {
        this.mContext = mContext;

        root = View.inflate(mContext, R.layout.spinner_popup, null);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Each call appends rows to the container without removing earlier ones, so calling it twice
     * lists the options twice.
     */
    public void init(int width, String selected, View.OnClickListener listener, String... list){
        LinearLayout container = root.findViewById(R.id.ll_itemContainer);
        for(int i=0;i<list.length;i++){
            View view = View.inflate(mContext, R.layout.item_spinner_select, null);
            TextView textView = (TextView) view;
            textView.setText(list[i]);
            container.addView(view);
            // Row height is a fixed 40dp converted to pixels, and the padding is cleared so the
            // text has the full row.
            int height = ADKDisplayUtil.dip2px(mContext, 40);
            int padding = ADKDisplayUtil.dip2px(mContext, 8);
            textView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            textView.setPadding(0,0,0,0);
            // selected is matched by string equality, so it must not be null, and every row whose
            // text equals it is highlighted.
            if(selected.equals(list[i])) {
                textView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gradient_blue_dark));
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }
            // All rows share this one listener, which receives the clicked TextView.
            textView.setOnClickListener(listener);
        }
        DisplayMetrics metrics = ADKDisplayUtil.getDisplayMetrics(mContext);
        int topHeight = ADKDisplayUtil.dip2px(mContext, 170);
        int itemMargin = ADKDisplayUtil.dip2px(mContext, 12);
        int bottomHeight = ADKDisplayUtil.dip2px(mContext, 24);
        int navHeight = ADKDisplayUtil.getNavigationBarHeight((AppCompatActivity) mContext);
        int screenHeight = metrics.heightPixels;

    }
    /**
     * The popup drops below the anchor, aligned to its left edge; call init first so the container
     * has rows.
     */
    public void show(View anchor) {

        showAsDropDown(anchor);
    }

}
