/*
 * Lists the projects held in GlobalData as a single-choice list of names and checks the one whose
 * id equals the "Id" extra. A tap stores the tapped project's id under the "ProjectId" preference,
 * returns the same id in the result intent and closes the screen. The names list and projectInfos
 * are filled in the same loop, so a list position indexes both.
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
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of the user's projects ("Id" is the current one, checked). The choice becomes the
 * current project (preference "ProjectId") and is returned as "ProjectId".
 */
public class ProjectPickerActivity extends MyBaseActivity {
    /**
     * A copy taken in onCreate, so the click handler indexes the same order the names were built
     * from even if the global list changes later.
     */
    private List<ProjectInfo> projectInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_picker);
        projectInfos = new ArrayList<>(GlobalData.getInstace().projectInfos);
        List<String> names = new ArrayList<>();
        String selectedId = getIntent().getStringExtra("Id");
        // Stays -1 when no project's id equals "Id", including when the extra is absent, and then
        // no row is checked; if two projects share the id, the later one wins.
        int checked = -1;
        for (int i = 0; i < projectInfos.size(); i++) {
            names.add(projectInfos.get(i).getName());
            if (projectInfos.get(i).getId().equals(selectedId)) {
                checked = i;
            }
        }
        ListView lv_projects = (ListView) findViewById(R.id.lv_picker_projects);
        lv_projects.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_projects.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        if (checked >= 0) {
            lv_projects.setItemChecked(checked, true);
        }
        lv_projects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String projectId = projectInfos.get(position).getId();
                // Saved before finishing, so the choice becomes the current project even when the
                // caller ignores the returned result.
                SharedPreferencesHelper.getInstance().saveData("ProjectId", projectId);
                Intent intent = new Intent();
                intent.putExtra("ProjectId", projectId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
