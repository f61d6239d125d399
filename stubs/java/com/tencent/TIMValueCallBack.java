// Stand-in for Tencent IM's TIMValueCallBack (com.tencent, an instant-messaging service that can't be had here): the result of an asynchronous call, delivered on the main thread.
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
