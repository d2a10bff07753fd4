/*
 * Callback for an item click that passes the item's data and its position.
 */
package com.telvivel.refresh;

import android.widget.AdapterView;

public interface AdapterClickListener<DATA> {
    
    public void onItemClick(AdapterView<?> parent, DATA itemData, int position);
}
