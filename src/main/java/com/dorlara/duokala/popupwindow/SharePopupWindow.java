/*
 * Shows a full-screen popup with two share options, each forwarding the same link, title, image
 * and listener to ShareUtils. Its setup mirrors the other popups: a tap on the root or outside
 * closes it, it dims the activity while shown, and it restores full opacity on dismiss. init must
 * run before show to attach the option handlers. The constructor also registers the context with
 * the default EventBus.
 */
package com.dorlara.duokala.popupwindow;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dorlara.duokala.R;
import com.dorlara.duokala.utils.ShareUtils;

import org.simple.eventbus.EventBus;

public class SharePopupWindow extends PopupWindow{

    private String TAG = "SharePopupWindow";

    private Context mContext;

    private SharedPreferences mSetting;

    private View root;

    private String title;
    private String imgUrl;
    private String webUrl;

    /**
     * Registers mContext as an EventBus subscriber each time a popup is built.
     */
    public SharePopupWindow(Context mContext) {
        this.mContext = mContext;
        mSetting = PreferenceManager.getDefaultSharedPreferences(mContext);
        root = View.inflate(mContext, R.layout.custom_popup_share, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.anim_popup_dir);
        setContentView(root);
        EventBus.getDefault().register(mContext);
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
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Stores the share data and attaches one handler per option; calling init again replaces both
     * handlers. The title fills two argument positions in each share call.
     */
    public void init(AppCompatActivity activity, String title, String imgUrl, String webUrl, ShareUtils.ShareListener listener){
        this.title = title;
        this.imgUrl = imgUrl;
        this.webUrl = webUrl;

        View wxView = root.findViewById(R.id.ll_shareWx);
        View timeLineView = root.findViewById(R.id.ll_shareTimeLine);

        // Each option starts its share and closes the popup at once, without waiting for the
        // listener.
        wxView.setOnClickListener(v -> {
            ShareUtils.wechatShareWithUrl(activity, webUrl, title, title,
                    imgUrl, listener);
            dismiss();
        });
        timeLineView.setOnClickListener(v -> {
            ShareUtils.weTimeLineShare(activity, webUrl, title, title, imgUrl, listener);
            dismiss();
        });

    }

    public void show(View anchor) {
        // Each showing dims the window; dismissing restores full opacity.
        backgroundAlpha(0.7f);
        // The popup goes to the bottom of the anchor's window, not directly below the anchor.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void backgroundAlpha(float bgAlpha) {
        // The context must be an AppCompatActivity; the window's alpha is set and its attributes
        // are reapplied so the change takes effect.
        Window window = ((AppCompatActivity)mContext).getWindow();
        WindowManager.LayoutParams winLp = window.getAttributes();
        winLp.alpha = bgAlpha;
        window.setAttributes(winLp);
    }
}
