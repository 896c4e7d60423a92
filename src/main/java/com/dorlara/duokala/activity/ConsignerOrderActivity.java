package com.dorlara.duokala.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlara.duokala.R;
import com.dorlara.duokala.activity.fragment.ConsignerOrderListCancelFragment;
import com.dorlara.duokala.activity.fragment.ConsignerOrderListDoingFragment;
import com.dorlara.duokala.activity.fragment.ConsignerOrderListFinishFragment;
import com.dorlara.duokala.activity.fragment.ConsignerOrderListOffFragment;
import com.dorlara.duokala.activity.fragment.ConsignerOrderListWaitFragment;
import com.dorlara.duokala.base.BaseActivity;

/**
 * The consigner's orders, one tab per state. A "string_type" extra holding a tab title (for
 * example "已取消") opens that tab first.
 */
public class ConsignerOrderActivity extends BaseActivity {

    ImageView imgBack;
    TextView txtTitle;
    ImageView imgRight1;
    TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * titles and fragments are parallel, in tab order.
     */
    private String[] titles = new String[]{"等待接单", "进行中", "已完成", "已取消", "已下架"};
    private Fragment[] fragments = new Fragment[]{
            new ConsignerOrderListWaitFragment(),
            new ConsignerOrderListDoingFragment(),
            new ConsignerOrderListFinishFragment(),
            new ConsignerOrderListCancelFragment(),
            new ConsignerOrderListOffFragment()
    };

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_consigner_order;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtTitle.setText("我的订单");
    }

    @Override
    protected void initView() {
        // Every page is kept alive: BaseFragment unbinds its views in onDestroyView and does not
        // bind them again, so a page whose view was destroyed would come back with null fields.
        viewPager.setOffscreenPageLimit(fragments.length - 1);
        viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager(), titles, fragments));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void bodyMethod() {
        String type = getIntent().getStringExtra("string_type");
        for (int i = 0; i < titles.length; i++) {
            if (titles[i].equals(type)) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    /**
     * Tab adapter over fixed fragments, shared with DriverOrderActivity.
     */
    static class OrderPagerAdapter extends FragmentPagerAdapter {

        private String[] titles;
        private Fragment[] fragments;

        OrderPagerAdapter(FragmentManager fm, String[] titles, Fragment[] fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
