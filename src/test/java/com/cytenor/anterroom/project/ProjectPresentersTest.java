/*
 * Calls presenters directly, with one activity acting as every view they report to, and checks
 * both the callbacks received and the rows the backend database holds afterwards. Each success
 * callback appends a marker string or the returned list to a shared results list, so the test
 * identifies callbacks by index. Calls therefore run in the order written, with idle() after each
 * so every callback lands before the next call, except where two calls share one idle().
 */
package com.cytenor.anterroom.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenor.anterroom.AppTest;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.DataStateInfo;
import com.cytenor.anterroom.common.data.Dictionary;
import com.cytenor.anterroom.common.data.MessageInfo;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.data.project.ConstructionNodeInfo;
import com.cytenor.anterroom.project.presenter.ClientProjectModifyPresenter;
import com.cytenor.anterroom.project.presenter.DataStatePresenter;
import com.cytenor.anterroom.project.presenter.DefinedDictionaryPresenter;
import com.cytenor.anterroom.project.presenter.GetBriefProjectsPresenter;
import com.cytenor.anterroom.project.presenter.GetMemoConstructionNodeListPresenter;
import com.cytenor.anterroom.project.presenter.GetMessageInfoPresenter;
import com.cytenor.anterroom.project.presenter.ProjectLogPresenter;
import com.cytenor.anterroom.project.view.ClientProjectModifyView;
import com.cytenor.anterroom.project.view.DataStateView;
import com.cytenor.anterroom.project.view.DefinedDictionaryView;
import com.cytenor.anterroom.project.view.GetBriefProjectsView;
import com.cytenor.anterroom.project.view.GetMemoConstructionNodeListView;
import com.cytenor.anterroom.project.view.GetMessageInfoView;
import com.cytenor.anterroom.project.view.ProjectLogView;
import com.cytenor.anterroom.server.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * The public calls of project/presenter that no screen of the area uses, each through its model
 * and service to the stand-in.
 */
public class ProjectPresentersTest extends AppTest {
    /**
     * Ids of a project and a company already present in the backend data.
     */
    static final String PROJECT = "30000000-0000-0000-0000-000000000001";
    static final String COMPANY = "20000000-0000-0000-0000-000000000001";

    /**
     * One activity implements all seven view interfaces, so every presenter can be built with the
     * same host and feed the same results list.
     */
    public static class Host extends MyBaseActivity implements DataStateView, DefinedDictionaryView, ClientProjectModifyView,
            GetMessageInfoView, ProjectLogView, GetBriefProjectsView, GetMemoConstructionNodeListView {
        /**
         * Filled in callback order. The indexes read in the test below depend on that order.
         */
        List<Object> results = new ArrayList<>();

        @Override
        public void onModifyStateSuccess() {
            results.add("state");
        }

        @Override
        public void getDataStateOnSuccess(ArrayList<DataStateInfo> dataStateInfos) {
            results.add(dataStateInfos);
        }

        @Override
        public void getMyProjectUnReadDataStateOnSuccess(ArrayList<DataStateInfo> dataStateInfos) {
            results.add(dataStateInfos);
        }

        @Override
        public void createDictionaryOnSuccess() {
            results.add("dictionary");
        }

        @Override
        public void getDefinedDictionaryOnSuccess(ArrayList<Dictionary> dictionaries) {
            results.add(dictionaries);
        }

        @Override
        public void updateCustomerOnSuccess() {
            results.add("customer");
        }

        @Override
        public void updateProjectSupplyOnSuccess() {
            results.add("supply");
        }

        @Override
        public void getMessageInfoSuccess(ArrayList<MessageInfo> messageInfos) {
            results.add(messageInfos);
        }

        @Override
        public void projectLogOnSuccess() {
            results.add("log");
        }

        @Override
        public void getMemoConstructionNodeListOnSuccess(ArrayList<ConstructionNodeInfo> constructionNodeInfos) {
            results.add(constructionNodeInfos);
        }

        @Override
        public void getBriefProjectsOnSuccess(ArrayList<ProjectInfo> projectInfos) {
            results.add(projectInfos);
        }
    }

