/*
 * Opens existing supervision records in EditSupervisionActivity with projectshowtype 5 and works
 * each read-only feature through the UI, checking both the screen and the backend tables. Records,
 * files and posts are seeded straight into the database with FeedTest.record and `sql`. `open`
 * loads the projects, passes only the record's ids and lets the activity load the rest. Dialog
 * items are found by their text, comments are typed and sent, and comment rows are tapped by
 * position. The acting user is ZHANGWEI, so records created by ZHANGWEI offer edit and delete,
 * while LINA's records are someone else's.
 */
package com.cytenor.anterroom.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytenor.anterroom.AppTest;
import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.data.project.ProjectSupervisionInfo;
import com.cytenor.anterroom.project.activity.EditSupervisionActivity;
import com.cytenor.anterroom.project.activity.PhotoServicePreviewActivity;
import com.cytenor.anterroom.project.activity.SelectConstructionNodeActivity;
import com.cytenor.anterroom.server.BackendServer;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A supervision record opened read-only (projectshowtype 5): what it shows, likes and comments,
 * editing, deleting, its construction node and sharing.
 */
public class SupervisionViewTest extends AppTest {
    static final String PROJECT = SupervisionTest.PROJECT;
    static final String ZHANGWEI = "10000000-0000-0000-0000-000000000001";
    static final String LINA = FeedTest.LINA;
    static final String SEED = "71000000-0000-0000-0000-000000000001";

    /**
     * Binds args in order with setObject and runs the statement without reading results.
     */
    static void sql(String sql, Object... args) throws Exception {
        java.sql.PreparedStatement statement = BackendServer.db().prepareStatement(sql);
        for (int i = 0; i < args.length; i++) {
            statement.setObject(i + 1, args[i]);
        }
        statement.execute();
    }

    /**
     * A record of zhangwei's with one photo.
     */
    static void ownRecord(String id, String mem) throws Exception {
        // The record is created by ZHANGWEI, the acting user, so the edit and delete items apply
        // to it. The delete that follows lets the test rerun without duplicating the file row.
        FeedTest.record(id, mem, ZHANGWEI, FeedTest.BUILD_GROUP, "", "2024-05-01 10:00:00");
        sql("DELETE FROM RProjectFile WHERE SourceId=?", id);
        // The file row's Id and FileId come from the record id with every "81" replaced by "82",
        // so 81000000-…0060 gives 82000000-…0060. With ItemIndex 1 it is the record's single
        // photo.
        sql("INSERT INTO RProjectFile (Id, ProjectId, SourceType, SourceId, FileId, FileName, FileExt, FilePath, ItemIndex) VALUES"
                + " (?,?,2,?,?,?,'.jpg',?,1)", id.replace("81", "82"), PROJECT, id, id.replace("81", "82"), "f", PROJECT + "/f.jpg");
    }

