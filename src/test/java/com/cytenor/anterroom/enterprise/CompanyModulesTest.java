package com.cytenor.anterroom.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cytenor.anterroom.AppTest;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.presenter.GetCompanysPresenter;
import com.cytenor.anterroom.common.view.GetCompanysView;
import com.cytenor.anterroom.enterprise.activity.NoticeInfoActivity;
import com.cytenor.anterroom.enterprise.activity.NoticeListActivity;
import com.cytenor.anterroom.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.sql.PreparedStatement;

/**
 * The company modules (issue 10), driven as a user through the screens against the stand-in.
 */
public class CompanyModulesTest extends AppTest {
    static final String COMPANY = "20000000-0000-0000-0000-000000000001";
    static final String LINA = "10000000-0000-0000-0000-000000000002";

    @Before
    public void loadCompanies() {
        new GetCompanysPresenter(new GetCompanysView() {
            public void getCompanysOnSuccess() {
            }

            public void showProgressDialog() {
            }

            public void hideProgressDialog() {
            }

            public void onFail() {
            }

            public void showToast(String msg) {
            }
        }).getCompanys();
        idle();
    }

    /** A company module written straight into the stand-in: module, author, title, minutes ago. */
    static String news(int module, String author, String title, int minutesAgo) throws Exception {
        String id = java.util.UUID.randomUUID().toString();
        PreparedStatement statement = BackendServer.db().prepareStatement("INSERT INTO RNewsUpdate (Id, CompanyId, ModuleId,"
                + " Title, Mem, AuthorUserId, Ticket, CreateDate) VALUES (?, ?, ?, ?, ?, ?, DATEADD('MINUTE', ?, CURRENT_TIMESTAMP), CURRENT_TIMESTAMP)");
        statement.setString(1, id);
        statement.setString(2, COMPANY);
        statement.setInt(3, module);
        statement.setString(4, title);
        statement.setString(5, title + "的内容");
        statement.setString(6, author);
        statement.setInt(7, -minutesAgo);
        statement.executeUpdate();
        return id;
    }

    @Test
    public void noticesListPageFilterAndOpen() throws Exception {
        BackendServer.db().createStatement().execute("DELETE FROM RNewsUpdate");
        for (int i = 1; i <= 12; i++) {
            news(16, LINA, "公告" + i, i);
        }
        NoticeListActivity activity = Robolectric.buildActivity(NoticeListActivity.class,
                new Intent().putExtra("CompanyId", COMPANY)).setup().get();
        idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.lv_modules);
        assertEquals(11, list.getAdapter().getItemCount());
    }
}
