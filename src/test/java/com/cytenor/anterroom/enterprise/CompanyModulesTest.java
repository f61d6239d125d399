/*
 * Exercises the notice, report and sign-in modules of one company end to end. The screen tests
 * seed rows with news(), start an activity, and click through lists, editors and pickers. Each
 * child screen's result is fed back by hand with receiveResult, and both the shown rows and the
 * backend tables are checked. Other tests call presenters and models directly with a recording
 * view or listener, then read the newest recorded call by its method name. Expected list counts
 * are written as 1 plus the data rows, because position 0 holds the row whose edit area opens the
 * editor.
 */
package com.cytenor.anterroom.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cytenor.anterroom.common.data.CommonSelectInfo;
import com.cytenor.anterroom.common.global.ConstantDataBase;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.enterprise.activity.CommonSelectActivity;
import com.cytenor.anterroom.enterprise.activity.EditNoticeActivity;
import com.cytenor.anterroom.enterprise.activity.EditReportActivity;
import com.cytenor.anterroom.enterprise.activity.NoticeInfoActivity;
import com.cytenor.anterroom.enterprise.activity.NoticeListActivity;
import com.cytenor.anterroom.enterprise.activity.ReportInfoActivity;
import com.cytenor.anterroom.enterprise.activity.SignInActivity;
import com.cytenor.anterroom.enterprise.activity.SignInInfoActivity;
import com.cytenor.anterroom.enterprise.fragment.CompanyModuleListFragment;
import com.cytenor.anterroom.enterprise.fragment.CompanyReportListFragment;
import com.cytenor.anterroom.common.data.Dictionary;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.data.company.BaseCompanyModuleInfo;
import com.cytenor.anterroom.common.view.OnGetProjectOfFlowView;
import com.cytenor.anterroom.contacts.Listener.BaseListener;
import com.cytenor.anterroom.enterprise.listener.GetNotifyMessageLogCountListener;
import com.cytenor.anterroom.enterprise.listener.GetNotifyMessageLogListener;
import com.cytenor.anterroom.enterprise.listener.GetUserAppsListener;
import com.cytenor.anterroom.enterprise.model.GetNotifyMessageLogModelImpl;
import com.cytenor.anterroom.enterprise.model.GetUserAppModelImpl;
import com.cytenor.anterroom.enterprise.presenter.CompanyModulePresenter;
import com.cytenor.anterroom.enterprise.presenter.PJDefinedDictionaryPresenter;
import com.cytenor.anterroom.enterprise.presenter.ProjectOfFlowPresenter;
import com.cytenor.anterroom.enterprise.view.CompanyModuleView;
import com.cytenor.anterroom.enterprise.view.OnGetDictionaryView;
import com.cytenor.anterroom.main.widget.MyPullToRefreshView;
import com.cytenor.anterroom.server.BackendServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The company modules: notices, reports and sign-ins, driven as a user through the
 * screens, and the modules' public calls, against the stand-in.
 */
public class CompanyModulesTest extends CompanyTest {

