/*
 * Opens one screen from system properties and prints its visible texts, then any showing dialog
 * and the latest toast. The class is its own view for four presenters. It preloads companies,
 * projects, friends and groups into GlobalData, then idles until those requests end, so the target
 * screen finds the lists it expects. A fragment is added to a bare FragmentActivity, and an
 * activity is built with an Intent carrying the parsed extras. The launcher case first clears the
 * saved preferences and the user, undoing the login that AppTest did.
 */
package com.cytenor.anterroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.presenter.GetCompanysPresenter;
import com.cytenor.anterroom.common.presenter.GetFriendsPresenter;
import com.cytenor.anterroom.common.presenter.GetGroupsPresenter;
import com.cytenor.anterroom.common.presenter.GetProjectsPresenter;
import com.cytenor.anterroom.common.view.GetCompanysView;
import com.cytenor.anterroom.common.view.GetFriendsView;
import com.cytenor.anterroom.common.view.GetGroupsView;
import com.cytenor.anterroom.common.view.GetProjectsView;
import com.cytenor.anterroom.main.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric, the phone's stand-in, against the backend stand-in, and prints
 * what the screen shows. Without settings it opens the launcher, LoginActivity, as on a phone that
 * has not logged in. -Dstart.activity=<class> opens another activity and -Dstart.fragment=<class> a
 * fragment in a bare activity, with the seed user logged in; -Dstart.extras=name=text,name:int=1,
 * name:long=1,name:bool=true gives the Intent's extras (the fragment's arguments). Before such a
 * screen, it loads what the app's main page would have: the user's companies, projects, friends and
 * groups.
 */
public class Start extends AppTest implements GetCompanysView, GetProjectsView, GetFriendsView, GetGroupsView {

    @Test
    public void start() throws Exception {
        String activityName = System.getProperty("start.activity", "");
        String fragmentName = System.getProperty("start.fragment", "");
        Bundle extras = extras(System.getProperty("start.extras", ""));
        Activity activity;
        // The launcher case skips the preload because it shows the logged-out state.
        if (!fragmentName.isEmpty() || !activityName.isEmpty()) {
            new GetCompanysPresenter(this).getCompanys();
            new GetProjectsPresenter(this).getProjectsAndGroupsAndMembers();
            new GetFriendsPresenter(this).getFriends();
            new GetGroupsPresenter(this).getGroups();
            idle();
        }
        if (!fragmentName.isEmpty()) {
            // A plain FragmentActivity gives the fragment a window and a fragment manager, with
            // nothing of the app's own around it.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            Fragment fragment = (Fragment) Class.forName(fragmentName).newInstance();
            fragment.setArguments(extras);
            // commitNow attaches the fragment and creates its views before the next line, so
            // idle() and print() see them.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            activity = host;
        } else {
            if (activityName.isEmpty()) {
                activityName = LoginActivity.class.getName();
                // Clearing the "anterroom" preferences and replacing the user with an empty
                // UserInfo hides the login from the setup, so the login screen shows as it would
                // for a new install.
                RuntimeEnvironment.getApplication().getSharedPreferences("anterroom", Context.MODE_PRIVATE).edit().clear().commit();
                GlobalData.getInstace().user = new UserInfo();
            }
            // asSubclass throws ClassCastException when the named class is not an Activity, so a
            // wrong name fails here instead of at build time.
            Class<? extends Activity> type = Class.forName(activityName).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras))
                    .setup().get();
        }
        idle();
        System.out.println("== " + (fragmentName.isEmpty() ? activityName : fragmentName));
        print(activity.getWindow().getDecorView());
        // The latest dialog may already be dismissed, so only one that is still showing is
        // printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * The callbacks do nothing: the preload only needs the presenters to fill GlobalData, and
     * idle() already waits for them.
     */
    @Override public void getCompanysOnSuccess() {}
    @Override public void getProjectsOnSuccess() {}
    @Override public void getProjectsForClientOnSuccess() {}
    @Override public void getFriendsViewOnSuccess() {}
    @Override public void getGroupsOnSuccess() {}
    @Override public void showProgressDialog() {}
    @Override public void hideProgressDialog() {}
    @Override public void onFail() {}
    /**
     * Presenters report messages through this view method, so they are printed here as well as any
     * real toast.
     */
    @Override public void showToast(String msg) { System.out.println("== toast: " + msg); }

    private static Bundle extras(String text) {
        Bundle extras = new Bundle();
        // "".split(",") gives one empty element, which has no '=' and would fail at substring, so
        // empty input is turned into an empty array.
        for (String extra : text.isEmpty() ? new String[0] : text.split(",")) {
            // Splits at the first '=', so a value may contain '=' but not ',' because commas
            // separate entries.
            String name = extra.substring(0, extra.indexOf('='));
            String value = extra.substring(extra.indexOf('=') + 1);
            if (name.endsWith(":int")) {
                // The suffix is cut by its length, 4 for ":int" and 5 for ":long" and ":bool":
                // "page:int=2" becomes putInt("page", 2).
                extras.putInt(name.substring(0, name.length() - 4), Integer.parseInt(value));
            } else if (name.endsWith(":long")) {
                extras.putLong(name.substring(0, name.length() - 5), Long.parseLong(value));
            } else if (name.endsWith(":bool")) {
                // Boolean.parseBoolean gives false for anything but "true" in any case, so a typo
                // reads as false instead of failing.
                extras.putBoolean(name.substring(0, name.length() - 5), Boolean.parseBoolean(value));
            } else {
                extras.putString(name, value);
            }
        }
        return extras;
    }

    /**
     * The texts of the view tree that are on the screen, in order; an empty input shows its hint in [].
     */
    private static void print(View view) {
        // A hidden view, or one with no on-screen rectangle, ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Text wins over hint, so a filled field never prints its hint.
            if (textView.getText().length() > 0) {
                System.out.println(textView.getText());
            } else if (textView.getHint() != null) {
                System.out.println("[" + textView.getHint() + "]");
            }
        }
        // Depth-first in child order, so texts print top to bottom as the layout nests them.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
