/*
 * Single callback that passes the tip found for a legwork call as plain text.
 */
package cn.cytevex.app.home.view;

public interface ILegworkView {
    /**
     * 查找跑腿叫车时的提示
     */
    void showLegworkTip(String result);
}
