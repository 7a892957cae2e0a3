/*
 * Holds the app's shared constants, grouped in nested classes by feature: trip point and ride type
 * codes, carpool keys, order place codes, login check fields, process name suffixes, app status
 * codes and request parameter names. Nothing here has behaviour; callers read the values directly,
 * so changing a literal changes what every reader sends or matches on.
 */
package cn.cytevex.app.commlib.utils;

public class Const {

    public static final String TAG = "CYTEVEX";

    public static final String QINIUNET = "http://qiniu.cdn.example/";
    public static final String QINIUTOKEN = "YOUR_QINIU_UPLOAD_TOKEN";
    /**
     * Trip point kinds: the two named places use -1 and -2, while common and history use 0 and 1,
     * so all four codes are distinct and a sign check can tell the named places from the rest.
     */
    public static final int USERTRIPPOINT_TYPE_COMPANY = -1;
    public static final int USERTRIPPOINT_TYPE_HOME = -2;
    public static final int USERTRIPPOINT_TYPE_COMMON = 0;
    public static final int USERTRIPPOINT_TYPE_HISTORY = 1;

    public static final int WYC_TYPE = 1;
    public static final int TAXI_TYPE = 2;//的士


    public static final String DEVICE_TYPE_ANDROID = "android";

    /**
     * String keys for carpool data; the literals mix snake_case such as start_address and
     * camelCase such as startTime, so writer and reader must both use these constants rather than
     * retyped text.
     */
    public static class PinChe {
        public static final String INTENT_TYPE = "intentType";
        public static final String START_ADDRESS = "start_address";
        public static final String START_ADDRESS_LAT = "start_address_lat";
        public static final String START_ADDRESS_LON = "start_address_lon";
        public static final String START_CITY = "start_city";
        public static final String START_TIME = "startTime";
        public static final String END_ADDRESS = "end_address";
        public static final String END_ADDRESS_LAT = "end_address_lat";
        public static final String END_ADDRESS_LON = "end_address_lon";
        public static final String END_CITY = "end_city";
        public static final String PAY_TYPE = "payType";

        public static final String START_POINT = "startPoint";
        public static final String DEST_POINT = "destPoint";

        // type
        public static final String TYPE = "type";
        /**
         * Values stored under TYPE; each is a distinct lowercase word, and any comparison against
         * them matches on exact text.
         */
        public static final String TYPE_SEARCH = "search";
        public static final String TYPE_SIMILAR = "similar";
        public static final String TYPE_LINELIST = "linelist";
        public static final String TYPE_PINCHE = "pinche";
        public static final String TYPE_BANCHE = "banche";
        public static final String TYPE_CHUYOU = "chuyou";
        public static final String TYPE_CHUXING = "chuxing";

        public static final String BUSPOOL_ID = "busPoolId";
        public static final String ORDER_ID = "orderId";
        public static final String BUSPOOL_ORDER_ID = "busPoolOrderId";
        public static final String PINCHELINE_LIST = "pincheLineList";

        public static final String IS_SIMILAR = "isSimilar";

        public static final String FEE = "fee";
        public static final String PAYABLE = "payable";

        /**
         * Integer codes, separate from the string TYPE_* values above, so 1 and 2 here share
         * nothing with TYPE_SEARCH and the rest.
         */
        public static final int TYPE_FREE = 1;
        public static final int TYPE_BANMA = 2;
    }

    public static class HelpCallCar {
        public static final String PASSENGERINFO_KEY = "PASSENGERINFO_KEY";
    }

    /**
     * The tens digit picks the group, 0 for AIRPLANE and 1 for HIGHTRAIN, and the units digit
     * keeps the same order in both: 1 pick start, 2 pick end, 3 send start, 4 send end. For
     * example 13 is a HIGHTRAIN send start, and 13 minus 10 gives the matching AIRPLANE code 3.
     */
    public static class OrderPlaceConst {
        public static final int PLACE_AIRPLANE_PICK_CUSTOM_START = 1;
        public static final int PLACE_AIRPLANE_PICK_END = 2;
        public static final int PLACE_AIRPLANE_SEND_START = 3;
        public static final int PLACE_AIRPLANE_SEND_END = 4;

        public static final int PLACE_HIGHTRAIN_PICK_START = 11;
        public static final int PLACE_HIGHTRAIN_PICK_END = 12;
        public static final int PLACE_HIGHTRAIN_SEND_START = 13;
        public static final int PLACE_HIGHTRAIN_SEND_END = 14;
    }

    /**
     * DATA_* name fields of a data payload, PARAMS_* name request parameters, and the rest are
     * fixed request values, status and result codes.
     */
    public static class CheckLogin{
        public static final String DATA_OS        = "os";       // 操作系统
        public static final String DATA_TOKEN     = "token";    // 校验凭证
        public static final String DATA_APPSECRET = "appsecret";// 应用密钥
        public static final String DATA_APPKEY    = "appkey";   // 应用身份ID
        public static final String DATA_PHONE     = "phone";    // 用户手机号
        public static final String DATA_D= "data";

        public static final String PARAMS_MID             = "mid";               // 消息ID
        public static final String PARAMS_DEVICEID        = "deviceId";
        public static final String PARAMS_RESULT          = "result";
        public static final String PARAMS_TYPE            = "type";
        public static final String PARAMS_CODE            = "code";
        public static final String PARAMS_NUM             = "num";
        public static final String PARAMS_PACKAGE         = "appPackage";
        public static final String PARAMS_TELNO           = "telno";

