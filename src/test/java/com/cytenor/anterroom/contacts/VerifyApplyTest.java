/*
 * Drives the verification-request screen as the LINA account. It waits for the one seeded request
 * to load, then accepts it, opens the requester's profile, deletes the request and opens the
 * search screen. After each step it checks both the row's widgets and the stored rows behind them.
 * All steps share one activity and one view holder, so their order matters: the accept must happen
 * before the delete empties the list.
 */
package com.cytenor.anterroom.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.cytenor.anterroom.AppTest;
import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.data.VerifyApplyInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.contacts.activity.AddNewContactActivity;
import com.cytenor.anterroom.contacts.activity.FriendInfoActivity;
import com.cytenor.anterroom.contacts.activity.VerifyApplyActivity;
import com.cytenor.anterroom.rcommon.RDBAccessService;
import com.cytenor.anterroom.server.Db;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The verification requests on VerifyApplyActivity: the seed request from 王芳 to 李娜.
 */
public class VerifyApplyTest extends AppTest {
    /**
     * Fixed ids checked against the tables. APPLY is the request row, LINA is the receiver who
     * logs in, and WANGFANG is the sender who becomes her contact.
     */
    static final String APPLY = "12000000-0000-0000-0000-000000000001";
    static final String LINA = "10000000-0000-0000-0000-000000000002";
    static final String WANGFANG = "10000000-0000-0000-0000-000000000003";

    @Test
    public void acceptOpenDeleteAndSearch() throws Exception {
        logIn("lina", "123456");
        // Login finishes asynchronously, so the test polls until the global user switches to this
        // account before it builds the screen.
        waitFor(() -> "lina".equals(GlobalData.getInstace().user.getAccount()));
        VerifyApplyActivity screen = Robolectric.buildActivity(VerifyApplyActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.lv_newContact);
        // The adapter fills only after a load, so the test first waits for an item. RecyclerView
        // also needs a measure and a real layout (480 by 800) before
        // findViewHolderForAdapterPosition can return a holder for position 0.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("王芳", ((TextView) row.itemView.findViewById(R.id.tv_verify_name)).getText().toString());

        Button accept = (Button) row.itemView.findViewById(R.id.btn_verify_accept);
        accept.performClick();
        // Acceptance is observed through the button going unclickable. The test then expects the
        // new label, State 1 on the request, and exactly one RContacts row from LINA to WANGFANG.
        waitFor(() -> !accept.isClickable());
        assertEquals(screen.getString(R.string.already_add_friend), accept.getText().toString());
        assertFalse(accept.isClickable());
        assertEquals("1", Db.text(Db.one("SELECT State FROM RVerifyApply WHERE Id=?", APPLY), "State"));
        assertEquals(1, Db.query("SELECT * FROM RContacts WHERE UserId=? AND ContactId=?", LINA, WANGFANG).size());

        row.itemView.findViewById(R.id.tv_verify_name).performClick();
        // Tapping the name starts the profile screen. Its intent carries a Bundle under "bd" whose
        // "friendInfo" is the requester's UserInfo.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent friend = shadowOf(screen).getNextStartedActivity();
        assertEquals(FriendInfoActivity.class.getName(), friend.getComponent().getClassName());
        assertEquals(WANGFANG, ((UserInfo) friend.getBundleExtra("bd").getSerializable("friendInfo")).getId());

        row.itemView.findViewById(R.id.btn_verify_delete).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Delete asks first, and only the positive button removes the row. Afterwards the local
        // VerifyApplyInfo table has no row left with IsDelete 0.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, RDBAccessService.getInstance().getDao(VerifyApplyInfo.class).queryList("IsDelete = ?", new String[]{"0"}, null, null).size());

        screen.findViewById(R.id.fl_search).performClick();
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddNewContactActivity.class.getName(), search.getComponent().getClassName());
        // The default of 0 in getIntExtra means a missing ApplyType extra fails this check instead
        // of passing by accident.
        assertEquals(6, search.getIntExtra("ApplyType", 0));
    }
}
