// Stand-in for the app's own server: the home: menus of a city, nearby cars, address history, airports, cities, config.
package cn.cytevex.stub.server;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static cn.cytevex.stub.server.StubServer.map;
import static cn.cytevex.stub.server.StubServer.str;

/** The home endpoints of the server stand-in, registered from StubServer's constructor. */
final class HomeRoutes {

    /** The businesses the app has a home mode for: menu id, name, alias, then its car types. */
    private static final String[][] MENUS = {
            {"1", "快车", "kuaiche", "快车", "优享"},
            {"2", "网约车", "zuanche", "舒适型", "商务型"},
            {"3", "出租车", "chuzuche", "出租车"},
            {"4", "小巴", "pingbus", "小巴拼车"},
            {"5", "包车", "rentbus", "大巴", "中巴"},
            {"6", "巴士", "banche", "巴士"},
            {"7", "海外用车", "abroad", "海外用车"},
            {"8", "顺风车", "sfc", "顺风车"},
            {"9", "城际拼车", "cjyc", "城际拼车"},
            {"10", "快递", "xjkd", "快递"},
            {"11", "跑腿", "paotui", "帮我买", "帮我送"},
            {"12", "电单车", "ddc", "电单车"},
            {"13", "货运", "huoyun", "小面包车", "中型货车"},
            {"14", "代驾", "daijia", "代驾"},
    };

    /** The cities the platform serves: name, pinyin, initials, latitude, longitude, seconds between order polls. */
    private static final String[][] CITIES = {
            {"北京市", "beijing", "bj", "39.9042", "116.4074", "5"},
            {"上海市", "shanghai", "sh", "31.2304", "121.4737", "5"},
            {"广州市", "guangzhou", "gz", "23.1291", "113.2644", "5"},
            {"深圳市", "shenzhen", "sz", "22.5431", "114.0579", "5"},
            {"天津市", "tianjin", "tj", "39.3434", "117.3616", "8"},
            {"成都市", "chengdu", "cd", "30.5728", "104.0668", "8"},
            {"杭州市", "hangzhou", "hz", "30.2741", "120.1551", "8"},
            {"武汉市", "wuhan", "wh", "30.5928", "114.3055", "5"},
            {"黄石市", "huangshi", "hs", "30.1998", "115.0389", "10"},
    };

    /** Airports (type 0) and railway stations (type 1) of the cities: city, type, name, address, latitude, longitude. */
    private static final String[][] TERMINALS = {
            {"北京市", "0", "首都国际机场T3", "北京市顺义区首都机场路", "40.0530", "116.6100"},
            {"北京市", "0", "首都国际机场T2", "北京市顺义区机场南路", "40.0722", "116.5873"},
            {"北京市", "0", "大兴国际机场", "北京市大兴区大兴机场高速", "39.5098", "116.4105"},
            {"北京市", "1", "北京西站", "北京市丰台区莲花池东路118号", "39.8946", "116.3220"},
            {"北京市", "1", "北京南站", "北京市丰台区永外大街车站路12号", "39.8652", "116.3786"},
            {"北京市", "1", "北京站", "北京市东城区毛家湾胡同甲13号", "39.9022", "116.4270"},
            {"上海市", "0", "虹桥国际机场T2", "上海市长宁区申达一路", "31.1943", "121.3358"},
            {"上海市", "1", "上海虹桥站", "上海市闵行区申贵路1500号", "31.1942", "121.3203"},
            {"武汉市", "0", "天河国际机场T3", "武汉市黄陂区机场大道", "30.7838", "114.2081"},
            {"武汉市", "1", "武汉站", "武汉市洪山区白云路", "30.6073", "114.4244"},
            {"武汉市", "1", "汉口站", "武汉市江汉区金家墩特1号", "30.6180", "114.2510"},
            {"黄石市", "1", "黄石北站", "黄石市下陆区桂林北路", "30.2307", "114.9790"},
    };

    /** The platform's cars out on the road: latitude, longitude. */
    private static final double[][] CARS = {
            {39.9100, 116.4010}, {39.9130, 116.4080}, {39.9170, 116.3960}, {39.9050, 116.4120},
            {39.8960, 116.3240}, {39.9990, 116.3264}, {40.0500, 116.6050},
            {30.6050, 114.4200}, {30.5950, 114.3020}, {30.5080, 114.4012}, {30.2290, 114.9810},
    };
    /** How far from the map's centre a car shows, in km. */
    private static final double NEARBY_KM = 3;

    private final StubServer s;
    /** Per phone: the places the user chose, latest first. */
    private final Map<String, List<Map<String, Object>>> history = new HashMap<>();

