/*
 * Loads the wallet from wallet_info and, only after that succeeds, reloads the points log. Both
 * requests run again on every onStart and on pull-to-refresh. The loaded Wallet is kept in the
 * wallet field: the cash withdrawal entry passes its balance as it is, while the points entry
 * converts the points to yuan first. Both entries open WithdrawActivity and tell the modes apart
 * with the withdraw extra. The refresh indicator is turned on before a load and switched off
 * wherever the request chain ends: after the log reply, or at the wallet request if that one
 * fails.
 */
package com.dorlara.duokala.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.bean.Wallet;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.manager.SwipeRefreshLayoutManager;
import com.dorlara.duokala.utils.ToastUtil;
import com.dorlara.duokala.view.recyclerview.RecyclerViewConfig;
import com.dorlara.duokala.view.recyclerview.RecyclerViewConfigAdapter;
import com.dorlara.duokala.view.recyclerview.RecyclerViewConfigAdapter.FooterViewStatus;
import com.dorlara.duokala.view.recyclerview.horizontalItemDrawDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的钱包: balance and points from wallet_info, the points log from integral_log. The balance
 * is withdrawn as cash; the points are exchanged in WithdrawActivity's integral mode.
 */
public class WalletActivity extends BaseActivity {

    ImageView imgBack;
    TextView txtTitle;
    ImageView imgRight1;
    LinearLayout llmoney;
    LinearLayout ll_integral;
    TextView txtMyMoney;
    Button btnWithdraw;
    TextView txt_myIntegral;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    /**
     * The adapter gets this list through the config, so getLogList changes it in place and then
     * notifies the adapter.
     */
    private List<Wallet.ListEntity> dataList = new ArrayList<>();
    private RecyclerViewConfigAdapter adapter;
    /**
     * Null until wallet_info has answered; the withdraw entries do nothing before that.
     */
    private Wallet wallet;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_wallet;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtTitle.setText("我的钱包");
    }

    @Override
    protected void initView() {
        initRecyclerView();
        //提现
        btnWithdraw.setOnClickListener(v -> {
            // Taps before the first successful wallet_info reply are ignored.
            if (wallet == null) {
                return;
            }
            Intent intent = new Intent(mContext, WithdrawActivity.class);
            // withdraw 0 selects the cash mode, and the balance goes in unchanged as the money
            // string.
            intent.putExtra("string_money", wallet.account_balance);
            intent.putExtra("withdraw", 0);
            startActivity(intent);
        });
        //积分兑换: WithdrawActivity takes yuan and sends ten points per yuan, so the points are
        // offered as their value in yuan, e.g. 55 points as "5.5".
        ll_integral.setOnClickListener(v -> {
            if (wallet == null) {
                return;
            }
            Intent intent = new Intent(mContext, WithdrawActivity.class);
            intent.putExtra("string_money", String.valueOf(wallet.integral / 10.0));
            intent.putExtra("withdraw", 1);
            startActivity(intent);
        });
    }

    @Override
    protected void bodyMethod() {

    }

    /**
     * Reloads on every start, so the amounts are current after returning from a withdrawal.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The indicator turned on here is switched off in whichever callback ends the chain.
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getDataFromServer();
    }

    private void initRecyclerView() {
        RecyclerViewConfig config = new RecyclerViewConfig();
        // The same dataList object is handed to the config, so rows come from what getLogList puts
        // into it.
        config.addLayoutManager(new LinearLayoutManager(mContext))
                .addSwipeRefreshLayout(swipeRefreshLayout)
                .addRecyclerView(recyclerView)
                .addDataList(dataList)
                .isShowDivider(true)
                .addItemDecoration(new horizontalItemDrawDecoration(mContext, 1))
                // Both replies come whole, without paging.
                .isShowFooterMore(false)
                .addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
                    @Override
                    public void onItemClick(View v, int position) {

                    }

                    @Override
                    public boolean onItemLongClick(View v, int position) {
                        return false;
                    }

                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh runs the full chain again, wallet first and then the
                        // log.
                        getDataFromServer();
                    }

                    @Override
                    public void onLoadingMore() {

                    }

                    @Override
                    public void onFooterItemClick() {

                    }
                });
        adapter = new MyListAdapter(mContext);
        // The config has to be set before showList, which builds the list from it.
        adapter.setConfig(config);
        adapter.showList();
    }

    /**
     * 钱包信息, then the points log.
     */
    public void getDataFromServer() {
        Map<String, String> params = new HashMap<>();
        params.put("sign", Signer.joinParams(params));
        getApiService().getWalletInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        // wallet changes only on success, so after a failed refresh the buttons
                        // keep using the earlier wallet.
                        wallet = response.data;
                        txtMyMoney.setText(wallet.account_balance + "元");
                        txt_myIntegral.setText("" + wallet.integral);
                        // The log is requested only after the wallet succeeds; on this path
                        // getLogList stops the indicator.
                        getLogList();
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                        // getLogList will not run after a failure, so the indicator is stopped
                        // here.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    swipeRefreshLayout.setRefreshing(false);
                });
    }

    /**
     * 积分明细. A failed reply keeps the rows already shown.
     */
    private void getLogList() {
        Map<String, String> params = new HashMap<>();
        params.put("sign", Signer.joinParams(params));
        getApiService().integralLog(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        // The rows are cleared first so a refresh replaces them instead of
                        // appending. A null data or list leaves the log empty.
                        dataList.clear();
                        if (response.data != null && response.data.list != null) {
                            dataList.addAll(response.data.list);
                        }
                        adapter.notifyDataSetChanged();
                        // An empty log shows the NO_DATA footer with "暂无明细"; otherwise the footer
                        // shows NO_MORE.
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(FooterViewStatus.NO_DATA, "暂无明细");
                        } else {
                            adapter.changeFooterStatus(FooterViewStatus.NO_MORE);
                        }
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    swipeRefreshLayout.setRefreshing(false);
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    swipeRefreshLayout.setRefreshing(false);
                });
    }

    /**
     * This adapter draws one row per log entry, reading dataList by position.
     */
    class MyListAdapter extends RecyclerViewConfigAdapter {

        MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getVisibleItemType(int position) {
            // Every visible row uses the same item type.
            return VIEW_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.item_wallet_log, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            Wallet.ListEntity entity = dataList.get(position);
            holder.txtTitle.setText(entity.remark);
            // The time is shown exactly as the server sent it.
            holder.txtTime.setText(entity.create_time);
            // is_income 2 is a withdrawal or a spend; 1 (income) and 3 (top-up) add.
            holder.txtMoney.setText((entity.is_income == 2 ? "-" : "+") + entity.integral);
            return viewHolder;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtTitle;
            TextView txtTime;
            TextView txtMoney;

            ViewHolder(View view) {
                super(view);
                // The three text views are looked up once per holder and reused each time the row
                // is bound.
                txtTitle = view.findViewById(R.id.txt_title);
                txtTime = view.findViewById(R.id.txt_time);
                txtMoney = view.findViewById(R.id.txt_money);
            }
        }
    }
}
