/*
 * Hosts a ProjectSupervisionFragment in the flt_project_home_page container and passes it this
 * fragment's own arguments. It also holds the plan-node state used by the node dialog.
 * planNodeInfos backs projectDialogNodeAdapter, so the list must be changed in place and the
 * adapter notified for the dialog to update. The static membership check does not depend on any
 * instance.
 */
package com.cytenor.anterroom.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseFragment;
import com.cytenor.anterroom.common.data.SubProjectInfo;
import com.cytenor.anterroom.common.data.company.PlanNodeInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.project.fragment.ProjectSupervisionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A project's home page (argument "ProjectId"): its supervision feed, filtered by the plan node
 * chosen in the node dialog (selectedPlanNodeInfo, "-1" for all).
 */
public class ProjectHomePageFragment extends MyBaseFragment {
    public PlanNodeInfo selectedPlanNodeInfo;
    public ArrayList<PlanNodeInfo> planNodeInfos = new ArrayList<>();
    public ArrayAdapter<PlanNodeInfo> projectDialogNodeAdapter;
    private Fragment currentFragment;

    /**
     * Whether the user is a member of one of the project's groups.
     */
    public static boolean isInClientProjectGroup(String userId, List<SubProjectInfo> subProjectInfos) {
        // A null list counts as not a member. The search stops at the first group in which
        // GlobalData finds the user.
        if (subProjectInfos != null) {
            for (SubProjectInfo subProjectInfo : subProjectInfos) {
                if (GlobalData.getInstace().getUserFromGroupByUserId(userId, subProjectInfo) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_project_home_page, container, false);
    }

    @Override
    protected void setupView() {
        // The adapter wraps planNodeInfos itself, not a copy, and ArrayAdapter shows each node
        // through its toString.
        projectDialogNodeAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, planNodeInfos);
        // After recreation, the child fragment manager has already restored the child, so adding
        // another would stack a second feed; the restored one is reused as currentFragment
        // instead.
        if (getChildFragmentManager().findFragmentById(R.id.flt_project_home_page) == null) {
            currentFragment = new ProjectSupervisionFragment();
            // Missing arguments become an empty Bundle, so the child never receives null
            // arguments.
            currentFragment.setArguments(getArguments() != null ? getArguments() : new Bundle());
            getChildFragmentManager().beginTransaction().add(R.id.flt_project_home_page, currentFragment).commit();
        } else {
            currentFragment = getChildFragmentManager().findFragmentById(R.id.flt_project_home_page);
        }
    }

    /**
     * The feed has its page; pull-to-refresh of the page ends.
     */
    public void onHeaderRefreshFinish() {
        // Does nothing while no feed is hosted, including before setupView, or when the child is
        // of another type.
        if (currentFragment instanceof ProjectSupervisionFragment) {
            ((ProjectSupervisionFragment) currentFragment).abPullToRefreshView.onHeaderRefreshFinish();
        }
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
