/*
 * Uses the theme's listDivider drawable as a right and bottom divider for every RecyclerView item.
 * getItemOffsets reserves the divider's width and height around each item, and onDraw paints the
 * drawable into that space. A theme without the attribute gives no drawable, so the sizes stay 0
 * and nothing is reserved or drawn.
 */
package com.dorlara.duokala.view.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 默认分割线 for RecyclerView：主题的 listDivider 画在每个item的下方和右侧
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable mDivider;
    /**
     * 分割线的宽高(px)，没有固有尺寸的drawable(如纯色)按1px
     */
    private int dividerWidth;
    private int dividerHeight;

    public DividerGridItemDecoration(Context context) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        // Null when the theme defines no listDivider.
        mDivider = a.getDrawable(0);
        a.recycle();
        if (mDivider != null) {
            // A drawable with no intrinsic size reports -1, which is raised to 1px. For example, a
            // plain color drawable gives a 1x1 divider.
            dividerWidth = Math.max(1, mDivider.getIntrinsicWidth());
            dividerHeight = Math.max(1, mDivider.getIntrinsicHeight());
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item reserves space on its right and bottom, including items in the last column
        // and row.
        outRect.set(0, 0, dividerWidth, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // below: from the child's left to the end of its right divider
            int left = child.getLeft() - params.leftMargin;
            // Widened by dividerWidth so the bottom divider also fills the corner square where it
            // meets the right divider.
            int right = child.getRight() + params.rightMargin + dividerWidth;
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + dividerHeight);
            mDivider.draw(c);

            // right: along the child's full height
            top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // Starts just past the item's right margin, in the gap that getItemOffsets reserved.
            left = child.getRight() + params.rightMargin;
            mDivider.setBounds(left, top, left + dividerWidth, bottom);
            mDivider.draw(c);
        }
    }
}
