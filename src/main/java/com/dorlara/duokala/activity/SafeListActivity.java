/*
 * Shows the insurance products as a pull-to-refresh list. initView sets up the swipe layout and a
 * RecyclerViewConfig around MyListAdapter, and reads the boolean_false_data extra. bodyMethod
 * shows a progress dialog and calls getDataFromServer2, which refills dataList with two entries
 * after a one-second delay and then sets the footer. The adapter reads rows from that same
 * dataList field, and tapping row 0 or row 1 opens one of two detail screens with the extra passed
 * on. getDataFromServer holds a paged request flow against getMessageList, and posting the
 * finish_safe_page event closes the screen.
 */
package com.dorlara.duokala.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseListActivity;
import com.dorlara.duokala.bean.Notice;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.manager.SwipeRefreshLayoutManager;
import com.dorlara.duokala.utils.CustomDialog;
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

import org.simple.eventbus.Subscriber;

/**
 * 保险 选择保险产品
 */

public class SafeListActivity extends BaseListActivity {

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        // Back uses the shared listener, and the title is fixed text.
        imgBack.setOnClickListener(headBackListener);
        txtTitle.setText("保险选择");
    }


    @Override
    protected void initView() {
        // The refresh layout is configured here first and is then passed into the
        // RecyclerViewConfig inside initRecyclerView.
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        initRecyclerView();

        // Defaults to true when the caller passes no boolean_false_data extra. The value is only
        // forwarded to the detail screens in onItemClick.
        intentIsFalseData = getIntent().getBooleanExtra("boolean_false_data", true);
    }

    @Override
    protected void bodyMethod() {
        // The dialog opened here is closed inside the delayed callback of getDataFromServer2,
        // together with the refresh spinner.
        CustomDialog.showProgressDialog(mContext);
        getDataFromServer2(true);
    }

    /**
     * Builds the list. The config bundles the layout manager, swipe layout, RecyclerView,
     * dataList, page size and a listener for clicks and pull-to-refresh. The adapter receives the
     * config before showList is called.
     */
    private void initRecyclerView() {
        RecyclerViewConfig recyclerViewConfig = new RecyclerViewConfig();
        recyclerViewConfig.addLayoutManager(new LinearLayoutManager(mContext))
                .addSwipeRefreshLayout(swipeRefreshLayout)
                .addRecyclerView(recyclerView)
                .addDataList(dataList)
                .isShowDivider(true)
                .addItemDecoration(new horizontalItemDrawDecoration(mContext, 1))
                .isShowFooterMore(true)
                .addPageCount(pageSize)
                .addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Row position picks the target: 0 opens SafeDetailActivity, 1 opens
                        // SafeDetail2Activity, and any other row does nothing. Both intents carry
                        // intentIsFalseData under the same extra key.
                        if (position == 0) {
                            Intent intent = new Intent(mContext, SafeDetailActivity.class);
                            intent.putExtra("boolean_false_data", intentIsFalseData);
                            startActivity(intent);
                        } else if (position == 1) {
                            Intent intent = new Intent(mContext, SafeDetail2Activity.class);
                            intent.putExtra("boolean_false_data", intentIsFalseData);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View view, int position) {
                        return false;
                    }

                    @Override
                    public void onFooterItemClick() {

                    }

                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh resets the base class page index and reloads with
                        // isRefresh true. The spinner is stopped in the delayed callback.
                        resetPageIndex();
                        getDataFromServer2(true);
                    }

                    @Override
                    public void onLoadingMore() {

                    }
                });
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(recyclerViewConfig);
        adapter.showList();
    }

    private RecyclerViewConfigAdapter adapter;
    /**
     * Backing list for the rows. onBindViewHolderItem reads it by position, and both loaders clear
     * and refill this same object instead of assigning a new list.
     */
    private List<Notice> dataList = new ArrayList<>();
    /**
     * Page size. It is sent as the pagesize parameter, and a page that returns exactly this many
     * items sets the footer to MORE.
     */
    private int pageSize = 10;

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    //伪造假数据
    private void getDataFromServer2(final boolean isRefresh) {
        // The Handler posts to the Looper of the thread that calls this method, so the body runs
        // there 1000 ms later.
        new Handler().postDelayed(() -> {
            // The list always ends up with exactly two entries. Since 2 is not pageSize (10), the
            // footer always takes the NO_MORE branch.
            dataList.clear();
            dataList.add(new Notice());
            dataList.add(new Notice());

            adapter.notifyDataSetChanged();

            if (dataList.size() == 0) {
                adapter.changeFooterStatus(FooterViewStatus.NO_DATA, "暂无保险");
            } else {
                if (dataList != null && dataList.size() == pageSize) {
                    adapter.changeFooterStatus(FooterViewStatus.MORE);
                } else {
                    adapter.changeFooterStatus(FooterViewStatus.NO_MORE, "本平台只提供技术支持，所有保险产品销售由天彩保险经纪提供");
                }
            }

            // Both the pull-to-refresh spinner and the dialog from bodyMethod are cleared here,
            // whichever one started the load.
            swipeRefreshLayout.setRefreshing(false);
            CustomDialog.closeProgressDialog();
        }, 1000);
    }

    /**
     * 获取数据
     */
    private void getDataFromServer(final boolean isRefresh) {
        // Builds the paged request: page is the base class's current pageIndex and pagesize is
        // pageSize.
        Map<String, String> params = new HashMap<>();
        params.put("page", pageIndex + "");
        params.put("pagesize", pageSize + "");
        //添加sign
        params.put("sign", Signer.joinParams(params));

        // The sign is computed while the map holds only page and pagesize, and is then added under
        // the sign key. subscribeOn(io) runs the call off the UI thread, and observeOn(mainThread)
        // brings both callbacks back to it because they touch the adapter and views.
        getApiService().getMessageList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {//请求成功回调
                    // A result of 1 means success. Any other value goes to the error manager with
                    // the server's message.
                    if (response.result == 1) {
                        // A refresh drops the old rows first. A later page is appended to them.
                        if (isRefresh) {
                            dataList.clear();
                        }

                        // A null or empty page leaves dataList untouched and skips the notify.
                        if (response.data != null && response.data.size() > 0) {
                            dataList.addAll(response.data);
                            adapter.notifyDataSetChanged();
                        }

                        // Footer status is NO_DATA when nothing has been loaded, and MORE when
                        // this page came back full. Otherwise it is NO_MORE. With pageSize 10, a
                        // page of 10 gives MORE and a page of 7 gives NO_MORE.
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(FooterViewStatus.NO_DATA, "暂无消息");
                        } else {
                            if (response.data != null && response.data.size() == pageSize) {
                                adapter.changeFooterStatus(FooterViewStatus.MORE);
                            } else {
                                adapter.changeFooterStatus(FooterViewStatus.NO_MORE, "本平台只提供技术支持，所有保险产品销售由天彩保险经纪提供");
                            }
                        }
                        // The index advances after every successful response, including an empty
                        // page, so the next call asks for the following page.
                        pageIndexPlus();//分页偏移量增加
                    } else {//服务器返回错误
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                        adapter.changeFooterStatus(FooterViewStatus.ERROR); // 加载失败: 底部不再转圈, 停下滑动可再加载这一页
                    }
                    // The dialog and the spinner are closed on both the success and the
                    // server-error path, as in the failure callback below.
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }, throwable -> { //请求失败回调
                    // Any error thrown by the request ends here. dataList and pageIndex are left
                    // as they were.
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    adapter.changeFooterStatus(FooterViewStatus.ERROR); // 加载失败: 底部不再转圈, 停下滑动可再加载这一页
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                });
    }

    /**
     * Adapter for the insurance rows. It inflates item_safe for each row and fills the texts by
     * row index, not from the Notice entry.
     */
    class MyListAdapter extends RecyclerViewConfigAdapter {

        MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false so the RecyclerView can add the row itself.
            View view = mLayoutInflater.inflate(R.layout.item_safe, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Reading by position requires position to lie within dataList.
            Notice item = dataList.get(position);

            // Row 0 and row 1 each get their own fixed name, two description lines and a price.
            // Rows past index 1 get no text set here.
            if (position == 0) {
                holder.txtSafeName.setText("普货险");
                holder.txtDes1.setText("保单次 | 费率低至万分之2.1");
                holder.txtDes2.setText("承保普通货物");
                holder.txtMoney.setText("￥11");
            } else if (position == 1) {
                holder.txtSafeName.setText("煤炭/钢材险");
                holder.txtDes1.setText("保单次 | 费率低至万分之1.5");
                holder.txtDes2.setText("承保煤炭、钢材");
                holder.txtMoney.setText("￥10");
            }

            return viewHolder;
        }

        /**
         * ButterKnife.bind fills these five fields through
         * SafeListActivity$MyListAdapter$ViewHolder_ViewBinding, so field names and types must
         * stay in step with that class.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imgSafeImg;
            TextView txtSafeName;
            TextView txtDes1;
            TextView txtDes2;
            TextView txtMoney;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        @Override
        public int getVisibleItemType(int position) {
            // All data rows report the same view type, VIEW_ITEM, so onCreateViewHolderItem does
            // not branch on viewType.
            return VIEW_ITEM;
        }
    }

    /**
     * Set once in initView and read whenever a row is clicked.
     */
    private boolean intentIsFalseData;

    /**
     * Runs for events posted with the tag finish_safe_page. The boolean payload is ignored, so the
     * screen always closes.
     */
    @Subscriber(tag = "finish_safe_page")
    private void finishEvent(boolean isFinish) {
        finish();
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_safe_list;
    }

    ImageView imgBack;
    TextView txtTitle;
    ImageView imgRight1;
}
