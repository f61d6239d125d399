/*
 * Lists the supervision phases of the project whose id is stored in shared preferences under
 * "ProjectId". From here the user can switch project, open a phase's supervision records or its
 * details, or add a supervision. StagePresenter loads the phases and calls back
 * onGetStagesSuccess, which refills the list the adapter shares, and the adapter reports taps
 * through the SupervisionPhaseTreeAdapterListener methods. The stored id is the single source of
 * the selection: setupView, updateSelectedProject and the click handlers all re-read it, and
 * onResume refreshes the selection so that a project picked on another screen shows up on return.
 * Screens started with REFRESH_LIST trigger a phase reload when they finish with RESULT_OK.
 */
package com.cytenor.anterroom.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.data.project.ProjectPhaseInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.util.SharedPreferencesHelper;
import com.cytenor.anterroom.contacts.activity.ProjectInfoActivity;
import com.cytenor.anterroom.project.adapter.SupervisionPhaseTreeAdapter;
import com.cytenor.anterroom.project.listener.SupervisionPhaseTreeAdapterListener;
import com.cytenor.anterroom.project.presenter.StagePresenter;
import com.cytenor.anterroom.project.view.StageView;

import java.util.ArrayList;
import java.util.List;

public class ProjectSupervisionPhaseTreeActivity extends MyBaseActivity implements View.OnClickListener ,StageView, SupervisionPhaseTreeAdapterListener {

    /**
     * Request code for the add, phase supervision and phase info screens; a RESULT_OK answer
     * reloads the phases.
     */
    private  static final  int REFRESH_LIST = 10001;

