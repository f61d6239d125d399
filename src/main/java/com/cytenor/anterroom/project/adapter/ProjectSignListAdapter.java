/*
 * Lists ProjectSignInfo entries, each showing the remark name and a state line. When a create date
 * is present, the state line is the signed or audited label followed by the date formatted by
 * Utils.secondToDateTime. setShenHe chooses the label for every row at once.
 */
package com.cytenor.anterroom.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.data.project.ProjectSignInfo;
import com.cytenor.anterroom.common.util.Utils;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Who signed a record (or, for an audit list, who audited it) and when.
 */
public class ProjectSignListAdapter extends BaseAdapter {
    private Context context;
    private List<ProjectSignInfo> signInfos = new ArrayList<>();
    /**
     * When true, every row uses R.string.project_audited instead of project_signed; the setter
     * does not notify, so the change shows on the next redraw.
     */
    private boolean isShenHe;

    public ProjectSignListAdapter(Context context) {
        this.context = context;
    }

    public void setSignInfos(List<ProjectSignInfo> signInfos) {
        this.signInfos = signInfos;
    }

    public void setShenHe(boolean shenHe) {
        isShenHe = shenHe;
    }

    @Override
    public int getCount() {
        return signInfos.size();
    }

    @Override
    public ProjectSignInfo getItem(int position) {
        return signInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_project_sign, parent, false);
        }
        ProjectSignInfo signInfo = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_sign_name)).setText(signInfo.getRemarkName());
        // An empty date leaves the state line blank instead of formatting it.
        String date = signInfo.getCreateDate();
        ((TextView) convertView.findViewById(R.id.tv_sign_state)).setText(RUtils.isEmpty(date) ? ""
                : context.getString(isShenHe ? R.string.project_audited : R.string.project_signed) + " " + Utils.secondToDateTime(date));
        return convertView;
    }
}
