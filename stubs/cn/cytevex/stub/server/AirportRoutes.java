// Stand-in for the app's own server: airport and train-station pickups and drop-offs, flights.
package cn.cytevex.stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static cn.cytevex.stub.server.StubServer.fare;
import static cn.cytevex.stub.server.StubServer.map;
import static cn.cytevex.stub.server.StubServer.num;
import static cn.cytevex.stub.server.StubServer.round;
import static cn.cytevex.stub.server.StubServer.str;
import static cn.cytevex.stub.server.WycRoutes.coordinate;

/**
 * The airport and train endpoints of the server stand-in, registered from StubServer's
 * constructor. Flights come from the stand-in's own small list; orders are kept in s.orders with
 * business 3 (airport) or 4 (train) and move on their own status scale on each polling query: 10
 * waiting, 20 taken, 30 on the way, 40 arrived, 50 trip, 53 at the end, 57 bill sent, 60 ended. A
 * fixed-price order (bookType 1) waits at 20 to be prepaid (paymentStatus 1, then 2) and ends settled
 * by that (53 to 60, paid 4); a metered one (bookType 0) waits at 57 until the customer confirms the
 * bill (PayRoutes), then is paid (3 to pay, 4 paid).
 */
final class AirportRoutes {

    /** Cities with airport and train service: city, then its business names (接送机, 高铁, 包车). */
    private static final String[][] CITIES = {
            {"北京市", "接送机", "高铁接送", "包车"},
            {"武汉市", "接送机", "高铁接送", "包车"},
    };

    /** The platform's flights: number, from, airport landed at, latitude, longitude, arrival time. */
    private static final String[][] FLIGHTS = {
            {"CA1234", "成都", "北京首都国际机场T3", "40.0799", "116.6031", "10:35"},
            {"MU5101", "上海虹桥", "北京首都国际机场T2", "40.0722", "116.5873", "09:20"},
            {"CZ3101", "广州", "北京大兴国际机场", "39.5098", "116.4105", "14:05"},
            {"MU2501", "上海浦东", "武汉天河国际机场T3", "30.7838", "114.2081", "18:40"},
    };

    private static final int[] STEPS = {10, 20, 30, 40, 50, 53, 57, 60};

    private final StubServer s;

    AirportRoutes(StubServer s) {
        this.s = s;
        String recept = "wyc/recept/customer/";
        // pickups in a city with flights of the list are chosen by flight number (1), elsewhere typed in (2)
        s.routes.put(recept + "queryFlightWay", (p, u) -> map("way", businesses(str(p, "city")).isEmpty() ? 2 : 1));
        s.routes.put(recept + "queryFlightByNumber", s.user((p, u) -> flight(str(p, "flightNumber"), str(p, "flyDate"))));
        s.routes.put(recept + "queryPrice", s.user((p, u) -> map("dataList", prices(p))));
        s.routes.put(recept + "creatOrder", s.user(this::create));
        s.routes.put(recept + "orderDetail", s.user((p, u) -> order(p, u)));
        s.routes.put(recept + "pollingOrder", s.user((p, u) -> advance(order(p, u))));
        s.routes.put(recept + "queryOrder", s.user((p, u) -> map("orders", ordersOf(u))));
        s.routes.put(recept + "cancelOrder", s.user((p, u) -> cancel(order(p, u), p, 10, 20, 30, 40)));
        s.routes.put(recept + "cancelOrderReminder", s.user((p, u) -> WycRoutes.cancelReminder(WycRoutes.status(order(p, u)),
                WycRoutes.status(order(p, u)) == 40)));
        s.routes.put(recept + "residuePayTime", s.user((p, u) -> map("order", map("orderId", order(p, u).get("id"),
                "orderAppointType", order(p, u).get("orderType"), "freePayTime", 30, "residuePayTime", residue(order(p, u), 30)))));
        s.routes.put(recept + "residueWaitingTime", s.user((p, u) -> map("freeTime", residue(order(p, u),
                ((Number) order(p, u).get("waitFreeTime")).intValue()), "waitTimePrice", 0.5)));
    }

    /** The wyc businesses a city has: type 1 airport, 2 train, 3 charter, which give 网约车 its tabs. */
    static List<Object> businesses(String city) {
        List<Object> list = new ArrayList<>();
        for (String[] c : CITIES) {
            if (c[0].equals(city)) {
                for (int i = 1; i < c.length; i++) {
                    list.add(map("type", i, "name", c[i], "city", city));
                }
            }
        }
        return list;
    }

    private static Object flight(String number, String date) throws StubServer.Refused {
        if (number == null || number.trim().isEmpty()) {
            throw new StubServer.Refused(40001, "请输入航班号");
        }
        for (String[] f : FLIGHTS) {
            if (f[0].equalsIgnoreCase(number.trim())) {
                return map("flightNo", f[0], "destTime", date + " " + f[5], "destAirport", f[2], "destLat", f[3], "destLng", f[4],
                        "startCity", f[1]);
            }
        }
        throw new StubServer.Refused(40000, "未查询到航班" + number.trim() + "，请核对航班号");
    }

