/*
 * Exercises the material-tracking screens under Robolectric: the company project list, the contact
 * picker by type and by search, the work memo form (create, validate, edit) and a project's record
 * list with paging and its menu. Helpers start activities from key/value extras, read visible
 * texts by walking the view tree, and tap a label by climbing to the nearest ancestor with a click
 * listener. Robolectric does not run the next activity or route results by itself. Chains of
 * screens are therefore followed by building each activity from the intent its predecessor
 * started, and by handing results back through the shadows. Outcomes are checked with SQL counts
 * on BackendServer.db(). After each test, memo rows whose Id starts with 59 or whose Mem starts
 * with 测试 are deleted, together with their sign and file rows.
 */
package com.cytenor.anterroom.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytenor.anterroom.AppTest;
import com.cytenor.anterroom.common.presenter.CommonPresentersTest;
import com.cytenor.anterroom.common.presenter.GetProjectsPresenter;
import com.cytenor.anterroom.common.util.Utils;
import com.cytenor.anterroom.enterprise.fragment.MaterialTrackProjectListFragment;
import com.google.gson.Gson;
import com.cytenor.anterroom.common.data.company.MaterialContactInfo;
import com.cytenor.anterroom.common.data.project.ProjectMemoInfo;
import com.cytenor.anterroom.enterprise.activity.CommonSearchActivity;
import com.cytenor.anterroom.enterprise.activity.CreateWorkMemoActivity;
import com.cytenor.anterroom.enterprise.activity.MaterialRecordListActivity;
import com.cytenor.anterroom.enterprise.activity.MaterialTrackProjectListActivity;
import com.cytenor.anterroom.enterprise.activity.SelectMaterialContactActivity;
import com.cytenor.anterroom.main.widget.MyPullToRefreshView;
import com.cytenor.anterroom.server.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.finalteam.galleryfinal.PhotoSelectActivity;

import java.io.File;
import java.io.Serializable;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;

/**
 * Material tracking: the company's projects, supplier contacts, work memos and a project's records,
 * driven on the screens against the stand-in.
 */
public class MaterialTrackTest extends AppTest {
    static final String COMPANY = "20000000-0000-0000-0000-000000000001";
    /**
     * GARDEN is the project listed with two records, opened by name in the record tests; LAKE is
     * the project whose row offers the measuring action.
     */
    static final String GARDEN = "30000000-0000-0000-0000-000000000001";
    static final String LAKE = "30000000-0000-0000-0000-000000000003";

