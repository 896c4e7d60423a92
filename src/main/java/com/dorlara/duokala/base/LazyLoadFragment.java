package com.dorlara.duokala.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 懒加载fragment
 * For pages of a ViewPager: lazyLoadData runs once per fragment instance, the first time the
 * fragment is visible to the user (setUserVisibleHint(true)) and its view exists. A fragment that
 * is not in a pager keeps the default hint true and loads as soon as its view is created.
 */
public abstract class LazyLoadFragment extends BaseListFragment {

    /**
     * 视图是否已创建
     */
    private boolean isViewCreated;
    /**
     * 是否已加载过数据
     */
    private boolean isDataLoaded;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager may set the hint before the view exists; the load then waits for
        // onActivityCreated.
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        if (isViewCreated && getUserVisibleHint() && !isDataLoaded) {
            isDataLoaded = true;
            lazyLoadData();
        }
    }

    /**
     * 首次可见时加载数据
     */
    protected abstract void lazyLoadData();
}
