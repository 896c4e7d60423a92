/*
 * Collects a freight shipment order from a form and posts it to the server. Click listeners set up
 * in initView open picker screens and dialogs, and the tags passed as "string_event_bus_key" are
 * the same tags the @Subscriber methods listen on, so picked values come back into the param
 * fields. When OK is pressed, check() copies the typed text into the same fields and validates it,
 * then createParamMap turns those fields into the request that createOrder signs and sends. The
 * start and end address handlers both call caleDistance, which runs only once both ends are known,
 * and clearData resets the form after a successful post or a "clean_data" event.
 */
package com.dorlara.duokala.activity.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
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
import com.dorlara.duokala.activity.CreateOrderSuccessActivity;
import com.dorlara.duokala.activity.InputLocationActivity;
import com.dorlara.duokala.activity.OftenSourceOfGoodsListActivity;
import com.dorlara.duokala.activity.SafeListActivity;
import com.dorlara.duokala.activity.SelectGoodsTypeActivity;
import com.dorlara.duokala.activity.SelectUseCarTypeActivity;
import com.dorlara.duokala.activity.WebViewActivity;
import com.dorlara.duokala.app.App;
import com.dorlara.duokala.base.BaseFragment;
import com.dorlara.duokala.bean.City;
import com.dorlara.duokala.bean.EventBusAmapPair;
import com.dorlara.duokala.bean.GoodsData;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.manager.AmapNavManager;
import com.dorlara.duokala.manager.SpManager;
import com.dorlara.duokala.utils.ADKSystemUtils;
import com.dorlara.duokala.utils.CustomDialog;
import com.dorlara.duokala.utils.ToastUtil;

import butterknife.BindView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

