// Stand-in for the app's own server: pay modes of a business, balance pay, signing for Alipay, WeChat, YWT and CCB.
package cn.cytevex.stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static cn.cytevex.stub.server.StubServer.map;
import static cn.cytevex.stub.server.StubServer.num;
import static cn.cytevex.stub.server.StubServer.round;
import static cn.cytevex.stub.server.StubServer.str;

/**
 * The pay endpoints of the server stand-in, registered from StubServer's constructor. Balance pay
 * takes the payable from the customer's stored balance. The third parties' signing is answered;
 * their payments go through their SDK stand-ins, which never pay, so their orders stay unpaid.
 */
final class PayRoutes {

    /** The pay modes of each business and order mode, in the order the app lists them (BasePayActivity.getPayMode). */
    private static final String[][] PAY_MODES = {
            {"网约车", "0", "balance", "alipay", "weixin", "ywt", "ccbpay"},
            {"网约车", "1", "balance", "alipay", "weixin", "ywt", "ccbpay"},
            {"网约车", "2", "balance", "alipay", "weixin", "ccbpay"},
            {"网约车", "3", "balance", "alipay", "weixin", "ccbpay"},
            {"网约车", "4", "balance", "alipay", "weixin", "ccbpay"},
            {"出租车", "0", "balance", "alipay", "weixin"},
            {"城际拼车", "0", "balance", "alipay", "weixin"},
    };

    private final StubServer s;
    /** Trades handed to YWT and CCB, by out-trade number: the order they pay. */
    private final Map<String, Long> trades = new HashMap<>();

    PayRoutes(StubServer s) {
        this.s = s;
        String customer = "customer/";
        s.routes.put(customer + "cytevex/owner/queryWycBusiness", (p, u) -> map("list", AirportRoutes.businesses(str(p, "city"))));
        s.routes.put(customer + "cytevex/owner/getPaymodeByBusiness", (p, u) -> map("payList", payList()));
        s.routes.put("wyc/cytevex/owner/payByBalance", s.user((p, u) -> payByBalance(s.order(p, u), p, u)));
        s.routes.put("wyc/recept/owner/payByBalance", s.user((p, u) -> payOwed(s.order(p, u), u)));
        s.routes.put("wyc/chartered/owner/payByBalance", s.user((p, u) -> payOwed(s.order(p, u), u)));
        for (String area : new String[] {"wyc/", "wyc/recept/", "wyc/chartered/"}) {
            s.routes.put(area + "alipay/signOrderInfo", s.user((p, u) -> map("orderInfo", alipayOrder(s.order(p, u)))));
            s.routes.put(area + "wxpay/signOrderInfo", s.user((p, u) -> wxOrder(s.order(p, u))));
            // what the Alipay SDK stand-in reported comes back as the order's pay state: unpaid
            s.routes.put(area + "alipay/alipaySyncResult", s.user((p, u) -> map("resultStatus", str(p, "resultStatus"), "paymentStatus", 0)));
        }
        s.routes.put("wyc/alipay/fund/freeze", s.user((p, u) -> map("orderInfo", alipayOrder(s.order(p, u)), "freeze", false)));
        // without a signed Alipay deduction agreement nothing is paid automatically
        s.routes.put("wyc/alipay/autopay", s.user((p, u) -> map("autopay", false, "paymentStatus", s.order(p, u).get("paymentStatus"))));
        s.routes.put(customer + "sign/query/local", s.user((p, u) -> map("result", map("signed", false, "phone", u))));
        s.routes.put(customer + "recharge/giftback", s.user((p, u) -> map("giftPack", str(p, "city") == null ? ""
                : str(p, "city") + "充值100元送10元")));
        s.routes.put(customer + "cytevex/owner/queryPaymentStatus", s.user((p, u) -> map("paymentStatus", s.order(p, u).get("paymentStatus"))));
        s.routes.put("wyc/cytevex/owner/confirmBill", s.user((p, u) -> map("order", confirm(s.order(p, u)))));
        s.routes.put("wyc/chartered/customer/confirmBill", s.user((p, u) -> map("order", confirm(s.order(p, u)))));
        s.routes.put("wyc/cytevex/owner/checkReward", s.user((p, u) -> map("payment", null, "orderId", s.order(p, u).get("id"))));
        s.routes.put("wyc/cytevex/owner/confirmReward", s.user((p, u) -> map("orderId", s.order(p, u).get("id"))));
        s.routes.put("wyc/cytevex/owner/giveUpReward", s.user((p, u) -> map("orderId", s.order(p, u).get("id"))));
        s.routes.put(customer + "yiwangtong/userPay", s.user((p, u) -> ywtPay(s.order(p, u), p)));
        s.routes.put(customer + "yiwangtong/queryOrderStatus", s.user((p, u) -> map("payStatus", tradeOrder(p, u).get("paymentStatus"))));
        s.routes.put(customer + "ccbpay/orderRequest", s.user((p, u) -> ccbOrder(s.order(p, u), p)));
        // the bank's notification is believed only when its own records say paid: the stand-in's never do
        s.routes.put(customer + "ccbpay/payNotify", s.user((p, u) -> map("payStatus", tradeOrder(p, u).get("paymentStatus"))));
    }

    private static List<Object> payList() {
        List<Object> list = new ArrayList<>();
        long id = 1;
        for (String[] b : PAY_MODES) {
            List<Object> modes = new ArrayList<>();
            for (int i = 2; i < b.length; i++) {
                modes.add(map("seq", i - 1, "payAlias", b[i]));
            }
            list.add(map("id", id++, "name", b[0], "orderMode", Integer.parseInt(b[1]), "paymodeList", modes));
        }
        return list;
    }

