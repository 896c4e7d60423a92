/*
 * Collects insurance details for a shipment whose data is read from the app-wide parameter
 * "publishSourceInfo", then files the insurance and publishes the shipment as an order. initView
 * fills the form from that map into intentMap, and bodyMethod adds the first transit-stop row,
 * shows a terms dialog and wires the submit button. On submit, check() validates the form and
 * stores several param fields, which submit() then sends with a Signer signature. On success,
 * createOrder reuses intentMap, adding the returned insure_id and a new sign. Other screens are
 * told of progress through EventBus tags.
 */
package com.dorlara.duokala.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.duokala.R;
import com.dorlara.duokala.app.App;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.popupwindow.LocationPopupWindow;
import com.dorlara.duokala.utils.CustomDialog;
import com.dorlara.duokala.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class SafeCreateInner2Activity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_goodsType)
    TextView txtGoodsType;
    @BindView(R.id.rl_check1)
    View rlCheck1;
    @BindView(R.id.img_safeTypeCheck1)
    ImageView imgSafeTypeCheck1;
    @BindView(R.id.txt_checkTitle1)
    TextView txtCheckTitle1;
    @BindView(R.id.rl_check2)
    View rlCheck2;
    @BindView(R.id.img_safeTypeCheck2)
    ImageView imgSafeTypeCheck2;
    @BindView(R.id.txt_checkTitle2)
    TextView txtCheckTitle2;
    @BindView(R.id.edit_goodsName)
    TextView editGoodsName;
    @BindView(R.id.txt_goodsBaozhuang)
    TextView txtGoodsBaozhuang;
    @BindView(R.id.edit_goodsWeight)
    TextView editGoodsWeight;
    @BindView(R.id.edit_goodsMoney)
    EditText editGoodsMoney;
    @BindView(R.id.txt_from)
    TextView txtFrom;
    @BindView(R.id.txt_to)
    TextView txtTo;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_unit)
    TextView txtUnit;
    @BindView(R.id.ll_locationContainer)
    LinearLayout llLocationContainer;
    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * Matches the rlCheck1 row, so this type is sent if the user never taps either option.
     */
    private String paramSafeType = "综合款";//保险类型
    private String paramGoodsType;//商品类别
    /**
     * Stays null until a packaging item is picked; check() tests the TextView's text, not this
     * field.
     */
    private String paramGoodsBaozhuang;//商品包装
    private String paramGoodsMoney;//商品价值
    private String paramStartCarTime;//起运时间

    /**
     * Also the request body for createOrder, which adds insure_id and sign to this same map.
     */
    private HashMap<String, String> intentMap;
    private String paramFillCarTime;//需要自己在选择时间控件中得到
    private boolean overtime;
    /**
     * Epoch millis of the latest loading time; stays 0 if fillIntentData cannot parse it.
     */
    private long lastStartCarTime;

    int paramYear;//需要自己在选择时间控件中得到
    int paramMonth;//需要自己在选择时间控件中得到
    int paramDayOfMonth;//需要自己在选择时间控件中得到
    private long paramSelectTime;


    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("保险确认");
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_safe_create_inner2;
    }

    @Override
    protected void initView() {
        // The two rows act as a radio pair: each tap swaps both icons and overwrites
        // paramSafeType.
        rlCheck1.setOnClickListener(v -> {
            imgSafeTypeCheck1.setImageResource(R.drawable.btn_press_3x);
            imgSafeTypeCheck2.setImageResource(R.drawable.btn_press_no_3x);
            paramSafeType = "综合款";
        });
        rlCheck2.setOnClickListener(v -> {
            imgSafeTypeCheck1.setImageResource(R.drawable.btn_press_no_3x);
            imgSafeTypeCheck2.setImageResource(R.drawable.btn_press_3x);
            paramSafeType = "基本款";
        });
        txtGoodsBaozhuang.setOnClickListener(v -> {//选择包装类型
            final String[] baozhuang = {"箱装", "袋装", "桶装", "其他"};
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            // which is the index of the tapped item, so it maps directly into the same array for
            // both the label and the stored value.
            builder.setItems(baozhuang, (dialog, which) -> {
                txtGoodsBaozhuang.setText(baozhuang[which]);
                paramGoodsBaozhuang = baozhuang[which];
                dialog.dismiss();
            });
            builder.setNegativeButton("取消", null);
            builder.create().show();
        });
        // Runs here so intentMap and lastStartCarTime are set before any click handler or submit()
        // reads them.
        fillIntentData();
    }

    @Override
    protected void bodyMethod() {
        // Gives the container its first row, so there is always a row whose button reads "增加".
        addNoDataLocation();
        //显示保险条款
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Not cancelable, so the user must either agree or leave the page.
        builder.setCancelable(false);
        builder.setMessage(R.string.safe_tips);
        builder.setPositiveButton("我同意", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setNegativeButton("我不同意", (dialog, which) -> {
            // Broadcasts under the "finish_safe_page" tag before closing this screen.
            EventBus.getDefault().post(true, "finish_safe_page");
            dialog.dismiss();
            finish();
        });
        builder.create().show();

        btnOk.setOnClickListener(v -> {
            // The progress dialog opens only after validation passes; submit()'s callbacks are
            // what close it.
            if (check()) {
                CustomDialog.showProgressDialog(mContext, "正在提交");
                submit();
            }
        });
    }

    //根据intent得到的地址等信息填写布局
    @SuppressLint("SimpleDateFormat")
    private void fillIntentData() {
        // Unchecked cast: the stored param must be a HashMap<String, String>, and a missing param
        // leaves intentMap null for the calls below.
        intentMap = (HashMap<String, String>) App.getInstance().getParam("publishSourceInfo");
        editGoodsName.setText(intentMap.get("goods_type"));
        // Weight wins when present; otherwise volume is shown and the unit label switches to
        // match.
        if (!TextUtils.isEmpty(intentMap.get("weight"))) {
            editGoodsWeight.setText(intentMap.get("weight"));
            txtUnit.setText("(吨)");
        } else {
            editGoodsWeight.setText(intentMap.get("volume"));
            txtUnit.setText("(立方)");
        }
        txtTime.setText(intentMap.get("entrucking_date"));
        String from = MessageFormat.format("{0}{1}{2}", intentMap.get("from_province"), intentMap.get("from_city"), intentMap.get("from_district"), intentMap.get("from_address"));
        txtFrom.setText(from);
        String to = MessageFormat.format("{0}{1}{2}", intentMap.get("to_province"), intentMap.get("to_city"), intentMap.get("to_district"), intentMap.get("to_address"));
        txtTo.setText(to);

        // Takes the part of entrucking_time after "-": for "08:00-12:00" the loading window ends
        // at "12:00", so lastStartCarTime is that date at 12:00. A value with no "-" makes index 1
        // throw.
        String lastStartCarTimeStr = intentMap.get("entrucking_date") + " " + intentMap.get("entrucking_time").split("-")[1];
        SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = full.parse(lastStartCarTimeStr);
            lastStartCarTime = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    //添加中转地点的布局
    private void addNoDataLocation() {
        // Each row is inflated fresh, and the listeners below capture this row's own views.
        View itemView = View.inflate(mContext, R.layout.item_safe_create, null);
        TextView editMiddle = itemView.findViewById(R.id.edit_middle);
        TextView btnAddLocation = itemView.findViewById(R.id.btn_add_location);
        btnAddLocation.setOnClickListener(v -> {
            // The button's label decides the action: the last row ("增加") appends a row, and any
            // other row ("删除") removes itself.
            if (btnAddLocation.getText().toString().equals("增加")) {
                addNoDataLocation();
            } else {
                // The tag is the row's index from the last setChildIndex pass; re-indexing right
                // after keeps tags equal to positions.
                llLocationContainer.removeViewAt((int) btnAddLocation.getTag());
                setChildIndex();
            }
        });
        editMiddle.setOnClickListener(v -> {
            LocationPopupWindow popup = new LocationPopupWindow(mContext);
            // Joins the names of the first three chosen levels into the row's text.
            popup.setOnChooseOverListener(locations -> editMiddle.setText(MessageFormat.format("{0}{1}{2}", locations[0].name, locations[1].name, locations[2].name)));
            popup.show(imgBack);
        });

        llLocationContainer.addView(itemView);
        // Relabels every row. Example: with one row, tapping "增加" gives two rows, the first "删除"
        // with tag 0 and the second "增加" with tag 1.
        setChildIndex();
    }

    //设置中转地点集合每一个子view的索引，实现删除
    private void setChildIndex() {
        int childCount = llLocationContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = llLocationContainer.getChildAt(i);
            TextView btnAddLocation = childAt.findViewById(R.id.btn_add_location);
            // Only the last row offers "增加", so new rows are always appended at the end.
            if (i + 1 == childCount) {
                btnAddLocation.setText("增加");
            } else {
                btnAddLocation.setText("删除");
            }
            btnAddLocation.setTag(i);
        }
    }

    /**
     * Returns true when the date from paramYear, paramMonth and paramDayOfMonth is today or later,
     * and toasts otherwise; as a side effect it stores that date in paramSelectTime.
     */
    private boolean isOvertime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The month is zero-based, so paramMonth 0 becomes "1" and the string parses as
            // January.
            Date date = format.parse(MessageFormat.format("{0}-{1}-{2}", paramYear + "", (paramMonth + 1) + "", paramDayOfMonth + ""));
            paramSelectTime = date.getTime();
            long currentTimeMillis = System.currentTimeMillis();
            Date todayDate = new Date(currentTimeMillis);
            // Formatting and reparsing drops the time of day, so the comparison is against today's
            // midnight.
            String todayStr = format.format(todayDate);
            Date today = format.parse(todayStr);
            if (today.getTime() > paramSelectTime) {
                ToastUtil.showShort(mContext, "所选时间不能是过去");
                return false;
            } else {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Offers 24 hourly start times, appends the chosen one to paramFillCarTime in txtTime, then
     * checks it against the loading deadline.
     */
    private void showTimeStart() {
        String[] timeStart = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("选择具体发车时间");
        builder.setItems(timeStart, (dialog, which) -> {
            txtTime.setText(paramFillCarTime + " " + timeStart[which]);
            checkStartCarTime();
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * Parses txtTime as "yyyy-MM-dd HH:mm"; text in any other form is only logged, and nothing is
     * cleared.
     */
    private void checkStartCarTime() {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = format.parse(txtTime.getText().toString());
            long startCarTime = date.getTime();
            Log.e(TAG, "startCarTime = " + startCarTime);
            Log.e(TAG, "lastStartCarTime = " + lastStartCarTime);
            // Example: loading ends on a given day at 12:00 and 10:00 is chosen, so startCarTime
            // is smaller and the dialog appears.
            if (startCarTime < lastStartCarTime) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("发车时间不能早于最晚装货时间");
                builder.setNegativeButton("知道了", (dialog, which) -> {
                    // Clearing the time makes check() reject the form until a valid time is
                    // chosen.
                    txtTime.setText("");
                    dialog.dismiss();
                });
                builder.create().show();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Checks fields in a fixed order, and the first empty one shows its toast and returns false.
     * It also stores paramGoodsMoney, paramStartCarTime and paramGoodsType, which submit() reads,
     * so submit() must run only after check() returns true.
     */
    private boolean check() {
        paramGoodsMoney = editGoodsMoney.getText().toString().trim();
        if (TextUtils.isEmpty(paramGoodsMoney)) {
            ToastUtil.showShort(mContext, "请输入货物价值");
            return false;
        }
        if (TextUtils.isEmpty(editGoodsName.getText().toString().trim())) {
            ToastUtil.showShort(mContext, "请输入货物名称");
            return false;
        }
        if (TextUtils.isEmpty(editGoodsWeight.getText().toString().trim())) {
            ToastUtil.showShort(mContext, "请输入货物重量");
            return false;
        }
        if (TextUtils.isEmpty(txtGoodsBaozhuang.getText().toString().trim())) {
            ToastUtil.showShort(mContext, "请选择包装类型");
            return false;
        }
        if (TextUtils.isEmpty(txtFrom.getText().toString().trim())) {
            ToastUtil.showShort(mContext, "请选择始发地");
            return false;
        }
        if (TextUtils.isEmpty(txtTo.getText().toString().trim())) {
            ToastUtil.showShort(mContext, "请选择目的地");
            return false;
        }
        paramStartCarTime = txtTime.getText().toString().trim();
        if (TextUtils.isEmpty(paramStartCarTime)) {
            ToastUtil.showShort(mContext, "请选择起运时间");
            return false;
        }
        paramGoodsType = txtGoodsType.getText().toString().trim();
        if (TextUtils.isEmpty(paramGoodsType)) {
            ToastUtil.showShort(mContext, "请选择货物类型");
            return false;
        }
        return true;
    }

    private void submit() {
        // Rewrites the route labels from intentMap before building the request.
        String from = MessageFormat.format("{0}{1}{2}", intentMap.get("from_province"), intentMap.get("from_city"), intentMap.get("from_district"), intentMap.get("from_address"));
        txtFrom.setText(from);
        String to = MessageFormat.format("{0}{1}{2}", intentMap.get("to_province"), intentMap.get("to_city"), intentMap.get("to_district"), intentMap.get("to_address"));
        txtTo.setText(to);

        Map<String, String> map = new HashMap<>();
        map.put("goods_type", paramGoodsType);
        map.put("type", paramSafeType);
        map.put("goods_name", intentMap.get("goods_type"));//中文
        map.put("goods_pack", paramGoodsBaozhuang);//中文
        map.put("goods_price", paramGoodsMoney);
        // Same weight-or-volume rule as fillIntentData, so the unit sent agrees with the unit
        // shown.
        if (!TextUtils.isEmpty(intentMap.get("weight"))) {
            map.put("goods_weight", intentMap.get("weight"));
            map.put("weight_unit", "吨");
        } else {
            map.put("goods_weight", intentMap.get("volume"));
            map.put("weight_unit", "立方");
        }
        map.put("from_province", intentMap.get("from_province"));//中文
        map.put("from_city", intentMap.get("from_city"));//中文
        map.put("from_district", intentMap.get("from_district"));//中文
        map.put("from_address", intentMap.get("from_address"));//中文
        map.put("to_province", intentMap.get("to_province"));//中文
        map.put("to_city", intentMap.get("to_city"));//中文
        map.put("to_district", intentMap.get("to_district"));//中文
        map.put("to_address", intentMap.get("to_address"));//中文
        StringBuilder builder = new StringBuilder();
        // Joins only non-empty stops with commas: rows "A", "" and "B" give "A,B,".
        for (int i = 0; i < llLocationContainer.getChildCount(); i++) {
            View childAt = llLocationContainer.getChildAt(i);
            TextView editMiddle = childAt.findViewById(R.id.edit_middle);
            String lo = editMiddle.getText().toString().trim();
            if (TextUtils.isEmpty(lo)) continue;
            builder.append(lo);
            builder.append(",");
        }
        String s = builder.toString();
        // Drops the trailing comma; with no stops the value stays "".
        if (s.length() != 0) {
            s = s.substring(0, s.length() - 1);
        }
        map.put("transit_depot", s);
        map.put("transport_date", paramStartCarTime);
        // The signature covers every entry put above, so it must be the last put; a key added
        // later would not be signed.
        map.put("sign", Signer.joinParams(map));

        // The request runs on the IO scheduler, and the results are handled on the main thread,
        // where the dialogs are shown.
        getApiService().createSafe(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpResponse -> {
                    // A result of 1 means success. Any other result goes to mErrorManager with the
                    // server's message.
                    if (httpResponse.result == 1) {
                        EventBus.getDefault().post(true, "finish_safe_page");
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
                        builder1.setCancelable(false);
                        builder1.setMessage("保险备案成功");
                        builder1.setPositiveButton("确定", (dialog, which) -> {
                            dialog.dismiss();
                            CustomDialog.showProgressDialog(mContext, "正在发布新货源");
                            // On success, the id of data becomes insure_id for the order.
                            createOrder(httpResponse.data.id);
                        });
                        builder1.create().show();
                    } else {
                        mErrorManager.serverResponseErrorHandler(httpResponse.result, httpResponse.message);
                    }
                    // Runs in both branches; on success a new progress dialog opens only after the
                    // user confirms.
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    //保险提交成功后发布新货源
    public void createOrder(String insure_id) {
        // Mutates the shared intentMap, and sign is computed after insure_id is added so that the
        // id is signed too.
        intentMap.put("insure_id", insure_id);
        intentMap.put("sign", Signer.joinParams(intentMap));
        getApiService().createOrder(intentMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpResponse -> {
                    if (httpResponse.result == 1) {
                        // Broadcasts "clean_data", opens the success screen and closes this one.
                        EventBus.getDefault().post(true, "clean_data");
                        startActivity(new Intent(mContext, CreateOrderSuccessActivity.class));
                        finish();
                    } else {
                        mErrorManager.serverResponseErrorHandler(httpResponse.result, httpResponse.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }
}
