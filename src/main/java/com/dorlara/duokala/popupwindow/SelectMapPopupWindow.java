/*
 * Shows a full-screen popup that offers three map options for navigating to one place, and hands
 * the coordinates and name to a navigation manager singleton for the chosen option. A tap on the
 * root closes it, and closing restores the activity's opacity. init must run before show, so that
 * the three option views have click handlers. Each option opens its map and then closes the popup.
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
import com.dorlara.duokala.manager.AmapNavManager;

public class SelectMapPopupWindow extends PopupWindow{

    private String TAG = "MyLoginPopup";

    private Context mContext;

    private SharedPreferences mSetting;

    private View root;

    /**
     * The destination from the last init call; the click handlers use init's captured parameters,
     * not these fields.
     */
    private String name;
    private double lat,lng;
    /**
     * The window is focusable and outside-touchable with a background drawable set, so an outside
     * touch or the back key can dismiss it.
     */
    public SelectMapPopupWindow(Context mContext) {
        this.mContext = mContext;
        mSetting = PreferenceManager.getDefaultSharedPreferences(mContext);
        root = View.inflate(mContext, R.layout.custom_popup_select_map, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.anim_popup_dir);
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
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Calling init again replaces all three click listeners, so only the latest destination is
     * used.
     */
    public void init(double lat, double lng, String name){
        this.lat = lat;
        this.lng = lng;
        this.name = name;

        AmapNavManager manager = AmapNavManager.getInstance(mContext);

        View gaodeView = root.findViewById(R.id.ll_openGaode);
        View baiduView = root.findViewById(R.id.ll_openBaidu);
        View tencentView = root.findViewById(R.id.ll_openTenxun);

        gaodeView.setOnClickListener(v -> {
            manager.openGaoDeMap(mContext, lat, lng, name);
            dismiss();
        });
        baiduView.setOnClickListener(v -> {
            manager.openBaiduMap(mContext, lat, lng, name);
            dismiss();
        });
        tencentView.setOnClickListener(v -> {
            manager.openTencent(mContext, lat, lng, name);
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
        // The context must be an AppCompatActivity. The alpha is written into the window's layout
        // params, which are then reapplied so the change takes effect.
        Window window = ((AppCompatActivity)mContext).getWindow();
        WindowManager.LayoutParams winLp = window.getAttributes();
        winLp.alpha = bgAlpha;
        window.setAttributes(winLp);
    }
}
