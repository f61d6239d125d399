/*
 * Drives EditSupervisionActivity end to end as it writes a new record. loadProjects fills the
 * app's project and group data and saves the current project id. photo puts a JPEG in the public
 * Pictures folder, pickFirst completes the gallery picker the activity opens, and write chains
 * these into a save. Online saves are checked in the backend tables and the file store; offline
 * saves are checked in the local SynchronousData queue and the project feed. The last tests cover
 * a save with no file, no group or no space, and a photo from the camera. Each test calls
 * loadProjects before opening the activity, because the record's project follows the id it saves.
 */
package com.cytenor.anterroom.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytenor.anterroom.AppTest;
import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.data.project.ProjectFileInfo;
import com.cytenor.anterroom.common.presenter.CommonPresentersTest;
import com.cytenor.anterroom.common.presenter.GetProjectsPresenter;
import com.cytenor.anterroom.common.util.SharedPreferencesHelper;
import com.cytenor.anterroom.find.activity.WebActivity;
import com.cytenor.anterroom.project.activity.EditSupervisionActivity;
import com.cytenor.anterroom.project.activity.ProjectGroupPickerActivity;
import com.cytenor.anterroom.project.activity.ShootCameraActivity;
import com.cytenor.anterroom.project.adapter.RecycleProjectSuppervisionAdapter;
import com.cytenor.anterroom.rcommon.RDBAccessService;
import com.cytenor.anterroom.rcommon.db.data.project_cache.SynchronousData;
import com.cytenor.anterroom.server.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.concurrent.Callable;

import cn.finalteam.galleryfinal.PhotoSelectActivity;

/**
 * Writing supervision records: photos from the picker, text, the project's group, uploaded through
 * the cloud storage stand-in and stored with their files.
 */
public class SupervisionTest extends AppTest {
    static final String PROJECT = "30000000-0000-0000-0000-000000000001";

    /**
     * The user's projects with their groups, as the app loads them after login.
     */
    static void loadProjects(String currentProject) {
        // The presenter needs a view to report to, and CommonPresentersTest.ListsActivity serves.
        // idle() lets the load finish before the current project is set.
        new GetProjectsPresenter(Robolectric.buildActivity(CommonPresentersTest.ListsActivity.class).setup().get())
                .getProjectsAndGroupsAndMembers();
        idle();
        // The current project is saved only after the load. Changing it here is how
        // saveStopsWithoutFileGroupOrSpace targets a project with no group.
        SharedPreferencesHelper.getInstance().saveData("ProjectId", currentProject);
    }

