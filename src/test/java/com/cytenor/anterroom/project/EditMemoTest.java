/*
 * Drives EditMemoActivity end to end: writing a memo with a photo, a signer and a stage, editing a
 * seeded memo, re-sharing a supervision or a note as a memo, saving offline, without space or
 * without a permission, and moving the project's construction node. Child screens never start by
 * themselves under Robolectric, so the static helpers build each one from the intent the form
 * recorded and hand its result back through receiveResult; other tests reuse these helpers.
 * Outcomes are read from the backend tables through SupervisionTest.one and from the local cache
 * through RDBAccessService. Most tests call SupervisionTest.loadProjects(PROJECT) first, so the
 * form has PROJECT to pick.
 */
package com.cytenor.anterroom.project;

import static com.cytenor.anterroom.project.SupervisionTest.PROJECT;
import static com.cytenor.anterroom.project.SupervisionTest.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytenor.anterroom.AppTest;
import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.data.project.BaseProjectModuleInfo;
import com.cytenor.anterroom.common.data.project.ProjectMemoInfo;
import com.cytenor.anterroom.common.data.project.ProjectSupervisionInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.enterprise.activity.MaterialRecordListActivity;
import com.cytenor.anterroom.find.activity.WebActivity;
import com.cytenor.anterroom.project.activity.EditMemoActivity;
import com.cytenor.anterroom.project.activity.PhotoServicePreviewActivity;
import com.cytenor.anterroom.project.activity.PermissionActivity;
import com.cytenor.anterroom.project.activity.ProjectMemoInfoActivity;
import com.cytenor.anterroom.project.activity.ProjectSignActivity;
import com.cytenor.anterroom.project.activity.ProjectStagePickerActivity;
import com.cytenor.anterroom.project.activity.SelectConstructionNodeActivity;
import com.cytenor.anterroom.project.presenter.ProjectMemoPresenter;
import com.cytenor.anterroom.project.presenter.ProjectModuleDataPresenter;
import com.cytenor.anterroom.project.view.ProjectModuleDataView;
import com.cytenor.anterroom.rcommon.RDBAccessService;
import com.cytenor.anterroom.rcommon.db.data.project_cache.SynchronousData;
import com.cytenor.anterroom.server.BackendServer;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Writing, editing and re-sharing memos on EditMemoActivity, online against the stand-in and
 * offline into the local cache.
 */
public class EditMemoTest extends AppTest {
    /**
     * User id of the member at row 1 of the signer list; row 0 is the logged-in user, as the
     * signer swaps in the edit tests show.
     */
    static final String LINA = "10000000-0000-0000-0000-000000000002";

    /**
     * A consumer that may throw checked exceptions, so picker lambdas can call helpers that throw.
     */
    interface Act<T> {
        void on(T picker) throws Exception;
    }