    /** A fixed price (the fare rounded up, with a 10 yuan pickup fee) and the metered one. */
    private static List<Object> prices(Map<String, Object> p) throws StubServer.Refused {
        Map<String, Object> f = fare(coordinate(p.get("startLongitude")) + "," + coordinate(p.get("startLatitude")) + "|"
                + coordinate(p.get("endLongitude")) + "," + coordinate(p.get("endLatitude")), 0);
        double metered = (Double) f.get("totalCost"), km = (Double) f.get("loadDistance");
        List<Object> list = new ArrayList<>();
        list.add(price(1, Math.ceil(metered) + 10, metered, f));
        list.add(price(2, Math.ceil(metered) + 10, metered, f));
        return list;
    }

    private static Map<String, Object> price(int type, double fixed, double metered, Map<String, Object> f) {
        return map("type", type, "fixedPrice", fixed, "realTimePrice", metered, "discountPrice", 0.0,
                "loadDistance", f.get("loadDistance"), "startingFee", f.get("startCost"), "distanceExceedFee", f.get("distanceCost"),
                "timeExceedFee", f.get("timeFee"), "extraMileFee", 0.0, "nightFee", 0.0, "estimateTime", f.get("timeCost"));
    }

    private Object create(Map<String, Object> p, String u) throws StubServer.Refused {
        int appointType = (int) num(p.get("orderAppointedType"));
        if (appointType < 1 || appointType > 4) {
            throw new StubServer.Refused(40030, "order type must be 1 to 4");
        }
        if (appointType == 1 && (str(p, "flightNo") == null || str(p, "flightNo").isEmpty())) {
            throw new StubServer.Refused(40001, "请输入航班号");
        }
        long id = s.ids.incrementAndGet(), now = System.currentTimeMillis();
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", id);
        o.put("orderCode", (appointType <= 2 ? "A" : "G") + id);
        o.put("business", appointType <= 2 ? 3 : 4);
        o.put("ownerPhone", u);
        o.put("customerPhone", u);
        o.put("customerId", s.customers.get(u).get("id"));
        o.put("deviceKey", p.get("deviceKey"));
        o.put("flightNumber", p.getOrDefault("flightNo", ""));
        o.put("airportName", appointType == 1 ? p.get("startAddress") : appointType == 2 ? p.get("destAddress") : "");
        o.put("startAddress", p.get("startAddress"));
        o.put("endAddress", p.get("destAddress"));
        o.put("startLatitude", coordinate(p.get("startLatitude")));
        o.put("startLongititude", coordinate(p.get("startLongtitude")));
        o.put("endLatitude", coordinate(p.get("destLatitude")));
        o.put("endLongititude", coordinate(p.get("destLongtitude")));
        o.put("customerLatitude", coordinate(p.get("cusLat")));
        o.put("customerLongititude", coordinate(p.get("cusLng")));
        o.put("cityName", p.get("city"));
        o.put("bussId", num(p.get("bussId")));
        o.put("orderType", appointType);
        o.put("orderAppointedType", appointType);
        o.put("orderMode", 0);
        o.put("bookType", (int) num(p.get("priceType")) == 2 ? 0 : 1);
        o.put("valuationType", 1); // itemised: start fee and what is past it, not a minimum fee (2)
        o.put("orderFrom", 1);
        o.put("paymentStatus", 0);
        o.put("paymentMode", 0);
        o.put("totalFee", coordinate(p.get("totalCost")));
        o.put("fixedFee", coordinate(p.get("totalCost")));
        o.put("discountFee", coordinate(p.get("discount")));
        o.put("actualFee", round(coordinate(p.get("totalCost")) - coordinate(p.get("discount"))));
        o.put("payable", o.get("actualFee"));
        o.put("loadDistance", coordinate(p.get("loadDistance")));
        // the fare's parts as the pay screen lists them, from the route between the two points
        Map<String, Object> f = fare(o.get("startLongititude") + "," + o.get("startLatitude") + "|" + o.get("endLongititude") + ","
                + o.get("endLatitude"), 0);
        o.put("startingFee", f.get("startCost"));
        o.put("distanceExceedFee", f.get("distanceCost"));
        o.put("timeExceedFee", f.get("timeFee"));
        o.put("loadTime", f.get("timeCost"));
        for (String k : new String[] {"tipsFee", "balanceFee", "thirdPayFee", "extraMileFee", "nightFee", "waitFee", "supplementFee",
                "bridgeFee", "parkingFee", "anyFee", "nonDeductibleCost", "penalty", "adjustDistance"}) {
            o.put(k, 0.0);
        }
        o.put("waitFreeTime", 30);
        o.put("waitPayTime", 0);
        o.put("recvName", p.getOrDefault("recvName", ""));
        o.put("recvPhone", p.getOrDefault("recvPhone", ""));
        o.put("remark", "");
        o.put("createTime", now);
        o.put("updateTime", now);
        o.put("appointTime", p.get("appointedTime") == null ? now : num(p.get("appointedTime")));
        o.put("handleTime", now);
        o.put("customerConfirmTimeout", 60L);
        setStatus(o, 10);
        s.orders.put(id, o);
        return map("order", o);
    }

