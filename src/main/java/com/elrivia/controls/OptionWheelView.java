/*
 * Non-cyclic wheel picker over OptionModel entries that reports each new selection to an optional
 * OnSelectListener. Both constructors call init, which turns off wrapping and connects the wheel's
 * item-selected callback to that listener. setValue selects the entry whose index field matches
 * the argument. The two getters return the entry at the current or a given position, or null
 * outside the item range.
 */
package com.elrivia.controls;

import android.content.Context;
import android.util.AttributeSet;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.elrivia.controls.model.OptionModel;

public class OptionWheelView extends WheelView {
    public OptionWheelView(Context context) {
        super(context);
        init();
    }

    public OptionWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 当前下标改变的监听
     */
    private OnSelectListener onSelectListener = null;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }


    private void init() {
        setCyclic(false);
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The entry is looked up only when a listener is set, and the listener receives
                // null if the position lies outside the items.
                if (onSelectListener != null) {
                    OptionModel optionValue = getValueAtIndex(index);
                    onSelectListener.onSelect(optionValue);
                }
            }
        });
    }

    /**
     * 根据序号设置当前的值
     */
    public void setValue(int value) {
        WheelAdapter adapter = getAdapter();
        OptionModel compareVal = null;
        int count = adapter.getItemsCount();
        // The value is checked against the item count before the search, so it must lie in
        // 0..count-1 even though matching uses OptionModel.index. Example: with 3 items, value 5
        // returns at once, while value 1 selects the item whose index is 1.
        if (value < 0 || value >= count) return;
        int selectIdx = -1;
        for (int i = 0; i < count; i++) {
            compareVal = (OptionModel) adapter.getItem(i);
            if (value == compareVal.index) {
                selectIdx = i;
                break;
            }
        }
        // If no item carries that index, the current selection stays as it was.
        if (selectIdx != -1)
            this.setCurrentItem(selectIdx);
    }

    /**
     * 当前选中的对象
     */
    public OptionModel getCurrentValue() {
        int selectedIdx = this.getCurrentItem();
        // A current position outside the items, for example with an empty adapter, returns null
        // instead of reaching getItem.
        if (selectedIdx < 0 || selectedIdx >= this.getItemsCount()) return null;
        WheelAdapter adapter = this.getAdapter();
        return (OptionModel) adapter.getItem(selectedIdx);
    }

    /**
     * 指定下标的对象
     */
    public OptionModel getValueAtIndex(int idx) {
        // Same range guard as getCurrentValue, so callers such as the selection callback get null
        // for any out-of-range position.
        if (idx < 0 || idx >= this.getItemsCount()) return null;
        WheelAdapter adapter = this.getAdapter();
        return (OptionModel) adapter.getItem(idx);
    }

    /**
     * 当前下标改变的监听
     */
    public interface OnSelectListener {
        public void onSelect(OptionModel value);
    }
}
