/*
 * Drives LoginActivity under Robolectric through start-up loading, login by typed account and by
 * remembered phone, the version dialog, country codes and the other-options sheet, then checks the
 * GlobalData singleton, the stored preferences and the local Account.db. Every test opens the
 * screen through launch, which first blanks GlobalData's user, so nick name and token assertions
 * see only what that launch set. launchFresh also wipes the preferences, so no remembered phone or
 * token can start an auto-login. Input goes in by setting TextView text, and buttons are clicked
 * by the label they show, found by a depth-first search. The inherited idle() runs after each
 * action and before anything is asserted.
 */
package com.cytenor.anterroom.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytenor.anterroom.AppTest;
import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.global.Constant;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.util.SharedPreferencesHelper;
import com.cytenor.anterroom.server.Db;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The login screen: the start-up loads, logging in by account and by the remembered phone, the
 * update dialog, the country code and the other options.
 */
public class LoginActivityTest extends AppTest {

    /**
     * The login screen on a phone that has not logged in before.
     */
    private LoginActivity launchFresh() {
        // commit() writes synchronously, unlike apply(), so the emptied preferences are already
        // stored when the activity reads them during setup; only preferences are wiped, and the
        // Account.db list of earlier logins survives.
        RuntimeEnvironment.getApplication().getSharedPreferences("anterroom", Context.MODE_PRIVATE).edit().clear().commit();
        return launch();
    }

    private LoginActivity launch() {
        // A blank user replaces whatever an earlier launch or login left in the singleton; several
        // tests assert that the token is empty before their own login, which holds only because of
        // this reset.
        GlobalData.getInstace().user = new UserInfo();
        // setup() runs the activity through create, start and resume, so start-up loading and any
        // auto-login have begun before idle().
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        return activity;
    }

    private static View screen(LoginActivity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * The id must name a TextView or a subclass of it, or the cast throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(LoginActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Clicks by the login label rather than by an id, so the button is found wherever the layout
     * puts it.
     */
    private static void logIn(LoginActivity activity) {
        click(screen(activity), activity.getString(R.string.login));
        idle();
    }

    /**
     * Clicks the view under root that shows text.
     */
    private static void click(View root, String text) {
        // Fails with "no" plus the label, instead of a NullPointerException, when nothing shows
        // that text.
        View view = find(root, text);
        assertTrue("no " + text, view != null);
        view.performClick();
    }

    /**
     * Pre-order depth-first search: a view is tested before its children, and children in index
     * order, so the first match in that order wins, and the whole text must equal the label
     * exactly. The loop condition re-checks instanceof, so a plain view skips the loop and yields
     * null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * An absent key reads as the empty-string default; the key must hold a String, since the
     * result is cast.
     */
    private static String preference(String key) {
        return (String) SharedPreferencesHelper.getInstance().getData(key, "");
    }

    @Test
    public void startLoadsServiceUrlsAreaCodesAndDictionariesAndChecksTheVersion() throws Exception {
        LoginActivity activity = launchFresh();
        final GlobalData globalData = GlobalData.getInstace();
        // Loading finishes after setup, so the test polls until fujianDictionaries and
        // countryCodeInfos are both non-empty instead of asserting at once.
        waitFor(() -> !globalData.fujianDictionaries.isEmpty() && !globalData.countryCodeInfos.isEmpty());
        assertEquals(serverUrl, preference("ServiceUrl"));
        // The version file location is derived from the stored service address: serverUrl with
        // "files/" appended.
        assertEquals(serverUrl + "files/", Constant.VERSION_FILE_URL);
        assertEquals("中国香港", globalData.countryCodeInfos.get(1).getCountryName());
        assertEquals("老客户介绍", globalData.projectSources.get(1).getName());
        assertEquals(3, globalData.projectModels.size());
        assertEquals(3, globalData.fujianDictionaries.size());
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // The latest alert dialog is a ProgressDialog that is no longer showing, which means the
        // version check ran and closed without opening an update dialog.
        assertTrue(latest instanceof ProgressDialog && !latest.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.input).getVisibility());
    }

    @Test
    public void logInWithAccountPasswordAndAreaCode() throws Exception {
        LoginActivity activity = launchFresh();
        type(activity, R.id.login_account, ACCOUNT);
        type(activity, R.id.login_password, PASSWORD);
        logIn(activity);
        UserInfo user = GlobalData.getInstace().user;
        assertEquals("张伟", user.getNickName());
        // The token must equal the one the backend keeps in RUser for this account, not merely be
        // non-empty.
        assertEquals(Db.one("SELECT Token FROM RUser WHERE Account=?", ACCOUNT).get("Token").getAsString(), user.getToken());
        assertEquals("13800000001", preference("MobilePhone"));
        assertEquals("86", preference("AreaCode"));
        // Saved accounts live in the app's own Account.db; the last row read back must be the
        // account just used, together with its nick name.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("Account.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY); Cursor cursor = db.rawQuery("SELECT account, nickName FROM tb_AutoInfo", null)) {
            assertTrue(cursor.moveToLast());
            assertEquals(ACCOUNT, cursor.getString(0));
            assertEquals("张伟", cursor.getString(1));
        }
    }

