/*
 * Collects a bank, a card holder name and a card number and sends them to the addBankCardInfo
 * request. Each tap on the bank name fetches the bank list again and offers it in a dialog. The
 * picked Bank is kept in the bank field, which the submit check reads first and addBankCard reads
 * for bank_id. The inputs are checked in the order bank, name, number, and only the first missing
 * one is reported.
 */
package com.dorlara.duokala.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.bean.Bank;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.utils.CustomDialog;
import com.dorlara.duokala.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加银行卡: the bank is picked from the server's bank list, then the card is saved and the
 * screen closes. WithdrawActivity reloads its card on return.
 */
public class EditBankInfoActivity extends BaseActivity {

    ImageView imgBack;
    TextView txtHeadTitle;
    TextView txtBankName;
    EditText editTrueName;
    EditText editCardNum;
    Button btnSubmit;

    /**
     * Null until a bank is picked; its id is sent as bank_id.
     */
    private Bank bank;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_edit_bank_info;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("添加银行卡");
    }

    @Override
    protected void initView() {
        //选择银行
        txtBankName.setOnClickListener(v -> {
            // Nothing is cached, so every tap makes a new request. getBankList closes this dialog
            // in both callbacks.
            CustomDialog.showProgressDialog(mContext);
            getBankList();
        });
        btnSubmit.setOnClickListener(v -> {
            if (bank == null) {
                ToastUtil.showShort(mContext, "请选择银行");
                return;
            }
            // The text is trimmed first, so a name made only of spaces counts as empty.
            String trueName = editTrueName.getText().toString().trim();
            if (TextUtils.isEmpty(trueName)) {
                ToastUtil.showShort(mContext, "请输入持卡人姓名");
                return;
            }
            String cardNum = editCardNum.getText().toString().trim();
            if (TextUtils.isEmpty(cardNum)) {
                ToastUtil.showShort(mContext, "请输入银行卡号");
                return;
            }
            // addBankCard closes this dialog after either the reply or the error.
            CustomDialog.showProgressDialog(mContext);
            addBankCard(trueName, cardNum);
        });
    }

    @Override
    protected void bodyMethod() {

    }

    /**
     * Fetches the banks and offers them in a list dialog.
     */
    private void getBankList() {
        Map<String, String> params = new HashMap<>();
        // The map is empty when joinParams is called, so sign is the only parameter sent.
        params.put("sign", Signer.joinParams(params));
        getApiService().getBankList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The dialog closes before anything else happens here, so it is gone on the
                    // early return for an empty list and before the bank dialog opens.
                    CustomDialog.closeProgressDialog();
                    if (response.result == 1) {
                        List<Bank> banks = response.data;
                        // A null or empty list shows only the toast, and any earlier pick stays in
                        // bank.
                        if (banks == null || banks.size() == 0) {
                            ToastUtil.showShort(mContext, "暂无可选银行");
                            return;
                        }
                        // names keeps the order of banks, so the tapped index maps straight back:
                        // tapping the third name (which = 2) picks banks.get(2).
                        String[] names = new String[banks.size()];
                        for (int i = 0; i < names.length; i++) {
                            names[i] = banks.get(i).name;
                        }
                        new AlertDialog.Builder(mContext)
                                .setTitle("选择银行")
                                .setItems(names, (dialog, which) -> {
                                    // A new pick replaces the previous one, and the label shows
                                    // its name.
                                    bank = banks.get(which);
                                    txtBankName.setText(bank.name);
                                })
                                .create().show();
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    private void addBankCard(String trueName, String cardNum) {
        Map<String, String> params = new HashMap<>();
        // bank is non-null here because the submit handler returns early without one. The "" + id
        // turns the id into a string.
        params.put("bank_id", "" + bank.id);
        params.put("true_name", trueName);
        params.put("card_num", cardNum);
        params.put("sign", Signer.joinParams(params));
        getApiService().addBankCardInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        ToastUtil.showShort(mContext, "添加成功");
                        finishDelayed(1000);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }
}
