package com.dorlara.duokala.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorlara.duokala.utils.ADKDisplayUtil;

/**
 * 自定义分类线 for RecyclerView
 */

public class horizontalItemDrawDecoration extends RecyclerView.ItemDecoration {

    private String TAG = "StickyItemDrawViewDecoration";

    private Context mContext;
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private int dividerHeight; //height

    private final Paint mPaint;
    private final Paint mPaintText;

    /**
     * the item drawDecoration - constructor
     *
     * @param context the app context
     */
    public horizontalItemDrawDecoration(Context context) {
        this.mContext = context;
        mPaint = new Paint();
        mPaint.setColor(Color.TRANSPARENT);
        mPaintText = new Paint();
        mPaintText.setColor(Color.BLACK);
        mPaintText.setTextSize(60);

        // The height is converted from dp to pixels once here; the default is 8 dp.
        this.dividerHeight = ADKDisplayUtil.dip2px(context, 8); //default - 8dp
    }

    /**
     * the item drawDecoration - constructor
     *
     * @param context context
     * @param height  height - dp
     */
    public horizontalItemDrawDecoration(Context context, int height) {
        this.mContext = context;
        mPaint = new Paint();
        mPaint.setColor(Color.TRANSPARENT);
        mPaintText = new Paint();
        mPaintText.setColor(Color.BLACK);
        mPaintText.setTextSize(60);

        // height is taken in dp, not pixels.
        this.dividerHeight = ADKDisplayUtil.dip2px(context, height);
    }

    /**
     * the item drawDecoration - constructor
     *
     * @param context context
     * @param height  height
     * @param color   color
     */
    public horizontalItemDrawDecoration(Context context, int height, int color) {
        this.mContext = context;
        mPaint = new Paint();
        // color is an ARGB color int, not a resource id. The other constructors paint transparent,
        // leaving only empty space.
        mPaint.setColor(color);
        mPaintText = new Paint();
        mPaintText.setColor(Color.BLACK);
        mPaintText.setTextSize(60);

        this.dividerHeight = ADKDisplayUtil.dip2px(context, height);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every child, including the first, gets dividerHeight of space above it; onDraw paints
        // exactly this gap.
        outRect.top = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are drawn, so offscreen items get no strip.
        final int childCount = parent.getChildCount(); //child count
        final int left = parent.getPaddingLeft(); //padding left
        final int right = parent.getWidth() - parent.getPaddingRight(); //padding right

        for (int i = 0; i < childCount; i++) { //截取所有的 child

            final View child = parent.getChildAt(i);

            //the params of the specific child view
            final int top = child.getTop() - dividerHeight;
            final int bottom = child.getTop();

            //draw the divider above the child
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }


}
