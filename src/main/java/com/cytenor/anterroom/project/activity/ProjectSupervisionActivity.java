/*
 * Hosts a ProjectSupervisionFragment for one project, identified by the "ProjectId" extra, and
 * keeps it in step with the global project cache. onCreate adds the fragment, or reuses a restored
 * one, and asks RMessageService for a full project load when needed. While registered with
 * GlobalHelper, onGroupInfoChangeListener picks up the reloaded project and passes it to the
 * fragment, or closes the screen when the project is gone. Results returning with REFRESH_LIST
 * make the fragment refresh its module list.
 */
package com.cytenor.anterroom.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.global.GlobalHelper;
import com.cytenor.anterroom.common.listener.OnGroupInfoChangeListener;
import com.cytenor.anterroom.common.service.RMessageService;
import com.cytenor.anterroom.project.fragment.ProjectSupervisionFragment;

public class ProjectSupervisionActivity extends MyBaseActivity implements OnGroupInfoChangeListener {

    /**
     * Either restored by the fragment manager or created in onCreate; onGroupInfoChangeListener
     * and onActivityResult use it without a null check.
     */
    ProjectSupervisionFragment projectSupervisionFragment;
    private ProjectInfo projectInfo;
    private String projectId = "";

    /**
     * Request code; a RESULT_OK answer carrying it makes onActivityResult refresh the fragment's
     * module list.
     */
    final static public int REFRESH_LIST = 10102;

    /**
     * The fragment gets the project id and the phase ("phaseinfo", optional) as arguments. If the
     * cached project is absent or only briefly loaded, a full reload is requested, and its result
     * arrives through onGroupInfoChangeListener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_supervision);
        projectId = getIntent().getStringExtra("ProjectId");
        if (savedInstanceState != null) {
            // After recreation the manager has already restored the fragment into the container,
            // so it is looked up here instead of a second one being added.
            projectSupervisionFragment = (ProjectSupervisionFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        if (projectSupervisionFragment == null) {
            projectSupervisionFragment = new ProjectSupervisionFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ProjectId",projectId);
            bundle.putSerializable("phaseinfo", getIntent().getSerializableExtra("phaseinfo"));
            projectSupervisionFragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, projectSupervisionFragment);
            transaction.commit();
        }
        projectInfo = GlobalData.getInstace().getProject(projectId);
        if (projectInfo == null || projectInfo.isBriefLoad()) {
            RMessageService.getInstance().updateSingleProject(projectId);
        }
    }

    @Override
    protected void onResume() {
        // Registered on every resume and removed only in onDestroy, so change events keep arriving
        // while the screen is paused.
        GlobalHelper.getInstance().registerGroupInfoChangeListener(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        GlobalHelper.getInstance().unregisterGroupInfoChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onGroupInfoChangeListener(String groupId) {
        if (groupId.equals(projectId)) {
            // Records whether the cached copy was missing or brief before the cache is read again,
            // because only that case needs the fragment to be given the project again.
            boolean isbrife = false;
            if (projectInfo == null || projectInfo.isBriefLoad()) {
                isbrife = true;
            }
            projectInfo = GlobalData.getInstace().getProject(groupId);
            // A null lookup after a change event means the project is no longer in the cache, so
            // the screen closes.
            if (projectInfo == null) {
                finish();
            } else if (isbrife) {
                projectSupervisionFragment.setProjectId(projectId);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REFRESH_LIST:
                    projectSupervisionFragment.needRefresh = true;
                    projectSupervisionFragment.refreshModuleList();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
