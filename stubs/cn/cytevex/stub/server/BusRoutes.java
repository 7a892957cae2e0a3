// Stand-in for the app's own server: shuttle bus and bus pooling: lines, stations, tickets, running buses, pools.
package cn.cytevex.stub.server;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static cn.cytevex.stub.server.StubServer.map;
import static cn.cytevex.stub.server.StubServer.num;
import static cn.cytevex.stub.server.StubServer.round;
import static cn.cytevex.stub.server.StubServer.str;

/**
 * The shuttle bus and bus pooling endpoints of the server stand-in, registered from StubServer's constructor.
 * The platform's bus lines, stations and timetables are a small data set of its own, the running buses
 * move one station every five minutes; favourite lines, tickets, pools and joins are kept per user.
 */
final class BusRoutes {

    /** Stations: id, name, latitude, longitude. */
    private static final Object[][] STATIONS = {
            {101, "西单", 39.9075, 116.3740}, {102, "天安门东", 39.9080, 116.4013}, {103, "王府井", 39.9087, 116.4105},
            {104, "东单", 39.9081, 116.4177}, {105, "建国门", 39.9086, 116.4349}, {106, "国贸", 39.9087, 116.4590},
            {107, "北京站", 39.9028, 116.4270}, {108, "东直门", 39.9410, 116.4340}, {109, "三元桥", 39.9610, 116.4570},
            {110, "望京", 39.9965, 116.4700}, {111, "中关村", 39.9836, 116.3164}, {112, "魏公村", 39.9576, 116.3225},
            {113, "西直门", 39.9404, 116.3553},
    };
    /** Lines: id, city, name, then its stations in order. */
    private static final Object[][] LINES = {
            {1, "北京市", "快巴1线", 101, 102, 103, 104, 105, 106},
            {2, "北京市", "快巴2线", 107, 108, 109, 110},
            {3, "北京市", "快巴3线", 111, 112, 113, 101},
    };
    private static final String[] DEPARTURES = {"07:00", "07:30", "08:00", "08:30", "17:00", "17:30", "18:00"};
    private static final int BUS_SEATS = 30, BUSES_A_LINE = 2, POOL_SEATS = 19;
    /** A station within this of a point serves it. */
    private static final double WALK_KM = 1.5, POOL_REACH_KM = 5;

    private final StubServer s;
    private final Map<String, Set<Integer>> favourites = new HashMap<>();
    private final Map<Long, Map<String, Object>> tickets;
    private final Map<Long, Map<String, Object>> pools = new LinkedHashMap<>();
    /** Joins of a pool: the pool's id, the user, seats, paid or not. */
    private final Map<Long, Map<String, Object>> joins = new LinkedHashMap<>();

    BusRoutes(StubServer s) {
        this.s = s;
        this.tickets = s.busTickets;
        String bus = "bus/cytevex/owner/bus/", pool = "bus/cytevex/owner/buspool/";
        s.routes.put(bus + "allLines", (p, u) -> page(linesOf(str(p, "city"), null), p));
        s.routes.put(bus + "favoriteLines", s.user((p, u) -> page(linesOf(str(p, "city"), favouritesOf(u)), p)));
        s.routes.put(bus + "line/favorite", s.user((p, u) -> favourite(p, u, true)));
        s.routes.put(bus + "line/cancelFavorite", s.user((p, u) -> favourite(p, u, false)));
        s.routes.put(bus + "getLineInfo", (p, u) -> map("line", line(lineRow((int) num(p.get("line_id"))), true)));
        s.routes.put(bus + "getRunningBus", (p, u) -> map("buses", running(lineRow((int) num(p.get("lineId"))))));
        s.routes.put(bus + "lineLeftTicket", (p, u) -> timetable(lineRow((int) num(p.get("line_id"))), str(p, "date")));
        s.routes.put(bus + "getLinesByStation", (p, u) -> map("lines", linesThrough((int) num(p.get("stationId")))));
        s.routes.put(bus + "recommendLine", (p, u) -> map("lines", recommend(at(p, "lat", "lng"), at(p, "endLat", "endLng"))));
        s.routes.put(bus + "getNearStation", (p, u) -> map("stations", near(at(p, "lat", "lng"))));
        s.routes.put(bus + "queryBusByStation", (p, u) -> map("buses", busesAt((int) num(p.get("stationId")))));
        s.routes.put(bus + "createQRCode", s.user((p, u) -> map("QRCode", ticketFor(u).get("code"))));
        s.routes.put(bus + "ticketDetail", s.user((p, u) -> map("ticket", ticket(p.get("ticket_id"), u))));
        s.routes.put("bus/alipay/signOrderInfo", s.user((p, u) -> map("orderInfo", signTicket(ticket(p.get("orderId"), u)))));
        s.routes.put("bus/wxpay/signOrderInfo", s.user((p, u) -> wxSign(ticket(p.get("orderId"), u))));
        // the Alipay stand-in never pays, so a synced result leaves the ticket unpaid
        s.routes.put("bus/alipay/alipaySyncResult", s.user((p, u) -> map("resultStatus", str(p, "resultStatus"), "paid", false)));
        s.routes.put(pool + "list", (p, u) -> poolList(p));
        s.routes.put(pool + "add", s.user(this::addPool));
        s.routes.put(pool + "byId", (p, u) -> poolView(pool(p.get("busPoolId")), str(p, "phone")));
        s.routes.put(pool + "calTotalCost", s.user((p, u) -> poolCost(pool(p.get("busPoolId")), (int) num(p.get("userNum")), u)));
        s.routes.put(pool + "join", s.user(this::join));
        s.routes.put("bus/cytevex/owner/busPool/getPosByRun", (p, u) -> position(pool(p.get("busPoolId"))));
        seedPools();
    }

