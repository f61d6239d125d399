/*
 * Shows material type names as a menu list in which one position is marked as selected by a
 * different background and text color. The list is fixed when the adapter is built, with null
 * replaced by an empty list. setDefSelect moves the mark and refreshes the list right away.
 */
package com.cytenor.anterroom.enterprise.adapter;

import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytenor.anterroom.common.data.company.MaterialTypeInfo;
import com.cytenor.anterroom.enterprise.R;

import java.util.ArrayList;

public class MaterialTypeListAdapter extends BaseAdapter {
    private ArrayList<MaterialTypeInfo> materialTypeInfos;
    private Context context;
    /**
     * The selected position starts at 0, so the first row is highlighted until setDefSelect is
     * called; a value outside the list marks no row.
     */
    private int defItem;

    public MaterialTypeListAdapter(Context context, ArrayList<MaterialTypeInfo> materialTypeInfos) {
        this.materialTypeInfos = materialTypeInfos != null ? materialTypeInfos : new ArrayList<MaterialTypeInfo>();
        this.context = context;
    }

    @Override
    public int getCount() {
        return materialTypeInfos.size();
    }

    @Override
    public MaterialTypeInfo getItem(int position) {
        return materialTypeInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setDefSelect(int defItem) {
        this.defItem = defItem;
        // Refreshing rebinds every visible row, so both the previously selected row and the new
        // one get their colors updated.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.menu_item, null);
        }
        TextView nameTv = (TextView) convertView.findViewById(R.id.m_menu_item_tv);
        MaterialTypeInfo materialTypeInfo = getItem(position);
        nameTv.setText(materialTypeInfo.getName());
        // Both branches set the background and the text color, because a recycled view may still
        // carry the other state.
        if (defItem == position){
            convertView.setBackgroundResource(R.color.main_bg);
            nameTv.setTextColor(ActivityCompat.getColor(context, R.color.common_blue));
        }else {
            convertView.setBackgroundResource(R.color.white);
            nameTv.setTextColor(ActivityCompat.getColor(context, R.color.font_black));
        }
        return convertView;
    }
}
