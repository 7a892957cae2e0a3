// Stand-in for the app's own server: ride-hailing orders: the driver taking them, the trip, rating.
package cn.cytevex.stub.server;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.tencent.IMServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static cn.cytevex.stub.server.StubServer.fare;
import static cn.cytevex.stub.server.StubServer.map;
import static cn.cytevex.stub.server.StubServer.num;
import static cn.cytevex.stub.server.StubServer.str;

/**
 * The ride-hailing orders endpoints of the server stand-in, registered from StubServer's constructor.
 * A waiting order waits WAIT_MS, then is taken on a status query by the nearest driver of the
 * stand-in's own list within 30 km of its start; each later status query moves the trip one step on
 * as the driver's app would: taken (2),
 * arrived (3), started (5), ended with the fare of its distance and time (6).
 */
final class WycRoutes {

    /**
     * The businesses the app tells orders under way apart by (CarZhuanCheMode.walkingOrders): 1 car,
     * 3/4 airport or train, 5 charter; kept as "business" beside a car order's own "type".
     */
    static final int TYPE_CAR = 1;

    /** The platform's drivers: id, name, phone, plate, brand, model, colour, rating, latitude, longitude. */
    private static final String[][] DRIVERS = {
            {"201", "王师傅", "13700000201", "京A·D2011", "大众", "帕萨特", "黑色", "4.9", "39.9087", "116.3975"},
            {"202", "李师傅", "13700000202", "京B·E5202", "丰田", "凯美瑞", "白色", "4.8", "39.9990", "116.3264"},
            {"203", "张师傅", "13700000203", "京C·F3203", "比亚迪", "汉", "银色", "4.7", "39.8652", "116.3786"},
            {"204", "刘师傅", "13700000204", "鄂A·G1204", "东风日产", "轩逸", "蓝色", "4.9", "30.5080", "114.4012"},
            {"205", "陈师傅", "13700000205", "鄂A·H6205", "吉利", "博瑞", "灰色", "4.6", "30.5931", "114.3054"},
            {"206", "赵师傅", "13700000206", "鄂A·J7206", "别克", "君越", "黑色", "4.8", "30.5121", "114.3902"},
            {"207", "孙师傅", "13700000207", "鄂A·K8207", "本田", "雅阁", "白色", "4.7", "30.4987", "114.4100"},
            {"208", "周师傅", "13700000208", "鄂A·L9208", "大众", "迈腾", "银色", "4.9", "30.7402", "114.2390"},
    };
    private static final double REACH_KM = 30;
    /**
     * How long a new order waits before a driver takes it, so the waiting panel shows and can be
     * cancelled: the app queries at once and then every 10 s, so the second query finds a driver.
     */
    static final long WAIT_MS = 8000;

    /** Whether the order, made at its field created, has waited WAIT_MS for a driver or rider. */
    static boolean waited(Map<String, Object> o, String created) {
        return System.currentTimeMillis() - ((Number) o.get(created)).longValue() >= WAIT_MS;
    }

    private final StubServer s;

