/*
 * Receives the remaining payment time as a parsed ResiduePayTimeModel, or on failure the error
 * number, message and raw JSON data.
 */
package cn.cytevex.app.home.view;

import cn.cytevex.app.models.ResiduePayTimeModel;

import org.json.JSONObject;

/**
 * 专车包机支付剩余时间
 */

public interface IAirplaneResiduePayTimeView {
    void showAirplaneResiduePayTimeSuccess(ResiduePayTimeModel model);

    void showAirplaneResiduePayTimeFailed(int errno, String errmsg, JSONObject data);
}
