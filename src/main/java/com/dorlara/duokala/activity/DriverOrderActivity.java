/*
 * Shows the driver's orders as three tabs over fixed fragments and reuses ConsignerOrderActivity's
 * pager adapter. Unlike the consigner screen, it reads no extra to pick the first tab, so it
 * always opens on "进行中".
 */
package com.dorlara.duokala.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlara.duokala.R;
import com.dorlara.duokala.activity.fragment.DriverOrderListCancelFragment;
import com.dorlara.duokala.activity.fragment.DriverOrderListDoingFragment;
import com.dorlara.duokala.activity.fragment.DriverOrderListFinishFragment;
import com.dorlara.duokala.base.BaseActivity;

/**
 * The driver's orders in three tabs: in progress, completed and cancelled.
 */
public class DriverOrderActivity extends BaseActivity {

    ImageView imgBack;
    TextView txtTitle;
    ImageView imgRight1;
    TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * This array runs parallel to fragments: titles[i] labels fragments[i], so the two arrays must
     * change together and keep the same order.
     */
    private String[] titles = new String[]{"进行中", "已完成", "已取消"};
    private Fragment[] fragments = new Fragment[]{
            new DriverOrderListDoingFragment(),
            new DriverOrderListFinishFragment(),
            new DriverOrderListCancelFragment()
    };

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_driver_order;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtTitle.setText("我的订单");
    }

    @Override
    protected void initView() {
        // Every page is kept alive, as in ConsignerOrderActivity.
        viewPager.setOffscreenPageLimit(fragments.length - 1);
        // The adapter only indexes these arrays. getCount follows fragments.length, so titles
        // needs at least as many entries.
        viewPager.setAdapter(new ConsignerOrderActivity.OrderPagerAdapter(getSupportFragmentManager(), titles, fragments));
        // setupWithViewPager builds the tabs from the adapter's page titles, so it runs after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void bodyMethod() {

    }
}
