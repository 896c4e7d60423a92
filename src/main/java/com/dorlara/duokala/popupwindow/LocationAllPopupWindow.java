/*
 * Shows a full-screen popup where a user picks a province and a city from two linked wheels. The
 * constructor sets up the popup window and reads the region asset, and the reader then calls init
 * to wire the wheels and buttons. A change on the province wheel goes through onChanged to
 * updateCities, which replaces the city items and resets the city wheel. A change on the city
 * wheel only refreshes mCurrentCity. The confirm button reads mCurrentProvince and mCurrentCity.
 * show dims the activity window and the dismiss listener undoes that.
 */
package com.dorlara.duokala.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dorlara.duokala.R;
import com.dorlara.duokala.bean.City;
import com.dorlara.duokala.utils.ADKSystemUtils;
import com.dorlara.duokala.view.wheel.OnWheelChangedListener;
import com.dorlara.duokala.view.wheel.WheelView;
import com.dorlara.duokala.view.wheel.adapters.ArrayWheelAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Two linked wheels (province, city) filled from the same asset and layout as LocationPopupWindow,
 * with the district wheel hidden. The first province is "全国", whose only city is "全国"; confirm
 * passes {province, city} to the listener, so choosing it gives {全国, 全国}.
 */
public class LocationAllPopupWindow extends PopupWindow implements OnWheelChangedListener {
    private String TAG = "LocationAllPopupWindow";

    /**
     * 全国
     */
    private static final String NAME_ALL = "全国";

    /**
     * Selection read by the confirm button, kept current by updateCities and updateCity whenever a
     * wheel's current item changes.
     */
    private City mCurrentProvince;
    private City mCurrentCity;

    /**
     * 省Model数组，第一项为"全国"
     */
    private City[] mProvinceDatas;
    /**
     * 键 = 省/直辖市 ； 值 = 城市
     */
    private Map<City, City[]> mCitiesDataMap = new HashMap<>();

    private Context mContext;

    private WheelView mViewProvince;
    private WheelView mViewCity;

    private OnChooseOverListener listener;

    public interface OnChooseOverListener {
        void onChoose(City[] citys);
    }

    /**
     * Full-screen content view. A tap that no child view consumes reaches the click listener set
     * on it and dismisses the popup.
     */
    private View root;

    /**
     * The context must be an AppCompatActivity, because show and backgroundAlpha cast it.
     */
    public LocationAllPopupWindow(final Context mContext) {
        this.mContext = mContext;

        root = View.inflate(mContext, R.layout.location_popupwindow, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.anim_popup_dir);
        setContentView(root);
        root.setOnClickListener(view -> {
            if (LocationAllPopupWindow.this.isShowing()) {
                dismiss();
            }
        });
        // Restoring alpha here undoes the dimming from show on every way of closing: cancel,
        // confirm, an outside tap or back.
        setOnDismissListener(() -> backgroundAlpha(1f));

        // If the asset cannot be read, the trace is printed and init never runs, so the wheels get
        // no items and the buttons get no listeners.
        try {
            readAssets();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取省市数据(regin_directory.json，省 -> 市 -> 区)，只用到省和市两级
     */
    private void readAssets() throws IOException {
        // The whole file is joined into one string without line breaks, which the JSON parser does
        // not need.
        InputStream in = mContext.getAssets().open("regin_directory.json");
        BufferedReader br = new BufferedReader(new InputStreamReader(in));

        StringBuilder response = new StringBuilder();
        String readLine;
        try {
            while ((readLine = br.readLine()) != null) {
                response.append(readLine);
            }
        } finally {
            // 关闭读取器及其下的资源流
            br.close();
        }
        // The top level must be a JSON array of province objects, each with a children list of
        // cities.
        JsonArray array = new JsonParser().parse(response.toString()).getAsJsonArray();
        Gson gson = new Gson();
        List<City> cityList = new ArrayList<>();
        // "全国"放在第一项，它的城市也只有"全国"
        City all = new City(NAME_ALL);
        cityList.add(all);
        // The map keys are the same City objects that sit in mProvinceDatas, so lookups in
        // updateCities find them by the exact instance.
        mCitiesDataMap.put(all, new City[]{new City(NAME_ALL)});
        for (JsonElement element : array) {
            City province = gson.fromJson(element, City.class);
            cityList.add(province);
            // Only the province's direct children, its cities, are kept, and their own children
            // (districts) are ignored.
            mCitiesDataMap.put(province, province.children.toArray(new City[province.children.size()]));
        }
        Log.e(TAG, "cityList：" + cityList.size());

        init(cityList);
    }

    private void init(List<City> cityList) {
        // The same array backs the province wheel, so a wheel index is also an index into this
        // array.
        mProvinceDatas = cityList.toArray(new City[cityList.size()]);

        mViewProvince = root.findViewById(R.id.id_province);
        mViewCity = root.findViewById(R.id.id_city);
        // 不选区县
        root.findViewById(R.id.id_district).setVisibility(View.GONE);

        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);

        mViewProvince.setViewAdapter(new ArrayWheelAdapter<>(mContext, mProvinceDatas));
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        // Setting an adapter does not notify listeners, so this explicit call fills the city wheel
        // and both current values for the initial province.
        updateCities();

        Button btnCancel = root.findViewById(R.id.btn_lp_cancel);
        btnCancel.setOnClickListener(view -> dismiss());

        Button btnConfirm = root.findViewById(R.id.btn_lp_confirm);
        btnConfirm.setOnClickListener(view -> {
            // Relies on updateCities having run in init, so both current values are set before any
            // click.
            Log.e(TAG, "当前选中:" + mCurrentProvince.name + "," + mCurrentCity.name);
            if (listener != null)
                listener.onChoose(new City[]{mCurrentProvince, mCurrentCity});
            dismiss();
        });
    }

    /**
     * 根据当前省更新城市，城市回到第一项
     */
    private void updateCities() {
        mCurrentProvince = mProvinceDatas[mViewProvince.getCurrentItem()];
        City[] citys = mCitiesDataMap.get(mCurrentProvince);
        mViewCity.setViewAdapter(new ArrayWheelAdapter<>(mContext, citys));
        // setViewAdapter has already clamped the old index without notifying. For example, with
        // old index 5 and 3 new cities it becomes 2. setCurrentItem(0) then notifies (2 to 0) only
        // when the index actually changes.
        mViewCity.setCurrentItem(0);
        // Covers the case where the city index was already 0, so setCurrentItem fired no
        // onChanged.
        updateCity();
    }

    private void updateCity() {
        // Every province is expected to have at least one city.
        mCurrentCity = mCitiesDataMap.get(mCurrentProvince)[mViewCity.getCurrentItem()];
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Both wheels share this listener, so the wheel that fired is told apart by reference.
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateCity();
        }
    }

    public void show(View anchor) {
        // The cast throws ClassCastException unless the context passed to the constructor is an
        // AppCompatActivity.
        ADKSystemUtils.hideKeyboard((AppCompatActivity) mContext);
        backgroundAlpha(0.7f);
        // The anchor only supplies the window. The panel is placed at the bottom with no offset.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        Window window = ((AppCompatActivity) mContext).getWindow();
        WindowManager.LayoutParams winLp = window.getAttributes();
        // Alpha runs from 0 to 1 and applies to the whole activity window behind the popup.
        winLp.alpha = bgAlpha;
        window.setAttributes(winLp);
    }

    public void setOnChooseOverListener(OnChooseOverListener listener) {
        this.listener = listener;
    }
}
