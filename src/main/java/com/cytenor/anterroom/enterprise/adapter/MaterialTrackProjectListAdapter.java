/*
 * Renders project rows for a material tracking list through BaseQuickAdapter, highlighting the
 * current keyword in the project name and the owner name. A second label shows either a fixed
 * prompt, when the project has no material records, or a label containing the record count. Clicks
 * on that label and on the row container are registered as child clicks, so a BaseQuickAdapter
 * child click listener can tell them apart by view id.
 */
package com.cytenor.anterroom.enterprise.adapter;

import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;

public class MaterialTrackProjectListAdapter extends BaseQuickAdapter<ProjectInfo, BaseViewHolder> {
    /**
     * Empty by default; it is read in each convert call, so setKeyword affects the rows bound
     * after it.
     */
    private String keyword = "";

    public MaterialTrackProjectListAdapter(ArrayList<ProjectInfo> projectInfos) {
        super(R.layout.material_track_project_item,projectInfos);
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder holder, ProjectInfo projectInfo) {
        SpannableString spannableString = RUtils.matcherSearchContent(ActivityCompat.getColor(mContext, R.color.common_blue),
                projectInfo.getName(), keyword);
        holder.setText(R.id.material_track_project_name_tv, spannableString);
        // A material count of 0 selects the fixed prompt text; any other count, for example 5,
        // appears inside the label's brackets.
        if (projectInfo.getMaterialCount() == 0){
            holder.setText(R.id.item_set_measure_tv, "安排量房");
        }else {
            holder.setText(R.id.item_set_measure_tv, "材料记录（"+projectInfo.getMaterialCount()+")");
        }
        SpannableString spannableString1 = RUtils.matcherSearchContent(ActivityCompat.getColor(mContext, R.color.common_blue),
                projectInfo.getOnwerName(), keyword);
        // concat keeps the keyword highlight spans
        holder.setText(R.id.material_track_project_owner_name, TextUtils.concat("业主：", spannableString1));
        holder.addOnClickListener(R.id.item_set_measure_tv)
                .addOnClickListener(R.id.rlt_plan_project);
    }
}
