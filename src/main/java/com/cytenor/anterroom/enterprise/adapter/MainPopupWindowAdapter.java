/*
 * Supplies a popup list in which each row shows an entry name followed by its untreated count in
 * brackets, for example Name(3). Entries come from setUserAppCountInfos, and it must be called
 * before the list asks for its count, because the field starts null. Taps on a row's text are
 * passed by position to the listener set through setOnListPopupItemClickListener.
 */
package com.cytenor.anterroom.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ab.util.AbViewHolder;
import com.cytenor.anterroom.common.data.company.UserAppCountInfo;
import com.cytenor.anterroom.enterprise.R;

import java.util.ArrayList;

public class MainPopupWindowAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Null until set; getCount and getItem use it without a check.
     */
    private ArrayList<UserAppCountInfo> userAppCountInfos;
    private OnListPopupItemClickListener onListPopupItemClickListener;

    public void setOnListPopupItemClickListener(OnListPopupItemClickListener onListPopupItemClickListener) {
        this.onListPopupItemClickListener = onListPopupItemClickListener;
    }

    public MainPopupWindowAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public ArrayList<UserAppCountInfo> getUserAppCountInfos() {
        return userAppCountInfos;
    }

    public void setUserAppCountInfos(ArrayList<UserAppCountInfo> userAppCountInfos) {
        this.userAppCountInfos = userAppCountInfos;
    }

    @Override
    public int getCount() {
        return userAppCountInfos.size();
    }

    @Override
    public UserAppCountInfo getItem(int position) {
        return userAppCountInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is simply its position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        UserAppCountInfo userAppCountInfo = getItem(position);
        if (convertView == null){
            convertView = inflater.inflate(R.layout.popup_window_list_item, parent, false);
        }
        TextView textView = AbViewHolder.get(convertView, R.id.popup_list_tv);
        if (userAppCountInfo != null){
            textView.setText(userAppCountInfo.getName()+"("+userAppCountInfo.getUntreatedCount()+")");
        }
        // The listener is attached again on every bind, so a recycled view reports the position it
        // currently shows rather than the one it was first created for.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListPopupItemClickListener != null){
                    onListPopupItemClickListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Callback that receives the position of the tapped row.
     */
    public interface OnListPopupItemClickListener{
        void onItemClick(int position);
    }
}
