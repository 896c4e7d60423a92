/*
 * Serves an array to the wheel: the count is the array length, and each item's text is
 * String.valueOf of its element, so null reads "null".
 */
package com.dorlara.duokala.view.wheel.adapters;

import android.content.Context;

/**
 * 数组适配器，每项显示 item.toString()
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        return String.valueOf(items[index]);
    }
}
