// Stand-in for the app's own server: bus rent, overseas car, e-bikes, bikes and the other small businesses.
package cn.cytevex.stub.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static cn.cytevex.stub.server.StubServer.map;
import static cn.cytevex.stub.server.StubServer.num;
import static cn.cytevex.stub.server.StubServer.round;
import static cn.cytevex.stub.server.StubServer.str;

/**
 * The bus rent, overseas car, e-bikes, bikes and the other small businesses endpoints of the server
 * stand-in, registered from StubServer's constructor: bus rent quotes and orders, wallet payment of
 * overseas bills from the stored balance, the e-bike partner's sign and token, the sell box's status
 * and a rented bike's reported position.
 */
final class OtherRoutes {

    /** Bus rent prices by car type (bussId of the 包车 menu): name, start price a half day, km included a half day, price a km beyond. */
    private static final String[][] RENT_PRICES = {
            {"51", "大巴", "800", "50", "8"},
            {"52", "中巴", "500", "50", "6"},
    };
    /** How many half days each duration of the app's list (半天, 一天, 两天) counts for. */
    private static final int[] HALF_DAYS = {1, 2, 4};

    private final StubServer s;
    /** Each user's bus rent orders. */
    private final Map<String, List<Map<String, Object>>> rents = new HashMap<>();
    /** Overseas bills paid from the wallet, by bill id. */
    private final Map<String, Map<String, Object>> overseasPaid = new HashMap<>();
    /** Sell box activities, by id: how far the box has got. */
    private final Map<String, Integer> sells = new HashMap<>();
    /** Where each bike last reported itself, by device id. */
    private final Map<String, Map<String, Object>> bikes = new HashMap<>();

    OtherRoutes(StubServer s) {
        this.s = s;
        String bus = "bus/cytevex/owner/";
        s.routes.put(bus + "getRentTip", (p, u) -> map("tip", tip()));
        s.routes.put(bus + "v2/calRentBusCost", (p, u) -> cost(p));
        s.routes.put(bus + "addRentBus", s.user(this::rent));
        s.routes.put("customer/payment/overSeaCharge", s.user(this::overseasPay));
        s.routes.put("ebike/ebike/getMgSign", s.user((p, u) -> map("mg-sign", sign(StubServer.phone(map("phone", str(p, "tel")))))));
        // the e-bike partner's token call
        s.routes.put("cloud/BMKP/account/token", (p, u) -> token(p));
        s.routes.put("newsell/queryStatusByActivityId", s.user((p, u) -> sell(p)));
        s.routes.put("bike/nocklock/receiveLocation", s.user(this::bikeAt));
    }

    /** The rules of each car type, as the 包车 tab shows them. */
    private static String tip() {
        StringBuilder tip = new StringBuilder("包车说明：");
        for (String[] c : RENT_PRICES) {
            tip.append(c[1]).append("半天").append(c[2]).append("元含").append(c[3]).append("公里，超出每公里").append(c[4]).append("元；");
        }
        return tip.append("往返按两倍里程计").toString();
    }

    private static String[] carType(Object bussId) throws StubServer.Refused {
        for (String[] c : RENT_PRICES) {
            if (c[0].equals(String.valueOf(num(bussId)))) {
                return c;
            }
        }
        throw new StubServer.Refused(40040, "该车型暂不提供包车");
    }

    /** The quote of a rent: the start price for the duration, and the km beyond those included, both ways for a round trip. */
    private static Map<String, Object> cost(Map<String, Object> p) throws StubServer.Refused {
        String[] car = carType(p.get("bussId"));
        int timeType = (int) num(p.get("timeType"));
        if (timeType < 1 || timeType > HALF_DAYS.length) {
            throw new StubServer.Refused(40030, "请选择用车时长");
        }
        double km = round(((Number) StubServer.fare(str(p, "points"), 0).get("loadDistance")).doubleValue() * (num(p.get("isRound")) == 1 ? 2 : 1));
        int halfDays = HALF_DAYS[timeType - 1];
        double start = Double.parseDouble(car[2]) * halfDays;
        double distanceCost = round(Math.max(0, km - Double.parseDouble(car[3]) * halfDays) * Double.parseDouble(car[4]));
        return map("bussId", num(p.get("bussId")), "carType", car[1], "loadDistance", km, "startCost", start,
                "distanceCost", distanceCost, "totalCost", round(start + distanceCost));
    }

