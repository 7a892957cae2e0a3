/*
 * Builds the app's server addresses by reading the build type, API version and H5 version from
 * AppConfig. For REST services it picks a test or a production API base, then adds a service
 * segment, usually followed by the API version and a slash. H5 page addresses are built once, when
 * the class is first loaded, from getH5ServerIP(); most of their getters then pass them through
 * getCurrentTimeUrl, which appends a millisecond random parameter. Addresses go through local, so
 * the JVM properties cytevex.api.url and cytevex.h5.url can move them to another host while
 * keeping the paths. All state is static, and AppConfig must be ready before any member is first
 * touched.
 */
package cn.cytevex.app.commlib.retrofit;

import android.content.Context;

import cn.cytevex.app.commlib.AppConfig;

public class ServerApiUrl {

  /**
   * Service path segments. Each ends in a slash so that base + segment + version joins cleanly;
   * CHARTER also starts with one because it follows the version directly.
   */
  private static final String INTERCITY = "api/intercity/";
  private static final String BUS = "bus/";
  private static final String CUSTOMER = "customer/";
  private static final String OVERSEAS = "overseas/";
  private static final String WYC = "wyc/";
  private static final String BIKE = "bike/";
  private static final String SFC = "sfc/";
  private static final String EBIKE = "ebike/";
  private static final String TAXI = "taxi/";
  private static final String LOG = "loginfo/";
  private static final String LEGWORK = "paotui/";
  private static final String CHARTER = "/chartered/";
  private static final String NEWSELL = "newsell/";
  private static final String POSITION = "position/";
  private static final String PAY = "pay/";
  /**
   * API bases chosen by getInterfaceServerIP and its twins: the test base only for the DEV build
   * type, and the other base for every other build type.
   */
  private static String API_URL = "https://api2.transit-app.example/";
  private static String API_URL_TEST = "http://203.0.113.10/";
  private static String H5_URL = "https://h5.transit-app.example/cytevex-h5/";
  /**
   * A fixed address rather than one built from getH5ServerIP, so no H5 version appears in it. It
   * already carries a query, so getCurrentTimeUrl joins its random parameter with & instead of ?.
   */
  private static String PRIVACY_POLICY_URL = "https://h5.transit-app.example/cytevex-h5/h5/#/public/agreementDetail?id=2&type=0";
  /**
   * Evaluated once during class initialisation, in textual order. The build type, H5 version and
   * cytevex.h5.url in force at that moment are frozen into this field and every later
   * getH5ServerIP() field, so changing AppConfig afterwards does not move them.
   */
  private static String CHARTER_H5_URL = getH5ServerIP() + "cytevexClient/charter.html";
  private static String ORDER_DETAIL_H5_URL = getH5ServerIP() + "cytevexClient/orderDetail.html";
  private static String COUPON_H5_URL = getH5ServerIP() + "cytevexClient/coupon.html";
  private static String BUY_TICKET_RULE_URL = getH5ServerIP() + "weixin/refund.html";
  private static String BUS_PINCHE_RULE_URL = getH5ServerIP() + "cytevexClient/carpoolRule.html";
  private static String USER_PROTOCOL_URL = getH5ServerIP() + "api/clause.html";
  private static String USER_RECHARGE_PROTOCOL_URL = getH5ServerIP() + "api/rechargeProtocol.html";
  private static String LEGAL_URL = getH5ServerIP() + "regulation/regulation.html";
  private static String BUS_PINGCHE_RELEASE_URL = getH5ServerIP() + "cytevexClient/carpoolLine.html";
  private static String BUS_PIN_CHE_SUC_SHARE_URL = getH5ServerIP() + "cytevexClient/busPoolDetail" + ".html";
  private static String HITCH_CHARGE_RULE_URL = getH5ServerIP() + "cytevexClient/hitchChargeRule.html";
  private static String SESAME_AGREEMENT_URL = getH5ServerIP() + "sesameAgreement/sesameAgreement.html";
  private static String PRICE_DETAIL_URL = getH5ServerIP() + "cytevexClient/valuationRule.html";
  private static String VALUATIONRULE = getH5ServerIP() + "transferValuation/valuationRule.html";
  private static String HIGH_SPEED_RAIL = getH5ServerIP() + "cytevexClient/highSpeedRail.html";
  private static String DRIVER_REGISTER_H5_URL = getH5ServerIP() + "hitchDriverRegiste/driverRegiste.html";
  private static String DRIVER_REGISTER_STEP_H5_URL = getH5ServerIP() + "hitchDriverRegiste/step.html";
  private static String EBILL_H5_URL = getH5ServerIP() + "cytevex-ebill";//电子发票
  private static String OVERSEA_ORDER_URL = getH5ServerIP() + "overseasOrder";
  /**
   * Holds three %s placeholders; getInviteShareUrl returns it as stored, with no random parameter
   * added.
   */
  private static String SHARE_URL = getH5ServerIP() + "index.html?name=%s&code=%s&time=%s";
  private static String ABROAD_USE_CAR_URL = getH5ServerIP() + "cytevex-rentcar";
  private static String BUY_FUELCARD_H5_URL = getH5ServerIP() + "fuelcard/#/index";//购买油卡页面
  private static String BUY_RECHARGE_H5_URL = getH5ServerIP() + "fuelcard/#/paymoney";//充值油卡
  private static String MY_REFERRAL_H5_URL = getH5ServerIP() + "cytevexClient/loadAppupdate.html";
  private static String TRIPSHARE_H5_URL = getH5ServerIP() + "shareTrip/shareTrip.html";
  private static String RED_PACKET_H5_URL = getH5ServerIP() + "activity100/getRedPacket.html";
  private static String SHARE_PRIVILEGE_H5_URL = getH5ServerIP() + "recommend/receiveCoupons.html";
  private static String SHARE_DRIVER_H5_URL = getH5ServerIP() + "recommend/recommendDriver.html";
  private static String MY_COUPONH5URL_H5_URL = getH5ServerIP() + "cytevexClient/couponList.html";
  private static String CHARTER_RULE_H5_URL = getH5ServerIP() + "cytevexClient/charterRule.html";
  /**
   * Fixed addresses outside the H5 base. getECarUrl picks between the first two on each call.
   */
  private static String ECAR_TEST_URL = "http://h5.d.edaijia.cn/app/index.html?";
  private static String ECAR_RELEASE_URL = "http://h5.edaijia.cn/app/index.html?";
  /**
   * Used by getMangoH5Url whatever the build type.
   */
  private static String EBIKE_TEST_URL = "https://mangoebike.com/mobile-app/index.html";
  private static String DAIJIA_SERVICE_PROTOCOL_URL = getH5ServerIP() + "daijia/passengersAgreement" + ".html";
  private static String DAIJIA_SERVICE_URL = getH5ServerIP() + "cytevex-daijia/index.html";
  private static String NEW_ACTIVITY_URL = getH5ServerIP() + "returnactivity/#/";

