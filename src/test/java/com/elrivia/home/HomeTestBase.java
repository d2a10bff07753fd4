package com.elrivia.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.elrivia.AppTestBase;
import com.elrivia.ui.MainActivity;
import com.elrivia.ui.WelcomeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Start of the home area's tests: a logged-in doctor opens the app, the splash stores the lists and opens the main screen. */
abstract class HomeTestBase extends AppTestBase {

    protected MainActivity startLoggedIn() {
        loginAs("13800138000");
        WelcomeActivity welcome = open(WelcomeActivity.class, new Intent());
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            settle();
        }
        return next(welcome, MainActivity.class);
    }

    /** The item view at that position of a RecyclerView (laid out first). */
    protected static View row(RecyclerView list, int position) {
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of one view id in every row of a RecyclerView. */
    protected static List<String> texts(RecyclerView list, int id) {
        layOut(list);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Lays all rows out at once, as on a tall screen. */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    protected JSONArray collects() {
        return backend.state().user("13800138000").getJSONArray("collects");
    }
}
