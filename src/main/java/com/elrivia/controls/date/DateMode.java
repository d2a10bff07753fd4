/*
 * One wheel entry: index is its position in the list, value the number shown.
 */
package com.elrivia.controls.date;

import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * 时间对象
 */

public class DateMode implements Serializable {
    public int index;
    public int value;

    @NonNull
    @Override
    public String toString() {
        // Yields the bare number; for example, value 7 gives "7".
        return String.valueOf(this.value);
    }
}
