/*
 * Shows short or long Snackbars with white message text on the current activity's screen. Methods
 * that take a Context anchor the Snackbar on the first child of android.R.id.content, so the
 * Context must be an AppCompatActivity whose content view is set. The View form uses the view it
 * is given. Only showShort(Context, String) moves the bar to the top, 120 px down; the others keep
 * the default position.
 */
package com.dorlara.duokala.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorlara.duokala.R;

public class ToastUtil {

    public static void showShort(Context context, String text) {
        // The cast throws ClassCastException for any Context that is not an AppCompatActivity.
        ViewGroup contentView = ((AppCompatActivity)context).findViewById(android.R.id.content);
        // The first child of the content frame is the root of the activity's own layout.
        Snackbar snackbar = Snackbar.make(contentView.getChildAt(0), text, Snackbar.LENGTH_SHORT);

        setSnackbarMessageTextColor(context, snackbar, Color.parseColor("#FFFFFF"));
        View view = snackbar.getView();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbar.getView().getLayoutParams();
        // Moves the bar from the bottom to the top; topMargin is in raw pixels, not dp, so the gap
        // looks smaller on denser screens.
        params.gravity = Gravity.TOP;
        params.topMargin = 120;
        view.setLayoutParams(params);
        snackbar.show();
    }

    public static void showShort(Context context, String text,String actionStr,View.OnClickListener listener) {
        AppCompatActivity activity  = (AppCompatActivity) context;
        // Casting null gives null, so a null context returns here; a context that is not an
        // activity has already thrown at the cast.
        if(null == activity){
            return;
        }
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        Snackbar snackbar = Snackbar.make(contentView.getChildAt(0), text, Snackbar.LENGTH_SHORT);
        setSnackbarMessageTextColor(context, snackbar, Color.parseColor("#FFFFFF"));
        // The action label shows next to the text, and listener runs when it is tapped.
        snackbar.setAction(actionStr, listener);
        snackbar.show();
    }

    public static void showShort(View view, String text){
        // No text color or position change here, unlike the Context forms.
        Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    public static void showLong(Context context, String text) {
        AppCompatActivity activity  = (AppCompatActivity) context;
        if(null == activity){
            return;
        }
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        Snackbar snackbar = Snackbar.make(contentView.getChildAt(0), text, Snackbar.LENGTH_LONG);
        setSnackbarMessageTextColor(context, snackbar, Color.parseColor("#FFFFFF"));
        snackbar.show();
    }

    public static void showLong(Context context, String text,String actionStr,View.OnClickListener listener) {
        AppCompatActivity activity  = (AppCompatActivity) context;
        if(null == activity){
            return;
        }
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        Snackbar snackbar = Snackbar.make(contentView.getChildAt(0), text, Snackbar.LENGTH_LONG);
        setSnackbarMessageTextColor(context, snackbar, Color.parseColor("#FFFFFF"));
        snackbar.setAction(actionStr, listener);
        snackbar.show();
    }

    public static void setSnackbarMessageTextColor(Context context, Snackbar snackbar, int color) {
        View view = snackbar.getView();
        // snackbar_text is the id of the Snackbar's own message TextView, resolved through the
        // app's R.
        TextView tv = view.findViewById(R.id.snackbar_text);
        tv.setTextColor(color);
    }
}
