// Stand-in for the app's own server: account menus: profile, wallet and recharge, contacts, feedback, alarms, invite codes, cards.
package cn.cytevex.stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static cn.cytevex.stub.server.StubServer.map;
import static cn.cytevex.stub.server.StubServer.num;
import static cn.cytevex.stub.server.StubServer.round;
import static cn.cytevex.stub.server.StubServer.str;

/**
 * The account menus endpoints of the server stand-in, registered from StubServer's constructor.
 * It keeps each user's contacts, feedback, invite code, recharge orders, fuel card orders and
 * password-free pay settings; alarms are kept by phone. Recharges and fuel cards are paid through
 * the billing stand-ins, which never pay, so they stay unpaid and the balance does not move.
 */
final class MenuRoutes {

    /** Recharge amounts and their rewards where a city runs the recharge gift. */
    private static final String[][] RECHARGE = {{"50", "5"}, {"100", "12"}, {"200", "30"}, {"300", "50"}, {"500", "100"}};
    /** The cities running a recharge gift, and the gift pack's name. */
    private static final Map<String, String> GIFTS = Map.of("北京市", "畅行礼包：满30减5券3张", "武汉市", "江城礼包：满20减3券5张");
    private static final double[] FUEL_CARD_PRICES = {100, 200, 500, 1000};

    private final StubServer s;
    private final Map<String, List<Map<String, Object>>> contacts = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> expressContacts = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> feedback = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> alarms = new HashMap<>();
    private final Map<String, String> inviteCodes = new HashMap<>();
    private final Map<String, Map<String, Object>> recharges = new HashMap<>();
    private final Map<Long, Map<String, Object>> fuelOrders = new HashMap<>();
    private final Map<String, Map<String, Object>> autopay = new HashMap<>();
    private final Map<String, String> couponDays = new HashMap<>();
    private final Map<String, String> zhima = new HashMap<>();