    @Test
    public void aLoggedInAccountIsOfferedAgainAndPickingItFillsAccountAndPassword() {
        LoginActivity activity = launchFresh();
        type(activity, R.id.login_account, ACCOUNT);
        type(activity, R.id.login_password, PASSWORD);
        logIn(activity);

        // The second launchFresh clears only the preferences, so the account saved in Account.db
        // by the first login is what the selector offers.
        activity = launchFresh();
        activity.findViewById(R.id.tv_select_account).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        idle();
        // The row view, parent of the account TextView, is what takes the click; that click closes
        // the popup and copies both account and password into the form.
        assertEquals("张伟", text(popup.getContentView(), R.id.tv_auto_list_nick_name));
        ((View) find(popup.getContentView(), ACCOUNT).getParent()).performClick();
        assertTrue(!popup.isShowing());
        assertEquals(ACCOUNT, text(screen(activity), R.id.login_account));
        assertEquals(PASSWORD, text(screen(activity), R.id.login_password));
    }

    @Test
    public void emptyFieldsSendNothingAndAWrongPasswordShowsTheMessageAndTheInputAgain() {
        LoginActivity activity = launchFresh();
        // With both fields empty, the check stops the login at a toast.
        logIn(activity);
        assertEquals(activity.getString(R.string.account_or_password_not_empty), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.login_account, ACCOUNT);
        type(activity, R.id.login_password, "654321");
        // A wrong password leaves the user's token empty and the input visible, and the same
        // activity then logs in with the right password, so a failed attempt leaves the form
        // usable.
        logIn(activity);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.input).getVisibility());
        assertTrue(GlobalData.getInstace().user.getToken().isEmpty());
        type(activity, R.id.login_password, PASSWORD);
        logIn(activity);
        assertEquals("张伟", GlobalData.getInstace().user.getNickName());
    }

    /**
     * AppTest's login has remembered zhangwei's phone and token.
     */
    @Test
    public void rememberedPhoneLogsInWithThePasswordAndThenAutomatically() {
        // isLogin false stops the remembered token from logging in by itself, so the screen asks
        // for the password of the remembered phone.
        SharedPreferencesHelper.getInstance().saveData("isLogin", false);
        LoginActivity activity = launch();
        // The remembered phone is masked as its first three digits, four stars and its last four
        // digits: 13800000001 becomes 138****0001.
        assertEquals("138****0001", text(screen(activity), R.id.tv_login_account));
        assertEquals(View.GONE, activity.findViewById(R.id.llt_edt_account).getVisibility());
        assertTrue(GlobalData.getInstace().user.getToken().isEmpty());
        type(activity, R.id.login_password, PASSWORD);
        logIn(activity);
        assertEquals("张伟", GlobalData.getInstace().user.getNickName());

        // This launch finds the preferences the login just wrote, logs in without input and hides
        // the input panel.
        activity = launch();
        assertEquals("张伟", GlobalData.getInstace().user.getNickName());
        assertEquals(View.GONE, activity.findViewById(R.id.input).getVisibility());
    }

    @Test
    public void aShortRememberedPhoneIsShownWhole() {
        SharedPreferencesHelper.getInstance().saveData("isLogin", false);
        SharedPreferencesHelper.getInstance().saveData("MobilePhone", "12345");
        // A five-digit number is too short for the three-plus-four mask, so it is shown whole.
        assertEquals("12345", text(screen(launch()), R.id.tv_login_account));
    }

    @Test
    public void autoLoginWithAStaleTokenShowsTheMessageAndTheInputAgain() {
        // Only the token is overwritten and the remembered phone stays, so launch tries an
        // auto-login that the server rejects; the screen falls back to the input, with the user's
        // token still empty.
        SharedPreferencesHelper.getInstance().saveData("Token", "stale");
        LoginActivity activity = launch();
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.input).getVisibility());
        assertTrue(GlobalData.getInstace().user.getToken().isEmpty());
    }

    /**
     * Closing the update dialog goes on to the auto-login of the remembered phone.
     */
    @Test
    public void newerVersionShowsTheUpdateDialogAndAForcedOneHidesClose() throws Exception {
        // A newer version row for the product makes the start-up check open the update dialog;
        // IsForceUpdate 0 keeps that dialog closable.
        Db.exec("INSERT INTO RProductFile (Id, ProductCode, OsType, VersionKind, VersionName, FileUrl, IsForceUpdate,"
                + " Introduction, CreateDate) VALUES ('update', '10004', 2, 1, '1.1.0', 'files/apk/anterroom-1.1.0.apk', 0,"
                + " '新增远程演示', CURRENT_TIMESTAMP)");
        try {
            launch();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            View view = dialog.getWindow().getDecorView();
            assertEquals("1.0.0", text(view, R.id.current_version));
            assertEquals("1.1.0", text(view, R.id.new_version));
            assertEquals("新增远程演示", text(view, R.id.update_introduction));
            // The token is still empty while the dialog is up, so the auto-login waits until the
            // dialog is closed.
            assertTrue(GlobalData.getInstace().user.getToken().isEmpty());
            view.findViewById(R.id.close).performClick();
            idle();
            assertTrue(!dialog.isShowing());
            assertEquals("张伟", GlobalData.getInstace().user.getNickName());

            Db.exec("UPDATE RProductFile SET IsForceUpdate=1 WHERE Id='update'");
            launch();
            AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(View.GONE, forced.findViewById(R.id.close).getVisibility());
            // On a forced update the positive button does not dismiss the dialog, so it is still
            // showing after idle().
            forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertTrue(forced.isShowing());
        } finally {
            // The row is removed even when an assertion fails, so later tests start without a
            // pending update.
            Db.exec("DELETE FROM RProductFile WHERE Id='update'");
        }
    }

    @Test
    public void typedCodeFindsItsCountryAndAPickedOneIsFilledIn() {
        LoginActivity activity = launchFresh();
        type(activity, R.id.login_country_code, "+852");
        assertEquals("中国香港", text(screen(activity), R.id.country_code_name));
        // Digits typed without a plus get one prefixed, and a code that matches no country shows
        // the invalid-code text in place of a name.
        type(activity, R.id.login_country_code, "999");
        assertEquals("+999", text(screen(activity), R.id.login_country_code));
        assertEquals(activity.getString(R.string.country_code_invalid), text(screen(activity), R.id.country_code_name));

        activity.findViewById(R.id.llt_select_country_code).performClick();
        // Robolectric only records started activities, so the picker is built from the recorded
        // intent and its result is handed back through receiveResult.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        SelectCountryCodeActivity picker = Robolectric.buildActivity(SelectCountryCodeActivity.class, pick).setup().get();
        ((ListView) picker.findViewById(R.id.lv_country_code)).performItemClick(null, 5, 5);
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("+81", text(screen(activity), R.id.login_country_code));
        assertEquals("日本", text(screen(activity), R.id.country_code_name));
    }

    @Test
    public void otherOptionsChangeTheAccountOrOpenRegisterAndResetPassword() {
        // launch keeps the remembered phone, so the sheet offers to change the account; choosing
        // that swaps the masked account line for the editable field.
        LoginActivity activity = launch();
        click(screen(activity), activity.getString(R.string.other_options));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.change_account));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_login_account).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llt_edt_account).getVisibility());

        click(screen(activity), activity.getString(R.string.other_options));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Once the account field is showing, the sheet drops the change-account entry, while its
        // register and forgot-password entries still start those screens.
        assertNull(find(sheet, activity.getString(R.string.change_account)));
        click(sheet, activity.getString(R.string.register));
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(screen(activity), activity.getString(R.string.other_options));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.forget_passowrd));
        assertEquals(ResetPasswordSetPasswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