    /**
     * Every ? becomes the same quoted arg rather than a bound parameter, so each query takes one
     * value. Returns the first column of the first row, or null when nothing matches.
     */
    private static String one(String sql, String arg) throws Exception {
        ResultSet rs = BackendServer.db().prepareStatement(sql.replace("?", "'" + arg + "'")).executeQuery();
        return rs.next() ? rs.getString(1) : null;
    }

    @Test
    public void publicCallsReachTheStandIn() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        DataStatePresenter states = new DataStatePresenter(host);
        // Index 0 holds the unread data states, expected to contain one entry.
        states.getMyProjectUnReadDataState();
        idle();
        assertEquals(1, ((List<?>) host.results.get(0)).size());
        states.modifyDataState(2, "71000000-0000-0000-0000-000000000001");
        idle();
        // getDataState takes a raw condition on the d alias. Its list lands at index 2, after the
        // "state" marker from modifyDataState at index 1.
        states.getDataState("d.SourceId='71000000-0000-0000-0000-000000000001'");
        idle();
        assertEquals("state", host.results.get(1));
        assertEquals(1, ((List<?>) host.results.get(2)).size());

        DefinedDictionaryPresenter dictionaries = new DefinedDictionaryPresenter(host);
        // The "dictionary" marker lands at index 3, and the list of SourceType 1 entries lands at
        // index 4.
        dictionaries.createDefinedDictionary(COMPANY, new JSONObject("{\"SourceType\":1,\"Name\":\"抖音获客\",\"Value\":2}"));
        idle();
        dictionaries.getDefinedDictionaryByConditions(COMPANY, "d.SourceType=1");
        idle();
        assertEquals("dictionary", host.results.get(3));
        // Two entries: the one just created, whose SourceType matches the condition, and one
        // already present.
        assertEquals(2, ((List<Dictionary>) host.results.get(4)).size());
        // The number 2 sent in JSON reads back as "2" because one() uses getString.
        assertEquals("2", one("SELECT Value FROM RDefinedDictionary WHERE Name=?", "抖音获客"));

        ClientProjectModifyPresenter client = new ClientProjectModifyPresenter(host);
        // The customer and supply markers fill indexes 5 and 6 and are not asserted by index,
        // which is why the message list is read at index 7.
        client.updateCustomer(PROJECT, new JSONObject("{\"Name\":\"赵先生\",\"Phone\":\"13900000009\"}"));
        idle();
        client.updateProjectSupply(PROJECT, new JSONObject("{\"ProjectSourceInfo\":\"展会\"}"));
        idle();
        assertEquals("13900000009", one("SELECT Phone FROM RCustomer WHERE ProjectId=?", PROJECT));
        assertEquals("展会", one("SELECT ProjectSourceInfo FROM RProjectSupply WHERE ProjectId=?", PROJECT));

        new GetMessageInfoPresenter(host).getmessageInfo(COMPANY, new JSONObject("{\"MessageType\":1}"));
        idle();
        assertEquals(1, ((List<?>) host.results.get(7)).size());
        // The log call and the brief project query are issued before a single idle(), so the test
        // does not fix which callback lands at 8 and which at 9. Hence it checks contains("log")
        // rather than an index, and a total of 10 once both are in.
        new ProjectLogPresenter(host).createProjectLog(PROJECT, new JSONObject("{\"SourceType\":2,\"ActionType\":1,\"Content\":\"分享\"}"));
        new GetBriefProjectsPresenter(host).getBrieflyProjects("p.CompanyId='" + COMPANY + "'");
        idle();
        assertTrue(host.results.contains("log"));
        assertEquals("分享", one("SELECT Content FROM RProjectLog WHERE ProjectId=? AND ActionType=1", PROJECT));
        assertEquals(10, host.results.size());
        // Only the type is checked at index 10; the node list may be empty.
        new GetMemoConstructionNodeListPresenter(host).getMemoConstructionNodeList(PROJECT);
        idle();
        assertTrue(host.results.get(10) instanceof ArrayList);
    }
}
