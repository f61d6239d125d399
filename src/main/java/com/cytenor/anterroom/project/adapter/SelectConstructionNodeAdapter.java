/*
 * Shows each ConstructionNodeInfo title in a single-choice row and checks the row whose id equals
 * selectConstructionNodeId. The adapter does not record picks: a tap only passes the position to
 * OnItemClickListener.selectNote. The check moves only after a new id is set and the list is
 * redrawn.
 */
package com.cytenor.anterroom.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.data.project.ConstructionNodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The construction nodes to pick from, the current one checked; a tap picks a node.
 */
public class SelectConstructionNodeAdapter extends BaseAdapter {
    public interface OnItemClickListener {
        void selectNote(int position);
    }

    private Context context;
    private List<ConstructionNodeInfo> constructionNodeInfos = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Starts empty, so no row is checked until an id is set.
     */
    private String selectConstructionNodeId = "";

    public SelectConstructionNodeAdapter(Context context) {
        this.context = context;
    }

    public void setConstructionNodeInfos(List<ConstructionNodeInfo> constructionNodeInfos) {
        this.constructionNodeInfos = constructionNodeInfos;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectConstructionNodeId(String selectConstructionNodeId) {
        this.selectConstructionNodeId = selectConstructionNodeId;
    }

    @Override
    public int getCount() {
        return constructionNodeInfos.size();
    }

    @Override
    public ConstructionNodeInfo getItem(int position) {
        return constructionNodeInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform single-choice row is itself a CheckedTextView, which the cast below
            // relies on.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        CheckedTextView textView = (CheckedTextView) convertView;
        ConstructionNodeInfo nodeInfo = getItem(position);
        textView.setText(nodeInfo.getTitle());
        // Set on every bind because a recycled row may still show another node's check; a node
        // with a null id is never checked.
        textView.setChecked(nodeInfo.getId() != null && nodeInfo.getId().equals(selectConstructionNodeId));
        // Replaced on every bind so the captured position matches the row's current item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes only the position, which indexes the list given to
                    // setConstructionNodeInfos.
                    onItemClickListener.selectNote(position);
                }
            }
        });
        return convertView;
    }
}
