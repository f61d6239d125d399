/*
 * Opens SelectProjectMemberActivity with a project id, with the saved company set. The first run
 * picks the first company contact and checks the result it returns. A second run checks that the
 * external-contacts button starts ExternalContactsActivity with the company id.
 */
package com.cytenor.anterroom.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cytenor.anterroom.AppTest;
import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.util.SharedPreferencesHelper;
import com.cytenor.anterroom.contacts.activity.SelectProjectMemberActivity;
import com.cytenor.anterroom.enterprise.activity.ExternalContactsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/**
 * Picking a project member on SelectProjectMemberActivity: from the company's contacts, or the
 * external contacts.
 */
public class SelectProjectMemberTest extends AppTest {
    /**
     * Project id that PublicCallsTest reuses.
     */
    static final String PROJECT = "30000000-0000-0000-0000-000000000001";

    @Test
    public void aCompanyContactIsPickedOrTheExternalContactsOpen() throws Exception {
        SharedPreferencesHelper.getInstance().saveData("CompanyId", CreateProjectTest.COMPANY);
        // The same start intent is used for both runs.
        Intent start = new Intent().putExtra("ProjectId", PROJECT);
        SelectProjectMemberActivity company = Robolectric.buildActivity(SelectProjectMemberActivity.class, start).setup().get();
        company.findViewById(R.id.select_member_from_company_contact_llt).performClick();
        // The company list appears only after the tap, so the test waits for its view.
        waitFor(() -> company.findViewById(R.id.company_structure_rv) != null);
        SelectProjectMemberActivity screen = company;
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.company_structure_rv);
        // A RecyclerView creates no view holders until it is measured and laid out, and without
        // that findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder lina = list.findViewHolderForAdapterPosition(0);
        assertEquals("李娜", ((TextView) lina.itemView.findViewById(R.id.member_name_tv)).getText().toString());
        // Tapping a contact finishes the screen right away with RESULT_OK and the picked members.
        lina.itemView.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The extra is a serialized list of MemberInfo.
        ArrayList<MemberInfo> picked = (ArrayList<MemberInfo>) shadowOf(screen).getResultIntent().getSerializableExtra("selectedMembers");
        assertEquals(VerifyApplyTest.LINA, picked.get(0).getUserId());

        screen = Robolectric.buildActivity(SelectProjectMemberActivity.class, start).setup().get();
        screen.findViewById(R.id.select_member_from_external_contact_llt).performClick();
        // Takes the intent started by the external-contacts tap.
        Intent external = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExternalContactsActivity.class.getName(), external.getComponent().getClassName());
        assertEquals(CreateProjectTest.COMPANY, external.getStringExtra("companyId"));
    }
}
