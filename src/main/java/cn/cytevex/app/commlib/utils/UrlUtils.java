/*
 * Builds share and H5 page links by appending query parameters to base URLs from ServerApiUrl.
 * Every parameter is joined with "&", so each base URL is expected to carry a query part already.
 * The red packet and privilege links add the current city name from UserLocation, URL-encoded as
 * UTF-8. The trip share link passes the order id through AESSecurityUtil first.
 */
package cn.cytevex.app.commlib.utils;

import cn.bmkp.app.aes.AESSecurityUtil;
import cn.cytevex.app.commlib.retrofit.ServerApiUrl;
import cn.cytevex.app.commlib.service.UserLocation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * description: 链接工具类
 */
public class UrlUtils {


    /**
     * 获取红包H5链接
     *
     * @param orderId  行程订单Id
     * @param actionId 平台红包活动Id
     * @param sharerId 分享者ID
     * @return 红包H5链接
     */
    public static String getRedPacketUrl(long orderId, int actionId, long sharerId) {
        // If encoding throws, url stays null and null is returned.
        String url = null;
        try {
            url = ServerApiUrl.getRedPacketH5Url() + "&orderId=" + orderId + "&actionId=" + actionId + "&sharerId=" + sharerId + "&city=" + URLEncoder.encode(UserLocation.getInstance().getCityName(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     *
     * @param id 司机id
     * @param cid 订单id
     * @param type 业务类型
     * @return 特权推广页面链接
     */
    public static String getSharePrivilegeUrl(long id, long cid, int type) {
        String url = null;
        try {
            url = ServerApiUrl.getSharePrivilegeH5Url() + "&id=" + id + "&cid=" + cid + "&type=" + type + "&city=" + URLEncoder.encode(UserLocation.getInstance().getCityName(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     *
     * @param id 订单id
     * @param cid 司机id
     * @param type 订单类型
     */
    public static String getShareDriverUrl(long id, long cid, int type) {
        String url = null;
        // There is no city and no encoding here, so there is no exception path; id and cid are
        // appended as plain numbers.
        url = ServerApiUrl.getShareDriverH5Url() + "&id=" + id + "&cid=" + cid + "&type=" + type;
        return url;
    }

    public static String getTripShareH5Url(long orderId, int orderType) {
        String url = null;
        String orderIdEn=String.valueOf(orderId);
        try {
            // If the conversion throws, orderIdEn keeps the plain decimal id, so the link is still
            // built, using the unconverted value.
            orderIdEn= AESSecurityUtil.Base64CodeToString(orderIdEn);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        url = ServerApiUrl.getTripShareh5Url() + "&orderId=" + orderIdEn + "&orderType=" + orderType;
        return url;
    }

}