    static EditSupervisionActivity open(String id, String creator) {
        SupervisionTest.loadProjects(PROJECT);
        // Only the ids travel in the intent, and the activity loads the text, files, posts and
        // readers itself. That is why the first test can assert text never passed here.
        ProjectSupervisionInfo info = new Gson().fromJson("{\"Id\":\"" + id + "\",\"ProjectId\":\"" + PROJECT + "\",\"CreatePersonId\":\""
                + creator + "\",\"ProjectGroupId\":\"" + FeedTest.BUILD_GROUP + "\"}", ProjectSupervisionInfo.class);
        Intent intent = new Intent().putExtra("projectshowtype", 5).putExtra("supervisioninfo", info);
        EditSupervisionActivity activity = Robolectric.buildActivity(EditSupervisionActivity.class, intent).setup().get();
        // The window's focused view, which Robolectric's activity does not report by itself.
        shadowOf(activity).setCurrentFocus(activity.getWindow().getCurrentFocus());
        idle();
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth first and clicks the first TextView whose whole text matches. It returns
     * performClick's result, which is true only when that view has a click listener; a matching
     * label without one makes the search move on to its siblings.
     */
    static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the activity's "more" sheet and taps one of its items.
     */
    static void more(EditSupervisionActivity activity, int item) {
        activity.findViewById(R.id.btn_more).performClick();
        // The sheet is the latest dialog, and its item is found by the text of the given string
        // resource.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(item)));
        idle();
    }

    static void comment(EditSupervisionActivity activity, String text) {
        ((TextView) activity.findViewById(R.id.et_bottom_input)).setText(text);
        activity.findViewById(R.id.btn_bottom_send).performClick();
        idle();
    }

    static void tapPost(EditSupervisionActivity activity, int position) {
        ListView posts = (ListView) activity.findViewById(R.id.lv_posts);
        // performItemClick fires the list's item listener with no view and the position reused as
        // the id, which the post list accepts, as the reply and delete steps show.
        posts.performItemClick(null, position, position);
    }

    @Test
    public void viewShowsTextFilesCreatorCommentsAndReaders() throws Exception {
        // A record by LINA with one photo, so the view treats it as someone else's record.
        FeedTest.record("81000000-0000-0000-0000-000000000050", "木工进场", LINA, FeedTest.BUILD_GROUP, "", "2024-05-02 10:00:00");
        sql("INSERT INTO RProjectFile (Id, ProjectId, SourceType, SourceId, FileId, FileExt, FilePath) VALUES (?,?,2,?,'f50','.jpg',?)",
                "82000000-0000-0000-0000-000000000050", PROJECT, "81000000-0000-0000-0000-000000000050", PROJECT + "/f50.jpg");
        EditSupervisionActivity activity = open("81000000-0000-0000-0000-000000000050", LINA);
        assertEquals("木工进场", text(activity, R.id.tv_supervision_content));
        assertEquals("李娜", text(activity, R.id.supervision_creater));
        GridView files = (GridView) activity.findViewById(R.id.gv__module_files);
        assertEquals(1, files.getAdapter().getCount());
        // Opening a file from a read-only record passes no_edit true to the preview.
        files.performItemClick(null, 0, 0);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoServicePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getBooleanExtra("no_edit", false));
        // The readers line shows the acting user's name and one RDataState row appears for them,
        // so opening the record marks it read.
        assertEquals("张伟", text(activity, R.id.tv_module_signs));
        assertEquals(activity.getString(R.string.read_supervision), text(activity, R.id.tv_edit_title));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_save).getVisibility());
        assertEquals("1", SupervisionTest.one("SELECT COUNT(*) FROM RDataState WHERE SourceId=? AND UserId=?",
                "81000000-0000-0000-0000-000000000050", ZHANGWEI));
    }

    @Test
    public void likeCommentReplyAndDeleteOwnComment() throws Exception {
        // Clears posts left by earlier runs except the one already there, then adds a comment by
        // LINA (PostType 2). The list starts with two comments and no like.
        sql("DELETE FROM RProjectPost WHERE SourceId=? AND Id<>'72000000-0000-0000-0000-000000000001'", SEED);
        sql("INSERT INTO RProjectPost (Id, ProjectId, SourceType, SourceId, PostType, Content, CreatePersonId, CreateDate)"
                + " VALUES ('72000000-0000-0000-0000-000000000002', ?, 2, ?, 2, '水管走顶', ?, '2024-03-01 12:00:00')", PROJECT, SEED, LINA);
        EditSupervisionActivity activity = open(SEED, LINA);
        activity.findViewById(R.id.btn_like).performClick();
        idle();
        assertEquals(activity.getString(R.string.edit_cancellike), text(activity, R.id.tv_like_title));
        assertTrue(text(activity, R.id.tv_thumb_content).contains("张伟"));
        // Likes are PostType 1 rows. The like changes the button label to cancel and adds the
        // user's name to the thumb line.
        assertEquals("1", SupervisionTest.one("SELECT COUNT(*) FROM RProjectPost WHERE SourceId=? AND PostType=1", SEED));

        activity.findViewById(R.id.btn_post).performClick();
        comment(activity, "明天验收");
        // Row 1 is the comment inserted above, so the next comment is stored as a reply with that
        // comment's Id as its ReplyId.
        tapPost(activity, 1);
        comment(activity, "好的");
        ListView posts = (ListView) activity.findViewById(R.id.lv_posts);
        // Four rows: the two earlier comments plus the new comment and the reply. The like row is
        // not listed, and a second like click removes it again.
        assertEquals(4, posts.getAdapter().getCount());
        assertEquals("72000000-0000-0000-0000-000000000002", SupervisionTest.one("SELECT ReplyId FROM RProjectPost WHERE Content='好的'"));

        // Row 2 is the user's own comment. In this dialog the negative button deletes it, as the
        // drop to three rows and the missing database row confirm.
        tapPost(activity, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(3, posts.getAdapter().getCount());
        assertNull(SupervisionTest.one("SELECT Id FROM RProjectPost WHERE Content='明天验收'"));
        activity.findViewById(R.id.btn_like).performClick();
        idle();
        assertEquals("0", SupervisionTest.one("SELECT COUNT(*) FROM RProjectPost WHERE SourceId=? AND PostType=1", SEED));
    }

    @Test
    public void editThenDeleteOwnRecord() throws Exception {
        ownRecord("81000000-0000-0000-0000-000000000060", "吊顶完成");
        EditSupervisionActivity activity = open("81000000-0000-0000-0000-000000000060", ZHANGWEI);
        more(activity, R.string.eidt_supervision);
        assertEquals(activity.getString(R.string.modify_supervision), text(activity, R.id.tv_edit_title));
        ((TextView) activity.findViewById(R.id.edit_supervision_content)).setText("吊顶完成，待刷漆");
        activity.findViewById(R.id.btn_save).performClick();
        // Saving updates Mem in the backend and returns the screen to read mode with the new text.
        idle();
        assertEquals("吊顶完成，待刷漆", SupervisionTest.one("SELECT Mem FROM RProjectSupervision WHERE Id=?", "81000000-0000-0000-0000-000000000060"));
        assertEquals("吊顶完成，待刷漆", text(activity, R.id.tv_supervision_content));

        // This confirmation is a support AlertDialog, unlike the framework AlertDialog shown for
        // comments, so the cast must match.
        more(activity, R.string.delete_supervision);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertNull(SupervisionTest.one("SELECT Id FROM RProjectSupervision WHERE Id=?", "81000000-0000-0000-0000-000000000060"));
    }

    @Test
    public void changeConstructionNodeFromTheView() throws Exception {
        ownRecord("81000000-0000-0000-0000-000000000070", "瓷砖铺贴");
        // The project starts on the node ending in 0201, so the change below has to move both the
        // record and the project.
        sql("UPDATE RProject SET ConstructionNodeId='50000000-0000-0000-0000-000000000201', ConstructionNodeTitle='开工交底',"
                + " ConstructionNodeItemIndex=1 WHERE Id=?", PROJECT);
        EditSupervisionActivity activity = open("81000000-0000-0000-0000-000000000070", ZHANGWEI);
        activity.findViewById(R.id.rlt_show_project_construction_node).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        SelectConstructionNodeActivity picker = Robolectric.buildActivity(SelectConstructionNodeActivity.class, pick).setup().get();
        idle();
        ListView nodes = (ListView) picker.findViewById(R.id.lv_select_note);
        nodes.measure(0, 0);
        nodes.layout(0, 0, 480, 2000);
        nodes.getChildAt(2).performClick();
        // Robolectric does not pass results between activities, so the picker's result is fed back
        // by hand; a confirm dialog then applies the change.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("50000000-0000-0000-0000-000000000203", SupervisionTest.one("SELECT ConstructionNodeId FROM RProjectSupervision"
                + " WHERE Id=?", "81000000-0000-0000-0000-000000000070"));
        // The choice is written to the record and to the project's current node title, and it is
        // shown on screen.
        assertEquals("泥木验收", SupervisionTest.one("SELECT ConstructionNodeTitle FROM RProject WHERE Id=?", PROJECT));
        assertEquals("泥木验收", text(activity, R.id.tv_show_selected_project_construction_node));
    }

    @Test
    public void shareLogsAndSaysWeChatIsMissing() throws Exception {
        EditSupervisionActivity activity = open(SEED, LINA);
        // The share target is not installed in the test environment, so the share item ends at the
        // not-installed toast.
        more(activity, R.string.share_wx_friend);
        assertEquals(activity.getString(R.string.core_wx_not_installed), ShadowToast.getTextOfLatestToast());
        // The share is logged anyway, as an ActionType 1 row by ZHANGWEI whose Content is the
        // share item's text.
        assertEquals(activity.getString(R.string.share_wx_friend), SupervisionTest.one("SELECT Content FROM RProjectLog WHERE SourceId=?"
                + " AND ActionType=1 AND CreatePersonId=?", SEED, ZHANGWEI));
    }
}
