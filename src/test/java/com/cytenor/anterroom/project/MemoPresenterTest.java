/*
 * Runs each public call of ProjectMemoPresenter in turn from an activity that records every view
 * callback, then checks the reported value or the database row the call left. The order matters:
 * the memo made by createMemo is published, modified, listed, counted, marked as final text,
 * cached and finally deleted. The seeded memo serves the single read and the notify call. Server
 * calls report asynchronously, so each is followed by idle() before host.last() is read. The local
 * cache read is the exception and reports at once.
 */
package com.cytenor.anterroom.project;

import static com.cytenor.anterroom.project.SupervisionTest.PROJECT;
import static com.cytenor.anterroom.project.SupervisionTest.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cytenor.anterroom.AppTest;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.project.ProjectMemoInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.util.Utils;
import com.cytenor.anterroom.project.presenter.ProjectMemoPresenter;
import com.cytenor.anterroom.project.view.ProjectMemoView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The public calls of ProjectMemoPresenter, through ProjectMemoModelImpl and the memo cache, against
 * the stand-in.
 */
public class MemoPresenterTest extends AppTest {
        /**
         * A memo already in the database, created on an earlier day than the test's memo. So it
         * sorts first by CreateDate and falls outside today's calendar.
         */
        static final String SEED_MEMO = "75000000-0000-0000-0000-000000000001";

    /**
     * Implements every ProjectMemoView callback by appending its argument to results, or a marker
     * string for callbacks without one, so the test can see which call answered last.
     */
    public static class Host extends MyBaseActivity implements ProjectMemoView {
        List<Object> results = new ArrayList<>();

        @Override
        public void onGetProjectMemoInfoSuccess(ProjectMemoInfo memoInfo) {
            results.add(memoInfo);
        }

        @Override
        public void onGetProjectMemoCountSuccess(int count) {
            results.add(count);
        }

        @Override
        public void onGetProjectMemoListSuccess(List<ProjectMemoInfo> memoList) {
            results.add(memoList);
        }

        @Override
        public void onDeleteProjectMemoSuccess() {
            results.add("deleted");
        }

        @Override
        public void onModifyProjectMemoSuccess(ProjectMemoInfo memoInfo) {
            results.add(memoInfo);
        }

        @Override
        public void onCreateMemoSuccess(ProjectMemoInfo newMemo) {
            results.add(newMemo);
        }

        @Override
        public void onPublishProjectMemoSuccess(ProjectMemoInfo memoInfo) {
            results.add(memoInfo);
        }

        @Override
        public void execMemoDefaultNotifySuccess() {
            results.add("notified");
        }

        @Override
        public void onInsertCacheDbSuccess() {
            results.add("cached");
        }

        /**
         * Throws if no callback has come yet, so a first call that never answers fails here.
         */
        Object last() {
            return results.get(results.size() - 1);
        }
    }

    static List<String> ids(List<ProjectMemoInfo> memos) {
        List<String> ids = new ArrayList<>();
        for (ProjectMemoInfo memo : memos) {
            ids.add(memo.getId());
        }
        return ids;
    }

    /**
     * Token and id of GlobalData's current user, which every presenter call is made as.
     */
    private String token() {
        return GlobalData.getInstace().user.getToken();
    }

    private String userId() {
        return GlobalData.getInstace().user.getId();
    }

    @Test
    public void publicCallsReachTheStandIn() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ProjectMemoPresenter memos = new ProjectMemoPresenter(host);

