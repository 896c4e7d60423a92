/*
 * Loads the use types, vehicle types and vehicle lengths from getGoodsData into three selectable
 * grids, and keeps the form invisible until they arrive. Each grid's adapter holds the same list
 * object that the loader fills, so addAll followed by notifyDataSetChanged is enough to show the
 * items. Selections are kept as position strings in the adapters. On submit they are parsed back
 * into entities, packed with the three text inputs into one positional list and posted under the
 * caller's tag, and then the screen closes.
 */
package com.dorlara.duokala.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.base.ChooseBaseActivity;
import com.dorlara.duokala.bean.GoodsData;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.http.response.HttpResponse;
import com.dorlara.duokala.utils.CustomDialog;
import com.dorlara.duokala.utils.ToastUtil;
import com.dorlara.duokala.view.MyGridView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 用车要求: use type, vehicle types, vehicle lengths, load range and vehicle count. Everything is
 * required, and the choice is posted under the "string_event_bus_key" tag the caller passed.
 */
public class SelectUseCarTypeActivity extends BaseActivity {

    ImageView imgBack;
    TextView txtHeadTitle;
    View scrollView;
    MyGridView myGridView1;
    MyGridView myGridView2;
    MyGridView myGridView3;
    EditText editCarWeightMin;
    EditText editCarWeightMax;
    EditText editCarNumber;
    Button btnOk;

    /**
     * These lists start empty and are filled only by getDataFromServer. The adapters read them by
     * reference, so they must not be replaced with new list objects.
     */
    private List<GoodsData.Use_typeEntity> dataList1 = new ArrayList<>();
    private List<GoodsData.Vehicle_typeEntity> dataList2 = new ArrayList<>();
    private List<GoodsData.Vehicle_lengthEntity> dataList3 = new ArrayList<>();

    private MyAdapter adapter1;
    private MyAdapter adapter2;
    private MyAdapter adapter3;
    /**
     * This is the EventBus tag the result is posted under. It is read once in initHeadView and is
     * null if the caller passed no extra.
     */
    private String intentEventBusKey;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_select_use_car_type;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("用车要求");
        intentEventBusKey = getIntent().getStringExtra("string_event_bus_key");
        // Hidden until getGoodsData has filled the grids.
        scrollView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initView() {
        // Selections are position strings, as in OrderLimitSelectionActivity.
        adapter1 = new MyAdapter(1, dataList1, true);
        myGridView1.setAdapter(adapter1);
        myGridView1.setOnItemClickListener((parent, view, position, id) -> {
            // position + "" turns the tapped index into the string key that chooseOne and isHave
            // work with, so position 3 becomes "3". The submit handler turns it back with
            // Integer.parseInt.
            adapter1.chooseOne(position + "");
            // The redraw lets getView recolour every cell to match the new selection.
            adapter1.notifyDataSetChanged();
        });

        adapter2 = new MyAdapter(2, dataList2, true);
        myGridView2.setAdapter(adapter2);
        myGridView2.setOnItemClickListener((parent, view, position, id) -> {
            adapter2.chooseOne(position + "");
            adapter2.notifyDataSetChanged();
        });

        adapter3 = new MyAdapter(2, dataList3, false);
        myGridView3.setAdapter(adapter3);
        myGridView3.setOnItemClickListener((parent, view, position, id) -> {
            adapter3.chooseOne(position + "");
            adapter3.notifyDataSetChanged();
        });

        btnOk.setOnClickListener(v -> {
            // Each list holds position strings into the matching dataList.
            List<String> chooseList1 = adapter1.getChooseList();
            List<String> chooseList2 = adapter2.getChooseList();
            List<String> chooseList3 = adapter3.getChooseList();
            String weightMin = editCarWeightMin.getText().toString().trim();
            String weightMax = editCarWeightMax.getText().toString().trim();
            String carNumber = editCarNumber.getText().toString().trim();
            // The checks run in field order, and the first failure shows a toast and returns
            // without posting anything.
            if (chooseList1.size() == 0) {
                ToastUtil.showShort(mContext, "请选择用车类型");
                return;
            }
            if (chooseList2.size() == 0) {
                ToastUtil.showShort(mContext, "请选择车型");
                return;
            }
            if (chooseList3.size() == 0) {
                ToastUtil.showShort(mContext, "请选择车长");
                return;
            }
            // Both bounds are required. They are passed on as typed strings, without being parsed
            // or compared.
            if (TextUtils.isEmpty(weightMin) || TextUtils.isEmpty(weightMax)) {
                ToastUtil.showShort(mContext, "请输入载重范围");
                return;
            }
            if (TextUtils.isEmpty(carNumber)) {
                ToastUtil.showShort(mContext, "请输入车辆数量");
                return;
            }

            // Positions are mapped back to entities in list order, so a selection of "0" and "2"
            // yields dataList2 elements 0 and 2.
            List<GoodsData.Vehicle_typeEntity> vehicleTypes = new ArrayList<>();
            for (String s : chooseList2) {
                vehicleTypes.add(dataList2.get(Integer.parseInt(s)));
            }
            List<GoodsData.Vehicle_lengthEntity> vehicleLengths = new ArrayList<>();
            for (String s : chooseList3) {
                vehicleLengths.add(dataList3.get(Integer.parseInt(s)));
            }
            // Read by position in CreateOrderFragment and OftenSourceAddActivity: 0 use type, 1
            // vehicle types, 2 vehicle lengths (both non-empty), 3 min load, 4 max load, 5 count.
            List<Object> all = new ArrayList<>();
            // Only the first chosen use type is read.
            all.add(dataList1.get(Integer.parseInt(chooseList1.get(0))));
            all.add(vehicleTypes);
            all.add(vehicleLengths);
            all.add(weightMin);
            all.add(weightMax);
            all.add(carNumber);
            // Only subscribers registered for the caller's tag receive the list. The screen
            // finishes right after posting.
            EventBus.getDefault().post(all, intentEventBusKey);
            finish();
        });
    }

