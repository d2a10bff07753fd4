/*
 * Wheel picker over DateMode entries, selected by their value field. init installs a cyclic
 * adapter and forwards each selection to a Handler as a Message. reDateMode swaps the entries
 * while keeping the position where it still fits. setValue and getValue translate between DateMode
 * values and wheel positions. setValue, getValue and the selection listener cast adapter items to
 * DateMode, so the adapter must hold only DateMode entries.
 */
package com.elrivia.controls;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.elrivia.controls.date.DateMode;

import java.util.List;

public class ItemWheelView extends WheelView {

    public ItemWheelView(Context context) {
        super(context);
    }

    public ItemWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reDateMode(List<DateMode> data) {
        setAdapter(new ArrayWheelAdapter<DateMode>(data));
        int currentIdx = getCurrentItem();
        // Keeps the old position after the data is swapped, if the new data still has it.
        if (currentIdx < data.size()) {
            setCurrentItem(currentIdx);
        }
        invalidate();
    }

    /**
     * Searches linearly for the first entry whose value equals the argument; with no match the
     * wheel moves to index 0. Example: with entries valued 1, 2, …, 12 in that order, value 5
     * selects index 4.
     */
    public void setValue(int value) {
        WheelAdapter adapter = getAdapter();
        DateMode compareVal = null;
        int count = adapter.getItemsCount();
        int selectIdx = 0;
        for (int i = 0; i < count; i++) {
            compareVal = (DateMode) adapter.getItem(i);
            if (value == compareVal.value) {
                selectIdx = i;
                break;
            }
        }
        this.setCurrentItem(selectIdx);
    }

    /**
     * Returns the entry at the wheel's current position, cast to DateMode.
     */
    public DateMode getValue() {
        WheelAdapter adapter = this.getAdapter();
        int selectedIdx = this.getCurrentItem();
        return (DateMode) adapter.getItem(selectedIdx);
    }

    public void init(final Handler handler, List<DateMode> data, int defaultIdx, final String type) {
        setAdapter(new ArrayWheelAdapter<DateMode>(data));
        // Cyclic, so scrolling past the last entry wraps around to the first.
        setCyclic(true);
        setCurrentItem(defaultIdx);
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int idx) {
                WheelAdapter adapter = ItemWheelView.this.getAdapter();
                DateMode selectedItem = (DateMode) adapter.getItem(idx);
                // Each selection sends a new Message whose Bundle holds the type string under
                // 'messageType' and the chosen DateMode under the type string itself. For type
                // 'year', the keys are 'messageType' and 'year'. This lets one Handler serve
                // several wheels when each init call is given its own type.
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("messageType", type);
                data.putSerializable(type, selectedItem);
                msg.setData(data);
                handler.sendMessage(msg);
            }
        });
    }
}
