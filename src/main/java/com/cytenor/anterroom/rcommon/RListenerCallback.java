/*
 * Adapts RBaseService's callback steps to a BaseListener. onAsyncSuccess parses on the pool
 * thread, onMainSuccess calls the abstract success, and start, error and finish go to the listener
 * when there is one. onServiceSuccess is left empty.
 */
package com.cytenor.anterroom.rcommon;

import com.cytenor.anterroom.contacts.Listener.BaseListener;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The callback of one call of a model or presenter: start, error and finish go to the listener
 * (a call without one runs unseen); the reply is parsed on the request's thread, by Gson into type
 * when one is given, and handed to success on the main thread.
 */
public abstract class RListenerCallback implements RServiceCallback {
    private BaseListener listener;
    private Type type;

    public RListenerCallback(BaseListener listener, Type type) {
        this.listener = listener;
        this.type = type;
    }

    public abstract void success(Object result);

    /**
     * Reports a call that could not be sent.
     */
    public static void failed(BaseListener listener, Exception e) {
        listener.onError(e.getMessage());
        listener.onFinish();
    }

    @Override
    public void onServiceStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onServiceSuccess(String methodName, String result) {
    }

    @Override
    public Object[] onAsyncSuccess(int msgFrom, String result) {
        // The first element is the reply code, which RBaseService keeps as the result code. With
        // no type, the payload is the raw data text, for example "" for null data.
        return new Object[]{msgFrom, type == null ? result : new Gson().fromJson(result, type)};
    }

    @Override
    public void onMainSuccess(int msgFrom, Object object) {
        success(object);
    }

    @Override
    public void onServiceError(String methodName, int errorCode, String msg) {
        // Errors reach only the listener's onError; success is not called, and onFinish follows
        // from RBaseService.
        if (listener != null) {
            listener.onError(msg);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }
}
