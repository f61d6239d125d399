/*
 * Lets the user choose a read authority and, for types 3 and 4, the members it applies to.
 * onCreate builds the member list from the project group and removes the creator. It checks the
 * members already chosen and the incoming type. The type list and the member list share the
 * authority field: picking type 1 or 2 returns at once, while 3 or 4 shows the members and waits
 * for confirm. confirm packs the type and the checked members into the result.
 */
package com.cytenor.anterroom.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.data.SubProjectInfo;
import com.cytenor.anterroom.common.global.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * Who may read a record: 1 public, 2 private, 3 only the chosen members of the project group
 * "project_group_id", 4 all but the chosen ones. Returns "Authority" and, for 3 and 4,
 * "selectedMembers"; the record's creator ("creater") is not offered.
 */
public class PermissionActivity extends MyBaseActivity {
    private int authority;
    private List<MemberInfo> members = new ArrayList<>();
    private ListView lv_members;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        // -1 when absent, so no type row is checked and the member list starts hidden.
        authority = getIntent().getIntExtra("Authority", -1);
        SubProjectInfo group = GlobalData.getInstace().getProjectGroup(getIntent().getStringExtra("project_group_id"));
        String creater = getIntent().getStringExtra("creater");
        if (group != null) {
            for (MemberInfo memberInfo : group.members) {
                // Without "creater" the current user is the one left out, so nobody can pick
                // themselves.
                if (!memberInfo.getUserId().equals(creater == null ? GlobalData.getInstace().user.getId() : creater)) {
                    members.add(memberInfo);
                }
            }
        }
        ListView lv_types = (ListView) findViewById(R.id.lv_permission_types);
        lv_types.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, new String[]{
                getString(R.string.text_public), getString(R.string.text_private),
                getString(R.string.text_part_visible), getString(R.string.text_hide_from)}));
        List<String> names = new ArrayList<>();
        for (MemberInfo memberInfo : members) {
            names.add(memberInfo.getRemarkName());
        }
        lv_members = (ListView) findViewById(R.id.lv_permission_members);
        lv_members.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // Any authority other than 3 reads the black list, including 1, 2 and -1.
        ArrayList<MemberInfo> chosen = (ArrayList<MemberInfo>) getIntent().getSerializableExtra(authority == 3 ? "whiteMemberlist" : "blackMemberlist");
        // Matched by user id, so a chosen member who is not in the group is ignored.
        for (int i = 0; chosen != null && i < members.size(); i++) {
            for (MemberInfo memberInfo : chosen) {
                if (memberInfo.getUserId().equals(members.get(i).getUserId())) {
                    lv_members.setItemChecked(i, true);
                }
            }
        }
        if (authority >= 1) {
            // Types 1 to 4 are rows 0 to 3.
            lv_types.setItemChecked(authority - 1, true);
        }
        showMembers();
        lv_types.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 2 becomes authority 3. Rows 0 and 1 finish immediately with no members.
                authority = position + 1;
                if (authority <= 2) {
                    confirm(null);
                } else {
                    showMembers();
                }
            }
        });
    }

    private void showMembers() {
        // The confirm button shares the member list's visibility, so it can be used only for types
        // 3 and 4.
        int visibility = authority >= 3 ? View.VISIBLE : View.GONE;
        lv_members.setVisibility(visibility);
        findViewById(R.id.btn_permission_confirm).setVisibility(visibility);
    }

    /**
     * Also used for types 1 and 2 with a null view.
     */
    public void confirm(View view) {
        ArrayList<MemberInfo> selectedMembers = new ArrayList<>();
        SparseBooleanArray checked = lv_members.getCheckedItemPositions();
        // For types 1 and 2 the loop never runs, so "selectedMembers" is sent empty. With members
        // A, B and C and rows 0 and 2 checked, it holds A and C.
        for (int i = 0; authority >= 3 && i < members.size(); i++) {
            if (checked.get(i)) {
                selectedMembers.add(members.get(i));
            }
        }
        Intent intent = new Intent();
        intent.putExtra("Authority", authority);
        intent.putExtra("selectedMembers", selectedMembers);
        setResult(RESULT_OK, intent);
        finish();
    }
}
