package com.dorlara.duokala.view.recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 : 用来配置的
 */

public class RecyclerViewConfig {

    //布局管理器（必须）
    RecyclerView.LayoutManager layoutManager;

    //数据集合
    List<?> dataList = new ArrayList<>();

    //is show footer tip text
    boolean isShowFooterMore = true;

    //is show divider
    boolean isShowDivider = true;

    //pageCount, the default value is 15
    int pageCount = 15;

    //item - click or longClick listener
    RecyclerViewConfigAdapter.RecyclerViewListener onRecyclerClickListener;

    //scroll listener
    RecyclerViewConfigAdapter.RecyclerViewScrollListener onRecyclerScrollListener;

    //RecyclerView - must to add
    RecyclerView recyclerView;

    //自定义的分割线
    RecyclerView.ItemDecoration itemDecoration;

    //SwipeRefreshLayout 下拉刷新
    SwipeRefreshLayout swipeRefreshLayout;

    //存储加载状态的value
    public int status = RecyclerViewConfigAdapter.FooterViewStatus.START;

    //当数据为空的时候显示出来的View
    View noDataView;

    private Context mContext;

    public RecyclerViewConfig() {
    }

    @Deprecated
    public RecyclerViewConfig(Context context) {
        mContext = context;
    }

    /**
     * RecyclerView - 添加布局管理器
     *
     * @param layoutManager 传入设置好的 layoutManager
     */
    public RecyclerViewConfig addLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // Required: showList throws when this is null.
        this.layoutManager = layoutManager;
        return this;
    }

    /**
     * 数据集合 - 添加数据源
     *
     * @param dataList 传递集合数据
     */
    public RecyclerViewConfig addDataList(List<?> dataList) {
        // Only the reference is kept. The adapter reads this list on every count and view-type
        // call, so later changes must be made to this same list and then notified. Null is not
        // supported, because getItemViewType calls size() without a check.
        this.dataList = dataList;
        return this;
    }

    /**
     * 添加接口,用来监听 item - click 以及 longClick
     *
     * @param listener 接口
     */
    public RecyclerViewConfig addRecyclerViewListener(RecyclerViewConfigAdapter.RecyclerViewListener listener) {
        // onLoadingMore, onRefresh and onFooterItemClick are called on this listener without a
        // null check; only item clicks check it.
        onRecyclerClickListener = listener;
        return this;
    }

    /**
     * 添加接口, 用来监听 RecyclerView - scroll
     *
     * @param listener 接口
     */
    public RecyclerViewConfig addRecyclerViewScrollListener(RecyclerViewConfigAdapter.RecyclerViewScrollListener listener) {
        onRecyclerScrollListener = listener;
        return this;
    }

    /**
     * 向自定义 Adapter 添加你的 RecyclerView
     *
     * @param recyclerView your recyclerView (必须添加）
     */
    public RecyclerViewConfig addRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    /**
     * 添加 swipeRefreshLayout, 用来做下拉刷新
     *
     * @param refreshLayout RecyclerView 的父布局
     */
    public RecyclerViewConfig addSwipeRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.swipeRefreshLayout = refreshLayout;
        return this;
    }

    /**
     * 添加 noDataView
     *
     * @param noDataView 无数据（当数据个数为零的时候显示出来）
     * @return 链式调用
     */
    public RecyclerViewConfig addNoDataView(View noDataView) {
        // Only showList reads this. A supplied view must contain a TextView with id txt_noDataTip.
        this.noDataView = noDataView;
        return this;
    }

    /**
     * 可以通过 addItemDecoration(new RecyclerView.ItemDecoration{}) 自定义 item 分割线
     *
     * @param decoration 分割线
     * @return 链式调用
     */
    public RecyclerViewConfig addItemDecoration(RecyclerView.ItemDecoration decoration) {
        this.itemDecoration = decoration;
        return this;
    }

    /**
     * 通过设置 pageCount 值,来控制是否显示 RecyclerView 的底部更多
     *
     * @param count --> pageCount
     * @return 链式调用
     */
    public RecyclerViewConfig addPageCount(int count) {
        // Load-more fires only once dataList.size() >= count. With the default of 15, a first page
        // of 10 items never calls onLoadingMore.
        this.pageCount = count;
        return this;
    }

    /**
     * 设置是否显示加载更多的提示信息
     *
     * @param isShowFooterMore true: 显示 | false: 不显示
     * @return 链式调用
     */
    public RecyclerViewConfig isShowFooterMore(boolean isShowFooterMore) {
        // false also drops the footer row from getItemCount and stops onLoadingMore from firing.
        this.isShowFooterMore = isShowFooterMore;
        return this;
    }

    /**
     * 设置是否显示分割线
     *
     * @param isShowDivider true: 显示 | false: 不显示
     * @return 链式调用
     */
    public RecyclerViewConfig isShowDivider(boolean isShowDivider) {
        this.isShowDivider = isShowDivider;
        return this;
    }

}