    static void setStatus(Map<String, Object> o, int status) {
        long now = System.currentTimeMillis();
        o.put("status", status);
        o.put("orderStatus", status);
    }

    /** Orders of an area are looked up by "id" (its own API) or "orderId" (pay, rating), and belong to one of its businesses. */
    static Map<String, Object> order(StubServer s, Map<String, Object> p, String u, int... businesses) throws StubServer.Refused {
        Map<String, Object> o = s.order(map("orderId", p.get("id") != null ? p.get("id") : p.get("orderId")), u);
        for (int b : businesses) {
            if (((Number) o.get("business")).intValue() == b) {
                return o;
            }
        }
        throw new StubServer.Refused(40031, "order not found");
    }

    private Map<String, Object> order(Map<String, Object> p, String u) throws StubServer.Refused {
        return order(s, p, u, 3, 4);
    }

    /** The driver's side: one step a query, the nearest free driver taking the order. */
    private Map<String, Object> advance(Map<String, Object> o) {
        int st = WycRoutes.status(o);
        boolean fixed = ((Number) o.get("bookType")).intValue() == 1;
        if (st == 20 && fixed && ((Number) o.get("paymentStatus")).intValue() < 2 || st == 57 && !fixed) {
            return o; // the driver sets off once prepaid; the customer confirms a metered bill
        }
        for (int i = 0; i < STEPS.length - 1; i++) {
            if (STEPS[i] == st) {
                if (st == 10) {
                    Map<String, Object> d = WycRoutes.nearestDriver(s, o.get("startLatitude"), o.get("startLongititude"));
                    if (d == null) {
                        return o;
                    }
                    Map<?, ?> car = (Map<?, ?>) ((List<?>) d.get("carList")).get(0);
                    o.put("driverId", d.get("id"));
                    o.put("driverPhone", d.get("phone"));
                    o.put("driver", map("portrait", d.get("portrait"), "nickName", d.get("name"), "carColor", car.get("carColour"),
                            "carNumber", car.get("plateNum"), "carBrand", car.get("carBand"), "carType", car.get("carType"),
                            "rating", d.get("rating"), "sex", 1, "age", 40, "orderCount", "1200", "chatId", "D" + d.get("id")));
                    o.put("lat", d.get("lat"));
                    o.put("lng", d.get("lng"));
                    o.put("acceptTime", System.currentTimeMillis());
                    o.put("paymentStatus", fixed ? 1 : 0);
                } else if (st == 30) {
                    o.put("lat", o.get("startLatitude"));
                    o.put("lng", o.get("startLongititude"));
                    o.put("arrivedTime", System.currentTimeMillis());
                } else if (st == 50) {
                    o.put("lat", o.get("endLatitude"));
                    o.put("lng", o.get("endLongititude"));
                    o.put("endTime", System.currentTimeMillis());
                } else if (st == 40) {
                    o.put("startTime", System.currentTimeMillis());
                } else if (st == 53 && fixed) {
                    o.put("paymentStatus", 4); // prepaid in full: no bill to confirm
                    setStatus(o, 60);
                    break;
                }
                setStatus(o, STEPS[i + 1]);
                break;
            }
        }
        return o;
    }

    private List<Object> ordersOf(String phone) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> o : s.orders.values()) {
            if (phone.equals(o.get("ownerPhone")) && num(o.get("business")) != WycRoutes.TYPE_CAR
                    && o.containsKey("orderCode") && WycRoutes.underWay(o)) {
                list.add(o);
            }
        }
        return list;
    }

    /** Free of charge before the driver arrived (-20 before taken, -25 after); later it is refused. */
    static Object cancel(Map<String, Object> o, Map<String, Object> p, int... allowed) throws StubServer.Refused {
        int st = WycRoutes.status(o);
        if (java.util.Arrays.stream(allowed).noneMatch(a -> a == st)) {
            throw new StubServer.Refused(40032, "order status " + st + " does not allow this");
        }
        o.put("reason", p.get("reason"));
        o.put("remark", p.getOrDefault("remark", ""));
        o.put("cancelTime", System.currentTimeMillis());
        setStatus(o, st == 10 ? -20 : -25);
        return map("id", o.get("id"), "orderStatus", o.get("orderStatus"));
    }

    /** Minutes left of a free period that began when the order last moved. */
    private static int residue(Map<String, Object> o, int minutes) {
        long gone = (System.currentTimeMillis() - ((Number) o.get("updateTime")).longValue()) / 60000;
        return (int) Math.max(0, minutes - gone);
    }
}
