/*
 * Keeps a cache of views for each row holder, so rebinding a recycled row does not search its
 * layout again. setText and setTextColorRes return the holder so that calls can be chained.
 */
package com.cytenor.anterroom.enterprise.utils;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * The row holder of CommonAdapter: finds a row's views by id once and keeps them.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // An id missing from the row gives null, which is stored but not treated as found, so it
        // is looked up again on each call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView textView = getView(viewId);
        // colorRes is a resource id that ContextCompat resolves through the row's context.
        textView.setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
        return this;
    }
}