    @Test
    public void noticesTenAPageFilteredByReadStateAndPeopleOpenTheirInfo() throws Exception {
        // Thirteen notices are seeded, twelve by LINA and one by ZHANGWEI, so the list needs more
        // than one page of ten to show them all.
        for (int i = 1; i <= 12; i++) {
            news(16, LINA, "公告" + i, i, "", "", "");
        }
        // news() returns the new row's id. It is kept to compare with the edit intent's payload
        // and with the final RNewsUpdate query.
        String mine = news(16, ZHANGWEI, "我的公告", 30, "", "", "");
        NoticeListActivity activity = start(NoticeListActivity.class, new Intent().putExtra("CompanyId", COMPANY));
        CompanyModuleListFragment fragment = (CompanyModuleListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.lv_modules);
        // The first page shows ten notices plus the top row. A footer load with a null argument
        // then fetches the other three, giving 1 + 13.
        assertEquals(1 + 10, list.getAdapter().getItemCount());
        assertEquals("公告1", text(row(list, 1), R.id.company_module_title_tv));
        fragment.onFooterLoad(null);
        idle();
        assertEquals(1 + 13, list.getAdapter().getItemCount());
        // the rows in view were read: the stand-in keeps a read post for each
        int read = count("SELECT COUNT(*) FROM RNewsUpdatePost WHERE UserId=? AND OperationType=4", ZHANGWEI);
        // How many rows count as read depends on what was on screen, so the test only requires a
        // positive number. It reuses that number to derive the filtered count below.
        assertTrue(read > 0);
        click(activity.findViewById(R.id.selected_read_text));
        ListView choices = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 2 of the read-state dialog filters by read state. The expected size is built from
        // the read count measured above, so it holds however many rows were marked read.
        choices.performItemClick(choices.getChildAt(2), 2, 2);
        idle();
        assertEquals(1 + 12 - read, list.getAdapter().getItemCount());
        click(activity.findViewById(R.id.selected_read_text));
        choices = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 0 clears the read filter again, so the people filter applied next is the only one
        // in force.
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        idle();
        ArrayList<CommonSelectInfo> people = new ArrayList<>();
        people.add(new CommonSelectInfo(1, ZHANGWEI, "张伟", ""));
        // The people picker is skipped by calling onActivityResult directly with SELECT_FILTER and
        // a one-entry selectData holding ZHANGWEI. Only his single notice remains, giving 1 + 1.
        fragment.onActivityResult(CompanyModuleListFragment.SELECT_FILTER, Activity.RESULT_OK, new Intent().putExtra("selectData", people));
        idle();
        assertEquals(1 + 1, list.getAdapter().getItemCount());
        click(row(list, 1));
        NoticeInfoActivity info = next(activity, NoticeInfoActivity.class);
        // No range was set on this notice, so the detail screen shows the whole-company range; the
        // creation time only has to be non-empty.
        assertEquals("我的公告", text(info.getWindow().getDecorView(), R.id.tv_memo_title));
        assertEquals("我的公告的内容", text(info.getWindow().getDecorView(), R.id.tv_memo_content));
        assertEquals("全公司", text(info.getWindow().getDecorView(), R.id.select_department_text));
        assertFalse(text(info.getWindow().getDecorView(), R.id.memo_create_time).isEmpty());
        click(info.findViewById(R.id.edit_memo_info_image));
        // The edit icon passes the module type 16 under COMPANY_SOURCETYPE_REPORT and the notice
        // under company_signininfo. That same intent then starts the editor, which opens with the
        // title already filled in.
        Intent edit = shadowOf(info).getNextStartedActivity();
        assertEquals(EditNoticeActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(16, edit.getIntExtra(ConstantDataBase.COMPANY_SOURCETYPE_REPORT, 0));
        assertEquals(mine, ((BaseCompanyModuleInfo) edit.getSerializableExtra("company_signininfo")).getId());
        EditNoticeActivity editor = start(EditNoticeActivity.class, edit);
        assertEquals("我的公告", text(editor.getWindow().getDecorView(), R.id.et_title));
        ((EditText) editor.findViewById(R.id.et_content)).setText("改过的内容");
        click(editor.findViewById(R.id.btn_save));
        // Saving finishes the editor. Its result code is handed back to the info screen, which
        // reloads and shows the new content; the new content is also checked in RNewsUpdate.Mem.
        assertTrue(editor.isFinishing());
        shadowOf(info).receiveResult(edit, shadowOf(editor).getResultCode(), null);
        idle();
        assertEquals("改过的内容", text(info.getWindow().getDecorView(), R.id.tv_memo_content));
        assertEquals(1, count("SELECT COUNT(*) FROM RNewsUpdate WHERE Id=? AND Mem='改过的内容'", mine));
    }

    @Test
    public void aNoticeWrittenFromTheListWithARangeIsStoredAndListed() throws Exception {
        NoticeListActivity activity = start(NoticeListActivity.class, new Intent().putExtra("CompanyId", COMPANY));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.lv_modules);
        // Row 0's edit area opens an empty editor. The intent it starts is kept so the editor's
        // result can later be delivered to the list.
        click(row(list, 0).findViewById(R.id.edit_module_llt));
        Intent write = shadowOf(activity).getNextStartedActivity();
        EditNoticeActivity editor = start(EditNoticeActivity.class, write);
        ((EditText) editor.findViewById(R.id.et_title)).setText("年会通知");
        ((EditText) editor.findViewById(R.id.et_content)).setText("周五晚六点年会");
        click(editor.findViewById(R.id.rlt_release_range));
        Intent range = shadowOf(editor).getNextStartedActivity();
        // The picker's first row is ticked and confirmed. Its result intent is fed back to the
        // editor, which then shows the picked name as the range.
        CommonSelectActivity picker = start(CommonSelectActivity.class, range);
        click(row((RecyclerView) picker.findViewById(R.id.common_select_rv), 0));
        click(picker.findViewById(R.id.btn_confirm));
        shadowOf(editor).receiveResult(range, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("华美装饰", text(editor.getWindow().getDecorView(), R.id.tv_release_range));
        click(editor.findViewById(R.id.btn_save));
        assertTrue(editor.isFinishing());
        // The join on NewsUpdateId checks that the notice is stored as module 16 and has one
        // target row of TargetType 2 named after the pick.
        assertEquals(1, count("SELECT COUNT(*) FROM RNewsUpdate n JOIN RNewsUpdateTarget t ON t.NewsUpdateId=n.Id WHERE n.ModuleId=16"
                + " AND n.Title='年会通知' AND n.Mem='周五晚六点年会' AND t.TargetType=2 AND t.TargetName='华美装饰'"));
        // Delivering the editor's result makes the list reload, and the new notice appears as the
        // first data row.
        shadowOf(activity).receiveResult(write, shadowOf(editor).getResultCode(), null);
        idle();
        assertEquals("年会通知", text(row(list, 1), R.id.company_module_title_tv));
    }

    @Test
    public void emptyContentShowsItsMessageAndSendsNothing() throws Exception {
        // Content made only of spaces counts as empty. Saving shows the toast, keeps the editor
        // open and writes no RNewsUpdate row at all.
        EditNoticeActivity editor = start(EditNoticeActivity.class, new Intent().putExtra("CompanyId", COMPANY));
        ((EditText) editor.findViewById(R.id.et_title)).setText("只有标题");
        ((EditText) editor.findViewById(R.id.et_content)).setText("  ");
        click(editor.findViewById(R.id.btn_save));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals(0, count("SELECT COUNT(*) FROM RNewsUpdate"));
    }

    @Test
    public void aReportOfItsTypeWrittenFromTheListOpensInReportInfo() throws Exception {
        // One report each of module types 13 and 14 is seeded. The fragment is given type 14, so
        // only one report is listed: 1 + 1.
        news(13, LINA, "周一日报", 1, "", "", "");
        news(14, LINA, "第一周周报", 2, "", "", "");
        CompanyReportListFragment fragment = new CompanyReportListFragment();
        android.os.Bundle arguments = new android.os.Bundle();
        arguments.putString("CompanyId", COMPANY);
        arguments.putInt(ConstantDataBase.COMPANY_SOURCETYPE_REPORT, 14);
        fragment.setArguments(arguments);
        // The fragment is hosted before its view and activity are read. The editor it opens titles
        // itself after the type it was started with.
        host(fragment);
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.lv_modules);
        assertEquals(1 + 1, list.getAdapter().getItemCount());
        click(row(list, 0).findViewById(R.id.edit_module_llt));
        Intent write = shadowOf(fragment.getActivity()).getNextStartedActivity();
        EditReportActivity editor = start(EditReportActivity.class, write);
        assertEquals("写周报", text(editor.getWindow().getDecorView(), R.id.tv_edit_title));
        ((EditText) editor.findViewById(R.id.et_content)).setText("本周完成两套方案");
        click(editor.findViewById(R.id.btn_save));
        // The report is stored under type 14 with ZHANGWEI as author. After its result is fed
        // back, the list grows to 1 + 2.
        assertEquals(1, count("SELECT COUNT(*) FROM RNewsUpdate WHERE ModuleId=14 AND Mem='本周完成两套方案' AND AuthorUserId=?", ZHANGWEI));
        shadowOf(fragment.getActivity()).receiveResult(write, shadowOf(editor).getResultCode(), null);
        idle();
        assertEquals(1 + 2, list.getAdapter().getItemCount());
        click(row(list, 1));
        ReportInfoActivity info = next(fragment.getActivity(), ReportInfoActivity.class);
        assertEquals("本周完成两套方案", text(info.getWindow().getDecorView(), R.id.tv_memo_content));
        assertEquals("全公司", text(info.getWindow().getDecorView(), R.id.select_department_text));
    }

