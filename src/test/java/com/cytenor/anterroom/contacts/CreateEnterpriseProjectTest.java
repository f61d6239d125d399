/*
 * Fills in the lead-project form on CreateEnterpriseProjectActivity and checks both the refusals
 * for missing fields and the rows that a full save writes. The company and project source are
 * chosen through CreateProjectTest's pick helper, and text, address and the save button are
 * handled by its other helpers. pickDate drives the dialog a date row opens, and find searches
 * that dialog's view tree for the picker and confirm controls.
 */
package com.cytenor.anterroom.contacts;

import static com.cytenor.anterroom.contacts.CreateProjectTest.address;
import static com.cytenor.anterroom.contacts.CreateProjectTest.pick;
import static com.cytenor.anterroom.contacts.CreateProjectTest.save;
import static com.cytenor.anterroom.contacts.CreateProjectTest.text;
import static com.cytenor.anterroom.contacts.CreateProjectTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.cytenor.anterroom.AppTest;
import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.util.SharedPreferencesHelper;
import com.cytenor.anterroom.contacts.activity.CompanyActivity;
import com.cytenor.anterroom.contacts.activity.CreateEnterpriseProjectActivity;
import com.cytenor.anterroom.contacts.activity.ProjectStylePickerActivity;
import com.cytenor.anterroom.server.Db;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

/**
 * Creating a lead project on CreateEnterpriseProjectActivity.
 */
public class CreateEnterpriseProjectTest extends AppTest {

    /** Sets the date (and time) on the date dialog the row opened and confirms it. */
    static void pickDate(View row, int year, int month, int day, int hour, int minute) {
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) find(dialog.getWindow().getDecorView(), DatePicker.class, null)).updateDate(year, month, day);
        TimePicker time = (TimePicker) find(dialog.getWindow().getDecorView(), TimePicker.class, null);
        time.setHour(hour);
        time.setMinute(minute);
        find(dialog.getWindow().getDecorView(), Button.class, "确定").performClick();
    }

    static View find(View view, Class<?> type, String text) {
        // The text is compared only when it is given, and it is read as a Button's label, so the
        // lookups that name a text also ask for Button.
        if (type.isInstance(view) && (text == null || text.equals(((Button) view).getText().toString()))) {
            return view;
        }
        // The search is depth-first and does not enter DatePicker or TimePicker, so the buttons
        // inside them are never returned in place of the dialog's confirm button.
        if (view instanceof ViewGroup && !(view instanceof DatePicker) && !(view instanceof TimePicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aLeadNeedsSourceAddressContactAndPhoneThenStoresItsRows() throws Exception {
        // Clearing the stored CompanyId makes the screen open with no company chosen, so the
        // company pick below is what sets the department.
        SharedPreferencesHelper.getInstance().saveData("CompanyId", "");
        CreateEnterpriseProjectActivity screen = Robolectric.buildActivity(CreateEnterpriseProjectActivity.class).setup().get();
        idle();
        screen.findViewById(R.id.rlt_project_company).performClick();
        pick(screen, CompanyActivity.class, 1);
        waitFor(() -> "工程部".equals(text(screen, R.id.project_company_department)));
        type(screen, R.id.project_name, "王先生新房");

        save(screen);
        // The required fields are checked one per save, in a fixed order: source, address, owner,
        // then owner phone; each save shows only the first one still missing.
        waitFor(() -> "请选择项目来源".equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.rlt_project_come_from).performClick();
        pick(screen, ProjectStylePickerActivity.class, 4);
        save(screen);
        waitFor(() -> "请输入项目地址".equals(ShadowToast.getTextOfLatestToast()));
        address(screen, "海淀区", "中关村大街5号");
        save(screen);
        waitFor(() -> "请输入业主".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.project_contacts, "王先生");
        save(screen);
        waitFor(() -> "请输入业主电话".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        type(screen, R.id.project_contact_phone, "13900000010");
        type(screen, R.id.project_source_cost, "120.5");
        type(screen, R.id.et_housemountaremark, "周末上午");
        // The source date has no time of day, so 2025-03-01 00:00 is stored as midnight on April
        // 1.
        pickDate(screen.findViewById(R.id.rlt_project_source_date), 2025, 3, 1, 0, 0);
        pickDate(screen.findViewById(R.id.rlt_houseamountappointment_time), 2025, 3, 5, 9, 30);
        assertEquals("2025-04-05 09:30", text(screen, R.id.tv_houseamountappointment_time));
        save(screen);
        waitFor(screen::isFinishing);
        JsonObject project = Db.one("SELECT * FROM RProject WHERE Name='王先生新房'");
        assertEquals("中关村大街5号", Db.text(project, "Address"));
        assertEquals("110108", Db.text(project, "CityCode"));
        assertEquals("3", Db.text(project, "DepartmentId"));
        String id = Db.text(project, "Id");
        assertEquals("13900000010", Db.text(Db.one("SELECT * FROM RCustomer WHERE ProjectId=? AND Name='王先生'", id), "Phone"));
        JsonObject supply = Db.one("SELECT * FROM RProjectSupply WHERE ProjectId=?", id);
        assertEquals("展会获客", Db.text(supply, "ProjectSource"));
        // The cost typed as 120.5 comes back with two decimals, as 120.50.
        assertEquals("120.50", Db.text(supply, "ProjectSourceCost"));
        assertEquals("周末上午", Db.text(supply, "HouseAmountRemark"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Dates are stored as "@Date@" followed by epoch milliseconds; the expected value is
        // parsed in the default time zone, the same zone the pickers used.
        assertEquals("@Date@" + format.parse("2025-04-05 09:30").getTime(), Db.text(supply, "HouseAmountAppointmentDate"));
        assertEquals("@Date@" + format.parse("2025-04-01 00:00").getTime(), Db.text(supply, "ProjectSourceDate"));
    }
}
