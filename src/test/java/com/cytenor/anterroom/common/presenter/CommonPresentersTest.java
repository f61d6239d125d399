/*
 * Checks each list presenter in two stages. First it loads online and compares the ids in
 * GlobalData with those that SQL on BackendServer's database gives for the logged-in user. Then it
 * clears the list, turns off the network and loads again, expecting the same ids from the phone's
 * cache. ListsActivity counts the success callbacks, so each test also proves that both loads
 * reported. Comparisons go through sorted id sets, so order of arrival does not matter.
 */
package com.cytenor.anterroom.common.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.cytenor.anterroom.AppTest;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.BaseInfo;
import com.cytenor.anterroom.common.data.CompanyInfo;
import com.cytenor.anterroom.common.data.FriendInfo;
import com.cytenor.anterroom.common.data.GroupInfo;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.data.SpaceInfo;
import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.view.GetCompanysView;
import com.cytenor.anterroom.common.view.GetFriendsView;
import com.cytenor.anterroom.common.view.GetGroupsView;
import com.cytenor.anterroom.common.view.GetProjectsView;
import com.cytenor.anterroom.common.view.GetSpacesView;
import com.cytenor.anterroom.server.BackendServer;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The common presenters load friends, spaces, groups, companies and projects from the stand-in
 * into GlobalData, and from the local cache when the network is off.
 */
public class CommonPresentersTest extends AppTest {

    /**
     * A screen that shows these lists: it counts the loads it was told of.
     */
    public static class ListsActivity extends MyBaseActivity implements GetFriendsView, GetSpacesView, GetGroupsView,
            GetCompanysView, GetProjectsView {
        /**
         * One increment per success callback, counted across all lists on this screen.
         */
        int loads;

        @Override
        public void getFriendsViewOnSuccess() {
            loads++;
        }

        @Override
        public void getSpacesOnSuccess() {
            loads++;
        }

        @Override
        public void getGroupsOnSuccess() {
            loads++;
        }

        @Override
        public void getCompanysOnSuccess() {
            loads++;
        }

        @Override
        public void getProjectsOnSuccess() {
            loads++;
        }

        @Override
        public void getProjectsForClientOnSuccess() {
        }
    }

    private ListsActivity screen() {
        return Robolectric.buildActivity(ListsActivity.class).setup().get();
    }