    /**
     * Project whose phases are shown; null when no stored id matches a cached project and the
     * cache is empty.
     */
    private ProjectInfo selectedProjectInfo;
    private ListView lv_phase_trees;
    private SupervisionPhaseTreeAdapter phaseTreeAdapter;
    private StagePresenter stagePresenter;
    private ArrayList<ProjectPhaseInfo> projectPhaseInfos;
    private TextView btn_all_supervision;
    private RelativeLayout rlt_selected_project;
    private ImageView select_project_head;
    private TextView tv_selected_project;
    private TextView tv_phase_tree_list_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_supervision_phase_tree);
        stagePresenter = new StagePresenter(this);
        setupView();
        setupData();
        setupClick();
    }

    private void setupView(){
        String id = (String) SharedPreferencesHelper.getInstance().getData("ProjectId", "");
        selectedProjectInfo = GlobalData.getInstace().getProject(id);
        // With no valid stored id, the first cached project becomes the selection and its id is
        // stored, so later reads of "ProjectId" agree with selectedProjectInfo.
        if (selectedProjectInfo == null)
        {
            if (GlobalData.getInstace().projectInfos.size() > 0)
            {
                selectedProjectInfo = GlobalData.getInstace().projectInfos.get(0);
            }
            if (selectedProjectInfo != null)
            {
                SharedPreferencesHelper.getInstance().saveData("ProjectId", selectedProjectInfo.getId());
            }
        }

        btn_all_supervision = (TextView) findViewById(R.id.btn_all_supervision);
        rlt_selected_project = (RelativeLayout) findViewById(R.id.rlt_selected_project);
        select_project_head = (ImageView) findViewById(R.id.select_project_head);
        tv_selected_project = (TextView) findViewById(R.id.tv_selected_project_name);
        tv_phase_tree_list_title = (TextView) findViewById(R.id.tv_phase_tree_list_title);
        if (selectedProjectInfo != null)
        {
            tv_selected_project.setText("【" + selectedProjectInfo.getIDNumber() + "】" + selectedProjectInfo.getName());
        }
        else {
            tv_selected_project.setText(R.string.select_project);
        }
        lv_phase_trees = (ListView) findViewById(R.id.lv_phase_trees);
        phaseTreeAdapter = new SupervisionPhaseTreeAdapter(this);
        // The adapter keeps this list instance; onGetStagesSuccess and updateSelectedProject
        // change its contents in place and then notify the adapter.
        projectPhaseInfos = new ArrayList<>();
        phaseTreeAdapter.setProjectPhaseInfos(projectPhaseInfos);
        phaseTreeAdapter.setAdapterListener(this);
        lv_phase_trees.setAdapter(phaseTreeAdapter);
    }

    private void setupData() {
        // Uses the stored id, which matches selectedProjectInfo after setupView; nothing is
        // requested when no project is selected.
        String id = (String) SharedPreferencesHelper.getInstance().getData("ProjectId", "");
        if (selectedProjectInfo != null) {
            stagePresenter.getProjectPhaseListOfMobile(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), id, "");
        }
    }

    /**
     * Syncs the screen with the stored selection and reloads phases only when the id changed.
     * Example: onCreate loads phases for project A, and the onResume that follows finds oldId A
     * and stored id A, so no second request is made. After the picker stores B, the next resume
     * sees A differ from B and requests B's phases. When nothing was selected, oldId "allproject"
     * stands in for the old id, so a newly found project is loaded.
     */
    public void updateSelectedProject() {
        String oldId;
        String id = (String) SharedPreferencesHelper.getInstance().getData("ProjectId", "");
        if (selectedProjectInfo == null) {
            oldId = "allproject";
        } else {
            oldId = selectedProjectInfo.getId();
        }
        selectedProjectInfo = GlobalData.getInstace().getProject(id);
        if (selectedProjectInfo != null) {
            tv_selected_project.setText("【" + selectedProjectInfo.getIDNumber() + "】" + selectedProjectInfo.getName());
            if (!oldId.equals(id)) {
                stagePresenter.getProjectPhaseListOfMobile(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), id, "");
            }
        } else {
            tv_selected_project.setText(R.string.select_project);
            projectPhaseInfos.clear();
            phaseTreeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        updateSelectedProject();
        super.onResume();
    }

    private void setupClick() {
        rlt_selected_project.setOnClickListener(this);
        btn_all_supervision.setOnClickListener(this);
        // The head icon opens the project info screen for the stored project, passing it in a
        // Bundle under "bd" with key "group"; nothing happens if the id matches no cached project.
        select_project_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String projectId = (String) SharedPreferencesHelper.getInstance().getData("ProjectId", "");
                ProjectInfo projectInfo = GlobalData.getInstace().getProject(projectId);
                if (projectInfo != null) {
                    Intent intent = new Intent(ProjectSupervisionPhaseTreeActivity.this, ProjectInfoActivity.class);
                    Bundle bd = new Bundle();
                    bd.putSerializable("group", projectInfo);
                    intent.putExtra("bd", bd);
                    startActivity(intent);
                }
            }
        });
    }
    public void add(View view)
    {
        Intent intent = new Intent(this, EditSupervisionActivity.class);
        // Opened for a result, so a saved supervision comes back through onActivityResult and
        // reloads the phases.
        intent.putExtra("projectshowtype", 1);
        startActivityForResult(intent, REFRESH_LIST);
    }

    @Override
    public void back(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_all_supervision:
                // Started without ProjectId or phaseinfo extras.
                Intent intent = new Intent(this, ProjectSupervisionActivity.class);
                startActivity(intent);
                break;
            case R.id.rlt_selected_project:// 选择项目
                // Started without a result request; the new choice is picked up from the stored id
                // when onResume runs updateSelectedProject.
                Intent intent2 = new Intent(this, ProjectPickerActivity.class);
                String id = (String) SharedPreferencesHelper.getInstance().getData("ProjectId", "");
                intent2.putExtra("Id", id);
                startActivity(intent2);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REFRESH_LIST:
                    GlobalData.getInstace().firstPageNeedFresh = true;
                    String id = (String) SharedPreferencesHelper.getInstance().getData("ProjectId", "");
                    // The selection is re-read before setupData because setupData only requests
                    // phases when selectedProjectInfo is non-null.
                    selectedProjectInfo = GlobalData.getInstace().getProject(id);
                    setupData();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onGetStagesSuccess(List<ProjectPhaseInfo> projectPhaseInfos) {
        // A null result is treated as an empty list, so the shown phases are cleared instead of
        // left stale.
        if (projectPhaseInfos == null)
        {
            projectPhaseInfos = new ArrayList<>();
        }
        this.projectPhaseInfos.clear();
        this.projectPhaseInfos.addAll(projectPhaseInfos);
        phaseTreeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSupervisionPhaseTreeAdapterListener(int postion) {
        Intent intent = new Intent(this, ProjectSupervisionActivity.class);
        // The position indexes projectPhaseInfos, the list shown by the adapter; the feed is the
        // selected project's.
        intent.putExtra("phaseinfo", projectPhaseInfos.get(postion));
        intent.putExtra("ProjectId", selectedProjectInfo.getId());
        startActivityForResult(intent, REFRESH_LIST);
    }

    @Override
    public void onSupervisionPhaseNameListener(int postion) {
        Intent intent = new Intent(this,ProjectPhaseInfoActivity.class);
        if(postion>0){
            // Every phase after the first also gets the previous phase's PlanEndDate; position 0
            // sends none. For example, tapping position 2 sends the PlanEndDate of the phase at
            // position 1.
            intent.putExtra("PlanEndDate",projectPhaseInfos.get(postion-1).getPlanEndDate());
        }
        intent.putExtra("phaseinfo", projectPhaseInfos.get(postion));
        startActivityForResult(intent, REFRESH_LIST);
    }
}
