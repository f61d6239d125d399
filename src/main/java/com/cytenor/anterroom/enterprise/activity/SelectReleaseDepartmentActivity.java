/*
 * Loads the user's departments for "companyId" through GetDepartmentPresenter and shows their
 * names in a plain list after a leading no-department entry. The tapped entry is returned at once.
 * departmentInfos and the adapter are filled together, so one list position indexes both.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.company.DepartmentInfo;
import com.cytenor.anterroom.common.data.company.DepartmentMemberInfo;
import com.cytenor.anterroom.enterprise.presenter.GetDepartmentPresenter;
import com.cytenor.anterroom.enterprise.view.GetDepartmentView;

import java.util.ArrayList;

/**
 * Picks one of the user's departments in the company "companyId", or none (Id "-1"). Returns
 * "bundle" {selectDepartment: the chosen department in a list}.
 */
public class SelectReleaseDepartmentActivity extends MyBaseActivity implements GetDepartmentView {
    /**
     * Kept in step with the adapter: entry i here is the department named in row i, and the
     * no-department entry is always at 0 once loaded.
     */
    private ArrayList<DepartmentInfo> departmentInfos = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_picker);
        ((TextView) findViewById(R.id.tv_picker_title)).setText(R.string.contacts_select_department);
        ListView lv_picker = (ListView) findViewById(R.id.lv_picker);
        // Starts empty and gets rows only when getMyDepartmentsSuccess runs, so nothing can be
        // tapped before that.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lv_picker.setAdapter(adapter);
        lv_picker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result is a one-element list; for example, tapping row 0 returns just the
                // entry with Id "-1".
                ArrayList<DepartmentInfo> selectDepartment = new ArrayList<>();
                selectDepartment.add(departmentInfos.get(position));
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectDepartment", selectDepartment);
                Intent intent = new Intent();
                // Wrapped in a Bundle under "bundle" rather than put on the intent directly, so
                // the caller reads the "bundle" extra first.
                intent.putExtra("bundle", bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The second argument is filter text handed to the presenter unchanged.
        new GetDepartmentPresenter(this).getMyDepartments(getIntent().getStringExtra("companyId"), " d.State<>99 and d.ParentId<>-1 ");
    }

    @Override
    public void getMyDepartmentsSuccess(ArrayList<DepartmentInfo> departments) {
        DepartmentInfo none = new DepartmentInfo();
        none.setId("-1");
        none.setName(getString(R.string.contacts_no_department));
        // Both lists are cleared first, so a repeated success replaces the rows instead of
        // appending a second copy.
        departmentInfos.clear();
        departmentInfos.add(none);
        departmentInfos.addAll(departments);
        adapter.clear();
        for (DepartmentInfo departmentInfo : departmentInfos) {
            adapter.add(departmentInfo.getName());
        }
    }

    /**
     * Only getMyDepartments is requested, so the other GetDepartmentView callbacks are left empty.
     */
    @Override
    public void getDepartmentsSuccess(ArrayList<DepartmentInfo> departmentInfos) {
    }

    @Override
    public void getMyDepartmentsAndMembersSuccess(ArrayList<DepartmentInfo> departmentInfos, ArrayList<DepartmentMemberInfo> departmentMemberInfos) {
    }

    @Override
    public void getDepartmentMembersSuccess(ArrayList<DepartmentMemberInfo> departmentMemberInfos) {
    }

    @Override
    public void getDepartmentMembersAndMembersSuccess(ArrayList<DepartmentMemberInfo> departmentMemberInfos) {
    }

    @Override
    public void getDepartmentAndMembersSuccess(ArrayList<DepartmentMemberInfo> departmentMemberInfos, ArrayList<DepartmentInfo> departmentInfos) {
    }
}
