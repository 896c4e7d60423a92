/*
 * Abstract list adapter that tracks an ordered selection of string items, up to chooseMaxNum
 * entries. chooseOne toggles an item; when the selection is full it either drops the oldest choice
 * or shows a toast, depending on isLoop.
 */
package com.dorlara.duokala.base;

import android.content.Context;
import android.widget.BaseAdapter;

import com.dorlara.duokala.utils.ToastUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class ChooseBaseActivity extends BaseAdapter {

    private int chooseMaxNum;
    private List<String> chooseList;
    private boolean isLoop;
    private Context context;

    public ChooseBaseActivity(Context context, int chooseMaxNum, boolean isLoop) {
        this.context = context;
        this.chooseMaxNum = chooseMaxNum;
        this.isLoop = isLoop;
        this.chooseList = new ArrayList<String>();
    }

    /**
     * 选择一条
     *
     * @param item
     */
    public void chooseOne(String item) {
        // Choosing an item already selected unselects it. With chooseMaxNum 2 and isLoop true,
        // choosing A, B, C leaves [B, C] and choosing B again leaves [C]; with isLoop false, C is
        // refused with a toast.
        int index = isHave(item);
        if (index != -1) {
            chooseList.remove(index);
            return;
        }
        int size = chooseList.size();

        if (size < chooseMaxNum) {
            addLast(item);
        } else {
            if (isLoop) {
                removeFirst();
                addLast(item);
            } else {
                ToastUtil.showShort(context, MessageFormat.format("最多选择{0}条", chooseMaxNum));
            }
        }
    }


    private void removeFirst() {
        chooseList.remove(0);
    }

    /**
     * 清空所有选择
     */
    public void removeAll() {
        chooseList.clear();
    }

    /**
     * 将item添加到末尾
     *
     * @param item
     */
    private void addLast(String item) {
        chooseList.add(item);
    }

    /**
     * 是否存在本次item
     *
     * @param item
     * @return
     */
    protected int isHave(String item) {
        int size = chooseList.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            // Compares with equals, so matching is by text, and the first match wins.
            if (chooseList.get(i).equals(item)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Returns the live list, so changes by the caller alter the selection.
     */
    public List<String> getChooseList() {
        return chooseList;
    }
}
