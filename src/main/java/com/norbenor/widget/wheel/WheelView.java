/*
 * Vertical wheel picker that draws a list of strings centred on the selected index, with showCount
 * rows above and below in the measured height. Settings are chained and take effect at build(),
 * which clears the drag offset, re-measures and redraws. Dragging shifts every row by offset,
 * clamped so the first or last item cannot pass the centre. On release, the offset is rounded to
 * whole rows, or a short tap selects the tapped row, and setSelectIndex clamps the index and
 * notifies only on change.
 */
package com.norbenor.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动或点击选择一项，用链式调用设置后 build()
 * eg: lists(list).fontSize(35).showCount(1).selectTip("").select(0).listener(l).build()
 */
public class WheelView extends View {

    public interface OnWheelViewItemSelectListener {
        void onItemSelect(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> lists = new ArrayList<>();
    // 字号，单位px
    private int fontSize = 40;
    // 选中项上下各显示几项
    private int showCount = 2;
    private String selectTip = "";
    private int selectIndex;
    private OnWheelViewItemSelectListener listener;
    // 拖动中的偏移
    private float offset;
    /**
     * downY is where the touch began and is used to tell a tap from a drag. lastY is the previous
     * move position and makes the offset change incremental.
     */
    private float downY;
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView lists(List<String> lists) {
        this.lists = lists;
        return this;
    }

    public WheelView fontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public WheelView showCount(int showCount) {
        this.showCount = showCount;
        return this;
    }

    public WheelView selectTip(String selectTip) {
        this.selectTip = selectTip;
        return this;
    }

    public WheelView select(int index) {
        this.selectIndex = index;
        return this;
    }

    public WheelView listener(OnWheelViewItemSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public void build() {
        offset = 0;
        requestLayout();
        invalidate();
    }

    public String getSelectItem() {
        return selectIndex >= 0 && selectIndex < lists.size() ? lists.get(selectIndex) : null;
    }

    private int itemHeight() {
        // Each row is twice the font size, e.g. 80px at the default of 40.
        return fontSize * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(fontSize);
        // Width fits four zeros plus the tip text at the current size, plus horizontal padding.
        int w = (int) paint.measureText("0000" + selectTip) + getPaddingLeft() + getPaddingRight();
        // E.g. fontSize 40 with showCount 2 gives 80 * 5 = 400px, plus vertical padding.
        int h = itemHeight() * (showCount * 2 + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float half = itemHeight() / 2f;
        paint.setTextSize(fontSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // 选中行的上下分隔线
        paint.setColor(0x80FFFFFF);
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, paint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, paint);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Offset from a row's y to the text baseline that centres the glyphs vertically on that y.
        float baseline = -(fm.ascent + fm.descent) / 2;
        for (int i = 0; i < lists.size(); i++) {
            // Row i sits (i - selectIndex) rows from the centre, shifted by the drag offset.
            float y = centerY + (i - selectIndex) * itemHeight() + offset;
            // Rows lying more than half a row outside the view are not drawn.
            if (y < -half || y > getHeight() + half) {
                continue;
            }
            // A row counts as selected while it is within half a row of the centre, so the
            // highlight and tip follow the drag before release.
            boolean selected = Math.abs(y - centerY) < half;
            paint.setColor(selected ? 0xFFFFFFFF : 0xFF9AA6C4);
            paint.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            String text = selected ? lists.get(i) + selectTip : lists.get(i);
            canvas.drawText(text, getWidth() / 2f, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With an empty list, touches are not consumed.
        if (lists.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // 不超出首尾
                offset = Math.max(-(lists.size() - 1 - selectIndex) * itemHeight(),
                        Math.min(selectIndex * itemHeight(), offset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                int step;
                // Movement of less than a quarter row between down and up counts as a tap.
                if (Math.abs(event.getY() - downY) < itemHeight() / 4f) {
                    // 点击：选中点到的那一项
                    step = Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                } else {
                    // E.g. an offset of -170 with 80px rows gives round(2.125) = 2. Dragging up
                    // therefore moves the selection two items later in the list.
                    step = Math.round(-offset / itemHeight());
                }
                // Cleared before setSelectIndex so its redraw shows the rows at rest.
                offset = 0;
                setSelectIndex(selectIndex + step);
                break;
            default:
                // Cancel and other actions drop the drag without changing the selection.
                offset = 0;
                invalidate();
                break;
        }
        return true;
    }

    private void setSelectIndex(int index) {
        // Clamped into the list, so a tap or drag past the ends selects the first or last item.
        index = Math.max(0, Math.min(lists.size() - 1, index));
        // The listener fires only when the index really changes; select() does not notify it at
        // all.
        boolean changed = index != selectIndex;
        selectIndex = index;
        invalidate();
        if (changed && listener != null) {
            listener.onItemSelect(index);
        }
    }
}
