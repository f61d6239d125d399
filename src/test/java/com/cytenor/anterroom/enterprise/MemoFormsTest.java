package com.cytenor.anterroom.enterprise;

import static com.cytenor.anterroom.enterprise.MaterialTrackTest.GARDEN;
import static com.cytenor.anterroom.enterprise.MaterialTrackTest.count;
import static com.cytenor.anterroom.enterprise.MaterialTrackTest.loadProjects;
import static com.cytenor.anterroom.enterprise.MaterialTrackTest.start;
import static com.cytenor.anterroom.enterprise.MaterialTrackTest.tap;
import static com.cytenor.anterroom.enterprise.MaterialTrackTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.cytenor.anterroom.AppTest;
import com.cytenor.anterroom.common.data.project.ProjectMemoInfo;
import com.cytenor.anterroom.enterprise.activity.DispatchListActivity;
import com.cytenor.anterroom.server.BackendServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;

import java.util.List;

/**
 * The screens known from their bindings: the dispatch memo and the memo forms, each from its start
 * with its extras.
 */
public class MemoFormsTest extends AppTest {
    static final String DISPATCH = "58000000-0000-0000-0000-000000000001";

    @After
    public void removeAddedMemos() throws Exception {
        BackendServer.db().createStatement().execute("DELETE FROM RProjectSign WHERE SourceId LIKE '58%'");
        BackendServer.db().createStatement().execute("DELETE FROM RProjectMemo WHERE Id LIKE '58%'");
    }

    @Test
    public void dispatchShowsItsMemoAndTheSignerConfirmsIt() throws Exception {
        BackendServer.db().createStatement().execute("INSERT INTO RProjectMemo (Id, ProjectId, Title, Mem, CreateDate) VALUES ('"
                + DISPATCH + "', '" + GARDEN + "', '派工：水电改造', '下周一进场', CURRENT_TIMESTAMP)");
        BackendServer.db().createStatement().execute("INSERT INTO RProjectSign (Id, ProjectId, SourceType, SourceId, UserId, RemarkName)"
                + " VALUES ('58100000-0000-0000-0000-000000000001', '" + GARDEN + "', 1, '" + DISPATCH
                + "', '10000000-0000-0000-0000-000000000001', '张伟')");
        loadProjects();
        ProjectMemoInfo memo = new Gson().fromJson("{\"Id\":\"" + DISPATCH + "\",\"ProjectId\":\"" + GARDEN + "\",\"Title\":\"派工：水电改造\","
                + "\"Mem\":\"下周一进场\",\"ProjectGroupName\":\"施工组\",\"signInfos\":[{\"UserId\":\"10000000-0000-0000-0000-000000000001\","
                + "\"RemarkName\":\"张伟\"},{\"UserId\":\"10000000-0000-0000-0000-000000000003\",\"RemarkName\":\"王芳\"}]}", ProjectMemoInfo.class);
        DispatchListActivity screen = start(DispatchListActivity.class, "memoinfo", memo);
        List<String> shown = texts(screen);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("派工：水电改造", "下周一进场", "阳光花园3-201", "施工组", "张伟、王芳")));

        tap(screen.getWindow().getDecorView(), "确认派工");
        assertEquals(1, count("SELECT COUNT(*) FROM RProjectSign WHERE SourceId='" + DISPATCH + "' AND SignDate IS NOT NULL"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
