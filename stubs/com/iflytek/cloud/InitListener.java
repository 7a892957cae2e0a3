// Stand-in for the iflytek speech SDK's InitListener.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
