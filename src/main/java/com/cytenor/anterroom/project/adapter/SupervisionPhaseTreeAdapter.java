/*
 * Shows one list row per project phase, reusing row views the list hands back. getView fills in
 * the phase title and the formatted planned end date. It then attaches two click handlers that
 * pass the row position to the listener given to setAdapterListener: one on the name text and one
 * on the whole row. setProjectPhaseInfos replaces the whole list, and this class never calls
 * notifyDataSetChanged, so the caller must do that after giving it new data.
 */
package com.cytenor.anterroom.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.data.project.ProjectPhaseInfo;
import com.cytenor.anterroom.common.util.Utils;
import com.cytenor.anterroom.project.listener.SupervisionPhaseTreeAdapterListener;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The phases of a project, one row each: its name (which opens the phase) and its planned end.
 * A tap elsewhere on the row opens the phase's supervision feed.
 */
public class SupervisionPhaseTreeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty list, so getCount returns 0 before any data is set. setProjectPhaseInfos
     * keeps the list it is given, not a copy, and that list must not be null.
     */
    private List<ProjectPhaseInfo> projectPhaseInfos = new ArrayList<>();
    private SupervisionPhaseTreeAdapterListener adapterListener;

    public SupervisionPhaseTreeAdapter(Context context) {
        this.context = context;
    }

    public void setProjectPhaseInfos(List<ProjectPhaseInfo> projectPhaseInfos) {
        this.projectPhaseInfos = projectPhaseInfos;
    }

    public void setAdapterListener(SupervisionPhaseTreeAdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public int getCount() {
        return projectPhaseInfos.size();
    }

    @Override
    public ProjectPhaseInfo getItem(int position) {
        return projectPhaseInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The layout is inflated only when there is no recycled row; a recycled row keeps its old
        // views and gets new text below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_supervision_phase_tree, parent, false);
        }
        ProjectPhaseInfo phaseInfo = getItem(position);
        TextView tv_phase_name = (TextView) convertView.findViewById(R.id.tv_phase_name);
        TextView tv_phase_end = (TextView) convertView.findViewById(R.id.tv_phase_end_date);
        tv_phase_name.setText(phaseInfo.getTitle());
        String endDate = phaseInfo.getPlanEndDate();
        // An empty end date shows as blank text and is not passed to Utils.secondToDateTime.
        tv_phase_end.setText(RUtils.isEmpty(endDate) ? "" : Utils.secondToDateTime(endDate));
        // Both listeners are set again on every bind, so the captured position belongs to the row
        // now shown and not to the phase a recycled view was first built for.
        tv_phase_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until a listener has been set.
                if (adapterListener != null) {
                    adapterListener.onSupervisionPhaseNameListener(position);
                }
            }
        });
        // The name text handles its own taps, so this row listener fires only for taps elsewhere
        // on the row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterListener != null) {
                    adapterListener.onSupervisionPhaseTreeAdapterListener(position);
                }
            }
        });
        return convertView;
    }
}
