package com.contrarywind.adapter;

/**
 * Small stand-in for the contrarywind wheel library's WheelAdapter (com.contrarywind.adapter), written
 * for this project: the items a WheelView shows (getItemsCount, getItem).
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