    private void networkOff(Context context) {
        // A null active network is what the presenters read as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * The values of the first column that the stand-in's query gives for the signed-in user.
     */
    private static Set<String> stored(String sql) throws Exception {
        PreparedStatement statement = BackendServer.db().prepareStatement(sql);
        // Every parameter gets the user id, so a query with two '?' marks, such as the UNIONs
        // below, needs no other binding.
        for (int i = 1; i <= statement.getParameterMetaData().getParameterCount(); i++) {
            statement.setString(i, GlobalData.getInstace().user.getId());
        }
        // A TreeSet drops duplicates and sorts, so it equals the set from ids() whatever the row
        // order.
        Set<String> values = new TreeSet<>();
        ResultSet rows = statement.executeQuery();
        while (rows.next()) {
            values.add(rows.getString(1));
        }
        return values;
    }

    private static Set<String> ids(List<? extends BaseInfo> infos) {
        Set<String> ids = new TreeSet<>();
        for (BaseInfo info : infos) {
            // Each type's id is read through its own getter. Anything that is not a user, group or
            // company is read as a ProjectInfo.
            ids.add(info instanceof UserInfo ? ((UserInfo) info).getId() : info instanceof GroupInfo
                    ? ((GroupInfo) info).getId() : info instanceof CompanyInfo ? ((CompanyInfo) info).getId() : ((ProjectInfo) info).getId());
        }
        return ids;
    }

    @Test
    public void friendsLoadFromStandInAndOfflineFromPreferences() throws Exception {
        ListsActivity screen = screen();
        new GetFriendsPresenter(screen).getFriends();
        idle();
        // Rows with State 99 are left out of the expected friends.
        Set<String> friends = stored("SELECT ContactId FROM RContacts WHERE UserId=? AND State<>99");
        // A non-empty check stops an empty seed from passing as two equal empty sets.
        assertFalse(friends.isEmpty());
        assertEquals(friends, ids(GlobalData.getInstace().friendInfos));

        GlobalData.getInstace().friendInfos.clear();
        networkOff(screen);
        // No idle() follows, so the cached list must be in place by the time the call returns.
        new GetFriendsPresenter(screen).getFriends();
        assertEquals(friends, ids(GlobalData.getInstace().friendInfos));
        // Two = one online load plus one offline load.
        assertEquals(2, screen.loads);
    }

    @Test
    public void spacesLoadFromStandInAndOfflineFromDatabase() throws Exception {
        ListsActivity screen = screen();
        GetSpacesPresenter presenter = new GetSpacesPresenter(screen);
        presenter.getSpaces();
        // The argument 0 is passed unchanged to the attention-spaces call.
        presenter.getUserAttentionSpaces(0);
        idle();
        // Own spaces and member spaces are joined with UNION, so a space that is both counts once.
        Set<String> mine = stored("SELECT Id FROM RSpace WHERE UserId=? UNION SELECT SpaceId FROM RSpaceMember WHERE UserId=?");
        Set<String> followed = stored("SELECT SpaceId FROM RSpaceAttention WHERE UserId=?");
        assertFalse(mine.isEmpty());
        assertFalse(followed.isEmpty());
        assertEquals(mine, ids(GlobalData.getInstace().spaceInfos));
        assertEquals(followed, ids(GlobalData.getInstace().attentionSpaceInfos));

        GlobalData.getInstace().spaceInfos.clear();
        GlobalData.getInstace().attentionSpaceInfos.clear();
        networkOff(screen);
        presenter.getSpaces();
        presenter.getUserAttentionSpaces(0);
        assertEquals(mine, ids(GlobalData.getInstace().spaceInfos));
        assertEquals(followed, ids(GlobalData.getInstace().attentionSpaceInfos));
        // Four = two lists, each loaded online and offline.
        assertEquals(4, screen.loads);
    }

    @Test
    public void groupsLoadWithMembersFromStandInAndOfflineFromDatabase() throws Exception {
        ListsActivity screen = screen();
        new GetGroupsPresenter(screen).getGroups();
        idle();
        Set<String> groups = stored("SELECT GroupId FROM RGroupMember WHERE UserId=?");
        assertFalse(groups.isEmpty());
        assertEquals(groups, ids(GlobalData.getInstace().groupInfos));
        // The member sets are turned into JSON in group order, so the offline compare below also
        // checks that group order and membership survive the cache.
        String members = new Gson().toJson(memberIds(GlobalData.getInstace().groupInfos));

        GlobalData.getInstace().groupInfos.clear();
        networkOff(screen);
        new GetGroupsPresenter(screen).getGroups();
        assertEquals(groups, ids(GlobalData.getInstace().groupInfos));
        assertEquals(members, new Gson().toJson(memberIds(GlobalData.getInstace().groupInfos)));
        assertEquals(2, screen.loads);
    }

    private static List<Set<String>> memberIds(List<GroupInfo> groupInfos) throws Exception {
        List<Set<String>> members = new ArrayList<>();
        for (GroupInfo groupInfo : groupInfos) {
            Set<String> ids = new TreeSet<>();
            for (int i = 0; i < groupInfo.members.size(); i++) {
                ids.add(groupInfo.members.get(i).getUserId());
            }
            // Also checks every group's members against the database during the online load.
            assertEquals(stored("SELECT UserId FROM RGroupMember WHERE GroupId='" + groupInfo.getId() + "'"), ids);
            members.add(ids);
        }
        return members;
    }

    @Test
    public void companiesLoadFromStandInAndOfflineFromPreferences() throws Exception {
        ListsActivity screen = screen();
        new GetCompanysPresenter(screen).getCompanys();
        idle();
        Set<String> companies = stored("SELECT CompanyId FROM REmployee WHERE UserId=? AND State=1");
        assertFalse(companies.isEmpty());
        assertEquals(companies, ids(GlobalData.getInstace().companyInfos));

        GlobalData.getInstace().companyInfos.clear();
        networkOff(screen);
        new GetCompanysPresenter(screen).getCompanys();
        assertEquals(companies, ids(GlobalData.getInstace().companyInfos));
        assertEquals(2, screen.loads);
    }

    @Test
    public void projectsLoadWithGroupsFromStandInAndOfflineFromDatabase() throws Exception {
        ListsActivity screen = screen();
        new GetProjectsPresenter(screen).getProjectsAndGroupsAndMembers();
        idle();
        Set<String> projects = stored("SELECT Id FROM RProject WHERE ManagerUserId=? UNION SELECT ProjectId FROM RProjectMember WHERE UserId=?");
        assertFalse(projects.isEmpty());
        assertEquals(projects, ids(GlobalData.getInstace().projectInfos));
        // Only the first project's groups are checked; the assert above has shown that the list is
        // not empty.
        ProjectInfo project = GlobalData.getInstace().projectInfos.get(0);
        assertEquals(stored("SELECT Id FROM RProjectGroup WHERE ProjectId='" + project.getId() + "'"), ids(project.subProjectInfos));

        GlobalData.getInstace().projectInfos.clear();
        networkOff(screen);
        // The offline load uses getProjects, so the groups checked below come from the cache, not
        // from a new request.
        new GetProjectsPresenter(screen).getProjects();
        assertEquals(projects, ids(GlobalData.getInstace().projectInfos));
        // The project is looked up by id because the list order may differ after the reload.
        assertEquals(ids(project.subProjectInfos), ids(GlobalData.getInstace().getProject(project.getId()).subProjectInfos));
        assertEquals(2, screen.loads);
    }

    @Test
    public void refusedTokenReachesTheToastAndTheProgressEnds() {
        ListsActivity screen = screen();
        // Keeps the real user id with a token the server does not accept; the other user fields
        // are absent.
        GlobalData.getInstace().user = new Gson().fromJson("{\"Id\":\"" + GlobalData.getInstace().user.getId()
                + "\",\"Token\":\"expired\"}", UserInfo.class);
        new GetProjectsPresenter(screen).getProjects();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog shows during the call itself, before any idle.
        assertTrue(progress.isShowing());
        idle();
        // The refusal text from the server reaches the toast as it is.
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
        // A refused load calls no success callback.
        assertEquals(0, screen.loads);
    }
}
