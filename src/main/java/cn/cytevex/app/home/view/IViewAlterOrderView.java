/*
 * Single callback passing result text when altering an order fails.
 */
package cn.cytevex.app.home.view;

public interface IViewAlterOrderView {
    void updateViewAlterOrderFailure(String result);
}
