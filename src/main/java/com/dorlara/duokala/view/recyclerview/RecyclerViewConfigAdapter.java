/*
 * Abstract RecyclerView adapter that turns a RecyclerViewConfig into a running list, with a footer
 * row that shows load-more progress, end-of-list text and an empty-data view. setConfig must come
 * before showList and before any layout pass, because nearly every method reads config. showList
 * applies the refresh layout, divider, animator and layout manager, attaches the adapter, and
 * registers a scroll listener and a data observer. Subclasses create and bind the data rows; the
 * footer is one shared FooterViewHolder that showFooterStatus updates from config.status, whether
 * or not it is bound. An idle scroll near the end moves the status to LOADING and calls
 * onLoadingMore, and the host reports the result through changeFooterStatus.
 */
package com.dorlara.duokala.view.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IntDef;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlara.duokala.R;
import com.dorlara.duokala.manager.SwipeRefreshLayoutManager;
import com.dorlara.duokala.utils.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class RecyclerViewConfigAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String TAG = "RecyclerViewConfAdapter";//log

    private Context mContext;

    /**
     * Holds the shared state: config.status is written by changeFooterStatus and read by the
     * scroll listener and by footer binding.
     */
    RecyclerViewConfig config; //config

    /**
     * Custom footer text from the two-argument changeFooterStatus, cleared by the one-argument
     * form; onBindViewHolder reapplies it when the footer rebinds.
     */
    private String tips; //加载底部的tip

    protected LayoutInflater mLayoutInflater;

    /**
     * Comes from config in showList, or is inflated lazily by showNoDataView and added inside the
     * footer layout.
     */
    private View noDataView; //空布局

    /**
     * Parsed with Color.parseColor on every status change, so it must stay in a form that method
     * accepts.
     */
    private String footerTextColor = "#9c9c9c"; //footer - content - normal - color

    private String footerTextColorNoMore = "#616161"; //footer - content - has no more - color

    /**
     * One instance only: onCreateViewHolder returns this same holder for every VIEW_FOOTER
     * request, and showFooterStatus may inflate it before the RecyclerView asks for it.
     */
    private FooterViewHolder footerHolder; // loadingMore

    /**
     * getVisibleItemType must not return VIEW_FOOTER for a data position, or that row gets the
     * footer holder and footer binding.
     */
    protected static final int VIEW_ITEM = 100; //item类型 Normal

    protected static final int VIEW_ITEM2 = 101; //item类型

    protected static final int VIEW_ITEM3 = 102; //item类型

    protected static final int VIEW_HEADER = 103; //item类型 头部

    protected static final int VIEW_FOOTER = 104; //item类型 底部

    //注解 item 的 type 类型
    @IntDef(value = {
            VIEW_ITEM,
            VIEW_ITEM2,
            VIEW_ITEM3,
            VIEW_HEADER,
            VIEW_FOOTER
    })
    @Retention(RetentionPolicy.SOURCE) //设置注解的生命周期（编译时）
    @interface ViewItemType {
    }

    //自定义解决 item 没有 click 的问题
    public interface RecyclerViewListener {
        /**
         * The position is read from getLayoutPosition at click time, not captured at bind time.
         */
        void onItemClick(View itemView, int position);

        /**
         * The returned value is returned from the item's long-click listener, so true consumes the
         * event.
         */
        boolean onItemLongClick(View itemView, int position);

        /**
         * Called only while the footer progress bar is GONE, which in showFooterStatus is every
         * status except LOADING.
         */
        void onFooterItemClick();

        /**
         * The host must later call changeFooterStatus to leave LOADING, or the scroll listener
         * never triggers again.
         */
        void onLoadingMore();

        void onRefresh();
    }

    public interface RecyclerViewScrollListener {
        void onScroll();
    }

    //向外暴露有哪些枚举类型
    public interface FooterViewStatus {
        /**
         * START and NO_SHOW both blank the footer text, but only NO_SHOW stops load-more; START,
         * ERROR and NO_DATA let it fire again.
         */
        int START = 0;

        int MORE = 1;

        int LOADING = 2;

        /**
         * Stops load-more and shows its text in the darker footerTextColorNoMore.
         */
        int NO_MORE = 3;

        int ERROR = 4;

        int NO_SHOW = 5;

        /**
         * Hides the footer text and progress bar and shows noDataView inside the footer instead.
         */
        int NO_DATA = 6; // no data
    }

    @IntDef(value = {
            FooterViewStatus.START,
            FooterViewStatus.MORE,
            FooterViewStatus.LOADING,
            FooterViewStatus.NO_MORE,
            FooterViewStatus.ERROR,
            FooterViewStatus.NO_SHOW,
            FooterViewStatus.NO_DATA
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface FooterStatus {
    }


    /**
     * The context is kept for the default divider; the inflater builds the footer and the default
     * empty view.
     */
    public RecyclerViewConfigAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setConfig(RecyclerViewConfig config) {
        this.config = config;
    }

    //show this recyclerView
    public void showList() {

        //SwipeRefreshLayout 下拉刷新是否添加
        if (config.swipeRefreshLayout != null) {
            // Refresh gestures are forwarded to onRefresh on the click listener.
            SwipeRefreshLayoutManager.initSwipeRefreshLayout(config.swipeRefreshLayout);
            config.swipeRefreshLayout.setOnRefreshListener(() -> //刷新方法
                    config.onRecyclerClickListener.onRefresh());
        }

        // Each showList call adds another decoration, scroll listener and data observer, so
        // repeated calls stack them.
        if (config.isShowDivider) { //是否显示分割线
            if (config.itemDecoration == null) {
                //add an item decoration - 默认分割线
                config.recyclerView.addItemDecoration(new DividerGridItemDecoration(mContext));
            } else {
                //自定义 decoration
                config.recyclerView.addItemDecoration(config.itemDecoration);
            }
        }

        config.recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The divider and animator are already applied when this check throws; the scroll listener
        // below needs a non-null layout manager.
        if (config.layoutManager == null) {
            throw new RuntimeException("请设置布局管理器");
        }

        config.recyclerView.setLayoutManager(config.layoutManager);

        // Replaced only when config supplies a view; otherwise it stays null until NO_DATA
        // inflates the default one.
        if (config.noDataView != null) {
            noDataView = config.noDataView;
        }

        //直接将 adapter 绑定给 recyclerView
        config.recyclerView.setAdapter(this);

        //添加 recyclerView 滑动监听
        config.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set in onScrolled and read once scrolling stops; it stays 0 until the first scroll
            // event.
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The scroll callback fires once each time a drag begins, not for every scrolled
                // pixel.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (config.onRecyclerScrollListener != null) {
                        config.onRecyclerScrollListener.onScroll();
                    }
                }
                // Load more only when the list is idle within two rows of the end, at least one
                // full page is loaded, and the status is neither NO_MORE, NO_SHOW nor LOADING (a
                // page is still on its way). Example: 15 items plus the footer give 16; a last
                // visible position of 14 makes 14 + 2 >= 16.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= config.layoutManager.getItemCount() &&
                        config.dataList.size() >= config.pageCount && config.status != FooterViewStatus.NO_MORE &&
                        config.status != FooterViewStatus.NO_SHOW && config.status != FooterViewStatus.LOADING) {

                    // With the footer turned off, load-more never fires, even when every other
                    // condition holds.
                    if (!config.isShowFooterMore) {
                        return;
                    }

                    Logger.e(TAG, "config.dataList.size() = " + config.dataList.size());
                    // With at least pageCount items this is false only when pageCount is 0 or
                    // less; then the status is left as it was, but onLoadingMore is still called.
                    if (config.dataList.size() > 0) {
                        changeFooterStatus(FooterViewStatus.LOADING); //改变状态
                    }
                    config.onRecyclerClickListener.onLoadingMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // GridLayoutManager extends LinearLayoutManager and is handled here. A staggered
                // grid takes the largest last visible position of its spans.
                if (config.layoutManager instanceof LinearLayoutManager) {
                    lastVisibleItem =
                            ((LinearLayoutManager) config.layoutManager).findLastVisibleItemPosition();
                } else if (config.layoutManager instanceof GridLayoutManager) {
                    lastVisibleItem =
                            ((GridLayoutManager) config.layoutManager).findLastVisibleItemPosition();
                } else if (config.layoutManager instanceof StaggeredGridLayoutManager) {
                    // Starts at 0 before taking the maximum; findLastVisibleItemPositions(null)
                    // returns a new array with one entry per span.
                    lastVisibleItem = 0;
                    for (int position : ((StaggeredGridLayoutManager) config.layoutManager).findLastVisibleItemPositions(null)) {
                        lastVisibleItem = Math.max(lastVisibleItem, position);
                    }
                }
            }
        });

        //观察 dataChange
        this.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // onChanged runs for notifyDataSetChanged, not for the ranged notify calls, so
                // only a full refresh of an empty list switches the footer to NO_DATA.
                if (config.dataList.size() == 0)
                    changeFooterStatus(FooterViewStatus.NO_DATA);
            }
        });

        //初始状态
        changeFooterStatus(FooterViewStatus.NO_DATA);
    }

    //把 item - 监听事件，放在不同的 Item 中
    public abstract RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, @ViewItemType int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, @ViewItemType int viewType) {
        // Returns the shared holder, inflating it here if showFooterStatus has not done so
        // already.
        if (viewType == VIEW_FOOTER) {
            if (footerHolder == null) {
                View footerView = mLayoutInflater.inflate(R.layout.recycleview_footer_more, parent, false);
                footerHolder = new FooterViewHolder(footerView);
            }
            return footerHolder;
        }
        return onCreateViewHolderItem(parent, viewType);
    }

    /**
     * Must return a non-null holder; the click and long-click listeners go on the itemView of the
     * holder it returns.
     */
    public abstract RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder recyclerViewHolder, int pos);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rebinding reapplies the current status, and the stored tips if any, so a recycled footer
        // shows the same state.
        if (holder instanceof FooterViewHolder) {
            if (TextUtils.isEmpty(tips)) {
                changeFooterStatus(config.status);
            } else {
                changeFooterStatus(config.status, tips);
            }

            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;

            //点击 adapter_footer
            holder.itemView.setOnClickListener(view -> {
                // Clicks are ignored while loading is in progress.
                if (footerViewHolder.progressBar.getVisibility() == View.GONE) {
                    config.onRecyclerClickListener.onFooterItemClick();
                }
            });

        } else {
            //实现普通 item 的 interface - 通过抽象方法回调
            RecyclerView.ViewHolder recyclerViewHolder = onBindViewHolderItem(holder, position);

            //在这里设置 item 的 - onClick
            //直接拿到 itemView 进行 setOnClickListener()
            recyclerViewHolder.itemView.setOnClickListener(v -> {
                // Item listeners are optional; without one, a long click returns false and is not
                // consumed.
                if (config.onRecyclerClickListener != null) {
                    int pos = recyclerViewHolder.getLayoutPosition();
                    config.onRecyclerClickListener.onItemClick(recyclerViewHolder.itemView, pos);
                }
            });

            recyclerViewHolder.itemView.setOnLongClickListener(v -> {
                if (config.onRecyclerClickListener != null) {
                    int pos = recyclerViewHolder.getLayoutPosition();
                    return config.onRecyclerClickListener.onItemLongClick(recyclerViewHolder.itemView, pos);
                }
                return false;
            });

        }
    }

    //获取可见的 item_type
    public abstract int getVisibleItemType(int realPos);

    //返回 item - view - type, 最后一项为 footer
    @Override
    public int getItemViewType(int position) {
        // The footer sits at the index equal to the data size: with 10 items, positions 0 to 9 are
        // data and 10 is the footer; with an empty list and the footer on, position 0 is the
        // footer.
        if (config.dataList.size() == position) {
            return VIEW_FOOTER;
        } else {
            return getVisibleItemType(position);
        }
    }

    @Override
    public int getItemCount() {
        // With the footer on, the count is n + 1, or 1 for an empty list so the footer holding the
        // empty view still shows; with the footer off, it is just n.
        if (config.isShowFooterMore) {
            if (config.dataList != null && config.dataList.size() > 0) {
                return config.dataList.size() + 1;
            } else {
                return 1;
            }
        }
        return config.dataList.size();
    }

    /**
     * 改变加载脚状态
     *
     * @param status 状态
     */
    public void changeFooterStatus(@FooterStatus int status) {
        // Clearing tips makes later rebinds fall back to the default text for the new status.
        config.status = status;
        tips = "";
        showFooterStatus(null);
    }

    /**
     * 显示自定义的fotter信息
     *
     * @param tips 提示信息
     */
    public void changeFooterStatus(@FooterStatus int status, String tips) {
        config.status = status;
        this.tips = tips;
        showFooterStatus(tips);
    }

    /**
     * On early inflation the RecyclerView is passed only as the layout parent, without attaching
     * the view.
     */
    private void showFooterStatus(String tips) {
        if (footerHolder == null) {
            View footerView = mLayoutInflater.inflate(R.layout.recycleview_footer_more, config.recyclerView, false);
            footerHolder = new FooterViewHolder(footerView);
        }

        // Every case except NO_DATA first calls showNoDataView(false), which may make the progress
        // bar VISIBLE; each case sets its own progress visibility afterwards, so that line must
        // stay after the call.
        switch (config.status) {
            case FooterViewStatus.START:
                showNoDataView(false);
                footerHolder.txtContent.setText("");
                footerHolder.progressBar.setVisibility(View.GONE);
                break;
            case FooterViewStatus.MORE:
                showNoDataView(false);
                footerHolder.txtContent.setText(TextUtils.isEmpty(tips) ? "更多" : tips);
                footerHolder.txtContent.setTextColor(Color.parseColor(footerTextColor));
                footerHolder.progressBar.setVisibility(View.GONE);
                break;
            case FooterViewStatus.LOADING:
                showNoDataView(false);
                footerHolder.txtContent.setText(TextUtils.isEmpty(tips) ? "加载中..." : tips);
                footerHolder.txtContent.setTextColor(Color.parseColor(footerTextColor));
                footerHolder.progressBar.setVisibility(View.VISIBLE);
                break;
            case FooterViewStatus.NO_MORE:
                showNoDataView(false);
                String text = TextUtils.isEmpty(tips) ? "已加载全部内容" : tips;
                footerHolder.txtContent.setText(text);
                footerHolder.txtContent.setTextColor(Color.parseColor(footerTextColorNoMore));
                footerHolder.progressBar.setVisibility(View.GONE);
                break;
            // The progress bar is hidden, so a footer click reaches onFooterItemClick again.
            case FooterViewStatus.ERROR:
                showNoDataView(false);
                footerHolder.txtContent.setText(TextUtils.isEmpty(tips) ? "加载失败" : tips);
                footerHolder.txtContent.setTextColor(Color.parseColor(footerTextColor));
                footerHolder.progressBar.setVisibility(View.GONE);
                break;
            // Empty tips fall back to the one-argument showNoDataView.
            case FooterViewStatus.NO_DATA:
                if (TextUtils.isEmpty(tips)) {
                    showNoDataView(true);
                } else {
                    showNoDataView(true, tips);
                }
                footerHolder.txtContent.setVisibility(View.GONE);
                footerHolder.progressBar.setVisibility(View.GONE);
                break;
            case FooterViewStatus.NO_SHOW:
                showNoDataView(false);
                footerHolder.txtContent.setText("");
                footerHolder.txtContent.setTextColor(Color.parseColor(footerTextColor));
                footerHolder.progressBar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The group is the footer's root layout, so the empty view shows only while the footer row is
     * in the list.
     */
    private void showNoDataView(boolean isShow) {
        ViewGroup group = (ViewGroup) footerHolder.txtContent.getParent();
        if (isShow) {
            if (noDataView == null) {
                noDataView = mLayoutInflater.inflate(R.layout.recycleview_no_data, group, false);
                noDataView.setVisibility(View.VISIBLE);
                // Only a view inflated here is added to the group; a view from config is only
                // toggled, so it must already sit where it should appear.
                group.addView(noDataView);
            } else {
                noDataView.setVisibility(View.VISIBLE);
            }
            // The empty view, including one supplied through config, must contain a TextView with
            // this id.
            TextView txt = noDataView.findViewById(R.id.txt_noDataTip);
            txt.setText("");
        } else {
            // Undoes NO_DATA, which hid the footer text and progress bar; the calling case then
            // sets the progress bar again.
            if (noDataView != null) {
                noDataView.setVisibility(View.GONE);
                footerHolder.txtContent.setVisibility(View.VISIBLE);
                footerHolder.progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same as the one-argument form, except that the empty-view text is set to the given tips.
     */
    private void showNoDataView(boolean isShow, String tips) {
        ViewGroup group = (ViewGroup) footerHolder.txtContent.getParent();
        if (isShow) {
            if (noDataView == null) {
                noDataView = mLayoutInflater.inflate(R.layout.recycleview_no_data, group, false);
                noDataView.setVisibility(View.VISIBLE);
                group.addView(noDataView);
            } else {
                noDataView.setVisibility(View.VISIBLE);
            }
            TextView txt = noDataView.findViewById(R.id.txt_noDataTip);
            txt.setText(tips);
        } else {
            if (noDataView != null) {
                noDataView.setVisibility(View.GONE);
                footerHolder.txtContent.setVisibility(View.VISIBLE);
                footerHolder.progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Looks up views by id, so the footer layout must contain both ids.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;
        TextView txtContent;

        public FooterViewHolder(View itemView) {
            super(itemView);
            txtContent = itemView.findViewById(R.id.txt_footerTips);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * GridLayoutManager 中 fotter 占满一行的方法
     *
     * @param recyclerView the recyclerView
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // showList sets the layout manager before attaching the adapter, so it exists here; a
        // manager set after attaching would get no span lookup.
        if (manager != null && manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer spans the whole row and each other item one cell: with 3 spans
                    // the footer takes 3.
                    return getItemViewType(position) == VIEW_FOOTER ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * StaggeredGridLayoutManager 中 fotter 占满一行的方法
     *
     * @param holder the holder
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Layout params can be absent before the view is laid out; in that case nothing is set.
        if (params == null) {
            return;
        }

        // In a staggered grid the footer is made full-span so it runs across every column.
        if (holder instanceof FooterViewHolder
                && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }

}
