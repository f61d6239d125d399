/*
 * Calls contacts presenters and models directly. CallsActivity acts as the view and Models as the
 * listener, and both append every result to one shared list, told. answered counts the calls made
 * so far and waits until told holds that many entries. Calls therefore have to be answered one at
 * a time, and told records answers in call order, which the final list comparisons depend on.
 * After the calls, the database is checked through Db.
 */
package com.cytenor.anterroom.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cytenor.anterroom.AppTest;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.CheckProjectDataInfo;
import com.cytenor.anterroom.common.data.CompanyInfo;
import com.cytenor.anterroom.common.data.GroupInfo;
import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.data.SpaceInfo;
import com.cytenor.anterroom.common.data.SubProjectInfo;
import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.data.project.ConstructionNodeInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.contacts.Listener.OnAddBlackContactListener;
import com.cytenor.anterroom.contacts.Listener.OnDeleteBlackContactListener;
import com.cytenor.anterroom.contacts.Listener.OnQuitCompanyListener;
import com.cytenor.anterroom.contacts.Listener.SearchNewContactListener;
import com.cytenor.anterroom.contacts.View.AddProjectGroupView;
import com.cytenor.anterroom.contacts.View.BaseGroupInfoView;
import com.cytenor.anterroom.contacts.View.CRVerifyApplyView;
import com.cytenor.anterroom.contacts.View.CompanySpaceView;
import com.cytenor.anterroom.contacts.View.GetCompanyDefaultButtonStateView;
import com.cytenor.anterroom.contacts.View.GetConstructionNodeListView;
import com.cytenor.anterroom.contacts.View.ModifyProjectGroupView;
import com.cytenor.anterroom.contacts.View.ModifyProjectView;
import com.cytenor.anterroom.contacts.View.UIWebView;
import com.cytenor.anterroom.contacts.model.AddNewContactModelImpl;
import com.cytenor.anterroom.contacts.model.BlackContactsModelImpl;
import com.cytenor.anterroom.contacts.model.CompanyModelImpl;
import com.cytenor.anterroom.contacts.presenter.AddProjectGroupPresenter;
import com.cytenor.anterroom.contacts.presenter.AttentionSpacesPresenter;
import com.cytenor.anterroom.contacts.presenter.CRSendVerifyApplyPresenter;
import com.cytenor.anterroom.contacts.presenter.GetCompanyDefaultButtonStatePresenter;
import com.cytenor.anterroom.contacts.presenter.GetCompanySpacePresenter;
import com.cytenor.anterroom.contacts.presenter.GetConstructionNodeListPresenter;
import com.cytenor.anterroom.contacts.presenter.ModifyProjectGroupPresenter;
import com.cytenor.anterroom.contacts.presenter.ModifyProjectPresenter;
import com.cytenor.anterroom.contacts.presenter.RemoveGroupMemberPresenter;
import com.cytenor.anterroom.contacts.presenter.RemoveProjectMemberPresenter;
import com.cytenor.anterroom.contacts.presenter.RemoveSubProjectMemberPresenter;
import com.cytenor.anterroom.main.listener.OnGetCompanyInfoListener;
import com.cytenor.anterroom.server.Db;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The contacts calls that other screens make, through their presenters and models to the stand-in.
 */
public class PublicCallsTest extends AppTest {
    /**
     * Shares its project id with SelectProjectMemberTest, so both refer to the same project row.
     */
    static final String PROJECT = SelectProjectMemberTest.PROJECT;
    static final String WANGFANG = VerifyApplyTest.WANGFANG;

