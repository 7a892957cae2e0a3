// Stand-in for the app's own server: trips list, activity centre, update check, logs and the app-data tasks.
package cn.cytevex.stub.server;

import cn.cytevex.app.BuildConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static cn.cytevex.stub.server.StubServer.map;
import static cn.cytevex.stub.server.StubServer.num;
import static cn.cytevex.stub.server.StubServer.str;

/** The trips list, activity centre, update check, logs and the app-data tasks endpoints of the server stand-in, registered from StubServer's constructor. */
final class TripRoutes {
    /** A newer version the stand-in offers: its name, e.g. "2.1.0" (its number is its digits, as 2.0.7 is 207). */
    static final String LATEST_VERSION = "cytevex.stub.latestVersion";
    /** The download address of that version. */
    static final String LATEST_APK = "cytevex.stub.latestApk";
    /** The platform's activities: city, title, remark, days since they started. */
    private static final String[][] ACTIONS = {
            {"北京市", "新用户首单立减", "首次叫车立减10元", "20"},
            {"北京市", "周末出行券包", "周末乘车享8折", "3"},
            {"武汉市", "武汉专车8折", "专车出行享8折", "10"},
            {"上海市", "机场接送立减", "接送机立减15元", "5"},
    };
    /** The e-daijia channel code the platform gives this app. */
    private static final String ECAR_FROM = "01050001";
    private static final long DAY = 86400000L;

    private final StubServer s;
    private final long since = System.currentTimeMillis();
    private final List<Map<String, Object>> logs = new ArrayList<>();

    TripRoutes(StubServer s) {
        this.s = s;
        String customer = "customer/cytevex/owner/";
        s.routes.put(customer + "queryOrderList", s.user((p, u) -> page(trips(u), p, "orders")));
        s.routes.put(customer + "deleteOrder", s.user(this::delete));
        s.routes.put(customer + "queryActionCenter", (p, u) -> page(actions(str(p, "city")), p, "actions"));
        s.routes.put("customer/cytevex/app/version/customer/latest", (p, u) -> map("app_version", latest()));
        s.routes.put("loginfo/cytevex/log/addLog", (p, u) -> addLog(p));
        s.routes.put("customer/edaijia/getFromCode", (p, u) -> map("from", ECAR_FROM));
    }

