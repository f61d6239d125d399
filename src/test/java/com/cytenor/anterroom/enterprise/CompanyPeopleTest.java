/*
 * Walks through the company's people screens: external contacts, the department tree and its
 * search, a department's group chat, the pickers for a publish range, assigners, project managers
 * and designers, the file share list and the company files. Each test starts an activity with the
 * company id and reads row texts into a list through names. It compares that list's string form,
 * then clicks a row and follows the activity that row starts. The expected names and orders come
 * from the seeded company data, so changing that data changes these strings.
 */
package com.cytenor.anterroom.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cytenor.anterroom.common.data.CommonSelectInfo;
import com.cytenor.anterroom.common.data.FileShareInfo;
import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.data.company.EmployeeInfo;
import com.cytenor.anterroom.common.data.company.ExternalContactInfo;
import com.cytenor.anterroom.communicate.activity.ChatNewActivity;
import com.cytenor.anterroom.enterprise.activity.CommonSelectActivity;
import com.cytenor.anterroom.enterprise.activity.CompanyDepartmentFileActivity;
import com.cytenor.anterroom.enterprise.activity.CompanyStructureActivity;
import com.cytenor.anterroom.enterprise.activity.CompanyStructureSearchActivity;
import com.cytenor.anterroom.enterprise.activity.EmployeeInfoActivity;
import com.cytenor.anterroom.enterprise.activity.ExternalContactInfoActivity;
import com.cytenor.anterroom.enterprise.activity.ExternalContactsActivity;
import com.cytenor.anterroom.enterprise.activity.PermissionQueryActivity;
import com.cytenor.anterroom.enterprise.activity.SelectDesignerActivity;
import com.cytenor.anterroom.enterprise.activity.SelectProjectManagerActivity;
import com.cytenor.anterroom.enterprise.fragment.CompanyFileShareListFragment;
import com.cytenor.anterroom.server.BackendServer;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The company's people: external contacts, the structure, its search and its departments' chats, the
 * pickers of ranges, assigners, managers and designers, the shares and files of the company.
 */
public class CompanyPeopleTest extends CompanyTest {