    HomeRoutes(StubServer s) {
        this.s = s;
        String customer = "customer/cytevex/owner/";
        s.routes.put(customer + "queryAppMenuBusiness", (p, u) -> map("list", menus(str(p, "city"))));
        s.routes.put("wyc/cytevex/owner/nearbyWalker", (p, u) -> map("drivers", cars(p)));
        s.routes.put(customer + "addAddressHistory", s.user(this::addHistory));
        s.routes.put(customer + "queryAddressHistory", s.user((p, u) -> map("historyList", historyOf(u))));
        s.routes.put(customer + "delAddressHistory", s.user((p, u) -> {
            historyOf(u).clear();
            return map();
        }));
        s.routes.put("wyc/recept/customer/getAirport", s.user((p, u) -> map("airport", terminals(str(p, "cityName"), str(p, "type")))));
        s.routes.put(customer + "allCountyCitys", (p, u) -> cities(StubServer.num(p.get("total"))));
        s.routes.put("customer/cytevex/customer/queryConfig", s.user((p, u) -> config(str(p, "city"))));
    }

    private List<Object> menus(String city) {
        List<Object> list = new ArrayList<>();
        if (city(city) == null) {
            return list;
        }
        for (String[] m : MENUS) {
            long menuId = Long.parseLong(m[0]);
            List<Object> cars = new ArrayList<>();
            for (int i = 3; i < m.length; i++) {
                cars.add(map("bussId", menuId * 10 + i - 2, "name", m[i], "city", city, "menuId", menuId, "params", new ArrayList<>()));
            }
            list.add(map("menuId", menuId, "menuName", m[1], "img", s.url() + "cytevex-h5/menu/" + m[2] + ".png",
                    "gif", "", "alias", m[2], "info", "", "children", cars));
        }
        return list;
    }

    /** The city of the data set by its name, with or without its 市; null when the platform does not serve it. */
    private static String[] city(String name) {
        for (String[] c : CITIES) {
            if (name != null && !name.isEmpty() && c[0].startsWith(name)) {
                return c;
            }
        }
        return null;
    }

    private static List<Object> cars(Map<String, Object> p) {
        LatLng centre = new LatLng(Double.parseDouble(str(p, "latitude")), Double.parseDouble(str(p, "longtitude")));
        List<Object> list = new ArrayList<>();
        for (double[] c : CARS) {
            if (DistanceUtil.getDistance(centre, new LatLng(c[0], c[1])) <= NEARBY_KM * 1000) {
                list.add(map("latitude", String.valueOf(c[0]), "longtitude", String.valueOf(c[1])));
            }
        }
        return list;
    }

    private List<Map<String, Object>> historyOf(String phone) {
        return history.computeIfAbsent(phone, k -> new ArrayList<>());
    }

    private Object addHistory(Map<String, Object> p, String u) {
        List<Map<String, Object>> list = historyOf(u);
        list.removeIf(h -> String.valueOf(h.get("name")).equals(str(p, "name")) && String.valueOf(h.get("address")).equals(str(p, "address")));
        Map<String, Object> h = map("name", str(p, "name"), "address", str(p, "address"), "city", str(p, "city"),
                "latitude", Double.parseDouble(str(p, "latitude")), "longitude", Double.parseDouble(str(p, "longitude")));
        list.add(0, h);
        return h;
    }

    private static List<Object> terminals(String city, String type) {
        List<Object> list = new ArrayList<>();
        String[] c = city(city);
        for (String[] t : TERMINALS) {
            if (c != null && t[0].equals(c[0]) && t[1].equals(type)) {
                list.add(map("name", t[2], "address", t[3], "cityName", t[0], "lat", t[4], "lng", t[5]));
            }
        }
        return list;
    }

    /** The cities a client holding total of them lacks; all of them when it holds more than there are. */
    private static Map<String, Object> cities(long total) {
        List<Object> added = new ArrayList<>();
        for (int i = total > CITIES.length ? 0 : (int) total; i < CITIES.length; i++) {
            String[] c = CITIES[i];
            added.add(map("name", c[0], "pinyin", c[1], "jianpin", c[2], "latitude", Double.parseDouble(c[3]),
                    "longitude", Double.parseDouble(c[4])));
        }
        return map("totalCount", CITIES.length, "addedCityList", added);
    }

    /** The city's order settings; no city lets the customer choose the driver. */
    private static Map<String, Object> config(String name) throws StubServer.Refused {
        String[] c = city(name);
        if (c == null) {
            throw new StubServer.Refused(40040, "city not served");
        }
        return map("city", c[0], "pollingPeriod", Integer.parseInt(c[5]), "customerChooseTime", 30, "chooseEnable", 0);
    }
}
