/*
 * Common display hooks: show a loading indicator with a description, hide it, or show error text.
 */
package cn.cytevex.app.home.view;

/**
 * view base
 */
public interface IBaseView {
    void showLoading(String dscb);

    void hideLoading();

    void showError(String text);
}
