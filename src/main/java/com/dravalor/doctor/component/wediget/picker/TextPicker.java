/*
 * Vertical wheel of text items drawn directly on the canvas, with the selected item at the centre
 * and its neighbours one row height apart. setDataList and setItemSelect go through select, which
 * changes the selection, redraws and notifies the listener. onTouchEvent tracks a drag offset
 * while the finger moves, then on release turns it into a whole number of rows to move the
 * selection by. Each item's text comes from textOf, which reads the named field by reflection,
 * searching superclasses too.
 */
package com.dravalor.doctor.component.wediget.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 文字滚轮：竖排显示若干项，选中项在中间并以深色显示；上下拖动换选中项。
 * The text of an item is its field fieldName (or its toString when there is no such field).
 */
public class TextPicker extends View implements ITextPicker {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<?> dataList;
    private String fieldName;
    /**
     * -1 means nothing is selected, as with a null or empty list.
     */
    private int selectIndex = -1;
    private int showItemNumber = 5;
    private ISelectListener listener;
    private float downY;
    private float offset;

    public TextPicker(Context context) {
        this(context, null);
    }

    public TextPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Shows the list with the item at selectIndex chosen (the first one when it is out of range). */
    @Override
    public ITextPicker setDataList(List<?> list, String fieldName, int selectIndex) {
        this.dataList = list;
        this.fieldName = fieldName;
        // Reset to -1 before select so that select always sees a change and notifies the listener,
        // even when the new list keeps the same index.
        this.selectIndex = -1;
        this.offset = 0;
        if (list != null && list.size() > 0) {
            // An out-of-range index falls back to the first item.
            select(selectIndex >= 0 && selectIndex < list.size() ? selectIndex : 0);
        }
        invalidate();
        return this;
    }

    @Override
    public ITextPicker setSelectChangeListener(ISelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public ITextPicker setShowItemNumber(int count) {
        // At least one row, so itemHeight never divides by zero.
        this.showItemNumber = Math.max(1, count);
        invalidate();
        return this;
    }

    @Override
    public ITextPicker setItemSelect(int index) {
        if (dataList != null && index >= 0 && index < dataList.size()) {
            select(index);
        }
        return this;
    }

    @Override
    public ITextPicker setItemSelect(Object item) {
        // indexOf compares with equals. An item not in the list gives -1, which setItemSelect
        // ignores.
        return setItemSelect(dataList == null ? -1 : dataList.indexOf(item));
    }

    @Override
    public int getSelectItemIndex() {
        return selectIndex;
    }

    @Override
    public Object getSelectItemData() {
        return dataList != null && selectIndex >= 0 && selectIndex < dataList.size() ? dataList.get(selectIndex) : null;
    }

    private void select(int index) {
        // Choosing the current index again neither redraws nor calls the listener.
        if (index != selectIndex) {
            selectIndex = index;
            invalidate();
            if (listener != null) {
                listener.onSelectItemChange(this, dataList, index, dataList.get(index));
            }
        }
    }

    private String textOf(Object item) {
        if (item == null) {
            return "";
        }
        if (fieldName != null) {
            // Walks up the class chain because getDeclaredField only sees fields declared by that
            // one class.
            for (Class<?> c = item.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(fieldName);
                    f.setAccessible(true);
                    Object v = f.get(item);
                    return v == null ? "" : String.valueOf(v);
                } catch (NoSuchFieldException e) {
                    // look in the superclass
                } catch (IllegalAccessException e) {
                    // A field that cannot be read falls through to toString.
                    break;
                }
            }
        }
        // Also reached when fieldName is null or no class in the chain declares it.
        return String.valueOf(item);
    }

    private float itemHeight() {
        // For example, a height of 250 with 5 items gives 50 px rows; the value is never below 1.
        return Math.max(1f, getHeight() / (float) showItemNumber);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        float itemH = itemHeight();
        float centerY = getHeight() / 2f;
        for (int i = 0; i < dataList.size(); i++) {
            // Item i sits (i - selectIndex) rows from the centre, plus the drag offset. With
            // selectIndex 3, row height 50, centre 125 and offset 20, item 4 is drawn at y 195.
            float y = centerY + (i - selectIndex) * itemH + offset;
            // Items more than one row outside the view are skipped.
            if (y < -itemH || y > getHeight() + itemH) {
                continue;
            }
            paint.setColor(i == selectIndex ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0x99, 0x99, 0x99));
            // Shifting the baseline by half of ascent plus descent centres the glyphs vertically
            // on y.
            canvas.drawText(textOf(dataList.get(i)), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dataList == null || dataList.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Stops the parent from intercepting the drag while the finger is down.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset is measured from the down point and is positive when dragging
                // downward.
                offset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dragging down brings earlier items to the centre, so the selection moves back.
                // For example, an offset of +120 with 50 px rows gives round(-2.4) = -2.
                int moved = Math.round(-offset / itemHeight());
                // A release within 5 px counts as a tap and moves by the tap's distance from the
                // centre in rows. For example, in a 250 px, 5-row view, a tap at y 230 gives
                // round(105 / 50) = 2.
                if (Math.abs(offset) < 5 && event.getAction() == MotionEvent.ACTION_UP) {
                    // a tap on an item above or below the middle selects it
                    moved = Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                }
                offset = 0;
                // Clamped to the first and last items.
                select(Math.max(0, Math.min(dataList.size() - 1, selectIndex + moved)));
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
