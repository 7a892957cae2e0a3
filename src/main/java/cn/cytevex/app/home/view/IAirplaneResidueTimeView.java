/*
 * Receives the remaining waiting time as a parsed ResidueWaitingTimeModel on success, or the error
 * number, message and raw JSON data on failure.
 */
package cn.cytevex.app.home.view;

import cn.cytevex.app.models.ResidueWaitingTimeModel;

import org.json.JSONObject;

public interface IAirplaneResidueTimeView {
    void showAirplaneResidueTimeSuccess(ResidueWaitingTimeModel model);

    void showAirplaneResidueTimeFailed(int errorNo, String errMsg, JSONObject data);
}
