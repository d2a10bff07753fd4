/*
 * Carries one selectable option: a position index, a display title and an arbitrary payload. It is
 * Serializable so dialogs can put it in a Bundle, and toString returns the title so widgets that
 * render objects by toString show it.
 */
package com.elrivia.controls.model;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class OptionModel implements Serializable {
    public int index;
    public String title;
    public Object data;

    public OptionModel(){}

    public OptionModel(int index, String title, Object data){
        this.index = index;
        this.title = title;
        this.data = data;
    }

    public OptionModel(int index, String title){
        this(index,title,null);
    }

    @NonNull
    @Override
    public String toString() {
        return title;
    }
}
