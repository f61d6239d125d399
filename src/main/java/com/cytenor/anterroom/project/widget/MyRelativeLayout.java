/*
 * Hands each touch that passes through interception to an optional listener, then intercepts
 * exactly as a plain RelativeLayout would.
 */
package com.cytenor.anterroom.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that shows every touch to its listener before its children get it, so a
 * screen can close its input bar on a tap outside.
 */
public class MyRelativeLayout extends RelativeLayout {
    private View.OnTouchListener listener;

    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(View.OnTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (listener != null) {
            // The listener's return value is ignored, so it can observe touches but never consume
            // or steal them from the children.
            listener.onTouch(this, ev);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
