// Stand-in for the app's own server: taxi: orders, drivers, cancel reasons, pay.
package cn.cytevex.stub.server;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.tencent.IMServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static cn.cytevex.stub.server.StubServer.map;
import static cn.cytevex.stub.server.StubServer.num;
import static cn.cytevex.stub.server.StubServer.round;
import static cn.cytevex.stub.server.StubServer.str;

/**
 * The taxi endpoints of the server stand-in, registered from StubServer's constructor. Taxi orders
 * (type 4) are kept with the other orders of their owner in s.orders. The driver's side is played
 * on the customer's polls: a free driver of DRIVERS near the start takes the order on the first
 * poll WycRoutes.WAIT_MS after it was placed, arrives on the next, and once the customer is in the
 * car, ends the trip on the next poll with the meter fare of the distance.
 */
final class TaxiRoutes {

    /** The stand-in's taxi drivers: id, name, phone, plate, brand, colour, online, lat, lng. */
    private static final String[][] DRIVERS = {
            {"501", "王师傅", "13911110001", "京B·T1234", "现代", "黄色", "1", "39.9180", "116.4100"},
            {"502", "李师傅", "13911110002", "京B·T5678", "大众", "绿色", "1", "39.9050", "116.3950"},
            {"503", "赵师傅", "13911110003", "京B·T9012", "丰田", "黄色", "0", "39.9200", "116.4000"},
            {"504", "陈师傅", "13911110004", "鄂A·T3456", "大众", "红色", "1", "30.5080", "114.4020"},
            {"505", "刘师傅", "13911110005", "鄂A·T7890", "雪铁龙", "蓝色", "1", "30.5000", "114.3900"},
    };
    /** How far from the start a driver is sent an order, in km (also the config's maxDistance). */
    private static final double MAX_KM = 5;

    private final StubServer s;

    TaxiRoutes(StubServer s) {
        this.s = s;
        String owner = "taxi/owner/";
        s.routes.put(owner + "queryBusinessConfig", (p, u) -> config(p));
        s.routes.put(owner + "createOrder", s.user(this::create));
        s.routes.put(owner + "pollingOrder", s.user((p, u) -> poll(order(p, u))));
        s.routes.put(owner + "startOrder", s.user((p, u) -> change(order(p, u), 50, 40)));
        s.routes.put(owner + "cancelOrder", s.user((p, u) -> cancel(order(p, u))));
        s.routes.put(owner + "cancelOrderReason", s.user((p, u) -> reason(order(p, u), p)));
        s.routes.put("taxi/order/queryOrderByID", s.user((p, u) -> detail(order(p, u))));
        s.routes.put(owner + "currentOrder", s.user((p, u) -> current(u)));
        s.routes.put(owner + "queryRecentlyDriverList", s.user((p, u) -> map("drivers", recent(u, p))));
        s.routes.put(owner + "queryDriverStatus", s.user((p, u) -> map("driver", status(driver(str(p, "phone")), p))));
        s.routes.put(owner + "payByBalance", s.user((p, u) -> payByBalance(order(p, u), u)));
        s.routes.put("taxi/alipay/signOrderInfo", s.user((p, u) -> map("orderInfo", "out_trade_no=T" + unpaid(order(p, u)).get("id")
                + "&total_amount=" + order(p, u).get("payable") + "&sign_type=RSA")));
        // what the Alipay SDK stand-in reported comes back with the order left unpaid
        s.routes.put("taxi/alipay/alipaySyncResult", s.user((p, u) -> map("resultStatus", str(p, "resultStatus"), "paymentStatus", 0)));
        s.routes.put("taxi/alipay/autopay", s.user((p, u) -> map("autopay", false, "paymentStatus", unpaid(order(p, u)).get("paymentStatus"))));
        s.routes.put("taxi/wxpay/signOrderInfo", s.user((p, u) -> wxOrder(unpaid(order(p, u)))));
    }