    /** A screen that is told the results: each one lands in told. */
    public static class CallsActivity extends MyBaseActivity implements CompanySpaceView, GetCompanyDefaultButtonStateView,
            GetConstructionNodeListView, UIWebView, AddProjectGroupView, ModifyProjectGroupView, BaseGroupInfoView, CRVerifyApplyView,
            ModifyProjectView {
        /**
         * Every callback that counts as an answer appends here.
         */
        List<Object> told = new ArrayList<>();
        /**
         * Number of answers waited for so far; answered compares it with told.size().
         */
        int answers;
        /**
         * told is declared first, so it is already set when Models is built and both hold the same
         * list.
         */
        Models models = new Models(told);

        public void getCompanySpaceByConditionsOnSuccess(ArrayList<SpaceInfo> spaceInfos) {
            // Records only the first space's name; an empty list would throw inside the callback.
            told.add(spaceInfos.get(0).getName());
        }

        public void getCompanyDefaultButtonStateSuccess(boolean state) {
            told.add(state);
        }

        public void GetConstructionNodeListOnSuccess(ArrayList<ConstructionNodeInfo> nodes) {
            // Joins the first and last node titles with "-", for example "A-B".
            told.add(nodes.get(0).getTitle() + "-" + nodes.get(nodes.size() - 1).getTitle());
        }

        public void getUserAttentionSpacesSuccess(SpaceInfo spaceInfo) {
            told.add(spaceInfo.getName());
        }

        public void AddProjectGroupSuccess() {
            told.add("group added");
        }

        public void modifyProjectGroupSuccess() {
            told.add("group modified");
        }

        public void onRemoveMemberSuccess() {
            told.add("removed");
        }

        public void onQuitSuccess(GroupInfo groupInfo) {
            told.add("quit " + groupInfo.getId());
        }

        public void sendVerifyAppleSuccess() {
            told.add("sent");
        }

        public void onModifyProjectSuperAdminFail(int errorCode) {
            // A refusal is recorded with its error code, so it still counts as an answer.
            told.add("refused " + errorCode);
        }

        public void onModifyProjectSuperAdminSuccess() {
            told.add("handed over");
        }

        /**
         * Callbacks with empty bodies add nothing, so a call answered only through them would
         * never satisfy answered.
         */
        public void onCheckProjectNameSuccess(boolean data) {
        }

        public void onCheckProjectDataSuccess(CheckProjectDataInfo checkProjectDataInfo, String type) {
        }

        public void onCreateProjectSuccess() {
        }

        public void onAddProjectMemberOfAdminSuccess() {
        }

        public void onRemoveProjectSuccess() {
        }

        public void onModifyProjectSuccess() {
        }
    }

    /** The models' listener: each result lands in told. */
    static class Models implements OnGetCompanyInfoListener, OnQuitCompanyListener, SearchNewContactListener,
            OnAddBlackContactListener, OnDeleteBlackContactListener {
        /**
         * The same list the owning CallsActivity holds.
         */
        List<Object> told;

        Models(List<Object> told) {
            this.told = told;
        }

        public void onGetCompanyInfoSuccess(CompanyInfo companyInfo) {
            told.add(companyInfo.getName());
        }

        public void onQuitCompanyInfoSuccess(CompanyInfo companyInfo) {
            told.add("left " + companyInfo.getName());
        }

        public void onSearchStart() {
        }

        public void onSearchSuccess(ArrayList list) {
            // The raw list's first element is cast to UserInfo, and only its id is recorded.
            told.add(((UserInfo) list.get(0)).getId());
        }

        public void onSearchFinish() {
        }

        public void onAddBlackContactListener(UserInfo userInfo) {
            // Keeps the whole UserInfo so the test can read it back by index and use its id.
            told.add(userInfo);
        }

        public void onDeletBlackContactListener() {
            told.add("unblocked");
        }

        /**
         * The lifecycle callbacks stay empty so they do not count as answers; only onError records
         * anything among them.
         */
        public void onStart() {
        }

        public void onFinish() {
        }

        public void onSuccess() {
        }

        public void onError(String errorInfo) {
            told.add("error " + errorInfo);
        }

        public void onFail() {
        }
    }

