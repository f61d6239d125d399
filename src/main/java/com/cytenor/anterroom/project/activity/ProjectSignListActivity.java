/*
 * Shows a list of ProjectSignInfo records that the launching screen passes in under "signinfos".
 * They are copied into a local list that backs a ProjectSignListAdapter. onCreate calls setupData
 * before setupView so the list exists when it is handed to the adapter. The boolean extra
 * "isShenHe" switches the adapter's mode and the title text.
 */
package com.cytenor.anterroom.project.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.project.ProjectSignInfo;
import com.cytenor.anterroom.project.adapter.ProjectSignListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProjectSignListActivity extends MyBaseActivity {

    private TextView tv_sign_title;
    private ListView lv_signs;
    private ProjectSignListAdapter signListAdapter;
    private List<ProjectSignInfo> signInfos;
    /**
     * Read from the intent in setupView; stays false when the launcher sets no extra.
     */
    private boolean isShenHe = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_sign_list);
        setupData();
        setupView();
    }

    private void setupView() {
        isShenHe = getIntent().getBooleanExtra("isShenHe",false);
        tv_sign_title = (TextView) findViewById(R.id.tv_sign_title);
        lv_signs = (ListView) findViewById(R.id.lv_signs);
        signListAdapter = new ProjectSignListAdapter(this);
        signListAdapter.setShenHe(isShenHe);
        signListAdapter.setSignInfos(signInfos);
        lv_signs.setAdapter(signListAdapter);
        // Only the true case changes the title; otherwise the layout's own title text stays.
        if(isShenHe){
            tv_sign_title.setText("审核记录");
        }
    }

    private void setupData() {
        signInfos = new ArrayList<>();
        // The extra is copied element by element into signInfos, so the adapter holds this
        // activity's own list.
        List<ProjectSignInfo> inputsignInfos = (List<ProjectSignInfo>) getIntent().getSerializableExtra("signinfos");
        for(ProjectSignInfo signInfo:inputsignInfos){
            signInfos.add(signInfo);
        }
    }

    @Override
    public void back(View view) {
        finish();
    }
}
