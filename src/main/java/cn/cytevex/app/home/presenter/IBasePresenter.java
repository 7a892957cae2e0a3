/*
 * Generic base for the presenters: it attaches a view of type T and detaches it.
 */
package cn.cytevex.app.home.presenter;

public interface IBasePresenter<T> {
    public void viewAttach(T view);

    public void viewDetach();
}