  private static String INTER_CITY_BUG_TICKET_URL = getH5ServerIP() + "cytevexClient/fastcar/ticketNotice.html";

  /**
   * Relative paths. The notify getters place them after the API base and the pay segment, with no
   * API version.
   */
  private static String ALI_NOTIFY_URL = "recharge/alipay/alipayNotify";
  private static String WX_NOTIFY_URL = "recharge/wxpay/wxpayNotify";

  /**
   * Picks the H5 host per build type and always appends the H5 version and a slash; for example,
   * version 5 gives <host>/cytevex-h5/5/. The RELEASE branch and the fallback give the same host,
   * so an unknown build type behaves as release. It is called from static field initialisers, so
   * AppConfig.getInstance() must already be configured when the class loads.
   */
  private static String getH5ServerIP() {
    String h5IP;

    if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.DEV_APP_TYPE_CONFIG) {
      h5IP = "http://xfh5.dev-portal.example/cytevex-h5/" + AppConfig.getInstance().getH5Version() + "/";
    } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.PREVIEW_APP_TYPE_CONFIG) {
      h5IP = "https://h5dev.transit-app.example:4430/cytevex-h5/" + AppConfig.getInstance().getH5Version() + "/";
    } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.PRERELEASE_APP_TYPE_CONFIG) {
      h5IP = "https://h5dev.transit-app.example/cytevex-h5/" + AppConfig.getInstance().getH5Version() + "/";
    } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.RELEASE_APP_TYPE_CONFIG) {
      h5IP = "https://h5.transit-app.example/cytevex-h5/" + AppConfig.getInstance().getH5Version() + "/";
    } else {
      h5IP = "https://h5.transit-app.example/cytevex-h5/" + AppConfig.getInstance().getH5Version() + "/";
    }

    return local(h5IP, "cytevex.h5.url");
  }

  // A set cytevex.api.url / cytevex.h5.url (e.g. http://127.0.0.1:8080/) replaces the scheme and host of an address.
  private static String local(String url, String key) {
    // The regex replaces only the leading scheme, host, optional port and first slash, keeping the
    // path and query, so the property value needs its own trailing slash. With no property set, or
    // when the address has no http(s) scheme, the address comes back unchanged. The value is used
    // as a replaceFirst replacement string, so a $ or backslash in it is treated specially.
    String base = System.getProperty(key);
    // H5 fields pass through here at load time and again in getCurrentTimeUrl. A second pass gives
    // the same result only when the property is just scheme, host and trailing slash.
    return base == null ? url : url.replaceFirst("^https?://[^/]+/", base);
  }

  /**
   * DEV uses the test base, and the four other branches all return the production base. The
   * cytevex.api.url property overrides either result.
   */
  public static String getInterfaceServerIP() {
    String ret;

    //切换测试和预发布环境
    if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.DEV_APP_TYPE_CONFIG) {
      ret = API_URL_TEST;
    } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.PREVIEW_APP_TYPE_CONFIG) {
      ret = API_URL;
    } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.PRERELEASE_APP_TYPE_CONFIG) {
      ret = API_URL;
    } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.RELEASE_APP_TYPE_CONFIG) {
      ret = API_URL;
    } else {
      ret = API_URL;
    }

    return local(ret, "cytevex.api.url");
  }

  /**
   * Makes the same selection as getInterfaceServerIP, so it yields the same base for each build
   * type.
   */
  public static String getTestInterfaceServerIP() {
    String retString;

    //切换测试和预发布环境
    if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.DEV_APP_TYPE_CONFIG) {
      retString = API_URL_TEST;
    } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.PREVIEW_APP_TYPE_CONFIG) {
      retString = API_URL;
    } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.PRERELEASE_APP_TYPE_CONFIG) {
      retString = API_URL;
    } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.RELEASE_APP_TYPE_CONFIG) {
      retString = API_URL;
    } else {
      retString = API_URL;
    }

    return local(retString, "cytevex.api.url");
  }

  /**
   * Base used by the Reserve* address getters. Its selection is identical to getInterfaceServerIP,
   * so both currently resolve to the same host.
   */
  public static String getReserveInterfaceServerIP() {
    String reserveServerIp;
    if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.DEV_APP_TYPE_CONFIG) {
      reserveServerIp = API_URL_TEST;
    } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.PREVIEW_APP_TYPE_CONFIG) {
      reserveServerIp = API_URL;
    } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.PRERELEASE_APP_TYPE_CONFIG) {
      reserveServerIp = API_URL;
    } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.RELEASE_APP_TYPE_CONFIG) {
      reserveServerIp = API_URL;
    } else {
      reserveServerIp = API_URL;
    }

    return local(reserveServerIp, "cytevex.api.url");
  }

  /**
   * Removes every lower- and upper-case v from the API version, anywhere in the string, not only
   * at the front; for example, "v2" becomes "2".
   */
  public static String getAccessPort(Context ctx) {
    return AppConfig.getInstance().getApiVersion().replace("v", "").replace("V", "");
  }

  /**
   * The one service address without the API version segment, e.g. <api base>api/intercity/.
   */
  public static String getInterCityServerAddress() {
    return getInterfaceServerIP() + INTERCITY;
  }

  /**
   * The pattern the service getters below follow: base, segment, API version, slash. For example,
   * version v2 gives <api base>bus/v2/.
   */
  public static String getBusServerAddress() {
    return getInterfaceServerIP() + BUS + AppConfig.getInstance().getApiVersion() + "/";
  }

  /**
   * Same path as the matching getter above, but on the base from getReserveInterfaceServerIP.
   */
  public static String getReserveBusServerAddress() {
    return getReserveInterfaceServerIP() + BUS + AppConfig.getInstance().getApiVersion() + "/";
  }

  public static String getCustomerServerAddress() {
    return getInterfaceServerIP() + CUSTOMER + AppConfig.getInstance().getApiVersion() + "/";
  }

  public static String getReserveCustomerServerAddress() {
    return getReserveInterfaceServerIP() + CUSTOMER + AppConfig.getInstance().getApiVersion() + "/";
  }

  public static String getOverseaServerAddress() {
    return getInterfaceServerIP() + OVERSEAS + AppConfig.getInstance().getApiVersion() + "/";
  }

  public static String getReserveOverseaServerAddress() {
    return getReserveInterfaceServerIP() + OVERSEAS + AppConfig.getInstance().getApiVersion() + "/";
  }

  public static String getWycServerAddress() {
    return getInterfaceServerIP() + WYC + AppConfig.getInstance().getApiVersion() + "/";
  }

  public static String getReserveWycServerAddress() {
    return getReserveInterfaceServerIP() + WYC + AppConfig.getInstance().getApiVersion() + "/";
  }

  public static String getBikeServerAddress() {
    return getInterfaceServerIP() + BIKE + AppConfig.getInstance().getApiVersion() + "/";
  }

  public static String getReserveBikeServerAddress() {
    return getReserveInterfaceServerIP() + BIKE + AppConfig.getInstance().getApiVersion() + "/";
  }

  public static String getSFCServerAddress() {
    return getInterfaceServerIP() + SFC + AppConfig.getInstance().getApiVersion() + "/";
  }

  public static String getReserveSFCServerAddress() {
    return getReserveInterfaceServerIP() + SFC + AppConfig.getInstance().getApiVersion() + "/";
  }

  public static String getTaxiServerAddress() {
    return getInterfaceServerIP() + TAXI + AppConfig.getInstance().getApiVersion() + "/";
  }

  public static String getReserveTaxiServerAddress() {
    return getReserveInterfaceServerIP() + TAXI + AppConfig.getInstance().getApiVersion() + "/";
  }

  public static String getLogServerAddress() {
    return getInterfaceServerIP() + LOG + AppConfig.getInstance().getApiVersion() + "/";
  }

  public static String getReserveLogServerAddress() {
    return getReserveInterfaceServerIP() + LOG + AppConfig.getInstance().getApiVersion() + "/";
  }

  public static String getLegworkServerAddress() {

    return getInterfaceServerIP() + LEGWORK + AppConfig.getInstance().getApiVersion() + "/";
  }

  /**
   * Reuses the wyc segment. CHARTER's leading slash separates it from the version, e.g. <api
   * base>wyc/v2/chartered/.
   */
  public static String getCharterServerAddress() {
    return getInterfaceServerIP() + WYC + AppConfig.getInstance().getApiVersion() + CHARTER;
  }

  public static String getPrivacyPolicyUrl() {
    return getCurrentTimeUrl(PRIVACY_POLICY_URL);
  }

  public static String getNewSellServerAddress() {
    return getInterfaceServerIP() + NEWSELL + AppConfig.getInstance().getApiVersion() + "/";
  }

  /**
   * Goes through the API property, so setting cytevex.api.url redirects these map addresses as
   * well as the app's own API.
   */
  public static String getBaiduMapApiHttpsAddress() {
    return local("https://api.map.baidu.com/", "cytevex.api.url");
  }

  public static String getBaiduMapApiHttpAddress() {
    return local("http://api.map.baidu.com/", "cytevex.api.url");
  }

  public static String getReserveNewSellServerAddress() {
    return getReserveInterfaceServerIP() + NEWSELL +
        AppConfig.getInstance().getApiVersion() + "/";
  }

  public static String getReserveLegworkServerAddress() {
    return getReserveInterfaceServerIP() + LEGWORK +
        AppConfig.getInstance().getApiVersion() + "/";
  }

  public static String getReserveCharterServerAddress() {
    return getReserveInterfaceServerIP() + WYC +
        AppConfig.getInstance().getApiVersion() + CHARTER;
  }

  /**
   * Unlike the other API selectors, the hosts here differ across build types. The fallback branch
   * adds a path, which local keeps when the property replaces the host.
   */
  public static String getMangoServerIP() {
    String ret;

    //切换测试和预发布环境
    if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.DEV_APP_TYPE_CONFIG) {
      ret = "https://api.mangoebike.com/";
    } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.PREVIEW_APP_TYPE_CONFIG) {
      ret = "https://api.mangoebike.com/";
    } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.PRERELEASE_APP_TYPE_CONFIG) {
      ret = "http://hi.mangoebike.cc:9011/";
    } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.RELEASE_APP_TYPE_CONFIG) {
      ret = "http://hi.mangoebike.cc:9011/";
    } else {
      ret = "http://hi.mangoebike.cc:9011/cloud/BMKP/";
    }
    return local(ret, "cytevex.api.url");
  }

  /**
   * Segment and suffix both read ebike, e.g. <api base>ebike/v2/ebike/.
   */
  public static String getEbikeServerAddress() {
    return getInterfaceServerIP() + EBIKE +
        AppConfig.getInstance().getApiVersion() + "/ebike/";
  }

  public static String getReserveEbikeServerAddress() {
    return getReserveInterfaceServerIP() + EBIKE
        + AppConfig.getInstance().getApiVersion() + "/ebike/";
  }

  /**
   * No API version here: the result is <api base>pay/ followed by the notify path.
   */
  public static String getALINotifyAddress() {
    return getInterfaceServerIP() + PAY + ALI_NOTIFY_URL;
  }

  public static String getWxNotifyAddress() {
    return getInterfaceServerIP() + PAY + WX_NOTIFY_URL;
  }

  public static String getPositionServerAddress() {
    return getInterfaceServerIP() + POSITION
        + AppConfig.getInstance().getApiVersion() + "/";
  }


  public static String getCharterH5Url() {
    return getCurrentTimeUrl(CHARTER_H5_URL);
  }

  public static String getOrderDetailUrl() {
    return getCurrentTimeUrl(ORDER_DETAIL_H5_URL);
  }

  public static String getCouponDetailUrl() {
    return getCurrentTimeUrl(COUPON_H5_URL);
  }

  public static String getBuyTicketRuleUrl() {
    return getCurrentTimeUrl(BUY_TICKET_RULE_URL);
  }

  public static String getBusPinCheRuleUrl() {
    return getCurrentTimeUrl(BUS_PINCHE_RULE_URL);
  }

  public static String getUserProtocolUrl() {
    return getCurrentTimeUrl(USER_PROTOCOL_URL);
  }

  public static String getRechargeProtocolUrl() {
    return getCurrentTimeUrl(USER_RECHARGE_PROTOCOL_URL);
  }

  public static String getLegalUrl() {
    return getCurrentTimeUrl(LEGAL_URL);
  }

  public static String getBusPingcheReleaseUrl() {
    return getCurrentTimeUrl(BUS_PINGCHE_RELEASE_URL);
  }

  public static String getAbroadUseCarUrl() {
    return getCurrentTimeUrl(ABROAD_USE_CAR_URL);
  }

  public static String getBusPinCheSucShareUrl() {
    return getCurrentTimeUrl(BUS_PIN_CHE_SUC_SHARE_URL);
  }

  public static String getInviteShareUrl() {
    return SHARE_URL;
  }

  /**
   * Reads the build type on every call, unlike the H5 fields. Only RELEASE gets the release
   * address; every other type gets the test one. Host replacement uses the H5 property.
   */
  public static String getECarUrl() {
    return local(AppConfig.getInstance().getAppTypeConfig() == AppConfig.RELEASE_APP_TYPE_CONFIG ? ECAR_RELEASE_URL : ECAR_TEST_URL, "cytevex.h5.url");
  }

  public static String getWithdrawRuleUrlByDebug() {
    return getCurrentTimeUrl(HITCH_CHARGE_RULE_URL);
  }

  public static String getZmxyAgreementUrlByDebug() {
    return getCurrentTimeUrl(SESAME_AGREEMENT_URL);
  }

  public static String getPricingdetailsUrl() {
    return getCurrentTimeUrl(PRICE_DETAIL_URL);
  }

  public static String getPricingDetailsUrl2() {
    return getCurrentTimeUrl(VALUATIONRULE);
  }

  public static String getPricingDetailsHighTrain() {
    return getCurrentTimeUrl(HIGH_SPEED_RAIL);
  }

  public static String getDriverRegisterStatusUrl() {
    return getCurrentTimeUrl(DRIVER_REGISTER_H5_URL);
  }

  public static String getDriverRegisterStepUrl() {
    return getCurrentTimeUrl(DRIVER_REGISTER_STEP_H5_URL);
  }

  public static String getEbillUrl() {
    return getCurrentTimeUrl(EBILL_H5_URL);
  }

  public static String getOverseaOrderUrlUrl() {
    return getCurrentTimeUrl(OVERSEA_ORDER_URL);
  }

  /**
   * Joins the extra parameters with no separator, so each must bring its own leading &. The ? or &
   * choice is made on the stored address, before local replaces the host, and the extras go after
   * random. For example, an address without ? plus "&businessId=42" gives
   * <address>?random=<millis>&businessId=42. The millisecond value follows the clock, so calls in
   * different milliseconds give different URLs.
   */
  private static String getCurrentTimeUrl(String url, String... param) {
    String args = "";
    for (String str : param) {
      args += str;
    }
    return local(url, "cytevex.h5.url") + (url.contains("?") ? "&" : "?") + "random=" + System.currentTimeMillis() + args;
  }

  public static String getBuyFuelcardUrl() {
    return getCurrentTimeUrl(BUY_FUELCARD_H5_URL);
  }

  public static String getRechargeFuelcardUrl() {
    return getCurrentTimeUrl(BUY_RECHARGE_H5_URL);
  }

  public static String getMyReferralH5Url() {
    return getCurrentTimeUrl(MY_REFERRAL_H5_URL);
  }

  public static String getTripShareh5Url() {
    return getCurrentTimeUrl(TRIPSHARE_H5_URL);
  }

  public static String getRedPacketH5Url() {
    return getCurrentTimeUrl(RED_PACKET_H5_URL);
  }

  public static String getSharePrivilegeH5Url() {
    return getCurrentTimeUrl(SHARE_PRIVILEGE_H5_URL);
  }

  public static String getShareDriverH5Url() {
    return getCurrentTimeUrl(SHARE_DRIVER_H5_URL);
  }

  public static String getMyCouponH5Url() {
    return getCurrentTimeUrl(MY_COUPONH5URL_H5_URL);
  }

  /**
   * Passes the id as an extra parameter, so it lands after the random parameter.
   */
  public static String getCharterRuleH5Url(long bussId) {
    return getCurrentTimeUrl(CHARTER_RULE_H5_URL, "&businessId=" + bussId);
  }

  /**
   * The token is appended as given after the random parameter. The base is the fixed address, not
   * the H5 base.
   */
  public static String getMangoH5Url(String token) {
    return getCurrentTimeUrl(EBIKE_TEST_URL, "&token=" + token);
  }

  /**
   * Returned as stored: no random parameter and no second pass through local, though the field was
   * already passed through local when it was built.
   */
  public static String getDaijiaProtocolUrl(){
    return DAIJIA_SERVICE_PROTOCOL_URL;
  }

  public static String getDaijiaServiceUrl(){
    return DAIJIA_SERVICE_URL;
  }

  public static String getNewActivityUrl(){
    return NEW_ACTIVITY_URL;
  }

  /**
   * Timestamped in the same way as the other H5 page getters.
   */
  public static String getInterCityBuyTicketUrl(){
    return getCurrentTimeUrl(INTER_CITY_BUG_TICKET_URL);
  }
}