    WycRoutes(StubServer s) {
        this.s = s;
        String wyc = "wyc/cytevex/owner/";
        s.routes.put(wyc + "calTotalCost", (p, u) -> fare(str(p, "points"), num(p.get("otherFee"))));
        s.routes.put(wyc + "createBatchOrder", s.user(this::createOrder));
        s.routes.put(wyc + "createOrderNoDest", s.user(this::createOrder));
        s.routes.put(wyc + "createHandleShockOrder", s.user(this::createOrder));
        s.routes.put(wyc + "queryOrder", s.user((p, u) -> map("orders", ordersOf(u), "pageCount", 1)));
        s.routes.put(wyc + "queryCurrentOrder", s.user((p, u) -> map("rows", simpleOrders(u), "pageCount", 1)));
        s.routes.put(wyc + "queryOrderByID", s.user((p, u) -> withDriver(s.order(p, u))));
        s.routes.put(wyc + "queryOrderInfo", s.user((p, u) -> map("order", pollInfo(advance(s.order(p, u))))));
        s.routes.put(wyc + "cancelOrder", s.user((p, u) -> s.move(s.order(p, u), p, -3, 0, 1, 2, 3, 53)));
        s.routes.put(wyc + "cancelUnacceptOrder", s.user((p, u) -> s.move(s.order(p, u), p, -3, 0, 1)));
        s.routes.put(wyc + "setDriverRating", s.user(this::rate));
        s.routes.put(wyc + "useableDriver", s.user((p, u) -> map("polling", false, "drivers", new ArrayList<>(),
                "chooseEnable", 0, "orderStatus", s.order(p, u).get("status"))));
        s.routes.put(wyc + "confirmOrder", s.user((p, u) -> map("orderId", s.order(p, u).get("id"))));
        s.routes.put(wyc + "trackWaler", s.user((p, u) -> driverPosition(s.order(p, u))));
        s.routes.put(wyc + "checkOrder", s.user((p, u) -> map("status", s.order(p, u).get("status"))));
        s.routes.put(wyc + "getCurrentCost", s.user((p, u) -> currentCost(s.order(p, u))));
        s.routes.put(wyc + "addDestInfo", s.user(this::addDest));
        s.routes.put(wyc + "updateOrder", s.user((p, u) -> update(s.order(p, u), p)));
        s.routes.put(wyc + "viewAlterOrder", s.user((p, u) -> map("alterOrder", null, "orderId", s.order(p, u).get("id"))));
        s.routes.put(wyc + "queryAlterOrder", s.user((p, u) -> map("alterOrder", null, "orderId", s.order(p, u).get("id"))));
        s.routes.put(wyc + "queryTips", s.user((p, u) -> tips(s.order(p, u), str(p, "tipType"))));
        s.routes.put(wyc + "queryDriverArrivalTime", (p, u) -> arrivalTime(p));
        s.routes.put("wyc/cytevex/customer/cancelOrderReminder", s.user((p, u) -> cancelReminder(status(s.order(p, u)), status(s.order(p, u)) == 3)));
        s.routes.put("wyc/cytevex/tag/getTagList", s.user((p, u) -> tags()));
        s.routes.put("position/cytevex/owner/setPos", s.user((p, u) -> setPos(s.order(p, u), p)));
        s.routes.put("customer/cytevex/owner/whetherPopUpShare", s.user((p, u) -> map("whetherPopUpShare",
                !ordersOf(u).isEmpty(), "city", str(p, "city"))));
        s.routes.put("customer/cytevex/owner/checkShareExists", s.user((p, u) -> map("url", s.url() + "cytevex-h5/share/"
                + Math.abs(String.valueOf(str(p, "city")).hashCode()) + ".html")));
        s.routes.put("customer/cytevex/owner/sharePacketInfo", s.user((p, u) -> map("url", s.url() + "cytevex-h5/share/"
                + Math.abs(String.valueOf(str(p, "city")).hashCode()) + ".html", "title", str(p, "city") + "出行红包", "content", "")));
    }

    /** Keeps the request's plain values (coordinates as given) with the fields every order answer has. */
    private Object createOrder(Map<String, Object> p, String u) throws StubServer.Refused {
        if (p.get("startLatitude") == null || p.get("startLongtitude") == null) {
            throw new StubServer.Refused(40030, "start point missing");
        }
        Map<String, Object> o = newOrder(p, u, TYPE_CAR);
        o.putIfAbsent("orderMode", 0);
        // dispatched by the platform: the customer does not pick a driver
        o.put("acceptMode", 1);
        return map("order", o, "alipayFund", 0);
    }

