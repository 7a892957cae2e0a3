/*
 * Receives the walking-order list as SimpleOrder summaries, or an error with raw JSON data. A
 * single order's detail arrives through one success method per type: AirplaneOrder, WalkOrder or
 * CharterWycOrder.
 */
package cn.cytevex.app.home.view;

import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.db.CharterWycOrder;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.models.SimpleOrder;

import java.util.List;

import org.json.JSONObject;

public interface IQueryWalkingOrderView {
    void queryWycWalkingOrdersSuccess(List<SimpleOrder> orders);

    void queryWycWalkingOrdersFailed(int errno, String errmsg, JSONObject data);

    void queryAirplaneDetailSuccess(AirplaneOrder order);

    void queryWycDetailSuccess(WalkOrder order);

    void queryCharterDetailSuccess(CharterWycOrder order);
}
