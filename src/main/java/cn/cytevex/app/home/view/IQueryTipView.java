/*
 * Gets a boolean result with its reason text, or an error number and message on failure.
 */
package cn.cytevex.app.home.view;

public interface IQueryTipView {
    void showQueryTipSuccess(boolean isResult, String reason);

    void showQueryTipFailed(int errno, String errmsg);
}
