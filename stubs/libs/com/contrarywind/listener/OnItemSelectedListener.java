package com.contrarywind.listener;

/**
 * Small stand-in for the contrarywind wheel library's OnItemSelectedListener
 * (com.contrarywind.listener), written for this project: told the new position when the user turns a
 * WheelView to another item.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
