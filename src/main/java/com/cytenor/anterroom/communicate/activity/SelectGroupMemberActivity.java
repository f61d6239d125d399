/*
 * Reads a GroupInfo from the intent bundle, lists the names of its members except the current
 * user, and returns the name that is tapped. Department groups take names from
 * departmentMemberInfos, and other groups take nick names from members. The returned text is
 * therefore exactly what the list showed.
 */
package com.cytenor.anterroom.communicate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.GroupInfo;
import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.data.company.DepartmentInfo;
import com.cytenor.anterroom.common.data.company.DepartmentMemberInfo;
import com.cytenor.anterroom.common.global.GlobalData;

import java.util.ArrayList;

/**
 * Picks the group member to mention: lists the other members of the group (Bundle "bd", "group")
 * and returns the picked one's name as "select_name".
 */
public class SelectGroupMemberActivity extends MyBaseActivity {
    private ListView mLvGroupMember;
    private ArrayList<String> names = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_group_member);
        mLvGroupMember = (ListView) findViewById(R.id.lv_group_member);
        // The caller must pass the Bundle under "bd"; when it holds no group, the list stays
        // empty.
        GroupInfo groupInfo = (GroupInfo) getIntent().getBundleExtra("bd").getSerializable("group");
        String myId = GlobalData.getInstace().user.getId();
        // DepartmentInfo is tested first because it is a kind of GroupInfo; with the branches
        // swapped, departments would take the members branch.
        if (groupInfo instanceof DepartmentInfo) {
            for (DepartmentMemberInfo memberInfo : ((DepartmentInfo) groupInfo).departmentMemberInfos) {
                // Written as myId.equals(...), so a member with a null user id is kept rather than
                // causing an exception.
                if (!myId.equals(memberInfo.getUserId())) {
                    names.add(memberInfo.getName());
                }
            }
        } else if (groupInfo != null) {
            for (MemberInfo memberInfo : groupInfo.members) {
                if (!myId.equals(memberInfo.getUserId())) {
                    names.add(memberInfo.getNickName());
                }
            }
        }
        mLvGroupMember.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        mLvGroupMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // names also backs the adapter, so the tapped position indexes it directly.
                setResult(RESULT_OK, new Intent().putExtra("select_name", names.get(position)));
                finish();
            }
        });
    }
}
