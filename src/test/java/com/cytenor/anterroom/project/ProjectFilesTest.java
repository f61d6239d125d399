/*
 * Robolectric tests that drive ProjectFilesActivity through each of its entry points: saving a
 * chat file to a picked project, uploading a local file (with a missing file, an expired login or
 * no space left), picking a project file for a memo, and opening a folder card shared in chat.
 * Tests seed RProjectFile rows and files under FILES through store. They then check toasts,
 * started activities, database rows queried with one, and stored bytes, read back by joining FILES
 * with the row's FilePath.
 */
package com.cytenor.anterroom.project;

import static com.cytenor.anterroom.project.SupervisionTest.PROJECT;
import static com.cytenor.anterroom.project.SupervisionTest.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytenor.anterroom.AppTest;
import com.cytenor.anterroom.R;
import com.cytenor.anterroom.communicate.ChatScreenTest;
import com.cytenor.anterroom.find.activity.WebActivity;
import com.cytenor.anterroom.communicate.activity.ChatNewActivity;
import com.cytenor.anterroom.communicate.adapter.ChatMsgListAdapter;
import com.cytenor.anterroom.mine.activity.ProjectFilesActivity;
import com.cytenor.anterroom.project.activity.EditMemoActivity;
import com.cytenor.anterroom.project.activity.ProjectPickerActivity;
import com.cytenor.anterroom.project.presenter.ProjectUploadFilePresenter;
import com.cytenor.anterroom.server.BackendServer;
import com.tencent.TIMCustomElem;
import com.tencent.TIMFileElem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/**
 * A project's stored files: a chat file saved to the project, a project file attached to a memo,
 * and a shared project folder opened from the chat.
 */
public class ProjectFilesTest extends AppTest {
    /**
     * Root of the stored project files: the anterroom.files system property if set, otherwise an
     * anterroom-files folder under java.io.tmpdir. FilePath values in RProjectFile are relative to
     * it.
     */
    static final File FILES = new File(System.getProperty("anterroom.files", new File(System.getProperty("java.io.tmpdir"), "anterroom-files").getPath()));

    /**
     * Each test starts with PROJECT loaded and the chat state prepared, so both the project picker
     * and the chat screen have data.
     */
    @Before
    public void loadProjectsAndIm() {
        SupervisionTest.loadProjects(PROJECT);
        ChatScreenTest.prepare();
    }

