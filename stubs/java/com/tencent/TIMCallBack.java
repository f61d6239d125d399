// Stand-in for Tencent IM's TIMCallBack (com.tencent, an instant-messaging service that can't be had here): the result of login, delivered on the main thread.
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