    MenuRoutes(StubServer s) {
        this.s = s;
        String owner = "customer/cytevex/owner/", balance = "customer/cytevex/myBalance/", contact = "api/intercity/owner/";
        // profile and Alipay
        s.routes.put(owner + "updateOwner", s.user(this::updateOwner));
        s.routes.put("customer/auth/bindAliUser", s.user((p, u) -> bindAli(u, code(p, "auth_code"))));
        s.routes.put("customer/auth/unbindAli", s.user((p, u) -> bindAli(u, null)));
        s.routes.put("customer/auth/getAliInfo", s.user((p, u) -> map("isShow", 1, "isBind", s.customers.get(u).containsKey("alipayUserId") ? 1 : 0)));
        s.routes.put("sfc/ali/zhima", s.user((p, u) -> map("authorized", zhima.put(u, code(p, "auth_code")) == null ? 1 : 2)));
        s.routes.put("customer/aliauto/agreementsign", s.user((p, u) -> map("schema", "alipays://platformapi/startapp?appId=60000157&sign_scene=INDUSTRY%7CCARRENTAL"
                + "&external_agreement_no=A" + s.customers.get(u).get("id") + "&return_url=" + code(p, "return_url"))));
        s.routes.put("customer/aliauto/signedappcb", s.user((p, u) -> setAutopay(u, "aliAutopayStatus", 1, "agreementNo", code(p, "agreement_no"))));
        s.routes.put("customer/aliauto/sign/query/local", s.user((p, u) -> aliAgreement(u)));
        s.routes.put("customer/aliauto/unsign", s.user((p, u) -> setAutopay(u, "aliAutopayStatus", 0, "agreementNo", null)));
        s.routes.put("customer/autopay/queryAutopayStatus", s.user((p, u) -> autopayOf(u)));
        s.routes.put("customer/autopay/firstType/update", s.user((p, u) -> firstPayType(u, (int) num(p.get("firstType")))));
        // the contract is signed in WeChat, which no one reaches here, so the status stays off until then
        s.routes.put("customer/autopay/wx/contract", s.user((p, u) -> map("callUrl", "weixin://wxpay/papay?contract_code=W" + s.customers.get(u).get("id"))));
        s.routes.put("customer/autopay/wx/deleteContract", s.user((p, u) -> setAutopay(u, "wxAutopayStatus", 0, "contractCode", null)));
        // wallet
        s.routes.put("customer/recharge/findGiftPackName", s.user((p, u) -> map("giftPackName", GIFTS.getOrDefault(str(p, "city"), ""))));
        s.routes.put("customer/recharge/rechargeInfoList", s.user((p, u) -> map("rechargeInfoList", rechargeInfo(str(p, "city")))));
        s.routes.put(owner + "getBalanceMode", (p, u) -> map("balanceModeList", List.of(map("mode", 2), map("mode", 1), map("mode", 3))));
        s.routes.put(balance + "recharge/zfb", s.user((p, u) -> alipayRecharge(recharge(p, u, "alipay"))));
        s.routes.put(balance + "recharge/wx", s.user((p, u) -> wxOrder(recharge(p, u, "wxpay"), "outTradeNo")));
        s.routes.put(balance + "unionpayBalance", s.user((p, u) -> unionRecharge(recharge(p, u, "unionpay"))));
        s.routes.put(balance + "alipaySyncResult", s.user(this::alipaySyncResult));
        s.routes.put(balance + "queryTradeStatus", s.user(this::unionTradeStatus));
        s.routes.put(balance + "getMyBalancePageList", s.user(this::balanceDetails));
        // contacts
        s.routes.put(contact + "queryContactsList", s.user((p, u) -> map("contacts", listOf(contacts, u))));
        s.routes.put(contact + "express/queryContactsList", s.user((p, u) -> map("contacts", listOf(expressContacts, u))));
        s.routes.put(contact + "addContact", s.user(this::addContact));
        s.routes.put(contact + "delContact", s.user(this::delContact));
        // cards
        s.routes.put("customer/cardpack/cardList", s.user((p, u) -> map("cardList", cardsOf(u))));
        s.routes.put("customer/fuelcard/config", s.user((p, u) -> fuelcardConfig()));
        s.routes.put("customer/fuelcard/orderList", s.user(this::fuelcardRecords));
        s.routes.put("customer/fuelcard/alipay/signOrderInfo", s.user((p, u) -> alipayFuelcard(fuelOrder(p, u, "alipay"))));
        s.routes.put("customer/fuelcard/wxpay/signOrderInfo", s.user((p, u) -> wxOrder(fuelOrder(p, u, "wxpay"), "fuelCardOrderId")));
        s.routes.put("customer/fuelcard/pollingOrder", s.user((p, u) -> fuelOrderOf(p, u)));
        // the rest
        s.routes.put("wyc/zebra/feedback/addFeedback", s.user(this::addFeedback));
        s.routes.put("wyc/alarm/oneButtonAlarm", this::alarm);
        s.routes.put(owner + "enterKeyword", s.user(this::enterKeyword));
        s.routes.put("customer/cytevex/customer/giveCouponByDay/nanchang", this::couponOfTheDay);
        s.routes.put("customer/cytevex/commendAward", s.user((p, u) -> commendAward(str(p, "city"), str(p, "type"))));
    }

    private Object updateOwner(Map<String, Object> p, String u) throws StubServer.Refused {
        String name = str(p, "name");
        if (name == null || name.trim().isEmpty()) {
            throw new StubServer.Refused(40040, "昵称不能为空");
        }
        Map<String, Object> c = s.customers.get(u);
        c.put("name", name.trim());
        c.put("portrait", str(p, "portrait"));
        c.put("gender", num(p.get("gender")));
        c.put("age", num(p.get("age")));
        c.put("remark", str(p, "remark"));
        c.put("updatedAt", System.currentTimeMillis());
        return map("customer", c);
    }

    private static String code(Map<String, Object> p, String key) throws StubServer.Refused {
        String v = str(p, key);
        if (v == null || v.isEmpty()) {
            throw new StubServer.Refused(40041, key + " missing");
        }
        return v;
    }