    /** The taxi config of a city where the stand-in has drivers; elsewhere there is no taxi. */
    private Object config(Map<String, Object> p) throws StubServer.Refused {
        if (str(p, "city") == null || str(p, "city").isEmpty()) {
            throw new StubServer.Refused(40030, "city missing");
        }
        return map("config", map("city", str(p, "city"), "minDispatchFee", 0, "maxDispatchFee", 10, "maxDistance", MAX_KM, "active", 1));
    }

    private Object create(Map<String, Object> p, String u) throws StubServer.Refused {
        if (p.get("startLatitude") == null || p.get("destLatitude") == null) {
            throw new StubServer.Refused(40030, "start or destination missing");
        }
        for (Map<String, Object> o : s.orders.values()) {
            int st = status(o);
            if (u.equals(o.get("ownerPhone")) && isTaxi(o) && st > 0 && st < 60) {
                throw new StubServer.Refused(40034, "您有未完成的出租车订单");
            }
        }
        Map<String, Object> o = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : p.entrySet()) {
            if (e.getValue() != null && !(e.getValue() instanceof List || e.getValue() instanceof Map)) {
                o.put(e.getKey(), e.getValue());
            }
        }
        long id = s.ids.incrementAndGet(), now = System.currentTimeMillis();
        o.put("id", id);
        o.put("type", 4);
        o.put("ownerPhone", u);
        o.put("status", 10);
        o.put("paymentStatus", 0);
        o.put("paymentType", 1);
        o.put("payable", 0.0);
        o.put("deduction", 0.0);
        o.put("discount", 0.0);
        o.put("taximeterFee", 0.0);
        o.put("dispatchFee", (double) num(p.get("dispatchFee")));
        o.put("createTime", now);
        o.put("updateTime", now);
        s.orders.put(id, o);
        return map("order", o);
    }

    private Map<String, Object> order(Map<String, Object> p, String u) throws StubServer.Refused {
        Map<String, Object> o = s.order(p, u);
        if (!isTaxi(o)) {
            throw new StubServer.Refused(40031, "order not found");
        }
        return o;
    }

    private static boolean isTaxi(Map<String, Object> o) {
        return num(o.get("type")) == 4;
    }

    private static int status(Map<String, Object> o) {
        return ((Number) o.get("status")).intValue();
    }

    /** The driver's side on each poll of the customer, then the poll's view of the order. */
    private Object poll(Map<String, Object> o) {
        String[] d = driver(str(o, "walkerPhone"));
        switch (status(o)) {
            case 10:
                d = WycRoutes.waited(o, "createTime") ? taker(o) : null;
                if (d != null) {
                    // the driver's app keeps his name on his IM profile, which titles the chat with him
                    IMServer.setNickName("D" + d[0], d[1]);
                    o.put("walkerPhone", d[2]);
                    set(o, 20);
                    o.put("walkerAcceptTime", o.get("updateTime"));
                }
                break;
            case 20:
                set(o, 40);
                break;
            case 50:
                Map<String, Object> fare = fare(o);
                o.put("loadDistance", fare.get("loadDistance"));
                o.put("timeCost", (double) num(fare.get("timeCost")));
                o.put("taximeterFee", fare.get("totalCost"));
                o.put("totalCost", fare.get("totalCost"));
                o.put("payable", round((Double) fare.get("totalCost") + ((Number) o.get("dispatchFee")).doubleValue()));
                set(o, 60);
                break;
            default:
        }
        int st = status(o);
        Object location = d == null ? map("lat", 0, "lng", 0) : st == 20 ? map("lat", Double.parseDouble(d[7]), "lng", Double.parseDouble(d[8]))
                : st == 60 ? map("lat", o.get("destLatitude"), "lng", o.get("destLongtitude"))
                : map("lat", o.get("startLatitude"), "lng", o.get("startLongtitude"));
        Map<String, Object> view = map("id", o.get("id"), "status", st, "loadDistance", o.getOrDefault("loadDistance", 0.0),
                "timeCost", o.getOrDefault("timeCost", 0.0), "updateTime", o.get("updateTime"), "paymentType", o.get("paymentType"),
                "taximeterFee", o.get("taximeterFee"), "paymentStatus", o.get("paymentStatus"), "deduction", o.get("deduction"),
                "discount", o.get("discount"), "payable", o.get("payable"), "walkerAcceptTime", o.getOrDefault("walkerAcceptTime", 0L));
        String appointed = str(o, "appointDriverPhone");
        Object appoint = st == 10 && appointed != null ? map("enable", 1, "msg", "已通知指定司机" + appointed.substring(7) + "，请稍候") : null;
        return map("order", view, "location", location, "driver", d == null ? null : driverView(d), "appointDriverStatus", appoint);
    }

    /** The appointed driver when free and online, else the nearest free online driver within MAX_KM of the start. */
    private String[] taker(Map<String, Object> o) {
        double lat = ((Number) o.get("startLatitude")).doubleValue(), lng = ((Number) o.get("startLongtitude")).doubleValue();
        String[] best = null;
        double bestKm = MAX_KM;
        for (String[] d : DRIVERS) {
            double km = km(d, lat, lng);
            String appointed = str(o, "appointDriverPhone");
            if (appointed != null && !appointed.equals(d[2])) {
                continue;
            }
            if ("1".equals(d[6]) && busy(d[2]) == null && km <= bestKm) {
                best = d;
                bestKm = km;
            }
        }
        return best;
    }

    private static double km(String[] d, double lat, double lng) {
        return round(DistanceUtil.getDistance(new LatLng(lat, lng), new LatLng(Double.parseDouble(d[7]), Double.parseDouble(d[8]))) / 1000);
    }

    /** The order a driver is on (taken, arrived or under way), or null. */
    private Map<String, Object> busy(String phone) {
        for (Map<String, Object> o : s.orders.values()) {
            int st = status(o);
            if (isTaxi(o) && phone.equals(o.get("walkerPhone")) && st >= 20 && st < 60) {
                return o;
            }
        }
        return null;
    }

    private static String[] driver(String phone) {
        for (String[] d : DRIVERS) {
            if (d[2].equals(phone)) {
                return d;
            }
        }
        return null;
    }

    private static Map<String, Object> driverView(String[] d) {
        return map("id", Long.parseLong(d[0]), "name", d[1], "phone", d[2], "portrait", "", "rating", 4.9,
                "lat", Double.parseDouble(d[7]), "lng", Double.parseDouble(d[8]), "businessName", "出租车",
                "carList", List.of(map("id", Integer.parseInt(d[0]), "plateNum", d[3], "carBand", d[4], "carType", d[4] + "出租车",
                        "carColour", d[5], "carDescription", d[5] + d[4])));
    }

    /** Sets a new status with an update time later than the last one, as the app orders updates by it. */
    private static void set(Map<String, Object> o, int status) {
        o.put("status", status);
        o.put("updateTime", Math.max(System.currentTimeMillis(), ((Number) o.get("updateTime")).longValue() + 1));
    }

    private static Map<String, Object> fare(Map<String, Object> o) {
        try {
            return StubServer.fare(o.get("startLongtitude") + "," + o.get("startLatitude") + "|"
                    + o.get("destLongtitude") + "," + o.get("destLatitude"), 0);
        } catch (StubServer.Refused e) {
            throw new IllegalStateException(e);
        }
    }

    /** The customer confirms being in the car: only from the given status. */
    private Object change(Map<String, Object> o, int to, int from) throws StubServer.Refused {
        if (status(o) != from) {
            throw new StubServer.Refused(40032, "order status " + o.get("status") + " does not allow this");
        }
        set(o, to);
        return map("orderId", o.get("id"), "status", to);
    }

    /** The customer cancels before the trip starts; no fee is charged. */
    private Object cancel(Map<String, Object> o) throws StubServer.Refused {
        int st = status(o);
        if (st < 10 || st > 40) {
            throw new StubServer.Refused(40032, "order status " + st + " does not allow this");
        }
        set(o, -20);
        return map("order", map("id", o.get("id"), "status", -20, "updateTime", o.get("updateTime"), "payable", o.get("payable"),
                "paymentStatus", o.get("paymentStatus")));
    }

    /** The reason of a cancelled order, kept with it. */
    private Object reason(Map<String, Object> o, Map<String, Object> p) throws StubServer.Refused {
        if (status(o) != -20) {
            throw new StubServer.Refused(40032, "order is not cancelled");
        }
        if (str(p, "reason") == null || str(p, "reason").isEmpty()) {
            throw new StubServer.Refused(40030, "请选择取消原因");
        }
        o.put("reason", str(p, "reason"));
        o.put("remark", str(p, "remark"));
        return map("orderId", o.get("id"), "reason", o.get("reason"), "remark", o.get("remark"));
    }

    private Object detail(Map<String, Object> o) {
        String[] d = driver(str(o, "walkerPhone"));
        return map("order", o, "driver", d == null ? null : driverView(d));
    }

    /** The user's taxi order a driver is on, with its driver; none answers without an order. */
    private Object current(String u) {
        for (Map<String, Object> o : s.orders.values()) {
            int st = status(o);
            if (u.equals(o.get("ownerPhone")) && isTaxi(o) && st >= 20 && st < 60) {
                Map<String, Object> view = new LinkedHashMap<>(o);
                view.put("driver", driverView(driver(str(o, "walkerPhone"))));
                return map("order", view);
            }
        }
        return map();
    }

    /** The drivers of the user's earlier taxi orders, newest first, each with its state now. */
    private List<Object> recent(String u, Map<String, Object> p) throws StubServer.Refused {
        List<Object> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        List<Map<String, Object>> all = new ArrayList<>(s.orders.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Map<String, Object> o = all.get(i);
            String phone = str(o, "walkerPhone");
            if (u.equals(o.get("ownerPhone")) && isTaxi(o) && phone != null && !seen.contains(phone)) {
                seen.add(phone);
                list.add(status(driver(phone), p));
            }
        }
        return list;
    }

    /** A driver as the appoint list shows him: offline (0), free with his distance to the start (1), or carrying (2). */
    private Map<String, Object> status(String[] d, Map<String, Object> p) throws StubServer.Refused {
        if (d == null) {
            throw new StubServer.Refused(40036, "该手机号不是出租车司机");
        }
        int state = !"1".equals(d[6]) ? 0 : busy(d[2]) != null ? 2 : 1;
        double lat = Double.parseDouble(String.valueOf(p.get("lat"))), lng = Double.parseDouble(String.valueOf(p.get("lng")));
        return map("driverName", d[1], "driverPhone", d[2], "status", state, "distance", state == 1 ? String.valueOf(km(d, lat, lng)) : null);
    }

    /** Pays the finished order's fare from the balance: status 1 paid, 2 balance too low (the app offers a recharge). */
    private Object payByBalance(Map<String, Object> o, String u) throws StubServer.Refused {
        unpaid(o);
        if (status(o) != 60 && status(o) != -20) {
            throw new StubServer.Refused(40032, "order status " + o.get("status") + " does not allow this");
        }
        Map<String, Object> c = s.customers.get(u);
        double due = ((Number) o.get("payable")).doubleValue(), balance = (Double) c.get("balance");
        if (balance < due) {
            return map("status", 2, "orderId", o.get("id"), "balance", balance);
        }
        s.moveBalance(u, -due, 2, "出租车");
        o.put("paymentStatus", 1);
        o.put("paymentMode", 3);
        set(o, status(o));
        return map("status", 1, "orderId", o.get("id"), "balance", c.get("balance"));
    }

    private static Map<String, Object> unpaid(Map<String, Object> o) throws StubServer.Refused {
        if (((Number) o.get("paymentStatus")).intValue() == 1) {
            throw new StubServer.Refused(40032, "order already paid");
        }
        return o;
    }

    /** The prepay fields the WeChat SDK stand-in is handed; it answers unpaid. */
    private static Object wxOrder(Map<String, Object> o) {
        String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
        return map("appid", "wx-stand-in", "partnerid", "1900000109", "prepayid", "wxT" + o.get("id") + nonce,
                "package", "Sign=WXPay", "noncestr", nonce, "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", Integer.toHexString((o.get("id") + nonce).hashCode()));
    }
}
