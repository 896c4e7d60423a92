/*
 * Shows notices from the server's message-list endpoint as a paged list with pull-to-refresh and
 * load-more, and opens a screen chosen by each notice's tag when a row is tapped. bodyMethod shows
 * a progress dialog and asks for a page with clearing on. onRefresh resets the page index and does
 * the same, and onLoadingMore asks for the next page without clearing. One dataList is shared by
 * the recycler config, the adapter's binding and the click handler, and getDataFromServer advances
 * the page only after a successful reply. The adapter must already exist when a reply arrives,
 * because both reply handlers call it.
 */
package com.dorlara.duokala.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseListActivity;
import com.dorlara.duokala.bean.Notice;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.manager.SpManager;
import com.dorlara.duokala.manager.SwipeRefreshLayoutManager;
import com.dorlara.duokala.utils.ADKSystemUtils;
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

public class MessageListActivity extends BaseListActivity {
    /**
     * The same list object is given to the config and read by the adapter and the click handler.
     * It is cleared and refilled in place, never replaced, so all three keep seeing current data.
     */
    private List<Notice> dataList = new ArrayList<>();
    private RecyclerViewConfigAdapter adapter;
    /**
     * Sent as pagesize in each request and compared with the reply size to decide whether more
     * pages may exist.
     */
    private int pageSize = 10;