    private static LatLng at(Map<String, Object> p, String lat, String lng) throws StubServer.Refused {
        if (p.get(lat) == null || p.get(lng) == null) {
            throw new StubServer.Refused(40030, "position missing");
        }
        return new LatLng(Double.parseDouble(String.valueOf(p.get(lat))), Double.parseDouble(String.valueOf(p.get(lng))));
    }

    private static Object[] stationRow(int id) {
        for (Object[] st : STATIONS) {
            if ((int) st[0] == id) {
                return st;
            }
        }
        return null;
    }

    private static Map<String, Object> station(int id) {
        Object[] st = stationRow(id);
        return map("id", id, "name", st[1], "detail", st[1] + "站，上车请出示乘车码", "lat", String.valueOf(st[2]), "lng", String.valueOf(st[3]));
    }

    private static double km(LatLng a, int station) {
        Object[] st = stationRow(station);
        return DistanceUtil.getDistance(a, new LatLng((double) st[2], (double) st[3])) / 1000;
    }

    private static Object[] lineRow(int id) throws StubServer.Refused {
        for (Object[] l : LINES) {
            if ((int) l[0] == id) {
                return l;
            }
        }
        throw new StubServer.Refused(40050, "线路不存在");
    }

    /** A line with its stations, its price (2 yuan plus 1 a 3 km) and its time end to end at 20 km/h. */
    private Map<String, Object> line(Object[] l, boolean points) {
        List<Object> stations = new ArrayList<>();
        StringBuilder path = new StringBuilder();
        double km = 0;
        for (int i = 3; i < l.length; i++) {
            Object[] st = stationRow((int) l[i]);
            stations.add(station((int) l[i]));
            path.append(st[3]).append(':').append(st[2]).append(',');
            if (i > 3) {
                Object[] prev = stationRow((int) l[i - 1]);
                km += km(new LatLng((double) prev[2], (double) prev[3]), (int) l[i]);
            }
        }
        Map<String, Object> line = map("id", l[0], "name", l[2], "color", "#ff7801", "icon", "", "favorite", 0,
                "start_addr", stationRow((int) l[3])[1], "end_addr", stationRow((int) l[l.length - 1])[1],
                "duration", (int) Math.round(km / 20 * 3600), "price", (double) (2 + Math.round(km / 3)), "stations", stations);
        if (points) {
            line.put("points", path.toString());
        }
        return line;
    }

    private Set<Integer> favouritesOf(String u) {
        return favourites.computeIfAbsent(u, k -> new LinkedHashSet<>());
    }

