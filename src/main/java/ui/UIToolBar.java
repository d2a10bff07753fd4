/*
 * Builds a bottom tab bar in code from parallel lists of names, icons and focus icons. build makes
 * one equal-width tab per name. refresh redraws every tab from selectedIndex and speEnable, and
 * build, select, setSpeEnable and setVisibility each call it. A tap stores the new index and
 * refreshes before the listener is told.
 */
package ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import listener.TouchEventListener;
import util.StringUtils;

/**
 * Old framework: the tab bar at the bottom of MainUIActivity. Each tab shows an image (its focus image
 * while selected) over its name; a tap selects it and is reported to the listener, which reads
 * selectedIndex. With the special mode on, the middle tab shows its image alone.
 */
public class UIToolBar extends LinearLayout {

    /**
     * Writing this field directly doesn't redraw anything; the tabs change at the next refresh.
     */
    public int selectedIndex = 0;

    private final List<Integer> icons = new ArrayList<Integer>();
    private final List<Integer> focusIcons = new ArrayList<Integer>();
    private final List<ImageView> images = new ArrayList<ImageView>();
    private final List<TextView> names = new ArrayList<TextView>();
    private final TouchEventListener listener;
    /**
     * On by default, so the middle tab's name is hidden until this is turned off.
     */
    private boolean speEnable = true;

    public UIToolBar(Context context, TouchEventListener listener) {
        super(context);
        this.listener = listener;
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * refresh reads the icon lists by the tab's index, so iconList and focusIconList need at least
     * as many entries as nameList.
     */
    public void build(List<String> nameList, List<Integer> iconList, List<Integer> focusIconList) {
        removeAllViews();
        images.clear();
        names.clear();
        icons.clear();
        icons.addAll(iconList);
        focusIcons.clear();
        focusIcons.addAll(focusIconList);
        for (int i = 0; i < nameList.size(); i++) {
            final int index = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView image = new ImageView(getContext());
            tab.addView(image, new LayoutParams(StringUtils.dipToPx(26), StringUtils.dipToPx(26)));
            TextView name = new TextView(getContext());
            name.setText(nameList.get(i));
            name.setTextSize(12);
            name.setGravity(Gravity.CENTER);
            tab.addView(name, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            tab.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes every touch, so the tab's click listener never fires
                    // from a touch. Selection happens on ACTION_UP, even when the finger lifts
                    // outside the tab.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        select(v, index, event);
                    }
                    return true;
                }
            });
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs only for clicks not made by touch, such as performClick, so the
                    // listener gets a null event.
                    select(v, index, null);
                }
            });
            images.add(image);
            names.add(name);
            // Width 0 with weight 1 shares the width equally, so four tabs each get a quarter;
            // every tab is 52 dp high.
            addView(tab, new LayoutParams(0, StringUtils.dipToPx(52), 1));
        }
        refresh();
    }

    public void setSpeEnable(boolean speEnable) {
        this.speEnable = speEnable;
        refresh();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        refresh();
    }

    private void select(View tab, int index, MotionEvent event) {
        selectedIndex = index;
        refresh();
        listener.touchEvent(tab, event);
    }

    private void refresh() {
        for (int i = 0; i < images.size(); i++) {
            boolean selected = i == selectedIndex;
            images.get(i).setImageResource(selected ? focusIcons.get(i) : icons.get(i));
            names.get(i).setTextColor(selected ? Color.rgb(0x1a, 0xa0, 0x9a) : Color.GRAY);
            // The middle index is size / 2, so with five tabs the name at index 2 is hidden, and
            // with four tabs the name at index 2 is hidden too.
            names.get(i).setVisibility(speEnable && i == images.size() / 2 ? GONE : VISIBLE);
        }
    }
}