    /** A stored file of the project, in the given source (a record, or a folder). */
    static void store(String id, String name, String sourceId) throws Exception {
        // The file on disk is named after the id with a .pdf suffix, and its content is the
        // display name, so each seeded file holds distinct bytes.
        File file = new File(FILES, PROJECT + "/" + id + ".pdf");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), name.getBytes("UTF-8"));
        // MERGE with KEY (Id) replaces an existing row with the same id instead of failing.
        // SourceType is 0 and SourceId is the given record or folder id, which the folder listing
        // test filters on.
        BackendServer.db().createStatement().execute("MERGE INTO RProjectFile (Id, ProjectId, SourceType, SourceId, FileName, FileExt,"
                + " FilePath, CreateDate) KEY (Id) VALUES ('" + id + "', '" + PROJECT + "', 0, '" + sourceId + "', '" + name + "', '.pdf', '"
                + PROJECT + "/" + id + ".pdf', CURRENT_TIMESTAMP)");
    }

    @Test
    public void aChatFileIsSavedToThePickedProject() throws Exception {
        TIMFileElem file = new TIMFileElem();
        file.setFileName("报价单.xlsx");
        file.setData("报价 3.2万".getBytes("UTF-8"));
        ChatScreenTest.putIm(file);
        // Writing the bytes at the adapter's saved path puts the chat file on disk where the chat
        // looks for it, so the save has local content to copy.
        File kept = new File(ChatMsgListAdapter.savedPath(file));
        kept.getParentFile().mkdirs();
        Files.write(kept.toPath(), "报价 3.2万".getBytes("UTF-8"));
        ChatNewActivity chat = ChatScreenTest.openChatWithLina();
        ChatScreenTest.longPress(chat, 0, 1);
        // The long press started the project picker for a result. The picker is built from that
        // same intent, and its result is fed back to the chat below.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        ProjectPickerActivity picker = Robolectric.buildActivity(ProjectPickerActivity.class, pick.intent).setup().get();
        ListView projects = (ListView) picker.findViewById(R.id.lv_picker_projects);
        projects.performItemClick(null, 0, 0);
        // Once the chat receives the picked project, it starts ProjectFilesActivity, which the
        // next line builds from the chat's next started intent.
        shadowOf(chat).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        ProjectFilesActivity activity = Robolectric.buildActivity(ProjectFilesActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        // The activity finishes when the save ends, so waiting for this orders the toast and
        // database checks after it.
        waitFor(activity::isFinishing);
        assertEquals("已保存到项目文件", ShadowToast.getTextOfLatestToast());
        // The ProjectId comes from the picker's result, so the row must belong to the project
        // actually picked. The name keeps its suffix and FileExt holds '.xlsx'.
        String path = one("SELECT FilePath FROM RProjectFile WHERE ProjectId=? AND FileName='报价单.xlsx' AND FileExt='.xlsx'",
                shadowOf(picker).getResultIntent().getStringExtra("ProjectId"));
        assertEquals("报价 3.2万", new String(Files.readAllBytes(new File(FILES, path).toPath()), "UTF-8"));
    }

    static ProjectFilesActivity upload(File file) {
        // Upload mode: isUploadFile set to true and the path of one local file to store in
        // PROJECT.
        Intent intent = new Intent().putExtra("ProjectId", PROJECT).putExtra("isUploadFile", true).putExtra("uploadFilePath", file.getPath());
        return Robolectric.buildActivity(ProjectFilesActivity.class, intent).setup().get();
    }

    @Test
    public void aFileWithoutExtensionIsStoredAsItIs() throws Exception {
        File contract = new File(RuntimeEnvironment.getApplication().getCacheDir(), "合同");
        Files.write(contract.toPath(), "甲方 乙方".getBytes("UTF-8"));
        ProjectFilesActivity activity = upload(contract);
        waitFor(activity::isFinishing);
        // Matching FileName='合同' exactly shows that a name without a dot is stored unchanged.
        String path = one("SELECT FilePath FROM RProjectFile WHERE ProjectId=? AND FileName='合同'", PROJECT);
        assertEquals("甲方 乙方", new String(Files.readAllBytes(new File(FILES, path).toPath()), "UTF-8"));
    }

    @Test
    public void aFailedUploadStepEndsTheUploadWithItsError() throws Exception {
        // The file is never written, so the upload fails on it. The toast must name the file, the
        // progress dialog must be closed, and the activity must stay open.
        ProjectFilesActivity activity = upload(new File(RuntimeEnvironment.getApplication().getCacheDir(), "已删除.pdf"));
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("已删除.pdf"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());

        File plan = new File(RuntimeEnvironment.getApplication().getCacheDir(), "平面图.pdf");
        Files.write(plan.toPath(), "%PDF".getBytes("UTF-8"));
        ShadowToast.reset();
        // An empty token for zhangwei makes the next upload hit an expired login.
        BackendServer.db().createStatement().execute("UPDATE RUser SET Token='' WHERE Account='zhangwei'");
        new ProjectUploadFilePresenter(activity).uploadFilesCOS(activity, PROJECT, "", 0, "", "", "", 0,
                Collections.singletonList(plan.getPath()));
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        // Letting queued work finish before counting makes the count of 1 show that only the
        // expired-login toast appeared.
        idle();
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        // No SourceType 0 row exists, so the failed upload stored nothing.
        assertEquals("0", one("SELECT COUNT(*) FROM RProjectFile WHERE SourceType=0"));
    }

    @Test
    public void withoutSpaceLeftNothingIsStoredAndTheSolutionPageOpens() throws Exception {
        // The seeded row already counts as one SourceType 0 file, so the count of 1 at the end
        // means no new row was added.
        store("pf-1", "水电图.pdf", "r1");
        BackendServer.db().createStatement().execute("UPDATE RUser SET SpaceSize_KB=0 WHERE Account='zhangwei'");
        // The already-stored pf-1.pdf is uploaded again, now with zero space left.
        ProjectFilesActivity activity = upload(new File(FILES, PROJECT + "/pf-1.pdf"));
        idle();
        assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", one("SELECT COUNT(*) FROM RProjectFile WHERE SourceType=0"));
    }

    @Test
    public void aProjectFilePickedForAMemoJoinsItsFiles() throws Exception {
        store("pf-1", "水电图.pdf", "r1");
        EditMemoActivity memo = Robolectric.buildActivity(EditMemoActivity.class).setup().get();
        idle();
        GridView grid = (GridView) memo.findViewById(R.id.gv_memo_files);
        // The last grid cell is the add button, so its index is count - 1. For example, a grid
        // holding only that cell gives add = 0.
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
        EditMemoTest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从资料管理中选取文件");
        ShadowActivity.IntentForResult started = shadowOf(memo).getNextStartedActivityForResult();
        ProjectFilesActivity files = Robolectric.buildActivity(ProjectFilesActivity.class, started.intent).setup().get();
        idle();
        ((ListView) files.findViewById(R.id.lv_project_files)).performItemClick(null, 0, 0);
        waitFor(files::isFinishing);
        shadowOf(memo).receiveResult(started.intent, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
        // add + 2 equals the old count plus one. With add = 0 the grid has the picked file and the
        // add button.
        assertEquals(add + 2, grid.getAdapter().getCount());
    }

    @Test
    public void aSharedProjectFolderListsItsFiles() throws Exception {
        // Only pf-1 sits in folder-1. pf-2 belongs to record r1 and must not be listed.
        store("pf-1", "水电图.pdf", "folder-1");
        store("pf-2", "报价单.pdf", "r1");
        TIMCustomElem card = new TIMCustomElem();
        // A Code 3 card with IsFolder 1 whose FolderInfo points at folder-1 and is named 图纸.
        card.setDesc("{\"Code\":3,\"Data\":{\"Title\":\"文件夹\",\"Abstract\":\"图纸\",\"IsFolder\":1,\"ProjectId\":\"" + PROJECT
                + "\",\"FolderInfo\":{\"Id\":\"folder-1\",\"FileName\":\"图纸\"}}}");
        ChatScreenTest.putIm(card);
        ChatNewActivity chat = ChatScreenTest.openChatWithLina();
        ListView messages = chat.findViewById(R.id.lv_msg_items);
        // Clicking the content of message 0 opens the shared folder as ProjectFilesActivity.
        messages.getAdapter().getView(0, null, messages).findViewById(R.id.tv_chat_content).performClick();
        ProjectFilesActivity folder = Robolectric.buildActivity(ProjectFilesActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        idle();
        // The page title comes from the card's FolderInfo FileName.
        assertEquals("图纸", ((TextView) folder.findViewById(R.id.tv_project_files_title)).getText().toString());
        ListView list = (ListView) folder.findViewById(R.id.lv_project_files);
        // The list holds just the files whose SourceId is folder-1, which is one here.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("水电图.pdf", list.getAdapter().getItem(0));
    }
}
