// Stand-in for the app's own server: hitch ride: customer, driver and common lines, matching, orders, pay, evaluation.
package cn.cytevex.stub.server;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static cn.cytevex.stub.server.StubServer.map;
import static cn.cytevex.stub.server.StubServer.num;
import static cn.cytevex.stub.server.StubServer.round;
import static cn.cytevex.stub.server.StubServer.str;

/**
 * The hitch ride endpoints of the server stand-in, registered from StubServer's constructor. It keeps
 * the lines users publish (as passenger or as driver) and their common lines, matches a passenger's
 * line to the driver lines going the same way (both ends within MATCH_KM), and runs the orders made
 * from a match: 2 taken, 3 driver at the start (the passenger gets in there), 5 paid, then 6 ended by
 * the driver, 7 by the passenger, 8 by both; -1 a line cancelled. A line shows its side's view of the
 * order: the ride is still on (5) for a side that has not ended it. Where the other party of an order is
 * not acting, a status query of one side does that party's next step once the querying side has
 * seen the current status: a passenger's query finds a driver for a waiting line and brings the
 * driver to the start; a driver's query gets the passenger in and pays from the passenger's balance.
 */
final class SfcRoutes {
    /** Both ends of a passenger's line lie within this many km of a driver line's ends. */
    private static final double MATCH_KM = 5;
    /** A fixed price: 5 to start and 1.2 a km, for each passenger. */
    private static final double START_PRICE = 5, KM_PRICE = 1.2;
    private static final List<Integer> CUSTOMER_DONE = Arrays.asList(7, 8), DRIVER_DONE = Arrays.asList(6, 8);

    private final StubServer s;
    private final Map<Long, Map<String, Object>> customerLines = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> driverLines = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> commonLines = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> orders;

    SfcRoutes(StubServer s) {
        this.s = s;
        this.orders = s.sfcOrders;
        String sfc = "sfc/";
        // lines
        s.routes.put(sfc + "customerLine/calcFixedPrice", (p, u) -> price(p));
        s.routes.put(sfc + "customerLine/save", s.user((p, u) -> map("customerLine", saveLine(customerLines, p, u, true))));
        s.routes.put(sfc + "customerLine/queryAll", s.user((p, u) -> map("list", linesOf(customerLines, u, CUSTOMER_DONE))));
        s.routes.put(sfc + "customerLine/cancel", s.user((p, u) -> cancelLine(customerLines, p, u)));
        s.routes.put(sfc + "driverLine/save", s.user((p, u) -> map("driverLine", saveLine(driverLines, p, u, false))));
        s.routes.put(sfc + "driverLine/queryAll", s.user((p, u) -> map("list", linesOf(driverLines, u, DRIVER_DONE))));
        s.routes.put(sfc + "driverLine/cancel", s.user((p, u) -> cancelLine(driverLines, p, u)));
        s.routes.put(sfc + "commonLine/save", s.user((p, u) -> map("commonLine", commonLine(new LinkedHashMap<>(), p, u))));
        s.routes.put(sfc + "commonLine/update", s.user((p, u) -> map("commonLine", commonLine(own(commonLines, p, "id", u), p, u))));
        s.routes.put(sfc + "commonLine/delete", s.user((p, u) -> map("id", commonLines.remove(num(own(commonLines, p, "id", u).get("id"))).get("id"))));
        s.routes.put(sfc + "commonLine/queryAll", s.user((p, u) -> map("list", commonLinesOf(u, num(p.get("type"))))));
        // matching and orders
        s.routes.put(sfc + "match/getCustomerLine", s.user((p, u) -> map("matchedInfoList", matches(p, u))));
        s.routes.put(sfc + "order/save", s.user((p, u) -> map("sfcSubOrder", view(take(own(customerLines, p, "customerLineId", null), u), u))));
        s.routes.put(sfc + "order/queryByCustomerLineId", s.user(this::byCustomerLine));
        s.routes.put(sfc + "order/queryOrderDetail", s.user((p, u) -> map("sfcSubOrder", view(otherSide(order(p, u), u), u))));
        s.routes.put(sfc + "order/driverStart", s.user((p, u) -> map("updateTime", move(order(p, u), u, false, 3, 2).get("updatetime"))));
        s.routes.put(sfc + "order/customerStart", s.user((p, u) -> map("order", view(getIn(order(p, u), u), u))));
        s.routes.put(sfc + "order/customerEnd", s.user((p, u) -> end(order(p, u), u, true)));
        s.routes.put(sfc + "order/driverEnd", s.user((p, u) -> end(order(p, u), u, false)));
        s.routes.put(sfc + "evaluate/save", s.user(this::evaluate));
        // pay: the balance pays; Alipay and WeChat are signed, and their SDK stand-ins never pay
        s.routes.put(sfc + "order/balancePay", s.user((p, u) -> pay(order(p, u), u)));
        s.routes.put(sfc + "alipay/signOrderInfo", s.user((p, u) -> map("orderInfo", alipayOrder(unpaid(p, u)))));
        s.routes.put(sfc + "wxpay/unifiedorder", s.user((p, u) -> wxOrder(unpaid(p, u))));
        s.routes.put(sfc + "alipay/alipaySyncResult", s.user(this::alipayResult));
        // credit: a score only after an Alipay authorisation, which the stand-in never receives
        s.routes.put(sfc + "ali/zhimascore", s.user((p, u) -> map("zmScore", s.customers.get(u).getOrDefault("zmScore", "-1"))));
    }

