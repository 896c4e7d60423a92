/*
 * Changes the login password. The button handler runs check, which trims the input and requires
 * the old password plus the new one typed twice. changePassword then sends the old and new values
 * with a sign entry and closes the screen 500 ms after a success. The repeated entry is compared
 * on the device only and is not sent.
 */
package com.dorlara.duokala.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.utils.CustomDialog;
import com.dorlara.duokala.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : 修改登录密码
 * </pre>
 */
public class ChangePasswordActivity extends BaseActivity {

    ImageView imgBack;
    TextView txtHeadTitle;
    EditText editPsw1;
    EditText editPsw2;
    EditText editPsw3;
    Button btnOk;

    // access params
    private String paramPsw1;
    private String paramPsw2;
    private String paramPsw3;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("更换登录密码");
    }

    /**
     * All wiring for this screen happens in initView.
     */
    @Override
    protected void bodyMethod() {

    }

    @Override
    protected void initView() {
        // 修改
        btnOk.setOnClickListener(v -> {
            if (check()) {
                changePassword();
            }
        });
    }

    // 检查用户输入
    private boolean check() {
        paramPsw1 = editPsw1.getText().toString().trim();
        if (TextUtils.isEmpty(paramPsw1)) {
            ToastUtil.showShort(mContext, "请输入原密码");
            return false;
        }
        paramPsw2 = editPsw2.getText().toString().trim();
        if (TextUtils.isEmpty(paramPsw2)) {
            ToastUtil.showShort(mContext, "请输入新密码");
            return false;
        }
        paramPsw3 = editPsw3.getText().toString().trim();
        if (TextUtils.isEmpty(paramPsw3)) {
            ToastUtil.showShort(mContext, "请再次输入新密码");
            return false;
        }
        // On a mismatch, both new-password fields and their captured values are emptied so the
        // user retypes both. The old password is kept.
        if (!paramPsw2.equals(paramPsw3)) {
            ToastUtil.showShort(mContext, "两次输入的新密码不一致，请重新输入");
            editPsw2.setText("");
            editPsw3.setText("");
            paramPsw2 = "";
            paramPsw3 = "";
            return false;
        }
        return true;
    }

    // 修改密码
    private void changePassword() {
        Map<String, String> params = new HashMap<>();
        params.put("pwd", paramPsw1);
        params.put("new_pwd", paramPsw2);
        // The sign value is computed while the map holds only pwd and new_pwd, and is then added
        // under its own key.
        params.put("sign", Signer.joinParams(params));

        getApiService().changePassword(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A result of 1 counts as success. Any other value goes to the shared error
                    // handler with the server message.
                    if (response.result == 1) {
                        ToastUtil.showShort(mContext, "修改成功");
                        // The success toast is shown first, and finishDelayed closes the screen
                        // 500 ms later.
                        finishDelayed(500);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, e -> {
                    e.printStackTrace();
                    // A network or parsing failure leaves the fields as they are, so the user can
                    // tap again.
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_change_password;
    }
}