    /** The city's lines; with a user's favourites, those first and marked. */
    private List<Map<String, Object>> linesOf(String city, Set<Integer> favourite) {
        List<Map<String, Object>> list = new ArrayList<>(), others = new ArrayList<>();
        for (Object[] l : LINES) {
            if (city == null || city.equals(l[1])) {
                Map<String, Object> line = line(l, false);
                boolean fav = favourite != null && favourite.contains((Integer) l[0]);
                line.put("favorite", fav ? 1 : 0);
                (fav ? list : others).add(line);
            }
        }
        list.addAll(others);
        return list;
    }

    private static Object page(List<Map<String, Object>> all, Map<String, Object> p) {
        int size = Math.max(1, (int) num(p.getOrDefault("pageSize", 10))), index = (int) num(p.get("pageIndex"));
        int from = Math.min(all.size(), index * size), to = Math.min(all.size(), from + size);
        return map("lines", new ArrayList<>(all.subList(from, to)), "pageCount", Math.max(1, (all.size() + size - 1) / size));
    }

    private Object favourite(Map<String, Object> p, String u, boolean on) throws StubServer.Refused {
        int id = (int) lineRow((int) num(p.get("line_id")))[0];
        if (on ? !favouritesOf(u).add(id) : !favouritesOf(u).remove(id)) {
            throw new StubServer.Refused(40051, on ? "已收藏该线路" : "未收藏该线路");
        }
        return map("line_id", id, "favorite", on ? 1 : 0);
    }

    /** The date's runs with the seats left on each, and the line's stations. */
    private Object timetable(Object[] l, String date) throws StubServer.Refused {
        if (date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new StubServer.Refused(40030, "date missing");
        }
        List<Object> runs = new ArrayList<>();
        for (String t : DEPARTURES) {
            int sold = 0;
            for (Map<String, Object> ticket : tickets.values()) {
                Map<?, ?> run = (Map<?, ?>) ticket.get("run");
                sold += ((Map<?, ?>) ticket.get("line")).get("id").equals(l[0]) && date.equals(run.get("depart_date")) && t.equals(run.get("depart_time")) ? 1 : 0;
            }
            runs.add(map("depart_time", t, "leftTicket", BUS_SEATS - sold));
        }
        Map<String, Object> line = line(l, false);
        return map("line", line, "detail", runs, "stations", line.get("stations"));
    }

    /** The line's buses: bus k is at station (minutes / 5 + 2k), arrived in the first half of the five minutes, between stations in the second. */
    private List<Object> running(Object[] l) {
        List<Object> buses = new ArrayList<>();
        int stops = l.length - 3;
        long minutes = System.currentTimeMillis() / 60000;
        for (int k = 0; k < BUSES_A_LINE; k++) {
            int at = (int) ((minutes / 5 + 2L * k) % stops);
            Object[] st = stationRow((int) l[3 + at]);
            buses.add(map("run_id", (int) l[0] * 100 + k, "car_plate", "京A·B" + (1000 + (int) l[0] * 10 + k), "left_ticket", BUS_SEATS - 3 * k,
                    "lat", String.valueOf(st[2]), "lng", String.valueOf(st[3]), "station_id", String.valueOf(st[0]),
                    "status", minutes % 5 < 3 ? 2 : 1, "line_id", l[0]));
        }
        return buses;
    }

    private List<Object> linesThrough(int station) {
        List<Object> list = new ArrayList<>();
        for (Object[] l : LINES) {
            for (int i = 3; i < l.length; i++) {
                if ((int) l[i] == station) {
                    list.add(line(l, false));
                }
            }
        }
        return list;
    }

    /** Lines with a station near the start and a later one near the destination, the shortest walk first. */
    private List<Object> recommend(LatLng start, LatLng end) {
        List<Object> list = new ArrayList<>();
        List<Double> walks = new ArrayList<>();
        for (Object[] l : LINES) {
            double best = Double.MAX_VALUE;
            for (int i = 3; i < l.length; i++) {
                for (int j = i + 1; j < l.length; j++) {
                    double a = km(start, (int) l[i]), b = km(end, (int) l[j]);
                    if (a <= WALK_KM && b <= WALK_KM) {
                        best = Math.min(best, a + b);
                    }
                }
            }
            if (best < Double.MAX_VALUE) {
                int at = 0;
                while (at < walks.size() && walks.get(at) <= best) {
                    at++;
                }
                walks.add(at, best);
                list.add(at, line(l, false));
            }
        }
        return list;
    }

