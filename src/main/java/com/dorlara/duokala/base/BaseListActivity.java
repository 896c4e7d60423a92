/*
 * Adds a page counter starting at 1 that subclasses reset to 1 or advance by one.
 */
package com.dorlara.duokala.base;

public abstract class BaseListActivity extends BaseActivity {
    protected int pageIndex = 1;

    protected void resetPageIndex() {
        pageIndex = 1;
    }

    protected void pageIndexPlus() {
        pageIndex++;
    }
}
