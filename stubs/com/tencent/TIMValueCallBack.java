// Stand-in for the Tencent IM SDK's TIMValueCallBack.
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
