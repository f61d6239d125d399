/*
 * Reuses the project picker layout to list the phases of the project named by the "Id" extra.
 * onCreate wires the list and asks StagePresenter for the phases using the signed-in user's token
 * and id. The list has no adapter until onGetStagesSuccess fills phaseInfos, sets the names and
 * checks the phase whose id matches the "selectedtPhase" extra. Tapping a row returns that
 * ProjectPhaseInfo under the same key.
 */
package com.cytenor.anterroom.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.project.ProjectPhaseInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.project.presenter.StagePresenter;
import com.cytenor.anterroom.project.view.StageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a phase of the project "Id" ("selectedtPhase" is the current one) from the server's list
 * and returns it as "selectedtPhase".
 */
public class ProjectStagePickerActivity extends MyBaseActivity implements StageView {
    /**
     * Read by the click listener; its order matches the names given to the adapter, so a list
     * position indexes it.
     */
    private List<ProjectPhaseInfo> phaseInfos = new ArrayList<>();
    private ListView lv_phases;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_picker);
        // The listener is attached before any data arrives; until the callback sets an adapter
        // there are no rows to tap.
        lv_phases = (ListView) findViewById(R.id.lv_picker_projects);
        lv_phases.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_phases.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("selectedtPhase", phaseInfos.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The request is sent on every onCreate, so a recreated activity fetches the phases again.
        new StagePresenter(this).getProjectPhaseListOfMobile(GlobalData.getInstace().user.getToken(),
                GlobalData.getInstace().user.getId(), getIntent().getStringExtra("Id"), "");
    }

    @Override
    public void onGetStagesSuccess(List<ProjectPhaseInfo> projectPhaseInfos) {
        // Cleared first so a repeated callback replaces the list instead of appending; a null
        // result leaves the picker empty.
        phaseInfos.clear();
        if (projectPhaseInfos != null) {
            phaseInfos.addAll(projectPhaseInfos);
        }
        ProjectPhaseInfo current = (ProjectPhaseInfo) getIntent().getSerializableExtra("selectedtPhase");
        List<String> names = new ArrayList<>();
        for (ProjectPhaseInfo phaseInfo : phaseInfos) {
            names.add(phaseInfo.getTitle());
        }
        lv_phases.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        for (int i = 0; i < phaseInfos.size(); i++) {
            // Matched by id because the extra is a separate object from the server's list; with no
            // current phase or no match, nothing is checked.
            if (current != null && phaseInfos.get(i).getId().equals(current.getId())) {
                lv_phases.setItemChecked(i, true);
            }
        }
    }
}
