/*
 * Checks the order in which RGroupService drives an RServiceCallback for one request. Each
 * callback writes one entry into a list, and the test compares the whole list as a string. call()
 * builds params from the logged-in user in GlobalData, runs execute, waits with idle() and returns
 * the recorder. Each Recorder serves one request, and its failParsing flag makes the parse step
 * throw so that the error path after a good reply can be checked.
 */
package com.cytenor.anterroom.rcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.os.Looper;

import com.cytenor.anterroom.AppTest;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.service.RGroupService;

import org.json.JSONException;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The order of a request's callbacks: start, the reply parsed off the main thread, then success or
 * the error, and onFinish last.
 */
public class RBaseServiceTest extends AppTest {

    /**
     * Logs one entry per callback. Since no expected list holds "legacy", the test also shows that
     * onServiceSuccess is never called on these paths.
     */
    private static class Recorder implements RServiceCallback {
        final List<String> calls = new ArrayList<>();
        final boolean failParsing;

        Recorder(boolean failParsing) {
            this.failParsing = failParsing;
        }

        @Override
        public void onServiceStart() {
            calls.add("start");
        }

        @Override
        public void onServiceSuccess(String methodName, String result) {
            calls.add("legacy");
        }

        @Override
        public Object[] onAsyncSuccess(int msgFrom, String result) throws JSONException {
            // If the parse step runs on the main thread, this assertion trips before "parse" is
            // added, so the expected list cannot match.
            assertNotSame(Looper.getMainLooper().getThread(), Thread.currentThread());
            calls.add("parse");
            if (failParsing) {
                throw new JSONException("bad reply");
            }
            return new Object[]{msgFrom, result};
        }

        @Override
        public void onMainSuccess(int msgFrom, Object object) {
            // Records msgFrom and whether the delivered reply begins with "[". So "success 0 true"
            // means msgFrom 0 and a reply starting with a bracket.
            calls.add("success " + msgFrom + " " + ((String) object).startsWith("["));
        }

        @Override
        public void onServiceError(String methodName, int errorCode, String msg) {
            calls.add("error " + methodName + " " + errorCode + " " + msg);
        }

        @Override
        public void onFinish() {
            calls.add("finish");
        }
    }

    private Recorder call(String method, boolean failParsing) throws Exception {
        Recorder recorder = new Recorder(failParsing);
        RJsonParams params = new RJsonParams();
        params.put("token", GlobalData.getInstace().user.getToken());
        params.put("userId", GlobalData.getInstace().user.getId());
        RGroupService.getInstance().execute(method, params, recorder);
        // The lists are read right after idle(), so every callback, finish included, must have run
        // by then.
        idle();
        return recorder;
    }

    @Test
    public void successErrorsAndParseFailuresEndWithFinish() throws Exception {
        assertEquals("[start, parse, success 0 true, finish]", call("getGroups", false).calls.toString());
        assertEquals("[start, error noSuchMethod 404 未知的方法: /GroupService/noSuchMethod, finish]",
                call("noSuchMethod", false).calls.toString());
        // A JSONException thrown while parsing comes back as onServiceError with code -1 and the
        // exception's message, and it adds no success entry.
        assertEquals("[start, parse, error getGroups -1 bad reply, finish]", call("getGroups", true).calls.toString());
    }
}