        public static final String PARAMS_CODE_NUMBER     = "codenumber";        // 验证码
        public static final String POSTMETHOD             = "POST";

        public static final String MID                    = "2";       // 消息ID

        public static final String CHARSET                = "UTF-8";   // 该参数指定了对上行数据进行编码的格式
        public static final int TIMEOUT                   = 30 * 1000; // 超时时间
        /**
         * 200 is the standard HTTP success status.
         */
        public static final int STATUSCODE2               = 200;       // 请求状态码
        public static final String SMS_NUM                = "8";       // 短信验证
        public static final String SMS_VOICE_NUM          = "6";       // 语音验证
        public static final String RESULT_CODE_99         = "99999";
        public static final String TYPE_1                 = "1";
        public static final String TYPE_2                 = "2";

        /**
         * OAUTH_VERIFY_CODE is 0, the other two OAUTH codes are 100001 and 100002, and the two
         * RESULT_CODE_ values are -11000 and -11100, so none of the five collide.
         */
        public static final int OAUTH_CHECK_CODE          = 100001;
        public static final int OAUTH_VERIFY_CODE         = 0;
        public static final int OAUTH_SMS_CODE            = 100002;
        public static final int RESULT_CODE_10            = -11000;
        public static final int RESULT_CODE_11            = -11100;

        public static final String SYSTEM_IDENTIFYING     = "1";

        /**
         * Unlike their neighbours, these two request codes and the flag below are not final, so
         * any code can reassign them at runtime and every reader sees the latest value; 10000,
         * 10001 and 10002 stay distinct only while nothing changes them.
         */
        public static int REQUEST_CODE_PERMISSION = 10000; // 权限请求码
        public static int REQUEST_CODE_SETTING = 10001; // 权限请求码
        public static final int REQUEST_CODE_SYSTEM_SETTING_PERMISSION = 10002; // 权限请求码
        public static boolean IS_OPEN_RENXINLE = false;
    }

    /**
     * The colon-prefixed suffixes follow Android's rule that a process name starting with a colon
     * is private and is appended to the package name.
     */
    public static class ApplicationConst {
        public static final String APP_PROCESS_MAIN = "";
        public static final String APP_PROCESS_QALSERVICE = ":QALSERVICE";
        public static final String APP_PROCESS_REMOTE = ":remote";
        public static final String APP_PROCESS_WNS = ":wns";
        public static final String APP_PROCESS_PUSHSERVICE = ":pushservice";
    }

    /**
     * Ordered -1 background, 0 default, 1 foreground, so a value above zero means foreground and
     * one below zero means background.
     */
    public static final int APP_STATUS_BACKGROUND = -1;
    public static final int APP_STATUS_DEFAULT = 0;
    public static final int APP_STATUS_FOREGROUND = 1;

    public static final String APPID = "appid=YOUR_APP_ID";

    /**
     * Declared without static, unlike the other nested classes. Its fields are compile-time
     * constants, so Const.Params.TOKEN reads them with no instance; only constructing a Params
     * would need an enclosing Const.
     */
    public class Params {
        public static final String TOKEN = "token";
        public static final String KEY = "key";
        public static final String VERSION = "version";
        public static final String CLIENT_TYPE = "client_type";
        public static final String CLIENT_VERSION = "client_version";
        public static final String CODE = "code";
        public static final String MESSAGE = "message";
        public static final String DATA = "data";
        public static final String CITY = "city";
        public static final String ORDER_ID = "orderId";
        /**
         * The string is spelled "destLongtitude". Anything matching on these keys sees only the
         * literal, so renaming the constant is harmless but changing the string is not; the same
         * holds for the other "longtitude" keys.
         */
        public static final String DES_LONGITUDE = "destLongtitude";
        public static final String DES_LATITUDE = "destLatitude";
        public static final String START_LONGITUDE = "startLongtitude";
        public static final String START_LATITUDE = "startLatitude";
        public static final String STATUS = "status";
        public static final String DISPATCH_FEE = "dispatchFee";
        public static final String LOAD_FEE = "loadFee";
        public static final String OTHER_FEE = "otherFee";
        public static final String TOTAL_COST = "totalCost";
        public static final String OWNER_PHONE = "ownerPhone";
        public static final String START_PLACE = "startAddress";
        public static final String DEST_PLACE = "destAddress";
        public static final String DISTRICT = "district";
        public static final String CUSTOMER = "customer";
        public static final String TYPE = "type";
        public static final String PHONE = "phone";
        public static final String RATING = "rating";
        public static final String LATITUDE = "latitude";
        public static final String LONGTITUDE = "longtitude";
        /**
         * The value is "bussId" while the constant is BUS_ID; only the string reaches whoever
         * reads the key.
         */
        public static final String BUS_ID = "bussId";
        public static final String REMARK = "remark";
        public static final String DEVICE_KEY = "deviceKey";
        public static final String POINTS = "points";
        public static final String VERIFY_CODE = "verify_code";
        public static final String BATCHORDERS = "batchOrders";
        public static final String NAME = "name";
        public static final String GENDER = "gender";
        public static final String AGE = "age";
        public static final String PORTRAIT = "portrait";
        public static final String EMAIL = "email";
    }

}
