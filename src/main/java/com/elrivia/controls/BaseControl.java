/*
 * Contract for form input views: field name, current value, setting values.
 */
package com.elrivia.controls;

import java.util.List;

public interface BaseControl<T> {
    //获取当前输入项组件对应的字段名称
    public String getFieldName();

    //获取当前值
    public T getValue();

    //设置当前值
    public void setValue(List<T> values, T value);

}