    /**
     * Builds a data object from JSON text; fields left out of the text keep their default values.
     */
    static <T> T json(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    /** Waits for the answer to the last call. */
    static void answered(CallsActivity screen) throws Exception {
        // The counter is raised before waiting. After the third call it is 3, so the wait ends
        // once told has three entries.
        screen.answers++;
        waitFor(() -> screen.told.size() >= screen.answers);
    }

    CallsActivity screen() {
        return Robolectric.buildActivity(CallsActivity.class).setup().get();
    }

    @Test
    public void spacesButtonStateAndConstructionNodes() throws Exception {
        CallsActivity screen = screen();
        // The condition is passed as a raw SQL fragment on the space table.
        new GetCompanySpacePresenter(screen).getCompanySpaceByConditions(" s.CompanyId='" + CreateProjectTest.COMPANY + "'");
        answered(screen);
        // The presenter's progress dialog is already closed by the time the answer arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        new GetCompanyDefaultButtonStatePresenter(screen).getCompanyDefaultButtonState(CreateProjectTest.COMPANY);
        answered(screen);
        new GetConstructionNodeListPresenter(screen).getConstructionNodeList(2, CreateProjectTest.COMPANY);
        answered(screen);
        new AttentionSpacesPresenter(screen).getUserAttentionSpaces(1, "王芳");
        answered(screen);
        // One entry per call, in call order.
        assertEquals(Arrays.<Object>asList("华美装饰空间", true, "开工交底-华美质检", "王芳的空间"), screen.told);
    }

    @Test
    public void projectGroupsAndMembers() throws Exception {
        CallsActivity screen = screen();
        // Creates a group by name in the shared project; its id is then looked up by project and
        // name.
        new AddProjectGroupPresenter(screen).AddProjectGroup(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                PROJECT, new JSONObject().put("Name", "水电组"));
        answered(screen);
        String groupId = Db.text(Db.one("SELECT Id FROM RProjectGroup WHERE ProjectId=? AND Name='水电组'", PROJECT), "Id");
        new ModifyProjectGroupPresenter(screen).mofifyProjectGroup(groupId, new JSONObject().put("Name", "水电一组"));
        answered(screen);
        assertEquals("水电一组", Db.text(Db.one("SELECT Name FROM RProjectGroup WHERE Id=?", groupId), "Name"));

        // These rows get fixed ids so that the removal calls below can name them.
        Db.exec("INSERT INTO RGroupMember (Id, GroupId, UserId) VALUES ('t-gm', '14000000-0000-0000-0000-000000000001', ?)", WANGFANG);
        Db.exec("INSERT INTO RProjectMember (Id, ProjectId, UserId) VALUES ('t-pm', ?, ?)", PROJECT, WANGFANG);
        Db.exec("INSERT INTO RProjectGroupMember (Id, ProjectGroupId, ProjectId, UserId) VALUES ('t-pgm', ?, ?, ?)", groupId, PROJECT, WANGFANG);
        ArrayList<MemberInfo> member = new ArrayList<>();
        member.add(json("{\"Id\":\"t-gm\",\"UserId\":\"" + WANGFANG + "\"}", MemberInfo.class));
        // Removes the group membership inserted above from a fixed group id.
        new RemoveGroupMemberPresenter(screen).deleteGroupMember(json("{\"Id\":\"14000000-0000-0000-0000-000000000001\"}", GroupInfo.class), member);
        answered(screen);
        // The same list is reused with the next membership id for each removal.
        member.set(0, json("{\"Id\":\"t-pm\"}", MemberInfo.class));
        new RemoveProjectMemberPresenter(screen).deleteGroupMember(json("{\"Id\":\"" + PROJECT + "\"}", GroupInfo.class), member);
        answered(screen);
        member.set(0, json("{\"Id\":\"t-pgm\"}", MemberInfo.class));
        // The sub-project carries both the group id and the project id.
        new RemoveSubProjectMemberPresenter(screen).quitGroup(json("{\"Id\":\"" + groupId + "\",\"ProjectId\":\"" + PROJECT + "\"}",
                SubProjectInfo.class), member);
        answered(screen);
        // Handing the project over is refused with code 2, and the manager stays unchanged, as
        // checked below.
        new ModifyProjectPresenter(screen).modifyProjectSuperAdmin(PROJECT, WANGFANG);
        answered(screen);
        assertEquals(Arrays.<Object>asList("group added", "group modified", "removed", "removed", "quit " + groupId, "refused 2"), screen.told);
        assertEquals(CreateProjectTest.ME, Db.text(Db.one("SELECT ManagerUserId FROM RProject WHERE Id=?", PROJECT), "ManagerUserId"));
        // UNION ALL adds both tables' matches, so 0 means both rows are gone.
        assertEquals(0, Db.query("SELECT * FROM RGroupMember WHERE Id='t-gm' UNION ALL SELECT * FROM RProjectMember WHERE Id='t-pm'").size());
        assertNull(Db.one("SELECT * FROM RProjectGroupMember WHERE Id='t-pgm'"));
    }

    @Test
    public void requestsSearchBlackListAndCompanies() throws Exception {
        CallsActivity screen = screen();
        // The message text is checked in RVerifyApply below.
        new CRSendVerifyApplyPresenter(screen).SendVerifyApply(1, GlobalData.getInstace().user.getId(), "tx_zhangwei", WANGFANG, "我是张伟");
        answered(screen);
        // The account search records the found user's id.
        new AddNewContactModelImpl().getUserInfoByConditions(" u.Account='wangfang'", screen.models);
        answered(screen);
        new CompanyModelImpl().getCompaniesByConditions(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                " c.Code='HM001'", screen.models);
        answered(screen);
        assertEquals(Arrays.<Object>asList("sent", WANGFANG, "华美装饰工程有限公司"), screen.told);
        assertEquals("我是张伟", Db.text(Db.one("SELECT Message FROM RVerifyApply WHERE SenderId=? AND ReceivePeerId=?",
                GlobalData.getInstace().user.getId(), WANGFANG), "Message"));

        new BlackContactsModelImpl().addBlackContact(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                new JSONObject().put("ContactId", WANGFANG), screen.models);
        answered(screen);
        // Index 3, because three answers came before this one.
        UserInfo blocked = (UserInfo) screen.told.get(3);
        assertEquals("王芳", blocked.getNickName());
        // Removes the block using the id of the user returned by the add.
        new BlackContactsModelImpl().removeBlackContact(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                blocked.getId(), screen.models);
        answered(screen);
        assertEquals("unblocked", screen.told.get(4));
        assertNull(Db.one("SELECT * FROM RBlackContact WHERE ContactId=?", WANGFANG));

        // Makes the second user an employee so they have a company to leave.
        Db.exec("INSERT INTO REmployee (Id, CompanyId, UserId) VALUES ('t-emp', ?, ?)", CreateProjectTest.COMPANY, WANGFANG);
        // Switches GlobalData to the second user; the token and id calls that follow use that
        // user.
        logIn("wangfang", "123456");
        waitFor(() -> "wangfang".equals(GlobalData.getInstace().user.getAccount()));
        CompanyInfo company = json("{\"Id\":\"" + CreateProjectTest.COMPANY + "\",\"Name\":\"华美装饰工程有限公司\"}", CompanyInfo.class);
        new CompanyModelImpl().quitCompany(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                CreateProjectTest.COMPANY, company, screen.models);
        answered(screen);
        assertEquals("left 华美装饰工程有限公司", screen.told.get(5));
        assertTrue(Db.query("SELECT * FROM REmployee WHERE Id='t-emp'").isEmpty());
        // An unknown code has no company, so the model reports an error instead of a result.
        new CompanyModelImpl().getCompaniesByConditions(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                " c.Code='HM999'", screen.models);
        answered(screen);
        assertEquals("error 没有该公司的信息", screen.told.get(6));
    }
}
