/*
 * Posts a request as a URL-encoded form on a pool thread and parses the JSON reply there. The
 * callback converts the data before the result is handed back on the main thread. The callback
 * hears onServiceStart on the caller's thread, then onMainSuccess or onServiceError, and onFinish
 * last in either case. The host is recomputed on every call, so a changed saved ServiceUrl takes
 * effect on the next request.
 */
package com.cytenor.anterroom.rcommon;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cytenor.anterroom.common.global.Constant;
import com.cytenor.anterroom.common.global.ConstantDataBase;
import com.cytenor.anterroom.common.util.SharedPreferencesHelper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app's client to the backend. Each service posts its parameters as a form to
 * mServerHost + method. The reply is {"code":0,"data":...} or {"code":N,"message":"..."}; the data's
 * text (a string data as the string itself) goes to the callback's onAsyncSuccess.
 */
public class RBaseService {

    protected String mServerHost;

    /**
     * The service address saved at start (ServiceUrl), or VERSION_ROOT_URL when none is saved,
     * followed by the class name without its first letter: RGroupService posts to ".../GroupService/".
     */
    public void setmServerHost() {
        String serviceUrl = (String) SharedPreferencesHelper.getInstance().getData(ConstantDataBase.SERVICE_URL, "");
        if (TextUtils.isEmpty(serviceUrl)) {
            serviceUrl = Constant.VERSION_ROOT_URL;
        }
        // Adds a missing slash, so a saved root with or without a trailing slash gives the same
        // host.
        if (!serviceUrl.endsWith("/")) {
            serviceUrl = serviceUrl + "/";
        }
        mServerHost = serviceUrl + getClass().getSimpleName().substring(1) + "/";
    }

    public void execute(final String method, RJsonParams params, final RServiceCallback callback)
            throws UnsupportedEncodingException {
        setmServerHost();
        final String url = mServerHost + method;
        // The body is encoded before any callback runs, so an encoding failure throws to the
        // caller and no start or finish is reported.
        final byte[] body = params.toFormBody().getBytes("UTF-8");
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        callback.onServiceStart();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                String message;
                try {
                    JSONObject reply = new JSONObject(post(url, body));
                    // A missing or non-numeric code reads as -1 and is treated as a failure.
                    code = reply.optInt("code", -1);
                    message = reply.optString("message", "");
                    if (code == 0) {
                        Object data = reply.opt("data");
                        // Missing or JSON-null data becomes an empty string, and objects or arrays
                        // become their JSON text.
                        String dataText = (data == null || data == JSONObject.NULL) ? "" : data.toString();
                        // onAsyncSuccess runs here on the pool thread, so parsing stays off the
                        // main thread. An exception it throws is reported as an error with code
                        // -1.
                        final Object[] result = callback.onAsyncSuccess(code, dataText);
                        // If the callback returns null or a non-Integer first element, the reply
                        // code 0 is kept. A null or one-element result gives a null payload.
                        final int resultCode = result != null && result[0] instanceof Integer ? (Integer) result[0] : code;
                        final Object payload = result != null && result.length > 1 ? result[1] : null;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    callback.onMainSuccess(resultCode, payload);
                                } finally {
                                    callback.onFinish();
                                }
                            }
                        });
                        return;
                    }
                } catch (Exception e) {
                    // Network, HTTP and JSON failures all become code -1 with the exception's
                    // message, which may be the text "null".
                    code = -1;
                    message = String.valueOf(e.getMessage());
                }
                // Nonzero server codes skip the catch and are reported here with the server's own
                // code and message.
                final int errorCode = code;
                final String errorMessage = message;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.onServiceError(method, errorCode, errorMessage);
                        } finally {
                            callback.onFinish();
                        }
                    }
                });
            }
        });
    }

    private static String post(String url, byte[] body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            // Status 400 and above reads the error stream, so a server error body is still parsed
            // as the reply. A null stream becomes an IOException.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                text.write(buffer, 0, n);
            }
            in.close();
            return text.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
