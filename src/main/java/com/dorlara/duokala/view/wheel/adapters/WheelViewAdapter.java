package com.dorlara.duokala.view.wheel.adapters;

/**
 * 滚轮数据适配器
 */
public interface WheelViewAdapter {

    int getItemsCount();

    /**
     * @param index 0 到 getItemsCount()-1
     */
    CharSequence getItemText(int index);
}
