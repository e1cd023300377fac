// Stand-in for WheelPicker (com.aigestudio.wheelpicker, not served by any registry): a picker
// wheel over a list of items. It shows five rows with the selected item in the middle; a tap on
// another row selects that item, and a drag or fling turns the wheel by whole rows. The wheel
// stops at both ends of the list.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends LinearLayout {

    private static final int ROWS = 5;

    private final List<String> items = new ArrayList<>();
    private final TextView[] rows = new TextView[ROWS];
    private final GestureDetector gestures;
    private int selected;
    private boolean dragging;
    private float dragged;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < ROWS; i++) {
            final int offset = i - ROWS / 2;
            TextView row = new TextView(context);
            row.setGravity(Gravity.CENTER);
            row.setPadding(0, pad, 0, pad);
            row.setTextSize(offset == 0 ? 18 : 15);
            row.setTextColor(Color.parseColor(offset == 0 ? "#333333" : "#999999"));
            row.setTypeface(offset == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(selected + offset);
                }
            });
            addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rows[i] = row;
        }
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                dragging = true;
                dragged += distanceY;
                int rowHeight = Math.max(1, rows[0].getHeight());
                int turn = (int) (dragged / rowHeight);
                if (turn != 0) {
                    dragged -= turn * rowHeight;
                    select(selected + turn);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // As far as the wheel would run in a fifth of a second at the fling's speed.
                int rowHeight = Math.max(1, rows[0].getHeight());
                select(selected - Math.round(velocityY * 0.2f / rowHeight));
                return true;
            }
        });
    }

    /** Drags are the wheel's; taps go on to the rows. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragging = false;
            dragged = 0;
        }
        gestures.onTouchEvent(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        return true;
    }

    /** Shows the items (as text), keeping the selected position where it still fits. */
    public void setData(List<?> data) {
        items.clear();
        for (Object item : data) {
            items.add(String.valueOf(item));
        }
        select(selected);
    }

    public int getCurrentItemPosition() {
        return selected;
    }

    private void select(int position) {
        selected = Math.max(0, Math.min(position, items.size() - 1));
        for (int i = 0; i < ROWS; i++) {
            int index = selected + i - ROWS / 2;
            rows[i].setText(index >= 0 && index < items.size() ? items.get(index) : "");
        }
    }
}
