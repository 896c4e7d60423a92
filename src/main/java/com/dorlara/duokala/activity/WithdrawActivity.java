/*
 * Screen for withdrawing an account balance to a bank card, or for sending it as an integral
 * exchange. Each onStart fetches the card list and shows either the first card or an add-card row.
 * The bankCard field is the shared state: it gates the withdraw button, supplies the id for
 * deletion and is cleared after a delete. The withdraw click checks the typed amount against the
 * balance from the launching Intent, then calls withdraw or exchangeIntegral depending on the
 * withdraw extra. Every request runs on the io scheduler, delivers on the main thread and closes
 * the progress dialog on both the success and the error path.
 */
package com.dorlara.duokala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.bean.BankCard;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.utils.CustomDialog;
import com.dorlara.duokala.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class WithdrawActivity extends BaseActivity {

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_withdraw;
    }

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_money)
    TextView txtMoney;
    @BindView(R.id.txt_rule)
    TextView txtRule;
    @BindView(R.id.edit_withdrawMoney)
    EditText editWithdrawMoney;
    @BindView(R.id.txt_bankName)
    TextView txtBankName;
    @BindView(R.id.txt_bankCardNum)
    TextView txtBankCardNum;
    @BindView(R.id.rl_bankInfo)
    RelativeLayout rlBankInfo;
    @BindView(R.id.txt_deleteBankCard)
    TextView txtDeleteBankCard;
    @BindView(R.id.rl_addBankCard)
    RelativeLayout rlAddBankCard;
    @BindView(R.id.btn_withdraw)
    Button btnWithdraw;

    /**
     * First card from the last list fetch, or null when the list was empty or after a successful
     * delete; the withdraw button stops while it is null, and deleteCard reads its id.
     */
    private BankCard bankCard;
    /**
     * Balance parsed from the string_money extra; it is the upper bound for an entered amount.
     */
    private float accountBalance;
    /**
     * Mode from the withdraw extra, defaulting to 0: 0 sends the typed amount to withdraw, any
     * other value sends ten times it to exchangeIntegral.
     */
    private int withdraw;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("提现");
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        String money = intent.getStringExtra("string_money");
        withdraw = intent.getIntExtra("withdraw", 0);
        // The Intent must carry string_money as numeric text; the text itself, not the parsed
        // float, is what gets displayed, so its formatting is kept.
        accountBalance = Float.parseFloat(money);
        txtMoney.setText(MessageFormat.format("提现余额：{0}元", money));

        rlAddBankCard.setOnClickListener(v -> {
            Intent addCardIntent = new Intent(mContext, EditBankInfoActivity.class);
            startActivity(addCardIntent);
        });

        txtDeleteBankCard.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("是否删除银行卡？");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("删除", (dialog, which) -> {
                // The dialog opened here is closed by deleteCard's success or error callback.
                CustomDialog.showProgressDialog(mContext);
                deleteCard();
            });
            builder.create().show();
        });

        btnWithdraw.setOnClickListener(v -> {
            // Checks run in order: card present, amount typed, amount parseable, within balance,
            // non-zero; each failure returns before any dialog or request.
            if (bankCard == null) {
                ToastUtil.showShort(mContext, "没有银行卡，不能提现");
                return;
            }

            String withdrawMoney = editWithdrawMoney.getText().toString();
            if (TextUtils.isEmpty(withdrawMoney)) {
                ToastUtil.showShort(mContext, "请输入提现金额");
                return;
            }

            float withdrawMoneyNum;
            try {
                withdrawMoneyNum = Float.parseFloat(withdrawMoney);
            } catch (NumberFormatException e) {
                // A lone "." passes the decimal keyboard but is not a number.
                ToastUtil.showShort(mContext, "请输入正确的提现金额");
                return;
            }
            // An amount above the balance gets a toast; an amount equal to zero, e.g. "0" or
            // "0.00", returns silently with no message and no request.
            if (withdrawMoneyNum > accountBalance) {
                ToastUtil.showShort(mContext, "提现金额不足，请核对余额");
                return;
            } else if (withdrawMoneyNum == 0) {
                return;
            }

            // Closed inside whichever request callback runs.
            CustomDialog.showProgressDialog(mContext);
            if (withdraw == 0) {
                // The typed string is passed unchanged, so "12.50" is sent as "12.50".
                withdraw(withdrawMoney);
            } else {
                // Integral is ten times the entered amount, multiplied in decimal so that, for
                // example, "12.5" sends 125.0 and "12.34" sends 123.4.
                double integral = new BigDecimal(withdrawMoney).multiply(BigDecimal.TEN).doubleValue();
                exchangeIntegral(integral);
            }
        });
    }

    @Override
    protected void bodyMethod() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, including a return from EditBankInfoActivity, so a newly added
        // card shows without reopening this screen.
        CustomDialog.showProgressDialog(mContext);
        getDataFromServer();
    }

    public void getDataFromServer() {
        Map<String, String> params = new HashMap<>();
        // joinParams sees only the entries put before this line, so in every request here the sign
        // entry is added last; in this request the map is empty.
        params.put("sign", Signer.joinParams(params));

        mCompositeDisposable.add(getApiService().getBankCardList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Result 1 counts as success; any other code goes to mErrorManager with the
                    // server message.
                    if (response.result == 1) {
                        if (response.data != null && response.data.size() > 0) {
                            // Only the first card in the list is kept and shown.
                            bankCard = response.data.get(0);
                            txtBankName.setText(bankCard.bank_name);
                            // Shows only the last four characters, e.g. card_num
                            // "1234567812345678" becomes "**** **** **** 5678".
                            txtBankCardNum.setText(MessageFormat.format("**** **** **** {0}",
                                    bankCard.card_num.substring(bankCard.card_num.length() - 4)));
                            rlBankInfo.setVisibility(View.VISIBLE);
                            rlAddBankCard.setVisibility(View.GONE);
                        } else {
                            rlBankInfo.setVisibility(View.GONE);
                            rlAddBankCard.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    // Closed after either branch, so the dialog opened by onStart does not stay
                    // up.
                    CustomDialog.closeProgressDialog();
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                }));
    }

    public void deleteCard() {
        Map<String, String> params = new HashMap<>();
        // Needs bankCard set; its id is sent as decimal text and is put before the sign.
        params.put("id", "" + bankCard.id);
        params.put("sign", Signer.joinParams(params));

        mCompositeDisposable.add(getApiService().deleteBankCardInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        rlBankInfo.setVisibility(View.GONE);
                        rlAddBankCard.setVisibility(View.VISIBLE);
                        // With the card cleared, the withdraw button refuses until the next
                        // onStart fetches one.
                        bankCard = null;
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                }));
    }

    public void withdraw(String money) {
        Map<String, String> params = new HashMap<>();
        params.put("money", money);
        params.put("sign", Signer.joinParams(params));

        mCompositeDisposable.add(getApiService().withdrawApply(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        ToastUtil.showShort(mContext, "提现成功");
                        // The toast shows first, and the success screen opens 1000 ms later; this
                        // activity is not finished here.
                        new Handler().postDelayed(() -> {
                            startActivity(new Intent(mContext, WithdrawSuccessActivity.class));
                        }, 1000);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                }));
    }

    public void exchangeIntegral(double integral) {
        Map<String, String> params = new HashMap<>();
        // String concatenation uses Double.toString, so 125.0 is sent as "125.0".
        params.put("integral", "" + integral);
        params.put("sign", Signer.joinParams(params));

        mCompositeDisposable.add(getApiService().exchangeIntegral(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Same success handling as withdraw: the same toast, then the success screen
                    // after 1000 ms.
                    if (response.result == 1) {
                        ToastUtil.showShort(mContext, "提现成功");
                        new Handler().postDelayed(() -> {
                            startActivity(new Intent(mContext, WithdrawSuccessActivity.class));
                        }, 1000);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                }));
    }

}
