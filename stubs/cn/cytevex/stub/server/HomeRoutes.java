// Stand-in for the app's own server: the home: menus of a city, nearby cars, address history, airports, cities, config.
package cn.cytevex.stub.server;

import java.util.ArrayList;
import java.util.List;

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

    private final StubServer s;

    HomeRoutes(StubServer s) {
        this.s = s;
        s.routes.put("customer/cytevex/owner/queryAppMenuBusiness", (p, u) -> map("list", menus(str(p, "city"))));
    }

    private List<Object> menus(String city) {
        List<Object> list = new ArrayList<>();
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
}
