/*
 * Drives CreateProjectActivity under Robolectric the way a user would: it types into fields, opens
 * the picker, address-editor and date screens, taps save, and then reads the stored rows back
 * through Db. The static helpers are the shared steps. pick and address each take the activity the
 * screen started for a result, run it, and hand its result back. save clears the click throttle
 * before tapping. loadProjects fills GlobalData with the user's projects. The tests share the
 * database and the saved CompanyId, so most of them clear CompanyId before building the screen.
 */
package com.cytenor.anterroom.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytenor.anterroom.AppTest;
import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.model.GetProjectsModelImpl;
import com.cytenor.anterroom.common.util.SharedPreferencesHelper;
import com.cytenor.anterroom.contacts.Listener.BaseListener;
import com.cytenor.anterroom.contacts.activity.CompanyActivity;
import com.cytenor.anterroom.contacts.activity.CreateProjectActivity;
import com.cytenor.anterroom.contacts.activity.EditProjectAddressActivity;
import com.cytenor.anterroom.contacts.activity.ProjectStylePickerActivity;
import com.cytenor.anterroom.find.activity.WebActivity;
import com.cytenor.anterroom.rcommon.RUtils;
import com.cytenor.anterroom.server.BackendServer;
import com.cytenor.anterroom.server.Db;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Locale;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Creating company and personal projects on CreateProjectActivity, with its pickers.
 */
public class CreateProjectTest extends AppTest {
    /**
     * Company id that stored project and customer rows are matched against. PublicCallsTest and
     * SelectProjectMemberTest reuse it.
     */
    static final String COMPANY = "20000000-0000-0000-0000-000000000001";
    /**
     * User id expected as ManagerUserId on personal projects. PublicCallsTest also uses it.
     */
    static final String ME = "10000000-0000-0000-0000-000000000001";

