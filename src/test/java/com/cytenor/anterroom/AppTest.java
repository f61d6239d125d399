/*
 * Base class for Robolectric tests that drive the app against BackendServer. Before each test it
 * resets the server's data, points the app's URL at it, and drops the GlobalData singleton. It
 * then shortens the AsyncTask pool's thread life, reopens ButterKnife's click debounce, and logs
 * in through the real login presenter. Subclasses wait for asynchronous work with idle() or
 * waitFor(). Both pump the main looper and sleep in 10 ms steps, so a stuck request fails the test
 * after 20 seconds rather than hanging it.
 */
package com.cytenor.anterroom;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.cytenor.anterroom.common.global.Constant;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.main.activity.BaseLoginActivity;
import com.cytenor.anterroom.server.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The base of the tests: starts the backend stand-in once and gives each test the seed data afresh,
 * points the app at it, logs the seed user in, and idles the main looper until the app's requests have ended.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String ACCOUNT = "zhangwei";
    protected static final String PASSWORD = "123456";
    private static final long TIMEOUT_MS = 20000;

    protected static String serverUrl;

    @Before
    public void startBackendAndLogIn() throws Exception {
        serverUrl = BackendServer.start();
        // Runs before every test, so data that one test writes never reaches the next.
        BackendServer.reset();
        System.setProperty("anterroom.server", serverUrl);
        // The URL is set both as a system property and in Constant, so code reading either one
        // reaches the same server.
        Constant.VERSION_ROOT_URL = serverUrl;
        Field instance = GlobalData.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // Nulling the private singleton makes the next GlobalData.getInstace() build a fresh one,
        // so the previous test's user and lists are gone.
        instance.set(null, null);
        // Pool threads leave as soon as they are idle, so every request starts a thread, RUNNABLE
        // from its start: a request handed to a waiting thread shows nowhere until that thread wakes.
        ThreadPoolExecutor executor = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        executor.setKeepAliveTime(1, TimeUnit.NANOSECONDS);
        executor.allowCoreThreadTimeOut(true);
        // A bound click that no test idled after leaves ButterKnife's shared debounce closed.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        logIn(ACCOUNT, PASSWORD);
    }

    /**
     * Logs in as the login screen does, through its presenter: GlobalData.user, the saved login
     * preferences and the IM login follow.
     */
    protected void logIn(String account, String password) throws Exception {
        BaseLoginActivity activity = Robolectric.buildActivity(BaseLoginActivity.class).setup().get();
        activity.setupPresenter();
        activity.loginPresenter.loginByAccount(account, password, 2, 6, "86");
        // The token stays empty until the login response has been stored, so this marks the end of
        // the HTTP login.
        waitFor(() -> !GlobalData.getInstace().user.getToken().isEmpty());
        // Lets the requests that follow the login finish before the test body starts.
        idle();
    }

    /**
     * Runs the main looper until no request of the app is running or waiting to report, as seen
     * three times in a row: a request handed to a pool thread that has not woken yet shows in no
     * count.
     */
    protected static void idle() {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        // Three quiet passes are needed. If a pass sees a busy pool or queued main-thread work,
        // quiet falls back to 0: busy, quiet, quiet, busy, quiet, quiet, quiet ends after seven
        // passes.
        for (int quiet = 0; quiet < 3; ) {
            mainLooper.idle();
            quiet = running(executor) || !mainLooper.isIdle() ? 0 : quiet + 1;
            // Throws once 20 seconds have passed since entry, so a request that never ends fails
            // the test.
            pause(deadline);
        }
    }

    /**
     * Whether a request is queued or running: counted by the pool, or on a pool thread that is not
     * waiting for work.
     */
    private static boolean running(ThreadPoolExecutor executor) {
        // Both counts come from the pool; they differ while a task is queued or running.
        if (executor.getCompletedTaskCount() != executor.getTaskCount()) {
            return true;
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            Thread.State state = thread.getState();
            // AsyncTask names its pool threads with this prefix. A RUNNABLE or BLOCKED one is
            // doing work even when the counts above already match.
            if (thread.getName().startsWith("AsyncTask #") && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the main looper until the condition holds.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            // Idling before the check delivers results that pool threads posted to the main
            // looper, so the condition can see them.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            pause(deadline);
        }
    }

    private static void pause(long deadline) {
        // Checked before each sleep, so the last check of the condition comes at or just after the
        // deadline.
        if (System.currentTimeMillis() > deadline) {
            throw new AssertionError("timed out waiting for the app's requests");
        }
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // An interrupt ends the wait as a failure and keeps the cause.
            throw new AssertionError(e);
        }
    }
}
