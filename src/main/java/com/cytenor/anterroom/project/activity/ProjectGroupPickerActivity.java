/*
 * Picks one group of a project and returns its id. The groups come from the cached project in
 * GlobalData, and their names fill a single-choice list with the current group checked. Tapping a
 * row, or the one-group shortcut, goes through pick, which sets the result and closes.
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
import com.cytenor.anterroom.common.data.SubProjectInfo;
import com.cytenor.anterroom.common.global.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a group of the project "Id" ("project_group_id" is the current one) and returns its id as
 * "project_group_id". Opened with "select" "auto" for a project of one group, that group is
 * returned at once.
 */
public class ProjectGroupPickerActivity extends MyBaseActivity {
    private List<SubProjectInfo> groups = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_picker);
        ProjectInfo projectInfo = GlobalData.getInstace().getProject(getIntent().getStringExtra("Id"));
        // An unknown project leaves the list empty, and nothing can be picked.
        if (projectInfo != null) {
            groups.addAll(projectInfo.subProjectInfos);
        }
        // The shortcut applies only to exactly one group; with "auto" and several groups the list
        // is still shown.
        if ("auto".equals(getIntent().getStringExtra("select")) && groups.size() == 1) {
            pick(0);
            return;
        }
        List<String> names = new ArrayList<>();
        String current = getIntent().getStringExtra("project_group_id");
        ListView lv_groups = (ListView) findViewById(R.id.lv_picker_projects);
        lv_groups.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        for (SubProjectInfo group : groups) {
            names.add(group.getName());
        }
        lv_groups.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        for (int i = 0; i < groups.size(); i++) {
            // A missing "project_group_id" matches nothing, so no row is checked.
            if (groups.get(i).getId().equals(current)) {
                lv_groups.setItemChecked(i, true);
            }
        }
        lv_groups.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap returns at once; there is no separate confirm step.
                pick(position);
            }
        });
    }

    private void pick(int position) {
        Intent intent = new Intent();
        // The position indexes groups, which has the same order as the names shown.
        intent.putExtra("project_group_id", groups.get(position).getId());
        setResult(RESULT_OK, intent);
        finish();
    }
}