    /**
     * Runs the picker the screen started for a result, taps its row (-1: the last) and hands the
     * result back.
     */
    static void pick(Activity screen, Class<? extends Activity> picker, int row) throws Exception {
        // This call consumes the next result-intent, so each pick must follow exactly one tap that
        // started a screen; otherwise the class-name check below fails.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(picker.getName(), started.intent.getComponent().getClassName());
        // The picker is built from the intent the screen sent, so the extras in that intent decide
        // which list it shows.
        Activity activity = Robolectric.buildActivity(picker, started.intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_picker);
        // Waits for more rows than max(row, 1). For example, row 2 needs 3 rows, while row 0 and
        // row -1 both need at least 2, so -1 never resolves while only one row has loaded.
        waitFor(() -> list.getAdapter().getCount() > Math.max(row, 1));
        // -1 selects the last row. With 5 rows, position becomes 4.
        int position = row < 0 ? list.getAdapter().getCount() - 1 : row;
        // No row view is passed; the listener gets the position as both position and id.
        list.performItemClick(null, position, position);
        // Delivers the picker's result code and intent to the screen's onActivityResult, as the
        // system would once the picker finishes.
        shadowOf(screen).receiveResult(started.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        // Lets work the screen posts after handling the result run before the caller asserts.
        idle();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Works for any TextView, including EditText fields.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Opens the address row, runs EditProjectAddressActivity from the intent it was started with,
     * picks the first city whose list entry ends with the given text, types the street and saves.
     * The editor's result is then handed back to the screen.
     */
    static void address(Activity screen, String city, String address) throws Exception {
        screen.findViewById(R.id.rlt_project_address).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        Activity editor = Robolectric.buildActivity(EditProjectAddressActivity.class, started.intent).setup().get();
        editor.findViewById(R.id.llt_city).performClick();
        ShadowAlertDialog cities = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        int row = 0;
        // Matches on the end of each entry. If nothing matches, row runs past the array and the
        // test fails with an index exception.
        while (!cities.getItems()[row].toString().endsWith(city)) {
            row++;
        }
        cities.clickOnItem(row);
        type(editor, R.id.et_address, address);
        editor.findViewById(R.id.btn_save).performClick();
        // Unlike pick, this does not idle afterwards; the next step runs with whatever the result
        // handler has already done.
        shadowOf(screen).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** Taps save as a user would, a while after the last tap (RUtils.isFastClick drops quick repeats). */
    static void save(Activity screen) throws Exception {
        // Reflection reaches the static lastClickTime field. Setting it to 0 (with a null target,
        // because the field is static) makes the next tap count as a fresh click.
        Field last = RUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        screen.findViewById(R.id.btn_save).performClick();
        idle();
    }

    /**
     * Returns the number of rows the query gives back.
     */
    static int count(String sql, Object... args) throws Exception {
        return Db.query(sql, args).size();
    }

    /** Loads the user's projects into GlobalData, as the app does after login. */
    static void loadProjects() {
        // Only onError does anything, so a failed load stops the test while the other callbacks
        // are ignored.
        new GetProjectsModelImpl().getProjects(new BaseListener() {
            public void onStart() {
            }

            public void onFinish() {
            }

            public void onSuccess() {
            }

            public void onError(String errorInfo) {
                throw new AssertionError(errorInfo);
            }

            public void onFail() {
            }
        });
        // Runs the queued work so that GlobalData is filled before the caller reads it.
        idle();
    }

    @Test
    public void createsACompanyProjectWithWhatWasPicked() throws Exception {
        // An empty CompanyId means the screen starts with no company chosen, so the company comes
        // from the picker.
        SharedPreferencesHelper.getInstance().saveData("CompanyId", "");
        CreateProjectActivity screen = Robolectric.buildActivity(CreateProjectActivity.class).setup().get();
        idle();
        screen.findViewById(R.id.rlt_project_company).performClick();
        // Chooses the second row of the company list.
        pick(screen, CompanyActivity.class, 1);
        assertEquals("华美装饰工程有限公司", text(screen, R.id.project_company));
        // The department is filled in after the company pick, asynchronously, so the test waits
        // for it.
        waitFor(() -> "工程部".equals(text(screen, R.id.project_company_department)));

        type(screen, R.id.project_name, "阳光花园3-201");
        address(screen, "朝阳区", "建国路1号");
        // Each pair holds a row view id and the picker row to tap. Every one of these rows opens
        // ProjectStylePickerActivity, which pick checks.
        int[][] pickers = {{R.id.rlt_project_style, 1}, {R.id.rlt_project_type, 0}, {R.id.rlt_project_mode, 2},
                {R.id.rlt_project_state, 1}, {R.id.rlt_home_type, 2}, {R.id.rlt_decoration_type, 0}, {R.id.rlt_project_come_from, 1}};
        for (int[] picker : pickers) {
            screen.findViewById(picker[0]).performClick();
            pick(screen, ProjectStylePickerActivity.class, picker[1]);
        }
        // Row 2 of the mode picker is shown to the user as text, while the stored value checked
        // below is a code.
        assertEquals("清包", text(screen, R.id.project_mode_value));
        // The displayed address is the city path chosen in the editor followed by the typed
        // street.
        assertEquals("北京市北京市朝阳区建国路1号", text(screen, R.id.project_address));
        screen.findViewById(R.id.rlt_project_start_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so 2 is March.
        date.updateDate(2025, 2, 8);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(screen, R.id.project_contacts, "钱女士");
        type(screen, R.id.project_contact_phone, "13900000009");

        save(screen);
        // Save asks for confirmation first. The check is on the support AlertDialog class, so the
        // date dialog, which is a platform dialog, does not match.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen finishes only after a successful save.
        waitFor(screen::isFinishing);
        // The row is found by name, street and company together.
        JsonObject project = Db.one("SELECT * FROM RProject WHERE Name=? AND Address=? AND CompanyId=?", "阳光花园3-201", "建国路1号", COMPANY);
        assertEquals("110105", Db.text(project, "CityCode"));
        assertEquals("新中式", Db.text(project, "ProjectStyle"));
        assertEquals("家装", Db.text(project, "ProjectType"));
        // Mode, state, house type and decoration type are stored as the picked row plus one: rows
        // 2, 1, 2, 0 give "3", "2", "3", "1".
        assertEquals("3", Db.text(project, "ProjectMode"));
        assertEquals("2", Db.text(project, "State"));
        assertEquals("3", Db.text(project, "HousingType"));
        assertEquals("1", Db.text(project, "DecorationType"));
        // The department id comes from the company pick, not from a picker in the list above.
        assertEquals("3", Db.text(project, "DepartmentId"));
        assertEquals("1", Db.text(project, "IsCorporationProject"));
        // Only the prefix of the stored date is checked.
        assertTrue(Db.text(project, "StartDate").startsWith("@Date@"));
        String id = Db.text(project, "Id");
        // The contact name and phone go to RCustomer, linked to the new project by its id and to
        // the company.
        assertEquals(1, count("SELECT * FROM RCustomer WHERE ProjectId=? AND Name='钱女士' AND Phone='13900000009' AND CompanyId=?", id, COMPANY));
        // The source picked at row 1 is stored by text in RProjectSupply.
        assertEquals(1, count("SELECT * FROM RProjectSupply WHERE ProjectId=? AND ProjectSource='老客户介绍'", id));
    }

    /**
     * A phone whose language writes decimals with a comma, and an emoji pasted into the name.
     */
    @Test
    public void aPriceOnACommaDecimalPhoneIsStoredAndEmojiLeaveTheName() throws Exception {
        SharedPreferencesHelper.getInstance().saveData("CompanyId", "");
        // Keeps the current default locale so the finally block can restore it; a German default
        // makes the formatting rules write decimals with a comma.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            CreateProjectActivity screen = Robolectric.buildActivity(CreateProjectActivity.class).setup().get();
            idle();
            type(screen, R.id.project_name, "湖畔\uD83D\uDE00\uD83D\uDE00别墅");
            // Typed with a dot, while the default locale uses a comma.
            type(screen, R.id.project_price, "7.5");
            save(screen);
            // This save finishes without a confirmation dialog, so the test waits for the screen
            // to finish.
            waitFor(screen::isFinishing);
        } finally {
            Locale.setDefault(locale);
        }
        // The price is stored with a dot and two decimals whatever the locale, and the emoji are
        // gone from the name.
        assertEquals("7.50", Db.text(Db.one("SELECT * FROM RProject WHERE Name='湖畔别墅'"), "Quote"));
    }

    @Test
    public void anEmptyNameSendsNothing() throws Exception {
        // Takes a baseline first, so rows left by other tests do not matter.
        int projects = count("SELECT * FROM RProject");
        CreateProjectActivity screen = Robolectric.buildActivity(CreateProjectActivity.class).setup().get();
        idle();
        save(screen);
        // The name check stops the save with a toast before anything is sent.
        assertEquals(screen.getString(R.string.please_entry_project_name), ShadowToast.getTextOfLatestToast());
        assertEquals(projects, count("SELECT * FROM RProject"));
    }

    @Test
    public void aPersonalProjectIsStoredWithinTheQuotaOnly() throws Exception {
        SharedPreferencesHelper.getInstance().saveData("CompanyId", "");
        // Fills GlobalData.user, which supplies the quota read below.
        loadProjects();
        String mine = "SELECT * FROM RProject WHERE ManagerUserId=? AND IsCorporationProject=0";
        int quota = GlobalData.getInstace().user.getProjectNumber();
        // Requires at least one free slot; otherwise the loop would not run and the over-quota
        // step would prove nothing.
        assertTrue(count(mine, ME) < quota);
        // Creates projects until the count reaches the quota. Each name carries the current count,
        // so no two names repeat.
        while (count(mine, ME) < quota) {
            CreateProjectActivity screen = Robolectric.buildActivity(CreateProjectActivity.class).setup().get();
            idle();
            type(screen, R.id.project_name, "我的项目" + count(mine, ME));
            save(screen);
            waitFor(screen::isFinishing);
        }

        // One project past the quota.
        CreateProjectActivity screen = Robolectric.buildActivity(CreateProjectActivity.class).setup().get();
        idle();
        type(screen, R.id.project_name, "超出的项目");
        save(screen);
        // peek leaves the intent queued; getNextStartedActivity then takes it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent purchase = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals("请购买项目", ShadowToast.getTextOfLatestToast());
        // Going over the quota opens the purchase page and a toast, and stores no row.
        assertNull(Db.one("SELECT * FROM RProject WHERE Name='超出的项目'"));
        assertEquals(quota, count(mine, ME));
    }

    @Test
    public void aTakenNameCancelledSendsNothingAndNoSourceClearsItsDetail() throws Exception {
        SharedPreferencesHelper.getInstance().saveData("CompanyId", "");
        CreateProjectActivity screen = Robolectric.buildActivity(CreateProjectActivity.class).setup().get();
        idle();
        // A name that already exists, so save raises the taken-name dialog.
        type(screen, R.id.project_name, "张伟的新家");
        save(screen);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After the negative button, the queued work is allowed to run before counting.
        idle();
        // Only the row that was already there remains.
        assertEquals(1, count("SELECT * FROM RProject WHERE Name='张伟的新家'"));

        // Detail text is typed first, so the test can see it cleared.
        type(screen, R.id.project_source_info, "朋友介绍");
        screen.findViewById(R.id.rlt_project_come_from).performClick();
        // The last row of the source picker is the no-source choice, as the assertions below show.
        pick(screen, ProjectStylePickerActivity.class, -1);
        assertEquals(screen.getString(R.string.unselected), text(screen, R.id.project_come_from));
        assertEquals("", text(screen, R.id.project_source_info));
        // Choosing no source shows the unselected label, empties the detail and disables it.
        assertTrue(!screen.findViewById(R.id.project_source_info).isEnabled());
    }
}