    @Test
    public void signInFootprintsOpenTheirInfo() throws Exception {
        // A sign-in row of module type 12 carries a memo, an extra field holding a SignDate and a
        // VisitName, and an address. The footprint row must show the visit name and the address.
        news(12, LINA, "", 5, "量房后回访", "@@{\"SignDate\":\"@Date@1710000000000\",\"VisitName\":\"赵先生\"}", "北京市朝阳区阳光花园");
        // The visitAuthory flag is passed so the footprint button can switch the screen. The
        // footprint list lives in the second fragment, at index 1.
        SignInActivity activity = start(SignInActivity.class, new Intent().putExtra("CompanyId", COMPANY).putExtra("visitAuthory", true));
        click(activity.findViewById(R.id.btn_footprint));
        assertEquals("足迹", text(activity.getWindow().getDecorView(), R.id.tv_sign_up_title));
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.lv_modules);
        assertEquals(1 + 1, list.getAdapter().getItemCount());
        View footprint = row(list, 1);
        assertEquals("拜访对象：赵先生", text(footprint, R.id.company_module_title_tv));
        assertEquals("北京市朝阳区阳光花园", text(footprint, R.id.company_module_extra_tv));
        click(footprint);
        SignInInfoActivity info = next(activity, SignInInfoActivity.class);
        View screen = info.getWindow().getDecorView();
        assertEquals("量房后回访", text(screen, R.id.tv_memo_content));
        assertEquals("拜访对象：赵先生", text(screen, R.id.tv_visit_object));
        assertEquals("北京市朝阳区阳光花园", text(screen, R.id.tv_memo_location));
        assertFalse(text(screen, R.id.memo_create_time).isEmpty());
    }
    @Test
    public void companyModulePresenterAddsShowsListsUpdatesAndDeletes() throws Exception {
        List<Object[]> calls = new ArrayList<>();
        // record builds a view that appends each call to calls. last finds the newest entry for a
        // method name, and these tests read element 1 of that entry as the value handed to the
        // view.
        CompanyModulePresenter presenter = new CompanyModulePresenter(record(CompanyModuleView.class, calls));
        JSONArray range = new JSONArray().put(new JSONObject().put("Type", 2).put("Id", "2").put("Name", "设计部"));
        // A range holding one department (Type 2, Id 2) comes back as that department's name in
        // the range text, with ZHANGWEI as author.
        presenter.addNewsUpdate(16, new JSONObject().put("CompanyId", COMPANY).put("Title", "放假通知").put("Mem", "五一放假"), range, new JSONArray());
        idle();
        BaseCompanyModuleInfo added = (BaseCompanyModuleInfo) last(calls, "addCompanyModuleSuccess")[1];
        assertEquals("设计部", added.getReleaseRangeInfo());
        assertEquals(ZHANGWEI, added.getAuthorUserId());

        // The detail and the first page of ten are fetched before the update, so both still carry
        // the first title. The list call must return the added notice first.
        presenter.getNewsUpdateWithDetailAndLog(added.getId(), new JSONObject());
        presenter.getNewsUpdateWithPostList(16, new JSONObject().put("companyId", COMPANY).put("limitIndex", 0).put("limitCount", 10));
        idle();
        // The update sends only a new title with empty range arrays. The returned notice therefore
        // shows the whole-company range instead of the department.
        presenter.updateNewsUpdate(16, added.getId(), new JSONObject().put("Title", "国庆放假通知"), new JSONArray(), new JSONArray(),
                new JSONArray(), new JSONArray());
        idle();
        assertEquals("放假通知", ((BaseCompanyModuleInfo) last(calls, "getSignleCompanyModuleSuccess")[1]).getTitle());
        assertEquals(added.getId(), ((List<BaseCompanyModuleInfo>) last(calls, "getCompanyModulesSuccess")[1]).get(0).getId());
        assertEquals("国庆放假通知", ((BaseCompanyModuleInfo) last(calls, "modifyCompanyModuleSuccess")[1]).getTitle());
        assertEquals("全公司", ((BaseCompanyModuleInfo) last(calls, "modifyCompanyModuleSuccess")[1]).getReleaseRangeInfo());

        presenter.deleteNewsUpdate(added.getId());
        idle();
        // Only the success call is looked up here; the table count below is what shows the row was
        // removed.
        last(calls, "deleteCompanyModulesSuccess");
        assertEquals(0, count("SELECT COUNT(*) FROM RNewsUpdate WHERE Id=?", added.getId()));
    }

    @Test
    public void flowDictionaryNotifyAndAppCallsAnswerFromTheStandIn() throws Exception {
        List<Object[]> calls = new ArrayList<>();
        // The keyword search is expected to return exactly one project, checked by name and size
        // once all calls have been idled.
        new ProjectOfFlowPresenter(record(OnGetProjectOfFlowView.class, calls)).getProjectOfFlow(COMPANY, new JSONObject().put("KeyWord", "阳光"));
        // MERGE keeps a single dictionary row with this Id even if it already exists. Its
        // SourceType 1 matches the SQL condition on alias d passed next.
        BackendServer.db().createStatement().execute("MERGE INTO RDictionary (Id, SourceType, Name, Value, ItemIndex, CompanyId)"
                + " VALUES ('55000000-0000-0000-0000-000000000001', 1, '公司活动', 9, 9, '" + COMPANY + "')");
        new PJDefinedDictionaryPresenter(record(OnGetDictionaryView.class, calls)).getDefinedDictionaryByConditions(COMPANY, " d.SourceType=1 ");
        GetNotifyMessageLogModelImpl notify = new GetNotifyMessageLogModelImpl();
        notify.getNotifyMessageLog(COMPANY, ZHANGWEI, "待分配", record(GetNotifyMessageLogListener.class, calls));
        // The log is marked read before the count is requested, so the count comes back 0. The
        // UPDATE at the end sets IsRead back to 0 in the shared table.
        notify.setNotifyMessageLogRead(COMPANY, ZHANGWEI, "53000000-0000-0000-0000-000000000001", record(BaseListener.class, calls));
        idle();
        notify.getNotifyMessageLogCount(ZHANGWEI, COMPANY, "", record(GetNotifyMessageLogCountListener.class, calls));
        GetUserAppModelImpl apps = new GetUserAppModelImpl();
        // Both app calls use the current user's token. The user's apps come back as three items
        // and the company's app groups as two.
        apps.getUserApps(GlobalData.getInstace().user.getToken(), COMPANY, 1, "Name", "true", record(GetUserAppsListener.class, calls));
        apps.getCompanieAppsOfDeviceType(GlobalData.getInstace().user.getToken(), COMPANY, "1", "ItemIndex", record(GetUserAppsListener.class, calls));
        idle();
        assertEquals("阳光花园3-201", ((List<ProjectInfo>) last(calls, "onGetProjectOfFlowSuccess")[1]).get(0).getName());
        assertEquals(1, ((List<?>) last(calls, "onGetProjectOfFlowSuccess")[1]).size());
        assertEquals("公司活动", ((List<Dictionary>) last(calls, "onGetDictionarySuccess")[1]).get(0).getName());
        assertEquals(1, ((List<?>) last(calls, "getNotifyMessageLogSuccess")[1]).size());
        assertEquals(0, last(calls, "onGetNotifyMessageLogCountListener")[1]);
        assertEquals(3, ((List<?>) last(calls, "getUserAppsSuccess")[1]).size());
        assertEquals(2, ((List<?>) last(calls, "getCompanyAppGroupListener")[1]).size());
        BackendServer.db().createStatement().execute("UPDATE RNotifyMessageLog SET IsRead=0");
    }
    @Test
    public void aConfirmationCountsOnTheRowAndEndsTheAuthorsEditing() throws Exception {
        // Both notices are made to need confirming. Her notice sits in row 1 and his own in row 2.
        String hers = news(16, LINA, "她的公告", 1, "", "", "");
        String mine = news(16, ZHANGWEI, "我的公告", 2, "", "", "");
        BackendServer.db().createStatement().execute("UPDATE RNewsUpdate SET IsNeedConfirm=1");
        NoticeListActivity activity = start(NoticeListActivity.class, new Intent().putExtra("CompanyId", COMPANY));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.lv_modules);
        // Confirming another author's notice stores one post with OperationType 3 for it, and
        // updates the row's label to show a count of one.
        click(row(list, 1).findViewById(R.id.company_module_sign_tv));
        assertEquals("已确认(1)", text(row(list, 1), R.id.company_module_sign_tv));
        assertEquals(1, count("SELECT COUNT(*) FROM RNewsUpdatePost WHERE NewsUpdateId=? AND OperationType=3", hers));

        click(row(list, 1));
        NoticeInfoActivity info = next(activity, NoticeInfoActivity.class);
        // The edit controls are hidden on someone else's notice. On the author's own notice they
        // stay visible until anyone confirms it; the OperationType 3 post inserted by LINA then
        // hides them on reopening.
        assertEquals(View.GONE, info.findViewById(R.id.edit_memo_info_image).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.btn_edit).getVisibility());
        click(row(list, 2));
        info = next(activity, NoticeInfoActivity.class);
        assertEquals(View.VISIBLE, info.findViewById(R.id.edit_memo_info_image).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.btn_edit).getVisibility());
        BackendServer.db().createStatement().execute("INSERT INTO RNewsUpdatePost (Id, NewsUpdateId, UserId, OperationType)"
                + " VALUES ('56000000-0000-0000-0000-000000000001', '" + mine + "', '" + LINA + "', 3)");
        click(row(list, 2));
        info = next(activity, NoticeInfoActivity.class);
        assertEquals(View.GONE, info.findViewById(R.id.edit_memo_info_image).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.btn_edit).getVisibility());
    }

    @Test
    public void aRefusedListRequestShowsItsMessageAndEndsTheRefresh() {
        // The global user is replaced by one whose token the backend refuses, so the first list
        // load fails. The expired-login toast must show, and the pull-to-refresh view must not be
        // left refreshing.
        GlobalData.getInstace().user = new com.google.gson.Gson().fromJson("{\"Id\":\"" + ZHANGWEI + "\",\"Token\":\"expired\"}",
                com.cytenor.anterroom.common.data.UserInfo.class);
        NoticeListActivity activity = start(NoticeListActivity.class, new Intent().putExtra("CompanyId", COMPANY));
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(((MyPullToRefreshView) activity.findViewById(R.id.pull_to_refresh_modules)).ismPullRefreshing());
    }
}