    /** Binds the Alipay account the authorisation code names, or unbinds with null. */
    private Object bindAli(String u, String authCode) {
        Map<String, Object> c = s.customers.get(u);
        if (authCode == null) {
            c.remove("alipayUserId");
        } else {
            // Alipay gives a user id for an auth code only when the server exchanges that code
            // with Alipay; this stub instead builds the id from the code's Java hash code, 2088
            // followed by twelve digits. As a result, any non-empty code binds, and the same code
            // always yields the same id.
            c.put("alipayUserId", String.format("2088%012d", Math.abs((long) authCode.hashCode())));
        }
        return map("isBind", c.containsKey("alipayUserId") ? 1 : 0, "alipayUserId", c.getOrDefault("alipayUserId", ""));
    }

    private Map<String, Object> autopayOf(String u) {
        return autopay.computeIfAbsent(u, k -> map("aliAutopayStatus", 0, "wxAutopayStatus", 0, "allyesAutopayStatus", 0, "firstPayType", 0));
    }

    /** Turns a password-free channel on or off; the first pay type falls back to none when its channel goes off. */
    private Object setAutopay(String u, String status, int on, String key, String value) {
        Map<String, Object> a = autopayOf(u);
        a.put(status, on);
        a.put(key, value);
        int first = ((Number) a.get("firstPayType")).intValue();
        if (on == 0 && (first == 1 && status.startsWith("ali") || first == 2 && status.startsWith("wx"))) {
            a.put("firstPayType", 0);
        }
        return a;
    }

    private Object aliAgreement(String u) {
        Map<String, Object> a = autopayOf(u);
        return ((Number) a.get("aliAutopayStatus")).intValue() == 0 ? map()
                : map("result", map("agreement_no", a.get("agreementNo"), "status", "NORMAL"));
    }

    /** The first pay type must be a channel that is on (1 Alipay, 2 WeChat, 3 YWT) or 0 for none. */
    private Object firstPayType(String u, int type) throws StubServer.Refused {
        Map<String, Object> a = autopayOf(u);
        String[] status = {null, "aliAutopayStatus", "wxAutopayStatus", "allyesAutopayStatus"};
        if (type < 0 || type > 3 || type > 0 && ((Number) a.get(status[type])).intValue() == 0) {
            throw new StubServer.Refused(40042, "该免密支付未开通");
        }
        a.put("firstPayType", type);
        return a;
    }

    private static List<Object> rechargeInfo(String city) {
        List<Object> list = new ArrayList<>();
        for (String[] r : RECHARGE) {
            list.add(map("rechargeAmount", r[0], "rewardAmount", GIFTS.containsKey(city) ? r[1] : "0"));
        }
        return list;
    }