    /**
     * Casts the view found under the id to a RecyclerView; an id naming another kind of view fails
     * with a ClassCastException.
     */
    static RecyclerView list(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    /**
     * Collects the nameId text of every adapter position in order, so toString gives a bracketed,
     * comma-separated list such as [A, B]. An empty adapter yields [].
     */
    static List<String> names(RecyclerView list, int nameId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(row(list, i), nameId));
        }
        return names;
    }

    /**
     * Calls idle after setting the text, so any search the text change triggers has finished
     * before results are read.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    @Test
    public void externalContactsByPinyinSearchedAndOpened() {
        ExternalContactsActivity activity = start(ExternalContactsActivity.class, new Intent().putExtra("companyId", COMPANY));
        // The order chen, liu, wang shows the contacts sorted by the pinyin of their names.
        assertEquals("[陈建国, 刘洋, 王芳]", names(list(activity, R.id.external_contact_rv), R.id.person_name_tv).toString());
        click(activity.findViewById(R.id.search_llt));
        CompanyStructureSearchActivity search = next(activity, CompanyStructureSearchActivity.class);
        RecyclerView results = list(search, R.id.external_contact_rv);
        // The search starts with no results. A query word that appears in no name still finds one
        // contact, so fields other than the name are searched.
        assertEquals(0, results.getAdapter().getItemCount());
        type(search, R.id.search_edit, "队长");
        assertEquals("[刘洋]", names(results, R.id.person_name_tv).toString());
        click(row(results, 0));
        ExternalContactInfoActivity info = next(search, ExternalContactInfoActivity.class);
        assertEquals("刘洋", text(info.getWindow().getDecorView(), R.id.mExternal_nickname_text));
        assertEquals("顺达水电施工队", text(info.getWindow().getDecorView(), R.id.mEmployee_company_text));
        assertEquals("北京市大兴区黄村镇", text(info.getWindow().getDecorView(), R.id.mProfession_address_text));
    }

    @Test
    public void externalContactCardCallsMessagesAndShowsTheAddress() {
        ExternalContactInfo contact = new Gson().fromJson("{\"Name\":\"陈建国\",\"Position\":\"采购经理\",\"CompanyName\":\"东方建材有限公司\","
                + "\"MobilePhone\":\"13700000001\",\"Address\":\"北京市丰台区建材城东路5号\",\"TXUserId\":\"tx_chen\"}", ExternalContactInfo.class);
        // The card is built from JSON, so only these fields are set. Each button starts one
        // intent, read in turn with getNextStartedActivity: a tel: URI for the mobile phone, a
        // chat carrying userName from TXUserId, a geo: URI for the address, and a chooser whose
        // wrapped EXTRA_INTENT text contains the company name.
        ExternalContactInfoActivity info = start(ExternalContactInfoActivity.class, new Intent().putExtra("externalContactInfo", contact));
        assertEquals("采购经理", text(info.getWindow().getDecorView(), R.id.mProfession_text));
        click(info.findViewById(R.id.mExternal_phone_image));
        assertEquals("tel:13700000001", shadowOf(info).getNextStartedActivity().getDataString());
        click(info.findViewById(R.id.btn_send_msg));
        assertEquals("tx_chen", shadowOf(info).getNextStartedActivity().getStringExtra("userName"));
        click(info.findViewById(R.id.mProfession_address));
        assertTrue(shadowOf(info).getNextStartedActivity().getDataString().startsWith("geo:"));
        click(info.findViewById(R.id.btn_more));
        Intent card = shadowOf(info).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(card.getStringExtra(Intent.EXTRA_TEXT).contains("东方建材有限公司"));
    }

    @Test
    public void structureSearchFindsDepartmentsAndPeople() {
        CompanyStructureSearchActivity search = start(CompanyStructureSearchActivity.class,
                new Intent().putExtra("search", "companyStructure").putExtra("companyId", COMPANY));
        RecyclerView results = list(search, R.id.company_structure_rv);
        // Results stay empty until text is typed. The search matches a department by name and then
        // a person by name, and tapping the person opens EmployeeInfoActivity with LINA's
        // EmployeeInfo.
        assertEquals(0, results.getAdapter().getItemCount());
        type(search, R.id.search_edit, "设计");
        assertEquals("[设计部]", names(results, R.id.person_name_tv).toString());
        type(search, R.id.search_edit, "李");
        assertEquals("[李娜]", names(results, R.id.person_name_tv).toString());
        click(row(results, 0));
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(EmployeeInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(LINA, ((EmployeeInfo) intent.getSerializableExtra("departmentMember")).getUserId());
    }

    @Test
    public void structureSearchInADepartmentFindsOnlyItsOwn() throws Exception {
        // A sub-department is added under department 2 before searching within departmentId 2. The
        // search then finds only that child: neither department 2 itself nor another department
        // matches, and ZHANGWEI, who is not a member of department 2, is not found.
        BackendServer.db().createStatement().execute("INSERT INTO RDepartment (CompanyId, ParentId, Name) VALUES ('" + COMPANY + "', 2, '软装组')");
        CompanyStructureSearchActivity search = start(CompanyStructureSearchActivity.class, new Intent().putExtra("search", "companyStructure")
                .putExtra("companyId", COMPANY).putExtra("departmentId", "2"));
        RecyclerView results = list(search, R.id.company_structure_rv);
        type(search, R.id.search_edit, "部");
        assertEquals(0, results.getAdapter().getItemCount());
        type(search, R.id.search_edit, "组");
        assertEquals("[软装组]", names(results, R.id.person_name_tv).toString());
        type(search, R.id.search_edit, "张");
        assertEquals(0, results.getAdapter().getItemCount());
    }

    @Test
    public void aDepartmentsChatFindsItsDepartment() throws Exception {
        CompanyStructureActivity activity = start(CompanyStructureActivity.class, new Intent().putExtra("CompanyId", COMPANY)
                .putExtra("departmentId", "2"));
        // Opening department 2's chat leaves exactly one RChatRoom of PeerType 6 for it. The chat
        // title joins the company and department names.
        click(activity.findViewById(R.id.chat_image));
        ChatNewActivity chat = next(activity, ChatNewActivity.class);
        assertEquals("华美装饰-设计部", text(chat.getWindow().getDecorView(), R.id.chat_name));
        assertEquals(1, count("SELECT COUNT(*) FROM RChatRoom WHERE PeerType=6 AND PeerId='2'"));
        assertEquals(View.GONE, chat.findViewById(R.id.rlt_remote_showing).getVisibility());
    }

    @Test
    public void structureShowsDepartmentsAndPeopleAndOpensSearchAndDepartments() {
        CompanyStructureActivity activity = start(CompanyStructureActivity.class, new Intent().putExtra("CompanyId", COMPANY));
        assertEquals("华美装饰", text(activity.getWindow().getDecorView(), R.id.company_structure_title));
        // At the top level, departments are listed before people. The chat button passes the group
        // id tx_dept_1, and the search button passes search=companyStructure.
        assertEquals("[设计部, 工程部, 李娜, 张伟]", names(list(activity, R.id.company_structure_rv), R.id.person_name_tv).toString());
        click(activity.findViewById(R.id.chat_image));
        assertEquals("tx_dept_1", shadowOf(activity).getNextStartedActivity().getStringExtra("groupID"));
        click(activity.findViewById(R.id.search_llt));
        assertEquals("companyStructure", shadowOf(activity).getNextStartedActivity().getStringExtra("search"));
        // Row 0 opens the department in a new instance of the same activity, listing only its
        // members; the back control finishes that instance.
        click(row(list(activity, R.id.company_structure_rv), 0));
        CompanyStructureActivity department = next(activity, CompanyStructureActivity.class);
        assertEquals("设计部", text(department.getWindow().getDecorView(), R.id.company_structure_title));
        assertEquals("[李娜]", names(list(department, R.id.company_structure_rv), R.id.person_name_tv).toString());
        click(department.findViewById(R.id.back));
        assertTrue(department.isFinishing());
    }

    @Test
    public void rangePickerDrillsTicksRemovesAChipAndReturnsTheSelection() {
        // Type 0 opens the publish-range picker. The breadcrumb shows the company's long name
        // shortened with a trailing ellipsis, while the level lists its short name.
        CommonSelectActivity activity = start(CommonSelectActivity.class, new Intent().putExtra("CompanyId", COMPANY).putExtra("type", 0));
        assertEquals("选择发布范围", text(activity.getWindow().getDecorView(), R.id.common_select_title_text));
        assertEquals("华美装饰工程有限...", text(row(list(activity, R.id.header_name_rv), 0), R.id.department_name_text));
        RecyclerView level = list(activity, R.id.common_select_rv);
        assertEquals("[华美装饰]", names(level, R.id.select_name_tv).toString());
        // Drilling into the company adds a second breadcrumb entry to headDepartmentInfos and
        // lists its departments before its direct people.
        click(row(level, 0).findViewById(R.id.select_next_tv));
        level = list(activity, R.id.common_select_rv);
        assertEquals("[设计部, 工程部, 张伟]", names(level, R.id.select_name_tv).toString());
        assertEquals(2, activity.headDepartmentInfos.size());
        // Ticking rows 0 and 2 makes the confirm label count two. Each tick adds a chip to
        // linearLayoutMenu tagged with the id, and tapping ZHANGWEI's chip unticks him, leaving
        // one.
        click(row(level, 0));
        click(row(level, 2));
        assertEquals("确定(2)", text(activity.getWindow().getDecorView(), R.id.btn_confirm));
        click(activity.findViewById(R.id.linearLayoutMenu).findViewWithTag(ZHANGWEI));
        assertEquals("确定(1)", text(activity.getWindow().getDecorView(), R.id.btn_confirm));
        // Back pops the breadcrumb to one entry instead of closing, and the selection survives it.
        // Confirming therefore returns only the department, whose type is 2.
        activity.onBackPressed();
        idle();
        assertEquals(1, activity.headDepartmentInfos.size());
        click(activity.findViewById(R.id.btn_confirm));
        ArrayList<CommonSelectInfo> picked = (ArrayList<CommonSelectInfo>) shadowOf(activity).getResultIntent().getSerializableExtra("selectData");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, picked.size());
        assertEquals("设计部", picked.get(0).getName());
        assertEquals(2, picked.get(0).getType());
    }

    @Test
    public void assignerAndManagerPickersListSearchAndReturnThePick() {
        // The assigner list filters on the typed text once the search field is opened. Tapping a
        // person finishes with RESULT_OK and a one-entry selectedMembers list.
        PermissionQueryActivity activity = start(PermissionQueryActivity.class, new Intent().putExtra("companyId", COMPANY));
        RecyclerView people = list(activity, R.id.company_structure_rv);
        assertEquals("[李娜, 张伟]", names(people, R.id.person_name_tv).toString());
        click(activity.findViewById(R.id.add_member_fl_search));
        type(activity, R.id.add_member_et_search, "李");
        assertEquals("[李娜]", names(people, R.id.person_name_tv).toString());
        click(row(people, 0));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(LINA, ((List<MemberInfo>) shadowOf(activity).getResultIntent().getSerializableExtra("selectedMembers")).get(0).getUserId());

        // Classify decides which staff are offered. With 2, only ZHANGWEI is listed and Classify
        // is echoed back in the result; with 4, only LINA is listed.
        SelectProjectManagerActivity manager = start(SelectProjectManagerActivity.class, new Intent().putExtra("CompanyId", COMPANY)
                .putExtra("ProjectId", "30000000-0000-0000-0000-000000000001").putExtra("Classify", 2));
        assertEquals("指派项目经理", text(manager.getWindow().getDecorView(), R.id.tv_detail_title));
        people = list(manager, R.id.company_structure_rv);
        assertEquals("[张伟]", names(people, R.id.person_name_tv).toString());
        click(row(people, 0));
        assertEquals(ZHANGWEI, ((List<EmployeeInfo>) shadowOf(manager).getResultIntent().getSerializableExtra("selectedMembers")).get(0).getUserId());
        assertEquals(2, shadowOf(manager).getResultIntent().getIntExtra("Classify", 0));
        manager = start(SelectProjectManagerActivity.class, new Intent().putExtra("CompanyId", COMPANY).putExtra("Classify", 4));
        assertEquals("[李娜]", names(list(manager, R.id.company_structure_rv), R.id.person_name_tv).toString());
    }

    @Test
    public void designerPickerTicksPreselectedAndReturnsThePicks() {
        ArrayList<EmployeeInfo> selected = new ArrayList<>();
        // Members passed in selectedMembers, matched by UserId, start out marked as picked. The
        // row description joins the person's role and the count of projects being designed.
        selected.add(new Gson().fromJson("{\"UserId\":\"" + LINA + "\"}", EmployeeInfo.class));
        SelectDesignerActivity activity = start(SelectDesignerActivity.class, new Intent().putExtra("companyId", COMPANY)
                .putExtra("selectedMembers", selected));
        RecyclerView people = list(activity, R.id.company_structure_rv);
        assertEquals("[李娜, 张伟]", names(people, R.id.person_name_tv).toString());
        assertEquals("设计师 设计中1个项目", text(row(people, 0), R.id.person_desc_tv));
        assertEquals("已选", text(row(people, 0), R.id.person_add_tv));
        click(row(people, 1).findViewById(R.id.person_add_tv));
        assertEquals("已选", text(row(people, 1), R.id.person_add_tv));
        click(activity.findViewById(R.id.select_designer_save_btn));
        assertEquals(2, ((List<?>) shadowOf(activity).getResultIntent().getSerializableExtra("selectedMembers")).size());

        // With single set to true, one tap on add finishes the screen at once and returns just
        // that person.
        activity = start(SelectDesignerActivity.class, new Intent().putExtra("companyId", COMPANY).putExtra("single", true));
        click(row(list(activity, R.id.company_structure_rv), 1).findViewById(R.id.person_add_tv));
        assertTrue(activity.isFinishing());
        assertEquals(ZHANGWEI, ((List<EmployeeInfo>) shadowOf(activity).getResultIntent().getSerializableExtra("selectedMembers")).get(0).getUserId());
    }

    @Test
    public void fileShareListNamesTheEmployeesAndModes() {
        ArrayList<FileShareInfo> shares = new ArrayList<>();
        // The shares are given department first, then user, but the list shows the user first.
        // Mode 1 shows as read-only and mode 2 as read-write.
        shares.add(new Gson().fromJson("{\"ShareTargetType\":2,\"ShareTargetId\":\"2\",\"ShareMode\":2}", FileShareInfo.class));
        shares.add(new Gson().fromJson("{\"ShareTargetType\":1,\"ShareTargetId\":\"" + LINA + "\",\"ShareMode\":1}", FileShareInfo.class));
        CompanyFileShareListFragment fragment = new CompanyFileShareListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("companyId", COMPANY);
        arguments.putSerializable("fileShareInfos", shares);
        fragment.setArguments(arguments);
        RecyclerView list = (RecyclerView) host(fragment).getView().findViewById(R.id.common_select_rv);
        assertEquals("李娜", text(row(list, 0), R.id.member_name));
        assertEquals("只读", text(row(list, 0), R.id.tv_share_mode));
        assertEquals("设计部", text(row(list, 1), R.id.member_name));
        assertEquals("读写", text(row(list, 1), R.id.tv_share_mode));
        // After hosting, the first two entries of shares report the index tags L and S, the pinyin
        // initials in the displayed order of user then department.
        assertEquals("[L, S]", Arrays.asList(shares.get(0).getBaseIndexTag(), shares.get(1).getBaseIndexTag()).toString());
    }

    @Test
    public void companyFilesShowTheirNamesOnce() {
        CompanyDepartmentFileActivity activity = start(CompanyDepartmentFileActivity.class, new Intent().putExtra("CompanyId", COMPANY));
        // The first row's android.R.id.text1 must equal the file name exactly, so a name shown
        // twice or with extra text fails.
        assertEquals("水电图.jpg", text(row(list(activity, R.id.recycle_view), 0), android.R.id.text1));
    }
}