    /**
     * An order of the business (TYPE_CAR ...) from the request's plain values, coordinates as sent and
     * its "type" as the app sets it (3, what DbHelper.getWycOrders selects), waiting (1), in s.orders.
     */
    Map<String, Object> newOrder(Map<String, Object> p, String u, int business) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (String k : new String[] {"distanceCost", "timeCost", "loadDistance", "startCost", "otherFee", "totalCost",
                "payable", "discount", "loadFee", "waitFee", "timeFee", "additionalFee", "deduction"}) {
            o.put(k, 0.0);
        }
        for (Map.Entry<String, Object> e : p.entrySet()) {
            if (!(e.getValue() instanceof List || e.getValue() instanceof Map)) {
                o.put(e.getKey(), e.getValue());
            }
        }
        long id = s.ids.incrementAndGet(), now = System.currentTimeMillis();
        o.put("id", id);
        o.put("business", business);
        o.put("orderType", 0);
        o.put("ownerPhone", u);
        o.put("status", 1);
        o.put("paymentStatus", 0);
        o.put("paymentMode", 0);
        o.put("createTime", now);
        o.put("updateTime", now);
        o.put("handleTime", now);
        o.put("freeWaitingTime", 3);
        o.put("customerConfirmTimeout", 60);
        o.put("userType", 0);
        // in km, as the waiting panel prints it (附近3.0公里内暂无车辆)
        o.put("fitRadius", 3.0);
        o.put("reason", "");
        o.put("remark", "");
        o.put("actualPassengerPhone", p.get("recvPhone") == null || "".equals(p.get("recvPhone")) ? u : p.get("recvPhone"));
        o.put("actualPassengerName", p.get("recvName") == null ? "" : p.get("recvName"));
        s.orders.put(id, o);
        return o;
    }

    /** One step of the driver's side for an order that is being served. */
    private Map<String, Object> advance(Map<String, Object> o) {
        int status = ((Number) o.get("status")).intValue();
        if ((status == 0 || status == 1) && waited(o, "createTime")) {
            Map<String, Object> d = nearestDriver(s, o.get("startLatitude"), o.get("startLongtitude"));
            if (d != null) {
                o.put("driver", d);
                List<?> cars = (List<?>) d.get("carList");
                Map<?, ?> car = (Map<?, ?>) cars.get(0);
                o.put("walkerId", d.get("id"));
                o.put("walkerName", d.get("name"));
                o.put("walkerPhone", d.get("phone"));
                o.put("walkerRating", d.get("rating"));
                o.put("walkerCarNum", car.get("plateNum"));
                o.put("walkerAcceptTime", System.currentTimeMillis());
                step(o, 2);
            }
        } else if (status == 2) {
            step(o, 3);
        } else if (status == 3 || status == 53) {
            step(o, 5);
        } else if (status == 5) {
            Map<String, Object> f;
            try {
                f = fare(point(o, "start") + "|" + point(o, "dest"), num(o.get("otherFee")));
            } catch (StubServer.Refused e) {
                return o;
            }
            for (String k : new String[] {"startCost", "distanceCost", "loadDistance", "timeCost", "timeFee", "totalCost", "payable", "discount"}) {
                o.put(k, f.get(k));
            }
            step(o, 6);
        }
        return o;
    }

    static int status(Map<String, Object> o) {
        return ((Number) o.get("status")).intValue();
    }

    private static void step(Map<String, Object> o, int status) {
        long now = System.currentTimeMillis();
        o.put("status", status);
        o.put("updateTime", now);
        o.put("handleTime", now);
    }

    /** "lon,lat" of the order's start or dest (the start again when it has no destination). */
    private static String point(Map<String, Object> o, String which) {
        Object lat = o.get(which + "Latitude"), lng = o.get(which + "Longtitude");
        if (coordinate(lat) == 0 && coordinate(lng) == 0 && !which.equals("start")) {
            return point(o, "start");
        }
        return coordinate(lng) + "," + coordinate(lat);
    }

    static double coordinate(Object v) {
        return v == null || "".equals(v) ? 0 : Double.parseDouble(String.valueOf(v));
    }

    /** The nearest free driver of the list within reach of a start, as the order answers give him; null when none. */
    static Map<String, Object> nearestDriver(StubServer s, Object lat, Object lng) {
        LatLng start = new LatLng(coordinate(lat), coordinate(lng));
        String[] best = null;
        double bestKm = REACH_KM;
        for (String[] d : DRIVERS) {
            double km = DistanceUtil.getDistance(start, new LatLng(Double.parseDouble(d[8]), Double.parseDouble(d[9]))) / 1000;
            if (km < bestKm && !busy(s, d[2])) {
                bestKm = km;
                best = d;
            }
        }
        if (best == null) {
            return null;
        }
        // the driver's app keeps his name on his IM profile (D + id, as the app names his chat), which titles the chat with him
        IMServer.setNickName("D" + best[0], best[1]);
        return map("id", Long.parseLong(best[0]), "name", best[1], "phone", best[2], "portrait", s.url() + "cytevex-h5/driver/" + best[0] + ".png",
                "rating", Double.parseDouble(best[7]), "businessName", "", "businessIcon", "",
                "lat", Double.parseDouble(best[8]), "lng", Double.parseDouble(best[9]),
                "carList", List.of(map("plateNum", best[3], "carBand", best[4], "carType", best[5], "carColour", best[6])));
    }

    /** A driver serving another order (taken, trip not ended) takes no new one. */
    private static boolean busy(StubServer s, String phone) {
        for (Map<String, Object> o : s.orders.values()) {
            int st = status(o);
            if ((phone.equals(o.get("walkerPhone")) || phone.equals(o.get("driverPhone"))) && (st >= 2 && st <= 5 || st >= 20 && st <= 53)) {
                return true;
            }
        }
        return false;
    }

    /** The polling view of an order: its common fields and its "status", "cost" and "driver" sections. */
    private static Map<String, Object> pollInfo(Map<String, Object> o) {
        Map<String, Object> info = map("id", o.get("id"), "remark", o.getOrDefault("remark", ""), "bussId", o.getOrDefault("bussId", 0L),
                "reason", o.getOrDefault("reason", ""), "updateTime", o.get("updateTime"), "fitRadius", o.get("fitRadius"),
                "status", map("status", o.get("status"), "orderType", o.get("orderType"), "orderMode", o.get("orderMode"),
                        "paymentStatus", o.get("paymentStatus"), "handleTime", o.get("handleTime")),
                "cost", cost(o));
        if (o.get("driver") != null) {
            info.put("driver", driverPosition(o));
        }
        return info;
    }

    private static Map<String, Object> cost(Map<String, Object> o) {
        Map<String, Object> c = new LinkedHashMap<>();
        for (String k : new String[] {"startCost", "payable", "deduction", "totalCost", "distanceCost", "timeCost", "timeFee",
                "discount", "otherFee", "loadFee", "waitFee", "additionalFee", "loadDistance"}) {
            c.put(k, coordinate(o.get(k)));
        }
        return c;
    }

    /** The fare so far: during the trip over the way from the start to where the driver is, otherwise the order's own. */
    private static Map<String, Object> currentCost(Map<String, Object> o) throws StubServer.Refused {
        Map<String, Object> c = cost(o);
        if (status(o) == 5) {
            Map<String, Object> at = driverPosition(o);
            c.putAll(fare(point(o, "start") + "|" + at.get("lng") + "," + at.get("lat"), num(o.get("otherFee"))));
        }
        c.put("id", o.get("id"));
        c.put("status", o.get("status"));
        c.put("distance", c.get("loadDistance"));
        c.put("exceedTime", 0.0);
        return c;
    }

    /** Where the driver is: at his own place until he arrives, then at the start, on the way, at the end. */
    private static Map<String, Object> driverPosition(Map<String, Object> o) {
        Map<?, ?> d = (Map<?, ?>) o.get("driver");
        if (d == null) {
            return map("phone", "", "lat", 0.0, "lng", 0.0);
        }
        int st = ((Number) o.get("status")).intValue();
        String[] start = point(o, "start").split(","), end = point(o, "dest").split(",");
        double lat = (Double) d.get("lat"), lng = (Double) d.get("lng");
        if (st == 3 || st == 53) {
            lat = Double.parseDouble(start[1]);
            lng = Double.parseDouble(start[0]);
        } else if (st == 5) {
            lat = (Double.parseDouble(start[1]) + Double.parseDouble(end[1])) / 2;
            lng = (Double.parseDouble(start[0]) + Double.parseDouble(end[0])) / 2;
        } else if (st >= 6) {
            lat = Double.parseDouble(end[1]);
            lng = Double.parseDouble(end[0]);
        }
        return map("phone", d.get("phone"), "lat", lat, "lng", lng, "latitude", lat, "longitude", lng);
    }

    private static Map<String, Object> withDriver(Map<String, Object> o) {
        return map("order", o, "driver", o.get("driver"));
    }

    /** The customer's car orders under way. */
    private List<Map<String, Object>> ordersOf(String phone) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : s.orders.values()) {
            if (phone.equals(o.get("ownerPhone")) && num(o.get("business")) == TYPE_CAR && underWay(o)) {
                list.add(o);
            }
        }
        return list;
    }

    /** Cars until paid (6, 57 wait for pay); airport and charter orders on their own scale from 10 until ended. */
    static boolean underWay(Map<String, Object> o) {
        int st = ((Number) o.get("status")).intValue();
        if (num(o.get("business")) == TYPE_CAR) {
            return (st >= 0 && st <= 6) || st == 53 || st == 57;
        }
        return st >= 10 && st < 60;
    }

    /** The customer's orders under way of every business (a taxi order has none), as {id, type, create_time}. */
    private List<Object> simpleOrders(String phone) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> o : s.orders.values()) {
            if (phone.equals(o.get("ownerPhone")) && num(o.get("business")) > 0 && underWay(o)) {
                list.add(map("id", o.get("id"), "type", o.get("business"), "create_time", o.get("createTime")));
            }
        }
        return list;
    }

    private Object rate(Map<String, Object> p, String u) throws StubServer.Refused {
        Map<String, Object> o = s.order(p, u);
        double rating = coordinate(p.get("rating"));
        if (rating < 1 || rating > 5) {
            throw new StubServer.Refused(40034, "rating must be 1 to 5");
        }
        o.put("rating", rating);
        o.put("ratingRemark", p.getOrDefault("remark", ""));
        if (((Number) o.get("status")).intValue() == 7) {
            step(o, 8);
        }
        return map("orderId", o.get("id"), "rating", rating);
    }

    private Object addDest(Map<String, Object> p, String u) throws StubServer.Refused {
        Map<String, Object> o = s.order(p, u);
        o.put("destAddress", p.get("destAddress"));
        o.put("destLatitude", p.get("destLatitude"));
        o.put("destLongtitude", p.get("destLongtitude"));
        o.put("updateTime", System.currentTimeMillis());
        return map("orderId", o.get("id"));
    }

    /** Widening the search radius of a waiting order. */
    private static Object update(Map<String, Object> o, Map<String, Object> p) {
        if ("wide".equals(str(p, "radiusType")) || "wide".equals(str(p, "optionType"))) {
            o.put("fitRadius", coordinate(o.get("fitRadius")) * 2);
        }
        o.put("radiusType", p.get("radiusType"));
        o.put("updateTime", System.currentTimeMillis());
        return map("orderId", o.get("id"), "fitRadius", o.get("fitRadius"));
    }

    /** The driver's waiting tip once he has arrived: free minutes, then a fee a minute. */
    private static Object tips(Map<String, Object> o, String tipType) {
        int st = ((Number) o.get("status")).intValue();
        boolean show = "waitFee".equals(tipType) && (st == 3 || st == 53);
        return map("isShow", show, "message", show ? "司机已到达，免费等待" + o.get("freeWaitingTime") + "分钟，超时每分钟0.5元" : "");
    }

    /** Minutes for the nearest free driver to reach the start at 30 km/h. */
    private Object arrivalTime(Map<String, Object> p) {
        Map<String, Object> d = nearestDriver(s, p.get("startLatitude"), p.get("startLongtitude"));
        if (d == null) {
            return map("showMsg", "附近暂无可用车辆", "highlightWord", "", "jumpBussId", str(p, "bussId"), "minute", "", "orderMode", "0");
        }
        double km = DistanceUtil.getDistance(new LatLng(coordinate(p.get("startLatitude")), coordinate(p.get("startLongtitude"))),
                new LatLng((Double) d.get("lat"), (Double) d.get("lng"))) / 1000;
        String minute = String.valueOf(Math.max(1, Math.round(km * 2)));
        return map("showMsg", "最快" + minute + "分钟接驾", "highlightWord", minute, "jumpBussId", str(p, "bussId"),
                "minute", minute, "orderMode", "0");
    }

    /** Cancelling is free until the driver has arrived; after that the tip asks to confirm a fee. */
    static Object cancelReminder(int status, boolean arrived) {
        String tip = arrived ? "司机已到达，取消将收取5元取消费" : "";
        return map("status", status, "tipMsg", tip, "ConfirmTipMsg", arrived ? "取消需支付5元" : "确定取消订单吗？",
                "ConfirmDetailMsg", arrived ? "司机已到达上车点，取消订单将收取5元取消费" : "司机接单后频繁取消会影响您的信用");
    }

    private static Object tags() {
        String[][] names = {{"态度恶劣", "绕路"}, {"车内脏乱", "迟到"}, {"驾驶平稳"}, {"准时到达", "车内整洁"}, {"服务热情", "驾驶平稳", "车内整洁"}};
        String[] keys = {"one", "two", "three", "four", "five"};
        Map<String, Object> m = new LinkedHashMap<>();
        long id = 1;
        for (int i = 0; i < keys.length; i++) {
            List<Object> l = new ArrayList<>();
            for (String n : names[i]) {
                l.add(map("id", id++, "name", n));
            }
            m.put(keys[i], l);
        }
        return m;
    }

    private static Object setPos(Map<String, Object> o, Map<String, Object> p) {
        o.put("cusLat", p.get("latitude"));
        o.put("cusLng", p.get("longitude"));
        return map("orderId", o.get("id"));
    }
}
