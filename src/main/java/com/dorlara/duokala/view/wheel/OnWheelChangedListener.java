package com.dorlara.duokala.view.wheel;

/**
 * 滚轮当前项变化监听
 */
public interface OnWheelChangedListener {
    /**
     * @param wheel    发生变化的滚轮
     * @param oldValue 原来的当前项下标
     * @param newValue 新的当前项下标
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
