/*
 * Adapts share callbacks: completion calls the overridable onSuccess hook, an error shows its
 * message in an error toast, and cancel does nothing.
 */
package cn.cytevex.app.commlib.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 分享监听器
 */
public class ShareListener implements PlatformActionListener {
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        onSuccess();
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        ToastUtils.error(throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int action) {

    }

    /**
     * Empty by default; subclasses override it to act on a completed share.
     */
    public void onSuccess(){

    }
}