    /**
     * Taps the row, runs the picker it opens, and hands the picker's result back.
     */
    static <T extends Activity> void pick(Activity host, int row, Class<T> type, Act<T> act) throws Exception {
        host.findViewById(row).performClick();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The started class is checked before the picker is built, so a row that opens the wrong
        // screen fails here rather than inside act.
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        T picker = Robolectric.buildActivity(type, started.intent).setup().get();
        idle();
        act.on(picker);
        // The picker was built from the recorded intent, so its extras reached it; handing back
        // that same intent lets receiveResult find the request code it was started with. act must
        // set the picker's result first.
        shadowOf(host).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Adds the newest picture of the gallery through the file grid's add tile.
     */
    static void addPhoto(Activity host, int color) throws Exception {
        // Granted up front, so the gallery path is not stopped by a permission request.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The file name carries the color in hex, so 0xFF33AA66 gives memo-ff33aa66.jpg, and calls
        // with different colors add different files.
        SupervisionTest.photo("memo-" + Integer.toHexString(color) + ".jpg", color);
        GridView grid = (GridView) host.findViewById(R.id.gv_memo_files);
        // The add tile is the grid's last item: with one photo already shown the count is 2, so
        // the tile is at index 1.
        int add = grid.getAdapter().getCount() - 1;
        // A freshly made item view is passed as the clicked view, so the grid does not have to be
        // laid out.
        grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择图片");
        SupervisionTest.pickFirst(host);
    }

    /**
     * Depth-first like LoginActivityTest's find, but it returns performClick's result, which is
     * true only when a click listener ran, so a matching label without a listener does not end the
     * search. It returns false when nothing matched.
     */
    static boolean tap(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String text(Activity host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    static void type(Activity host, int id, String text) {
        ((TextView) host.findViewById(id)).setText(text);
    }

    /**
     * Only for saves expected to succeed: it waits for the form to finish and then requires
     * RESULT_OK.
     */
    static void saveAndWait(EditMemoActivity activity) throws Exception {
        activity.findViewById(R.id.btn_save).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void writeMemoWithFileSignerAndStage() throws Exception {
        SupervisionTest.loadProjects(PROJECT);
        EditMemoActivity activity = Robolectric.buildActivity(EditMemoActivity.class).setup().get();
        idle();
        assertEquals("阳光花园3-201", text(activity, R.id.tv_selected_project));
        // The memo count is taken first, so the rejected save can be shown to have stored nothing.
        String memos = one("SELECT COUNT(*) FROM RProjectMemo");
        activity.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals("备忘内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(memos, one("SELECT COUNT(*) FROM RProjectMemo"));

        addPhoto(activity, 0xFF33AA66);
        type(activity, R.id.et_memo_title, "主卧衣柜尺寸");
        type(activity, R.id.et_memo_content, "衣柜宽2.4米，顶天立地");
        pick(activity, R.id.rlt_edit_memo_select_signers, ProjectSignActivity.class, signers -> {
            ((ListView) signers.findViewById(R.id.lv_project_signers)).setItemChecked(1, true);
            signers.findViewById(R.id.btn_sign_confirm).performClick();
        });
        assertEquals("李娜", text(activity, R.id.memo_signers));
        pick(activity, R.id.rlt_edit_memo_select_project_period, ProjectStagePickerActivity.class, stages -> {
            ListView list = (ListView) stages.findViewById(R.id.lv_picker_projects);
            list.performItemClick(null, 0, 0);
        });
        // The stage name comes from the picker's data, so the shown text is captured here and
        // later compared with the stored ProjectPhaseName.
        String stage = text(activity, R.id.project_period);
        saveAndWait(activity);

        // The saved memo comes back in the result under "memoinfo", which supplies the id for the
        // table queries.
        ProjectMemoInfo memo = (ProjectMemoInfo) shadowOf(activity).getResultIntent().getSerializableExtra("memoinfo");
        assertEquals("衣柜宽2.4米，顶天立地", one("SELECT Mem FROM RProjectMemo WHERE Id=?", memo.getId()));
        assertEquals("主卧衣柜尺寸", one("SELECT Title FROM RProjectMemo WHERE Id=?", memo.getId()));
        assertEquals(stage, one("SELECT ProjectPhaseName FROM RProjectMemo WHERE Id=?", memo.getId()));
        assertEquals(LINA, one("SELECT UserId FROM RProjectSign WHERE SourceId=?", memo.getId()));
        assertTrue(one("SELECT FilePath FROM RProjectFile WHERE SourceId=?", memo.getId()).endsWith(".jpg"));
        // With a signer chosen, IsNeedConfirm is stored as 1; the blacklist test, left without
        // signers, stores 2.
        assertEquals("1", one("SELECT IsNeedConfirm FROM RProjectMemo WHERE Id=?", memo.getId()));
    }

    /**
     * The memo as the memo screens hold it: fetched through ProjectMemoPresenter.
     */
    static ProjectMemoInfo fetch(String id) {
        MemoPresenterTest.Host host = Robolectric.buildActivity(MemoPresenterTest.Host.class).setup().get();
        new ProjectMemoPresenter(host).getProjectMemoInfo(GlobalData.getInstace().user.getToken(),
                GlobalData.getInstace().user.getId(), PROJECT, id);
        idle();
        // The presenter answers through the host's view callbacks, so host.last() is read as the
        // memo only after idle().
        return (ProjectMemoInfo) host.last();
    }

    /**
     * The memo opened for editing as its detail opens it: with its signers chosen.
     */
    static EditMemoActivity edit(String id) {
        ProjectMemoInfo memo = fetch(id);
        ArrayList<MemberInfo> current = new ArrayList<>();
        // Builds the selectedMembers list the detail screen passes: members of the first
        // sub-project whose user id equals the memo's first signer. Only that first signer is
        // matched, and the memo must have at least one signer for get(0).
        for (MemberInfo member : GlobalData.getInstace().getProject(PROJECT).subProjectInfos.get(0).members) {
            if (member.getUserId().equals(memo.signInfos.get(0).getUserId())) {
                current.add(member);
            }
        }
        Intent intent = new Intent().putExtra("memoinfo", memo).putExtra("selectedMembers", current);
        EditMemoActivity activity = Robolectric.buildActivity(EditMemoActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void editMemoReplacesSignerAndFileAndKeepsItsStage() throws Exception {
        SupervisionTest.loadProjects(PROJECT);
        String id = MemoPresenterTest.SEED_MEMO;
        // The old file's id is read before editing, so its row can be shown gone afterwards.
        String oldFile = one("SELECT Id FROM RProjectFile WHERE SourceId=?", id);
        EditMemoActivity activity = edit(id);
        assertEquals("开工交底", text(activity, R.id.project_period));
        assertEquals("李娜", text(activity, R.id.memo_signers));

        GridView grid = (GridView) activity.findViewById(R.id.gv_memo_files);
        // Item 0 is the memo's existing photo; tapping it starts the preview as a plain activity,
        // built here from that intent, and its delete removes the photo from the form.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Activity preview = Robolectric.buildActivity(PhotoServicePreviewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        preview.findViewById(R.id.btn_preview_delete).performClick();
        preview.finish();
        addPhoto(activity, 0xFFCC3366);
        pick(activity, R.id.rlt_edit_memo_select_signers, ProjectSignActivity.class, signers -> {
            ListView list = (ListView) signers.findViewById(R.id.lv_project_signers);
            // Swapping the checks makes row 0, the logged-in user, the only signer.
            list.setItemChecked(0, true);
            list.setItemChecked(1, false);
            signers.findViewById(R.id.btn_sign_confirm).performClick();
        });
        type(activity, R.id.et_memo_content, "厨房插座改到窗边，卫生间加一路热水，阳台加水龙头");
        saveAndWait(activity);

        assertEquals("厨房插座改到窗边，卫生间加一路热水，阳台加水龙头", one("SELECT Mem FROM RProjectMemo WHERE Id=?", id));
        // The stage was not touched, so the phase name stored for the seeded memo is kept.
        assertEquals("开工交底", one("SELECT ProjectPhaseName FROM RProjectMemo WHERE Id=?", id));
        assertEquals("1", one("SELECT COUNT(*) FROM RProjectSign WHERE SourceId=?", id));
        assertEquals(GlobalData.getInstace().user.getId(), one("SELECT UserId FROM RProjectSign WHERE SourceId=?", id));
        assertNull(one("SELECT Id FROM RProjectFile WHERE Id=?", oldFile));
        assertEquals("1", one("SELECT COUNT(*) FROM RProjectFile WHERE SourceId=?", id));
    }

    /**
     * Without a network or the local cache the save stops with the tip and lets the screen go on;
     * tried again online, the edit still sends the signer it changed.
     */
    @Test
    public void anEditTriedWithoutNetworkSendsItsSignerWhenTriedAgain() throws Exception {
        SupervisionTest.loadProjects(PROJECT);
        // With local caching off, an offline save has no cache to fall back on, so it must stop.
        GlobalData.getInstace().isSupportLocalCache = false;
        String id = MemoPresenterTest.SEED_MEMO;
        EditMemoActivity activity = edit(id);
        pick(activity, R.id.rlt_edit_memo_select_signers, ProjectSignActivity.class, signers -> {
            ListView list = (ListView) signers.findViewById(R.id.lv_project_signers);
            list.setItemChecked(0, true);
            list.setItemChecked(1, false);
            signers.findViewById(R.id.btn_sign_confirm).performClick();
        });
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The live network info is kept so it can be put back for the second save.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        activity.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals(activity.getString(R.string.notify_no_network), ShadowToast.getTextOfLatestToast());
        // The tip toast shows and the latest dialog is not left open, so the form stays usable.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        shadowOf(network).setActiveNetworkInfo(online);
        saveAndWait(activity);
        // The second, online save still sends the signer swap picked before the failed try, so
        // that selection survived it.
        assertEquals("1", one("SELECT COUNT(*) FROM RProjectSign WHERE SourceId=?", id));
        assertEquals(GlobalData.getInstace().user.getId(), one("SELECT UserId FROM RProjectSign WHERE SourceId=?", id));
    }

    @Test
    public void aUserWithoutProjectsOpensTheFormWithNoneChosen() {
        // There is no loadProjects call here, so the form opens with no project chosen.
        EditMemoActivity activity = Robolectric.buildActivity(EditMemoActivity.class).setup().get();
        idle();
        assertEquals("选择项目", text(activity, R.id.tv_selected_project));
        type(activity, R.id.et_memo_content, "先记下");
        activity.findViewById(R.id.btn_save).performClick();
        // The toast is asserted without idle(), so the project check runs directly inside the
        // click.
        assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reshareSupervisionAsMemoKeepsItsTextAndFiles() throws Exception {
        SupervisionTest.loadProjects(PROJECT);
        // A supervision with one file entry is built by Gson from JSON; only the fields given here
        // are set.
        ProjectSupervisionInfo supervision = new Gson().fromJson("{\"Id\":\"71000000-0000-0000-0000-000000000001\",\"ProjectId\":\"" + PROJECT
                + "\",\"ProjectGroupId\":\"34000000-0000-0000-0000-000000000002\",\"Mem\":\"开工交底完成，现场已清理\",\"SourceType\":2,"
                + "\"ReadAuthority\":1,\"fileInfos\":[{\"Id\":\"f1\",\"FileName\":\"现场.jpg\",\"FileExt\":\".jpg\",\"FileType\":1,"
                + "\"FilePath\":\"" + PROJECT + "/site.jpg\"}]}", ProjectSupervisionInfo.class);
        Intent intent = new Intent().putExtra("project_module_info", supervision);
        EditMemoActivity activity = Robolectric.buildActivity(EditMemoActivity.class, intent).setup().get();
        idle();
        // Opened with a module to share, the save button shows the share label, and the group name
        // comes from ProjectGroupId.
        assertEquals("分享", text(activity, R.id.btn_save));
        assertEquals("施工组", text(activity, R.id.tv_selected_projectgroup));
        saveAndWait(activity);

        String id = ((ProjectMemoInfo) shadowOf(activity).getResultIntent().getSerializableExtra("memoinfo")).getId();
        assertEquals("开工交底完成，现场已清理", one("SELECT Mem FROM RProjectMemo WHERE Id=?", id));
        // The new memo links back to its source: LinkType 2 and LinkId equal to the supervision's
        // id, and its file row reuses the supervision's FilePath.
        assertEquals("2", one("SELECT LinkType FROM RProjectMemo WHERE Id=?", id));
        assertEquals(supervision.getId(), one("SELECT LinkId FROM RProjectMemo WHERE Id=?", id));
        assertEquals(PROJECT + "/site.jpg", one("SELECT FilePath FROM RProjectFile WHERE SourceId=?", id));
    }

    /**
     * A minimal ProjectModuleDataView that keeps only what onCreateSuccess delivers, so the test
     * can read note after idle(); every other callback is ignored.
     */
    public static class NoteHost extends MyBaseActivity implements ProjectModuleDataView {
        BaseProjectModuleInfo note;

        @Override
        public void onCreateSuccess(BaseProjectModuleInfo baseInfo) {
            note = baseInfo;
        }

        @Override
        public void onModifySuccess(int modifyType, BaseProjectModuleInfo baseInfo) {
        }

        @Override
        public void onDeleteSuccess(int sourceType, String sourceId) {
        }

        @Override
        public void onGetListSuccess(int sourceType, List<?> infos) {
        }

        @Override
        public void onGetInfoSuccess(BaseProjectModuleInfo baseInfo) {
        }

        @Override
        public void onInsertCacheDbSuccess() {
        }

        @Override
        public void onDeleteCacheDbSuccess() {
        }
    }

    @Test
    public void noteSharedAsMemoComesWithItsContent() throws Exception {
        SupervisionTest.loadProjects(PROJECT);
        NoteHost host = Robolectric.buildActivity(NoteHost.class).setup().get();
        // The presenter creates the note on the backend and delivers it to host.note through
        // onCreateSuccess; the form then receives it under project_module_info.
        new ProjectModuleDataPresenter(host, 6).create(PROJECT, new JSONObject("{\"Title\":\"量房记录\",\"Content\":\"客厅4.2米，主卧3.6米\","
                + "\"ProjectGroupId\":\"34000000-0000-0000-0000-000000000002\"}"), new JSONObject("{\"Entities\":[],\"Total\":0}"));
        idle();
        EditMemoActivity activity = Robolectric.buildActivity(EditMemoActivity.class,
                new Intent().putExtra("project_module_info", host.note)).setup().get();
        idle();
        assertEquals("量房记录", text(activity, R.id.et_memo_title));
        assertEquals("客厅4.2米，主卧3.6米", text(activity, R.id.et_memo_content));
        saveAndWait(activity);
        // The memo is found by LinkId, which shows it points back to the note.
        assertEquals("客厅4.2米，主卧3.6米", one("SELECT Mem FROM RProjectMemo WHERE LinkId=?", host.note.getId()));
    }

    @Test
    public void memoDetailFromTheRecordListEditsTextAndSigner() throws Exception {
        SupervisionTest.loadProjects(PROJECT);
        MemoPresenterTest.Host host = Robolectric.buildActivity(MemoPresenterTest.Host.class).setup().get();
        // The memo is created with one signer row and one authority row, both for LINA, and
        // ReadAuthority 3; the edit later changes only the signer, so the authority row has to
        // survive.
        new ProjectMemoPresenter(host).createMemo(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), PROJECT,
                new JSONObject("{\"Title\":\"瓷砖进场\",\"Mem\":\"周三送瓷砖到现场\",\"State\":2,\"ReadAuthority\":3,\"IsNeedConfirm\":1,"
                        + "\"WorkMemoType\":1,\"ProjectGroupId\":\"34000000-0000-0000-0000-000000000001\"}"),
                new JSONObject("{\"Entities\":[{\"EntityName\":\"RProjectSign\",\"Rows\":[{\"UserId\":\"" + LINA + "\",\"RemarkName\":\"李娜\"}],"
                        + "\"Total\":1},{\"EntityName\":\"RProjectAuthority\",\"Rows\":[{\"ItemType\":1,\"ItemId\":\"" + LINA + "\"}],"
                        + "\"Total\":1}],\"Total\":2}"));
        idle();
        String id = ((ProjectMemoInfo) host.last()).getId();
        MaterialRecordListActivity records = Robolectric.buildActivity(MaterialRecordListActivity.class, new Intent()
                .putExtra("CompanyId", ProjectPresentersTest.COMPANY).putExtra("ProjectId", PROJECT)).setup().get();
        idle();
        ((RecyclerView) records.findViewById(R.id.m_material_record_rv)).getChildAt(0).performClick();
        // The click on row 0 of the record list opens this memo's detail for a result, as the
        // title assertion below confirms.
        ShadowActivity.IntentForResult opened = shadowOf(records).getNextStartedActivityForResult();
        ProjectMemoInfoActivity detail = Robolectric.buildActivity(ProjectMemoInfoActivity.class, opened.intent).setup().get();
        idle();
        assertEquals("瓷砖进场", text(detail, R.id.tv_memo_title));
        assertEquals("周三送瓷砖到现场", text(detail, R.id.tv_memo_content));
        assertEquals("阳光花园3-201  设计组", text(detail, R.id.tv_memo_project));
        assertEquals("签收人：李娜", text(detail, R.id.tv_memo_signers));

        detail.findViewById(R.id.btn_memo_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        EditMemoActivity activity = Robolectric.buildActivity(EditMemoActivity.class, edit.intent).setup().get();
        idle();
        // The edit form shows the authority member taken from the memo.
        assertEquals("李娜", text(activity, R.id.memo_permision));
        type(activity, R.id.et_memo_content, "周四送瓷砖到现场");
        pick(activity, R.id.rlt_edit_memo_select_signers, ProjectSignActivity.class, signers -> {
            ListView list = (ListView) signers.findViewById(R.id.lv_project_signers);
            list.setItemChecked(0, true);
            list.setItemChecked(1, false);
            signers.findViewById(R.id.btn_sign_confirm).performClick();
        });
        saveAndWait(activity);
        // The edit's result is fed back to the detail, which must then refresh its content and
        // signer line from it.
        shadowOf(detail).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        idle();

        assertEquals("周四送瓷砖到现场", text(detail, R.id.tv_memo_content));
        assertEquals("签收人：张伟", text(detail, R.id.tv_memo_signers));
        assertEquals("周四送瓷砖到现场", one("SELECT Mem FROM RProjectMemo WHERE Id=?", id));
        assertEquals("1", one("SELECT COUNT(*) FROM RProjectSign WHERE SourceId=?", id));
        assertEquals(GlobalData.getInstace().user.getId(), one("SELECT UserId FROM RProjectSign WHERE SourceId=?", id));
        // The authority row still names LINA, so replacing the signers leaves the read permission
        // alone.
        assertEquals(LINA, one("SELECT ItemId FROM RProjectAuthority WHERE SourceId=?", id));
    }

    @Test
    public void offlineMemoGoesToSyncQueueAndMemoCache() throws Exception {
        SupervisionTest.loadProjects(PROJECT);
        EditMemoActivity activity = Robolectric.buildActivity(EditMemoActivity.class).setup().get();
        idle();
        // Network is cut after setup, so the form loaded its project online and only the save runs
        // offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(activity, R.id.et_memo_content, "地下室没信号，先记下：吊顶高度2.6米");
        saveAndWait(activity);

        ProjectMemoInfo memo = (ProjectMemoInfo) shadowOf(activity).getResultIntent().getSerializableExtra("memoinfo");
        // The offline memo never reaches the backend table.
        assertNull(one("SELECT Id FROM RProjectMemo WHERE Id=?", memo.getId()));
        SynchronousData queued = null;
        // The loop keeps the last queue entry whose source id is this memo's; with none, queued
        // stays null and the assertion below fails on it.
        for (SynchronousData data : RDBAccessService.getInstance().getDao(SynchronousData.class).queryList()) {
            queued = data.getSourceId().equals(memo.getId()) ? data : queued;
        }
        assertEquals(1, queued.getSourceType());
        assertEquals(1, queued.getRecordState());
        assertTrue(queued.getData().contains("吊顶高度2.6米"));
        MemoPresenterTest.Host host = Robolectric.buildActivity(MemoPresenterTest.Host.class).setup().get();
        new ProjectMemoPresenter(host).getLocalProjectMemoInfo(PROJECT, memo.getId());
        // The local cache read returns a list whose first entry is the memo, flagged as not yet
        // submitted.
        ProjectMemoInfo cached = ((List<ProjectMemoInfo>) host.last()).get(0);
        assertEquals("地下室没信号，先记下：吊顶高度2.6米", cached.getMem());
        assertTrue(cached.isLocalCacheUnSubmit());
    }

    /**
     * Loads the projects, opens a blank form and types the content; callers add signers, photos or
     * nodes before saving.
     */
    static EditMemoActivity newMemo(String content) {
        SupervisionTest.loadProjects(PROJECT);
        EditMemoActivity activity = Robolectric.buildActivity(EditMemoActivity.class).setup().get();
        idle();
        type(activity, R.id.et_memo_content, content);
        return activity;
    }

    /**
     * Hands the permission row's screen the result it would give: an authority and its members.
     */
    static void permission(EditMemoActivity activity, Intent result) {
        // The permission screen is never built: whatever was started is answered at once with
        // RESULT_OK and the given intent, so an empty intent means no authority was chosen.
        activity.findViewById(R.id.rlt_edit_memo_select_permision).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, result);
    }

    @Test
    public void permissionMustBeChosenAndBlackListDropsItsSigners() throws Exception {
        EditMemoActivity activity = newMemo("业主不看的备忘：预算调整");
        pick(activity, R.id.rlt_edit_memo_select_signers, ProjectSignActivity.class, signers -> {
            ((ListView) signers.findViewById(R.id.lv_project_signers)).setItemChecked(1, true);
            signers.findViewById(R.id.btn_sign_confirm).performClick();
        });
        permission(activity, new Intent());
        activity.findViewById(R.id.btn_save).performClick();
        idle();
        // Even a RESULT_OK without an authority leaves the memo unsaved behind a toast.
        assertEquals("请选择查看权限", ShadowToast.getTextOfLatestToast());
        assertNull(one("SELECT Id FROM RProjectMemo WHERE Mem=?", "业主不看的备忘：预算调整"));

        pick(activity, R.id.rlt_edit_memo_select_permision, PermissionActivity.class, picker -> {
            ListView types = (ListView) picker.findViewById(R.id.lv_permission_types);
            // Position 3 of the type list is stored as ReadAuthority 4, and member rows are
            // checked by their label, so only LINA's row stays checked.
            types.performItemClick(null, 3, 3);
            ListView members = (ListView) picker.findViewById(R.id.lv_permission_members);
            for (int i = 0; i < members.getCount(); i++) {
                members.setItemChecked(i, String.valueOf(members.getItemAtPosition(i)).startsWith("李娜"));
            }
            picker.findViewById(R.id.btn_permission_confirm).performClick();
        });
        // Listing a member under this authority removes that member from the signers, so the
        // signer line is empty and the permission line gains its prefix.
        assertEquals("", text(activity, R.id.memo_signers));
        assertTrue(text(activity, R.id.memo_permision).startsWith("移除 "));
        saveAndWait(activity);
        String id = one("SELECT Id FROM RProjectMemo WHERE Mem=?", "业主不看的备忘：预算调整");
        assertEquals("4", one("SELECT ReadAuthority FROM RProjectMemo WHERE Id=?", id));
        // With no signers left, IsNeedConfirm is 2 and no sign rows exist, while the authority row
        // keeps LINA as item type 1.
        assertEquals("2", one("SELECT IsNeedConfirm FROM RProjectMemo WHERE Id=?", id));
        assertEquals(LINA, one("SELECT ItemId FROM RProjectAuthority WHERE SourceId=? AND ItemType=1", id));
        assertNull(one("SELECT Id FROM RProjectSign WHERE SourceId=?", id));
    }

    @Test
    public void noSpaceLeftOpensTheSolutionAndStoresNothing() throws Exception {
        // The quota is read first and restored in finally, so later tests keep their space even
        // when an assertion fails.
        String quota = one("SELECT SpaceSize_KB FROM RUser WHERE Id=?", GlobalData.getInstace().user.getId());
        BackendServer.db().createStatement().execute("UPDATE RUser SET SpaceSize_KB=0 WHERE Account='zhangwei'");
        try {
            EditMemoActivity activity = newMemo("没空间时的备忘");
            // With a photo added and a quota of 0, the save stops at a toast, opens WebActivity
            // and stores no memo.
            addPhoto(activity, 0xFF6633CC);
            activity.findViewById(R.id.btn_save).performClick();
            idle();
            assertEquals("没有空间了", ShadowToast.getTextOfLatestToast());
            assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertNull(one("SELECT Id FROM RProjectMemo WHERE Mem=?", "没空间时的备忘"));
        } finally {
            BackendServer.db().createStatement().execute("UPDATE RUser SET SpaceSize_KB=" + quota + " WHERE Account='zhangwei'");
        }
    }

    @Test
    public void laterConstructionNodeAsksAndMovesTheProject() throws Exception {
        // The project is set to node item index 1, so picking a later node makes the save ask
        // before it moves the project.
        BackendServer.db().createStatement().execute("UPDATE RProject SET ConstructionNodeId='50000000-0000-0000-0000-000000000201',"
                + " ConstructionNodeTitle='开工交底', ConstructionNodeItemIndex=1 WHERE Id='" + PROJECT + "'");
        EditMemoActivity activity = newMemo("水电验收通过");
        pick(activity, R.id.rlt_edit_module_project_construction_node, SelectConstructionNodeActivity.class, nodes -> {
            ListView list = (ListView) nodes.findViewById(R.id.lv_select_note);
            // Measure and layout make the ListView create its row views; without them
            // getChildAt(1) would return null.
            list.measure(0, 0);
            list.layout(0, 0, 480, 2000);
            list.getChildAt(1).performClick();
        });
        // The save asks first, and confirming the dialog with its positive button lets the save go
        // on and move the project to the picked node.
        activity.findViewById(R.id.btn_save).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The save was clicked directly, so only the finishing wait from saveAndWait is repeated
        // here, without its result check.
        waitFor(activity::isFinishing);
        String id = one("SELECT Id FROM RProjectMemo WHERE Mem=?", "水电验收通过");
        assertEquals("1", one("SELECT IsModifyProjectNode FROM RProjectMemo WHERE Id=?", id));
        assertEquals("水电验收", one("SELECT ConstructionNodeTitle FROM RProject WHERE Id=?", PROJECT));
    }
}
