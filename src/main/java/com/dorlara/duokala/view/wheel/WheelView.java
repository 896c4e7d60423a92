package com.dorlara.duokala.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.dorlara.duokala.view.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器
 * Shows visibleItems rows with the current item in the middle row, between two lines. A vertical
 * drag or fling moves the rows; whenever another row reaches the middle it becomes the current
 * item and the changing listeners are told. When the movement stops, the wheel settles so that a
 * row sits exactly in the middle.
 */
public class WheelView extends View {

    /**
     * 默认显示行数
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * 回弹到整行位置的时间(毫秒)
     */
    private static final int JUSTIFY_DURATION = 300;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * 行高(px)
     */
    private int itemHeight;
    /**
     * Pixels the rows are moved down from the rest position, kept within half a row.
     */
    private int scrollingOffset;

    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private TextPaint itemPaint;
    private TextPaint currentPaint;
    private Paint linePaint;

    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int minFlingVelocity;
    private boolean isDragging;
    private int lastTouchY;
    private int lastScrollY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        itemPaint = createTextPaint(textSize, Color.parseColor("#999999"));
        currentPaint = createTextPaint(textSize, Color.parseColor("#333333"));
        currentPaint.setFakeBoldText(true);
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        itemHeight = (int) (textSize * 2.5f);
        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    private TextPaint createTextPaint(float textSize, int color) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    /**
     * Replaces the items. The current index is kept, but moved inside the new items without
     * telling the listeners; call setCurrentItem to choose and announce one.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        stopScrolling();
        currentItem = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * The index is kept inside 0..count-1 (0 when there are no items). Listeners are told only if
     * the current item changes.
     */
    public void setCurrentItem(int index) {
        stopScrolling();
        changeCurrentItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        int count = getItemsCount();
        index = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    private void stopScrolling() {
        scroller.forceFinished(true);
        scrollingOffset = 0;
    }

    /**
     * Moves the rows by delta px (down is positive). Rows that pass the middle change the current
     * item; the ends of the list cannot be dragged past the middle row.
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int offset = scrollingOffset + delta;
        int pos = currentItem - offset / itemHeight;
        offset %= itemHeight;
        if (offset > itemHeight / 2) {
            pos--;
            offset -= itemHeight;
        } else if (offset < -itemHeight / 2) {
            pos++;
            offset += itemHeight;
        }
        if (pos < 0 || (pos == 0 && offset > 0)) {
            pos = 0;
            offset = 0;
            scroller.forceFinished(true);
        } else if (pos > count - 1 || (pos == count - 1 && offset < 0)) {
            pos = count - 1;
            offset = 0;
            scroller.forceFinished(true);
        }
        scrollingOffset = offset;
        changeCurrentItem(pos);
    }

    /**
     * 回弹，使当前项停在中间
     */
    private void justify() {
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_DURATION);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        float lineTop = centerY - itemHeight / 2f;
        float lineBottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, lineTop, width, lineTop, linePaint);
        canvas.drawLine(0, lineBottom, width, lineBottom, linePaint);

        int count = getItemsCount();
        // one row more on each side, for the rows moving in at the edges
        int half = visibleItems / 2 + 1;
        float textWidth = width - getPaddingLeft() - getPaddingRight();
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            TextPaint paint = i == currentItem ? currentPaint : itemPaint;
            CharSequence text = TextUtils.ellipsize(viewAdapter.getItemText(i), paint, textWidth, TextUtils.TruncateAt.END);
            float y = centerY + (i - currentItem) * itemHeight + scrollingOffset;
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, 0, text.length(), getPaddingLeft() + textWidth / 2, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                isDragging = true;
                lastTouchY = (int) event.getY();
                // 滚动期间不让父布局拦截
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) event.getY();
                doScroll(y - lastTouchY);
                lastTouchY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                velocityTracker.computeCurrentVelocity(1000);
                int velocityY = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocityY) > minFlingVelocity) {
                    lastScrollY = 0;
                    scroller.fling(0, 0, 0, velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                } else {
                    justify();
                }
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            invalidate();
        } else if (!isDragging && scrollingOffset != 0) {
            // a fling ended between two rows
            justify();
            invalidate();
        }
    }
}
