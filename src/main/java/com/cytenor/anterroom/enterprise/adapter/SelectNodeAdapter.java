/*
 * ListView adapter for picking a plan node. Each row shows the node name, then its project name
 * and plan-state text, and a tap reports the row's position to OnItemClickListener.selectNote. The
 * host can look the node up again with getItem(position). The list starts empty and is held by
 * reference.
 */
package com.cytenor.anterroom.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ab.util.AbViewHolder;
import com.cytenor.anterroom.common.data.company.PlanNodeInfo;
import com.cytenor.anterroom.enterprise.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Plan node rows: the node's name, its project and its state. A tap on a row goes to
 * OnItemClickListener.selectNote with the row's position.
 */
public class SelectNodeAdapter extends BaseAdapter {
    private Context context;
    private List<PlanNodeInfo> planNodeInfos = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void selectNote(int position);
    }

    public SelectNodeAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept as given; call notifyDataSetChanged after changing it.
     */
    public void setPlanNodeInfos(List<PlanNodeInfo> planNodeInfos) {
        this.planNodeInfos = planNodeInfos;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return planNodeInfos.size();
    }

    @Override
    public PlanNodeInfo getItem(int position) {
        // No bounds check; the list view asks only for positions below getCount.
        return planNodeInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so a convertView keeps its old text and listener until they are
        // overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.select_node_item, parent, false);
        }
        PlanNodeInfo planNodeInfo = getItem(position);
        TextView nameTv = AbViewHolder.get(convertView, R.id.node_name_tv);
        TextView stateTv = AbViewHolder.get(convertView, R.id.node_state_tv);
        nameTv.setText(planNodeInfo.getName());
        stateTv.setText(planNodeInfo.getProjectName() + "  " + context.getResources()
                .getStringArray(R.array.plan_states)[Math.max(0, Math.min(3, planNodeInfo.getPlanState()))]);
        // The listener is set again on every call; otherwise a recycled view would report the
        // position it was first made for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.selectNote(position);
                }
            }
        });
        return convertView;
    }
}
