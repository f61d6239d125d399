/*
 * Sets up the company-area tests. Before each test it loads the signed-in user's companies through
 * GetCompanysPresenter with a recording view, runs the main looper, and empties RNewsUpdatePost
 * and RNewsUpdate so that news rows from one test never reach the next. Subclasses then seed news
 * rows with news and check the database with count. They drive screens through start, next, row,
 * click, text and host, and each of these idles the looper so posted work finishes before any
 * assertion. record builds a java.lang.reflect.Proxy that appends every interface call to a list,
 * and last reads back the newest call of a given name.
 */
package com.cytenor.anterroom.enterprise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cytenor.anterroom.AppTest;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.presenter.GetCompanysPresenter;
import com.cytenor.anterroom.common.view.GetCompanysView;
import com.cytenor.anterroom.server.BackendServer;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The base of the company area's tests: the seed company's ids, the user's companies loaded as the
 * app loads them, no company modules left from another test, and small helpers to start screens,
 * read their rows and record what a presenter tells its view.
 */
public abstract class CompanyTest extends AppTest {
    /**
     * Fixed ids matching the seed data; COMPANY is the CompanyId that news writes into every row
     * it inserts.
     */
    static final String COMPANY = "20000000-0000-0000-0000-000000000001";
    static final String ZHANGWEI = "10000000-0000-0000-0000-000000000001";
    static final String LINA = "10000000-0000-0000-0000-000000000002";

    /** A screen that hosts one fragment, as the start runner does. */
    public static class Host extends MyBaseActivity {
    }

    /**
     * Runs before every subclass test, so each one starts with the companies loaded and no news
     * modules.
     */
    @Before
    public void loadCompanies() throws Exception {
        // The recorded calls go into a list that nothing keeps; the presenter runs only so the app
        // holds the user's companies.
        new GetCompanysPresenter(record(GetCompanysView.class, new ArrayList<Object[]>())).getCompanys();
        // Lets the presenter's posted callbacks finish before the tables are cleared and the test
        // begins.
        idle();
        BackendServer.db().createStatement().execute("DELETE FROM RNewsUpdatePost; DELETE FROM RNewsUpdate");
    }

    /**
     * An object of the interface type whose calls are noted in calls as {name, args...}.
     */
    static <T> T record(Class<T> type, final List<Object[]> calls) {
        // Object's own methods are answered without being recorded: equals is identity, hashCode
        // is 0 and anything else (toString) gives "recorder", so hashing or printing the proxy
        // adds nothing to calls.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "recorder";
            }
            // Example: a call show("a", 2) is stored as {"show", "a", 2}; a call with no
            // arguments, where args is null, is stored as {"show"}.
            Object[] call = new Object[1 + (args == null ? 0 : args.length)];
            call[0] = method.getName();
            if (args != null) System.arraycopy(args, 0, call, 1, args.length);
            calls.add(call);
            return null;
        }));
    }

    /** The arguments of the last call of that name. */
    static Object[] last(List<Object[]> calls, String name) {
        // Walks from the end so the newest matching call wins; a missing call fails the test with
        // the number of calls seen, rather than returning null.
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i)[0].equals(name)) return calls.get(i);
        }
        throw new AssertionError("no call of " + name + " among " + calls.size());
    }

    /** A module written into the stand-in: its id; the Ticket is minutesAgo before now. */
    static String news(int module, String author, String title, int minutesAgo, String content, String brief, String geoName)
            throws Exception {
        // A fresh random id per row, so repeated calls never collide; it is returned so the test
        // can find the row again.
        String id = UUID.randomUUID().toString();
        PreparedStatement statement = BackendServer.db().prepareStatement("INSERT INTO RNewsUpdate (Id, CompanyId, ModuleId, Title,"
                + " Mem, Content, Brief, GeoName, AuthorUserId, Ticket, CreateDate) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?,"
                + " DATEADD('MINUTE', ?, CURRENT_TIMESTAMP), CURRENT_TIMESTAMP)");
        // The order matches the ten placeholders. Mem is the title plus a fixed suffix, and
        // minutesAgo is negated for DATEADD, so 30 gives a Ticket 30 minutes before now.
        // CreateDate is always the current time.
        Object[] values = {id, COMPANY, module, title, title + "的内容", content, brief, geoName, author, -minutesAgo};
        for (int i = 0; i < values.length; i++) statement.setObject(i + 1, values[i]);
        statement.executeUpdate();
        return id;
    }

    /**
     * Binds args in order to the 1-based parameters and reads the first column of the first row,
     * so it suits single-value queries such as SELECT COUNT(*).
     */
    static int count(String sql, Object... args) throws Exception {
        PreparedStatement statement = BackendServer.db().prepareStatement(sql);
        for (int i = 0; i < args.length; i++) statement.setObject(i + 1, args[i]);
        ResultSet rows = statement.executeQuery();
        rows.next();
        return rows.getInt(1);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume before idle lets its first
        // loads land.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The screen the activity started last, started from its intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the one
        // started before it, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** The row at an adapter position, after laying the list out. */
    static View row(RecyclerView list, int position) {
        // An exact 480×4000 measure and layout makes the RecyclerView bind its rows. Without a
        // layout no view holder exists and findViewHolderForAdapterPosition returns null, so
        // position must fall within those 4000 pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap, then the main looper runs (a bound view takes one tap until then). */
    static void click(View view) {
        view.performClick();
        idle();
    }

    static String text(View view, int id) {
        // The view under id must be a TextView, or the cast fails.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static Fragment host(Fragment fragment) {
        // commitNow adds the fragment synchronously under the host's content view, so its views
        // exist before idle runs its posted work.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }
}