    /** A recharge order of 1 to 5000 for the channel; it stays unpaid, as the channel's billing stand-in never pays. */
    private Map<String, Object> recharge(Map<String, Object> p, String u, String channel) throws StubServer.Refused {
        double amount = p.get("amount") == null ? 0 : Double.parseDouble(String.valueOf(p.get("amount")));
        if (amount < 1 || amount > 5000) {
            throw new StubServer.Refused(40043, "充值金额须在1至5000元之间");
        }
        String no = "R" + s.ids.incrementAndGet();
        Map<String, Object> r = map("orderNo", no, "phone", u, "amount", round(amount), "channel", channel,
                "txnTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        recharges.put(no, r);
        return r;
    }

    private static Object alipayRecharge(Map<String, Object> r) {
        // Alipay's app payment expects an order string that the merchant has signed, carrying
        // app_id, method, biz_content and a sign parameter. This string names only the trade
        // number, subject, amount and sign type and has no sign, so Alipay's own client would not
        // take it.
        return map("orderInfo", "out_trade_no=" + r.get("orderNo") + "&subject=余额充值&total_amount=" + r.get("amount") + "&sign_type=RSA",
                "outTradeNo", r.get("orderNo"));
    }

    /** A WeChat prepay order for a recharge or fuel card order, its number under the key the app reads. */
    private static Object wxOrder(Map<String, Object> o, String idKey) {
        Object id = o.getOrDefault("orderNo", o.get("id"));
        // WeChat Pay's APP payment needs the appid registered with WeChat and a sign computed over
        // the call's parameters with the merchant key. Here the appid is a fixed value, and the
        // sign and nonce are Java hash codes of the order number and amount, so WeChat's own SDK
        // would reject the request.
        return map("appid", "wx-cytevex", "partnerid", "1900000109", "prepayid", "wx" + id, "package", "Sign=WXPay",
                "noncestr", Long.toHexString(id.hashCode() * 31L), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", Integer.toHexString((id + "" + o.get("amount")).hashCode()), idKey, id);
    }

    /** The UnionPay front page the app shows, for the amount in fen. */
    private Object unionRecharge(Map<String, Object> r) {
        long fen = Math.round((Double) r.get("amount") * 100);
        String page = "<html><body><h1>银联在线支付</h1><p>订单号 " + r.get("orderNo") + "</p><p>金额 ¥" + r.get("amount")
                + "</p><form action=\"" + s.url() + "cytevex-h5/unionpay/pay.html\" method=\"get\"><input name=\"orderNo\" value=\""
                + r.get("orderNo") + "\" type=\"hidden\"/><input type=\"submit\" value=\"确认付款\"/></form></body></html>";
        return map("orderInfo", page, "orderNo", r.get("orderNo"), "txnTime", r.get("txnTime"), "amount", fen);
    }

    /** What Alipay's client reported for a recharge: no recharge is paid, as the billing stand-ins never pay. */
    @SuppressWarnings("unchecked")
    private Object alipaySyncResult(Map<String, Object> p, String u) throws StubServer.Refused {
        Object result = p.get("result") instanceof Map ? ((Map<String, Object>) p.get("result")).get("alipay_trade_app_pay_response") : null;
        Map<String, Object> r = result instanceof Map ? recharges.get(str((Map<String, Object>) result, "out_trade_no")) : null;
        if (r == null || !u.equals(r.get("phone"))) {
            throw new StubServer.Refused(40044, "订单不存在");
        }
        throw new StubServer.Refused(40050, "支付宝未收到订单" + r.get("orderNo") + "的付款");
    }

    private Object unionTradeStatus(Map<String, Object> p, String u) throws StubServer.Refused {
        Map<String, Object> r = recharges.get(str(p, "orderNo"));
        if (r == null || !u.equals(r.get("phone")) || !String.valueOf(r.get("txnTime")).equals(str(p, "txnTime"))
                || Math.round((Double) r.get("amount") * 100) != num(p.get("amount"))) {
            throw new StubServer.Refused(40044, "订单不存在");
        }
        return map("origRespCode", "05", "origRespMsg", "交易未支付");
    }

    /** A page of what moved the balance, newest first. */
    private Object balanceDetails(Map<String, Object> p, String u) {
        List<Map<String, Object>> log = s.balanceLog.getOrDefault(u, new ArrayList<>());
        int size = (int) Math.max(1, num(p.get("pageSize"))), from = (int) num(p.get("pageIndex")) * size;
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = log.size() - 1 - from; i >= 0 && page.size() < size; i--) {
            page.add(log.get(i));
        }
        return map("balancelist", page, "pageCount", Math.max(1, (log.size() + size - 1) / size));
    }

    private static List<Map<String, Object>> listOf(Map<String, List<Map<String, Object>>> m, String u) {
        return m.computeIfAbsent(u, k -> new ArrayList<>());
    }

    /** A passenger, or with "orderFrom" 6 an express contact with an address. */
    private Object addContact(Map<String, Object> p, String u) throws StubServer.Refused {
        String name = str(p, "name"), phone = str(p, "phone");
        if (name == null || name.trim().isEmpty()) {
            throw new StubServer.Refused(40045, "姓名不能为空");
        }
        long id = s.ids.incrementAndGet();
        if (num(p.get("orderFrom")) == 6) {
            if (phone == null || !phone.matches("1\\d{10}") || str(p, "address") == null) {
                throw new StubServer.Refused(40046, "电话或地址不正确");
            }
            Map<String, Object> c = map("id", id, "passengerName", name.trim(), "passengerPhone", phone,
                    "address", (str(p, "address") + " " + str(p, "houseNumber")).trim(), "city", str(p, "city"),
                    "lat", str(p, "lat"), "lng", str(p, "lng"));
            listOf(expressContacts, u).add(c);
            return map("contact", c);
        }
        int type = (int) num(p.get("passengerType"));
        String card = str(p, "cardNum");
        if (type == 1 && (card == null || card.length() != 18 || phone == null || !phone.matches("1\\d{10}"))) {
            throw new StubServer.Refused(40046, "成人须填写18位证件号和11位手机号");
        }
        for (Map<String, Object> c : listOf(contacts, u)) {
            if (card != null && !card.isEmpty() && card.equalsIgnoreCase(String.valueOf(c.get("certNo")))) {
                throw new StubServer.Refused(40047, "该证件号的联系人已存在");
            }
        }
        Map<String, Object> c = map("id", id, "passengerName", name.trim(), "passengerPhone", phone, "certNo", card,
                "cardType", num(p.get("cardType")), "type", type, "typeView", type == 2 ? "儿童" : "成人");
        listOf(contacts, u).add(c);
        return map("contact", c);
    }

    private Object delContact(Map<String, Object> p, String u) throws StubServer.Refused {
        long id = num(p.get("id"));
        if (!listOf(contacts, u).removeIf(c -> num(c.get("id")) == id) && !listOf(expressContacts, u).removeIf(c -> num(c.get("id")) == id)) {
            throw new StubServer.Refused(40048, "联系人不存在");
        }
        return map("id", id);
    }

    /** The cards bought and paid for; a fuel card's number comes with its paid purchase. */
    private List<Object> cardsOf(String u) {
        List<Object> cards = new ArrayList<>();
        for (Map<String, Object> o : fuelOrders.values()) {
            if (u.equals(o.get("phone")) && o.get("type").equals(1) && o.get("payStatus").equals(1)) {
                cards.add(map("cardId", "FC" + o.get("id"), "cardName", "加油卡", "type", 1, "status", 1));
            }
        }
        return cards;
    }

    private static Object fuelcardConfig() {
        return map("buy", map("discount", 95, "msg", "购卡95折", "price", FUEL_CARD_PRICES),
                "recharge", map("discount", 98, "msg", "充值98折", "price", FUEL_CARD_PRICES),
                "weeks", new int[] {1, 2, 3, 4, 5}, "times", List.of(map("start", "09:00", "end", "17:00")),
                "workTimeMsg", "加油卡充值时间为工作日9:00-17:00，其他时间充值将在下个工作日到账", "couponList", new ArrayList<>());
    }

    /** The paid fuel card orders, newest first, a page at a time. */
    private Object fuelcardRecords(Map<String, Object> p, String u) {
        List<Map<String, Object>> paid = new ArrayList<>();
        for (Map<String, Object> o : fuelOrders.values()) {
            if (u.equals(o.get("phone")) && o.get("payStatus").equals(1)) {
                paid.add(0, map("name", o.get("type").equals(1) ? "购买加油卡" : "加油卡充值", "payTime", o.get("payTime"),
                        "price", o.get("price"), "payable", o.get("amount"), "payType", o.get("channel")));
            }
        }
        int size = (int) Math.max(1, num(p.get("pageSize"))), from = (int) num(p.get("pageIndex")) * size;
        return map("orderList", paid.subList(Math.min(from, paid.size()), Math.min(from + size, paid.size())),
                "pageCount", Math.max(1, (paid.size() + size - 1) / size));
    }

    /**
     * Signs the fuel card order the buy page created under this id; one the stand-in has not seen
     * yet is taken as a purchase of the smallest card at the buy discount.
     */
    private Map<String, Object> fuelOrder(Map<String, Object> p, String u, String channel) throws StubServer.Refused {
        long id = num(p.get("fuelCardOrderId"));
        if (id <= 0) {
            throw new StubServer.Refused(40049, "加油卡订单不存在");
        }
        Map<String, Object> o = fuelOrders.computeIfAbsent(id, k -> map("id", id, "phone", u, "type", 1, "price", FUEL_CARD_PRICES[0],
                "amount", round(FUEL_CARD_PRICES[0] * 0.95), "payStatus", 0, "payTime", 0L));
        if (!u.equals(o.get("phone"))) {
            throw new StubServer.Refused(40049, "加油卡订单不存在");
        }
        if (o.get("payStatus").equals(1)) {
            throw new StubServer.Refused(40032, "订单已支付");
        }
        o.put("channel", channel);
        return o;
    }

    private static Object alipayFuelcard(Map<String, Object> o) {
        return map("orderInfo", "out_trade_no=F" + o.get("id") + "&subject=加油卡&total_amount=" + o.get("amount") + "&sign_type=RSA");
    }

    private Object fuelOrderOf(Map<String, Object> p, String u) throws StubServer.Refused {
        Map<String, Object> o = fuelOrders.get(num(p.get("fuelCardOrderId")));
        if (o == null || !u.equals(o.get("phone"))) {
            throw new StubServer.Refused(40049, "加油卡订单不存在");
        }
        return map("fuelCardOrderId", o.get("id"), "payStatus", o.get("payStatus"));
    }

    private Object addFeedback(Map<String, Object> p, String u) throws StubServer.Refused {
        String content = str(p, "content");
        if (content == null || content.trim().isEmpty() || num(p.get("type")) < 1) {
            throw new StubServer.Refused(40051, "请选择问题类型并填写反馈内容");
        }
        Map<String, Object> f = map("id", s.ids.incrementAndGet(), "type", num(p.get("type")), "utype", num(p.get("utype")),
                "content", content.trim(), "images", str(p, "images"), "remark", str(p, "remark"), "createTime", System.currentTimeMillis());
        listOf(feedback, u).add(f);
        return map("id", f.get("id"));
    }

    /** An alarm record, sent without a token: kept under the phone it names, with the order and where it was raised. */
    private Object alarm(Map<String, Object> p, String u) throws StubServer.Refused {
        if (p.get("lat") == null || p.get("lng") == null) {
            throw new StubServer.Refused(40052, "位置缺失");
        }
        Map<String, Object> a = map("id", s.ids.incrementAndGet(), "orderId", p.get("orderId") == null ? null : num(p.get("orderId")),
                "orderType", p.get("orderType") == null ? null : num(p.get("orderType")), "lat", p.get("lat"), "lng", p.get("lng"),
                "step", num(p.get("step")), "createTime", System.currentTimeMillis());
        listOf(alarms, String.valueOf(p.getOrDefault("customerPhone", ""))).add(a);
        return map("id", a.get("id"));
    }

    /** An invite code is letters and digits; each user may enter one, once. */
    private Object enterKeyword(Map<String, Object> p, String u) throws StubServer.Refused {
        String key = str(p, "key");
        if (key == null || !key.trim().matches("[A-Za-z0-9]{4,16}")) {
            throw new StubServer.Refused(40053, "邀请码无效");
        }
        if (inviteCodes.containsKey(u)) {
            throw new StubServer.Refused(40054, "您已使用过邀请码" + inviteCodes.get(u) + "，每位用户只能使用一次");
        }
        inviteCodes.put(u, key.trim().toUpperCase());
        return map("key", inviteCodes.get(u));
    }

    /** The day's share coupon, once a day per phone. */
    private Object couponOfTheDay(Map<String, Object> p, String u) throws StubServer.Refused {
        String phone = StubServer.phone(p), today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        if (today.equals(couponDays.put(phone, today))) {
            throw new StubServer.Refused(40055, "今日优惠券已领取");
        }
        return map("phone", phone, "day", today);
    }

    /** The invite activity of the city, for passengers (type 1) or drivers (type 2). */
    private Object commendAward(String city, String type) throws StubServer.Refused {
        if (city == null || city.isEmpty()) {
            throw new StubServer.Refused(40056, "城市缺失");
        }
        boolean driver = "2".equals(type);
        String who = driver ? "司机" : "好友";
        long now = System.currentTimeMillis();
        String page = s.url() + "cytevex-h5/recommend/" + (driver ? "driver" : "passenger") + ".html";
        return map("id", Math.abs((city + type).hashCode() % 10000), "activityRule", city + "：邀请" + who + "注册并完成首单，双方各得10元券",
                "activityDesc", "邀请" + who + "，各得10元", "shareTitle", "送你10元出行券", "shareDesc", city + "出行，首单立减10元",
                "shareThumbnail", s.url() + "cytevex-h5/recommend/share.png", "shareUrl", page, "activityUrl", page,
                "startTime", now - 86400000L, "endTime", now + 30 * 86400000L);
    }
}