    private List<Object> near(LatLng point) {
        List<Object> list = new ArrayList<>();
        for (Object[] st : STATIONS) {
            double d = km(point, (int) st[0]);
            if (d <= WALK_KM) {
                Map<String, Object> station = station((int) st[0]);
                station.put("distance", round(d * 1000));
                list.add(station);
            }
        }
        return list;
    }

    private List<Object> busesAt(int station) {
        List<Object> list = new ArrayList<>();
        for (Object[] l : LINES) {
            for (Object b : running(l)) {
                if (String.valueOf(station).equals(((Map<?, ?>) b).get("station_id"))) {
                    list.add(b);
                }
            }
        }
        return list;
    }

    /**
     * The user's riding code. The bus that scans it issues the ticket: the stand-in, doing the bus's part,
     * puts the ticket on the next run of the user's first favourite line (else the first line), boarded at
     * the station the bus is at; the stored balance pays what it covers, the rest is left to Alipay or WeChat.
     */
    private Map<String, Object> ticketFor(String u) throws StubServer.Refused {
        Set<Integer> fav = favouritesOf(u);
        Object[] l = lineRow(fav.isEmpty() ? (int) LINES[0][0] : fav.iterator().next());
        Map<String, Object> line = line(l, false);
        Calendar c = Calendar.getInstance();
        String hhmm = new SimpleDateFormat("HH:mm").format(c.getTime()), depart = DEPARTURES[0];
        for (String t : DEPARTURES) {
            if (t.compareTo(hhmm) >= 0) {
                depart = t;
                break;
            }
        }
        if (depart.compareTo(hhmm) < 0) {
            c.add(Calendar.DATE, 1);
        }
        String date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        for (Map<String, Object> t : tickets.values()) {
            Map<?, ?> run = (Map<?, ?>) t.get("run");
            // an unpaid ticket, or one already on this run (paid from the balance), is shown again
            if (u.equals(t.get("phone")) && ("0".equals(String.valueOf(t.get("paid")))
                    || ((Map<?, ?>) t.get("line")).get("id").equals(l[0]) && date.equals(run.get("depart_date")) && depart.equals(run.get("depart_time")))) {
                return t;
            }
        }
        long id = s.ids.incrementAndGet();
        double price = (double) line.get("price"), balance = Math.min(price, (Double) s.customers.get(u).get("balance"));
        Map<String, Object> bus = (Map<String, Object>) running(l).get(0);
        Map<String, Object> t = map("id", id, "phone", u, "paid", balance < price ? 0 : 1, "code", "CYTBUS-" + id + "-" + u.substring(7),
                "total_price", price, "newcoupon_balance", 0.0, "balance", balance, "payable", round(price - balance),
                "createTime", System.currentTimeMillis(), "station", stationRow(Integer.parseInt((String) bus.get("station_id")))[1],
                "run", map("driver_name", "李师傅", "depart_date", date,
                        "depart_time", depart, "car_plate", bus.get("car_plate")),
                "line", map("id", l[0], "name", l[2]));
        tickets.put(id, t);
        if (balance > 0) {
            s.moveBalance(u, -balance, 2, "巴士");
        }
        return t;
    }

    private Map<String, Object> ticket(Object id, String u) throws StubServer.Refused {
        Map<String, Object> t = tickets.get(num(id));
        if (t == null || !u.equals(t.get("phone"))) {
            throw new StubServer.Refused(40052, "车票不存在");
        }
        return t;
    }

    private static String signTicket(Map<String, Object> t) throws StubServer.Refused {
        if (!"0".equals(String.valueOf(t.get("paid")))) {
            throw new StubServer.Refused(40032, "车票已支付");
        }
        // The string names RSA as its sign type but carries no sign field, unlike an Alipay order
        // string, which the Alipay SDK expects to end with a signature over its fields.
        return "out_trade_no=T" + t.get("id") + "&total_amount=" + t.get("payable") + "&sign_type=RSA";
    }

