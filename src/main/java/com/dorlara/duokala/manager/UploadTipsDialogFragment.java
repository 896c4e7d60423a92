/*
 * Title-less dialog fragment for uploads: it shows an optional "tips" argument plus a progress
 * line that callers update through setProgressTips.
 */
package com.dorlara.duokala.manager;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dorlara.duokala.R;

public class UploadTipsDialogFragment extends DialogFragment
{

    private TextView txtDialogTips;
    private String dialogTips;
    private TextView txtProgressTips;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only outside touches are blocked here; setCancelable is not called, so the back key can
        // still close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.yus_fragment_upload_tips_dialog, container);
        txtDialogTips = view.findViewById(R.id.txt_dialogTips);
        txtProgressTips = view.findViewById(R.id.txt_dialogProgressTips);
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            dialogTips = bundle.getString("tips");
            // An absent or empty "tips" leaves the layout's own text in place.
            if (!TextUtils.isEmpty(dialogTips))
                txtDialogTips.setText(dialogTips);
        }
        return view;
    }

    public void setProgressTips(String tips, String progress)
    {
        // Works only after onCreateView has set txtProgressTips; e.g. tips "Uploading" and
        // progress "2/5" show "Uploading(2/5)".
        txtProgressTips.setText(tips + "(" + progress + ")");

    }

}
