// Stand-in for the app's own server: charter (half-day and full-day car hire) pricing rules and orders.
package cn.cytevex.stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static cn.cytevex.stub.server.StubServer.map;
import static cn.cytevex.stub.server.StubServer.num;
import static cn.cytevex.stub.server.StubServer.round;
import static cn.cytevex.stub.server.StubServer.str;
import static cn.cytevex.stub.server.WycRoutes.coordinate;

/**
 * The charter endpoints of the server stand-in, registered from StubServer's constructor. Each car
 * type of 网约车 has a half-day (type 0) and a full-day (type 1) rule: included minutes and km and
 * a fixed price; an appointment at night (22:00-06:00) adds 20%. Orders are kept in s.orders with
 * business 5 and move 10 waiting, 20 taken, 30 on the way, 40 arrived, 50 hire, 57 bill sent, 60
 * closed. A taken order waits to be prepaid (paymentStatus 1, then 2), and the bill waits for the
 * customer's confirmation (PayRoutes), which leaves owed only what the hire went past its rule.
 */
final class CharterRoutes {

    static final int TYPE_CHARTER = 5;

    /** bussId, half-day minutes, km, price, full-day minutes, km, price; the 网约车 car types of HomeRoutes. */
    private static final long[][] RULES = {
            {21, 240, 50, 300, 480, 100, 550},
            {22, 240, 50, 420, 480, 100, 780},
    };

    private static final int[] STEPS = {10, 20, 30, 40, 50, 57};

    private final StubServer s;

    CharterRoutes(StubServer s) {
        this.s = s;
        String c = "wyc/chartered/";
        s.routes.put(c + "pricingRule/detail", (p, u) -> map("ruleList", rules(num(p.get("buss_id")))));
        s.routes.put(c + "customer/queryPrice", (p, u) -> map("priceInfo", price(p)));
        s.routes.put(c + "queryPrice", (p, u) -> map("priceInfo", price(p)));
        s.routes.put(c + "customer/createOrder", s.user(this::create));
        s.routes.put(c + "createOrder", s.user(this::create));
        s.routes.put(c + "customer/orderDetail", s.user((p, u) -> detail(order(p, u))));
        s.routes.put(c + "orderDetail", s.user((p, u) -> detail(order(p, u))));
        s.routes.put(c + "customer/pollingOrder", s.user((p, u) -> detail(advance(order(p, u)))));
        s.routes.put(c + "pollingOrder", s.user((p, u) -> detail(advance(order(p, u)))));
        s.routes.put(c + "customer/queryOrder", s.user((p, u) -> map("orders", ordersOf(u))));
        s.routes.put(c + "customer/viewFirstPay", s.user((p, u) -> viewFirstPay(order(p, u))));
        s.routes.put(c + "viewFirstPay", s.user((p, u) -> viewFirstPay(order(p, u))));
        s.routes.put(c + "customer/cancelOrder", s.user((p, u) -> AirportRoutes.cancel(order(p, u), p, 10, 20, 30)));
        s.routes.put(c + "cancelOrder", s.user((p, u) -> AirportRoutes.cancel(order(p, u), p, 10, 20, 30)));
    }

    private static long[] rule(long bussId) throws StubServer.Refused {
        for (long[] r : RULES) {
            if (r[0] == bussId) {
                return r;
            }
        }
        throw new StubServer.Refused(40036, "该车型暂不支持包车服务");
    }

    private static List<Object> rules(long bussId) {
        List<Object> list = new ArrayList<>();
        for (long[] r : RULES) {
            if (r[0] == bussId) {
                list.add(map("type", 0, "baseTime", r[1], "baseMile", r[2], "fixedPrice", (double) r[3]));
                list.add(map("type", 1, "baseTime", r[4], "baseMile", r[5], "fixedPrice", (double) r[6]));
            }
        }
        return list;
    }

    /** The rule's price for the rent type, with the night surcharge when the appointment is at night. */
    private static Map<String, Object> price(Map<String, Object> p) throws StubServer.Refused {
        long[] r = rule(num(p.get("businessId") != null ? p.get("businessId") : p.get("bussId")));
        int rentType = (int) num(p.get("rentType"));
        if (rentType != 0 && rentType != 1) {
            throw new StubServer.Refused(40030, "rentType must be 0 or 1");
        }
        double base = r[rentType == 0 ? 3 : 6];
        double night = 0;
        Object at = p.get("appointTime") != null ? p.get("appointTime") : p.get("appointmentTime");
        if (at != null) {
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTimeInMillis(num(at));
            int hour = c.get(java.util.Calendar.HOUR_OF_DAY);
            night = hour >= 22 || hour < 6 ? StubServer.round(base * 0.2) : 0;
        }
        return map("fixedPrice", String.valueOf(base + night), "startingFee", String.valueOf(base), "nightFee", night,
                "discountPrice", 0.0, "baseTime", r[rentType == 0 ? 1 : 4], "baseMile", r[rentType == 0 ? 2 : 5],
                "distanceExceedPrice", 3.0, "timeExceedPrice", 1.0);
    }