    /**
     * The annotated view fields are filled by MessageListActivity_ViewBinding and cleared again by
     * its unbind.
     */
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtTitle;
    @BindView(R.id.img_right1)
    ImageView imgRight1;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtTitle.setText("消息");
    }

    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        initRecyclerView();
    }


    @Override
    protected void bodyMethod() {
        // Both reply handlers in getDataFromServer close this dialog, whether the call succeeds or
        // fails.
        CustomDialog.showProgressDialog(mContext);
        // true clears dataList on success, so the first page replaces rather than appends.
        getDataFromServer(true);
    }

    /**
     * Builds the config that ties together the layout manager, refresh layout, shared dataList,
     * divider decoration, a load-more footer sized by pageSize, and the listener below. The
     * adapter then receives the config before showList is called.
     */
    private void initRecyclerView() {
        RecyclerViewConfig config = new RecyclerViewConfig();
        config.addLayoutManager(new LinearLayoutManager(mContext))
                .addSwipeRefreshLayout(swipeRefreshLayout)
                .addRecyclerView(recyclerView)
                .addDataList(dataList)
                .isShowDivider(true)
                .addItemDecoration(new horizontalItemDrawDecoration(mContext, 1))
                .isShowFooterMore(true)
                .addPageCount(pageSize)
                .addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        Notice notice = dataList.get(position);
                        // The tag decides the target screen. For the order tags, identity type 0
                        // from SpManager opens the driver screen and any other value opens the
                        // consigner screen.
                        if (notice.tag.equals("order")) {
                            if (SpManager.getLoginIdentityType(mSetting) == 0) {
                                Intent intent = new Intent(mContext,
                                        DriverOrderActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext,
                                        ConsignerOrderActivity.class);
                                intent.putExtra("string_type", "进行中");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        } else if (notice.tag.equals("order_pj")) {
                            if (SpManager.getLoginIdentityType(mSetting) == 0) {
                                Intent intent = new Intent(mContext, TalkShipperActivity.class);
                                // biz_id is passed as a string under string_id for the evaluation
                                // screen.
                                intent.putExtra("string_id", String.valueOf(notice.biz_id));
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, TalkDriverActivity.class);
                                intent.putExtra("string_id", String.valueOf(notice.biz_id));
                                startActivity(intent);
                            }
                        } else if (notice.tag.equals("location_change")) {
                            // location changes open nothing
                        } else if (notice.tag.equals("add_goods")) {
                            Intent intent = new Intent(mContext, HomeConsignerActivity
                                    .class);
                            // NEW_TASK together with CLEAR_TASK removes the existing task, so the
                            // home screen opens as its only activity, with int_index 1 passed.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("int_index", 1);
                            startActivity(intent);
                        } else if (notice.tag.equals("find_goods")) {
                            Intent intent = new Intent(mContext, HomeDriverActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("int_index", 1);
                            startActivity(intent);
                        } else if (notice.tag.equals("shipper_order_cancel")) {
                            Intent intent = new Intent(mContext,
                                    ConsignerOrderActivity.class);
                            intent.putExtra("string_type", "已取消");
                            startActivity(intent);
                        } else if (notice.tag.equals("auth_refuse")) {
                            Intent intent = new Intent(mContext, AuthStatusActivity.class);
                            intent.putExtra("boolean_is_request_server", true);
                            startActivity(intent);
                        } else if (notice.tag.equals("cash_refuse")) {

                            Intent intent = new Intent(mContext,
                                    WithdrawActivity.class);
                            intent.putExtra("string_money", "0");
                            mContext.startActivity(intent);
                        } else if (notice.tag.equals("goods_hidden")) {
                            Intent intent = new Intent(mContext,
                                    ConsignerOrderActivity.class);
                            intent.putExtra("string_type", "已下架");
                            mContext.startActivity(intent);
                        } else if (notice.tag.equals("goods_auto_hidden")) {
                            Intent intent = new Intent(mContext,
                                    ConsignerOrderActivity.class);
                            intent.putExtra("string_type", "已下架");
                            mContext.startActivity(intent);
                        } else {
                            Log.e(TAG, "其他的type类型，执行不同的逻辑");
                            // An unknown tag opens a further instance of this list activity.
                            Intent intent = new Intent(mContext, MessageListActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View v, int position) {
                        return false;
                    }

                    @Override
                    public void onRefresh() {
                        // The page index is reset before fetching so the request asks for the
                        // first page. Old rows are cleared only if the reply succeeds, so a failed
                        // refresh keeps the current list.
                        resetPageIndex();
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        // Uses the pageIndex left by the last successful reply. After a failure it
                        // is unchanged, so the same page is requested again.
                        getDataFromServer(false);
                    }

                    @Override
                    public void onFooterItemClick() {

                    }
                });
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }

    /**
     * Sends page, pagesize and a sign, then updates dataList and the footer on the main thread.
     * isRefresh chooses between replacing and appending rows.
     */
    public void getDataFromServer(final boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + pageIndex);
        params.put("pagesize", "" + pageSize);
        // sign is added last, so Signer.joinParams sees only page and pagesize.
        params.put("sign", Signer.joinParams(params));
        getApiService().getMessageList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            // result 1 is treated as success; any other value goes to the error
                            // handler with the server's message.
                            if (response.result == 1) {
                                if (isRefresh) {
                                    dataList.clear();
                                }
                                if (response.data != null && response.data.size() > 0) {
                                    // New rows are appended after any kept rows, so load-more
                                    // extends the list in page order.
                                    dataList.addAll(response.data);
                                    adapter.notifyDataSetChanged();
                                }
                                // The footer shows NO_DATA with the empty text when the list is
                                // empty. A reply of exactly pageSize items gives MORE, and anything
                                // shorter gives NO_MORE. For example, 10 items gives MORE and 7
                                // items gives NO_MORE.
                                if (dataList.size() == 0) {
                                    adapter.changeFooterStatus(FooterViewStatus.NO_DATA, "暂无消息");
                                } else if (response.data != null && response.data
                                        .size() == pageSize) {
                                    adapter.changeFooterStatus(FooterViewStatus.MORE);
                                } else {
                                    adapter.changeFooterStatus(FooterViewStatus.NO_MORE);
                                }
                                // The page advances after every successful reply, even an empty
                                // one.
                                pageIndexPlus();
                            } else {
                                mErrorManager.serverResponseErrorHandler(response.result,
                                        response.message);
                                adapter.changeFooterStatus(FooterViewStatus.ERROR); // 加载失败: 底部不再转圈, 停下滑动可再加载这一页
                            }
                            // Reached on success and on server error alike, so the dialog and the
                            // refresh spinner always stop once a reply arrives.
                            CustomDialog.closeProgressDialog();
                            swipeRefreshLayout.setRefreshing(false);
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                            adapter.changeFooterStatus(FooterViewStatus.ERROR); // 加载失败: 底部不再转圈, 停下滑动可再加载这一页
                            CustomDialog.closeProgressDialog();
                            swipeRefreshLayout.setRefreshing(false);
                        });
    }

    /**
     * An inner class that reads the outer activity's dataList directly, so positions passed in
     * index that list.
     */
    class MyListAdapter extends RecyclerViewConfigAdapter {

        MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getVisibleItemType(int position) {
            // Every row uses the single view type VIEW_ITEM.
            return VIEW_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int
                viewType) {
            View view = mLayoutInflater.inflate(R.layout.item_message, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder viewHolder,
                                                            int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            Notice notice = dataList.get(position);
            // Only types 0 and 1 set a title and icon. For other types the recycled holder keeps
            // the title and icon from its last bind or from the layout.
            if (notice.type == 0) {
                holder.txtTitle.setText("提醒");
                holder.imgPic.setImageResource(R.drawable.ic_message_02);
            } else if (notice.type == 1) {
                holder.txtTitle.setText("订单状态更新");
                holder.imgPic.setImageResource(R.drawable.ic_message_01);
            }
            holder.txtContent.setText(notice.info);
            holder.txtTime.setText(notice.create_time);
            return viewHolder;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_pic)
            ImageView imgPic;
            @BindView(R.id.txt_title)
            TextView txtTitle;
            @BindView(R.id.txt_time)
            TextView txtTime;
            @BindView(R.id.txt_content)
            TextView txtContent;

            ViewHolder(View view) {
                super(view);
                // The holder's four views are filled through the row ViewHolder binding class.
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    public void finish() {
        // when this is the last activity left, go back to the home screen of the logged-in role
        if (ADKSystemUtils.getActivitiesByApplication(getApplication()).size() == 1) {
            if (SpManager.getLoginIdentityType(mSetting) == 0) {
                startActivity(new Intent(mContext, HomeDriverActivity.class));
            } else {
                startActivity(new Intent(mContext, HomeConsignerActivity.class));
            }
        }
        super.finish();
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        // This layout must contain every id bound by MessageListActivity_ViewBinding, or binding
        // fails.
        return R.layout.ac_message_list;
    }
}