    /**
     * extras alternate key and value, so an odd count fails with an index error. Integers go
     * through the int overload and any other Serializable, Strings included, through the
     * Serializable one. setup runs the create/start/resume steps, and idle() then lets work queued
     * meanwhile run before the caller inspects the screen.
     */
    static <T extends Activity> T start(Class<T> screen, Object... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else if (extras[i + 1] instanceof Serializable) {
                intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (Boolean) extras[i + 1]);
            }
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The texts of the shown TextViews under view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The picker the row opens gets this result. */
    static Intent pick(Activity screen, int row, Class<?> picker, String extra, Serializable value) {
        click(screen, row);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(picker.getName(), started.getComponent().getClassName());
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra(extra, value));
        return started;
    }

    /** Taps the view, and idles. */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** Taps the shown view with this text: the touch goes to it or to the row around it that listens. */
    static void tap(View view, String text) {
        View found = find(view, text);
        if (found == null) {
            throw new AssertionError("no " + text + " in " + texts(view));
        }
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
        idle();
    }

    /**
     * Preorder search where the first exact, whole-text match wins, so a label repeated on several
     * rows, such as 选择, resolves to the topmost one.
     */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void projectsShowTheirRecordsOrOfferMeasuring() {
        MaterialTrackProjectListActivity screen = start(MaterialTrackProjectListActivity.class, "CompanyId", COMPANY);
        List<String> shown = texts(screen);
        // The labels must match exactly, including the mixed full-width opening and ASCII closing
        // parenthesis in the record count.
        assertTrue(shown.toString(), shown.contains("阳光花园3-201") && shown.contains("材料记录（2)"));
        assertTrue(shown.toString(), shown.contains("翠湖苑5-1202") && shown.contains("业主：钱女士"));

        // Only one project row offers measuring, and the started intent must carry LAKE as
        // ProjectId.
        tap(screen.getWindow().getDecorView(), "安排量房");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectMaterialContactActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LAKE, next.getStringExtra("ProjectId"));
        tap(screen.getWindow().getDecorView(), "材料记录（2)");
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MaterialRecordListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("阳光花园3-201", next.getStringExtra("Name"));
    }

    @Test
    public void measuringACompanyProjectTheUserIsNotInStoresTheWorkMemo() throws Exception {
        MaterialTrackProjectListActivity screen = start(MaterialTrackProjectListActivity.class, "CompanyId", COMPANY);
        tap(screen.getWindow().getDecorView(), "安排量房");
        // The picker is built from the intent the list started, so it receives exactly the extras
        // the list passed.
        SelectMaterialContactActivity contacts = Robolectric.buildActivity(SelectMaterialContactActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        idle();
        tap(contacts.getWindow().getDecorView(), "选择");
        CreateWorkMemoActivity form = Robolectric.buildActivity(CreateWorkMemoActivity.class,
                shadowOf(contacts).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("翠湖苑5-1202", ((TextView) form.findViewById(R.id.tv_selected_project)).getText().toString());
        ((EditText) form.findViewById(R.id.et_memo_content)).setText("测试量房：全屋");
        // Opens the date dialog and confirms its preset, which fills in the date the form requires
        // before saving.
        click(form, R.id.rlt_edit_date);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        tap(form.getWindow().getDecorView(), "保存");

        assertEquals(LAKE, shadowOf(form).getNextStartedActivity().getStringExtra("ProjectId"));
        // Exactly one row proves the save happened once and was stored as work memo type 1.
        assertEquals(1, count("SELECT COUNT(*) FROM RProjectMemo WHERE ProjectId='" + LAKE + "' AND Mem='测试量房：全屋' AND WorkMemoType=1"));
    }

    /** Types text into the search box and presses Enter. */
    static void enter(Activity screen, String text) {
        EditText search = (EditText) screen.findViewById(R.id.m_search_et);
        search.setText(text);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    @Test
    public void projectSearchHighlightsMatchesAndWantsAKeyword() {
        CommonSearchActivity screen = start(CommonSearchActivity.class, "CommonSelectType", 1, "CompanyId", COMPANY);
        // Input made only of spaces and a quote is answered with the empty-keyword toast rather
        // than a search.
        enter(screen, " ' ");
        assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());

        enter(screen, "钱");
        List<String> shown = texts(screen);
        assertTrue(shown.toString(), shown.contains("翠湖苑5-1202") && !shown.contains("阳光花园3-201"));
        Spanned owner = (Spanned) ((TextView) find(screen.getWindow().getDecorView(), "业主：钱女士")).getText();
        // Exactly one colour span marks the single matching character in the owner text.
        assertEquals(1, owner.getSpans(0, owner.length(), ForegroundColorSpan.class).length);
    }

    @Test
    public void contactsByTypeAndBySearchLeadToTheWorkMemo() {
        SelectMaterialContactActivity screen = start(SelectMaterialContactActivity.class, "CompanyId", COMPANY,
                "ProjectId", GARDEN, "MangeWorkType", 2, "TAG", MaterialRecordListActivity.TAG);
        ListView types = (ListView) screen.findViewById(R.id.m_material_type_lv);
        ListView contacts = (ListView) screen.findViewById(R.id.m_material_contact_lv);
        // The first type entry is the unfiltered one, followed by three material types.
        assertEquals("[全部, 瓷砖, 地板, 卫浴]", texts(types).toString());
        List<String> shown = texts(contacts);
        assertTrue(shown.toString(), shown.contains("王芳") && shown.contains("赵磊") && !shown.contains("刘经理"));

        // Position 2 selects the third type. getChildAt(2) is the matching row only while the list
        // is unscrolled.
        types.performItemClick(types.getChildAt(2), 2, 2);
        idle();
        // After filtering, one contact row is left, showing name, type and supplier, and its
        // select button.
        assertEquals("[赵磊, 地板  大自然地板, 选择]", texts(contacts).toString());
        tap(contacts, "选择");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreateWorkMemoActivity.class.getName(), next.getComponent().getClassName());
        // MangeWorkType and the chosen contact are passed on to the memo form unchanged.
        assertEquals(2, next.getIntExtra("MangeWorkType", 0));
        assertEquals("赵磊", ((MaterialContactInfo) next.getSerializableExtra("MaterialContactInfo")).getName());

        // CommonSelectType 2 searches contacts with the same extras as the picker above.
        CommonSearchActivity search = start(CommonSearchActivity.class, "CommonSelectType", 2, "CompanyId", COMPANY,
                "ProjectId", GARDEN, "MangeWorkType", 2, "TAG", MaterialRecordListActivity.TAG);
        enter(search, "东鹏");
        assertEquals("[王芳, 瓷砖  东鹏瓷砖朝阳店, 选择]", texts((View) search.findViewById(R.id.m_material_contact_lv)).toString());
        tap(search.getWindow().getDecorView(), "选择");
        assertEquals(GARDEN, shadowOf(search).getNextStartedActivity().getStringExtra("ProjectId"));
        // Choosing from the search starts the form and finishes the search screen.
        assertTrue(search.isFinishing());
    }

    /** Eleven more 地板 records of 阳光花园3-201, older than the seeded two. */
    static void moreFloorRecords() throws Exception {
        for (int i = 10; i < 21; i++) {
            BackendServer.db().createStatement().execute("INSERT INTO RProjectMemo (Id, ProjectId, Title, WorkMemoType, TypeId,"
                    + " CreatePersonId, CreateDate) VALUES ('59000000-0000-0000-0000-0000000000" + i + "', '" + GARDEN + "', '铺地板" + i
                    + "', 2, '50000000-0000-0000-0000-000000000002', '10000000-0000-0000-0000-000000000001', '2024-01-" + i + " 09:00:00')");
        }
    }

    @After
    public void removeAddedRecords() throws Exception {
        // Sign and file rows are found through their memo's Id, so they are removed before the
        // memos; the other order would leave nothing for the subquery to match.
        for (String table : new String[]{"RProjectSign", "RProjectFile"}) {
            BackendServer.db().createStatement().execute("DELETE FROM " + table + " WHERE SourceId IN (SELECT Id FROM RProjectMemo"
                    + " WHERE Mem LIKE '测试%')");
        }
        BackendServer.db().createStatement().execute("DELETE FROM RProjectMemo WHERE Id LIKE '59%' OR Mem LIKE '测试%'");
    }

    /** The signed-in user's projects, with their groups, as the app loads them after login. */
    static void loadProjects() {
        // GetProjectsPresenter needs an activity implementing its views, so the one from
        // CommonPresentersTest is borrowed just to host the call.
        new GetProjectsPresenter(Robolectric.buildActivity(CommonPresentersTest.ListsActivity.class).setup().get())
                .getProjectsAndGroupsAndMembers();
        idle();
    }

    /** A photo in the pictures folder, picked in the gallery that the add tile opens. */
    static void addPhoto(Activity screen) throws Exception {
        // An 8×8 black JPEG in the public pictures folder gives the gallery one file to list.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "site.jpg");
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        GridView files = (GridView) screen.findViewById(R.id.gv_memo_files);
        // The add tile is the grid's last cell; the gallery is started from the application
        // context, so its intent is read from the application shadow.
        files.performItemClick(null, files.getAdapter().getCount() - 1, 0);
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, gallery).setup().get();
        View row = find(picker.getWindow().getDecorView(), "site.jpg");
        ((ListView) row.getParent()).performItemClick(row, 0, 0);
        tap(picker.getWindow().getDecorView(), "确定");
    }

    /**
     * Returns the first column of the first row; the query is expected to return a row.
     */
    static int count(String sql) throws Exception {
        ResultSet rows = BackendServer.db().createStatement().executeQuery(sql);
        rows.next();
        return rows.getInt(1);
    }

    @Test
    public void workMemoWithAReplacedContactDateAndFileOpensTheRecords() throws Exception {
        loadProjects();
        MaterialContactInfo wangfang = new Gson().fromJson("{\"Id\":\"51000000-0000-0000-0000-000000000001\",\"Name\":\"王芳\","
                + "\"UserId\":\"10000000-0000-0000-0000-000000000003\",\"SourceId\":\"50000000-0000-0000-0000-000000000001\","
                + "\"SourceName\":\"瓷砖\"}", MaterialContactInfo.class);
        CreateWorkMemoActivity screen = start(CreateWorkMemoActivity.class, "CompanyId", COMPANY, "ProjectId", GARDEN,
                "MangeWorkType", 1, "TAG", MaterialTrackProjectListFragment.TAG, "MaterialContactInfo", wangfang);
        List<String> shown = texts(screen);
        assertTrue(shown.toString(), shown.contains("量房要求") && shown.contains("王芳") && shown.contains("量房日期"));
        // This layout is expected to be shown when the form opens with a contact and MangeWorkType
        // 1.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlt_edit_memo_show_gzh).getVisibility());
        MaterialContactInfo zhaolei = new Gson().fromJson("{\"Id\":\"51000000-0000-0000-0000-000000000002\",\"Name\":\"赵磊\","
                + "\"UserId\":\"10000000-0000-0000-0000-000000000009\",\"SourceId\":\"50000000-0000-0000-0000-000000000002\","
                + "\"SourceName\":\"地板\"}", MaterialContactInfo.class);
        // The picker receives the current contact's UserId, and the returned contact then replaces
        // the signer shown on the form.
        Intent picker = pick(screen, R.id.rlt_edit_memo_select_signers, SelectMaterialContactActivity.class, "MaterialContactInfo", zhaolei);
        assertEquals(wangfang.getUserId(), picker.getStringExtra("UserId"));
        assertEquals("赵磊", ((TextView) screen.findViewById(R.id.memo_signers)).getText().toString());
        // Baseline count, so the next two failed saves can be shown to write nothing.
        int memos = count("SELECT COUNT(*) FROM RProjectMemo");

        tap(screen.getWindow().getDecorView(), "保存");
        // Validation order: empty content is reported first, then the missing date.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_memo_content)).setText("测试量房：厨房卫生间");
        tap(screen.getWindow().getDecorView(), "保存");
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        assertEquals(memos, count("SELECT COUNT(*) FROM RProjectMemo"));

        click(screen, R.id.rlt_edit_date);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Confirming the dialog unchanged yields today's date as Utils.getCurrentDate formats it.
        assertEquals(Utils.getCurrentDate(), ((TextView) screen.findViewById(R.id.memo_date_tv)).getText().toString());
        addPhoto(screen);
        tap(screen.getWindow().getDecorView(), "保存");

        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MaterialRecordListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(GARDEN, next.getStringExtra("ProjectId"));
        // A scalar subquery finds the saved memo by its content and the replacing contact's name,
        // type and user; both counts below join through it.
        String memo = "(SELECT Id FROM RProjectMemo WHERE Mem='测试量房：厨房卫生间' AND WorkMemoType=1 AND ContactName='赵磊'"
                + " AND TypeName='地板' AND UserId='10000000-0000-0000-0000-000000000009')";
        assertEquals(1, count("SELECT COUNT(*) FROM RProjectSign WHERE UserId='10000000-0000-0000-0000-000000000009' AND SourceId=" + memo));
        assertEquals(1, count("SELECT COUNT(*) FROM RProjectFile WHERE FileExt='.jpg' AND SourceId=" + memo));
    }

    /** Types the content, picks today's date and saves the work memo form. */
    static void save(Activity form, String content) {
        ((EditText) form.findViewById(R.id.et_memo_content)).setText(content);
        click(form, R.id.rlt_edit_date);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        tap(form.getWindow().getDecorView(), "保存");
    }

    @Test
    public void aSignerPickedThroughTheSearchComesBackToTheForm() throws Exception {
        loadProjects();
        MaterialContactInfo zhaolei = new Gson().fromJson("{\"Id\":\"51000000-0000-0000-0000-000000000002\",\"Name\":\"赵磊\","
                + "\"UserId\":\"10000000-0000-0000-0000-000000000009\",\"SourceId\":\"50000000-0000-0000-0000-000000000002\"}",
                MaterialContactInfo.class);
        CreateWorkMemoActivity form = start(CreateWorkMemoActivity.class, "CompanyId", COMPANY, "ProjectId", GARDEN,
                "MangeWorkType", 1, "TAG", MaterialTrackProjectListFragment.TAG, "MaterialContactInfo", zhaolei);
        // The picker, the search and the form are real activities here, so the signer travels
        // through two result hand-offs.
        click(form, R.id.rlt_edit_memo_select_signers);
        Intent toPicker = shadowOf(form).getNextStartedActivity();
        SelectMaterialContactActivity picker = Robolectric.buildActivity(SelectMaterialContactActivity.class, toPicker).setup().get();
        idle();
        click(picker, R.id.search_llt);
        Intent toSearch = shadowOf(picker).getNextStartedActivity();
        CommonSearchActivity search = Robolectric.buildActivity(CommonSearchActivity.class, toSearch).setup().get();
        idle();
        enter(search, "东鹏");
        tap(search.getWindow().getDecorView(), "选择");
        assertTrue(search.isFinishing());
        // The search ends with a result instead of starting the form, because it was opened from
        // the picker.
        assertNull(shadowOf(search).getNextStartedActivity());
        // Results are routed by hand: search to picker, then picker to form, each under the intent
        // that started it.
        shadowOf(picker).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("王芳", ((TextView) form.findViewById(R.id.memo_signers)).getText().toString());

        save(form, "东鹏瓷砖送货");
        assertTrue(form.isFinishing());
        assertEquals(1, count("SELECT COUNT(*) FROM RProjectSign s JOIN RProjectMemo m ON m.Id=s.SourceId WHERE m.Mem='东鹏瓷砖送货'"
                + " AND m.ContactName='王芳' AND s.UserId='10000000-0000-0000-0000-000000000003'"));
    }

    @Test
    public void aWorkMemoOpenedAgainIsSavedAsAnEdit() throws Exception {
        loadProjects();
        MaterialContactInfo wangfang = new Gson().fromJson("{\"Id\":\"51000000-0000-0000-0000-000000000001\",\"Name\":\"王芳\","
                + "\"UserId\":\"10000000-0000-0000-0000-000000000003\",\"SourceId\":\"50000000-0000-0000-0000-000000000001\"}",
                MaterialContactInfo.class);
        Object[] extras = {"CompanyId", COMPANY, "ProjectId", GARDEN, "MangeWorkType", 2, "TAG", MaterialRecordListActivity.TAG,
                "MaterialContactInfo", wangfang};
        CreateWorkMemoActivity form = start(CreateWorkMemoActivity.class, extras);
        save(form, "铺贴客厅瓷砖");
        // After saving, the next screen is started with the stored memo under "RProjectMemo",
        // including its Id.
        ProjectMemoInfo memo = (ProjectMemoInfo) shadowOf(form).getNextStartedActivity().getSerializableExtra("RProjectMemo");

        // The same extras plus "memoinfo" open the form on the existing memo, which puts it in
        // edit mode.
        Object[] editExtras = Arrays.copyOf(extras, extras.length + 2);
        editExtras[extras.length] = "memoinfo";
        editExtras[extras.length + 1] = memo;
        CreateWorkMemoActivity edit = start(CreateWorkMemoActivity.class, editExtras);
        save(edit, "铺贴客厅和餐厅瓷砖");
        assertTrue(edit.isFinishing());
        // The edit lands in OtherMem of the same Id rather than creating a new memo.
        assertEquals(1, count("SELECT COUNT(*) FROM RProjectMemo WHERE Id='" + memo.getId() + "' AND OtherMem LIKE '%铺贴客厅和餐厅瓷砖%'"));
    }

    /** Scrolls the list to its end and pulls it up past the footer. */
    static void pullUp(Activity screen, int refresh) {
        MyPullToRefreshView view = (MyPullToRefreshView) screen.findViewById(refresh);
        // The RecyclerView is the refresh view's second child.
        RecyclerView list = (RecyclerView) view.getChildAt(1);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Re-measuring and laying out at the list's own size applies the scroll without waiting
        // for a layout pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        long t = SystemClock.uptimeMillis();
        // The events drag 400 px upward from y 400 to 0 and release, past the footer, and all
        // share the time t.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 0},
                {MotionEvent.ACTION_UP, 0}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
        }
        idle();
    }

    static int rows(Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.m_material_record_rv)).getAdapter().getItemCount();
    }

    @Test
    public void recordsOfATypeMoreOnLoadMoreAndTheMenu() throws Exception {
        moreFloorRecords();
        MaterialRecordListActivity screen = start(MaterialRecordListActivity.class, "CompanyId", COMPANY,
                "ProjectId", GARDEN, "Name", "阳光花园3-201");
        ListView types = (ListView) screen.findViewById(R.id.m_material_type_lv);
        View records = screen.findViewById(R.id.m_material_record_rv);
        List<String> shown = texts(records);
        assertTrue(shown.toString(), shown.contains("安排量房-王芳") && shown.contains("安排施工-赵磊"));
        // The first page holds 10 of the 13 records (2 seeded plus 11 added); pulling up loads the
        // remaining 3.
        assertEquals(10, rows(screen));
        pullUp(screen, R.id.record_list_mprv);
        assertEquals(13, rows(screen));

        // Position 1 is the first real type after the unfiltered entry, leaving one matching
        // record.
        types.performItemClick(types.getChildAt(1), 1, 1);
        idle();
        assertEquals(1, rows(screen));
        assertEquals("安排量房-王芳", texts(records).get(0));

        tap(records, "安排量房-王芳");
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Tapping a record opens it with the memo under "memoinfo", carrying the seeded memo's Id.
        assertEquals("52000000-0000-0000-0000-000000000001",
                ((ProjectMemoInfo) next.getSerializableExtra("memoinfo")).getId());
        click(screen, R.id.more_menu_iv);
        // The menu's construction entry opens the contact picker with MangeWorkType 2 and this
        // screen's TAG.
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "安排施工");
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectMaterialContactActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("MangeWorkType", 0));
        assertEquals(MaterialRecordListActivity.TAG, next.getStringExtra("TAG"));
    }

    @Test
    public void aWorkMemoMadeFromTheRecordsComesBackOnTop() {
        ActivityController<MaterialRecordListActivity> records = Robolectric.buildActivity(MaterialRecordListActivity.class,
                new Intent().putExtra("CompanyId", COMPANY).putExtra("ProjectId", GARDEN).putExtra("Name", "阳光花园3-201")).setup();
        idle();
        // The memo exists only in the intent and is never stored, so the cleanup has nothing to
        // remove for it.
        ProjectMemoInfo memo = new Gson().fromJson("{\"Id\":\"59000000-0000-0000-0000-000000000099\",\"Title\":\"安排工作-王芳\"}",
                ProjectMemoInfo.class);
        // A memo delivered through a new intent is inserted at the top: the two seeded rows plus
        // this one give 3.
        records.newIntent(new Intent().putExtra("RProjectMemo", memo));
        idle();
        assertEquals(3, rows(records.get()));
        assertEquals("安排工作-王芳", texts((View) records.get().findViewById(R.id.m_material_record_rv)).get(0));
    }
}
