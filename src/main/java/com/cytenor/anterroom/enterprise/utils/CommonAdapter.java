/*
 * Subclasses supply only convert; row creation, binding by position and the item count come from
 * here, and getPosition with getItem let a row's listeners find the item it shows.
 */
package com.cytenor.anterroom.enterprise.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter over a list, every row inflated from one layout; the subclass fills a
 * row in convert. The list is kept, so changes to it show after notifyDataSetChanged.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    public abstract void convert(ViewHolder holder, T t);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position));
    }

    public int getPosition(ViewHolder holder) {
        // getAdapterPosition is NO_POSITION while an update is pending or after the row is
        // removed; the layout position is then used so that a click still maps to a row.
        return holder.getAdapterPosition() == RecyclerView.NO_POSITION ? holder.getLayoutPosition() : holder.getAdapterPosition();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing and never calls
        // onBindViewHolder.
        return mDatas == null ? 0 : mDatas.size();
    }
}
