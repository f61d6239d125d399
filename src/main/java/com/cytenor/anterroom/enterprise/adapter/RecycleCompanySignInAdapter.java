/*
 * Reuses the notice rows for sign-in footprints. After the base bind, it replaces the title with
 * the visit object read from the Brief JSON, the text with the content, and the extra view with
 * the place name, and it hides confirm and like.
 */
package com.cytenor.anterroom.enterprise.adapter;

import android.content.Context;
import android.view.View;

import com.cytenor.anterroom.common.data.company.BaseCompanyModuleInfo;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.rcommon.RUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows of the sign-in footprints: who signed in, the visit object from the Brief
 * ("@@"-marked {SignDate,VisitName}), the text and the place, which opens the map.
 */
public class RecycleCompanySignInAdapter extends RecycleCompanyNoticeAdapter {

    public RecycleCompanySignInAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ItemHolder holder, BaseCompanyModuleInfo info) {
        super.bindItem(holder, info);
        String visitName = "";
        if (!RUtils.isEmpty(info.getBrief())) {
            try {
                // The "@@" markers are stripped before parsing. optString gives "" when VisitName
                // is absent; for example, {"VisitName":"A"} yields "A".
                visitName = new JSONObject(info.getBrief().replace("@@", "")).optString("VisitName");
            } catch (JSONException e) {
                // A Brief that is not JSON leaves visitName empty, so the title is blank.
                e.printStackTrace();
            }
        }
        holder.titleText.setText(RUtils.isEmpty(visitName) ? "" : mContext.getString(R.string.company_visit_object) + visitName);
        holder.contentText.setText(RUtils.getSubString(info.getContent(), 60));
        // Shown only with a place name, which is also the condition for the base class to pass
        // this view's tap to ShowLocationListener.
        holder.extraText.setVisibility(RUtils.isEmpty(info.getGeoName()) ? View.GONE : View.VISIBLE);
        holder.extraText.setText(info.getGeoName());
        holder.signText.setVisibility(View.GONE);
        holder.likeText.setVisibility(View.GONE);
    }
}