    static String photo(String name, int color) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        // A small solid-colour bitmap, compressed at quality 90. Each test passes its own name and
        // colour, so each writes a distinct file.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /**
     * Picks the picker's first picture (the newest) and confirms.
     */
    static void pickFirst(Activity host) {
        // Pops the intent the activity started during setup, which for resource_method 1 must be
        // the gallery picker.
        Intent picker = shadowOf(host).getNextStartedActivity();
        assertEquals(PhotoSelectActivity.class.getName(), picker.getComponent().getClassName());
        PhotoSelectActivity select = Robolectric.buildActivity(PhotoSelectActivity.class, picker).setup().get();
        // The picker's views are reached by position: child 1 of the content root is the picture
        // list and child 3 is the confirm view. A change in PhotoSelectActivity's layout order
        // breaks this helper.
        ViewGroup root = (ViewGroup) ((ViewGroup) select.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) root.getChildAt(1)).setItemChecked(0, true);
        root.getChildAt(3).performClick();
    }

    /**
     * Binds args in order with setObject, unlike ProjectPresentersTest's one(). Returns the first
     * column of the first row, or null when nothing matches.
     */
    static String one(String sql, Object... args) throws Exception {
        java.sql.PreparedStatement statement = BackendServer.db().prepareStatement(sql);
        for (int i = 0; i < args.length; i++) {
            statement.setObject(i + 1, args[i]);
        }
        ResultSet rs = statement.executeQuery();
        return rs.next() ? rs.getString(1) : null;
    }

    static EditSupervisionActivity write(String text) throws Exception {
        // resource_method 1 makes the activity open the gallery picker on setup, which pickFirst
        // expects. write returns right after the save click, so callers wait or idle before
        // checking results.
        Intent intent = new Intent().putExtra("resource_method", 1);
        EditSupervisionActivity activity = Robolectric.buildActivity(EditSupervisionActivity.class, intent).setup().get();
        pickFirst(activity);
        ((TextView) activity.findViewById(R.id.edit_supervision_content)).setText(text);
        activity.findViewById(R.id.btn_save).performClick();
        return activity;
    }

    @Test
    public void writeUploadsThePhotosAndStoresTheRecord() throws Exception {
        loadProjects(PROJECT);
        photo("site-1.jpg", 0xFF3366CC);
        final EditSupervisionActivity activity = write("水电开槽完成");
        // The record is stored only after the upload, so the test waits for finishing rather than
        // a single idle().
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // projectshowtype 5 is the read-only mode that SupervisionViewTest opens records in.
        assertEquals(5, shadowOf(activity).getResultIntent().getIntExtra("projectshowtype", 0));
        String id = one("SELECT Id FROM RProjectSupervision WHERE Mem=?", "水电开槽完成");
        assertNotNull(id);
        // PROJECT has a group, so the record is stored with it without asking. The group-less
        // project in saveStopsWithoutFileGroupOrSpace opens the group picker instead.
        assertEquals("34000000-0000-0000-0000-000000000001", one("SELECT ProjectGroupId FROM RProjectSupervision WHERE Id=?", id));
        String path = one("SELECT FilePath FROM RProjectFile WHERE SourceId=?", id);
        // Uploaded photos are stored under a folder named by the project id and keep their .jpg
        // extension.
        assertTrue(path.startsWith(PROJECT + "/") && path.endsWith(".jpg"));
        assertEquals("2", one("SELECT SourceType FROM RProjectFile WHERE SourceId=?", id));
        assertTrue(new File(System.getProperty("anterroom.files", new File(System.getProperty("java.io.tmpdir"), "anterroom-files").getPath()), path).isFile());
    }

    @Test
    public void offlineWriteQueuesTheRecordAndTheFeedShowsIt() throws Exception {
        loadProjects(PROJECT);
        photo("site-2.jpg", 0xFF33CC66);
        // With no active network, the save must go to the local queue instead of the backend.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        final EditSupervisionActivity activity = write("停电，明天继续");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(null, one("SELECT Id FROM RProjectSupervision WHERE Mem=?", "停电，明天继续"));
        List<SynchronousData> queue = RDBAccessService.getInstance().getDao(SynchronousData.class).queryList();
        assertEquals(1, queue.size());
        // The queued entry carries the whole record as data, its text included, with RecordState
        // 1.
        assertEquals(1, queue.get(0).getRecordState());
        assertTrue(queue.get(0).getData().contains("停电，明天继续"));
        // The feed lists 2 cards with the queued record at position 1, so records still waiting in
        // the queue are shown beside those from the backend.
        RecyclerView.Adapter cards = FeedTest.cards(FeedTest.feed(new Intent().putExtra("ProjectId", PROJECT)));
        assertEquals(2, cards.getItemCount());
        assertEquals("停电，明天继续", ((RecycleProjectSuppervisionAdapter) cards).getItem(1).getMem());
    }

    @Test
    public void saveStopsWithoutFileGroupOrSpace() throws Exception {
        Statement db = BackendServer.db().createStatement();
        // A project with no group rows inserted for it. MERGE keeps reruns from failing on its Id.
        db.execute("MERGE INTO RProject (Id, Name, ManagerUserId, TXGroupId, CreateDate) KEY (Id) VALUES"
                + " ('39000000-0000-0000-0000-000000000001', '无分组项目', '10000000-0000-0000-0000-000000000001', 'tx_p9', '2024-06-01 00:00:00')");
        loadProjects(PROJECT);
        // resource_method 3 opens no picker, so the save is tried with no files and must stop with
        // the image tip toast.
        EditSupervisionActivity noFile = Robolectric.buildActivity(EditSupervisionActivity.class,
                new Intent().putExtra("resource_method", 3)).setup().get();
        noFile.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals(noFile.getString(R.string.edit_supervision_image_tip), ShadowToast.getTextOfLatestToast());

        photo("site-3.jpg", 0xFFCC3333);
        loadProjects("39000000-0000-0000-0000-000000000001");
        EditSupervisionActivity noGroup = write("没有分组");
        idle();
        // With no group, the save opens ProjectGroupPickerActivity with select "auto" instead of
        // storing the record.
        Intent picker = shadowOf(noGroup).getNextStartedActivity();
        assertEquals(ProjectGroupPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("auto", picker.getStringExtra("select"));

        // With zero space, the save opens WebActivity and stores nothing.
        db.execute("UPDATE RUser SET SpaceSize_KB=0 WHERE Account='zhangwei'");
        try {
            loadProjects(PROJECT);
            EditSupervisionActivity full = write("空间不足");
            idle();
            assertEquals(WebActivity.class.getName(), shadowOf(full).getNextStartedActivity().getComponent().getClassName());
            assertEquals(null, one("SELECT Id FROM RProjectSupervision WHERE Mem=?", "空间不足"));
        } finally {
            // Restoring the space in finally keeps saves in other tests working even when an
            // assertion here fails.
            db.execute("UPDATE RUser SET SpaceSize_KB=102400 WHERE Account='zhangwei'");
        }
    }

    @Test
    public void cameraPhotoJoinsTheFiles() throws Exception {
        loadProjects(PROJECT);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Mounted storage and the granted permissions let the activity start its camera screen on
        // setup for resource_method 0.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditSupervisionActivity activity = Robolectric.buildActivity(EditSupervisionActivity.class,
                new Intent().putExtra("resource_method", 0)).setup().get();
        idle();
        Intent cameraIntent = shadowOf(activity).getNextStartedActivity();
        ShootCameraActivity camera = Robolectric.buildActivity(ShootCameraActivity.class, cameraIntent).setup().get();
        camera.findViewById(R.id.btn_camera_photo).performClick();
        // The camera screen's photo button sends ACTION_IMAGE_CAPTURE. The test answers with a
        // bitmap in the data extra, which is where that action returns its thumbnail.
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap shot = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        // The camera screen reports result code 101, not RESULT_OK. That code and intent are
        // handed back to the editing activity unchanged.
        assertEquals(101, shadowOf(camera).getResultCode());
        shadowOf(activity).receiveResult(cameraIntent, 101, shadowOf(camera).getResultIntent());
        // The grid shows 2 cells, with the new photo at position 0, saved to a real local file.
        assertEquals(2, ((GridView) activity.findViewById(R.id.gv__module_files)).getAdapter().getCount());
        ProjectFileInfo photo = (ProjectFileInfo) ((GridView) activity.findViewById(R.id.gv__module_files)).getAdapter().getItem(0);
        assertTrue(new File(photo.getLocalPath()).isFile());
    }
}
