/*
 * Shows a full-screen popup with three linked wheels for choosing a province, city and district
 * from a JSON asset, and reports the chosen three to a listener. The constructor reads and parses
 * the asset, builds lookups from each province to its cities and from each city to its districts,
 * then wires and fills the wheels. Wheel changes cascade downward: a province change refills
 * cities and then districts, a city change refills districts, and a district change only updates
 * the current district. Showing dims the host window and dismissing restores it, so the context
 * must be an AppCompatActivity.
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

public class LocationPopupWindow extends PopupWindow implements OnWheelChangedListener {
    private String TAG = "LocationPopupWindow";
    /**
     * The current province, city and district, kept in step with the wheels; the confirm button
     * passes these three to the listener in that order.
     */
    private City mCurrentProvince;
    private City mCurrentCity;

    /**
     * 当前选中的地区
     */
    private City mCurrentDistrict;

    /**
     * 省Model数组
     */
    private City[] mProvinceDatas;
    /**
     * 键 = 省/直辖市 ； 值 = 城市
     */
    private Map<City, City[]> mCitiesDataMap = new HashMap<>();
    /**
     * 键 = 城市 ； 值 = 区、县
     */
    private Map<City, City[]> mDistrictDataMap = new HashMap<>();
    /**
     * 上下文
     */
    private Context mContext;

    /**
     * The three wheels, in province, city and district order; each reports its changes to this
     * popup's onChanged.
     */
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;

    private OnChooseOverListener listener;

    /**
     * Confirm callback; it receives a three-element array holding the province, city and district.
     */
    public interface OnChooseOverListener {
        void onChoose(City[] citys);
    }

    private View root;

    /**
     * Loads the data during construction, so the wheels are filled before the first show. If the
     * asset cannot be read, the IOException is only printed and the wheels get no data.
     */
    public LocationPopupWindow(final Context mContext) {
        this.mContext = mContext;

        root = View.inflate(mContext, R.layout.location_popupwindow, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.anim_popup_dir);
        setContentView(root);
        // A tap that reaches the root view closes the popup.
        root.setOnClickListener(view -> {
            if (LocationPopupWindow.this.isShowing()) {
                dismiss();
            }
        });
        // Undoes the 0.7 dim that show applies.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        try {
            readAssets();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the asset line by line and joins the lines with no separator, which JSON tolerates
     * because newlines are only whitespace between tokens. Each element of the top-level array
     * becomes one province City through Gson, and the list goes to init.
     */
    private void readAssets() throws IOException {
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
        String json = response.toString();
        // getAsJsonArray throws if the top-level JSON value is not an array.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        Gson gson = new Gson();
        List<City> cityList = new ArrayList<>();
        for (JsonElement element : array) {
            cityList.add(gson.fromJson(element, City.class));
        }
        Log.e(TAG, "cityList：" + cityList.size());

        init(cityList);
    }

    /**
     * Turns the province list into an array indexed like the province wheel, and fills the two
     * maps from each province's and each city's children. It then sets up the wheels and the
     * confirm button.
     */
    private void init(List<City> cityList) {
        mProvinceDatas = cityList.toArray(new City[cityList.size()]);
        // 处理各个省的城市
        for (int i = 0; i < mProvinceDatas.length; i++) {
            City province = mProvinceDatas[i];

            // Every province and every city needs a non-null children list, because size() is
            // called on it.
            City[] cities = province.children.toArray(new City[province.children.size()]);
            mCitiesDataMap.put(province, cities);
            for (int k = 0; k < cities.length; k++) {
                City city = cities[k];
                Log.e("dev",city.name+">>>"+city.children);
                City[] districts = city.children.toArray(new City[city.children.size()]);
                // 区域数据
                mDistrictDataMap.put(city, districts);
            }
        }
        initView();
        setUpData();

        Button btnConfirm = root.findViewById(R.id.btn_lp_confirm);
        // Sends the current selections, which setUpData sets first and onChanged keeps current.
        btnConfirm.setOnClickListener(view -> {
            Log.e(TAG, "当前选中:" + mCurrentProvince.name + "," + mCurrentCity.name + "," + mCurrentDistrict.name);
            if (listener != null)
                listener.onChoose(new City[]{mCurrentProvince, mCurrentCity, mCurrentDistrict});
            dismiss();
        });
    }

    private void initView() {
        mViewProvince = root.findViewById(R.id.id_province);
        mViewCity = root.findViewById(R.id.id_city);
        mViewDistrict = root.findViewById(R.id.id_district);

        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);

        Button btnCancel = root.findViewById(R.id.btn_lp_cancel);
        btnCancel.setOnClickListener(view -> dismiss());
    }

    /**
     * 设置数据
     */
    private void setUpData() {
        // Only the province wheel gets its adapter here; the city and district adapters follow
        // from the province wheel's current item in updateCities and updateAreas.
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<>(mContext, mProvinceDatas));

        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);

        // updateCities already ends by calling updateAreas, so this line refills the districts of
        // the same city again.
        updateCities();      // 显示城市
        updateAreas(); // 显示区

    }

    /**
     * 根据当前省更新城市
     */
    private void updateCities() {
        // The province wheel's index maps straight into mProvinceDatas; item 3, for example, is
        // the fourth parsed province. The city wheel is reset to item 0 before updateAreas, so the
        // districts shown belong to the first city.
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProvince = mProvinceDatas[pCurrent];
        // 当前省的城市列表
        City[] citys = mCitiesDataMap.get(mCurrentProvince);
        // A province with no map entry gets an empty city wheel.
        if (citys == null)
            citys = new City[]{};
        mViewCity.setViewAdapter(new ArrayWheelAdapter<>(mContext, citys));
        mViewCity.setCurrentItem(0);
        updateAreas();
    }

    /**
     * 根据当前城市更新区
     */
    private void updateAreas() {
        // Finds the city by the city wheel's index within the current province's array, then shows
        // that city's districts with the first one selected.
        int cCurrent = mViewCity.getCurrentItem();
        mCurrentCity = mCitiesDataMap.get(mCurrentProvince)[cCurrent];
        City[] areas = mDistrictDataMap.get(mCurrentCity);
        if (areas == null)
            areas = new City[]{};

        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<>(mContext, areas));
        mViewDistrict.setCurrentItem(0);

        mCurrentDistrict = areas[0];
        updateDistrict(0);

    }

    /**
     * 更新当前选中的区
     *
     * @param districtItem 当前选择区或县
     */
    private void updateDistrict(int districtItem) {

        // districtItem indexes the current city's district array, which matches the district
        // wheel's positions.
        City[] districts = mDistrictDataMap.get(mCurrentCity);
        mCurrentDistrict = districts[districtItem];

    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Picks the cascade by which wheel changed. oldValue is not read, and only the district
        // branch uses newValue, because the other branches read the wheels' current items.
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        } else if (wheel == mViewDistrict) {
            updateDistrict(newValue);
        }
    }

    /**
     * Hides the soft keyboard, dims the activity to 70% opacity, then shows the popup at the
     * bottom of the anchor's window.
     */
    public void show(View anchor) {
        ADKSystemUtils.hideKeyboard((AppCompatActivity) mContext);
        backgroundAlpha(0.7f);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Writes the alpha into the window's attributes and reapplies them, because changing the
        // returned params alone does not update the window; 1 is fully opaque.
        Window window = ((AppCompatActivity) mContext).getWindow();
        WindowManager.LayoutParams winLp = window.getAttributes();
        winLp.alpha = bgAlpha;
        window.setAttributes(winLp);
    }

    public void setOnChooseOverListener(OnChooseOverListener listener) {
        this.listener = listener;
    }
}
