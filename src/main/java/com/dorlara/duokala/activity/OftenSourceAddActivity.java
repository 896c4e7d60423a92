/*
 * Collects a freight listing from the user, checks it, and then either posts it as a signed order
 * request or caches it and opens an insurance list. The form can be prefilled from an Order passed
 * in the intent. The start and end locations, vehicle requirements and goods type are picked in
 * other activities, which report back through event-bus subscribers; each launch passes the
 * matching subscriber tag as an intent extra. Once both ends are known, each location result
 * recomputes the driving distance. On submit, check copies the views into the param fields,
 * createParamMap turns those fields into the request map, and createOrder signs and sends it.
 */
package com.dorlara.duokala.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.dorlara.duokala.R;
import com.dorlara.duokala.app.App;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.bean.City;
import com.dorlara.duokala.bean.EventBusAmapPair;
import com.dorlara.duokala.bean.GoodsData;
import com.dorlara.duokala.bean.Order;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.manager.AmapNavManager;
import com.dorlara.duokala.utils.ADKSystemUtils;
import com.dorlara.duokala.utils.CustomDialog;
import com.dorlara.duokala.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

import org.simple.eventbus.Subscriber;

/**
 * Form state lives in the param fields below. The event subscribers and dialogs fill some of them,
 * and check reads the rest back from the views just before they are sent.
 */
