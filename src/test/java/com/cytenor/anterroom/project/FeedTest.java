/*
 * Drives the supervision feed screen in Robolectric against the test backend's database: record()
 * writes rows straight into RProjectSupervision, feed() starts the screen with a ProjectId extra,
 * and cards() reads the list back. Every check on the adapter starts at position 1, because
 * position 0 is never one of the records; an empty project still reports a count of 1. Filters are
 * applied by setting the fragment's fields and then calling refreshModuleList, which reloads from
 * the first page. Backend answers arrive asynchronously, so each step that sends a request is
 * followed by idle() before anything is asserted.
 */
package com.cytenor.anterroom.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytenor.anterroom.AppTest;
import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.data.SubProjectInfo;
import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.data.project.BaseProjectModuleInfo;
import com.cytenor.anterroom.project.activity.ProjectPickerActivity;
import com.cytenor.anterroom.project.activity.ProjectSupervisionActivity;
import com.cytenor.anterroom.project.activity.ProjectSupervisionPhaseTreeActivity;
import com.cytenor.anterroom.project.adapter.RecycleProjectSuppervisionAdapter;
import com.cytenor.anterroom.project.fragment.ProjectSupervisionFragment;
import com.cytenor.anterroom.server.BackendServer;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The supervision feed of a project: pages, filters, an empty project, and the phase tree that
 * opens it.
 */
public class FeedTest extends AppTest {
    /**
     * Shared with SupervisionTest, so loadProjects(PROJECT) and record() refer to the same
     * project.
     */
    static final String PROJECT = SupervisionTest.PROJECT;
    /**
     * These ids are matched against the rows record() writes. LINA is one of the two creators and
     * BUILD_GROUP one of the two groups used in the paging test.
     */
    static final String LINA = "10000000-0000-0000-0000-000000000002";
    static final String BUILD_GROUP = "34000000-0000-0000-0000-000000000002";
    static final String WATER_PHASE = "61000000-0000-0000-0000-000000000012";

    /**
     * A record of 阳光花园 stored as the app would have sent it.
     */
    static void record(String id, String mem, String creator, String group, String phase, String date) throws Exception {
        // Deleting first lets a test run again, or reuse an id, without a duplicate-key failure on
        // the insert.
        BackendServer.db().prepareStatement("DELETE FROM RProjectSupervision WHERE Id='" + id + "'").execute();
        java.sql.PreparedStatement insert = BackendServer.db().prepareStatement("INSERT INTO RProjectSupervision (Id, ProjectId,"
                + " ProjectGroupId, ProjectPhaseId, Mem, CreatePersonId, CreateDate) VALUES (?,?,?,?,?,?,?)");
        // Timestamp.valueOf needs the yyyy-mm-dd hh:mm:ss form and throws IllegalArgumentException
        // for anything else. ProjectId is always PROJECT, so a record meant for another project
        // has to be moved with an UPDATE afterwards.
        Object[] values = {id, PROJECT, group, phase, mem, creator, java.sql.Timestamp.valueOf(date)};
        for (int i = 0; i < values.length; i++) {
            // JDBC parameters are 1-based, hence i + 1. The array order must match the column list
            // of the insert.
            insert.setObject(i + 1, values[i]);
        }
        insert.execute();
    }

