// Stand-in for the app's own server: intercity carpool and express: lines, schedules, orders, pay.
package cn.cytevex.stub.server;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static cn.cytevex.stub.server.StubServer.map;
import static cn.cytevex.stub.server.StubServer.num;
import static cn.cytevex.stub.server.StubServer.round;
import static cn.cytevex.stub.server.StubServer.str;

/**
 * The intercity carpool and express endpoints of the server stand-in, registered from StubServer's constructor.
 * The platform's stations, lines and timetables are a small data set of its own; orders are kept per user
 * (ticketStatus 10 unpaid, 30 paid, 50 riding, 60 done, -10 cancelled) and the driver's side moves a paid
 * order on at each poll.
 */
final class IntercityRoutes {

    /** Stations: id, name, latitude, longitude, city code (adcode of the city). */
    private static final Object[][] STATIONS = {
            {1, "武汉站", 30.6073, 114.4244, "420100"},
            {2, "汉口站", 30.6179, 114.2554, "420100"},
            {3, "黄石北站", 30.2196, 115.0065, "420200"},
            {4, "鄂州站", 30.3847, 114.8947, "420700"},
    };
    /** Lines: id, start station, end station. */
    private static final int[][] LINES = {{11, 1, 3}, {12, 3, 1}, {13, 2, 4}, {14, 1, 4}};
    /** The fixed timetable of every line, and the seats of each run. */
    private static final String[] DEPARTURES = {"08:00", "10:30", "14:00", "17:30"};
    private static final int SEATS = 7;
    /** Start or destination farther than this from a station is off the line; past 3 km a pickup fee is due. */
    private static final double REACH_KM = 30, FREE_PICKUP_KM = 3;

    private final StubServer s;
    private final Map<String, Map<String, Object>> orders;

    IntercityRoutes(StubServer s) {
        this.s = s;
        this.orders = s.intercityOrders;
        String owner = "api/intercity/owner/", pay = "api/intercity/pay/";
        s.routes.put(owner + "queryIntercityCommonConfig", s.user((p, u) -> config(str(p, "cityCode"))));
        s.routes.put(owner + "queryValidatePassengerConfig", s.user((p, u) -> map("fixed", served(str(p, "cityCode")) ? 1 : 0, "alternate", 0)));
        s.routes.put(owner + "queryLineSchedule", s.user((p, u) -> lines(p, true)));
        s.routes.put(owner + "queryAlternateLine", s.user((p, u) -> lines(p, false)));
        s.routes.put(owner + "calOrderCost", s.user((p, u) -> cost(line((int) num(p.get("lineId"))), (int) num(p.get("passengerNum")),
                Double.parseDouble(String.valueOf(p.getOrDefault("pickupFee", 0))))));
        s.routes.put(owner + "createOrder", s.user(this::createOrder));
        s.routes.put(owner + "queryOrderInfo", s.user((p, u) -> map("order", order(p, u))));
        s.routes.put(owner + "config/cancelOrder", s.user((p, u) -> cancelConfig(order(p, u), u)));
        s.routes.put(owner + "cancelOrder", s.user((p, u) -> cancel(order(p, u), str(p, "reason"), u)));
        s.routes.put(owner + "pollingOrder", s.user((p, u) -> map("order", drive(order(p, u)))));
        s.routes.put(owner + "tag/getTagList", s.user((p, u) -> tags()));
        s.routes.put(owner + "setDriverRating", s.user(this::rate));
        s.routes.put(owner + "express/orderCheck", s.user((p, u) -> checkExpress(p, u)));
        s.routes.put(owner + "express/createOrder", s.user(this::createExpress));
        s.routes.put(pay + "alipay/customerOrderSignInfo", s.user((p, u) -> map("orderInfo", sign(order(p, u)))));
        // The sign here is the hex hash code of the order string and the appid, partnerid and
        // prepayid are fixed or built from the order code, unlike a real WeChat Pay prepay answer,
        // whose values come from WeChat Pay and whose sign is a keyed MD5 or HMAC-SHA256 digest
        // that the WeChat SDK checks.
        s.routes.put(pay + "wxpay/customerOrderSignInfo", s.user((p, u) -> wxSign(order(p, u))));
        s.routes.put(pay + "queryPaymentStatus", s.user((p, u) -> map("status", ((int) order(p, u).get("ticketStatus")) == 10 ? 0 : 1)));
        s.routes.put(pay + "balance/customerPayByBalance", s.user((p, u) -> payByBalance(order(p, u), u)));
    }