    private static double dbl(Map<String, Object> p, String key) {
        return Double.parseDouble(String.valueOf(p.get(key)));
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        return DistanceUtil.getDistance(new LatLng(lat1, lng1), new LatLng(lat2, lng2)) / 1000;
    }

    private static double km(Map<String, Object> a, String ka, Map<String, Object> b, String kb) {
        return km(dbl(a, ka + "Latitude"), dbl(a, ka + "Longtitude"), dbl(b, kb + "Latitude"), dbl(b, kb + "Longtitude"));
    }

    /** The fixed price of a line: the straight distance of its ends priced for its passengers. */
    private static Map<String, Object> price(Map<String, Object> p) throws StubServer.Refused {
        String city = str(p, "cityName");
        if (city == null || city.isEmpty()) {
            throw new StubServer.Refused(40001, "city not served");
        }
        double km = round(km(p, "start", p, "end"));
        long people = Math.max(1, num(p.get("num")));
        return map("fixedPrice", round((START_PRICE + KM_PRICE * km) * people), "distance", km, "cityName", city);
    }

    private Map<String, Object> customer(String phone) {
        return s.customers.get(phone);
    }

    private Map<String, Object> saveLine(Map<Long, Map<String, Object>> lines, Map<String, Object> p, String u, boolean priced)
            throws StubServer.Refused {
        Map<String, Object> line = new LinkedHashMap<>();
        for (String end : new String[] {"start", "end"}) {
            line.put(end + "Address", str(p, end + "Address"));
            line.put(end + "CityName", str(p, end + "CityName"));
            line.put(end + "Latitude", dbl(p, end + "Latitude"));
            line.put(end + "Longtitude", dbl(p, end + "Longtitude"));
        }
        long id = s.ids.incrementAndGet();
        line.put("id", id);
        line.put("time", num(p.get("time")));
        line.put("customerId", customer(u).get("id"));
        line.put("num", num(p.get("num")));
        line.put("remark", str(p, "remark"));
        line.put("status", 10);
        if (priced) {
            Map<String, Object> q = new LinkedHashMap<>(p);
            q.put("cityName", p.get("startCityName"));
            Map<String, Object> price = price(q);
            line.put("fixedPrice", price.get("fixedPrice"));
            line.put("distance", price.get("distance"));
            line.put("totalPrice", round((Double) price.get("fixedPrice") + num(p.get("fee"))));
        }
        line.put("ownerPhone", u);
        lines.put(id, line);
        return line;
    }

