/*
 * Drives a cargo insurance entry form: dropdown dialogs, location popups and a date picker fill
 * read-only TextViews, while EditTexts take typed values. A picked date goes through isOvertime,
 * which rejects days before today, and only an accepted date is written into txtTime. A container
 * of location rows grows and shrinks through addNoDataLocation and setChildIndex, which keep the
 * last row as the add button and store each row's index in its tag. The OK button runs check over
 * the fields in a fixed order and, if all are filled, shows a notice dialog. The view fields are
 * assigned by SafeCreateActivity_ViewBinding.
 */
package com.dorlara.duokala.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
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

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.popupwindow.LocationPopupWindow;
import com.dorlara.duokala.utils.ADKSystemUtils;
import com.dorlara.duokala.utils.ToastUtil;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SafeCreateActivity extends BaseActivity {

    ImageView imgBack;
    TextView txtHeadTitle;
    TextView txtGoodsType;
    View rlCheck1;
    ImageView imgSafeTypeCheck1;
    TextView txtCheckTitle1;
    View rlCheck2;
    ImageView imgSafeTypeCheck2;
    TextView txtCheckTitle2;
    EditText editSaferName;
    EditText editInsuredName;
    EditText editInsureTel;
    EditText editGoodsName;
    EditText editGoodsWeight;
    EditText editGoodsMoney;
    TextView txtFrom;
    TextView txtGoodsBaozhuang;
    TextView txtTo;
    TextView txtTime;
    ImageView imgCarTypeCheck1;
    ImageView imgCarTypeCheck2;
    EditText editCarNumber;
    EditText editWaybill;
    LinearLayout llLocationContainer;
    Button btnOk;
    TextView txtUnit;

    /**
     * Result of the last isOvertime call made from the date picker; true when the picked day is
     * today or later.
     */
    private boolean overtime;
    /**
     * Text shown in txtTime after an accepted pick, in year-month-day form with a 1-based,
     * unpadded month, e.g. month index 2 and day 5 end in "-3-5".
     */
    private String paramFillCarTime;
    /**
     * Midnight of the picked day in epoch milliseconds, set by isOvertime before it compares with
     * today.
     */
    private long paramSelectTime;

    /**
     * Last values from the date picker; paramMonth is 0-based as DatePickerDialog reports it, so
     * it gets 1 added before parsing or display.
     */
    int paramYear;
    int paramMonth;
    int paramDayOfMonth;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("保险确认");
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_safe_create;
    }

    @Override
    protected void initView() {
        // The two insurance-type rows and the two vehicle-type images act as pairs of radio
        // buttons: each click swaps the checked and unchecked drawables, and no field records
        // which one is chosen.
        rlCheck1.setOnClickListener(v -> {
            imgSafeTypeCheck1.setImageResource(R.drawable.btn_press_3x);
            imgSafeTypeCheck2.setImageResource(R.drawable.btn_press_no_3x);
        });

        rlCheck2.setOnClickListener(v -> {
            imgSafeTypeCheck1.setImageResource(R.drawable.btn_press_no_3x);
            imgSafeTypeCheck2.setImageResource(R.drawable.btn_press_3x);
        });

        imgCarTypeCheck1.setOnClickListener(v -> {
            imgCarTypeCheck1.setImageResource(R.drawable.btn_press_3x);
            imgCarTypeCheck2.setImageResource(R.drawable.btn_press_no_3x);
        });

        imgCarTypeCheck2.setOnClickListener(v -> {
            imgCarTypeCheck1.setImageResource(R.drawable.btn_press_no_3x);
            imgCarTypeCheck2.setImageResource(R.drawable.btn_press_3x);
        });

        // Each picker dialog writes the tapped label straight into its TextView; which indexes the
        // items array, and the cancel button leaves the current text unchanged.
        txtGoodsType.setOnClickListener(v -> {
            String[] items = {"普货", "水果蔬菜生鲜"};
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    txtGoodsType.setText(items[which]);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("取消", null);
            builder.create().show();
        });

        txtUnit.setOnClickListener(v -> {
            String[] items = {"吨", "立方"};
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setItems(items, (dialog, which) -> {
                txtUnit.setText(items[which]);
                dialog.dismiss();
            });
            builder.setNegativeButton("取消", null);
            builder.create().show();
        });

        txtGoodsBaozhuang.setOnClickListener(v -> {
            String[] items = {"箱装", "袋装", "桶装", "其他"};
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setItems(items, (dialog, which) -> {
                txtGoodsBaozhuang.setText(items[which]);
                dialog.dismiss();
            });
            builder.setNegativeButton("取消", null);
            builder.create().show();
        });

        // Origin and destination use separate popup windows so each keeps its own listener; the
        // first three names of the chosen array are joined with spaces, and both popups are
        // anchored to imgBack.
        LocationPopupWindow fromWindow = new LocationPopupWindow(mContext);
        fromWindow.setOnChooseOverListener(citys -> txtFrom.setText(MessageFormat.format("{0} {1} {2}", citys[0].name, citys[1].name, citys[2].name)));
        txtFrom.setOnClickListener(v -> fromWindow.show(imgBack));

        LocationPopupWindow toWindow = new LocationPopupWindow(mContext);
        toWindow.setOnChooseOverListener(citys -> txtTo.setText(MessageFormat.format("{0} {1} {2}", citys[0].name, citys[1].name, citys[2].name)));
        txtTo.setOnClickListener(v -> toWindow.show(imgBack));

        // The dialog opens on the values ADKSystemUtils.getCalendarDate returns at indices 0 to 2,
        // passed as year, month and day.
        txtTime.setOnClickListener(v -> {
            int[] calendarDate = ADKSystemUtils.getCalendarDate();
            DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, (view, paramYear, paramMonth, paramDayOfMonth) -> {
                Log.e(TAG, MessageFormat.format("{0}年{1}月{2}日", paramYear, paramMonth, paramDayOfMonth));
                // The lambda parameters shadow the fields, so this. is needed to store them before
                // isOvertime reads the fields.
                this.paramYear = paramYear;
                this.paramMonth = paramMonth;
                this.paramDayOfMonth = paramDayOfMonth;

                overtime = isOvertime();
                if (overtime) {
                    // Each number is turned into a String first because MessageFormat would
                    // otherwise format a four-digit year with a grouping separator.
                    paramFillCarTime = MessageFormat.format("{0}-{1}-{2}", paramYear + "", (paramMonth + 1) + "", paramDayOfMonth + "");
                    txtTime.setText(paramFillCarTime);
                } else {
                    // A past pick leaves the existing text in place and only changes the hint.
                    txtTime.setHint("所选时间不能为过去");
                }
            }, calendarDate[0], calendarDate[1], calendarDate[2]);
            datePickerDialog.show();
        });
    }

    @Override
    protected void bodyMethod() {
        // One location row is added at start so the container begins with a row whose button reads
        // 增加.
        addNoDataLocation();

        btnOk.setOnClickListener(v -> {
            // check shows its own toast, so a failed check just returns.
            boolean check = check();
            if (!check) {
                return;
            }
            // After all fields pass, only a notice dialog is shown; no form data is sent or stored
            // here.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("产品备案中，暂无法购买");
            builder.setNegativeButton("我知道了", null);
            builder.create().show();
        });
    }

    /**
     * Each call inflates one row and relabels every row, so the newest row holds the add button.
     * The row's click handler reads its own label: 增加 appends another row, anything else removes
     * the row at the index stored in its tag.
     */
    private void addNoDataLocation() {
        View addView = View.inflate(mContext, R.layout.item_safe_create, null);
        TextView btnAddLocation = addView.findViewById(R.id.btn_add_location);
        btnAddLocation.setOnClickListener(v -> {
            String state = btnAddLocation.getText().toString();
            if (state.equals("增加")) {
                addNoDataLocation();
            } else {
                // The tag must match the row's current position, which is why setChildIndex runs
                // after every add and remove.
                llLocationContainer.removeViewAt((int) btnAddLocation.getTag());
                setChildIndex();
            }
        });
        llLocationContainer.addView(addView);
        setChildIndex();
    }

    /**
     * Rewrites every row's label and tag from its position: with three rows, tags become 0, 1, 2
     * and labels 删除, 删除, 增加. After row 1 is removed, the two remaining rows get tags 0 and 1.
     */
    private void setChildIndex() {
        int childCount = llLocationContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = llLocationContainer.getChildAt(i);
            TextView btnAddLocation = childAt.findViewById(R.id.btn_add_location);
            if ((i + 1) == childCount) {
                btnAddLocation.setText("增加");
            } else {
                btnAddLocation.setText("删除");
            }
            btnAddLocation.setTag(i);
        }
    }

    /**
     * Returns true when the picked day is today or later, false for a past day or a parse failure.
     * Both sides are reduced to midnight in the default time zone so only the calendar day counts.
     */
    private boolean isOvertime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date parse = format.parse(MessageFormat.format("{0}-{1}-{2}", paramYear + "", (paramMonth + 1) + "", paramDayOfMonth + ""));
            paramSelectTime = parse.getTime();

            long now = System.currentTimeMillis();
            Date date = new Date(now);
            // Formatting now and parsing it back drops the time of day, so picking today gives
            // equal values and is accepted.
            String nowDate = format.format(date);
            Date parseNow = format.parse(nowDate);
            long nowTime = parseNow.getTime();

            // For example, picking yesterday gives a selected time one day below nowTime, so the
            // toast shows and false is returned.
            if (nowTime > paramSelectTime) {
                ToastUtil.showShort(mContext, "所选时间不能是过去");
                return false;
            }
            return true;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks fields in a fixed order, toasting for the first empty one and stopping there. Only
     * emptiness after trim is tested, never format. text is reused for every field.
     */
    private boolean check() {
        String text = editCarNumber.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShort(mContext, "请输入车牌号");
            return false;
        }
        text = editGoodsMoney.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShort(mContext, "请输入货物价值");
            return false;
        }
        text = editGoodsName.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShort(mContext, "请输入货物名称");
            return false;
        }
        text = editGoodsWeight.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShort(mContext, "请输入货物重量");
            return false;
        }
        text = editInsuredName.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShort(mContext, "请输入被保险人姓名");
            return false;
        }
        text = editInsureTel.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShort(mContext, "请输入被保险人电话");
            return false;
        }
        text = editSaferName.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShort(mContext, "请输入保险人姓名");
            return false;
        }
        text = editWaybill.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShort(mContext, "请输入运单号");
            return false;
        }
        text = txtGoodsBaozhuang.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShort(mContext, "请选择包装类型");
            return false;
        }
        text = txtFrom.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShort(mContext, "请选择始发地");
            return false;
        }
        text = txtTo.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShort(mContext, "请选择目的地");
            return false;
        }
        // In this class txtTime gets text only from an accepted date pick; a rejected pick changes
        // only its hint.
        text = txtTime.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShort(mContext, "请选择起运时间");
            return false;
        }

        text = txtGoodsType.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShort(mContext, "请选择货物类型");
            return false;
        }
        return true;
    }
}
