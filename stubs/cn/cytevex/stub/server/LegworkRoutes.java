// Stand-in for the app's own server: errands: orders, riders, contacts, pay.
package cn.cytevex.stub.server;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static cn.cytevex.stub.server.StubServer.map;
import static cn.cytevex.stub.server.StubServer.num;
import static cn.cytevex.stub.server.StubServer.round;
import static cn.cytevex.stub.server.StubServer.str;

/**
 * The errands endpoints of the server stand-in, registered from StubServer's constructor. Orders are
 * the ones StubServer keeps in s.legworkOrders. The rider's side is played on the customer's status
 * queries: the rider of RIDERS nearest the start takes the order on the first query WycRoutes.WAIT_MS
 * after it was placed (meanwhile a tip can be added, or the order cancelled free), has fetched the
 * goods on a query STEP_MS later and delivered them STEP_MS after that; the rider-location call
 * reports where he is. A cancel after he took the order costs CANCEL_FEE.
 */
final class LegworkRoutes {

    /** The stand-in's riders: name, phone, score, lat, lng. */
    private static final String[][] RIDERS = {
            {"张骑手", "13922220001", "4.8", "39.9120", "116.4000"},
            {"孙骑手", "13922220002", "4.6", "39.9300", "116.4400"},
            {"周骑手", "13922220003", "4.9", "30.5100", "114.4000"},
    };
    private static final double CANCEL_FEE = 2;
    /** How long the rider takes to fetch the goods, and again to deliver them: one poll interval of the app. */
    private static final long STEP_MS = 60000;
    private static final double MAX_TIP = 30;
    /** The rule of StubServer.fare, as the quote and the note state it. */
    private static final String RULE = "起步价8元含3公里，超出每公里2元，另按时速30公里计时每分钟0.3元";

    private final StubServer s;
    /** Each user's history contacts, as name and phone. */
    private final Map<String, List<Map<String, Object>>> contacts = new HashMap<>();

