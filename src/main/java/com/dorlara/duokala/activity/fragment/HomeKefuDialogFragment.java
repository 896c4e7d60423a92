/*
 * Shows a small contact dialog with three tappable texts: two pass a fixed number to
 * ADKSystemUtils.callNumberDIAL and one copies a fixed string with ADKSystemUtils.copyString and
 * shows a toast. Every action dismisses the dialog afterwards. The window is set to have no title,
 * to cancel on an outside touch and to use a transparent background before the layout is inflated.
 */
package com.dorlara.duokala.activity.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dorlara.duokala.R;
import com.dorlara.duokala.utils.ADKSystemUtils;
import com.dorlara.duokala.utils.ToastUtil;

public class HomeKefuDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//加载view之前调用

        getDialog().setCanceledOnTouchOutside(true);//点击区域外可取消
        // A fully transparent colour, so only the inflated layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // With a null container this returns the inflated layout itself; a non-null container
        // would have it attached and the container returned instead.
        View view = inflater.inflate(R.layout.fm_home_kefu_dialog, container);

        //初始化
        TextView txtCallPhone = view.findViewById(R.id.txt_callPhone);
        TextView txtCallPhone2 = view.findViewById(R.id.txt_callPhone2);
        TextView txtCopy = view.findViewById(R.id.txt_copy);


        //打电话1按钮
        txtCallPhone.setOnClickListener(v -> {
            ADKSystemUtils.callNumberDIAL(getContext(),"02000000000");
            // Closing right after handing off the number means the dialog is gone when the user
            // returns.
            dismiss();
        });

        //拷贝按钮
        txtCopy.setOnClickListener(v -> {
            ADKSystemUtils.copyString(getContext(), "13800000000");
            // The toast confirms the copy, because the clipboard change itself is not visible to
            // the user.
            ToastUtil.showShort(getContext(), "客服微信已复制到粘贴板!");
            dismiss();
        });

        //打电话2按钮
        txtCallPhone2.setOnClickListener(v -> {
            ADKSystemUtils.callNumberDIAL(getContext(),"4000000000");
            dismiss();
        });

        return view;
    }

}