    /**
     * Pays the order's payable from the customer's balance: status 1 paid; with too little balance
     * nothing moves and status 2 asks the app to open its recharge dialog.
     */
    private Object payByBalance(Map<String, Object> o, Map<String, Object> p, String u) throws StubServer.Refused {
        Map<String, Object> c = s.customers.get(u);
        double due = WycRoutes.coordinate(o.get("payable"));
        double balance = (Double) c.get("balance");
        if (balance < due) {
            return map("status", 2, "balance", balance, "payable", due);
        }
        s.move(o, p, 7, 6, 57, -32, -31);
        s.moveBalance(u, -due, 2, "网约车");
        return map("status", 1, "orderId", o.get("id"), "balance", c.get("balance"));
    }

    /**
     * Airport, train and charter orders: the balance pays the prepay of a taken fixed-price order
     * (paymentStatus below 2 at 20 becomes 2) or what is owed once the bill is confirmed (3 or 0 at
     * 60 becomes 4); too little balance answers status 2 as above.
     */
    private Object payOwed(Map<String, Object> o, String u) throws StubServer.Refused {
        int st = WycRoutes.status(o), paid = ((Number) o.get("paymentStatus")).intValue();
        boolean prepay = st == 20 && paid < 2 && !Integer.valueOf(0).equals(o.get("bookType"));
        if (!prepay && !(st == 60 && (paid == 0 || paid == 3))) {
            throw new StubServer.Refused(40032, "order status " + st + " does not allow this");
        }
        Map<String, Object> c = s.customers.get(u);
        double due = WycRoutes.coordinate(o.get("payable")), balance = (Double) c.get("balance");
        if (balance < due) {
            return map("status", 2, "balance", balance, "payable", due);
        }
        s.moveBalance(u, -due, 2, ((Number) o.get("business")).intValue() == CharterRoutes.TYPE_CHARTER ? "包车" : "接送机");
        o.put("balanceFee", round(WycRoutes.coordinate(o.get("balanceFee")) + due));
        o.put("payable", 0.0);
        o.put("paymentStatus", prepay ? 2 : 4);
        o.put("payTime", System.currentTimeMillis());
        return map("status", 1, "orderId", o.get("id"), "balance", c.get("balance"));
    }

    /** The customer confirms the bill an airport, train or charter driver sent (57): ended, owing what is left. */
    private static Map<String, Object> confirm(Map<String, Object> o) {
        int business = ((Number) o.get("business")).intValue();
        if (business != WycRoutes.TYPE_CAR && WycRoutes.status(o) == 57) {
            AirportRoutes.setStatus(o, 60);
            o.put("paymentStatus", WycRoutes.coordinate(o.get("payable")) > 0 ? 3 : 4);
        }
        return o;
    }

    private static void unpaid(Map<String, Object> o) throws StubServer.Refused {
        // 1 is a paid ride, but an airport, train or charter order taken and waiting to be prepaid (20)
        if (((Number) o.get("paymentStatus")).intValue() == 1 && WycRoutes.status(o) != 20) {
            throw new StubServer.Refused(40032, "order already paid");
        }
    }

    /** The order string the Alipay SDK is handed for an unpaid order. */
    private static String alipayOrder(Map<String, Object> o) throws StubServer.Refused {
        unpaid(o);
        return "out_trade_no=O" + o.get("id") + "&total_amount=" + o.getOrDefault("payable", 0) + "&sign_type=RSA";
    }

    /** The prepay fields the WeChat SDK is handed. */
    private static Object wxOrder(Map<String, Object> o) throws StubServer.Refused {
        unpaid(o);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        return map("appid", "wx-stand-in", "partnerid", "1900000109", "prepayid", "wx" + o.get("id") + nonce.substring(0, 8),
                "package", "Sign=WXPay", "noncestr", nonce, "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", Integer.toHexString((o.get("id") + nonce).hashCode()));
    }

    /** The bank page and the form the YWT web page is posted; the trade stays unpaid. */
    private Object ywtPay(Map<String, Object> o, Map<String, Object> p) throws StubServer.Refused {
        unpaid(o);
        String trade = trade(o);
        String form = "{\"orderNo\":\"" + trade + "\",\"amount\":\"" + o.getOrDefault("payable", 0) + "\",\"changeCard\":\""
                + num(p.get("changeCard")) + "\"}";
        return map("action", s.url() + "cytevex-h5/ywt/pay.html", "params", map("jsonRequestData", form), "outTradeNo", trade);
    }

    /** The order string the CCB SDK is handed. */
    private Object ccbOrder(Map<String, Object> o, Map<String, Object> p) throws StubServer.Refused {
        unpaid(o);
        String trade = trade(o);
        return map("outTradeNo", trade, "orderInfo", "MERCHANTID=105000000000000&ORDERID=" + trade + "&PAYMENT="
                + o.getOrDefault("payable", 0) + "&CLIENTIP=" + str(p, "custIp") + "&BUSSTYPE=" + str(p, "bussType"));
    }

    private String trade(Map<String, Object> o) {
        String trade = "T" + o.get("id") + "-" + s.ids.incrementAndGet();
        trades.put(trade, ((Number) o.get("id")).longValue());
        return trade;
    }

    private Map<String, Object> tradeOrder(Map<String, Object> p, String u) throws StubServer.Refused {
        Long id = trades.get(str(p, "outTradeNo"));
        if (id == null) {
            throw new StubServer.Refused(40035, "trade not found");
        }
        return s.order(map("orderId", id), u);
    }
}
