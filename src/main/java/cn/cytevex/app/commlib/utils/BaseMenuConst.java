/*
 * Holds only public static final String constants: menu aliases and, after them, order-selection
 * keys, grouped by the file's own headings. As compile-time constants, their values are copied
 * into every class that reads them, so a changed value takes effect only in the code that is
 * recompiled.
 */
package cn.cytevex.app.commlib.utils;

public class BaseMenuConst {


    /**
     * 菜单别名
     */
    public static final String MENU_ALIAS_CHU_XING = "chuxing";
    public static final String MENU_ALIAS_HUO_YUN = "huoyun";
    public static final String MENU_ALIAS_E_DAI_JIA = "daijia";
    public static final String MENU_ALIAS_ZHUAN_CHE = "zuanche";
    public static final String MENU_ALIAS_BAN_CHE = "banche";
    public static final String MENU_ALIAS_TAXI = "chuzuche";
    public static final String MENU_ALIAS_KUAI_CHE = "kuaiche";
    public static final String MENU_ALIAS_BA_SHI = "bashi";
    public static final String MENU_ALIAS_PING_BUS = "pingbus";
    public static final String MENU_ALIAS_RENT_BUS = "rentbus";
    public static final String MENU_ALIAS_SHOP = "newsell";
    public static final String MENU_ALIAS_SHANG_WU = "shanwu";
    public static final String MENU_ALIAS_INTER_CITY = "cjyc";
    public static final String MENU_ALIAS_CHU_YOU = "chuyou";
    public static final String MENU_ALIAS_ABROAD = "abroad";
    public static final String MENU_ALIAS_ABROAD_CALL = "abroadcall";
    public static final String MENU_ALIAS_ABROAD_RENT = "abroadrent";
    public static final String MENU_ALIAS_LEG_WORK = "paotui";
    public static final String MENU_ALIAS_AIRPLANE = "airplane";
    public static final String MENU_ALIAS_RESCUE = "rescue";
    public static final String MENU_ALIAS_SHUN_FENG = "sfc";
    public static final String MENU_ALIAS_EXPRESS_DELIVERY = "xjkd";
    /**
     * Sits in the alias group although its name has no ALIAS part.
     */
    public static final String MENU_E_BIKE = "ddc";

    /**
     * 用户选单
     */
    public static final String MENU_WALK_ORDER = "walk_order";
    public static final String MENU_LEG_WORK_WALK_ORDER = "paotui_walk_order";
    public static final String MENU_AIRPLANE_WALK_ORDER = "airplane_walk_order";
    public static final String MENU_CHARTER = "charter_walk_order";
    public static final String MENU_WALK_TAXI_ORDER = "walk_taxi_order";
    public static final String MENU_PASSENGER_CHOOSE_DRIVER = "passenger_choose_driver";
    public static final String MENU_DEFAULT = "default";
    public static final String MENU_BIKE_ORDER = "bike_order";
}
