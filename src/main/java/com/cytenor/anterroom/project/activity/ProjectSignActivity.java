/*
 * Shows every member from the "all_permission_Members" extra as a multiple-choice list of remark
 * names. Members whose user id also appears in the "selectedMembers" extra start checked. On
 * confirm, the checked members are returned in list order as a new "selectedMembers" list. members
 * and names are filled in the same order, so a list position indexes both.
 */
package com.cytenor.anterroom.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.MemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the signers of a memo among "all_permission_Members" (the group members the memo's
 * permission lets read it), with "selectedMembers" checked, and returns the checked ones as
 * "selectedMembers".
 */
public class ProjectSignActivity extends MyBaseActivity {
    /**
     * Starts empty, so a missing "all_permission_Members" extra gives an empty list rather than
     * null.
     */
    private List<MemberInfo> members = new ArrayList<>();
    private ListView lv_project_signers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_sign);
        List<MemberInfo> all = (List<MemberInfo>) getIntent().getSerializableExtra("all_permission_Members");
        List<MemberInfo> selected = (List<MemberInfo>) getIntent().getSerializableExtra("selectedMembers");
        if (all != null) {
            members.addAll(all);
        }
        List<String> names = new ArrayList<>();
        for (MemberInfo member : members) {
            names.add(member.getRemarkName());
        }
        lv_project_signers = (ListView) findViewById(R.id.lv_project_signers);
        lv_project_signers.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lv_project_signers.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // Matching is by user id because the two extras are separate lists; a selected member
        // absent from members is dropped. The cost is the size of members times the size of
        // selected comparisons.
        for (int i = 0; i < members.size(); i++) {
            if (selected != null) {
                for (MemberInfo member : selected) {
                    if (member.getUserId().equals(members.get(i).getUserId())) {
                        lv_project_signers.setItemChecked(i, true);
                    }
                }
            }
        }
        findViewById(R.id.btn_sign_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ArrayList because putExtra needs a Serializable list. Only rows still checked
                // are returned, so unchecking a preselected member removes it from the result.
                ArrayList<MemberInfo> signers = new ArrayList<>();
                for (int i = 0; i < members.size(); i++) {
                    if (lv_project_signers.isItemChecked(i)) {
                        signers.add(members.get(i));
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("selectedMembers", signers);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
