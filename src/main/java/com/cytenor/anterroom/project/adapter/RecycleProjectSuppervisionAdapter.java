/*
 * Reuses the memo card list for supervision records and changes only what opening a card does. It
 * starts EditSupervisionActivity with projectshowtype 5 and the record under "supervisioninfo".
 * With an Activity context the screen is started for request 10102, so the host's onActivityResult
 * sees the outcome. Any other context starts it plainly, with no result.
 */
package com.cytenor.anterroom.project.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cytenor.anterroom.common.data.project.BaseProjectModuleInfo;
import com.cytenor.anterroom.common.data.project.ProjectSupervisionInfo;
import com.cytenor.anterroom.project.activity.EditSupervisionActivity;

import java.util.List;

/**
 * The supervision (site photo) feed: a card opens the record read-only (projectshowtype 5);
 * what it changes comes back to the host activity as request 10102.
 */
public class RecycleProjectSuppervisionAdapter extends RecycleProjectMemoAdapter {

    public RecycleProjectSuppervisionAdapter(Context context) {
        super(context);
    }

    /**
     * Narrows setModuleInfos to supervision records; like it, it does not notify.
     */
    public void setSupervisionInfos(List<ProjectSupervisionInfo> supervisionInfos) {
        setModuleInfos(supervisionInfos);
    }

    @Override
    protected void openItem(BaseProjectModuleInfo info) {
        Intent intent = new Intent(context, EditSupervisionActivity.class);
        intent.putExtra("projectshowtype", 5);
        intent.putExtra("supervisioninfo", info);
        // startActivityForResult exists only on Activity, so a non-Activity context cannot receive
        // a result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 10102);
        } else {
            context.startActivity(intent);
        }
    }
}