    /** Schedule types of a city that has a station: fixed runs and flexible rides. */
    private Object config(String cityCode) throws StubServer.Refused {
        if (!served(cityCode)) {
            throw new StubServer.Refused(40040, "该城市暂未开通城际拼车");
        }
        return map("intercityMenu", List.of(map("alias", "固定班次", "type", 1), map("alias", "灵活班次", "type", 2)));
    }

    private static boolean served(String cityCode) {
        for (Object[] st : STATIONS) {
            if (cityCode != null && cityCode.length() >= 4 && ((String) st[4]).startsWith(cityCode.substring(0, 4))) {
                return true;
            }
        }
        return false;
    }

    /** Lines whose stations are within reach of the start and the destination, with their next runs from the time asked. */
    private Object lines(Map<String, Object> p, boolean fixed) {
        LatLng start = at(p, "startLatitude", "startLongitude"), dest = at(p, "destLatitude", "destLongitude");
        long time = num(p.get("startTime"));
        int seats = (int) num(p.get("passengerNum"));
        boolean charter = num(p.get("charterOrder")) == 1;
        SimpleDateFormat day = new SimpleDateFormat("MM-dd ");
        List<Object> found = new ArrayList<>();
        for (int[] l : LINES) {
            double toStart = km(start, station(l[1])), toDest = km(dest, station(l[2]));
            if (toStart > REACH_KM || toDest > REACH_KM) {
                continue;
            }
            double pickup = round(2 * (Math.max(0, toStart - FREE_PICKUP_KM) + Math.max(0, toDest - FREE_PICKUP_KM)));
            for (int i = 0; i < (fixed ? DEPARTURES.length : 1); i++) {
                Map<String, Object> line = line(l[0]);
                line.put("pickupFee", pickup);
                line.put("start2lineDistance", round(toStart));
                line.put("end2lineDistance", round(toDest));
                if (fixed) {
                    long depart = departure(time, DEPARTURES[i]);
                    int left = SEATS - booked(l[0], depart);
                    if (left < (charter ? SEATS : seats)) {
                        continue;
                    }
                    line.put("scheduleid", l[0] * 100 + i);
                    line.put("scheduleTime", day.format(new Date(depart)) + DEPARTURES[i]);
                    line.put("remainingSeat", left);
                } else {
                    line.put("scheduleTime", new SimpleDateFormat("HH:mm").format(new Date(time + 3600000L)));
                }
                found.add(line);
            }
        }
        Map<String, Object> res = map("lines", found);
        if (found.isEmpty()) {
            res.put("recommondStartStation", nearest(start, REACH_KM));
            res.put("recommondDestStation", nearest(dest, REACH_KM));
        }
        return res;
    }

    private static LatLng at(Map<String, Object> p, String lat, String lng) {
        return new LatLng(Double.parseDouble(String.valueOf(p.get(lat))), Double.parseDouble(String.valueOf(p.get(lng))));
    }

    private static double km(LatLng a, Map<String, Object> station) {
        return DistanceUtil.getDistance(a, new LatLng((double) station.get("latBaidu"), (double) station.get("lngBaidu"))) / 1000;
    }

    /** The nearest station when the point is off every line but not too far from a station; else none. */
    private static Map<String, Object> nearest(LatLng point, double reach) {
        Map<String, Object> best = null;
        for (Object[] st : STATIONS) {
            Map<String, Object> station = station((int) st[0]);
            double d = km(point, station);
            if (d > reach && d <= reach * 3 && (best == null || d < km(point, best))) {
                best = station;
            }
        }
        return best;
    }