    /** One page of a list: "pageIndex" counts from 0, "pageCount" is how many pages there are. */
    private static Map<String, Object> page(List<Map<String, Object>> all, Map<String, Object> p, String key) {
        int size = Math.max(1, (int) num(p.getOrDefault("pageSize", 20))), from = (int) num(p.get("pageIndex")) * size;
        return map(key, all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())),
                "pageCount", Math.max(1, (all.size() + size - 1) / size));
    }

    /** The user's orders of every business, newest first, as trips list rows. */
    private List<Map<String, Object>> trips(String phone) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : s.orders.values()) {
            if (phone.equals(o.get("ownerPhone"))) {
                // each business under the row of its own: taxi (type 4), airport or train (3, 4) and charter (5) beside rides
                long type = num(o.get("type")), business = num(o.get("business"));
                rows.add(map("orderId", o.get("id"), "orderCode", "W" + o.get("id"),
                        "type", type == 4 ? "taxi" : business == 3 || business == 4 ? "recept" : business == 5 ? "chartered" : "wyc",
                        "typeShow", type == 2 ? "货运" : type == 4 ? "出租车" : business == 3 ? "接送机" : business == 4 ? "高铁接送"
                                : business == 5 ? "包车" : "网约车",
                        "status", o.get("status"), "payment_status", o.get("paymentStatus"), "bookType", o.getOrDefault("bookType", 0),
                        "evaluate_status", o.getOrDefault("evaluateStatus", 0), "createTime", o.get("createTime"),
                        "startCity", o.get("city"), "startAddress", place(o.get("startAddress")), "destCity", o.get("city"),
                        "destAddress", place(o.getOrDefault("destAddress", o.get("endAddress"))), "baseTime", o.get("starttingTime"),
                        "baseMile", o.get("starttingDistance"), "payMoney", o.getOrDefault("payable", 0),
                        "totalMoney", o.getOrDefault("totalCost", o.getOrDefault("totalFee", 0))));
            }
        }
        for (Map<String, Object> o : s.legworkOrders.values()) {
            if (phone.equals(o.get("ownerPhone"))) {
                rows.add(map("orderId", o.get("orderId"), "orderCode", "P" + o.get("orderId"), "type", "paotui", "typeShow", "跑腿",
                        "subType", o.getOrDefault("orderType", 1), "status", o.get("orderStatus"),
                        "payment_status", o.getOrDefault("paymentStatus", 0), "evaluate_status", o.getOrDefault("evaluateStatus", 0),
                        "createTime", o.getOrDefault("createTime", 0), "startCity", o.get("cityName"), "startAddress", address(o, "start"),
                        "destCity", o.get("cityName"), "destAddress", address(o, "end"), "payMoney", o.get("payActualFee"),
                        "totalMoney", o.get("payActualFee"), "penalty", num(o.get("orderStatus")) == -10 ? o.get("payActualFee") : 0,
                        "ptShipperName", o.get("customerName"),
                        "ptShipperPhone", o.get("customerPhone"), "ptReceiverName", o.get("receiverName"), "ptReceiverPhone", o.get("receiverPhone")));
            }
        }
        for (Map<String, Object> t : s.busTickets.values()) {
            if (phone.equals(t.get("phone")) && !t.containsKey("deleted")) {
                rows.add(map("orderId", t.get("id"), "orderCode", "T" + t.get("id"), "type", "bus", "typeShow", "巴士",
                        "payment_status", t.get("paid"), "createTime", t.get("createTime"), "startAddress", t.get("station"),
                        "busLineName", ((Map<?, ?>) t.get("line")).get("name"), "busPlateNum", ((Map<?, ?>) t.get("run")).get("car_plate"),
                        "payMoney", t.get("payable"), "totalMoney", t.get("total_price")));
            }
        }
        for (Map<String, Object> o : s.intercityOrders.values()) {
            if (phone.equals(o.get("ownerPhone"))) {
                rows.add(map("orderId", o.get("id"), "orderCode", o.get("orderCode"), "type", "intercity",
                        "typeShow", (int) o.get("orderFrom") == 6 ? "快递" : "城际拼车", "subType", 1, "status", o.get("ticketStatus"),
                        "payment_status", (int) o.get("ticketStatus") == 10 ? 0 : 1, "evaluate_status", o.get("ratingStatus"),
                        "createTime", o.get("createTime"), "startAddress", o.get("startStationName"),
                        "destAddress", o.get("endStationName"), "payMoney", o.get("actualFee"), "totalMoney", o.get("totalFee")));
            }
        }
        for (Map<String, Object> o : s.sfcOrders.values()) {
            boolean driver = phone.equals(o.get("driverPhone"));
            if (driver || phone.equals(o.get("customerPhone"))) {
                rows.add(map("orderId", o.get("id"), "orderCode", "S" + o.get("id"), "type", "sfc", "typeShow", "顺风车", "identity", driver ? 1 : 2,
                        "status", o.get("orderStatus"), "payment_status", o.containsKey("deduction") ? 1 : 0,
                        "evaluate_status", o.get(driver ? "driverEvaStatus" : "customerEvaStatus"), "createTime", o.get("createtime"),
                        "startCity", o.get("startCityName"), "startAddress", o.get("startAddress"), "destCity", o.get("endCityName"),
                        "destAddress", o.get("endAddress"), "totalMoney", o.get("fixedPrice")));
            }
        }
        rows.sort(Comparator.comparingLong((Map<String, Object> r) -> num(r.get("orderId"))).reversed());
        return rows;
    }

    /** A place the app sent as its name and address joined by "@@": its name, as the app's ParseHelper splits it. */
    private static Object place(Object sent) {
        return sent == null ? null : String.valueOf(sent).split("@@")[0];
    }

    /** An errand's address as the app shows it: the place chosen (sent as side + "District"), then the detail typed to it, often none. */
    private static String address(Map<String, Object> o, String side) {
        return o.getOrDefault(side + "District", "") + "" + o.getOrDefault(side + "Address", "");
    }

    /** Removes one of the user's orders from the list; an order still under way is kept. */
    private Object delete(Map<String, Object> p, String u) throws StubServer.Refused {
        if ("bus".equals(str(p, "type"))) {
            return deleteTicket(num(p.get("id")), u);
        }
        boolean legwork = "paotui".equals(str(p, "type"));
        Map<Long, Map<String, Object>> from = legwork ? s.legworkOrders : s.orders;
        long id = num(p.get("id"));
        Map<String, Object> o = from.get(id);
        if (o == null || !u.equals(o.get("ownerPhone"))) {
            throw new StubServer.Refused(40031, "order not found");
        }
        long status = num(o.get(legwork ? "orderStatus" : "status"));
        if (legwork ? status > 0 && status < 50 : status >= 0 && status <= 6 || status == 53 || status == 57) {
            throw new StubServer.Refused(40032, "order status " + status + " does not allow this");
        }
        from.remove(id);
        return map("id", id);
    }

    /** Takes a paid bus ticket off the user's list; it still counts as sold on its run. */
    private Object deleteTicket(long id, String u) throws StubServer.Refused {
        Map<String, Object> t = s.busTickets.get(id);
        if (t == null || !u.equals(t.get("phone"))) {
            throw new StubServer.Refused(40031, "order not found");
        }
        if ("0".equals(String.valueOf(t.get("paid")))) {
            throw new StubServer.Refused(40032, "order not paid");
        }
        t.put("deleted", true);
        return map("id", id);
    }

    /** The activities of a city, the latest last. */
    private List<Map<String, Object>> actions(String city) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < ACTIONS.length; i++) {
            String[] a = ACTIONS[i];
            if (a[0].equals(city)) {
                String page = s.url() + "cytevex-h5/action/" + (i + 1);
                list.add(map("id", i + 1, "title", a[1], "remark", a[2], "url", page + ".html", "img", page + ".png",
                        "bigImg", page + ".png", "startAt", since - Long.parseLong(a[3]) * DAY, "status", 1, "pop_up", 0));
            }
        }
        list.sort(Comparator.comparingLong(a -> (Long) a.get("startAt")));
        return list;
    }

    /** The latest version: the app's own, unless the settings name a newer one and where to get it. */
    private Map<String, Object> latest() {
        String name = System.getProperty(LATEST_VERSION, BuildConfig.VERSION_NAME);
        String number = name.equals(BuildConfig.VERSION_NAME) ? String.valueOf(BuildConfig.VERSION_CODE) : name.replaceAll("\\D", "");
        return map("appName", "cytevex", "versionName", name, "versionNumber", number, "description", "版本" + name,
                "apkUrl", System.getProperty(LATEST_APK, s.url() + "apk/cytevex-" + name + ".apk"));
    }

    /** Keeps a client log line. */
    private Object addLog(Map<String, Object> p) {
        Map<String, Object> line = map("id", (long) logs.size() + 1, "time", System.currentTimeMillis());
        line.putAll(p);
        logs.add(line);
        System.out.println("StubServer log " + line);
        return map("id", line.get("id"));
    }
}
