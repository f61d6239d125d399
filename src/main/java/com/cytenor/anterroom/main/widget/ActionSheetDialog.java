/*
 * builder() must run first: it creates the dialog and the title, content and cancel rows, and
 * setTitle, setCancelable, setCanceledOnTouchOutside, addSheetItem and show all use those fields,
 * so calling any of them earlier throws a NullPointerException. Each addSheetItem appends a row to
 * the content layout and numbers it from itemCount, and show() displays the whole sheet. Every
 * row, including the title and cancel rows, is made by row(), so all share the same padding and
 * text size.
 */
package com.cytenor.anterroom.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytenor.anterroom.R;

/**
 * A menu that rises from the bottom of the screen: an optional title, the items in the order they
 * were added, and a cancel row. Tapping an item closes the sheet and hands its number (from 1) to
 * the item's listener.
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private LinearLayout lLayout_content;
    /**
     * Incremented before use, so the first item added gets 1, the second 2, and so on; builder()
     * does not reset it.
     */
    private int itemCount;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Stacks a hidden title row, the item container and the cancel row in a white vertical layout,
     * then puts it in a title-less dialog.
     */
    public ActionSheetDialog builder() {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);
        txt_title = row(Color.GRAY);
        txt_title.setVisibility(View.GONE);
        view.addView(txt_title);
        lLayout_content = new LinearLayout(context);
        lLayout_content.setOrientation(LinearLayout.VERTICAL);
        view.addView(lLayout_content);
        TextView txt_cancel = row(Color.BLACK);
        txt_cancel.setText(R.string.action_sheet_cancel);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.addView(txt_cancel);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes the window a
        // full-width sheet that is only as tall as its rows.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    private TextView row(int color) {
        TextView textView = new TextView(context);
        // 14dp converted to pixels: at density 2.0 this is 28px on each side.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        // A plain setTextSize(float) is read as sp, so the text follows the user's font scale.
        textView.setTextSize(17);
        textView.setTextColor(color);
        return textView;
    }

    /**
     * The title row stays GONE unless this is called, so a sheet without a title starts at its
     * first item.
     */
    public ActionSheetDialog setTitle(String title) {
        txt_title.setText(title);
        txt_title.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, final OnSheetItemClickListener listener) {
        final int which = ++itemCount;
        // The enum holds a hex string that Color.parseColor turns into a colour int, for example
        // "#037BFF" for Blue.
        TextView textView = row(Color.parseColor(color.getName()));
        textView.setText(strItem);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the listener runs, so it is already closing when
                // the listener acts.
                dialog.dismiss();
                // With a null listener the item just closes the sheet.
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        lLayout_content.addView(textView);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public enum SheetItemColor {
        Blue("#037BFF");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