    private static Map<String, Object> station(int id) {
        for (Object[] st : STATIONS) {
            if ((int) st[0] == id) {
                return map("stationid", id, "name", st[1], "latBaidu", st[2], "lngBaidu", st[3], "latGaode", st[2],
                        "lngGaode", st[3], "cityCode", st[4]);
            }
        }
        return null;
    }

    /** A line with its stations and its ticket price: 5 yuan plus 0.45 a km between the stations. */
    private static Map<String, Object> line(int id) {
        for (int[] l : LINES) {
            if (l[0] == id) {
                Map<String, Object> a = station(l[1]), b = station(l[2]);
                double price = Math.round(5 + 0.45 * km(new LatLng((double) a.get("latBaidu"), (double) a.get("lngBaidu")), b));
                return map("lineid", id, "lineName", a.get("name") + "—" + b.get("name"), "lineCode", "IC" + id,
                        "price", price, "startStation", a, "destStation", b, "status", 1, "seatStatus", 1);
            }
        }
        return null;
    }

    /** The first run at hhmm from the given time on: that day's, or the next day's when it has left. */
    private static long departure(long time, String hhmm) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm.substring(0, 2)));
        c.set(Calendar.MINUTE, Integer.parseInt(hhmm.substring(3)));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() < time ? c.getTimeInMillis() + 86400000L : c.getTimeInMillis();
    }

    /** Seats held on a run by orders not cancelled. */
    private int booked(int lineId, long depart) {
        int n = 0;
        for (Map<String, Object> o : orders.values()) {
            if (o.get("lineId").equals(lineId) && o.get("departAt").equals(depart) && (int) o.get("ticketStatus") > 0) {
                n += (int) o.get("ticketNum");
            }
        }
        return n;
    }

    private static Map<String, Object> cost(Map<String, Object> line, int passengers, double pickupFee) throws StubServer.Refused {
        if (line == null || passengers < 1) {
            throw new StubServer.Refused(40030, "line or passengers missing");
        }
        double price = (double) line.get("price"), ticketFee = round(price * passengers), total = round(ticketFee + pickupFee);
        return map("price", price, "ticketFee", ticketFee, "pickupFee", pickupFee, "totalFee", total, "discount", 0.0, "actualFee", total);
    }

    private Object createOrder(Map<String, Object> p, String u) throws StubServer.Refused {
        Map<String, Object> line = line((int) num(p.get("lineId")));
        int seats = (int) num(p.get("passengerNum"));
        boolean fixed = num(p.get("scheduleType")) == 1;
        long time = num(p.get("startTime")), depart = time;
        if (fixed && line != null) {
            Object id = p.get("scheduleId");
            int run = id == null ? -1 : (int) (num(id) % 100);
            if (run < 0 || run >= DEPARTURES.length) {
                throw new StubServer.Refused(40041, "班次不存在");
            }
            depart = departure(time, DEPARTURES[run]);
            if (SEATS - booked((int) line.get("lineid"), depart) < seats) {
                throw new StubServer.Refused(40042, "余票不足");
            }
        }
        List<Object> passengers = contacts(u, "api/intercity/owner/queryContactsList", "contacts", str(p, "contactIDs"));
        if (fixed && passengers.isEmpty()) {
            throw new StubServer.Refused(40043, "请添加乘车人");
        }
        if (fixed && passengers.size() != seats && num(p.get("charterOrder")) == 0) {
            throw new StubServer.Refused(40043, "乘车人信息人数有误");
        }
        LatLng start = at(p, "startLatitude", "startLongitude"), dest = at(p, "destLatitude", "destLongitude");
        double pickup = line == null ? 0 : round(2 * (Math.max(0, km(start, (Map<String, Object>) line.get("startStation")) - FREE_PICKUP_KM)
                + Math.max(0, km(dest, (Map<String, Object>) line.get("destStation")) - FREE_PICKUP_KM)));
        Map<String, Object> o = newOrder(u, cost(line, seats, pickup), line, depart, p);
        o.put("ticketNum", seats);
        o.put("charterOrder", (int) num(p.get("charterOrder")));
        o.put("passengerList", passengers);
        return map("orderCode", o.get("orderCode"));
    }

    /** The user's contacts with the given ids, as the contacts endpoint answers them; none when it is not served. */
    private List<Object> contacts(String u, String path, String key, String ids) throws StubServer.Refused {
        List<Object> chosen = new ArrayList<>();
        StubServer.Api api = s.routes.get(path);
        if (api == null || ids == null || ids.isEmpty()) {
            return chosen;
        }
        Object list = ((Map<?, ?>) api.answer(map("customerId", s.customers.get(u).get("id")), u)).get(key);
        for (String id : ids.split(",")) {
            for (Object c : (List<?>) list) {
                if (String.valueOf(num(((Map<?, ?>) c).get("id"))).equals(id.trim())) {
                    chosen.add(c);
                }
            }
        }
        return chosen;
    }

    private Map<String, Object> newOrder(String u, Map<String, Object> cost, Map<String, Object> line, long depart, Map<String, Object> p) {
        long id = s.ids.incrementAndGet();
        Map<String, Object> o = new LinkedHashMap<>(cost);
        o.put("orderCode", "IC" + id);
        o.put("ownerPhone", u);
        o.put("id", id);
        o.put("createTime", System.currentTimeMillis());
        o.put("orderFrom", 1);
        o.put("ticketStatus", 10);
        o.put("scheduleStatus", 10);
        o.put("ratingStatus", 0);
        o.put("ridingCode", String.valueOf(100000 + id % 900000));
        o.put("lineId", line == null ? 0 : line.get("lineid"));
        o.put("lineName", line == null ? "" : line.get("lineName"));
        o.put("departAt", depart);
        o.put("departTime", new SimpleDateFormat("MM-dd HH:mm").format(new Date(depart)));
        o.put("customerPayTimeout", 900L);
        o.put("startStationName", p.getOrDefault("startAddress", line == null ? "" : ((Map<?, ?>) line.get("startStation")).get("name")));
        o.put("endStationName", p.getOrDefault("destAddress", line == null ? "" : ((Map<?, ?>) line.get("destStation")).get("name")));
        for (String k : new String[] {"startLatitude", "startLongitude", "destLatitude", "destLongitude"}) {
            o.put(k, p.getOrDefault(k, 0.0));
        }
        o.put("ticketPrice", cost.get("price"));
        o.put("remark", p.getOrDefault("remark", ""));
        o.put("passengerList", new ArrayList<>());
        o.put("timeNodeList", new ArrayList<>(List.of(now() + " 下单成功")));
        orders.put((String) o.get("orderCode"), o);
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date());
    }

    private Map<String, Object> order(Map<String, Object> p, String u) throws StubServer.Refused {
        Map<String, Object> o = orders.get(str(p, "orderCode"));
        if (o == null || !u.equals(o.get("ownerPhone"))) {
            throw new StubServer.Refused(40031, "order not found");
        }
        return o;
    }

    /** Pays an unpaid order from the stored balance: status 1 paid, 0 paid before, -1 balance too low. */
    private Object payByBalance(Map<String, Object> o, String u) {
        if ((int) o.get("ticketStatus") != 10) {
            return map("status", 0);
        }
        Map<String, Object> c = s.customers.get(u);
        double due = (double) o.get("actualFee"), balance = (Double) c.get("balance");
        if (balance < due) {
            return map("status", -1);
        }
        s.moveBalance(u, -due, 2, "城际拼车");
        o.put("ticketStatus", 30);
        o.put("scheduleStatus", 20);
        ((List<Object>) o.get("timeNodeList")).add(now() + " 余额支付" + due + "元");
        return map("status", 1);
    }

    private static String sign(Map<String, Object> o) throws StubServer.Refused {
        if ((int) o.get("ticketStatus") != 10) {
            throw new StubServer.Refused(40032, "order already paid");
        }
        // The order string carries only the order code, the amount and a sign type, with no app id
        // and no signature value, unlike the signed order string that the Alipay SDK needs before
        // it can start a payment.
        return "out_trade_no=" + o.get("orderCode") + "&total_amount=" + o.get("actualFee") + "&sign_type=RSA";
    }

    private static Object wxSign(Map<String, Object> o) throws StubServer.Refused {
        String sign = sign(o);
        return map("sign", Integer.toHexString(sign.hashCode()), "prepayid", "wx" + o.get("orderCode"), "appid", "wxstub",
                "noncestr", o.get("ridingCode"), "package", "Sign=WXPay", "partnerid", "stub", "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
    }

    /** Three cancels a day; a paid order pays 10 % of its fare for breaking off. */
    private Object cancelConfig(Map<String, Object> o, String u) {
        return map("cancellableTimes", String.valueOf(3 - cancelledToday(u)), "cancelMoney", String.valueOf(penalty(o)),
                "cancelTime", o.get("departTime"));
    }

    private int cancelledToday(String u) {
        String today = now().substring(0, 5);
        int n = 0;
        for (Map<String, Object> o : orders.values()) {
            if (u.equals(o.get("ownerPhone")) && (int) o.get("ticketStatus") == -10 && String.valueOf(o.get("cancelledAt")).startsWith(today)) {
                n++;
            }
        }
        return n;
    }

    private static double penalty(Map<String, Object> o) {
        return (int) o.get("ticketStatus") == 10 ? 0 : round((double) o.get("actualFee") * 0.1);
    }

    /** Cancels an order not yet riding, keeps the reason and gives a paid fare back to the balance less the penalty. */
    private Object cancel(Map<String, Object> o, String reason, String u) throws StubServer.Refused {
        int status = (int) o.get("ticketStatus");
        if (status != 10 && status != 20 && status != 30 || cancelledToday(u) >= 3) {
            throw new StubServer.Refused(40032, "订单当前状态不能取消");
        }
        if (status != 10) {
            s.moveBalance(u, (double) o.get("actualFee") - penalty(o), 6, "城际拼车");
        }
        o.put("ticketStatus", -10);
        o.put("reason", reason == null ? "" : reason);
        o.put("cancelledAt", now());
        ((List<Object>) o.get("timeNodeList")).add(now() + " 已取消 " + o.get("reason"));
        return map("orderCode", o.get("orderCode"), "ticketStatus", -10);
    }

    /** The driver's side: at each poll a paid order gets its driver, sets off, then arrives. */
    private Map<String, Object> drive(Map<String, Object> o) {
        int ticket = (int) o.get("ticketStatus"), schedule = (int) o.get("scheduleStatus");
        if (ticket == 30 && schedule == 20) {
            o.putAll(map("scheduleStatus", 30, "driverName", "王师傅", "driverPhone", "13900001111", "plateNum", "鄂A·C" + o.get("ridingCode").toString().substring(2)));
        } else if (ticket == 30) {
            o.putAll(map("scheduleStatus", 40, "ticketStatus", 50));
            ((List<Object>) o.get("timeNodeList")).add(now() + " 已上车");
        } else if (ticket == 50) {
            o.putAll(map("scheduleStatus", 50, "ticketStatus", 60));
            ((List<Object>) o.get("timeNodeList")).add(now() + " 已到达");
        }
        boolean riding = (int) o.get("ticketStatus") == 50;
        return map("orderCode", o.get("orderCode"), "ticketStatus", o.get("ticketStatus"), "scheduleStatus", o.get("scheduleStatus"),
                "drvLat", riding ? o.get("destLatitude") : 0.0, "drvLng", riding ? o.get("destLongitude") : 0.0,
                "passengerNum", o.get("ticketNum"), "checkedNum", riding ? o.get("ticketNum") : 0, "duration", riding ? 30.0 : -1.0);
    }

    private static Object tags() {
        String[][] names = {{"one", "绕路", "态度差"}, {"two", "迟到", "车内不洁"}, {"three", "一般"}, {"four", "准时", "车内整洁"}, {"five", "服务热情", "驾驶平稳"}};
        Map<String, Object> res = new LinkedHashMap<>();
        long id = 1;
        for (String[] level : names) {
            List<Object> list = new ArrayList<>();
            for (int i = 1; i < level.length; i++) {
                list.add(map("id", id++, "name", level[i]));
            }
            res.put(level[0], list);
        }
        return res;
    }

    /** Rates the driver of a finished trip once. */
    private Object rate(Map<String, Object> p, String u) throws StubServer.Refused {
        Map<String, Object> o = order(p, u);
        if ((int) o.get("ticketStatus") != 60 || (int) o.get("ratingStatus") == 1) {
            throw new StubServer.Refused(40044, "行程结束后才能评价一次");
        }
        double rating = Double.parseDouble(String.valueOf(p.get("rating")));
        if (rating < 1 || rating > 5) {
            throw new StubServer.Refused(40045, "rating out of range");
        }
        o.putAll(map("ratingStatus", 1, "rating", rating, "ratingRemark", str(p, "remark")));
        return map("orderCode", o.get("orderCode"), "rating", rating);
    }

    /** A sender and a recipient of the user's own, not the same one. */
    private Object checkExpress(Map<String, Object> p, String u) throws StubServer.Refused {
        List<Object> both = contacts(u, "api/intercity/owner/express/queryContactsList", "contacts", str(p, "senderContactID") + "," + str(p, "recipientContactID"));
        if (str(p, "senderContactID").equals(str(p, "recipientContactID"))) {
            throw new StubServer.Refused(40046, "发件人和收件人不能相同");
        }
        return map("senderContactID", num(p.get("senderContactID")), "recipientContactID", num(p.get("recipientContactID")), "checked", both.size());
    }

    /** A delivery: 10 yuan plus 2 a kilogram, on the line between the sender's and the recipient's cities. */
    private Object createExpress(Map<String, Object> p, String u) throws StubServer.Refused {
        checkExpress(p, u);
        int weight = (int) num(p.get("weight"));
        if (weight < 1 || str(p, "itemsType") == null) {
            throw new StubServer.Refused(40030, "物品信息不完整");
        }
        List<Object> both = contacts(u, "api/intercity/owner/express/queryContactsList", "contacts", str(p, "senderContactID") + "," + str(p, "recipientContactID"));
        Map<String, Object> from = both.size() == 2 ? (Map<String, Object>) both.get(0) : map(), to = both.size() == 2 ? (Map<String, Object>) both.get(1) : map();
        double fee = 10 + 2 * weight;
        Map<String, Object> q = map("startAddress", from.getOrDefault("address", ""), "destAddress", to.getOrDefault("address", ""),
                "startLatitude", from.getOrDefault("lat", 0.0), "startLongitude", from.getOrDefault("lng", 0.0),
                "destLatitude", to.getOrDefault("lat", 0.0), "destLongitude", to.getOrDefault("lng", 0.0));
        Map<String, Object> o = newOrder(u, map("price", fee, "ticketFee", fee, "pickupFee", 0.0, "totalFee", fee, "discount", 0.0, "actualFee", fee),
                null, num(p.get("startTime")), q);
        o.put("orderFrom", 6);
        o.put("ticketNum", 0);
        o.put("lineName", "车站快递");
        o.put("express", map("itemsType", str(p, "itemsType"), "itemsValue", str(p, "itemsValue"), "weight", String.valueOf(weight)));
        return map("orderCode", o.get("orderCode"));
    }
}
