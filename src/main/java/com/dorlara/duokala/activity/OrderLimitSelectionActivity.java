/*
 * Shows a panel for choosing order filters: one use type, vehicle types and vehicle lengths, read
 * from a GoodsData in the intent and laid out in three grids. Each grid's adapter keeps the chosen
 * positions as decimal strings. The OK button turns those back into entities and posts them as a
 * three-item list on EventBus under "find_order_select_limit_success", and the reset button posts
 * true under "find_order_select_limit_clear". Each way out shown, back included, goes through
 * finishAc, which plays the exit animation and finishes 200 ms later with the system transition
 * turned off.
 */
package com.dorlara.duokala.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.base.ChooseBaseActivity;
import com.dorlara.duokala.bean.GoodsData;
import com.dorlara.duokala.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class OrderLimitSelectionActivity extends BaseActivity {

    View acRoot;
    View llLeftView;
    View scrollView;
    MyGridView myGridView1;
    MyGridView myGridView2;
    MyGridView myGridView3;
    View llRightView;
    Button btnReset;
    Button btnOk;

    /**
     * These lists start empty and are handed to the adapters before being filled, so the adapters
     * read the same list objects that initView later adds to.
     */
    private List<GoodsData.Use_typeEntity> dataList1 = new ArrayList<>();
    private List<GoodsData.Vehicle_typeEntity> dataList2 = new ArrayList<>();
    private List<GoodsData.Vehicle_lengthEntity> dataList3 = new ArrayList<>();

    private MyAdapter adapter1;
    private MyAdapter adapter2;
    private MyAdapter adapter3;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_order_limit_selection;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        startAnim();
        // The scroll view takes focus and stays invisible until initView has filled the grids.
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();
        scrollView.setVisibility(View.INVISIBLE);
        // Tapping llLeftView closes the screen the same animated way as back.
        llLeftView.setOnClickListener(v -> finishAc());
    }

    @Override
    protected void initView() {
        // Grid 1 allows at most one choice and grids 2 and 3 up to two, and only grid 2 passes
        // true for isLoop.
        adapter1 = new MyAdapter(1, dataList1, false);
        myGridView1.setAdapter(adapter1);
        myGridView1.setOnItemClickListener((parent, view, position, id) -> {
            // The position is stored as a string, so tapping the third cell records "2". The grid
            // is then redrawn so getView can recolor the cells.
            adapter1.chooseOne(position + "");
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

        // Expects a serialized GoodsData under "Domain_GoodsData". Its lists are copied into the
        // adapters' own lists, so notifying the adapters is enough to show them.
        GoodsData data = (GoodsData) getIntent().getSerializableExtra("Domain_GoodsData");

        dataList1.addAll(data.use_type);
        dataList2.addAll(data.vehicle_type);
        dataList3.addAll(data.vehicle_length);
        adapter1.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        adapter3.notifyDataSetChanged();
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bodyMethod() {
        btnReset.setOnClickListener(v -> {
            // Clears every grid's choices, tells listeners the filter is cleared and closes,
            // without posting a success payload.
            adapter1.removeAll();
            adapter2.removeAll();
            adapter3.removeAll();
            adapter1.notifyDataSetChanged();
            adapter2.notifyDataSetChanged();
            adapter3.notifyDataSetChanged();
            EventBus.getDefault().post(true, "find_order_select_limit_clear");
            finishAc();
        });

        btnOk.setOnClickListener(v -> {
            // Choose lists hold positions as strings, and each one is parsed back and used as an
            // index into the matching data list. Only the first entry of grid 1 is read, matching
            // its limit of one choice, and an empty list leaves use_type null.
            List chooseList = adapter1.getChooseList();
            GoodsData.Use_typeEntity use_type = null;
            if (chooseList.size() != 0) {
                int i = Integer.parseInt((String) chooseList.get(0));
                use_type = dataList1.get(i);
            }

            chooseList = adapter2.getChooseList();
            List<GoodsData.Vehicle_typeEntity> vehicleTypes = new ArrayList<>();
            if (chooseList.size() != 0) {
                for (int i = 0; i < chooseList.size(); i++) {
                    int index = Integer.parseInt((String) chooseList.get(i));
                    vehicleTypes.add(dataList2.get(index));
                }
            }
            chooseList = adapter3.getChooseList();
            List<GoodsData.Vehicle_lengthEntity> vehicleLengths = new ArrayList<>();
            if (chooseList.size() != 0) {
                for (int i = 0; i < chooseList.size(); i++) {
                    int index = Integer.parseInt((String) chooseList.get(i));
                    vehicleLengths.add(dataList3.get(index));
                }
            }
            // Payload order is fixed and read by position: 0 is the use type or null, 1 the
            // vehicle types, 2 the vehicle lengths; both lists may be empty. For example, choosing
            // positions 0 and 2 in grid 2 gives vehicleTypes = [dataList2[0], dataList2[2]], in
            // choose-list order.
            List<Object> all = new ArrayList<>();
            all.add(use_type);
            all.add(vehicleTypes);
            all.add(vehicleLengths);
            //进行通知
            EventBus.getDefault().post(all, "find_order_select_limit_success");
            finishAc();
        });
    }

    /**
     * Adapter for one grid over a raw list of GoodsData entities. The choice state is reached
     * through ChooseBaseActivity's chooseOne, isHave, getChooseList and removeAll, with isHave
     * returning -1 for an unchosen position.
     */
    class MyAdapter extends ChooseBaseActivity {

        private List dataList;

        MyAdapter(int chooseMaxNum, List dataList, boolean isLoop) {
            super(OrderLimitSelectionActivity.this.mContext, chooseMaxNum, isLoop);
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            // Items are read straight from dataList in getView and in the OK handler, not through
            // getItem or getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell reuses the ViewHolder stored in its tag, so views are looked up only
            // when a cell is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(OrderLimitSelectionActivity.this.mContext, R.layout.item_block_select, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Object o = dataList.get(position);
            // The entity class decides the label, and a length gets 米 appended, so a name of 4.2
            // shows as 4.2米. Any other object keeps whatever text the recycled cell already had.
            if (o instanceof GoodsData.Use_typeEntity) {
                GoodsData.Use_typeEntity s = (GoodsData.Use_typeEntity) o;
                holder.txtMessage.setText(s.name);
            } else if (o instanceof GoodsData.Vehicle_typeEntity) {
                GoodsData.Vehicle_typeEntity s = (GoodsData.Vehicle_typeEntity) o;
                holder.txtMessage.setText(s.name);
            } else if (o instanceof GoodsData.Vehicle_lengthEntity) {
                GoodsData.Vehicle_lengthEntity s = (GoodsData.Vehicle_lengthEntity) o;
                holder.txtMessage.setText(s.name + "米");
            }
            // The color is set on every call in both branches, so a recycled cell never keeps the
            // previous cell's chosen color.
            if (isHave(position + "") != -1) {
                holder.txtMessage.setTextColor(ContextCompat.getColor(OrderLimitSelectionActivity.this.mContext, R.color.gradient_blue_dark));
            } else {
                holder.txtMessage.setTextColor(ContextCompat.getColor(OrderLimitSelectionActivity.this.mContext, R.color.black_2));
            }
            return convertView;
        }

        class ViewHolder {
            TextView txtMessage;
            RelativeLayout rlBg;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    /*
    *   酷炫进入动画
    */
    private void startAnim() {
        Animation imgAnim = AnimationUtils.loadAnimation(this, R.anim.transparent_in);
        // setFillAfter keeps each view at the animation's end state instead of snapping back when
        // the animation ends.
        imgAnim.setFillAfter(true);
        acRoot.startAnimation(imgAnim);

        imgAnim = AnimationUtils.loadAnimation(this, R.anim.right_in);
        imgAnim.setFillAfter(true);
        llRightView.startAnimation(imgAnim);
    }

    /*
    *   酷炫退出动画
    */
    private void finishAnim() {
        Animation imgAnim = AnimationUtils.loadAnimation(mContext, R.anim.transparent_out);
        imgAnim.setFillAfter(true);
        acRoot.startAnimation(imgAnim);

        imgAnim = AnimationUtils.loadAnimation(mContext, R.anim.right_out);
        imgAnim.setFillAfter(true);
        llRightView.startAnimation(imgAnim);
    }

    /**
     * The exit animations start now, and finish runs on a Handler 200 ms later, which gives them
     * time to play before the activity closes.
     */
    private void finishAc() {
        finishAnim();
        //动画结束后再finish
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                OrderLimitSelectionActivity.this.finish();
            }
        }, 200L);
    }

    @Override
    public void finish() {
        super.finish();
        //去掉系统默认的finish动画
        overridePendingTransition(0, 0);
    }

    /*
    *   拦截返回键再执行动画
    */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never closes the activity without the
        // animation.
        finishAc();
    }

}