    LegworkRoutes(StubServer s) {
        this.s = s;
        s.routes.put("paotui/note", (p, u) -> map("city", str(p, "city"), "detail", str(p, "city") == null ? ""
                : str(p, "city") + "跑腿：" + RULE + "，骑手接单后取消需支付" + (int) CANCEL_FEE + "元"));
        s.routes.put("paotui/queryDeliverFee", s.user((p, u) -> {
            Map<String, Object> f = fee(p);
            return map("detail", "距离" + f.get("loadDistance") + "公里，约" + num(f.get("timeCost")) + "分钟，" + RULE, "distance", f.get("loadDistance"),
                    "orderCost", f.get("totalCost"), "orderWay", 1);
        }));
        s.routes.put("paotui/order/customer/create", s.user(this::create));
        s.routes.put("paotui/order/detail", s.user((p, u) -> detail(order(p, u))));
        s.routes.put("paotui/rider/postion", s.user((p, u) -> position(order(p, u))));
        s.routes.put("paotui/order/wait/tip/add", s.user((p, u) -> tip(order(p, u), p)));
        s.routes.put("paotui/order/customer/cancel", s.user((p, u) -> cancel(order(p, u), p)));
        s.routes.put("paotui/order/evaluate", s.user((p, u) -> evaluate(order(p, u), p)));
        s.routes.put("paotui/owner/queryPt", s.user((p, u) -> map("ptList", contactsOf(u))));
        s.routes.put("paotui/owner/addPt", s.user(this::addContact));
        s.routes.put("paotui/owner/delPt", s.user((p, u) -> {
            contactsOf(u).clear();
            return map("ptList", contactsOf(u));
        }));
        s.routes.put("paotui/alipay/alipaySignOrder", s.user((p, u) -> map("orderInfo", "out_trade_no=P" + unpaid(order(p, u)).get("orderId")
                + "&total_amount=" + order(p, u).get("payActualFee") + "&sign_type=RSA")));
        // what the Alipay SDK stand-in reported comes back with the order left unpaid
        s.routes.put("paotui/alipay/alipaySyncResult", s.user((p, u) -> map("resultStatus", str(p, "resultStatus"), "paymentStatus", 0)));
        s.routes.put("paotui/wxpay/wxpaySignOrder", s.user((p, u) -> {
            Map<String, Object> o = unpaid(order(p, u));
            String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
            return map("appid", "wx-stand-in", "partnerid", "1900000109", "prepayid", "wxP" + o.get("orderId") + nonce,
                    "package", "Sign=WXPay", "noncestr", nonce, "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "sign", Integer.toHexString((o.get("orderId") + nonce).hashCode()));
        }));
    }

    private Map<String, Object> order(Map<String, Object> p, String u) throws StubServer.Refused {
        Map<String, Object> o = s.legworkOrders.get(num(p.get("orderId")));
        if (o == null || !u.equals(o.get("ownerPhone"))) {
            throw new StubServer.Refused(40031, "order not found");
        }
        return o;
    }

    /** The fare rule over the straight line from the start to the end address. */
    private static Map<String, Object> fee(Map<String, Object> p) throws StubServer.Refused {
        return StubServer.fare(p.get("startAddressLng") + "," + p.get("startAddressLat") + "|"
                + p.get("endAddressLng") + "," + p.get("endAddressLat"), 0);
    }

    /** Places an errand at the quoted fee, with the tip chosen, waiting for a rider. */
    private Object create(Map<String, Object> p, String u) throws StubServer.Refused {
        if (str(p, "receiverPhone") == null || str(p, "receiverPhone").isEmpty()) {
            throw new StubServer.Refused(40030, "receiver missing");
        }
        Map<String, Object> fee = fee(p);
        long id = s.ids.incrementAndGet();
        Map<String, Object> o = new LinkedHashMap<>(p);
        o.put("orderId", id);
        o.put("orderWay", 1);
        o.put("orderCode", "PT" + id);
        o.put("ownerPhone", u);
        o.put("orderStatus", 10);
        o.put("createdTime", System.currentTimeMillis());
        o.put("createTime", o.get("createdTime"));
        o.put("distance", fee.get("loadDistance"));
        o.put("orderCost", fee.get("totalCost"));
        o.put("tipsFee", (double) num(p.get("tipFee")));
        o.put("tipFeeUsableWaiting", 1);
        o.put("paymentStatus", 0);
        o.put("payActualFee", 0.0);
        o.put("evaluationStatus", 0);
        s.legworkOrders.put(id, o);
        return map("orderId", id, "orderWay", 1, "tipFeeUsableWaiting", 1);
    }

    private static int status(Map<String, Object> o) {
        return ((Number) o.get("orderStatus")).intValue();
    }

    /** The rider's side on each status query, then the order with its rider. */
    private Object detail(Map<String, Object> o) {
        long now = System.currentTimeMillis();
        switch (status(o)) {
            case 10:
                if (!WycRoutes.waited(o, "createdTime")) {
                    break;
                }
                String[] r = nearest(((Number) o.get("startAddressLat")).doubleValue(), ((Number) o.get("startAddressLng")).doubleValue());
                o.put("riderPhone", r[1]);
                o.put("riderAcceptTime", now);
                o.put("orderStatus", 20);
                break;
            case 20:
                if (now - ((Number) o.get("riderAcceptTime")).longValue() >= STEP_MS) {
                    o.put("riderFetchTime", now);
                    o.put("orderStatus", 40);
                }
                break;
            case 40:
                if (now - ((Number) o.get("riderFetchTime")).longValue() < STEP_MS) {
                    break;
                }
                o.put("riderFinishTime", now);
                o.put("payActualFee", round(((Number) o.get("orderCost")).doubleValue() + ((Number) o.get("tipsFee")).doubleValue()));
                o.put("orderStatus", 50);
                break;
            default:
        }
        Map<String, Object> view = new LinkedHashMap<>(o);
        String[] r = rider(str(o, "riderPhone"));
        view.put("rider", r == null ? null : map("riderName", r[0], "riderPhone", r[1], "riderScore", Double.parseDouble(r[2]), "riderPortrait", ""));
        return view;
    }

    private static String[] nearest(double lat, double lng) {
        String[] best = RIDERS[0];
        double bestM = Double.MAX_VALUE;
        for (String[] r : RIDERS) {
            double m = DistanceUtil.getDistance(new LatLng(lat, lng), new LatLng(Double.parseDouble(r[3]), Double.parseDouble(r[4])));
            if (m < bestM) {
                best = r;
                bestM = m;
            }
        }
        return best;
    }

    private static String[] rider(String phone) {
        for (String[] r : RIDERS) {
            if (r[1].equals(phone)) {
                return r;
            }
        }
        return null;
    }

    /** Where the rider is: at his stand when he took the order, on the way once he has the goods, at the end when done. */
    private static Object position(Map<String, Object> o) throws StubServer.Refused {
        String[] r = rider(str(o, "riderPhone"));
        if (r == null) {
            throw new StubServer.Refused(40037, "no rider yet");
        }
        double sLat = ((Number) o.get("startAddressLat")).doubleValue(), sLng = ((Number) o.get("startAddressLng")).doubleValue();
        double eLat = ((Number) o.get("endAddressLat")).doubleValue(), eLng = ((Number) o.get("endAddressLng")).doubleValue();
        switch (status(o)) {
            case 20:
                return map("lat", Double.parseDouble(r[3]), "lng", Double.parseDouble(r[4]));
            case 40:
                return map("lat", (sLat + eLat) / 2, "lng", (sLng + eLng) / 2);
            default:
                return map("lat", eLat, "lng", eLng);
        }
    }

    /** A tip while no rider has taken the order, up to MAX_TIP in all. */
    private static Object tip(Map<String, Object> o, Map<String, Object> p) throws StubServer.Refused {
        double tip = Double.parseDouble(String.valueOf(p.get("tipFee"))), tips = ((Number) o.get("tipsFee")).doubleValue();
        if (status(o) != 10) {
            throw new StubServer.Refused(40032, "骑手已接单，不能再加小费");
        }
        if (tip <= 0 || tips + tip > MAX_TIP) {
            throw new StubServer.Refused(40038, "小费最多" + (int) MAX_TIP + "元");
        }
        o.put("tipsFee", round(tips + tip));
        return map("orderId", o.get("orderId"), "tipsFee", o.get("tipsFee"));
    }

    /** Cancels an order not yet fetched: free while waiting, CANCEL_FEE once a rider took it. */
    private static Object cancel(Map<String, Object> o, Map<String, Object> p) throws StubServer.Refused {
        int st = status(o);
        if (st != 10 && st != 20) {
            throw new StubServer.Refused(40032, "订单已在配送中，不能取消");
        }
        if (str(p, "cancelReason") == null || str(p, "cancelReason").isEmpty()) {
            throw new StubServer.Refused(40030, "请选择取消原因");
        }
        o.put("orderStatus", -10);
        o.put("cancelReason", str(p, "cancelReason"));
        o.put("payActualFee", st == 20 ? CANCEL_FEE : 0.0);
        return map("orderId", o.get("orderId"), "orderStatus", -10, "payActualFee", o.get("payActualFee"));
    }

    private static Object evaluate(Map<String, Object> o, Map<String, Object> p) throws StubServer.Refused {
        double score = Double.parseDouble(String.valueOf(p.get("score")));
        if (status(o) != 50) {
            throw new StubServer.Refused(40032, "订单未完成，不能评价");
        }
        if (score < 1 || score > 5) {
            throw new StubServer.Refused(40030, "请为骑手打分");
        }
        o.put("orderScore", score);
        o.put("evaluationStatus", 1);
        o.put("evaluateStatus", 1);
        return map("orderId", o.get("orderId"), "orderScore", score);
    }

    private List<Map<String, Object>> contactsOf(String u) {
        return contacts.computeIfAbsent(u, k -> new ArrayList<>());
    }

    /** Adds a contact to the user's history, newest first; the same name and phone again replaces it. */
    private Object addContact(Map<String, Object> p, String u) throws StubServer.Refused {
        String phone = str(p, "phone"), name = str(p, "name");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new StubServer.Refused(40012, "wrong phone number");
        }
        List<Map<String, Object>> list = contactsOf(u);
        list.removeIf(c -> phone.equals(c.get("phone")) && String.valueOf(name).equals(c.get("name")));
        list.add(0, map("name", name, "phone", phone));
        return map("ptList", list);
    }

    private static Map<String, Object> unpaid(Map<String, Object> o) throws StubServer.Refused {
        if (num(o.get("paymentStatus")) == 1 || ((Number) o.get("payActualFee")).doubleValue() <= 0) {
            throw new StubServer.Refused(40032, "nothing to pay");
        }
        return o;
    }
}