    private static Object wxSign(Map<String, Object> t) throws StubServer.Refused {
        String sign = signTicket(t);
        // The sign is only the hex hash code of the order string, and appid and partnerid are
        // fixed, unlike WeChat Pay, whose sign is a keyed MD5 or HMAC-SHA256 digest of the sorted
        // fields.
        return map("sign", Integer.toHexString(sign.hashCode()), "prepayid", "wxT" + t.get("id"), "appid", "wxstub", "noncestr", t.get("code"),
                "package", "Sign=WXPay", "partnerid", "stub", "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
    }

    /**
     * Pools other riders of the platform have released, so that a new user finds one to join; in the cities
     * where the app offers pooling (its bus-city list: 武汉, 黄石, 鄂州, 孝感, 黄冈).
     */
    private void seedPools() {
        long tomorrow = System.currentTimeMillis() + 86400000L;
        Object[][] seed = {{"武汉市", "光谷广场", 30.5053, 114.3988, "武汉市", "汉口站", 30.6180, 114.2510, 3},
                {"武汉市", "武汉站", 30.6073, 114.4244, "黄石市", "黄石北站", 30.2307, 114.9790, 5}};
        for (Object[] r : seed) {
            Map<String, Object> pool = newPool("13900000000", (String) r[0], (String) r[1], (double) r[2], (double) r[3],
                    (String) r[4], (String) r[5], (double) r[6], (double) r[7], tomorrow, (int) r[8], "");
            pool.put("status", 20);
            pool.put("userName", "拼友");
        }
    }

    /** Per seat: 10 yuan plus 1.2 a km between the start and the destination. */
    private Map<String, Object> newPool(String u, String city, String start, double lat, double lng, String destCity, String dest,
                                        double dlat, double dlng, long time, int seats, String remark) {
        long id = s.ids.incrementAndGet();
        double km = DistanceUtil.getDistance(new LatLng(lat, lng), new LatLng(dlat, dlng)) / 1000;
        Map<String, Object> pool = map("id", id, "type", 1, "status", 10, "bussName", "小巴拼车", "seatNum", POOL_SEATS, "joinNum", seats,
                "userNum", seats, "startTime", time, "startCity", city, "startAddress", start, "startRemark", remark,
                "startLat", lat, "startLng", lng, "destCity", destCity, "destAddress", dest, "destRemark", "", "destLat", dlat, "destLng", dlng,
                "totalCost", round(10 + 1.2 * km), "discount", 0.0, "driverName", "", "driverPhone", "", "plateNum", "",
                "userName", s.customers.containsKey(u) ? String.valueOf(s.customers.get(u).getOrDefault("name", "")) : "", "userPortrait", "", "owner", u);
        pools.put(id, pool);
        return pool;
    }

    /** Open pools from the city, near the start and destination asked when those are given, on the day asked. */
    private Object poolList(Map<String, Object> p) {
        List<Object> list = new ArrayList<>();
        long day = num(p.get("startTime"));
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        for (Map<String, Object> pool : pools.values()) {
            int status = (int) pool.get("status");
            boolean near = (p.get("startLat") == null || DistanceUtil.getDistance(new LatLng(num100(p.get("startLat")), num100(p.get("startLng"))),
                    new LatLng((double) pool.get("startLat"), (double) pool.get("startLng"))) / 1000 <= POOL_REACH_KM)
                    && (p.get("destLat") == null || DistanceUtil.getDistance(new LatLng(num100(p.get("destLat")), num100(p.get("destLng"))),
                    new LatLng((double) pool.get("destLat"), (double) pool.get("destLng"))) / 1000 <= POOL_REACH_KM);
            if ((status == 10 || status == 20) && near && (str(p, "startCity") == null || str(p, "startCity").equals(pool.get("startCity")))
                    && (day == 0 || f.format(new Date(day)).equals(f.format(new Date((long) pool.get("startTime")))))) {
                list.add(poolView(pool, null));
            }
        }
        int size = Math.max(1, (int) num(p.getOrDefault("pageSize", 30))), index = (int) num(p.get("pageIndex"));
        int from = Math.min(list.size(), index * size), to = Math.min(list.size(), from + size);
        return map("busPoolList", new ArrayList<>(list.subList(from, to)), "pageCount", Math.max(1, (list.size() + size - 1) / size));
    }

    private static double num100(Object v) {
        return Double.parseDouble(String.valueOf(v));
    }

    private Map<String, Object> pool(Object id) throws StubServer.Refused {
        Map<String, Object> pool = pools.get(num(id));
        if (pool == null) {
            throw new StubServer.Refused(40053, "拼车不存在");
        }
        return pool;
    }

    /** A pool as riders see it; for a rider given by phone, with the seats that rider holds. */
    private Map<String, Object> poolView(Map<String, Object> pool, String phone) {
        Map<String, Object> v = new LinkedHashMap<>(pool);
        v.remove("owner");
        if (phone != null) {
            v.put("userNum", joined(pool, phone));
        }
        return v;
    }

    /** Seats a rider has asked for in a pool, released or joined. */
    private int joined(Map<String, Object> pool, String phone) {
        int n = 0;
        for (Map<String, Object> j : joins.values()) {
            if (j.get("busPoolId").equals(pool.get("id")) && phone.equals(j.get("phone"))) {
                n += (int) j.get("userNum");
            }
        }
        return n;
    }

    /** The fare of seats, less what the stored balance covers. */
    private Object poolCost(Map<String, Object> pool, int seats, String u) throws StubServer.Refused {
        if (seats < 1 || seats > POOL_SEATS - (int) pool.get("joinNum")) {
            throw new StubServer.Refused(40054, "剩余座位不足");
        }
        double total = round((double) pool.get("totalCost") * seats), deduction = Math.min(total, (Double) s.customers.get(u).get("balance"));
        return map("total", total, "discount", 0.0, "deduction", round(deduction), "payable", round(total - deduction));
    }

    /** Pays seats from the balance when it covers them (payType balance), else leaves them to Alipay or WeChat, unpaid. */
    private Map<String, Object> pay(Map<String, Object> pool, int seats, String payType, String u) throws StubServer.Refused {
        Map<String, Object> cost = (Map<String, Object>) poolCost(pool, seats, u);
        boolean balance = "balance".equals(payType);
        if (balance && (double) cost.get("payable") > 0) {
            throw new StubServer.Refused(40033, "余额不足");
        }
        if (!balance && !"alipay".equals(payType) && !"wxpay".equals(payType)) {
            throw new StubServer.Refused(40030, "payType missing");
        }
        long id = s.ids.incrementAndGet();
        joins.put(id, map("id", id, "busPoolId", pool.get("id"), "phone", u, "userNum", seats, "paid", balance));
        if (balance) {
            s.moveBalance(u, -(double) cost.get("total"), 2, "小巴");
            pool.put("status", 25);
            pool.putAll(map("driverName", "赵师傅", "driverPhone", "13900002222", "plateNum", "鄂A·P" + (1000 + id % 9000)));
        }
        return map("payType", payType, "payable", String.valueOf(balance ? cost.get("total") : cost.get("payable")),
                "busPoolOrderId", id, "busPoolId", pool.get("id"));
    }

    private Object addPool(Map<String, Object> p, String u) throws StubServer.Refused {
        int seats = (int) num(p.get("userNum"));
        if (seats < 1 || seats > POOL_SEATS || str(p, "startAddress") == null || str(p, "destAddress") == null) {
            throw new StubServer.Refused(40030, "拼车信息不完整");
        }
        Map<String, Object> pool = newPool(u, str(p, "startCity"), str(p, "startAddress"), num100(p.get("startLat")), num100(p.get("startLng")),
                str(p, "destCity"), str(p, "destAddress"), num100(p.get("destLat")), num100(p.get("destLng")), num(p.get("startTime")), 0,
                String.valueOf(p.getOrDefault("startRemark", "")));
        Map<String, Object> paid = pay(pool, seats, str(p, "payType"), u);
        pool.putAll(map("joinNum", seats, "userNum", seats));
        return paid;
    }

    private Object join(Map<String, Object> p, String u) throws StubServer.Refused {
        Map<String, Object> pool = pool(p.get("busPoolId"));
        int seats = (int) num(p.get("userNum"));
        Map<String, Object> paid = pay(pool, seats, str(p, "payType"), u);
        if ("balance".equals(str(p, "payType"))) {
            pool.put("joinNum", (int) pool.get("joinNum") + seats);
        }
        return paid;
    }

    /** Where the pool's bus is: known once the trip has set off. */
    private Object position(Map<String, Object> pool) throws StubServer.Refused {
        if ((int) pool.get("status") != 30) {
            throw new StubServer.Refused(40055, "车辆未发车");
        }
        return map("lat", String.valueOf(pool.get("startLat")), "lng", String.valueOf(pool.get("startLng")));
    }
}