        // The second object carries one RProjectSign row, the sign list tied to the new memo. The
        // answer is the created memo, with the Id the server gave it.
        memos.createMemo(token(), userId(), PROJECT, new JSONObject("{\"Title\":\"今日\",\"Mem\":\"今天进场\",\"State\":1,"
                + "\"ProjectGroupId\":\"34000000-0000-0000-0000-000000000001\"}"), new JSONObject("{\"Entities\":[{\"EntityName\":\"RProjectSign\","
                + "\"Rows\":[{\"UserId\":\"10000000-0000-0000-0000-000000000002\",\"RemarkName\":\"李娜\"}],\"Total\":1}],\"Total\":1}"));
        idle();
        ProjectMemoInfo created = (ProjectMemoInfo) host.last();
        assertEquals("今天进场", created.getMem());
        memos.publishProjectMemo(token(), userId(), PROJECT, created.getId());
        idle();
        // Publishing moves State from the 1 the memo was created with to 2.
        assertEquals(2, ((ProjectMemoInfo) host.last()).getState());
        // This modify passes an empty entity set. The list check further down shows the sign row
        // from createMemo is still there afterwards.
        memos.modifyProjectMemo(token(), userId(), PROJECT, created.getId(), new JSONObject("{\"Mem\":\"今天进场，明天拆改\"}"),
                new JSONObject("{\"Entities\":[],\"Total\":0}"));
        idle();
        assertEquals("今天进场，明天拆改", one("SELECT Mem FROM RProjectMemo WHERE Id=?", created.getId()));

        // The filter is a SQL fragment whose two %d take the offset 0 and the page size 10.
        // Ordering by CreateDate puts the older seeded memo first.
        memos.getProjectMemoList(token(), userId(), PROJECT, "m.Id in ('" + SEED_MEMO + "','" + created.getId() + "') order by m.CreateDate limit %d , %d", 0, 10);
        idle();
        List<ProjectMemoInfo> list = (List<ProjectMemoInfo>) host.last();
        assertEquals(SEED_MEMO, list.get(0).getId());
        assertEquals("李娜", list.get(1).signInfos.get(0).getRemarkName());
        // Both %s take today's date and %d takes the size, so only memos created today, such as
        // the new one, match.
        memos.getProjectCalendarMemoList(token(), userId(), PROJECT, "m.CreateDate between '%s 00:00:00' and '%s 23:59:59' limit 0 , %d",
                Utils.getCurrentDate(), 10);
        idle();
        assertTrue(ids((List<ProjectMemoInfo>) host.last()).contains(created.getId()));
        assertFalse(ids((List<ProjectMemoInfo>) host.last()).contains(SEED_MEMO));
        memos.getProjectMemoListCount(PROJECT, "m.Id='" + created.getId() + "'");
        idle();
        assertEquals(1, host.last());

        memos.getProjectMemoInfo(token(), userId(), PROJECT, SEED_MEMO);
        idle();
        assertEquals("水电改造确认", ((ProjectMemoInfo) host.last()).getTitle());
        // Notifying for the seeded memo must leave a RProjectNotice row whose SourceId is that
        // memo's id.
        memos.execMemoDefaultNotify(new JSONObject("{\"SourceId\":\"" + SEED_MEMO + "\"}"));
        idle();
        assertEquals("notified", host.last());
        assertEquals("10000000-0000-0000-0000-000000000002", one("SELECT UserId FROM RProjectNotice WHERE SourceId=?", SEED_MEMO));
        memos.setProjectMemoToFinalTextAction(PROJECT, "m.Id='" + created.getId() + "'");
        idle();
        assertEquals("1", one("SELECT IsFinalText FROM RProjectMemo WHERE Id=?", created.getId()));

        // The cache read answers within the call, with no idle(). With these arguments, the memo
        // just cached comes first.
        memos.insertLocalDb(created);
        memos.getLocalProjectMemoList("-1", null, null, "", "", 0, 10);
        assertEquals(created.getId(), ((List<ProjectMemoInfo>) host.last()).get(0).getId());

        // Delete comes last because every earlier step uses the created memo; afterwards its row
        // is gone.
        memos.deleteProjectMemo(token(), userId(), PROJECT, created.getId());
        idle();
        assertEquals("deleted", host.last());
        assertNull(one("SELECT Id FROM RProjectMemo WHERE Id=?", created.getId()));
    }
}
