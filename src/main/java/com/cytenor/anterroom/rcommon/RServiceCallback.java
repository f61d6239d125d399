/*
 * Defines the hooks a caller implements to follow one service request from its start to its end.
 * The background hook turns the raw result into a code and a payload, so parsing stays off the
 * main thread. The main-thread hook then applies that payload.
 */
package com.cytenor.anterroom.rcommon;

import org.json.JSONException;

import java.io.UnsupportedEncodingException;

/**
 * Callbacks of one request made through RBaseService.execute, in this order: onServiceStart on the
 * main thread; onAsyncSuccess on the request's background thread, whose Object[]{code, payload} is
 * handed to onMainSuccess on the main thread; or onServiceError on the main thread; onFinish last,
 * always. onServiceSuccess is kept for the implementations that still have it and is not called.
 */
public interface RServiceCallback {
    void onServiceStart();

    void onServiceSuccess(String methodName, String result) throws JSONException, UnsupportedEncodingException;

    Object[] onAsyncSuccess(int msgFrom, String result) throws JSONException, UnsupportedEncodingException;

    void onMainSuccess(int msgFrom, Object object);

    void onServiceError(String methodName, int errorCode, String msg);

    void onFinish();
}