    /** A user's lines still in play on their side: waiting, or in an order their side has not ended. */
    private List<Map<String, Object>> linesOf(Map<Long, Map<String, Object>> lines, String u, List<Integer> done) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> line : lines.values()) {
            int status = ((Number) line.get("status")).intValue();
            if (u.equals(line.get("ownerPhone")) && status > 0 && !done.contains(status)) {
                list.add(line);
            }
        }
        return list;
    }

    /** The line or common line the request names by key, when u owns it (any owner when u is null). */
    private static Map<String, Object> own(Map<Long, Map<String, Object>> lines, Map<String, Object> p, String key, String u)
            throws StubServer.Refused {
        Map<String, Object> line = lines.get(num(p.get(key)));
        if (line == null || (u != null && !u.equals(line.get("ownerPhone")))) {
            throw new StubServer.Refused(40031, "line not found");
        }
        return line;
    }

    private Object cancelLine(Map<Long, Map<String, Object>> lines, Map<String, Object> p, String u) throws StubServer.Refused {
        Map<String, Object> line = own(lines, p, "id", u);
        if (((Number) line.get("status")).intValue() != 10) {
            throw new StubServer.Refused(60001, "the line is already taken");
        }
        line.put("status", -1);
        return map("id", line.get("id"), "status", -1);
    }

    private Map<String, Object> commonLine(Map<String, Object> line, Map<String, Object> p, String u) {
        for (String k : new String[] {"type", "name", "time", "startAddress", "startLatitude", "startLongtitude", "startCityName",
                "endAddress", "endLatitude", "endLongtitude", "endCityName"}) {
            line.put(k, k.equals("type") || k.equals("time") ? (Object) num(p.get(k)) : p.get(k));
        }
        line.putIfAbsent("id", s.ids.incrementAndGet());
        line.put("customerId", customer(u).get("id"));
        line.put("ownerPhone", u);
        commonLines.put((Long) line.get("id"), line);
        return line;
    }

    private List<Map<String, Object>> commonLinesOf(String u, long type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> line : commonLines.values()) {
            if (u.equals(line.get("ownerPhone")) && type == num(line.get("type"))) {
                list.add(line);
            }
        }
        return list;
    }

    private static boolean sameWay(Map<String, Object> a, Map<String, Object> b) {
        return km(a, "start", b, "start") <= MATCH_KM && km(a, "end", b, "end") <= MATCH_KM;
    }

    /** A waiting driver line of another user going the same way as the passenger's line. */
    private Map<String, Object> driverLineFor(Map<String, Object> customerLine, String driver) {
        for (Map<String, Object> line : driverLines.values()) {
            if (((Number) line.get("status")).intValue() == 10 && !customerLine.get("ownerPhone").equals(line.get("ownerPhone"))
                    && (driver == null || driver.equals(line.get("ownerPhone"))) && sameWay(customerLine, line)) {
                return line;
            }
        }
        return null;
    }

    /**
     * The waiting passenger lines of other users that go the same way as one of the driver's lines:
     * the waiting driver lines and the driver's common lines (type 1). With a time, only lines leaving
     * within three hours of it. distanceDiff is the km from the request's start to the passenger's.
     * sortType 1 orders by time, 2 by that distance, 3 by price, highest first.
     */
    private List<Map<String, Object>> matches(Map<String, Object> p, String u) {
        List<Map<String, Object>> mine = new ArrayList<>(commonLinesOf(u, 1));
        for (Map<String, Object> line : driverLines.values()) {
            if (u.equals(line.get("ownerPhone")) && ((Number) line.get("status")).intValue() == 10) {
                mine.add(line);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> line : customerLines.values()) {
            boolean timely = p.get("time") == null || Math.abs(num(line.get("time")) - num(p.get("time"))) <= 3 * 3600_000L;
            if (((Number) line.get("status")).intValue() == 10 && !u.equals(line.get("ownerPhone")) && timely
                    && mine.stream().anyMatch(d -> sameWay(line, d))) {
                list.add(map("customerLine", line, "customerVO", vo(line.get("ownerPhone").toString(), true),
                        "distanceDiff", round(km(p, "start", line, "start"))));
            }
        }
        long sort = p.get("sortType") == null ? 1 : num(p.get("sortType"));
        Comparator<Map<String, Object>> by = sort == 2 ? Comparator.comparingDouble(m -> (Double) m.get("distanceDiff"))
                : sort == 3 ? Comparator.comparingDouble(m -> -(Double) line(m).get("fixedPrice"))
                : Comparator.comparingLong(m -> num(line(m).get("time")));
        list.sort(by);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> line(Map<String, Object> match) {
        return (Map<String, Object>) match.get("customerLine");
    }

    /** A party of an order as the other side sees it: the ratings and rides it has in that role. */
    private Map<String, Object> vo(String phone, boolean asCustomer) {
        Map<String, Object> c = customer(phone);
        String role = asCustomer ? "customer" : "driver";
        double sum = 0;
        int rated = 0, rides = 0;
        for (Map<String, Object> o : orders.values()) {
            if (phone.equals(o.get(role + "Phone"))) {
                rides += (asCustomer ? CUSTOMER_DONE : DRIVER_DONE).contains(o.get("orderStatus")) ? 1 : 0;
                Object rating = o.get(asCustomer ? "driver2CustomerRating" : "customer2DriverRating");
                if (rating != null) {
                    sum += (Double) rating;
                    rated++;
                }
            }
        }
        Map<String, Object> vo = map("id", c.get("id"), "nickName", c.getOrDefault("nickName", phone), "realName", c.getOrDefault("name", ""),
                "portrait", c.getOrDefault("portrait", ""), "sex", c.getOrDefault("sex", 0), "rating", rated == 0 ? 0.0 : round(sum / rated),
                "orderCount", rides, "chatId", "C" + c.get("id"), "phone", phone);
        if (!asCustomer) {
            vo.put("carBrand", c.getOrDefault("carBrand", ""));
            vo.put("carNum", c.getOrDefault("carNum", ""));
        }
        return vo;
    }

    /** The driver u takes the passenger's waiting line: an order at status 2, on u's line going that way if any. */
    private Map<String, Object> take(Map<String, Object> customerLine, String u) throws StubServer.Refused {
        if (u.equals(customerLine.get("ownerPhone"))) {
            throw new StubServer.Refused(60002, "a passenger cannot take their own line");
        }
        if (((Number) customerLine.get("status")).intValue() != 10) {
            throw new StubServer.Refused(60001, "the line is already taken");
        }
        Map<String, Object> driverLine = driverLineFor(customerLine, u);
        long id = s.ids.incrementAndGet(), now = System.currentTimeMillis();
        Map<String, Object> o = map("id", id, "orderId", id, "createtime", now, "updatetime", now,
                "fixedPrice", customerLine.get("fixedPrice"), "fee", round((Double) customerLine.get("totalPrice") - (Double) customerLine.get("fixedPrice")),
                "payDiscount", 0.0, "customerId", customerLine.get("customerId"), "driverId", customer(u).get("id"),
                "customerLineId", customerLine.get("id"), "customerPhone", customerLine.get("ownerPhone"), "driverPhone", u,
                "customerEvaStatus", 0, "driverEvaStatus", 0, "startCityName", customerLine.get("startCityName"),
                "startAddress", customerLine.get("startAddress"), "endCityName", customerLine.get("endCityName"), "endAddress", customerLine.get("endAddress"));
        if (driverLine != null) {
            o.put("driverLineId", driverLine.get("id"));
        }
        orders.put(id, o);
        status(o, 2);
        return o;
    }

    /** Sets an order's status and the status of its lines, which show where the order is. */
    private void status(Map<String, Object> o, int status) {
        o.put("orderStatus", status);
        o.put("updatetime", System.currentTimeMillis());
        for (Map<String, Object> line : new Map[] {customerLines.get(num(o.get("customerLineId"))), driverLines.get(num(o.get("driverLineId")))}) {
            if (line != null) {
                line.put("status", line == customerLines.get(num(o.get("customerLineId"))) ? (status == 6 ? 5 : status) : status == 7 ? 5 : status);
                line.put("orderId", o.get("id"));
            }
        }
    }

    /** The order as its party u sees it; what is left to pay comes first from the passenger's balance. */
    private Map<String, Object> view(Map<String, Object> o, String u) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : o.entrySet()) {
            // who is who, what each side saw and the ratings stay with the stand-in; the evaluations follow
            if (!e.getKey().matches(".*(Phone|Rating|Labels|Saw)|customerIn")) {
                v.put(e.getKey(), e.getValue());
            }
        }
        boolean paid = ((Number) o.get("orderStatus")).intValue() >= 5;
        double fixed = (Double) o.get("fixedPrice");
        double deduction = paid ? (Double) o.get("deduction") : Math.min(fixed, (Double) customer(o.get("customerPhone").toString()).get("balance"));
        v.put("deduction", deduction);
        v.put("payThird", round(fixed - deduction));
        v.put("payAccounts", fixed);
        v.put("payActually", paid ? fixed : 0.0);
        v.put("driverVO", vo(o.get("driverPhone").toString(), false));
        v.put("customerVO", vo(o.get("customerPhone").toString(), true));
        v.put("sfcCustomerLine", customerLines.get(num(o.get("customerLineId"))));
        if (o.get("driverLineId") != null) {
            v.put("sfcDriverLine", map("id", o.get("driverLineId")));
        }
        for (String k : new String[] {"customer2Driver", "driver2Customer"}) {
            if (o.get(k + "Rating") != null) {
                v.put(k + "Evaluate", map("rating", o.get(k + "Rating"), "labelIds", o.get(k + "Labels")));
            }
        }
        o.put(side(o, u) + "Saw", o.get("orderStatus"));
        return v;
    }

    private static String side(Map<String, Object> o, String u) {
        return u.equals(o.get("customerPhone")) ? "customer" : "driver";
    }

    private Map<String, Object> order(Map<String, Object> p, String u) throws StubServer.Refused {
        Map<String, Object> o = orders.get(num(p.get("subOrderId") != null ? p.get("subOrderId") : p.get("orderId")));
        if (o == null || !(u.equals(o.get("customerPhone")) || u.equals(o.get("driverPhone")))) {
            throw new StubServer.Refused(40031, "order not found");
        }
        return o;
    }

    /** Moves the order of side u (the passenger when customer) from one status to another. */
    private Map<String, Object> move(Map<String, Object> o, String u, boolean customer, int to, int from) throws StubServer.Refused {
        if (!u.equals(o.get(customer ? "customerPhone" : "driverPhone"))) {
            throw new StubServer.Refused(40031, "order not found");
        }
        if (((Number) o.get("orderStatus")).intValue() != from) {
            throw new StubServer.Refused(40032, "order status " + o.get("orderStatus") + " does not allow this");
        }
        status(o, to);
        // the side that acts knows the status it moved the order to
        o.put(side(o, u) + "Saw", to);
        return o;
    }

    /** The passenger gets in at the start (status 3); the fixed price is then due. */
    private Map<String, Object> getIn(Map<String, Object> o, String u) throws StubServer.Refused {
        move(o, u, true, 3, 3);
        o.put("customerIn", true);
        return o;
    }

    /** Ends the ride on one side: from 5 (paid), or from the other side's end to 8. */
    private Object end(Map<String, Object> o, String u, boolean customer) throws StubServer.Refused {
        int status = ((Number) o.get("orderStatus")).intValue();
        move(o, u, customer, status == (customer ? 6 : 7) ? 8 : customer ? 7 : 6, status == 5 ? 5 : customer ? 6 : 7);
        return map("orderId", o.get("id"), "orderStatus", o.get("orderStatus"));
    }

    /** The passenger polls a waiting line: a driver going the same way takes it. */
    private Object byCustomerLine(Map<String, Object> p, String u) throws StubServer.Refused {
        Map<String, Object> line = own(customerLines, p, "customerLineId", u);
        Map<String, Object> driverLine = ((Number) line.get("status")).intValue() == 10 ? driverLineFor(line, null) : null;
        if (driverLine != null) {
            take(line, driverLine.get("ownerPhone").toString());
        }
        return map("customerLineId", line.get("id"), "orderId", line.getOrDefault("orderId", -1L), "orderStatus", line.get("status"));
    }

    /**
     * What the other party does once the querying side has seen the status: for a passenger the
     * driver reaches the start; for a driver the passenger gets in and pays from the balance.
     */
    private Map<String, Object> otherSide(Map<String, Object> o, String u) throws StubServer.Refused {
        int status = ((Number) o.get("orderStatus")).intValue();
        if (!o.get("orderStatus").equals(o.get(side(o, u) + "Saw"))) {
            return o;
        }
        String customer = o.get("customerPhone").toString();
        if (u.equals(customer) && status == 2) {
            status(o, 3);
        } else if (!u.equals(customer) && status == 3) {
            getIn(o, customer);
            if (payThird(o) == 0) {
                pay(o, customer);
            }
        }
        return o;
    }

    private double payThird(Map<String, Object> o) {
        return round((Double) o.get("fixedPrice") - Math.min((Double) o.get("fixedPrice"),
                (Double) customer(o.get("customerPhone").toString()).get("balance")));
    }

    /** The passenger in the car pays the fixed price from the stored balance; too little is refused. */
    private Object pay(Map<String, Object> o, String u) throws StubServer.Refused {
        Map<String, Object> c = customer(o.get("customerPhone").toString());
        double fixed = (Double) o.get("fixedPrice"), balance = (Double) c.get("balance");
        if (balance < fixed) {
            throw new StubServer.Refused(40033, "balance not enough");
        }
        if (o.get("customerIn") == null) {
            throw new StubServer.Refused(40032, "the passenger is not in the car");
        }
        move(o, u, true, 5, 3);
        s.moveBalance(o.get("customerPhone").toString(), -fixed, 2, "顺风车");
        o.put("deduction", fixed);
        return map("orderId", o.get("id"), "orderStatus", 5);
    }

    private Map<String, Object> unpaid(Map<String, Object> p, String u) throws StubServer.Refused {
        Map<String, Object> o = order(p, u);
        if (((Number) o.get("orderStatus")).intValue() >= 5) {
            throw new StubServer.Refused(40032, "order already paid");
        }
        return o;
    }

    /** The order string the Alipay SDK is handed for what the balance does not cover. */
    private String alipayOrder(Map<String, Object> o) {
        return "out_trade_no=S" + o.get("id") + "&total_amount=" + payThird(o) + "&sign_type=RSA";
    }

    /** A result the Alipay SDK gave the app: the trade it names counts only when that order is paid here. */
    private Object alipayResult(Map<String, Object> p, String u) throws StubServer.Refused {
        Matcher trade = Pattern.compile("out_trade_no=S(\\d+)").matcher(p.get("result") + " " + p.get("responseStr"));
        Map<String, Object> o = trade.find() ? orders.get(Long.parseLong(trade.group(1))) : null;
        if (o == null || !u.equals(o.get("customerPhone")) || !"9000".equals(str(p, "resultStatus"))
                || ((Number) o.get("orderStatus")).intValue() < 5) {
            throw new StubServer.Refused(40034, "trade not paid");
        }
        return map("orderId", o.get("id"), "orderStatus", o.get("orderStatus"));
    }

    /** The prepay order the WeChat SDK is handed for what the balance does not cover. */
    private Map<String, Object> wxOrder(Map<String, Object> o) {
        long now = System.currentTimeMillis() / 1000;
        String prepay = "wx" + o.get("id") + now;
        return map("appid", "wx-app", "partnerid", "partner", "prepayid", prepay, "package", "Sign=WXPay",
                "noncestr", Long.toHexString(now), "timestamp", String.valueOf(now),
                "sign", Integer.toHexString((prepay + payThird(o)).hashCode()));
    }

    /** A party rates the other once their side has ended the ride; type 2 is the passenger rating the driver. */
    private Object evaluate(Map<String, Object> p, String u) throws StubServer.Refused {
        Map<String, Object> o = order(p, u);
        boolean customer = num(p.get("type")) == 2;
        String key = customer ? "customer2Driver" : "driver2Customer";
        if (!u.equals(o.get(customer ? "customerPhone" : "driverPhone"))
                || !(customer ? CUSTOMER_DONE : DRIVER_DONE).contains(((Number) o.get("orderStatus")).intValue())) {
            throw new StubServer.Refused(40032, "order status " + o.get("orderStatus") + " does not allow this");
        }
        if (o.get(key + "Rating") != null) {
            throw new StubServer.Refused(40035, "already evaluated");
        }
        o.put(key + "Rating", Double.parseDouble(String.valueOf(p.get("rating"))));
        o.put(key + "Labels", str(p, "labelIds"));
        o.put(customer ? "customerEvaStatus" : "driverEvaStatus", 1);
        return map("orderId", o.get("id"), "rating", o.get(key + "Rating"));
    }
}
