/*
 * Holds per-mode map settings for the home screen: initial zoom levels keyed by a mode class's
 * simple name, and a table that turns a short view alias into a mode's fully qualified class name.
 * The static initializer fills both maps once, when the class loads. getViewClassName resolves an
 * alias against the second map and falls back to DefaultMode.
 */
package cn.cytevex.app.utils;

import cn.cytevex.app.commlib.utils.BaseMenuConst;
import cn.cytevex.app.home.mode.AirplaneWalkOrderMode;
import cn.cytevex.app.home.mode.BikeOrderMode;
import cn.cytevex.app.home.mode.BusBanCheMode;
import cn.cytevex.app.home.mode.BusPinCheMode;
import cn.cytevex.app.home.mode.BusRentMode;
import cn.cytevex.app.home.mode.CarAbroadMode;
import cn.cytevex.app.home.mode.CarHuoYunMode;
import cn.cytevex.app.home.mode.CarKuaiCheMode;
import cn.cytevex.app.home.mode.CarZhuanCheMode;
import cn.cytevex.app.home.mode.CharterWalkOrderMode;
import cn.cytevex.app.home.mode.ChooseDriverMode;
import cn.cytevex.app.home.mode.CityCarpoolMode;
import cn.cytevex.app.home.mode.DefaultMode;
import cn.cytevex.app.home.mode.EBikeMode;
import cn.cytevex.app.home.mode.ExpressDeliveryMode;
import cn.cytevex.app.home.mode.LegWorkMode;
import cn.cytevex.app.home.mode.LegworkWalkOrderMode;
import cn.cytevex.app.home.mode.SFMode;
import cn.cytevex.app.home.mode.TaxiMode;
import cn.cytevex.app.home.mode.WalkOrderMode;
import cn.cytevex.app.home.mode.WalkTaxiMode;

import java.util.HashMap;
import java.util.Map;

public class MenuConst extends BaseMenuConst {

    //重要的地图缩放参数
    public static Map<String, Float> MAP_INIT_ZOOM;
    //云车站标记或者($NAV)标记转换的ZOOM
    public static float STATION_MARKER_CHANGE_ZOOM=16f;


    //新的地图参数,通过View Alias名称可以反查出View Class名称
    public static Map<String, String> MAP_VIEW_ALIAS;

    static {
        // Keys come from getSimpleName(), unlike the getName() values in MAP_VIEW_ALIAS, so zooms
        // must be looked up by simple name; a mode with no entry, such as TaxiMode, gets null from
        // get().
        MAP_INIT_ZOOM = new HashMap<>();
        MAP_INIT_ZOOM.put(BusBanCheMode.class.getSimpleName(), 17.5f);
        MAP_INIT_ZOOM.put(BusRentMode.class.getSimpleName(), 17f);
        // Values run from 13f to 17.5f; for example CarKuaiCheMode starts at 15.8f and
        // BusBanCheMode at 17.5f.
        MAP_INIT_ZOOM.put(CarKuaiCheMode.class.getSimpleName(), 15.8f);
        MAP_INIT_ZOOM.put(CarZhuanCheMode.class.getSimpleName(), 15.9f);
        MAP_INIT_ZOOM.put(CarHuoYunMode.class.getSimpleName(), 16f);
        MAP_INIT_ZOOM.put(BusPinCheMode.class.getSimpleName(), 16.5f);
        MAP_INIT_ZOOM.put(LegWorkMode.class.getSimpleName(), 17.5f);
        MAP_INIT_ZOOM.put(LegworkWalkOrderMode.class.getSimpleName(), 13f);
        MAP_INIT_ZOOM.put(CharterWalkOrderMode.class.getSimpleName(), 15f);

        // An alias maps to one class, but a class can have several aliases: "shanwu" and "zuanche"
        // both resolve to CarZhuanCheMode. Some aliased modes, such as CarAbroadMode, have no zoom
        // entry.
        MAP_VIEW_ALIAS = new HashMap<>();
        MAP_VIEW_ALIAS.put("banche", BusBanCheMode.class.getName());
        MAP_VIEW_ALIAS.put("rentbus", BusRentMode.class.getName());
        MAP_VIEW_ALIAS.put("kuaiche", CarKuaiCheMode.class.getName());
        MAP_VIEW_ALIAS.put("shanwu", CarZhuanCheMode.class.getName());
        MAP_VIEW_ALIAS.put("zuanche", CarZhuanCheMode.class.getName());
        MAP_VIEW_ALIAS.put("huoyun", CarHuoYunMode.class.getName());
        MAP_VIEW_ALIAS.put("pingbus", BusPinCheMode.class.getName());
        MAP_VIEW_ALIAS.put("abroad", CarAbroadMode.class.getName());


        // The same class getViewClassName returns for unknown aliases, so "default" and any
        // unmatched alias resolve alike.
        MAP_VIEW_ALIAS.put("default", DefaultMode.class.getName());

        MAP_VIEW_ALIAS.put("walk_order", WalkOrderMode.class.getName());
        MAP_VIEW_ALIAS.put("bike_order", BikeOrderMode.class.getName());
        MAP_VIEW_ALIAS.put("sfc", SFMode.class.getName());
        MAP_VIEW_ALIAS.put("chuzuche", TaxiMode.class.getName());
        MAP_VIEW_ALIAS.put("walk_taxi_order", WalkTaxiMode.class.getName());
        MAP_VIEW_ALIAS.put("paotui", LegWorkMode.class.getName());
        MAP_VIEW_ALIAS.put("paotui_walk_order", LegworkWalkOrderMode.class.getName());
        MAP_VIEW_ALIAS.put("airplane_walk_order", AirplaneWalkOrderMode.class.getName());
        MAP_VIEW_ALIAS.put("charter_walk_order", CharterWalkOrderMode.class.getName());

        //芒果电单车
        MAP_VIEW_ALIAS.put("ddc", EBikeMode.class.getName());


        //选司机
        MAP_VIEW_ALIAS.put("passenger_choose_driver", ChooseDriverMode.class.getName());

        //同城拼车
        MAP_VIEW_ALIAS.put("cjyc", CityCarpoolMode.class.getName());

        //新件快递
        MAP_VIEW_ALIAS.put("xjkd",ExpressDeliveryMode.class.getName());

    }

    //根据别名取视图类名，未知别名返回默认模式
    public static String getViewClassName(String viewAlias) {
        // Lookup is exact and case-sensitive: "kuaiche" gives CarKuaiCheMode's full name, while
        // "KuaiChe" or null falls back to DefaultMode.
        if (MAP_VIEW_ALIAS.containsKey(viewAlias)) {
            return MAP_VIEW_ALIAS.get(viewAlias);
        }
        return DefaultMode.class.getName();
    }
}
