/*
 * Wraps a RecyclerView of fixed-height rows in a MyPullToRefreshView inside a bare activity, feeds
 * it synthetic drags and records every header-refresh or footer-load callback in a list. A pull
 * fires its callback once, and the refreshing or loading flag stays set until the matching finish
 * call. Pulls made away from the list's top or end, or with the pull turned off, leave the list
 * unchanged.
 */
package com.cytenor.anterroom.main.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Pulling a list down at its top refreshes it, pulling it up at its end loads more, and neither
 * happens where the list can still scroll or the pull is turned off.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPullToRefreshViewTest {
    /**
     * JUnit builds a new test instance for each method, so every test starts with an empty list.
     */
    private final List<String> pulls = new ArrayList<>();

    /**
     * Rows are 60 px tall: 30 rows make 1800 px, more than the screen shows, so the list can
     * scroll away from its top; 3 rows make 180 px, so the list starts at its top and its end at
     * once.
     */
    private MyPullToRefreshView refreshView(int rows) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyPullToRefreshView view = new MyPullToRefreshView(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView row = new TextView(parent.getContext());
                row.setHeight(60);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return rows;
            }
        });
        // The view is built in code, not inflated, so onFinishInflate is called by hand, and only
        // after the list has been added.
        view.addView(list, new MyPullToRefreshView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.onFinishInflate();
        view.setOnHeaderRefreshListener(v -> pulls.add("refresh"));
        view.setOnFooterLoadListener(v -> pulls.add("load"));
        activity.setContentView(view);
        // Draining the main looper lets layout and posted work finish before the first drag.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /**
     * One gesture: DOWN at fromY, four MOVEs at quarter steps 10 ms apart, then UP at toY after 50
     * ms, all at x 100; a drag from 100 to 400 moves through 175, 250, 325 and 400.
     */
    private static void drag(ViewGroup view, float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int step = 1; step <= 4; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * step / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullDownAtTheTopRefreshesUntilFinished() {
        MyPullToRefreshView view = refreshView(30);
        drag(view, 100, 400);
        assertEquals("[refresh]", pulls.toString());
        assertTrue(view.ismPullRefreshing());
        // A second pull while still refreshing adds no callback.
        drag(view, 100, 400);
        assertEquals(1, pulls.size());
        view.onHeaderRefreshFinish();
        assertFalse(view.ismPullRefreshing());

        ((RecyclerView) view.getChildAt(1)).scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idle();
        // The list, reached as getChildAt(1), was scrolled to row 10, so it is not at its top and
        // this pull is not a refresh.
        drag(view, 100, 400);
        // With refresh turned off, even a pull back at the top adds nothing.
        view.setPullRefreshEnable(false);
        ((RecyclerView) view.getChildAt(1)).scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        drag(view, 100, 400);
        assertEquals(1, pulls.size());
    }

    @Test
    public void pullUpAtTheEndLoadsMoreUnlessTurnedOff() {
        MyPullToRefreshView view = refreshView(3);
        drag(view, 400, 100);
        assertEquals("[load]", pulls.toString());
        assertTrue(view.ismPullLoading());
        view.onFooterLoadFinish();
        assertFalse(view.ismPullLoading());
        // With load-more turned off, the same upward pull that fired before is ignored.
        view.setLoadMoreEnable(false);
        drag(view, 400, 100);
        assertEquals(1, pulls.size());
    }
}
