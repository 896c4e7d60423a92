/*
 * Shows an insurance-filing form filled from a cargo listing stored in App params. The user picks
 * goods type, packing, policy type and extra transit points, then submits the insurance and, once
 * that succeeds, the listing itself. initView reads the shared intentMap once through
 * fillIntentData. bodyMethod adds the first transit row and shows a consent dialog that closes the
 * page if the user declines. The OK button runs check(), which also stores the money and
 * start-time values, and only then submit(), whose success dialog chains into createOrder with the
 * returned insurance id; both requests run on the io scheduler and report back on the main thread.
 */
package com.dorlara.duokala.activity;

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

/**
 * 完善保险资料
 */
public class SafeCreateInnerActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_goodsType)
    TextView txtGoodsType;

    /**
     * Row for the first policy option; it is hidden whenever a goods type other than the first is
     * chosen.
     */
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

    /**
     * Holds the transit-point rows built by addNoDataLocation; submit reads every child of it.
     */
    @BindView(R.id.ll_locationContainer)
    LinearLayout llLocationContainer;

    @BindView(R.id.btn_ok)
    Button btnOk;


    /**
     * Date parts read by isOvertime; paramMonth is zero-based, since one is added to it before
     * formatting.
     */
    int paramYear;
    int paramMonth;
    int paramDayOfMonth;

    /**
     * Date prefix that showTimeStart puts before the chosen hour in txtTime.
     */
    private String paramFillCarTime;

    /**
     * Sent as the type parameter; starts at the first policy option and is switched by the two
     * check rows.
     */
    private String paramSafeType = "综合款";
    /**
     * Stays null until a goods type is picked from the dialog; check() tests the label text rather
     * than this field.
     */
    private String paramGoodsType;
    private String paramGoodsBaozhuang;
    private String paramGoodsMoney;
    private String paramStartCarTime;

    private long paramSelectTime; // 选中时间
    /**
     * Built from the listing's date and the end of its time range; stays 0 if parsing fails.
     */
    private long lastStartCarTime; // 最晚装货时间
    private boolean overtime;

    /**
     * Listing fields passed in through App params, used for display and for submit, and extended
     * with insure_id and sign by createOrder before it is sent.
     */
    private HashMap<String, String> intentMap;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_safe_create_inner;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("保险确认");
    }

    @Override
    protected void initView() {
        // Radio-style pair: each row swaps both icons so only one shows the pressed image, and it
        // records its own policy name.
        rlCheck1.setOnClickListener(view -> {
            imgSafeTypeCheck1.setImageResource(R.drawable.btn_press_3x);
            imgSafeTypeCheck2.setImageResource(R.drawable.btn_press_no_3x);
            paramSafeType = "综合款";
        });
        rlCheck2.setOnClickListener(view -> {
            imgSafeTypeCheck1.setImageResource(R.drawable.btn_press_no_3x);
            imgSafeTypeCheck2.setImageResource(R.drawable.btn_press_3x);
            paramSafeType = "基本款";
        });
        txtGoodsType.setOnClickListener(view -> {
            final String[] items = {"普货", "水果蔬菜生鲜"};
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setItems(items, (dialog, which) -> {
                txtGoodsType.setText(items[which]);
                paramGoodsType = items[which];

                // Only the first goods type offers both policies; any other type hides the first
                // row and selects the second through performClick, so paramSafeType and the icons
                // stay in step.
                if (which == 0) {
                    rlCheck1.setVisibility(View.VISIBLE);
                    rlCheck2.setVisibility(View.VISIBLE);
                } else {
                    rlCheck1.setVisibility(View.GONE);
                    rlCheck2.setVisibility(View.VISIBLE);
                    rlCheck2.performClick();
                }

                dialog.dismiss();
            });
            builder.setNegativeButton("取消", null);
            builder.create().show();
        });
        txtGoodsBaozhuang.setOnClickListener(view -> {
            final String[] items = {"箱装", "袋装", "桶装", "其他"};
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setItems(items, (dialog, which) -> {
                txtGoodsBaozhuang.setText(items[which]);
                paramGoodsBaozhuang = items[which];
                dialog.dismiss();
            });
            builder.setNegativeButton("取消", null);
            builder.create().show();
        });

        // Runs after the listeners are set; if getParam gives null, the first get inside
        // fillIntentData throws NullPointerException.
        fillIntentData();
    }

    @Override
    protected void bodyMethod() {
        // Starts the container with one transit row, whose button reads add.
        addNoDataLocation();

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // The dialog cannot be cancelled, so the user must press one of its two buttons.
        builder.setCancelable(false);
        builder.setMessage(R.string.safe_tips);
        builder.setPositiveButton("我同意", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setNegativeButton("我不同意", (dialog, which) -> {
            // Declining posts finish_safe_page before this page is closed.
            EventBus.getDefault().post(true, "finish_safe_page");
            dialog.dismiss();
            finish();
        });
        builder.create().show();

        // check must pass first, because it stores the paramGoodsMoney and paramStartCarTime
        // values that submit reads.
        btnOk.setOnClickListener(view -> {
            if (check()) {
                CustomDialog.showProgressDialog(mContext, "正在提交");
                submit();
            }
        });
    }

    private void fillIntentData() {
        intentMap = (HashMap<String, String>) App.getInstance().getParam("publishSourceInfo");

        editGoodsName.setText(intentMap.get("goods_type"));
        // Weight takes priority over volume: a non-empty weight is shown in tonnes, otherwise the
        // volume is shown in cubic metres.
        if (!TextUtils.isEmpty(intentMap.get("weight"))) {
            editGoodsWeight.setText(intentMap.get("weight"));
            txtUnit.setText("(吨)");
        } else {
            editGoodsWeight.setText(intentMap.get("volume"));
            txtUnit.setText("(立方)");
        }
        txtTime.setText(intentMap.get("entrucking_date"));
        // The pattern has only {0}{1}{2}, so province, city and district are joined and the
        // address argument does not appear in the text.
        String from = MessageFormat.format("{0}{1}{2}", intentMap.get("from_province"), intentMap.get("from_city"), intentMap.get("from_district"), intentMap.get("from_address"));
        txtFrom.setText(from);

        String to = MessageFormat.format("{0}{1}{2}", intentMap.get("to_province"), intentMap.get("to_city"), intentMap.get("to_district"), intentMap.get("to_address"));
        txtTo.setText(to);

        // Keeps the part after the dash of the time range, e.g. 08:00-12:00 gives 12:00, and
        // appends it to the date with a space to match the yyyy-MM-dd HH:mm pattern; a range with
        // no dash throws ArrayIndexOutOfBoundsException here.
        String entrucking_time = intentMap.get("entrucking_date") + " " + intentMap.get("entrucking_time").split("-")[1];
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // On ParseException the trace is printed and lastStartCarTime keeps its previous
            // value.
            lastStartCarTime = sdf.parse(entrucking_time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one transit row and appends it to the container; the row's button either adds another
     * row or removes this one, depending on the label that setChildIndex keeps current.
     */
    private void addNoDataLocation(){
        final View itemView = View.inflate(mContext, R.layout.item_safe_create, null);
        final TextView editMiddle = itemView.findViewById(R.id.edit_middle);
        final TextView btnAddLocation = itemView.findViewById(R.id.btn_add_location);
        btnAddLocation.setOnClickListener(v -> {
            // The label decides the action: the last row reads add and every other row reads
            // delete.
            if (btnAddLocation.getText().toString().equals("增加")){
                addNoDataLocation();
            } else {
                // The tag holds the row's position as last set by setChildIndex, so positions must
                // be refreshed after every add or remove, as both branches do.
                llLocationContainer.removeViewAt((Integer) btnAddLocation.getTag());
                setChildIndex();
            }
        });

        editMiddle.setOnClickListener(v -> {
            final LocationPopupWindow locationPopupWindow = new LocationPopupWindow(mContext);
            // Joins the names of the first three chosen entries into the row's text.
            locationPopupWindow.setOnChooseOverListener(city -> {
                editMiddle.setText(MessageFormat.format("{0}{1}{2}", city[0].name, city[1].name, city[2].name));
            });
            locationPopupWindow.show(imgBack);
        });

        llLocationContainer.addView(itemView);
        setChildIndex();

    }

    /**
     * Relabels and retags every row. Example: with three rows, rows 0 and 1 read delete with tags
     * 0 and 1, and row 2 reads add with tag 2; deleting row 1 leaves two rows tagged 0 (delete)
     * and 1 (add).
     */
    private void setChildIndex(){
        int childCount = llLocationContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final TextView btnAddLocation = (TextView) llLocationContainer.getChildAt(i).findViewById(R.id.btn_add_location);
            if (i+1 == childCount){
                btnAddLocation.setText("增加");
            } else {
                btnAddLocation.setText("删除");
            }
            btnAddLocation.setTag(i);
        }
    }

    /**
     * 是否超过今天
     */
    private boolean isOvertime() {
        // The month is stored zero-based, so 0 becomes 1. Each field is passed as a string so
        // MessageFormat does not add grouping separators to the year.
        String time = MessageFormat.format("{0}-{1}-{2}", "" + paramYear, "" + (paramMonth + 1), "" + paramDayOfMonth);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Also stores the chosen day in paramSelectTime as a side effect.
            paramSelectTime = sdf.parse(time).getTime();
            long currentTimeMillis = System.currentTimeMillis();
            // Formats now with the day-only pattern and parses it back to drop the clock time, so
            // a selection of today compares equal and passes.
            long currentTime = sdf.parse(sdf.format(new Date(currentTimeMillis))).getTime();
            // Returns false for a past day or a parse failure, and true for today or later.
            if (currentTime > paramSelectTime) {
                ToastUtil.showShort(mContext, "所选时间不能是过去");
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    private void showTimeStart() {
        final String[] items = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00",
                "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00",
                "20:00", "21:00", "22:00", "23:00"};
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("选择具体发车时间");
        builder.setItems(items, (dialog, which) -> {
            // The chosen hour is appended to paramFillCarTime to form the yyyy-MM-dd HH:mm text
            // that checkStartCarTime parses back.
            txtTime.setText(paramFillCarTime + " " + items[which]);
            checkStartCarTime();
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * 验证发车时间
     */
    private void checkStartCarTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // Parses the text shown in txtTime; empty or differently shaped text goes to the catch
            // block and no dialog appears.
            long startCarTime = sdf.parse(txtTime.getText().toString()).getTime();
            Log.e(TAG, "startCarTime = " + startCarTime);
            Log.e(TAG, "lastStartCarTime = " + lastStartCarTime);
            // A time earlier than lastStartCarTime is rejected: the dialog clears txtTime, so
            // check() will later ask for a start time again.
            if (startCarTime < lastStartCarTime) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("发车时间不能早于最晚装货时间");
                builder.setNegativeButton("知道了", (dialog, which) -> {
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
     * 检查
     */
    private boolean check() {
        // 货物价值
        paramGoodsMoney = editGoodsMoney.getText().toString().trim();
        // The checks run in a fixed order and stop at the first empty field, so each press shows
        // at most one toast; the trimmed money text is kept for submit.
        if (TextUtils.isEmpty(paramGoodsMoney)) {
            ToastUtil.showShort(mContext, "请输入货物价值");
            return false;
        }
        // 货物名称
        if (TextUtils.isEmpty(editGoodsName.getText().toString().trim())) {
            ToastUtil.showShort(mContext, "请输入货物名称");
            return false;
        }
        // 货物重量
        if (TextUtils.isEmpty(editGoodsWeight.getText().toString().trim())) {
            ToastUtil.showShort(mContext, "请输入货物重量");
            return false;
        }
        // 包装类型
        if (TextUtils.isEmpty(txtGoodsBaozhuang.getText().toString().trim())) {
            ToastUtil.showShort(mContext, "请选择包装类型");
            return false;
        }
        // 始发地
        if (TextUtils.isEmpty(txtFrom.getText().toString().trim())) {
            ToastUtil.showShort(mContext, "请选择始发地");
            return false;
        }
        // 目的地
        if (TextUtils.isEmpty(txtTo.getText().toString().trim())) {
            ToastUtil.showShort(mContext, "请选择目的地");
            return false;
        }
        // 起运时间
        paramStartCarTime = txtTime.getText().toString().trim();
        // Kept for submit, where it is sent as transport_date.
        if (TextUtils.isEmpty(paramStartCarTime)) {
            ToastUtil.showShort(mContext, "请选择起运时间");
            return false;
        }
        // 货物类型
        if (TextUtils.isEmpty(txtGoodsType.getText().toString().trim())) {
            ToastUtil.showShort(mContext, "请选择货物类型");
            return false;
        }
        return true;
    }

    /**
     * 发布保险
     */
    private void submit() {
        // Sets from and to again with the same three-part text as fillIntentData; the request
        // itself sends the separate fields from intentMap.
        String from = MessageFormat.format("{0}{1}{2}", intentMap.get("from_province"), intentMap.get("from_city"), intentMap.get("from_district"), intentMap.get("from_address"));
        txtFrom.setText(from);

        String to = MessageFormat.format("{0}{1}{2}", intentMap.get("to_province"), intentMap.get("to_city"), intentMap.get("to_district"), intentMap.get("to_address"));
        txtTo.setText(to);

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("goods_type", paramGoodsType);
        paramMap.put("type", paramSafeType);
        paramMap.put("goods_name", intentMap.get("goods_type"));
        paramMap.put("goods_pack", paramGoodsBaozhuang);
        paramMap.put("goods_price", paramGoodsMoney);
        // Uses the same weight-over-volume rule as the display and sends the matching unit with
        // it.
        if (!TextUtils.isEmpty(intentMap.get("weight"))){
            paramMap.put("goods_weight", intentMap.get("weight"));
            paramMap.put("weight_unit", "吨");
        } else {
            paramMap.put("goods_weight", intentMap.get("volume"));
            paramMap.put("weight_unit", "立方");
        }
        paramMap.put("from_province", intentMap.get("from_province"));
        paramMap.put("from_city", intentMap.get("from_city"));
        paramMap.put("from_district", intentMap.get("from_district"));
        paramMap.put("from_address", intentMap.get("from_address"));
        paramMap.put("to_province", intentMap.get("to_province"));
        paramMap.put("to_city", intentMap.get("to_city"));
        paramMap.put("to_district", intentMap.get("to_district"));
        paramMap.put("to_address", intentMap.get("to_address"));
        StringBuilder builder = new StringBuilder();
        // Collects the non-empty transit rows, each followed by a comma; blank rows are skipped.
        for (int i = 0; i < llLocationContainer.getChildCount();i++){
            TextView editMiddle = (TextView) llLocationContainer.getChildAt(i).findViewById(R.id.edit_middle);
            String text = editMiddle.getText().toString().trim();
            if (!TextUtils.isEmpty(text)){
                builder.append(text);
                builder.append(",");
            }
        }
        String transit = builder.toString();
        // Drops the trailing comma: rows A, blank, B build A,B, and send A,B; no filled rows send
        // an empty string.
        paramMap.put("transit_depot", transit.length() !=0 ? transit.substring(0, transit.length() - 1) : transit);
        paramMap.put("transport_date", paramStartCarTime);
        // joinParams runs before sign is put into the map, so the signature covers every other
        // parameter.
        paramMap.put("sign", Signer.joinParams(paramMap));

        getApiService().createSafe(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        // A result of 1 means success: finish_safe_page is posted at once, before
                        // the user confirms the dialog.
                        EventBus.getDefault().post(true, "finish_safe_page");
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setMessage("保险备案成功");
                        dialogBuilder.setPositiveButton("确定", (dialog, which) -> {
                            dialog.dismiss();
                            CustomDialog.showProgressDialog(mContext, "正在发布新货源");
                            // The listing is created only after the user confirms, using the id
                            // returned for the new insurance.
                            createOrder(response.data.id);
                        });
                        dialogBuilder.create().show();
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    // Closes the submit progress dialog on both branches; the success dialog stays
                    // up until confirmed, and createOrder shows its own progress dialog.
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    // On a network error the page stays open with its fields intact, so the user
                    // can press OK again.
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * 发布新货源
     */
    public void createOrder(String insure_id) {
        // insure_id is added before signing so the signature includes it; both keys stay in
        // intentMap afterwards.
        intentMap.put("insure_id", insure_id);
        intentMap.put("sign", Signer.joinParams(intentMap));
        getApiService().createOrder(intentMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        // On success, clean_data is posted, the success screen opens and this page
                        // closes; on failure the page stays for another try.
                        EventBus.getDefault().post(true, "clean_data");
                        startActivity(new Intent(mContext, CreateOrderSuccessActivity.class));
                        finish();
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }
}
