/*
 * Draws the 27 index entries A to Z and # stacked evenly down the view and turns touches into
 * index callbacks. Each touch event maps its y position to an entry. A press reports the start and
 * then the entry under the finger, moves report only when the entry changes, and release or cancel
 * clears the highlight and reports the end. The chosen entry is drawn in the highlight colour.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.wediget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A-Z 字母索引条. Touching it reports -200, each letter reached reports -300 with that letter, and
 * letting go reports -100.
 */
public class SideBar extends View {
    public static final int TYPE_UP = -100;
    public static final int TYPE_DOWN = -200;
    public static final int TYPE_LETTER = -300;

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(int type, String s);
    }

    private OnTouchingLetterChangedListener listener;
    /**
     * Index of the highlighted entry, or -1 when none; set by chooseLetter and cleared on press
     * and on release.
     */
    private int choose = -1;
    private final Paint paint = new Paint();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Each entry gets an equal slice: a 540 px view gives 20 px slices, a text size of max(10,
        // 14) = 14, and entry i's baseline at 20 × (i + 1) − 4.
        float singleHeight = 1.0f * height / LETTERS.length;
        paint.setAntiAlias(true);
        paint.setTextSize(Math.max(10f, singleHeight * 0.7f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#1dae70") : Color.GRAY);
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            float y = singleHeight * (i + 1) - singleHeight * 0.2f;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps y to a slice and clamps it, so touches above or below the view pick A or #. For
        // example, y = 100 in a 540 px view gives (int)(100 / 540 × 27) = 5, which is F. A view
        // with no height gives index 0.
        int index = getHeight() <= 0 ? 0 : (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundColor(0x22000000);
                notifyListener(TYPE_DOWN, null);
                // Reset so the entry under the press is reported even when it matches the one
                // chosen last time.
                choose = -1;
                chooseLetter(index);
                break;
            case MotionEvent.ACTION_MOVE:
                chooseLetter(index);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                choose = -1;
                invalidate();
                notifyListener(TYPE_UP, null);
                break;
        }
        // Consuming every event, the press included, keeps the move and release events of the
        // gesture coming to this view.
        return true;
    }

    /**
     * Reports only on a change, so a finger resting within one slice sends a single callback.
     */
    private void chooseLetter(int index) {
        if (index != choose) {
            choose = index;
            invalidate();
            notifyListener(TYPE_LETTER, LETTERS[index]);
        }
    }

    private void notifyListener(int type, String letter) {
        if (listener != null) {
            listener.onTouchingLetterChanged(type, letter);
        }
    }
}
