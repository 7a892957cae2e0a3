/*
 * Carries one login-state flag, passed to the constructor.
 */
package cn.cytevex.app.commlib.event;

/**
 * 用户登录事件
 */

public class EventLogin {

    /**
     * 用户是否已登录
     */
    public boolean isLogin;

    public EventLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

}