    /** A rent order, priced again by the stand-in; the operator calls the customer to confirm it. */
    private Object rent(Map<String, Object> p, String u) throws StubServer.Refused {
        if (num(p.get("appointedTime")) < System.currentTimeMillis()) {
            throw new StubServer.Refused(40030, "请检查出发时间");
        }
        Map<String, Object> quote = cost(map("bussId", p.get("bussId"), "timeType", p.get("timeType"), "isRound", p.get("isRound"),
                "points", p.get("startLongtitude") + "," + p.get("startLatitude") + "|" + p.get("destLongtitude") + "," + p.get("destLatitude")));
        long id = s.ids.incrementAndGet();
        Map<String, Object> o = new HashMap<>(p);
        o.putAll(quote);
        o.put("id", id);
        o.put("ownerPhone", u);
        o.put("status", 0);
        rents.computeIfAbsent(u, k -> new ArrayList<>()).add(o);
        return map("orderId", id, "title", "包车订单已提交", "tip", "订单号" + id + "：" + p.get("startAddress") + " → " + p.get("destAddress")
                + "，" + quote.get("carType") + "，预估" + quote.get("totalCost") + "元，客服稍后致电确认");
    }

    /** Pays an overseas bill from the stored balance, once. */
    private Object overseasPay(Map<String, Object> p, String u) throws StubServer.Refused {
        String bill = str(p, "bill_id");
        double fee = Double.parseDouble(String.valueOf(p.get("fee")));
        if (bill == null || bill.isEmpty() || fee <= 0) {
            throw new StubServer.Refused(40030, "bill missing");
        }
        if (overseasPaid.containsKey(bill)) {
            throw new StubServer.Refused(40032, "order already paid");
        }
        Map<String, Object> c = s.customers.get(u);
        double balance = (Double) c.get("balance");
        if (balance < fee) {
            throw new StubServer.Refused(40033, "余额不足");
        }
        s.moveBalance(u, -fee, 2, "海外用车");
        Map<String, Object> paid = map("bill_id", bill, "fee", fee, "type", str(p, "type"), "balance", c.get("balance"));
        overseasPaid.put(bill, paid);
        return paid;
    }

    private static String sign(String phone) {
        return Integer.toHexString(("mango:" + phone).hashCode());
    }

    /** The e-bike partner's token for a phone, a JWT naming it. */
    private static Object token(Map<String, Object> p) throws StubServer.Refused {
        String phone = StubServer.phone(map("phone", str(p, "tel")));
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String body = "{\"tel\":\"" + phone + "\",\"exp\":" + (System.currentTimeMillis() / 1000 + 86400) + "}";
        StubServer.Raw raw = new StubServer.Raw();
        raw.put("jwt", b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(body.getBytes(StandardCharsets.UTF_8)) + "." + sign(phone));
        return raw;
    }

    /** A sell box's progress, one step a query: door open (0), taken (1), weighed (2), settled (3). */
    private Object sell(Map<String, Object> p) throws StubServer.Refused {
        String id = str(p, "activityId");
        if (id == null || id.isEmpty()) {
            throw new StubServer.Refused(40030, "activity missing");
        }
        int status = sells.containsKey(id) ? Math.min(3, sells.get(id) + 1) : 0;
        sells.put(id, status);
        return map("activityId", id, "status", status);
    }

    private Object bikeAt(Map<String, Object> p, String u) throws StubServer.Refused {
        if (str(p, "deviceid") == null || p.get("lat") == null || p.get("lng") == null) {
            throw new StubServer.Refused(40030, "device or position missing");
        }
        Map<String, Object> at = map("deviceid", str(p, "deviceid"), "lat", Double.parseDouble(str(p, "lat")),
                "lng", Double.parseDouble(str(p, "lng")), "time", str(p, "time"), "phone", u);
        bikes.put(str(p, "deviceid"), at);
        return at;
    }
}