    private Object create(Map<String, Object> p, String u) throws StubServer.Refused {
        if (p.get("startLatitude") == null || p.get("appointmentTime") == null) {
            throw new StubServer.Refused(40030, "start point and time needed");
        }
        Map<String, Object> price = price(p);
        long id = s.ids.incrementAndGet(), now = System.currentTimeMillis();
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", id);
        o.put("orderId", id);
        o.put("business", TYPE_CHARTER);
        o.put("ownerPhone", u);
        o.put("bussId", num(p.get("bussId")));
        o.put("startAddress", p.get("startAddress"));
        o.put("startDetailAddress", p.getOrDefault("startDetailAddress", ""));
        o.put("endAddress", "");
        o.put("startLatitude", coordinate(p.get("startLatitude")));
        o.put("startLongititude", coordinate(p.get("startLongitude")));
        o.put("customerLatitude", coordinate(p.get("customerLatitude")));
        o.put("customerLongititude", coordinate(p.get("customerLongititude")));
        o.put("cityName", p.get("cityName"));
        o.put("recvName", p.get("recvName") == null ? "" : p.get("recvName"));
        o.put("recvPhone", p.get("recvPhone") == null ? u : p.get("recvPhone"));
        o.put("orderType", (int) num(p.get("rentType")));
        o.put("orderAppointedType", TYPE_CHARTER);
        o.put("orderMode", 4);
        o.put("paymentStatus", 0);
        o.put("paymentMode", 0);
        o.put("paymentModeSecond", 0);
        o.put("isCustomerEvaluate", 0);
        o.put("isCustomerViewFirstPay", 0);
        o.put("customerConfirmTimeout", 60);
        double fixed = Double.parseDouble((String) price.get("fixedPrice"));
        o.put("fixedFee", fixed);
        o.put("startingFee", Double.parseDouble((String) price.get("startingFee")));
        o.put("nightFee", price.get("nightFee"));
        o.put("starttingTime", price.get("baseTime"));
        o.put("starttingDistance", ((Number) price.get("baseMile")).doubleValue());
        for (String k : new String[] {"tipsFee", "balanceFee", "discountFee", "thirdPayFee", "extraFee", "distanceExceed",
                "distanceExceedFee", "timeExceed", "timeExceedFee", "extraMileFee", "loadDistance", "loadTime", "bridgeFee",
                "parkingFee", "anyFee", "nonDeductibleCost"}) {
            o.put(k, 0.0);
        }
        o.put("totalFee", fixed);
        o.put("actualFee", fixed);
        o.put("payable", fixed);
        o.put("rating", 0.0);
        o.put("createTime", now);
        o.put("appointTime", num(p.get("appointmentTime")));
        AirportRoutes.setStatus(o, 10);
        s.orders.put(id, o);
        return map("order", o);
    }

    private Map<String, Object> order(Map<String, Object> p, String u) throws StubServer.Refused {
        return AirportRoutes.order(s, p, u, TYPE_CHARTER);
    }

    /** The order with its "cost" section as the charter screens read it. */
    private static Map<String, Object> detail(Map<String, Object> o) {
        Map<String, Object> d = new LinkedHashMap<>(o);
        d.put("cost", map("balanceFee", o.get("balanceFee"), "discountFee", o.get("discountFee"), "thirdPayFee", o.get("thirdPayFee"),
                "totalFee", o.get("totalFee"), "actualFee", o.get("actualFee"), "startingFee", o.get("startingFee"),
                "fixedFee", o.get("fixedFee"), "extraFee", o.get("extraFee")));
        return d;
    }

    /** The hiring driver's side: one step a polling query; the hire ends with the rule's fixed price. */
    private Map<String, Object> advance(Map<String, Object> o) {
        int st = WycRoutes.status(o);
        if (st == 20 && ((Number) o.get("paymentStatus")).intValue() < 2 || st == 57) {
            return o;
        }
        for (int i = 0; i < STEPS.length - 1; i++) {
            if (STEPS[i] != st) {
                continue;
            }
            if (st == 10) {
                Map<String, Object> d = WycRoutes.nearestDriver(s, o.get("startLatitude"), o.get("startLongititude"));
                if (d == null) {
                    return o;
                }
                Map<?, ?> car = (Map<?, ?>) ((List<?>) d.get("carList")).get(0);
                o.put("driverPhone", d.get("phone"));
                o.put("driver", map("id", d.get("id"), "nickName", d.get("name"), "phone", d.get("phone"), "portrait", d.get("portrait"),
                        "rating", d.get("rating"), "chatId", "D" + d.get("id"), "walkerIcon", "", "walkerBusinessIcon", "",
                        "carNumber", car.get("plateNum"), "carType", car.get("carType"), "carBrand", car.get("carBand"),
                        "carColor", car.get("carColour"), "lat", d.get("lat"), "lng", d.get("lng")));
                o.put("acceptTime", System.currentTimeMillis());
                o.put("paymentStatus", 1);
            } else if (st == 40) {
                o.put("startTime", System.currentTimeMillis());
            } else if (st == 50) {
                o.put("endTime", System.currentTimeMillis());
                o.put("payable", round((Double) o.get("extraFee") + (Double) o.get("nonDeductibleCost")));
            }
            AirportRoutes.setStatus(o, STEPS[i + 1]);
            break;
        }
        return o;
    }

    private static Object viewFirstPay(Map<String, Object> o) {
        o.put("isCustomerViewFirstPay", 1);
        return map("orderId", o.get("id"), "isCustomerViewFirstPay", 1);
    }

    private List<Object> ordersOf(String phone) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> o : s.orders.values()) {
            if (phone.equals(o.get("ownerPhone")) && num(o.get("business")) == TYPE_CHARTER && WycRoutes.underWay(o)) {
                list.add(detail(o));
            }
        }
        return list;
    }
}
