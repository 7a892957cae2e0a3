/*
 * Told through one boolean flag whether a share pop-up applies.
 */
package cn.cytevex.app.home.view;

public interface IWhetherPopUpShareView {
    void whetherPopUpShare(boolean hasShare);
}
