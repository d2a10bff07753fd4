/*
 * Wraps one adapter item view, caching its child views by id and holding the data and position
 * last bound to it. refreshData replaces the stored data and position each time the holder is
 * reused for another item. Every setter finds its child through getView, applies one property and
 * returns this, so calls can be chained.
 */
package com.telvivel.refresh;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseAdapterHolder<DATA> {

    /**
     * Cache of child views keyed by resource id, filled on demand by getView.
     */
    private SparseArray<View> mItemViews;
    private View mView;
    /**
     * data and position are set by refreshData and stay null and 0 until its first call.
     */
    private DATA data;
    private int position;
    
    public BaseAdapterHolder(View view) {
        mView = view;
        mItemViews = new SparseArray<View>();
    }

    public void refreshData(DATA data, int position){
        // Overwrites both fields, so the holder keeps nothing of the previous item.
        this.data = data;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public DATA getData() {
        return data;
    }
    
    /**
     * 根据id查找子View，不用每次去findViewById
     * @param id
     * @return
     */
    public View getView(@IdRes int id){
        View childView = mItemViews.get(id);
        // A miss calls findViewById once and caches the result; an id not found in the layout
        // caches null, so each later call searches again and still returns null.
        if (childView == null){
            childView = mView.findViewById(id);
            mItemViews.put(id, childView);
        }
        return childView;
    }
    
    /**
     * 设置文本内容
     * @param id
     * @param valueId
     * @return
     */
    public BaseAdapterHolder setText(@IdRes int id, @StringRes int valueId){
        // The cast throws ClassCastException if the view under id is not a TextView.
        TextView childView = (TextView)getView(id);
        // valueId is a string resource id that the TextView resolves to its text; it is not shown
        // as a number.
        childView.setText(valueId);
        return this;
    }

    /**
     * 设置文本内容
     * @param id
     * @param text
     * @return
     */
    public BaseAdapterHolder setText(@IdRes int id, String text){
        TextView childView = (TextView)getView(id);
        // A null string clears the text rather than being passed on.
        if(text != null){
            childView.setText(text);
        }else {
            childView.setText("");
        }
        return this;
    }

    /**
     * 设置文本内容
     * @param id
     * @param text
     * @return
     */
    public BaseAdapterHolder setText(@IdRes int id, SpannableStringBuilder text){
        TextView childView = (TextView)getView(id);
        if(text != null){
            childView.setText(text);
        }else {
            childView.setText("");
        }
        return this;
    }
    
    /**
     * 设置Image的资源
     * @param id
     * @param resId
     * @return
     */
    public BaseAdapterHolder setImageResource(@IdRes int id, @DrawableRes int resId) {
        ImageView childView = (ImageView)getView(id);
        childView.setImageResource(resId);
        return this;
    }
    
    /**
     * 设置Image的Bitmap资源
     * @param id
     * @param bitmap
     * @return
     */
    public BaseAdapterHolder setImageBitmap(@IdRes int id,
                                            @NonNull Bitmap bitmap) {
        ImageView childView = (ImageView)getView(id);
        // A null bitmap leaves the current image unchanged, unlike setText, which clears on null.
        if(bitmap != null){
            childView.setImageBitmap(bitmap);
        }
        return this;
    }
    
    /**
     * 设置Image的Drawable资源
     * @param id
     * @param drawable
     * @return
     */
    public BaseAdapterHolder setImageDrawable(@IdRes int id,
                                              @NonNull Drawable drawable) {
        ImageView childView = (ImageView)getView(id);
        if(drawable != null){
            childView.setImageDrawable(drawable);
        }
        return this;
    }
    
    /**
     * 设置背景颜色
     * @param id
     * @param color
     * @return
     */
    public BaseAdapterHolder setBackgroundColor(@IdRes int id, int color) {
        View view = getView(id);
        view.setBackgroundColor(color);
        return this;
    }

    public BaseAdapterHolder setBackgroundResource(@IdRes int id,
                                                   @DrawableRes int backgroundRes) {
        View view = getView(id);
        view.setBackgroundResource(backgroundRes);
        return this;
    }
    
    public BaseAdapterHolder setBackgroundDrawable(@IdRes int id,
                                                   Drawable background) {
        View view = getView(id);
        if(background != null) {
            // A null drawable keeps the current background, while setBackgroundColor and
            // setBackgroundResource apply their value as given.
            view.setBackground(background);
        }
        return this;
    }
    
    /**
     * 设置文本字体的颜色
     * @param id
     * @param textColor
     * @return
     */
    public BaseAdapterHolder setTextColor(@IdRes int id, int textColor) {
        View view = getView(id);
        ((TextView) view).setTextColor(textColor);
        return this;
    }
    
    public BaseAdapterHolder setAlpha(@IdRes int id,
                                      @FloatRange(from=0, to=1) float value) {
        // Values outside 0 to 1 are flagged only by the annotation and are not checked here.
        getView(id).setAlpha(value);
        return this;
    }
    
    public BaseAdapterHolder setVisible(@IdRes int id, boolean visible) {
        View view = getView(id);
        // false maps to GONE, so the view takes no layout space; setVisibility is the way to pass
        // INVISIBLE.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
    
    public BaseAdapterHolder setVisibility(@IdRes int id, int visibility) {
        View view = getView(id);
        view.setVisibility(visibility);
        return this;
    }
    
    public BaseAdapterHolder setTag(@IdRes int id, Object tag) {
        View view = getView(id);
        view.setTag(tag);
        return this;
    }
    
    public BaseAdapterHolder setTag(@IdRes int id, int key, Object tag) {
        View view = getView(id);
        // key must be an application resource id, as View.setTag(int, Object) requires.
        view.setTag(key, tag);
        return this;
    }
    
    /**
     * Will set the checked status regardless of the type of view passed as long as it is an instance of Checkable.
     */
    public BaseAdapterHolder setChecked(@IdRes int id, boolean checked) {
        View view = getView(id);
        ((Checkable) view).setChecked(checked);
        return this;
    }
    
    public BaseAdapterHolder setOnClickListener(@IdRes int id,
                                                @NonNull View.OnClickListener listener){
        View view = getView(id);
        // A null listener is ignored rather than clearing an existing one; the touch and
        // long-click setters behave the same way.
        if(listener != null){
            view.setOnClickListener(listener);
        }
        return this;
    }
    
    public BaseAdapterHolder setOnTouchListener(@IdRes int id,
                                                @NonNull View.OnTouchListener listener){
        View view = getView(id);
        if(listener != null){
            view.setOnTouchListener(listener);
        }
        return this;
    }
    
    public BaseAdapterHolder setOnLongClickListener(@IdRes int id,
                                                    @NonNull View.OnLongClickListener listener){
        View view = getView(id);
        if(listener != null){
            view.setOnLongClickListener(listener);
        }
        return this;
    }
}
