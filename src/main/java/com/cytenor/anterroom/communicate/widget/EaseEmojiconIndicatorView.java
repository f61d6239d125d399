/*
 * Builds a centred horizontal row of square dots, one per emoji page, and recolours them as the
 * page changes. The constructors convert the dot size from dp to pixels once. init(count) then
 * rebuilds the row from scratch. selectTo(position) repaints the dots that init created, so it
 * colours nothing before init has run.
 */
package com.cytenor.anterroom.communicate.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.cytenor.anterroom.common.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The dots under the emoji pages: one per page, the current one highlighted.
 */
public class EaseEmojiconIndicatorView extends LinearLayout {
    private static final int COLOR_SELECTED = Color.parseColor("#1E88E5");
    private static final int COLOR_UNSELECTED = Color.parseColor("#BDBDBD");
    private Context context;
    private List<View> dotViews = new ArrayList<View>();
    /**
     * Starts as 8 dp and is replaced by its pixel value in init(Context); it sets each dot's width
     * and height, and half of it sets each side margin.
     */
    private int dotSize = 8;

    public EaseEmojiconIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EaseEmojiconIndicatorView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        dotSize = Utils.dp2px(context, dotSize);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void init(int count) {
        removeAllViews();
        dotViews.clear();
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            LayoutParams params = new LayoutParams(dotSize, dotSize);
            // Half a dot of margin on each side puts neighbouring dots one full dot apart.
            params.setMargins(dotSize / 2, 0, dotSize / 2, 0);
            // A freshly built row always shows page 0 as selected.
            dot.setBackgroundColor(i == 0 ? COLOR_SELECTED : COLOR_UNSELECTED);
            addView(dot, params);
            dotViews.add(dot);
        }
    }

    public void selectTo(int position) {
        for (int i = 0; i < dotViews.size(); i++) {
            // A position outside 0 to count-1 leaves every dot unselected.
            dotViews.get(i).setBackgroundColor(i == position ? COLOR_SELECTED : COLOR_UNSELECTED);
        }
    }
}
