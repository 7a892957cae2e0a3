/*
 * Receives the added destination's coordinates and address on success, or an error message.
 */
package cn.cytevex.app.home.view;

/**
 * 添加目的地view
 */
public interface IAddDestInfoView {

    void addDestInfoSuccess(double latitude, double longitude, String address);

    void addDestInfoFailure(String msg);

}
