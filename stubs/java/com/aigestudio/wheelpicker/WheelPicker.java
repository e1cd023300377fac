// Stand-in for WheelPicker (com.aigestudio.wheelpicker, not served by any registry): a picker
// wheel over a list of items, built on the framework's NumberPicker (a drag or fling turns the
// wheel, a tap above or below the middle steps one item). The wheel stops at both ends.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

public class WheelPicker extends NumberPicker {

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The items are picked, never typed.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** Shows the items (as text), keeping the selected position where it still fits. */
    public void setData(List<?> data) {
        String[] items = new String[data.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(data.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.length - 1));
        if (items.length > 0) {
            setDisplayedValues(items);
        }
        setWrapSelectorWheel(false);
    }

    public int getCurrentItemPosition() {
        return getValue();
    }
}
