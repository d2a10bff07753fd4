/*
 * Adapter item model that exposes an int through getUiType.
 */
package com.telvivel.refresh;

public interface AdapterModel {
    
    public int getUiType();
}
