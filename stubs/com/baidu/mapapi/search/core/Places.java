// Stand-in helper (no SDK counterpart): the places the search stand-ins know, one list for POI search and
// reverse geocoding.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public final class Places {
    /** Name, province, city, district, street, latitude, longitude, adcode of the district. */
    public static final String[][] LIST = {
            {"天安门", "北京市", "北京市", "东城区", "长安街", "39.9087", "116.3975", "110101"},
            {"天安门广场", "北京市", "北京市", "东城区", "东长安街", "39.9055", "116.3976", "110101"},
            {"北京西站", "北京市", "北京市", "丰台区", "莲花池东路118号", "39.8946", "116.3220", "110106"},
            {"北京南站", "北京市", "北京市", "丰台区", "永外大街车站路12号", "39.8652", "116.3786", "110106"},
            {"北京站", "北京市", "北京市", "东城区", "毛家湾胡同甲13号", "39.9022", "116.4270", "110101"},
            {"首都机场T3", "北京市", "北京市", "顺义区", "首都机场路", "40.0530", "116.6100", "110113"},
            {"首都机场T2", "北京市", "北京市", "顺义区", "机场南路", "40.0722", "116.5873", "110113"},
            {"颐和园", "北京市", "北京市", "海淀区", "新建宫门路19号", "39.9999", "116.2755", "110108"},
            {"王府井", "北京市", "北京市", "东城区", "王府井大街", "39.9149", "116.4108", "110101"},
            {"西单", "北京市", "北京市", "西城区", "西单北大街", "39.9097", "116.3740", "110102"},
            {"国贸", "北京市", "北京市", "朝阳区", "建国门外大街1号", "39.9088", "116.4610", "110105"},
            {"中关村", "北京市", "北京市", "海淀区", "中关村大街", "39.9837", "116.3164", "110108"},
            {"武汉站", "湖北省", "武汉市", "洪山区", "白云路", "30.6073", "114.4244", "420111"},
            {"汉口站", "湖北省", "武汉市", "江汉区", "金家墩特1号", "30.6180", "114.2510", "420103"},
            {"光谷广场", "湖北省", "武汉市", "洪山区", "珞喻路", "30.5053", "114.3988", "420111"},
            {"黄石北站", "湖北省", "黄石市", "下陆区", "桂林北路", "30.2307", "114.9790", "420204"},
            {"上海虹桥站", "上海市", "上海市", "闵行区", "申贵路1500号", "31.1942", "121.3203", "310112"},
            {"广州塔", "广东省", "广州市", "海珠区", "阅江西路222号", "23.1065", "113.3245", "440105"},
            {"深圳北站", "广东省", "深圳市", "龙华区", "致远中路", "22.6100", "114.0290", "440309"},
            {"天津站", "天津市", "天津市", "河北区", "新纬路1号", "39.1364", "117.2098", "120105"},
            {"天府广场", "四川省", "成都市", "青羊区", "人民南路一段", "30.6574", "104.0658", "510105"},
            {"西湖", "浙江省", "杭州市", "西湖区", "龙井路1号", "30.2590", "120.1300", "330106"},
    };

    private Places() {
    }

    public static LatLng location(String[] p) {
        return new LatLng(Double.parseDouble(p[5]), Double.parseDouble(p[6]));
    }

    /** The place as a POI: its address is city, district and street. */
    public static PoiInfo poi(String[] p) {
        PoiInfo poi = new PoiInfo();
        poi.name = p[0];
        poi.address = p[2] + p[3] + p[4];
        poi.city = p[2];
        poi.location = location(p);
        return poi;
    }

    /** The place of the list nearest to the point. */
    public static String[] nearest(LatLng point) {
        String[] best = LIST[0];
        for (String[] p : LIST) {
            if (DistanceUtil.getDistance(point, location(p)) < DistanceUtil.getDistance(point, location(best))) {
                best = p;
            }
        }
        return best;
    }
}
