/*
 * Reuses the notice rows for day, week and month reports. It replaces an empty title with the name
 * of the report kind and hides the release range and confirm button. Likes stay as the base class
 * binds them.
 */
package com.cytenor.anterroom.enterprise.adapter;

import android.content.Context;
import android.view.View;

import com.cytenor.anterroom.common.data.company.BaseCompanyModuleInfo;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.rcommon.RUtils;

/**
 * Rows of a day, week or month report list: the report's title (its type's name when it has none)
 * and text, with likes; reports ask for no confirmation and have no release range.
 */
public class RecycleCompanyReportAdapter extends RecycleCompanyNoticeAdapter {

    public RecycleCompanyReportAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ItemHolder holder, BaseCompanyModuleInfo info) {
        super.bindItem(holder, info);
        if (RUtils.isEmpty(info.getTitle())) {
            // A moduleId of 0 falls back to sourceType. Then 14 picks the week title, 15 the month
            // title, and any other value the day title; for example, moduleId 0 with sourceType 15
            // shows company_month_paper.
            int type = info.getModuleId() == 0 ? info.getSourceType() : info.getModuleId();
            holder.titleText.setText(type == 14 ? R.string.company_week_paper : type == 15 ? R.string.company_month_paper : R.string.company_day_paper);
        }
        // Hiding the extra view also takes away the place tap that the base class wires to it.
        holder.extraText.setVisibility(View.GONE);
        holder.signText.setVisibility(View.GONE);
    }
}
