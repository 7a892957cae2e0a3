// Stand-in for the app's own server: a plain loopback HTTP server for runs and tests.
package cn.cytevex.stub.server;

import cn.bmkp.app.aes.AESSecurityUtil;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's own server (the API behind ServerApiUrl and its H5 pages): a plain HTTP
 * server on loopback that answers the endpoints the app's jobs call from what it is sent, in the
 * Res envelope, AES-encoded when the request carries "encrypt-body". It keeps users (login by phone
 * and SMS code), common addresses and orders in memory. Unknown paths answer 404.
 */
public class StubServer {
    public static final String API_URL = "cytevex.api.url";
    public static final String H5_URL = "cytevex.h5.url";
    public static final String BALANCE = "cytevex.stub.balance";
    public static final String QR_CODE = "cytevex.stub.qrcode";
    private static final Gson GSON = new Gson();
    private static final Type MAP = new TypeToken<Map<String, Object>>() {}.getType();

    interface Api {
        Object answer(Map<String, Object> p, String phone) throws Refused;
    }

    /** The whole body of an answer of a partner's API, sent without the Res envelope. */
    static final class Raw extends LinkedHashMap<String, Object> {
    }

    static class Refused extends Exception {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final HttpServer http;
    final Map<String, Api> routes = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Map<String, Object>> customers = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    final Map<Long, Map<String, Object>> orders = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> addresses = new HashMap<>();
    final Map<Long, Map<String, Object>> legworkOrders = new HashMap<>();
    /** Bus tickets by id (BusRoutes issues them, the trips list shows them). */
    final Map<Long, Map<String, Object>> busTickets = new LinkedHashMap<>();
    /** Intercity carpool and express orders by order code (IntercityRoutes takes them, the trips list shows them). */
    final Map<String, Map<String, Object>> intercityOrders = new LinkedHashMap<>();
    /** Hitch-ride orders by id (SfcRoutes makes them, the trips list shows them to both parties). */
    final Map<Long, Map<String, Object>> sfcOrders = new LinkedHashMap<>();
    /** What moved each user's balance, oldest first (see moveBalance). */
    final Map<String, List<Map<String, Object>>> balanceLog = new HashMap<>();
    final AtomicLong ids = new AtomicLong(1000);
    private final SecureRandom random = new SecureRandom();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        String customer = "customer/cytevex/owner/", wyc = "wyc/cytevex/owner/";
        // start
        routes.put("customer/appAdvertisement/query", (p, u) -> str(p, "city") == null ? map() : map("appAdvertisement", ad(str(p, "city"))));
        // whether a trip's end asks for the car's QR code: the stand-in's setting cytevex.stub.qrcode (the code the cars show)
        routes.put("customer/cytevex/customer/queryQrCode", (p, u) -> map("status", System.getProperty(QR_CODE) == null ? "0" : "1",
                "message", System.getProperty(QR_CODE, "")));
        routes.put("customer/cytevex/customer/bluetoothWaitTime", (p, u) -> map("btWaitTime", "30"));
        routes.put(customer + "queryMessageCenter", (p, u) -> map("latestActionTime", 0, "actions", new ArrayList<>()));
        routes.put(customer + "queryActionForPop", (p, u) -> map("actions", new ArrayList<>()));
        // login
        routes.put(customer + "verifycode", this::sendSms);
        routes.put(customer + "voice/verifycode", this::sendSms);
        routes.put(customer + "verifylogin", this::login);
        routes.put("customer/token/refresh", user((p, u) -> session(u, false)));
        routes.put(customer + "savecommonAddress", user(this::saveAddress));
        routes.put(customer + "querycommonAddress", user((p, u) -> map("adressList", addressesOf(u))));
        // account menus
        routes.put("customer/cytevex/myBalance/getMyBalance", user((p, u) -> map("availableBalance", customers.get(u).get("balance"),
                "showRechargeButton", true)));
        // each business area's endpoints, in a file of its own
        new HomeRoutes(this);
        new TripRoutes(this);
        new SfcRoutes(this);
        new IntercityRoutes(this);
        new BusRoutes(this);
        new TaxiRoutes(this);
        new LegworkRoutes(this);
        new OtherRoutes(this);
        new MenuRoutes(this);
        new WycRoutes(this);
        new AirportRoutes(this);
        new CharterRoutes(this);
        new PayRoutes(this);
    }

