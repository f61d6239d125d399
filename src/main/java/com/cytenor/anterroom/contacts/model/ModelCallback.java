package com.cytenor.anterroom.contacts.model;

import com.cytenor.anterroom.contacts.Listener.BaseListener;
import com.cytenor.anterroom.rcommon.RServiceCallback;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The callback of one call of the contacts models: start, error and finish go to the listener; the
 * reply is parsed (by Gson into type, when given) on the request's thread and handed to success on
 * the main thread.
 */
abstract class ModelCallback implements RServiceCallback {
    private BaseListener listener;
    private Type type;

    ModelCallback(BaseListener listener, Type type) {
        this.listener = listener;
        this.type = type;
    }

    abstract void success(Object result);

    @Override
    public void onServiceStart() {
        listener.onStart();
    }

    @Override
    public void onServiceSuccess(String methodName, String result) {
    }

    @Override
    public Object[] onAsyncSuccess(int msgFrom, String result) {
        return new Object[]{msgFrom, type == null ? result : new Gson().fromJson(result, type)};
    }

    @Override
    public void onMainSuccess(int msgFrom, Object object) {
        success(object);
    }

    @Override
    public void onServiceError(String methodName, int errorCode, String msg) {
        listener.onError(msg);
    }

    @Override
    public void onFinish() {
        listener.onFinish();
    }
}