public class CreateOrderFragment extends BaseFragment {
    String receive_action = "CreateOrderFragment";
    @BindView(R.id.txt_rightText)
    TextView txtRightText;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.img_right1)
    ImageView imgRight1;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.txt_locationStart)
    TextView txtLocationStart;
    @BindView(R.id.txt_locationEnd)
    TextView txtLocationEnd;
    @BindView(R.id.rl_selectCarType)
    RelativeLayout rlSelectCarType;
    @BindView(R.id.txt_carType)
    TextView txtCarType;
    @BindView(R.id.rl_selectGoodsType)
    RelativeLayout rlSelectGoodsType;
    @BindView(R.id.txt_goodsType)
    TextView txtGoodsType;
    @BindView(R.id.edit_goodsWeight)
    EditText editGoodsWeight;
    @BindView(R.id.edit_goodsM3)
    EditText editGoodsM3;
    /**
     * Shows the route distance written by caleDistance and cleared by clearData; it is bound as a
     * TextView, so the user does not type into it.
     */
    @BindView(R.id.edit_km)
    TextView txtKm;
    @BindView(R.id.edit_moneyFreight)
    EditText editMoneyFreight;
    @BindView(R.id.txt_moneyType)
    TextView txtMoneyType;
    @BindView(R.id.edit_moneyBond)
    EditText editMoneyBond;
    @BindView(R.id.txt_timeFillCar)
    TextView txtTimeFillCar;
    @BindView(R.id.edit_des)
    EditText editDes;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.img_setOftenSource)
    ImageView imgSetOftenSource;
    @BindView(R.id.txt_xieyi1)
    TextView txtXieyi;
    @BindView(R.id.txt_timeFillCar2)
    TextView txtTimeFillCar2;
    @BindView(R.id.txt_fillType)
    TextView txtFillType;
    @BindView(R.id.rl_fillType)
    View rlFillType;
    @BindView(R.id.txt_payType)
    TextView txtPayType;
    @BindView(R.id.rl_payType)
    View rlPayType;

    /**
     * Flipped between 0 and 1 by the checkbox image and sent as "is_often".
     */
    private int isOften = 0;    // 1 是，0 否
    /**
     * Null until the matching address event arrives; caleDistance does nothing unless both pairs
     * are set.
     */
    private EventBusAmapPair paramPairFrom; // 地址信息实体类
    private EventBusAmapPair paramPairTo;
    /**
     * Holds the last result of isOvertime, which is true when the picked date is today or later.
     */
    private boolean overtime;  //是否超过当前时间
    /**
     * Read by index 0, 1 and 2 and sent as province, city and district, so each array needs at
     * least three entries.
     */
    private City[] cityArrFrom;
    private City[] cityArrTo;
    /**
     * check() treats an empty value here as "no address chosen yet".
     */
    private String inputAddressFrom, inputAddressTo;//详细地址，不包括省市区
    private GoodsData.Use_typeEntity paramUseType; //必须
    private GoodsData.Goods_typeEntity paramGoodType;//必须
    private String paramCarType, paramCarLength; //必须，车辆类型，车辆长度
    private double longitudeFrom, latitudeFrom;//起始地址的经纬度(必填)
    private double longitudeTo, latitudeTo;   //目的地地址的经纬度(必填)
    private String paramGoodWeight;//货物重量，必须
    private String paramKm;//运输距离
    private String paramM3;//货物立方
    private String paramMoneyFreight, paramMoneyBond;//必须，运费，定金,（单位:元）
    private String paramPhone;//必须，电话号
    private String paramDes;//可为空，备注
    /**
     * Midnight of the picked date in epoch milliseconds, written by isOvertime.
     */
    private long paramSelectTime;//用户选择时间
    /**
     * The date uses a month without zero padding, e.g. year Y, picker month 2, day 5 gives
     * "Y-3-5"; the time range looks like "08:00-10:00".
     */
    private String paramFillCarTime, paramFillCarTime2;//必须，装车日期,yyyy-M-d
                       // 装车时间2，HH:mm-HH:mm
    private String paramFreightUnit = "元/吨";//计价单位

    /**
     * Filled from positions 5, 3 and 4 of the car-type picker list.
     */
    private String paramCarCount, paramWeightMin, paramWeightMax;
    /**
     * Starts as the first entry of fillTypeArr; check() later re-reads it from txtFillType.
     */
    private String paramFillCarType = "一装一卸";   //装卸类型

    /**
     * Starts as the first entry of payTypeArr; check() later re-reads it from txtPayType.
     */
    private String paramPayType = "卸货付运费"; // 支付类型

    /**
     * Created fresh each time the start-time dialog opens, so one range never gets appended to an
     * older one.
     */
    private StringBuilder timeBuilder;//拼接装车时间段

    /**
     * The month is kept zero-based, as DatePickerDialog delivers it; the +1 is applied only when
     * it is formatted.
     */
    int paramYear;//年
    int paramMonth;//月
    int paramDayOfMonth;//day



    @Override
    protected int setLayoutResource() {
        return R.layout.fm_create_order;
    }

    @Override
    protected void initView() {
        txtHeadTitle.setText("发货");
        imgRight1.setVisibility(View.GONE);
        txtRightText.setText("常发货源");
        txtRightText.setVisibility(View.VISIBLE);
        txtRightText.setTextColor(ContextCompat.getColor
                (mContext,R.color.gradient_blue_dark));
        txtRightText.setOnClickListener(v -> {
            startActivity(new Intent(mContext,OftenSourceOfGoodsListActivity.class));
        });
        // The start picker is opened with "int_type" 1, while the end picker below gets no
        // "int_type"; each passes the tag its result handler listens on.
        txtLocationStart.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, InputLocationActivity.class);
            intent.putExtra("int_type",1);
            intent.putExtra("string_event_bus_key","input_location_start_success_fm");
            startActivity(intent);
        });
        txtLocationEnd.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, InputLocationActivity.class);
            intent.putExtra("string_event_bus_key","input_location_end_success_fm");
            startActivity(intent);
        });
        // The picked vehicle data comes back as a List to onSelectCarTypeSuccess.
        rlSelectCarType.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, SelectUseCarTypeActivity.class);
            intent.putExtra("string_event_bus_key", "select_use_car_type_success_fm");
            startActivity(intent);
        });
        // The picked goods type comes back to onSelectGoodsTypeSuccess.
        rlSelectGoodsType.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, SelectGoodsTypeActivity.class);
            intent.putExtra("string_event_bus_key", "select_goods_type_success_fm");
            startActivity(intent);
        });
        imgSetOftenSource.setOnClickListener(v -> {
            // Toggles the flag and swaps the checkbox image so both always agree; clearData resets
            // both to "no".
            if (isOften == 0){
                isOften = 1;
                imgSetOftenSource.setImageResource(R.drawable.circle_checkbox_blue);
            }else {
                isOften = 0;
                imgSetOftenSource.setImageResource(R.drawable.circle_checkbox_blue_nopress);
            }
        });
        rlFillType.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            // The picked label is written to both the field and txtFillType, and check() reads the
            // text view.
            builder.setItems(fillTypeArr, (di, i) -> {
                paramFillCarType = fillTypeArr[i];
                txtFillType.setText(fillTypeArr[i]);
            });
            builder.create().show();
        });
        rlPayType.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setItems(payTypeArr, (di, i) -> {
                paramPayType = payTypeArr[i];
                txtPayType.setText(payTypeArr[i]);
            });
            builder.create().show();
        });
        txtMoneyType.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            // The dialog index maps to the unit: 0 per ton, 1 per car, 2 per cubic metre.
            builder.setItems(new String[]{"元/吨", "元/车", "元/立方"}, (di, i) -> {
                if (i == 0){
                    paramFreightUnit = "元/吨";
                    txtMoneyType.setText("元/吨");
                }else if (i == 1){
                    paramFreightUnit = "元/车";
                    txtMoneyType.setText("元/车");
                }else if (i == 2){
                    paramFreightUnit = "元/立方";
                    txtMoneyType.setText("元/立方");
                }
            });
            builder.create().show();
        });
        txtTimeFillCar.setOnClickListener(v -> {
            // The picker opens on the three values returned here, used as year, month and day.
            int[] c = ADKSystemUtils.getCalendarDate();
            DatePickerDialog picker = new DatePickerDialog(mContext,
                    (datePicker, year, month, dayOfMonth) -> {
                        Log.e(TAG,MessageFormat.format("{0}年{1}月{2}日",year,month,dayOfMonth));
                        paramYear = year;//年
                        paramMonth = month;//月
                        paramDayOfMonth = dayOfMonth;//day
                        // For a past date paramFillCarTime keeps its previous value; setHint is
                        // only visible while the view has no text, so an earlier valid date stays
                        // on screen.
                        overtime = isOvertime(); //判断是否和当前的日期过去，过去了就直接return
                        if (overtime){
                            paramFillCarTime = MessageFormat.format("{0}-{1}-{2}",
                                    year + "",(month + 1) + "",dayOfMonth + "");
                            txtTimeFillCar.setText(paramFillCarTime);
                        }else {
                            txtTimeFillCar.setHint("所选时间不能为过去");
                        }
                    }, c[0], c[1], c[2]);
            picker.show();
        });
        // The loading time range is picked in two chained dialogs, start and then end.
        txtTimeFillCar2.setOnClickListener(v -> showTimeStart());
    }

    // 选择开始装车时间
    private void showTimeStart() {
        final String[] pickerValues = {"00:00","01:00","02:00","03:00","04:00",
                "05:00","06:00","07:00","08:00","09:00","10:00","11:00","12:00",
                "13:00","14:00","15:00","16:00","17:00",
                "18:00","19:00","20:00","21:00","22:00","23:00"};
        // Reset here so that a new start pick begins an empty range.
        timeBuilder = new StringBuilder();
        android.support.v7.app.AlertDialog.Builder builder = new
                android.support.v7.app.AlertDialog.Builder(mContext);
        builder.setTitle("选择装货起始时间");
        // Picking a start time appends it and opens the end dialog; cancelling leaves
        // paramFillCarTime2 unchanged.
        builder.setItems(pickerValues, (dialog, which) -> {
            timeBuilder.append(pickerValues[which]);
            showTimeEnd();
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }
    // 选择结束装车时间
    private void showTimeEnd() {
        final String[] pickerValues = {"00:00","01:00","02:00","03:00","04:00","05:00",
                "06:00","07:00","08:00","09:00","10:00","11:00","12:00","13:00","14:00",
                "15:00","16:00","17:00","18:00","19:00","20:00","21:00","22:00","23:00"};
        android.support.v7.app.AlertDialog.Builder builder = new
                android.support.v7.app.AlertDialog.Builder(mContext);
        builder.setTitle("选择装货结束时间");
        builder.setItems(pickerValues, (dialog, which) -> {
            // With start "08:00" and end "10:00" the result is "08:00-10:00"; check() later splits
            // on "-" and uses the first part.
            timeBuilder.append("-");
            timeBuilder.append(pickerValues[which]);
            paramFillCarTime2 = timeBuilder.toString();
            txtTimeFillCar2.setText(paramFillCarTime2);
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }
    /**
     * Options for the loading/unloading dialog; the first entry matches the field default.
     */
    String[] fillTypeArr = new String[]{"一装一卸","一装两卸","一装多卸",
                "两装一卸","两装两卸","多装多卸"};
    /**
     * Options for the payment dialog; the first entry matches the field default.
     */
    String[] payTypeArr = new String[]{"卸货付运费","装车付运费","现金加油卡","回单付运费"};
    @Override
    protected void otherMethod() {
        txtXieyi.setOnClickListener(v -> {
            Intent i = new Intent(mContext, WebViewActivity.class);
            // Opens the web page screen with index 2 for the agreement text.
            i.putExtra("int_index",2);
            startActivity(i);
        });
        btnOk.setOnClickListener(v -> {
            // Nothing is sent unless every check passes; check() also fills the param fields that
            // createParamMap reads.
            if (check()) {
                // 通过sp判断是否需要弹出保险提示dialog
                if (SpManager.isTPhone(mSetting)){
                    // The progress dialog opened here is closed in both the success and error
                    // callbacks of createOrder.
                    CustomDialog.showProgressDialog(mContext);
                    createOrder();
                }else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("您的货物价值较高，是否需要购买货物险，保险费由平台支付");
                    builder.setNegativeButton("直接发布",(dialog, which) -> {
                        CustomDialog.showProgressDialog(mContext);
                        createOrder();
                    });
                    builder.setPositiveButton("去选择",(dialog, which) -> {
                        // 先将要发布货源的参数存入App，然后跳转
                        Map<String, String> param = createParamMap();
                        App.getInstance().putParam("publishSourceInfo",param);
                        Intent intent = new Intent(mContext, SafeListActivity.class);
                        intent.putExtra("boolean_false_data",false);
                        startActivity(intent);
                    });
                    builder.create().show();
                }
            }
        });
    }

    // 判断选择的日期是否不早于当天
    private boolean isOvertime() {
        // Both the picked date and today are cut down to midnight, so picking today is accepted,
        // e.g. at 10:00 today both values equal today's midnight and true is returned. A parse
        // failure returns false, and a past date also shows a toast.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            paramSelectTime = format.parse(MessageFormat.format("{0}-{1}-{2}",
                    paramYear + "", (paramMonth + 1) + "",
                    paramDayOfMonth + "")).getTime();
            long date = System.currentTimeMillis();
            String dateFormat = format.format(new Date(date));
            // Formatting now and parsing it back drops the time of day.
            long currentTime = format.parse(dateFormat).getTime();//yyyy-MM-dd的时间
            if (currentTime > paramSelectTime) {
                ToastUtil.showShort(mContext,"装车时间不能早于当前时间");
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 选择出发地址
     */
    @Subscriber(tag = "input_location_start_success_fm")
    private void onInputLocationStartSuccess(EventBusAmapPair p){
        // Stores the start coordinates and city parts; the log and the label read cityArr[0..2],
        // so the event must carry three cities.
        paramPairFrom = p;
        cityArrFrom = p.cityArr;
        inputAddressFrom = p.inputAddress;
        longitudeFrom = p.longitude;
        latitudeFrom = p.latitude;
        Log.e(TAG,cityArrFrom[0].name + "," + cityArrFrom[1].name + "," +
                cityArrFrom[2].name);
        txtLocationStart.setText(cityArrFrom[0].name + cityArrFrom[1].name + cityArrFrom[2].name +
                inputAddressFrom);
        // The distance is recalculated from whichever ends are known each time an address changes.
        caleDistance();
    }
    /**
     * 选择目的地址
     */
    @Subscriber(tag = "input_location_end_success_fm")
    private void onInputLocationEndSuccess(EventBusAmapPair p){
        // Mirrors the start handler for the destination.
        paramPairTo = p;
        cityArrTo = p.cityArr;
        inputAddressTo = p.inputAddress;
        longitudeTo = p.longitude;
        latitudeTo = p.latitude;
        Log.e(TAG,cityArrTo[0].name + "," + cityArrTo[1].name + "," +
                cityArrTo[2].name);
        txtLocationEnd.setText(cityArrTo[0].name + cityArrTo[1].name + cityArrTo[2].name +
                inputAddressTo);
        caleDistance();
    }

    /**
     * 选择车辆信息
     */
    @SuppressWarnings("unchecked")
    @Subscriber(tag = "select_use_car_type_success_fm")
    private void onSelectCarTypeSuccess(List dataList){
        // The list positions are fixed: 0 use type, 1 vehicle type list, 2 length list, 3 minimum
        // weight, 4 maximum weight, 5 car count.
        paramUseType = (GoodsData.Use_typeEntity) dataList.get(0);
        // 车辆类型详情处理
        List<GoodsData.Vehicle_typeEntity> vehicleTypeList = (List<GoodsData.Vehicle_typeEntity>)
                dataList.get(1);
        StringBuilder carTypeBuilder = new StringBuilder();
        for (int i = 0 ; i < vehicleTypeList.size() ; i++ ){
            carTypeBuilder.append(vehicleTypeList.get(i).name);
            carTypeBuilder.append(",");
        }
        paramCarType = carTypeBuilder.toString(); // 厢式车,全封闭
        // Drops the trailing comma, e.g. names "A" and "B" build "A,B," and end up as "A,B".
        paramCarType = paramCarType.substring(0,paramCarType.length() - 1);
        // 车辆长度处理
        List<GoodsData.Vehicle_lengthEntity> vehicleLength = (List<GoodsData.
                Vehicle_lengthEntity>) dataList.get(2);
        StringBuilder carLengthBuilder = new StringBuilder();
        for (int i = 0; i < vehicleLength.size(); i++) {
            carLengthBuilder.append(vehicleLength.get(i).name);
            carLengthBuilder.append("米");
            carLengthBuilder.append(",");
        }
        paramCarLength = carLengthBuilder.toString(); // 6.8米,7.6米
        // Same trim for lengths, e.g. "6.8米,7.6米," becomes "6.8米,7.6米".
        paramCarLength = paramCarLength.substring(0,paramCarLength.length() - 1);

        // 重量
        paramWeightMin = (String) dataList.get(3);
        paramWeightMax = (String) dataList.get(4);
        // Used only for the label; the minimum and maximum are sent separately as load_min and
        // load_max.
        String paramWeight = paramWeightMin + "吨~" + paramWeightMax + "吨";
        // 数量
        paramCarCount = (String) dataList.get(5);
        // 合并展示所有数据
        txtCarType.setText(MessageFormat.format("{0}、{1}、{2}\n{3}、共需{4}辆",
                paramUseType.name,
                paramCarType,
                paramCarLength,
                paramWeight,
                paramCarCount));
    }

    /**
     * 选择发布货源货物信息
     */
    @Subscriber(tag = "select_goods_type_success_fm")
    private void onSelectGoodsTypeSuccess(GoodsData.Goods_typeEntity data){
        // check() rejects the order if this is null or its name is empty.
        paramGoodType = data;
        txtGoodsType.setText(MessageFormat.format("{0}",data.name));
    }

    /**
     * 计算出发点和目的地的距离并展示(单位：KM)
     */
    private void caleDistance(){
        // Runs only after both addresses are chosen.
        if (paramPairFrom != null && paramPairTo != null){
            AmapNavManager instance = AmapNavManager.getInstance(mContext);
            // A new listener is set on the shared instance before each calculation, so callbacks
            // update this form's current route.
            instance.setOnCaleDistanceListener(new AmapNavManager.OnCaleDistanceListener() {
                @Override
                public void onCaleDriveRouteSuccess(float distance, long duration) {
                    // The distance is in metres and is shown in km, e.g. 12345 becomes 12.345.
                    float km = distance / 1000;
                    paramKm = km + "";
                    txtKm.setText(paramKm);
                }

                @Override
                public void onCaleDriveRouteError() {
                    // A failed calculation must not leave the previous route's distance behind.
                    paramKm = null;
                    txtKm.setText("");
                }
            });
            // LatLonPoint takes latitude first, then longitude.
            LatLonPoint start = new LatLonPoint(paramPairFrom.latitude, paramPairFrom.longitude);
            LatLonPoint end = new LatLonPoint(paramPairTo.latitude, paramPairTo.longitude);
            try {
                instance.caleDistance(start,end);
            } catch (AMapException e) {
                e.printStackTrace();
                // A thrown exception clears the distance just as the error callback does.
                paramKm = null;
                txtKm.setText("");
            }
        }
    }

    // 创建参数map
    private Map<String, String> createParamMap(){
        // Each value is joined with "", so a field that is still null is sent as the text "null".
        // cityArrFrom, cityArrTo, paramUseType and paramGoodType must be non-null, or this throws.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("mobile",paramPhone + "");                 // 电话号，必须
        //起始地址必上传字段
        paramMap.put("from_province",cityArrFrom[0].name + "");//起始地址省(必填)
        paramMap.put("from_city",cityArrFrom[1].name + "");    //起始地址市(必填)
        paramMap.put("from_district",cityArrFrom[2].name +"");  //起始地址县(必填)
        paramMap.put("from_address",inputAddressFrom + "");     //起始地址(必填)
        paramMap.put("from_longitude",longitudeFrom + "");      //起始地址的经纬度(必填)
        paramMap.put("from_latitude",latitudeFrom + "");
        //目的地地址必上传字段
        paramMap.put("to_province",cityArrTo[0].name + "");  //目的地地址(必填)
        paramMap.put("to_city",cityArrTo[1].name + "");
        paramMap.put("to_district",cityArrTo[2].name +"");
        paramMap.put("to_address",inputAddressTo + "");
        paramMap.put("to_longitude",longitudeTo +"");        //目的地地址的经纬度(必填)
        paramMap.put("to_latitude",latitudeTo +"");
        // 其他数据
        paramMap.put("mileage", paramKm + "");//运输距离
        paramMap.put("use_type", paramUseType.id + ""); // 用车要求
        paramMap.put("goods_type", paramGoodType.name + "");    //货物类型，必须
        paramMap.put("vehicle_type", paramCarType + "");        // 车辆类型，必须
        paramMap.put("vehicle_length",paramCarLength + "");     // 车辆长度，必须
        paramMap.put("weight", paramGoodWeight + "");         //货物重量，必须
        paramMap.put("volume",paramM3 + "");               //货物立方
        paramMap.put("freight", paramMoneyFreight + ""); // 运费，必须，单位:元
        paramMap.put("freight_unit", paramFreightUnit + "");//计价单位
        paramMap.put("deposit", paramMoneyBond + "");    //定金（单位:元）
        paramMap.put("entrucking_date", paramFillCarTime + "");//装车日期
        paramMap.put("entrucking_time", paramFillCarTime2 + "");//装车时间2，HH:mm-HH:mm
        paramMap.put("is_often",isOften + ""); // 1 是，0 否，是否设置常用货源
        paramMap.put("remark",paramDes + "");     //可为空，备注
        paramMap.put("load_min", paramWeightMin + "");//重量-小
        paramMap.put("load_max", paramWeightMax + "");//重量-大
        paramMap.put("vehicle_usecount", paramCarCount + "");//车辆数量
        paramMap.put("dock_type", paramFillCarType + "");//装卸类型
        paramMap.put("payment_type", paramPayType + "");    // 支付方式
        return paramMap;
    }

    // 发布货源
    public void createOrder(){
        // The map is joined by Signer.joinParams before "sign" is added, so the sign value is not
        // part of its own input.
        Map<String, String> paramMap = createParamMap();
        String sortParam = Signer.joinParams(paramMap);
        paramMap.put("sign", sortParam);
        getApiService().createOrder(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only result 1 counts as success; that opens the success screen and clears
                    // the form, and any other result goes to mErrorManager with the server
                    // message.
                    if (response.result == 1){
                        Intent successIntent = new Intent(mContext, CreateOrderSuccessActivity.class);
                        startActivity(successIntent);
                        clearData();
                    }else {
                        mErrorManager.serverResponseErrorHandler(response.result,response.message);
                    }
                    // Closed in both branches so the progress dialog never stays open after a
                    // reply.
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext,"网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    // 信息填写完善
    private boolean check() {
        // Checks run in form order and the first failure shows a toast and returns false. Along
        // the way each typed value is copied into its param field.
        paramPhone = editPhone.getText().toString();
        if (TextUtils.isEmpty(paramPhone)){
            ToastUtil.showShort(mContext,"请输入电话号码");
            return false;
        }
        if (TextUtils.isEmpty(inputAddressFrom)){
            ToastUtil.showShort(mContext,"请选择始发地");
            return false;
        }
        if (TextUtils.isEmpty(inputAddressTo)){
            ToastUtil.showShort(mContext,"请选择目的地");
            return false;
        }
        // 货物类型
        if (paramGoodType == null || TextUtils.isEmpty(paramGoodType.name)){
            ToastUtil.showShort(mContext,"请选择货物类型");
            return false;
        }
        if (paramUseType == null){
            ToastUtil.showShort(mContext,"请选择用车要求");
            return false;
        }
        //货物重量数据检查
        paramGoodWeight = editGoodsWeight.getText().toString();
        if (TextUtils.isEmpty(paramGoodWeight)){
            ToastUtil.showShort(mContext,"请输入货物重量");
            return false;
        }
        //装卸方式
        paramFillCarType = txtFillType.getText().toString();
        if (TextUtils.isEmpty(paramFillCarType)){
            ToastUtil.showShort(mContext,"请选择装卸方式");
            return false;
        }
        //付款方式
        paramPayType = txtPayType.getText().toString();
        if (TextUtils.isEmpty(paramPayType)){
            ToastUtil.showShort(mContext,"请选择付款方式");
            return false;
        }
        // 运费和定金的数据检查
        paramMoneyFreight = editMoneyFreight.getText().toString();
        if (TextUtils.isEmpty(paramMoneyFreight)){
            ToastUtil.showShort(mContext,"请输入运费");
            return false;
        }
        paramMoneyBond = editMoneyBond.getText().toString();
        if (TextUtils.isEmpty(paramMoneyBond)){
            ToastUtil.showShort(mContext,"请输入定金");
            return false;
        }else {
            // 最低50元
            float moneyBondF = Float.parseFloat(paramMoneyBond);
            if (moneyBondF < 50){
                ToastUtil.showShort(mContext,"定金最低为50元");
                return false;
            }
        }

        // 计算运费，判断定金和运费的大小
        paramM3 = editGoodsM3.getText().toString().trim();
        // Volume is required only when pricing is per cubic metre.
        if (paramFreightUnit.equals("元/立方")){
            if (TextUtils.isEmpty(paramM3)){
                ToastUtil.showLong(mContext,"计价单位为：元/立方。必须填写货物体积");
                return false;
            }
        }
        if (paramFreightUnit.equals("元/车")){
            // Per car, the freight rate itself is the total and must be at least the deposit.
            double freight = Double.parseDouble(paramMoneyFreight);
            double deposit = Double.parseDouble(paramMoneyBond);
            if (freight < deposit){
                ToastUtil.showShort(mContext,"定金不能大于运费");
                return false;
            }
        }else if (paramFreightUnit.equals("元/吨")){
            // Per ton, the total is weight times rate, e.g. 10 t at 60 gives 600, and the deposit
            // may not exceed it.
            double weight = Double.parseDouble(paramGoodWeight);
            double paramMoney = weight * Double.parseDouble(paramMoneyFreight);
            double deposit = Double.parseDouble(paramMoneyBond);
            if (paramMoney < deposit){
                ToastUtil.showShort(mContext,"定金不能大于运费");
                return false;
            }
        }else {
            // 元/立方
            double freight =Double.parseDouble(paramM3) *  Double.parseDouble(paramMoneyFreight);
            double deposit = Double.parseDouble(paramMoneyBond);
            if (freight < deposit){
                ToastUtil.showShort(mContext,"定金不能大于运费");
                return false;
            }
        }

        //装车时间检查
        if (TextUtils.isEmpty(paramFillCarTime)){
            ToastUtil.showShort(mContext,"请输入装车日期");
            return false;
        }
        if (TextUtils.isEmpty(paramFillCarTime2)){
            ToastUtil.showShort(mContext,"请输入装车时间");
            return false;
        }else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // For "08:00-10:00", s[0] is "08:00", and it is joined to the date, e.g. "Y-3-5
            // 08:00". The single-digit month still parses with "MM".
            String[] s = paramFillCarTime2.split("-");
            String datetime = paramFillCarTime + " " + s[0];
            long time = 0;
            try {
                time = format.parse(datetime).getTime();
                long currentTime = System.currentTimeMillis();//当前时间
                // Unlike isOvertime, this compares with the exact current time, so a start hour
                // already passed today is rejected.
                if (currentTime > time){
                    ToastUtil.showShort(mContext,"装车时间不能早于当前时间");
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
        }
        //最后可选
        paramDes = editDes.getText().toString();
        return true;
    }

    /**
     * Lets other screens reset this form by posting the "clean_data" tag; the boolean value is
     * ignored.
     */
    @Subscriber(tag = "clean_data")
    private void cleanDataEvent(boolean b){
        clearData();
    }
    // 清空所有数据
    private void clearData() {
        // 清空控件内容
        editPhone.setText("");
        editDes.setText("");
        editGoodsM3.setText("");
        editGoodsWeight.setText("");
        txtKm.setText("");
        editMoneyBond.setText("");
        editMoneyFreight.setText("");
        txtLocationStart.setText("");
        txtLocationEnd.setText("");
        txtCarType.setText("");
        txtGoodsType.setText("");
        txtTimeFillCar.setText("");
        txtTimeFillCar2.setText("");
        // 其他数据置空
        paramPhone = null;
        paramDes = null;
        paramFillCarTime = null;
        paramFillCarTime2 = null;
        paramGoodType = null;
        paramGoodWeight = null;
        paramKm = null;
        paramM3 = null;
        paramUseType = null;
        paramCarLength = null;
        paramCarType = null;
        paramMoneyFreight = null;
        paramMoneyBond = null;
        paramYear = 0;//年
        paramMonth = 0;//月
        paramDayOfMonth = 0;//day
        isOften = 0;
        cityArrFrom = null;
        cityArrTo = null;
        inputAddressFrom = null;
        inputAddressTo = null;
        latitudeFrom = 0;
        latitudeTo = 0;
        longitudeFrom = 0;
        longitudeTo = 0;
        // 重置常用货源为否
        imgSetOftenSource.setImageResource(R.drawable.circle_checkbox_blue_nopress);
    }

}