    /** Starts on loopback (port 0: any free port) and points the app's addresses at it. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        System.setProperty(API_URL, s.url());
        System.setProperty(H5_URL, s.url());
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to a phone, as the phone's owner would read it. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The platform's back office credits a customer's balance (a refund, a voucher): no app call does; the wallet reads it as 平台退款. */
    public synchronized void credit(String phone, double amount) {
        moveBalance(phone, amount, 6, "平台");
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("StubServer " + s.url());
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Api api = routes.get(path.replaceFirst("^([^/]+)/v[0-9][^/]*/", "$1/"));
        try {
            if (api == null) {
                if (path.endsWith(".png")) {
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), "png", png);
                    send(ex, 200, "image/png", png.toByteArray());
                } else if (path.startsWith("cytevex-h5/") || path.endsWith(".html")) {
                    send(ex, 200, "text/html; charset=UTF-8", ("<html><body><h1>" + path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            String text = read(ex.getRequestBody());
            // the partner clients (e-bike) encode the body with the app's converter without saying so
            boolean encrypt = ex.getRequestHeaders().containsKey("encrypt-body") || !text.isEmpty() && !text.startsWith("{");
            if (encrypt && !text.isEmpty()) {
                text = AESSecurityUtil.decrypt(text);
            }
            Map<String, Object> p = text.isEmpty() ? new HashMap<>() : GSON.fromJson(text, MAP);
            Map<String, Object> res = new LinkedHashMap<>();
            synchronized (this) {
                try {
                    res.put("data", api.answer(p, tokens.get(ex.getRequestHeaders().getFirst("Authorization"))));
                    res.put("success", true);
                    res.put("code", 200);
                    res.put("msg", "ok");
                } catch (Refused r) {
                    res.put("success", false);
                    res.put("code", r.code);
                    res.put("msg", r.getMessage());
                }
            }
            // a partner's API (not the app's server) answers its own body, without the envelope
            String out = GSON.toJson(res.get("data") instanceof Raw ? res.get("data") : res);
            send(ex, 200, "application/json; charset=UTF-8", (encrypt ? AESSecurityUtil.encrypt(out) : out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object sendSms(Map<String, Object> p, String u) throws Refused {
        String phone = phone(p);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("StubServer SMS to " + phone + ": " + code);
        return map("phone", phone);
    }

    private Object login(Map<String, Object> p, String u) throws Refused {
        String phone = phone(p);
        String sent = smsCodes.get(phone);
        if (sent == null) {
            throw new Refused(40014, "verify code expired");
        }
        if (!sent.equals(str(p, "verify_code"))) {
            throw new Refused(40022, "wrong verify code");
        }
        smsCodes.remove(phone);
        boolean first = !customers.containsKey(phone);
        if (first) {
            long now = System.currentTimeMillis();
            // the balance a new customer starts with: the stand-in's setting cytevex.stub.balance
            customers.put(phone, map("id", ids.incrementAndGet(), "phone", phone, "balance", Double.parseDouble(System.getProperty(BALANCE, "0")),
                    "createdAt", now, "updatedAt", now, "city", str(p, "city")));
        }
        return session(phone, first);
    }

    private Map<String, Object> session(String phone, boolean first) {
        tokens.values().remove(phone);
        String token = UUID.randomUUID().toString();
        tokens.put(token, phone);
        Map<String, Object> c = customers.get(phone);
        return map("customer", c, "token", token, "sign", UUID.randomUUID().toString(),
                "chatId", "C" + c.get("id"), "firstLogin", first ? "1" : "0");
    }

    private Object saveAddress(Map<String, Object> p, String u) {
        List<Map<String, Object>> list = addressesOf(u);
        list.removeIf(a -> String.valueOf(a.get("type")).equals(str(p, "type")));
        Map<String, Object> a = map("id", ids.incrementAndGet(), "city", p.get("city"), "type", num(p.get("type")),
                "destBriefaddress", p.get("briefAddress"), "destDetailaddress", p.get("detailAddress"),
                "destLatitude", p.get("destLatitude"), "destLongtitude", p.get("destLongtitude"));
        list.add(a);
        return a;
    }

    Map<String, Object> order(Map<String, Object> p, String u) throws Refused {
        Map<String, Object> o = orders.get(num(p.get("orderId")));
        if (o == null || !u.equals(o.get("ownerPhone"))) {
            throw new Refused(40031, "order not found");
        }
        return o;
    }

    /** Moves an order to a new status when it is in one of the given ones, keeping the request's reason and remark. */
    Object move(Map<String, Object> o, Map<String, Object> p, int to, int... from) throws Refused {
        for (int s : from) {
            if (((Number) o.get("status")).intValue() == s) {
                o.put("status", to);
                o.put("updateTime", System.currentTimeMillis());
                for (String k : new String[] {"reason", "remark"}) {
                    if (p.get(k) != null) {
                        o.put(k, p.get(k));
                    }
                }
                o.put("paymentStatus", to == 7 ? 1 : o.get("paymentStatus"));
                return map("orderId", o.get("id"), "status", to);
            }
        }
        throw new Refused(40032, "order status " + o.get("status") + " does not allow this");
    }

    /**
     * Moves a user's balance by amount (negative when spent) and logs it for the wallet's balance
     * details: type 1 recharge, 2 paid by balance, 6 refund; desc names the business, e.g. "出租车".
     */
    void moveBalance(String u, double amount, int type, String desc) {
        Map<String, Object> c = customers.get(u);
        c.put("balance", round((Double) c.get("balance") + amount));
        balanceLog.computeIfAbsent(u, k -> new ArrayList<>()).add(map("createTime", System.currentTimeMillis(), "type", type,
                "amount", round(Math.abs(amount)), "businessTypeDesc", desc));
    }

    /** Fare of a route given as "lon,lat|lon,lat|": 8 to start, 2 a km past 3 km, 0.3 a minute at 30 km/h. */
    static Map<String, Object> fare(String points, long otherFee) throws Refused {
        double km = 0;
        String[] pts = points == null ? new String[0] : points.split("\\|");
        if (pts.length < 2) {
            throw new Refused(40030, "route needs two points");
        }
        for (int i = 1; i < pts.length; i++) {
            String[] a = pts[i - 1].split(","), b = pts[i].split(",");
            km += DistanceUtil.getDistance(new LatLng(Double.parseDouble(a[1]), Double.parseDouble(a[0])),
                    new LatLng(Double.parseDouble(b[1]), Double.parseDouble(b[0]))) / 1000;
        }
        double minutes = Math.round(km * 2), distanceCost = round(2 * Math.max(0, km - 3)), timeFee = round(0.3 * minutes);
        double total = round(8 + distanceCost + timeFee + otherFee);
        return map("startCost", 8.0, "distanceCost", distanceCost, "loadDistance", round(km), "timeCost", minutes,
                "timeFee", timeFee, "otherFee", (double) otherFee, "discount", 0.0, "totalCost", total, "payable", total,
                "prepayStatus", 0, "prepayMsg", "");
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private List<Map<String, Object>> addressesOf(String phone) {
        return addresses.computeIfAbsent(phone, k -> new ArrayList<>());
    }

    private Map<String, Object> ad(String city) {
        long now = System.currentTimeMillis();
        int id = Math.abs(String.valueOf(city).hashCode() % 100000);
        return map("id", id, "city", city, "subject", city, "img", url() + "cytevex-h5/ad/" + id + ".png",
                "link", url() + "cytevex-h5/ad/" + id + ".html", "startTime", now - 3600000L, "endTime", now + 86400000L,
                "duration", 3, "frequency", 0, "status", 1, "createTime", now, "updateTime", now);
    }

    /** A handler for a logged-in user only: an unknown token answers 40101 (token invalid). */
    Api user(Api api) {
        return (p, u) -> {
            if (u == null) {
                throw new Refused(40101, "token invalid");
            }
            return api.answer(p, u);
        };
    }

    static String phone(Map<String, Object> p) throws Refused {
        String phone = str(p, "phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Refused(40012, "wrong phone number");
        }
        return phone;
    }

    static String str(Map<String, Object> p, String key) {
        Object v = p.get(key);
        return v instanceof Double ? String.valueOf(num(v)) : v == null ? null : String.valueOf(v);
    }

    static long num(Object v) {
        return v == null ? 0 : (long) Double.parseDouble(String.valueOf(v));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
