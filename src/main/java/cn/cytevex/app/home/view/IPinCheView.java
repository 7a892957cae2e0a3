/*
 * Receives the PincheLine list from a line search, or a message when the search fails.
 */
package cn.cytevex.app.home.view;

import cn.cytevex.app.commlib.models.PincheLine;

import java.util.List;

public interface IPinCheView {
    void showPinCheLineList(List<PincheLine> pincheLineList);

    void showPinCheLineSearchError(String msg);
}