public class OftenSourceAddActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.txt_locationStart)
    TextView txtLocationStart;
    @BindView(R.id.txt_locationEnd)
    TextView txtLocationEnd;
    @BindView(R.id.edit_km)
    TextView txtKm;
    @BindView(R.id.txt_carType)
    TextView txtCarType;
    @BindView(R.id.rl_selectCarType)
    RelativeLayout rlSelectCarType;
    @BindView(R.id.txt_goodsType)
    TextView txtGoodsType;
    @BindView(R.id.rl_selectGoodsType)
    RelativeLayout rlSelectGoodsType;
    @BindView(R.id.edit_goodsWeight)
    EditText editGoodsWeight;
    @BindView(R.id.edit_goodsM3)
    EditText editGoodsM3;
    @BindView(R.id.txt_fillType)
    TextView txtFillType;
    @BindView(R.id.rl_fillType)
    View rlFillType;
    @BindView(R.id.txt_payType)
    TextView txtPayType;
    @BindView(R.id.rl_payType)
    View rlPayType;
    @BindView(R.id.edit_moneyFreight)
    EditText editMoneyFreight;
    @BindView(R.id.txt_moneyType)
    TextView txtMoneyType;
    @BindView(R.id.edit_moneyBond)
    EditText editMoneyBond;
    @BindView(R.id.txt_timeFillCar)
    TextView txtTimeFillCar;
    @BindView(R.id.txt_timeFillCar2)
    TextView txtTimeFillCar2;
    @BindView(R.id.img_setOftenSource)
    ImageView imgSetOftenSource;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.edit_des)
    EditText editDes;

    /**
     * Set only by the location events, never by the intent prefill.
     */
    private EventBusAmapPair paramPairFrom;
    private EventBusAmapPair paramPairTo;
    private double longitudeFrom;//出发经度
    private double latitudeFrom;//出发纬度
    private double longitudeTo;//到达经度
    private double latitudeTo;//到达纬度
    /**
     * Holds province, city and district, in that order. createParamMap reads indexes 0 to 2, so
     * any array stored here needs at least three entries.
     */
    private City[] cityArrFrom;
    private City[] cityArrTo;
    private String inputAddressFrom;
    private String inputAddressTo;
    private String paramKm;
    private String paramPhone;
    private GoodsData.Use_typeEntity paramUseType;
    private String paramGoodWeight;
    private String paramM3;
    /**
     * Starts as the per-vehicle unit. check compares this field against these exact literals to
     * choose how the total freight is computed.
     */
    private String paramFreightUnit = "元/车";
    private String paramFillCarTime;
    private String paramMoneyFreight;
    private String paramMoneyBond;
    private String paramDes;
    /**
     * Toggled between 0 and 1 by the checkbox image and sent unchanged as is_often.
     */
    private int isOften = 0;
    private String paramCarCount;
    private String paramWeightMin;
    private String paramWeightMax;
    private GoodsData.Goods_typeEntity paramGoodType;
    private String paramCarType;
    private String paramCarLength;
    private String paramFillCarType = "一装一卸";
    /**
     * The dialog's item index maps straight into this array, so the stored value is always one of
     * these literals.
     */
    String[] fillTypeArr = {"一装一卸", "一装两卸", "一装多卸", "两装一卸", "两装两卸", "多装多卸"};
    private String paramPayType = "卸货付运费";
    String[] payTypeArr = {"卸货付运费", "装车付运费", "现金加油卡", "回单付运费"};
    /**
     * paramMonth keeps the DatePicker's zero-based month. Every place that formats it adds 1.
     */
    int paramYear;
    int paramMonth;
    int paramDayOfMonth;
    private boolean overtime;
    private long paramSelectTime;
    private String paramFillCarTime2;
    /**
     * Shared by the start-hour and end-hour dialogs. showTimeStart recreates it, and showTimeEnd
     * appends to it.
     */
    private StringBuilder timeBuilder;
    private Order intentOrder;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_often_source_add;
    }


    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("常发货源");
        //如果有passorder数据
        Intent intent = getIntent();
        if (intent.hasExtra("Domain_Order")) {
            // Kept in a field because setIntentParamsAndUi reads the use type from intentOrder,
            // not from its own parameter.
            intentOrder = (Order) intent.getSerializableExtra("Domain_Order");
            setIntentParamsAndUi(intentOrder);
        }
    }

    @Override
    protected void initView() {
        // The extra carries the tag that onInputLocationStartSuccess subscribes to, so the picked
        // location comes back through that method.
        txtLocationStart.setOnClickListener(v -> {
            Intent intentAc = new Intent(mContext, InputLocationActivity.class);
            intentAc.putExtra("string_event_bus_key", "input_location_start_success_ac");
            startActivity(intentAc);
        });
        // Carries the tag of onInputLocationEndSuccess, the subscriber for the destination result.
        txtLocationEnd.setOnClickListener(v -> {
            Intent intentAc = new Intent(mContext, InputLocationActivity.class);
            intentAc.putExtra("string_event_bus_key", "input_location_end_success_ac");
            startActivity(intentAc);
        });
        // The result comes back as a positional list through onSelectCarTypeSuccess.
        rlSelectCarType.setOnClickListener(v -> {
            Intent intentAc = new Intent(mContext, SelectUseCarTypeActivity.class);
            intentAc.putExtra("string_event_bus_key", "select_use_car_type_success_ac");
            startActivity(intentAc);
        });
        // The picked goods type returns through onSelectGoodsTypeSuccess.
        rlSelectGoodsType.setOnClickListener(v -> {
            Intent intentAc = new Intent(mContext, SelectGoodsTypeActivity.class);
            intentAc.putExtra("string_event_bus_key", "select_goods_type_success_ac");
            startActivity(intentAc);
        });

        imgSetOftenSource.setOnClickListener(v -> {
            if (isOften == 0) {
                isOften = 1;
                imgSetOftenSource.setImageResource(R.drawable.circle_checkbox_blue);
            } else {
                isOften = 0;
                imgSetOftenSource.setImageResource(R.drawable.circle_checkbox_blue_nopress);
            }
        });
        //装卸货方式选择
        rlFillType.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setItems(fillTypeArr, (dialog, which) -> {
                paramFillCarType = fillTypeArr[which];
                txtFillType.setText(fillTypeArr[which]);
            });
            builder.create().show();
        });
        //付款方式选择
        rlPayType.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setItems(payTypeArr, (dialog, which) -> {
                paramPayType = payTypeArr[which];
                txtPayType.setText(payTypeArr[which]);
            });
            builder.create().show();
        });
        //计价单位
        txtMoneyType.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            // Only indexes 0 to 2 exist, and each writes the same literal to both the field and
            // the label, which keeps check's unit comparisons in line with what is shown.
            builder.setItems(new String[]{"元/车", "元/吨", "元/立方"}, (dialog, which) -> {
                if (which == 0) {
                    paramFreightUnit = "元/车";
                    txtMoneyType.setText("元/车");
                } else if (which == 1) {
                    paramFreightUnit = "元/吨";
                    txtMoneyType.setText("元/吨");
                } else if (which == 2) {
                    paramFreightUnit = "元/立方";
                    txtMoneyType.setText("元/立方");
                }
            });
            builder.create().show();
        });
        //装车时间
        txtTimeFillCar.setOnClickListener(v -> {
            // The dialog opens on the date that ADKSystemUtils.getCalendarDate returns in its
            // first three entries, in year, month, day order.
            int[] dates = ADKSystemUtils.getCalendarDate();
            DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, (view, year, month, dayOfMonth) -> {
                Log.e(TAG, MessageFormat.format("{0}年{1}月{2}日", year, month, dayOfMonth));
                paramYear = year;
                paramMonth = month;
                paramDayOfMonth = dayOfMonth;
                // isOvertime reads the three fields set just above, so they must be assigned
                // before this call.
                overtime = isOvertime();
                if (overtime) {
                    // The numbers are turned into strings first because MessageFormat would
                    // otherwise format them with locale grouping. For example, a year of 2,000
                    // would come out with a separator. A month index of 2 and day 5 give a date
                    // ending in "-3-5".
                    paramFillCarTime = MessageFormat.format("{0}-{1}-{2}", "" + year, "" + (month + 1), "" + dayOfMonth);//1-12,需要所以自加1
                    txtTimeFillCar.setText(paramFillCarTime);
                } else {
                    // On a past date, paramFillCarTime keeps its previous value, and isOvertime
                    // has already shown a toast.
                    txtTimeFillCar.setHint("所选时间不能为过去");
                }
            }, dates[0], dates[1], dates[2]);
            datePickerDialog.show();
        });
        txtTimeFillCar2.setOnClickListener(v -> {
            showTimeStart();
        });
    }

    /**
     * Runs the first of two chained dialogs. Picking a start hour here opens showTimeEnd, and the
     * range is stored only after an end hour is picked. Cancelling at either step leaves
     * paramFillCarTime2 unchanged.
     */
    private void showTimeStart() {
        //时间组合
        String[] hours = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00",
                "06:00", "07:00", "08:00", "09:00", "10:00", "11:00",
                "12:00", "13:00", "14:00", "15:00", "16:00", "17:00",
                "18:00", "19:00", "20:00", "21:00", "22:00", "23:00"
        };
        // The builder is reset on every launch, so repeated selections do not pile up text from
        // earlier attempts.
        timeBuilder = new StringBuilder();
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("选择装货起始时间");
        builder.setNegativeButton("取消", null);
        builder.setItems(hours, (dialog, which) -> {
            timeBuilder.append(hours[which]);
            showTimeEnd();
        });
        builder.create().show();
    }

    private void showTimeEnd() {
        String[] hours = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00",
                "06:00", "07:00", "08:00", "09:00", "10:00", "11:00",
                "12:00", "13:00", "14:00", "15:00", "16:00", "17:00",
                "18:00", "19:00", "20:00", "21:00", "22:00", "23:00"
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("选择装货结束时间");
        builder.setNegativeButton("取消", null);
        builder.setItems(hours, (dialog, which) -> {
            // Produces a range such as "08:00-17:00". check later splits it on "-" and uses only
            // the first part as the loading start.
            timeBuilder.append("-");
            timeBuilder.append(hours[which]);
            paramFillCarTime2 = timeBuilder.toString();
            txtTimeFillCar2.setText(paramFillCarTime2);
        });
        builder.create().show();
    }

    @Override
    protected void bodyMethod() {
        btnOk.setOnClickListener(v -> {
            // check also copies the form into the param fields, and both buttons below depend on
            // those values.
            if (!check()) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("您的货物价值较高，是否需要购买货物险，保险费由平台支付");
            builder.setNegativeButton("直接发布", (dialog, which) -> {
                // The progress dialog opened here is closed in both the success and error
                // callbacks of createOrder.
                CustomDialog.showProgressDialog(mContext);
                createOrder();
            });
            builder.setPositiveButton("去选择", (dialog, which) -> {
                //先缓存
                Map<String, String> paramMap = createParamMap();
                //缓存
                App.getInstance().putParam("publishSourceInfo", paramMap);
                Intent intentAc = new Intent(mContext, SafeListActivity.class);
                // Passes false under "boolean_false_data" to the insurance list.
                intentAc.putExtra("boolean_false_data", false);
                startActivity(intentAc);
            });
            builder.create().show();
        });
    }

    /**
     * Fills both the param fields and the views from a previous order so the user can repost it.
     * Mileage, weight, freight, deposit and phone go only into views here; check reads those views
     * back. The entrucking date and time are cleared, so the user must pick new ones.
     */
    private void setIntentParamsAndUi(Order order) {
        paramPhone = order.mobile;
        editPhone.setText(order.mobile);
        txtLocationStart.setText(order.from_province + order.from_city + order.from_district + order.from_address);
        txtLocationEnd.setText(order.to_province + order.to_city + order.to_district + order.to_address);
        // Throws NumberFormatException if the order's coordinate strings are not numeric. The
        // values feed caleDistance and createParamMap.
        longitudeFrom = Double.parseDouble(order.from_longitude);
        latitudeFrom = Double.parseDouble(order.from_latitude);
        longitudeTo = Double.parseDouble(order.to_longitude);
        latitudeTo = Double.parseDouble(order.to_latitude);
        inputAddressFrom = order.from_address;
        inputAddressTo = order.to_address;
        // Only names are filled in, because createParamMap uses just the name of each City.
        City cityFrom = new City();
        cityFrom.name = order.from_province;
        City cityFrom2 = new City();
        cityFrom2.name = order.from_city;
        City cityFrom3 = new City();
        cityFrom3.name = order.from_district;
        cityArrFrom = new City[]{cityFrom, cityFrom2, cityFrom3};
        City cityTo = new City();
        cityTo.name = order.to_province;
        City cityTo2 = new City();
        cityTo2.name = order.to_city;
        City cityTo3 = new City();
        cityTo3.name = order.to_district;
        cityArrTo = new City[]{cityTo, cityTo2, cityTo3};
        txtKm.setText(String.valueOf(order.mileage));
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the types with commas and then trims the trailing comma, so ["A","B"] becomes
        // "A,B". With an empty list, paramCarType keeps its previous value.
        for (int i = 0; i < order.vehicle_type_arr.size(); i++) {
            String vehicleType = order.vehicle_type_arr.get(i);
            stringBuilder.append(vehicleType);
            stringBuilder.append(",");
        }
        String carTypes = stringBuilder.toString();
        if (!TextUtils.isEmpty(carTypes)) {
            paramCarType = carTypes.substring(0, carTypes.length() - 1);
        }
        paramUseType = new GoodsData.Use_typeEntity();
        paramUseType.id = intentOrder.use_type;
        paramUseType.name = intentOrder.use_type_name;
        // A maximum of "99.9" shows only the minimum. For example, min 4.2 and max 9.6 give
        // "4.2米,9.6米", but min 4.2 and max 99.9 give "4.2米".
        if (!order.length_max.equals("99.9")) {
            paramCarLength = order.length_min + "米," + order.length_max + "米";

        } else {
            paramCarLength = order.length_min + "米";
        }
        paramWeightMin = order.load_min;
        paramWeightMax = order.load_max;
        paramCarCount = order.vehicle_usecount;
        String paramWeightStr = paramWeightMin + "吨~" + paramWeightMax + "吨";

        // Uses the same layout as onSelectCarTypeSuccess, so a prefilled order and a fresh
        // selection look the same.
        txtCarType.setText(MessageFormat.format("{0}、{1}、{2}\n{3}、共需{4}辆", paramUseType.name, paramCarType, paramCarLength, paramWeightStr, paramCarCount));
        stringBuilder = new StringBuilder();
        for (int i = 0; i < order.goods_type_arr.size(); i++) {
            String goodsType = order.goods_type_arr.get(i);
            stringBuilder.append(goodsType);
            stringBuilder.append(",");
        }
        String goodsTypes = stringBuilder.toString();
        if (!TextUtils.isEmpty(goodsTypes)) {
            goodsTypes = goodsTypes.substring(0, goodsTypes.length() - 1);
            txtGoodsType.setText(goodsTypes);
            // The rebuilt entity holds only the joined name, which is all that check and
            // createParamMap read.
            paramGoodType = new GoodsData.Goods_typeEntity();
            paramGoodType.name = goodsTypes;
        }
        editGoodsWeight.setText(order.weight);
        // The volume is shown only when it is non-empty and parses to a non-zero number. A stored
        // "0" leaves the field blank.
        if (!TextUtils.isEmpty(order.volume) && Float.parseFloat(order.volume) != 0) {
            editGoodsM3.setText(order.volume);
        }
        editMoneyFreight.setText(order.freight);
        txtMoneyType.setText(order.freight_unit);
        // The unit must match one of the three dialog literals for check's freight comparison to
        // pick the right branch.
        paramFreightUnit = order.freight_unit;
        editMoneyBond.setText(order.deposit);
        //重置日期时间
        txtTimeFillCar.setText("");
        txtTimeFillCar2.setText("");
        paramFillCarTime = null;
        paramFillCarTime2 = null;
    }

    /**
     * 判断当前选择的时间小于当前时间
     */
    private boolean isOvertime() {
        boolean isOvertime = false;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Parses the picked date at midnight. The current time goes through format and then
            // parse so it is cut to today's midnight too, which makes the comparison work at day
            // level.
            paramSelectTime = formatter.parse(MessageFormat.format("{0}-{1}-{2}", "" + paramYear, "" + (paramMonth + 1), "" + paramDayOfMonth)).getTime();
            long currentTimeMillis = System.currentTimeMillis();
            long currentDate = formatter.parse(formatter.format(new Date(currentTimeMillis))).getTime();
            // Returns true when the picked day is today or later, and false when it is earlier. A
            // ParseException also leaves the result false.
            isOvertime = (currentDate > paramSelectTime) ? false : true;
            if (!isOvertime) {
                ToastUtil.showShort(mContext, "装车时间不能早于当前时间");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isOvertime;
    }

    @Subscriber(tag = "input_location_start_success_ac")
    private void onInputLocationStartSuccess(EventBusAmapPair pairAmap) {
        // The picked location replaces any prefilled start. Reading cityArr indexes 0 to 2
        // requires the event's array to have three entries.
        paramPairFrom = pairAmap;
        cityArrFrom = pairAmap.cityArr;
        inputAddressFrom = pairAmap.inputAddress;
        longitudeFrom = pairAmap.longitude;
        latitudeFrom = pairAmap.latitude;
        Log.e(TAG, cityArrFrom[0].name + "," + cityArrFrom[1].name + "," + cityArrFrom[2].name);
        txtLocationStart.setText(cityArrFrom[0].name + cityArrFrom[1].name + cityArrFrom[2].name + inputAddressFrom);
        // Recomputes only if the destination is also known; otherwise caleDistance does nothing.
        caleDistance();
    }

    @Subscriber(tag = "input_location_end_success_ac")
    private void onInputLocationEndSuccess(EventBusAmapPair pairAmap) {
        // Mirrors the start handler for the destination.
        paramPairTo = pairAmap;
        cityArrTo = pairAmap.cityArr;
        inputAddressTo = pairAmap.inputAddress;
        longitudeTo = pairAmap.longitude;
        latitudeTo = pairAmap.latitude;
        Log.e(TAG, cityArrTo[0].name + "," + cityArrTo[1].name + "," + cityArrTo[2].name);
        txtLocationEnd.setText(cityArrTo[0].name + cityArrTo[1].name + cityArrTo[2].name + inputAddressTo);
        caleDistance();
    }

    private void caleDistance() {
        // The distance is computed once both ends are known, picked through events or prefilled
        // from an order, so changing either end of a prefilled order recomputes its mileage.
        if (cityArrFrom != null && cityArrTo != null) {
            AmapNavManager amapNavManager = AmapNavManager.getInstance(mContext);
            // The listener is set again on each call, so only the latest handler receives the
            // result. On an error, paramKm and the shown mileage keep their old values.
            amapNavManager.setOnCaleDistanceListener(new AmapNavManager.OnCaleDistanceListener() {
                @Override
                public void onCaleDriveRouteSuccess(float distance, long duration) {
                    // The distance is divided by 1000 and kept as text. For example, 12345 gives
                    // "12.345".
                    paramKm = "" + distance / 1000;
                    txtKm.setText(paramKm);
                }

                @Override
                public void onCaleDriveRouteError() {

                }
            });
            // LatLonPoint takes latitude first, then longitude.
            LatLonPoint start = new LatLonPoint(latitudeFrom, longitudeFrom);
            LatLonPoint end = new LatLonPoint(latitudeTo, longitudeTo);
            try {
                amapNavManager.caleDistance(start, end);
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }
    }

    @Subscriber(tag = "select_use_car_type_success_ac")
    private void onSelectCarTypeSuccess(List list) {
        // Relies on fixed positions in the list: 0 is the use type, 1 the vehicle types, 2 the
        // lengths, 3 and 4 the minimum and maximum load, and 5 the vehicle count. Wrong types at
        // any position fail the casts.
        paramUseType = (GoodsData.Use_typeEntity) list.get(0);
        List<GoodsData.Vehicle_typeEntity> vehicleTypeList = (List<GoodsData.Vehicle_typeEntity>) list.get(1);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < vehicleTypeList.size(); i++) {
            GoodsData.Vehicle_typeEntity vehicleTypeEntity = vehicleTypeList.get(i);
            stringBuilder.append(vehicleTypeEntity.name);
            stringBuilder.append(",");
        }
        paramCarType = stringBuilder.toString();
        // Trims the trailing comma that the loop appends after every name.
        paramCarType = paramCarType.substring(0, paramCarType.length() - 1);
        //车长名字
        List<GoodsData.Vehicle_lengthEntity> vehicleLengthList = (List<GoodsData.Vehicle_lengthEntity>) list.get(2);
        stringBuilder = new StringBuilder();
        for (int i = 0; i < vehicleLengthList.size(); i++) {
            GoodsData.Vehicle_lengthEntity entity = vehicleLengthList.get(i);
            stringBuilder.append(entity.name);
            stringBuilder.append("米");
            stringBuilder.append(",");
        }
        // Each length gets the 米 unit, so two lengths 4.2 and 6.8 give "4.2米,6.8米".
        paramCarLength = stringBuilder.toString();
        paramCarLength = paramCarLength.substring(0, paramCarLength.length() - 1);
        paramWeightMin = (String) list.get(3);
        paramWeightMax = (String) list.get(4);
        String paramWeightStr = paramWeightMin + "吨~" + paramWeightMax + "吨";
        paramCarCount = (String) list.get(5);
        txtCarType.setText(MessageFormat.format("{0}、{1}、{2}\n{3}、共需{4}辆", paramUseType.name, paramCarType, paramCarLength, paramWeightStr, paramCarCount));
    }

    @Subscriber(tag = "select_goods_type_success_ac")
    private void onSelectGoodsTypeSuccess(GoodsData.Goods_typeEntity entity) {
        // The whole entity is kept, but only its name is checked and sent.
        paramGoodType = entity;
        txtGoodsType.setText(MessageFormat.format("{0}", entity.name));
    }

    /**
     * 创建订单
     */
    public void createOrder() {
        //创建订单参数
        Map<String, String> paramMap = createParamMap();
        //签名
        String signParam = Signer.joinParams(paramMap);
        paramMap.put("sign", signParam);
        //加载
        getApiService().createOrder(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    // A result of 1 means success, and the screen closes after 500 ms. Any other
                    // result goes to the error manager along with the server message.
                    if (baseResponse.result == 1) {
                        ToastUtil.showShort(mContext, "发布成功");
                        finishDelayed(500);
                    } else {
                        mErrorManager.serverResponseErrorHandler(baseResponse.result, baseResponse.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });

    }

    /**
     * 货源创建参数
     */
    private Map<String, String> createParamMap() {
        // Expects check to have passed. The code dereferences cityArrFrom, cityArrTo, paramUseType
        // and paramGoodType, and check only guarantees the last two directly.
        Map<String, String> paramMap = new HashMap<>();
        // Concatenating with "" turns every value, including the doubles and the isOften int, into
        // the string form that the map requires.
        paramMap.put("mobile", "" + paramPhone);
        paramMap.put("from_province", "" + cityArrFrom[0].name);
        paramMap.put("from_city", "" + cityArrFrom[1].name);
        paramMap.put("from_district", "" + cityArrFrom[2].name);
        paramMap.put("from_address", "" + inputAddressFrom);
        paramMap.put("from_longitude", "" + longitudeFrom);
        paramMap.put("from_latitude", "" + latitudeFrom);
        paramMap.put("to_province", "" + cityArrTo[0].name);
        paramMap.put("to_city", "" + cityArrTo[1].name);
        paramMap.put("to_district", "" + cityArrTo[2].name);
        paramMap.put("to_address", "" + inputAddressTo);
        paramMap.put("to_longitude", "" + longitudeTo);
        paramMap.put("to_latitude", "" + latitudeTo);
        paramMap.put("mileage", "" + paramKm);
        paramMap.put("use_type", "" + paramUseType.id);
        paramMap.put("goods_type", "" + paramGoodType.name);
        paramMap.put("vehicle_type", "" + paramCarType);
        paramMap.put("vehicle_length", "" + paramCarLength);
        paramMap.put("weight", "" + paramGoodWeight);
        paramMap.put("volume", "" + paramM3);
        paramMap.put("freight", "" + paramMoneyFreight);
        paramMap.put("freight_unit", "" + paramFreightUnit);
        paramMap.put("deposit", "" + paramMoneyBond);
        paramMap.put("entrucking_date", "" + paramFillCarTime);
        paramMap.put("entrucking_time", "" + paramFillCarTime2);
        paramMap.put("is_often", "" + isOften);
        paramMap.put("remark", "" + paramDes);
        paramMap.put("load_min", "" + paramWeightMin);
        paramMap.put("load_max", "" + paramWeightMax);
        paramMap.put("vehicle_usecount", "" + paramCarCount);
        paramMap.put("dock_type", "" + paramFillCarType);
        paramMap.put("payment_type", "" + paramPayType);
        return paramMap;
    }

    @Subscriber(tag = "clean_data")
    private void cleanDataEvent(boolean isClean) {
        // Any clean_data event closes this screen, whatever boolean it carries.
        this.finish();
    }

    /**
     * Runs the checks in form order and stops at the first failure with a toast. It also stores
     * the view contents in the param fields, so createParamMap must only be called after this
     * returns true.
     */
    private boolean check() {
        ADKSystemUtils.hideKeyboard(OftenSourceAddActivity.this);//收起键盘
        paramPhone = editPhone.getText().toString();
        if (TextUtils.isEmpty(paramPhone)) {
            ToastUtil.showShort(mContext, "请输入电话号码");
            return false;
        }
        // Mileage is read from the view, which holds either the prefilled value or the last
        // computed distance. It is not validated.
        paramKm = txtKm.getText().toString();
        if (TextUtils.isEmpty(inputAddressFrom)) {
            ToastUtil.showShort(mContext, "请选择始发地");
            return false;
        }
        if (TextUtils.isEmpty(inputAddressTo)) {
            ToastUtil.showShort(mContext, "请选择目的地");
            return false;
        }

        if (paramGoodType == null || TextUtils.isEmpty(paramGoodType.name)) {
            ToastUtil.showShort(mContext, "请选择货物类型");
            return false;
        }

        if (paramUseType == null) {
            ToastUtil.showShort(mContext, "请选择用车要求");
            return false;
        }

        paramGoodWeight = editGoodsWeight.getText().toString();
        if (TextUtils.isEmpty(paramGoodWeight)) {
            ToastUtil.showShort(mContext, "请输入货物重量");
            return false;
        }
        //M3可填可不填
        paramFillCarType = txtFillType.getText().toString();
        if (TextUtils.isEmpty(paramFillCarType)) {
            ToastUtil.showShort(mContext, "请选择装卸方式");
            return false;
        }
        paramPayType = txtPayType.getText().toString();
        if (TextUtils.isEmpty(paramPayType)) {
            ToastUtil.showShort(mContext, "请选择付款方式");
            return false;
        }
        paramMoneyFreight = editMoneyFreight.getText().toString();
        if (TextUtils.isEmpty(paramMoneyFreight)) {
            ToastUtil.showShort(mContext, "请输入运费");
            return false;
        }
        paramMoneyBond = editMoneyBond.getText().toString();
        if (TextUtils.isEmpty(paramMoneyBond)) {
            ToastUtil.showShort(mContext, "请输入保证金");
            return false;
        }

        // Volume is optional except for the per-cubic-metre unit, which the freight comparison
        // below needs.
        paramM3 = editGoodsM3.getText().toString().trim();
        if ((paramFreightUnit.equals("元/立方")) && TextUtils.isEmpty(paramM3)) {
            ToastUtil.showLong(mContext, "计价单位为：元/立方。必须填写货物体积");
            return false;
        }
        // The deposit must not exceed the total freight. For the per-vehicle unit, the total is
        // the freight itself. For the per-ton unit, it is weight times freight, so 10 tons at 200
        // gives 2000, and a deposit of 2500 is rejected. For the per-cubic-metre unit, it is
        // volume times freight.
        if (paramFreightUnit.equals("元/车")) {
            if (Double.parseDouble(paramMoneyFreight) < Double.parseDouble(paramMoneyBond)) {
                ToastUtil.showShort(mContext, "定金不能大于运费");
                return false;
            }
        } else if (paramFreightUnit.equals("元/吨")) {
            if ((Double.parseDouble(paramGoodWeight) * Double.parseDouble(paramMoneyFreight)) < Double.parseDouble(paramMoneyBond)) {
                ToastUtil.showShort(mContext, "定金不能大于运费");
                return false;
            }
        } else {
            if ((Double.parseDouble(paramM3) * Double.parseDouble(paramMoneyFreight)) < Double.parseDouble(paramMoneyBond)) {
                ToastUtil.showShort(mContext, "定金不能大于运费");
                return false;
            }
        }

        if (TextUtils.isEmpty(paramFillCarTime)) {
            ToastUtil.showShort(mContext, "请输入装车日期");
            return false;
        }
        if (TextUtils.isEmpty(paramFillCarTime2)) {
            ToastUtil.showShort(mContext, "请输入装车时间");
            return false;
        }
        //判断，装车时间小于当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Combines the date with the start hour of the range, for example a date ending "-3-5" and
        // "08:00-17:00" give a stamp ending "-3-5 08:00". That stamp must not be earlier than now.
        // A parse failure also rejects the form.
        String[] fillTime = paramFillCarTime2.split("-");
        String selectTimeStamp = paramFillCarTime + " " + fillTime[0];
        try {
            long selectTime = formatter.parse(selectTimeStamp).getTime();
            if (System.currentTimeMillis() > selectTime) {
                ToastUtil.showShort(mContext, "装车时间不能早于当前时间");
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        // The description is optional and is read last, only after every required field has
        // passed.
        paramDes = editDes.getText().toString();
        return true;
    }

}