    /**
     * setup() runs create, start and resume, and idle() then lets the first page request answer,
     * so the returned fragment already holds its first load. The result is null if no fragment
     * sits in R.id.container.
     */
    static ProjectSupervisionFragment feed(Intent intent) {
        ProjectSupervisionActivity activity = Robolectric.buildActivity(ProjectSupervisionActivity.class, intent).setup().get();
        idle();
        return (ProjectSupervisionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Needs the fragment's view to exist, which holds once feed() has run setup().
     */
    static RecycleProjectSuppervisionAdapter cards(ProjectSupervisionFragment fragment) {
        return (RecycleProjectSuppervisionAdapter) ((RecyclerView) fragment.getView().findViewById(R.id.lv_modules)).getAdapter();
    }

    @Test
    public void feedPagesNewestFirstAndFilters() throws Exception {
        SupervisionTest.loadProjects(PROJECT);
        // Twelve records spread over both creators, both groups and two phases. Rows with i < 4
        // are by LINA, even i are in BUILD_GROUP, and i < 6 are in WATER_PHASE. The month is 1 + i
        // / 6 and the day is 10 + i % 6. So i = 11 is the newest, and i = 2 is the only record of
        // LINA and BUILD_GROUP on its day.
        for (int i = 0; i < 12; i++) {
            record(String.format("81000000-0000-0000-0000-0000000000%02d", i), "记录" + i, i < 4 ? LINA : "10000000-0000-0000-0000-000000000001",
                    i % 2 == 0 ? BUILD_GROUP : "34000000-0000-0000-0000-000000000001", i < 6 ? WATER_PHASE : "",
                    "2031-0" + (1 + i / 6) + "-1" + (i % 6) + " 10:00:00");
        }
        ProjectSupervisionFragment fragment = feed(new Intent().putExtra("ProjectId", PROJECT));
        RecycleProjectSuppervisionAdapter cards = cards(fragment);
        // The first page holds 10 records plus position 0, newest first: i = 11 (month 2, day 15),
        // then i = 10 (day 14).
        assertEquals(11, cards.getItemCount());
        assertEquals("记录11", cards.getItem(1).getMem());
        assertEquals("记录10", cards.getItem(2).getMem());
        // Asks for the next page. More than 13 items means the feed went past the 12 inserted rows
        // plus position 0, so older rows of the project arrive on later pages too.
        fragment.getModuleList(false, true);
        idle();
        assertTrue(cards.getItemCount() > 13);

        // Only the Id is filled in through Gson; the assertions below show that is enough for both
        // filters.
        fragment.createPerson = new Gson().fromJson("{\"Id\":\"" + LINA + "\"}", UserInfo.class);
        fragment.selectSubprojectInfo = new Gson().fromJson("{\"Id\":\"" + BUILD_GROUP + "\"}", SubProjectInfo.class);
        fragment.refreshModuleList();
        idle();
        // Every row after position 0 must match both filters. Of the inserted rows only i = 0 and
        // i = 2 do, and i = 2 is the newer one.
        for (int i = 1; i < cards.getItemCount(); i++) {
            assertEquals(LINA, cards.getItem(i).getCreatePersonId());
            assertEquals(BUILD_GROUP, cards.getItem(i).getProjectGroupId());
        }
        assertEquals("记录2", cards.getItem(1).getMem());
        assertEquals("记录0", cards.getItem(2).getMem());
        // With start and end on the same day, only that day's records remain, and the creator and
        // group filters stay set. That leaves i = 2 alone beside position 0, so the count is 2.
        fragment.selectedStartDate = "2031-01-12";
        fragment.selectedEndDate = "2031-01-12";
        fragment.refreshModuleList();
        idle();
        assertEquals("记录2", cards.getItem(1).getMem());
        assertEquals(2, cards.getItemCount());
    }

    @Test
    public void emptyProjectShowsTheTipAndOffersToWrite() {
        SupervisionTest.loadProjects(PROJECT);
        // This project has no supervision rows, so the adapter keeps only position 0.
        ProjectSupervisionFragment fragment = feed(new Intent().putExtra("ProjectId", "30000000-0000-0000-0000-000000000002"));
        assertEquals(1, cards(fragment).getItemCount());
        TextView tip = (TextView) fragment.getView().findViewById(R.id.tv_no_module_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(fragment.getString(R.string.no_supervision_tips), tip.getText().toString());
        // Right after the first load of an empty project, a dialog is open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void feedOfAProjectNotLoadedYetShowsThatProject() throws Exception {
        // There is no loadProjects call here, so the feed starts with nothing but this id.
        String home = "30000000-0000-0000-0000-000000000002";
        record("81000000-0000-0000-0000-000000000098", "新家水电开槽", LINA, BUILD_GROUP, "", "2031-02-01 10:00:00");
        // Moves the row to home, since record() always writes PROJECT.
        BackendServer.db().createStatement().execute("UPDATE RProjectSupervision SET ProjectId='" + home
                + "' WHERE Id='81000000-0000-0000-0000-000000000098'");
        // Until the project comes, the feed asks for no records: not all projects', whose answer could land last.
        String path = "PJProjectModuleService/getSupervisions";
        // The current handler is kept so the wrapper can pass each call on to it, and so the
        // finally block can put it back. Without that restore, later tests would keep recording
        // into this list.
        BackendServer.Route list = BackendServer.route(path);
        // A thread-safe list, since the handler may run on a thread other than the test's.
        java.util.List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        BackendServer.on(path, call -> {
            asked.add(call.p("projectId"));
            return list.handle(call);
        });
        ProjectSupervisionFragment fragment;
        try {
            fragment = feed(new Intent().putExtra("ProjectId", home));
        } finally {
            BackendServer.on(path, list);
        }
        // Exactly one request went out, and it carried home's id; none went out with another or an
        // empty projectId.
        assertEquals("[" + home + "]", asked.toString());
        assertEquals("张伟的新家", fragment.selectedProjectInfo.getName());
        // Position 0 plus the one moved record.
        assertEquals(2, cards(fragment).getItemCount());
        assertEquals("新家水电开槽", cards(fragment).getItem(1).getMem());
    }

    @Test
    public void phaseTreeOpensThePhaseFeedAndAll() throws Exception {
        SupervisionTest.loadProjects(PROJECT);
        record("81000000-0000-0000-0000-000000000099", "水电阶段记录", LINA, BUILD_GROUP, WATER_PHASE, "2030-12-01 10:00:00");
        // The controller is kept so the same tree screen can be paused and resumed after another
        // project is picked.
        ActivityController<ProjectSupervisionPhaseTreeActivity> treeScreen =
                Robolectric.buildActivity(ProjectSupervisionPhaseTreeActivity.class).setup();
        ProjectSupervisionPhaseTreeActivity tree = treeScreen.get();
        idle();
        ListView phases = (ListView) tree.findViewById(R.id.lv_phase_trees);
        assertEquals(3, phases.getAdapter().getCount());
        // ListView creates child views only during layout, so it is measured and laid out by hand.
        // Without this, getChildAt(1) returns null.
        phases.measure(0, 0);
        phases.layout(0, 0, 480, 2000);
        // Clicking the second phase row starts a feed for that row's phase. The started intent is
        // passed to feed() to build that screen.
        phases.getChildAt(1).performClick();
        Intent phaseFeed = shadowOf(tree).getNextStartedActivity();
        RecycleProjectSuppervisionAdapter cards = cards(feed(phaseFeed));
        boolean found = false;
        // Every record must be in WATER_PHASE, and the one written above must be among them.
        for (int i = 1; i < cards.getItemCount(); i++) {
            assertEquals(WATER_PHASE, cards.getItem(i).getProjectPhaseId());
            found |= "水电阶段记录".equals(cards.getItem(i).getMem());
        }
        assertTrue(found);

        // The all button starts a feed with no phase filter, so some record outside WATER_PHASE
        // has to show up.
        tree.findViewById(R.id.btn_all_supervision).performClick();
        RecycleProjectSuppervisionAdapter all = cards(feed(shadowOf(tree).getNextStartedActivity()));
        boolean other = false;
        for (int i = 1; i < all.getItemCount(); i++) {
            BaseProjectModuleInfo info = all.getItem(i);
            other |= !WATER_PHASE.equals(info.getProjectPhaseId());
        }
        assertNotNull(all.getItem(1));
        assertTrue(other);

        // The project row opens the picker, passing the current project as the Id extra.
        tree.findViewById(R.id.rlt_selected_project).performClick();
        Intent pick = shadowOf(tree).getNextStartedActivity();
        assertEquals(PROJECT, pick.getStringExtra("Id"));
        ProjectPickerActivity picker = Robolectric.buildActivity(ProjectPickerActivity.class, pick).setup().get();
        ListView projects = (ListView) picker.findViewById(R.id.lv_picker_projects);
        int home = 0;
        // Linear search for the row whose item is the other project's name.
        while (!"张伟的新家".equals(projects.getAdapter().getItem(home))) {
            home++;
        }
        // A null view is enough to reach the click listener; position and id are both the row
        // index.
        projects.performItemClick(null, home, home);
        assertEquals("30000000-0000-0000-0000-000000000002", shadowOf(picker).getResultIntent().getStringExtra("ProjectId"));
        // The picker's result is never handed to the tree. Pausing and resuming is what makes the
        // tree show the picked project, which has no phases.
        treeScreen.pause().resume();
        idle();
        assertEquals("【XM20240225002】张伟的新家", ((TextView) tree.findViewById(R.id.tv_selected_project_name)).getText().toString());
        assertEquals(0, phases.getAdapter().getCount());
    }
}