    @Override
    protected void bodyMethod() {
        // The dialog is closed in both of getDataFromServer's callbacks.
        CustomDialog.showProgressDialog(mContext);
        getDataFromServer();
    }

    public void getDataFromServer() {
        Map<String, String> map = new HashMap<>();
        map.put("sign", Signer.joinParams(map));
        getApiService().getGoodsData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (HttpResponse<GoodsData> response) -> {
                            if (response.result == 1) {
                                // The three lists are appended to, not replaced. bodyMethod calls
                                // this once, so they start empty.
                                dataList1.addAll(response.data.use_type);
                                dataList2.addAll(response.data.vehicle_type);
                                dataList3.addAll(response.data.vehicle_length);
                                adapter1.notifyDataSetChanged();
                                adapter2.notifyDataSetChanged();
                                adapter3.notifyDataSetChanged();
                                // The form becomes visible only on success; after an error
                                // response or a network error it stays invisible.
                                scrollView.setVisibility(View.VISIBLE);
                            } else {
                                mErrorManager.serverResponseErrorHandler(
                                        response.result, response.message);
                            }
                            CustomDialog.closeProgressDialog();
                        },
                        e -> {
                            e.printStackTrace();
                            ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                            CustomDialog.closeProgressDialog();
                        });
    }

    /**
     * A grid adapter over one of the three lists. The selection state, chooseOne, isHave and
     * getChooseList come from the superclass and are keyed by position strings.
     */
    class MyAdapter extends ChooseBaseActivity {

        /**
         * This is a raw List because the adapter serves all three entity types; getView checks
         * each item's type.
         */
        private List dataList;

        MyAdapter(int chooseMaxNum, List dataList, boolean isLoop) {
            super(SelectUseCarTypeActivity.this.mContext, chooseMaxNum, isLoop);
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            // The click listeners and the submit work by position and read dataList directly, so
            // getItem and getItemId just return fixed values.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as it is, and only its text and colour are reset below.
            if (convertView == null) {
                convertView = View.inflate(SelectUseCarTypeActivity.this.mContext, R.layout.item_block_select, null);
            }
            TextView txtMessage = convertView.findViewById(R.id.txt_message);
            // Lengths get a metre suffix, e.g. "4.2" shows as "4.2米".
            Object o = dataList.get(position);
            if (o instanceof GoodsData.Use_typeEntity) {
                txtMessage.setText(((GoodsData.Use_typeEntity) o).name);
            } else if (o instanceof GoodsData.Vehicle_typeEntity) {
                txtMessage.setText(((GoodsData.Vehicle_typeEntity) o).name);
            } else if (o instanceof GoodsData.Vehicle_lengthEntity) {
                txtMessage.setText(((GoodsData.Vehicle_lengthEntity) o).name + "米");
            }
            // isHave returns -1 for a position that is not chosen. Chosen cells use
            // gradient_blue_dark and the rest use black_2, so every cell gets a colour whether it
            // is new or recycled.
            if (isHave(position + "") != -1) {
                txtMessage.setTextColor(ContextCompat.getColor(SelectUseCarTypeActivity.this.mContext, R.color.gradient_blue_dark));
            } else {
                txtMessage.setTextColor(ContextCompat.getColor(SelectUseCarTypeActivity.this.mContext, R.color.black_2));
            }
            return convertView;
        }
    }
}
