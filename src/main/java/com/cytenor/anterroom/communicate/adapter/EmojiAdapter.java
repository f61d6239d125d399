/*
 * Fills one page of the emoji grid from a list of strings, one centred TextView per item; the
 * delete-key item is drawn as a backspace glyph, but getItem still returns its marker string, so a
 * click handler can tell it apart from an emoji.
 */
package com.cytenor.anterroom.communicate.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytenor.anterroom.common.util.Utils;

import java.util.List;

/**
 * One page of the emoji grid; the item "EMOJI_DELETE_NAME" is the delete key.
 */
public class EmojiAdapter extends BaseAdapter {
    private static final String DELETE_NAME = "EMOJI_DELETE_NAME";
    private Context context;
    private List<String> emojis;

    public EmojiAdapter(Context context, List<String> emojis) {
        this.context = context;
        this.emojis = emojis;
    }

    @Override
    public int getCount() {
        return emojis.size();
    }

    @Override
    public Object getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because getView only ever hands out TextViews, so any recycled view it
        // gets back is one.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(22);
            // Cells fill the column width and are a fixed 40 dp tall.
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.dp2px(context, 40)));
        }
        String emoji = emojis.get(position);
        textView.setText(DELETE_NAME.equals(emoji) ? "⌫" : emoji);
        return textView;
    }
}
