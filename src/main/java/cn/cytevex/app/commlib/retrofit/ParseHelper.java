/*
 * Turns JSON replies from the server into the app's model objects: orders, users, buses and lines,
 * addresses, payment options and menus. Most methods are static and take an org.json JSONObject,
 * JSONArray or raw string. Each one picks out a named array or object and hands each element's
 * JSON text to a Gson instance. It then patches the fields Gson cannot fill directly, such as
 * split addresses, copied ids and flattened driver or customer details. Failure handling differs
 * from method to method: some return null, some an empty list, some a partly filled result, and
 * some let JSONException reach the caller. Two methods need an instance, built from a Context
 * whose application is a BaseApplication: parseOrderCurrentCost updates an order loaded through
 * that application's database helper, and parseNearbyBus reuses a Gson held in a field.
 */
package cn.cytevex.app.commlib.retrofit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.db.BusCity;
import cn.cytevex.app.commlib.db.CarType;
import cn.cytevex.app.commlib.db.CustomerVO;
import cn.cytevex.app.commlib.db.DriverVO;
import cn.cytevex.app.commlib.db.MainMenu;
import cn.cytevex.app.commlib.db.OrderFriend;
import cn.cytevex.app.commlib.db.PayBusiness;
import cn.cytevex.app.commlib.db.SfcCustomerLine;
import cn.cytevex.app.commlib.db.SfcDriverLine;
import cn.cytevex.app.commlib.db.SfcOrder;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.map.model.MarkerPoint;
import cn.cytevex.app.commlib.models.BalancePay;
import cn.cytevex.app.commlib.models.BusLine;
import cn.cytevex.app.commlib.models.BusRunDepartTimes;
import cn.cytevex.app.commlib.models.BusTime;
import cn.cytevex.app.commlib.models.EvaluationLabel;
import cn.cytevex.app.commlib.models.Favourable;
import cn.cytevex.app.commlib.models.NearbyBus;
import cn.cytevex.app.commlib.models.NewStation;
import cn.cytevex.app.commlib.models.PincheLine;
import cn.cytevex.app.commlib.models.ResultDataModel;
import cn.cytevex.app.commlib.models.RunningBus;
import cn.cytevex.app.commlib.models.SimpleOrder;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.pay.wxpay.UnifiedOrderBean;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-call data; its only state is the lazily created Gson and the database helper
 * fetched once at construction.
 */
public class ParseHelper {
    /**
     * Used as the log tag only in parseMatchLine; other methods log under their own literal tags.
     */
    private static final String TAG = ParseHelper.class.getSimpleName();

    /**
     * Created on first use by parseNearbyBus and reused on its later calls; the other methods
     * build a local Gson, and parseMainMenu's local variable shadows this field.
     */
    private Gson gson;

    /**
     * Fetched from the application in the constructor; parseOrderCurrentCost looks stored orders
     * up through it.
     */
    private DbHelper dbHelper;

    public ParseHelper(Context context) {
        // The cast throws ClassCastException unless the context's application object is a
        // BaseApplication, so this helper cannot be built from an arbitrary Context.
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        dbHelper = application.getDBHelper();
    }

    /**
     * 查询系统大类别的列表
     */
    public List<MainMenu> parseMainMenu(String resultStr) {
        List<MainMenu> mainMenuList;
        try {
            mainMenuList = new ArrayList<>();
            // Expected shape is {"list":[{...},{...}]}; a missing or non-array "list" makes
            // optJSONArray return null, which the loop condition treats as zero items, so the
            // result is an empty list rather than an error.
            JSONArray jsonArray = new JSONObject(resultStr).optJSONArray("list");
            Gson gson = new Gson();
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject mainMenuJsObj = jsonArray.getJSONObject(i);
                MainMenu mainMenu = gson.fromJson(mainMenuJsObj.toString(), MainMenu.class);
                // Entries whose menuId Gson left null are dropped, so an item sent without an id
                // never reaches the returned menu.
                if (mainMenu.getMenuId() != null)
                    mainMenuList.add(mainMenu);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure, malformed JSON included, the caller gets the immutable
            // Collections.emptyList(), while success returns a mutable ArrayList, so code that
            // adds to the result cannot rely on it being modifiable.
            mainMenuList = Collections.emptyList();
        }
        return mainMenuList;
    }

    /**
     * 解析车型列表
     */
    public static CarType parseCarType(String resultStr) throws JSONException {
        // The whole reply maps straight onto one CarType; malformed input surfaces as Gson's
        // unchecked JsonSyntaxException rather than JSONException.
        Gson gson = new Gson();
        return gson.fromJson(resultStr, CarType.class);
    }

    /**
     * 解析城市列表
     */
    public static List<BusCity> parseBusCity(String resultStr) {
        List<BusCity> cityList;
        try {
            cityList = new ArrayList<>();
            // Same loop as parseMainMenu, but it reads "cityList" and keeps every element, with no
            // id filter.
            JSONArray jsonArray = new JSONObject(resultStr).optJSONArray("cityList");
            Gson gson = new Gson();
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject cityJsObj = jsonArray.getJSONObject(i);
                BusCity bc = gson.fromJson(cityJsObj.toString(), BusCity.class);
                cityList.add(bc);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // As in parseMainMenu, failure yields an immutable empty list while success yields a
            // mutable one.
            cityList = Collections.emptyList();
        }
        return cityList;
    }

    /**
     * 登录回复
     */
    public User parseLogin(JSONObject jo) {
        User newUser = null;
        try {
            // 用户基本信息
            JSONObject jsonCust = jo.getJSONObject("customer");
            String sign = jo.getString("sign");
            String chatId = jo.getString("chatId"); // 客户chatid
            newUser = new User();
            // 用户Id
            newUser.setId(jsonCust.getLong("id"));
            // 昵称
            if (jsonCust.isNull("name")) {
                // 如果昵称为null，取电话号码后四位
                String telNo = jsonCust.getString("phone");
                // When the customer's name is null, the nickname falls back to the last four
                // characters of the phone number; for example, phone "12345678901" gives the name
                // "8901".
                newUser.setName(telNo.substring(telNo.length() - 4));
            } else {
                newUser.setName(jsonCust.getString("name"));
            }
            // 电话
            newUser.setPhone(jsonCust.getString("phone"));
            //会话token
            newUser.setSessionToken(jo.getString("token"));
            // 邮箱
            newUser.setEmail("");
            //用户头像 (有些用户)
            newUser.setPortrait(jsonCust.optString("portrait"));
            newUser.setSign(sign);
            newUser.setChatId(chatId);
            // 年龄
            newUser.setAge(jsonCust.optInt("age", 0));
            //性别
            newUser.setGender(jsonCust.optInt("gender", 0));
            //用户id(支付宝登录)
            newUser.setAlipayUserId(jsonCust.optString("alipayUserId"));
            // isNull is true both for a missing key and for an explicit JSON null, so remark is
            // set only when the server sends a real value.
            if (!jsonCust.isNull("remark")) {
                newUser.setRemark(jsonCust.getString("remark"));
            }
            // createdAt is optional, while updatedAt on the next line is read with getLong and is
            // required.
            if (jsonCust.has("createdAt") && !jsonCust.isNull("createdAt")) {
                newUser.setCreateAt(jsonCust.getLong("createdAt"));
            }
            newUser.setUpdateAt(jsonCust.getLong("updatedAt"));
            // Balance
            if (jsonCust.isNull("balance")) {
                // A missing or null balance becomes 0.0, so the user object carries a number in
                // every case.
                newUser.setBalance(0.0);
            } else {
                newUser.setBalance(jsonCust.getDouble("balance"));
            }
            // DriverID;
            if (jsonCust.has("driverID") && !jsonCust.isNull("driverID")) {
                // When "driverID" is absent or null, the driver id is explicitly set to null.
                newUser.setDriverId(jsonCust.getLong("driverID"));
            } else {
                newUser.setDriverId(null);
            }
        } catch (JSONException e) {
            // The parse error is logged and null is returned, so callers must check for null
            // before using the user.
            LogHelper.e(ParseHelper.class, e.getMessage());
            newUser = null;
        }
        return newUser;
    }

    /**
     * 查询周边车
     *
     * @param resultJo json字符串
     * @return 司机列表(前端展示)
     */
    public List<MarkerPoint> parseNearCar(JSONObject resultJo) {
        List<MarkerPoint> dispatchers;
        // Null input returns null with a warning instead of an empty list, so callers must
        // null-check the result.
        if (resultJo == null) {
            LogHelper.warn("parseNearCar", "No where to put results!");
            dispatchers = null;
        } else {
            try {
                dispatchers = new ArrayList<>();
                // Expects {"drivers":[{"latitude":..,"longtitude":..}]}, with keys matched exactly
                // as written here. getString coerces a JSON number to its text, so
                // Double.parseDouble accepts coordinates sent either as numbers or as strings.
                JSONArray dispatchServers = resultJo.getJSONArray("drivers");
                for (int i = 0; i < dispatchServers.length(); i++) {
                    JSONObject dispatchServer = dispatchServers.getJSONObject(i);
                    MarkerPoint p = new MarkerPoint();
                    p.setLatLng(new LatLng(
                            (Double.parseDouble(dispatchServer.getString("latitude"))),
                            (Double.parseDouble(dispatchServer.getString("longtitude")))));
                    p.setId(dispatchServer.getString("latitude"));
                    dispatchers.add(p);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A missing "drivers" array, or any entry lacking a coordinate key, discards the
                // whole batch and returns null.
                dispatchers = null;
            }

        }
        return dispatchers;
    }

    /**
     * 解析 token
     */
    public String parseToken(JSONObject jsonObject) throws JSONException {
        // Returns "" both for null input and, after printing the stack trace, for a reply without
        // "token"; the catch keeps JSONException from reaching the caller.
        String token = "";
        try {
            if (jsonObject == null) {
                return token;
            } else {
                token = jsonObject.getString("token");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return token;
    }

    /**
     * 解析用户代驾订单列表
     *
     * @param resultStr json
     * @return 订单列表
     */
    public List<WalkOrder> parseCarWalkOrderList(JSONObject resultStr) throws JSONException {
        // Each element goes through parseWalkOrder, so its address splitting and driver flattening
        // apply here too; null input gives an empty list.
        List<WalkOrder> orderList = new ArrayList<>();
        if (resultStr != null) {
            // Precondition: a non-null reply must carry an "orders" array, since the loop calls
            // length() on whatever optJSONArray returns.
            JSONArray jsonArray = resultStr.optJSONArray("orders");
            for (int i = 0; i < jsonArray.length(); i++) {
                WalkOrder walkOrder = parseWalkOrder(jsonArray.getJSONObject(i));
                // 只有代驾的订单
                if (walkOrder.getOrderMode() == 0 || walkOrder.getOrderMode() == 1
                        || walkOrder.getOrderMode() == 10) {
                    orderList.add(walkOrder);
                }
            }
        }
        return orderList;
    }

    /**
     * 解析Tm订单jsonObject
     */
    public static WalkOrder parseWalkOrder(JSONObject order) throws JSONException {
        WalkOrder walkOrder;
        // Null input gives a null order rather than an empty one.
        if (order == null) {
            walkOrder = null;
        } else {
            Gson gson = new Gson();
            // Gson fills every matching field first, including startAddress and destAddress
            // exactly as sent; the steps below only override or add what Gson cannot derive.
            walkOrder = gson.fromJson(order.toString(), WalkOrder.class);
            String startAddress = order.optString("startAddress");
            // An address sent as "name@@detail" is split across two fields; for example, "Central
            // Station@@Gate 3" gives startAddress "Central Station" and startAddressDetail "Gate
            // 3". Without "@@", Gson's value stays unchanged.
            if (startAddress != null && startAddress.contains("@@")) {
                String[] sAddresses = startAddress.split("@@");
                // The length checks matter because split drops trailing empty strings. "name@@"
                // yields only ["name"], leaving the detail as Gson set it. "@@detail" yields ["",
                // "detail"]. A bare "@@" yields an empty array, so nothing is overwritten.
                if (sAddresses.length > 0) {
                    walkOrder.setStartAddress(sAddresses[0]);
                }
                if (sAddresses.length > 1) {
                    walkOrder.setStartAddressDetail(sAddresses[1]);
                }
            }
            String destAddress = order.optString("destAddress");
            // The destination address follows the same "name@@detail" rule and length checks as
            // the start address.
            if (destAddress != null && destAddress.contains("@@")) {
                String[] dAddresses = destAddress.split("@@");
                if (dAddresses.length > 0) {
                    walkOrder.setDestAddress(dAddresses[0]);
                }
                if (dAddresses.length > 1) {
                    walkOrder.setDestAddressDetail(dAddresses[1]);
                }
            }
            WalkOrder.DriverBean driverBean = walkOrder.getDriver();
            // Flattens the nested driver into walker fields on the order; the chat id is the
            // driver id prefixed with "D", so driver id 42 gives "D42".
            if (driverBean != null) {
                walkOrder.setWalkerId(driverBean.getId());
                walkOrder.setWalkerChatId("D" + driverBean.getId());
                walkOrder.setWalkerName(driverBean.getName());
                walkOrder.setWalkerPhone(driverBean.getPhone());
                walkOrder.setWalkerPortrait(walkOrder.getDriver().getPortrait());
                walkOrder.setWalkerRating(driverBean.getRating());
                // The business name is copied only when non-empty, so an empty value leaves
                // whatever Gson filled in.
                if (!TextUtils.isEmpty(driverBean.getBusinessName())) {
                    walkOrder.setWalkerBusinessName(driverBean.getBusinessName());
                }
                // The icon is copied only when it is non-empty and contains "http"; any other
                // value leaves the walker icon as Gson set it.
                if (!TextUtils.isEmpty(driverBean.getBusinessIcon()) && driverBean.getBusinessIcon().contains("http")) {
                    walkOrder.setWalkerBusinessIcon(driverBean.getBusinessIcon());
                }
                List<WalkOrder.DriverBean.CarListBean> carList = driverBean.getCarList();
                // Only the first car in the list supplies plate, brand, type and colour; an empty
                // or missing car list leaves those four fields unset.
                if (carList != null && carList.size() > 0) {
                    walkOrder.setWalkerCarNum(carList.get(0).getPlateNum());
                    walkOrder.setWalkerCarBand(carList.get(0).getCarBand());
                    walkOrder.setWalkerCarType(carList.get(0).getCarType());
                    walkOrder.setWalkerCarColour(carList.get(0).getCarColour());
                }
            }
        }
        return walkOrder;
    }


    /**
     * 解析站点
     */
    public static List<NewStation> parseBusStations(JSONObject stationJs) throws JSONException {
        // Null input, or a missing or null "stations" key, gives an empty list. Each object
        // element is read with getString, which returns its JSON text, and that text is handed to
        // Gson.
        List<NewStation> stationList = new ArrayList<>();
        if (stationJs != null) {
            if (stationJs.has("stations") && !stationJs.isNull("stations")) {
                Gson gson = new Gson();
                JSONArray stationsJA = stationJs.getJSONArray("stations");
                for (int i = 0; i < stationsJA.length(); i++) {
                    NewStation station = gson.fromJson(stationsJA.getString(i), NewStation.class);
                    stationList.add(station);
                }
            }
        }
        return stationList;
    }

    /**
     * 解析全部线路
     */
    public static ArrayList<BusLine> parseBusLines(JSONObject allLineJo) throws JSONException {
        // Null input, or a missing or null "lines" key, gives an empty list; a malformed line
        // throws out of the method, discarding the lines already parsed.
        ArrayList<BusLine> busLines = new ArrayList<>();
        if (allLineJo != null) {
            if (allLineJo.has("lines") && !allLineJo.isNull("lines")) {
                JSONArray jsonArray = allLineJo.getJSONArray("lines");
                for (int i = 0; i < jsonArray.length(); i++) {
                    BusLine line = parseBusLine(jsonArray.getJSONObject(i));
                    busLines.add(line);
                }
            }
        }
        return busLines;
    }

    /**
     * Builds one BusLine with Gson, then replaces its points and stations with values parsed here;
     * jsonObject must not be null.
     */
    public static BusLine parseBusLine(JSONObject jsonObject) throws JSONException {
        Gson gson = new Gson();
        BusLine line = gson.fromJson(jsonObject.toString(), BusLine.class);

        List<LatLng> latLngs = new ArrayList<>();
        if (jsonObject.has("points") && !jsonObject.isNull("points")) {
            // "points" is a comma-separated list of "longitude:latitude" pairs. The two parts are
            // swapped when building LatLng, which takes latitude first; for example,
            // "120.5:30.2,120.6:30.3" gives two points with latitudes 30.2 and 30.3.
            String pointsStr = jsonObject.getString("points");
            String[] pointArr = pointsStr.split(",");
            for (String aPointArr : pointArr) {
                // Empty segments, such as the one between ",,", are skipped; a segment without ":"
                // splits into a single part, and reading index 1 then throws
                // ArrayIndexOutOfBoundsException.
                if (!TextUtils.isEmpty(aPointArr)) {
                    double Longitude = Double.parseDouble(aPointArr.split(":")[0]);
                    double latitude = Double.parseDouble(aPointArr.split(":")[1]);
                    LatLng aLatLng = new LatLng(latitude, Longitude);
                    latLngs.add(aLatLng);
                }
            }
        }
        // Set on every call, so a line sent without "points" ends up with an empty list instead of
        // whatever Gson mapped.
        line.setPoints(latLngs);

        // 解析站点
        List<NewStation> stations = new ArrayList<>();
        // Stations are parsed element by element from their JSON text, as in parseBusStations, and
        // an absent or null key gives an empty station list.
        if (jsonObject.has("stations") && !jsonObject.isNull("stations")) {
            JSONArray stationArr = jsonObject.getJSONArray("stations");
            for (int j = 0; j < stationArr.length(); j++) {
                NewStation station = gson.fromJson(stationArr.getString(j), NewStation.class);
                stations.add(station);
            }
        }
        line.setStations(stations);
        return line;
    }

    /**
     * 解析附近班车
     */
    public List<NearbyBus> parseNearbyBus(JSONObject jsonObject) {
        List<NearbyBus> nearbyBuses;
        if (jsonObject == null) {
            nearbyBuses = null;
        } else {
            // The shared field is created once and reused on later calls, unlike the other
            // methods, which each make a local Gson.
            if (gson == null) {
                gson = new Gson();
            }
            nearbyBuses = new ArrayList<>();
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("buses");
                for (int i = 0; i < jsonArray.length(); ++i) {
                    NearbyBus bus = gson.fromJson(jsonArray.getJSONObject(i).toString(),
                            NearbyBus.class);
                    nearbyBuses.add(bus);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A missing "buses" array or a malformed entry returns null, the same result as
                // null input, so callers cannot tell these cases apart.
                nearbyBuses = null;
            }
        }
        return nearbyBuses;
    }

    /**
     * 解析优惠活动
     */
    public List<Favourable> parseNewActivity(JSONObject jObj) throws JSONException {
        List<Favourable> favourables = new ArrayList<>();
        if (jObj != null) {
            // Only has() is checked, so a present but null "actions" makes getJSONArray throw
            // JSONException, which propagates to the caller.
            if (jObj.has("actions")) {
                Gson gson = new Gson();
                JSONArray actionsJA = jObj.getJSONArray("actions");
                for (int i = 0; i < actionsJA.length(); i++) {
                    Favourable favourable =
                            gson.fromJson(actionsJA.getString(i), Favourable.class);
                    favourables.add(favourable);
                }
            }
        }
        return favourables;
    }

    /**
     * 获取评价标签
     */
    public static List<EvaluationLabel> parseEvaluationLabel(JSONArray evaValueJA)
            throws JSONException {
        // evaValueJA must not be null; each element's JSON text is mapped onto an EvaluationLabel
        // in array order.
        List<EvaluationLabel> evaluationLabels = new ArrayList<>();
        Gson gson = new Gson();
        for (int i = 0; i < evaValueJA.length(); i++) {
            EvaluationLabel evaluationLabel = gson.fromJson(evaValueJA.getString(i),
                    EvaluationLabel.class);
            evaluationLabels.add(evaluationLabel);
        }
        return evaluationLabels;
    }

    /**
     * 按评分等级解析评价标签
     */
    public static HashMap<String, List<EvaluationLabel>> parseEvaluationLabelFromRating(
            JSONObject jObj) throws JSONException {
        // Only the keys "one" to "five" that are present and non-null get an entry, so looking up
        // a missing rating returns null rather than an empty list; null input gives an empty map.
        HashMap<String, List<EvaluationLabel>> evaLabelsMap = new HashMap<>();
        if (jObj != null) {
            if (jObj.has("one") && !jObj.isNull("one")) {
                evaLabelsMap.put("one", parseEvaluationLabel(jObj.getJSONArray("one")));
            }
            if (jObj.has("two") && !jObj.isNull("two")) {
                evaLabelsMap.put("two", parseEvaluationLabel(jObj.getJSONArray("two")));
            }
            if (jObj.has("three") && !jObj.isNull("three")) {
                evaLabelsMap.put("three", parseEvaluationLabel(jObj.getJSONArray("three")));
            }
            if (jObj.has("four") && !jObj.isNull("four")) {
                evaLabelsMap.put("four", parseEvaluationLabel(jObj.getJSONArray("four")));
            }
            if (jObj.has("five") && !jObj.isNull("five")) {
                evaLabelsMap.put("five", parseEvaluationLabel(jObj.getJSONArray("five")));
            }
        }
        return evaLabelsMap;
    }

    /**
     * Needs "line", "detail" and "stations" all present, and throws JSONException if any is
     * missing; null input returns a BusRunDepartTimes with nothing set.
     */
    public static BusRunDepartTimes parseBusRunDepartTimes(JSONObject jObj) throws JSONException {
        BusRunDepartTimes busRunDepartTimes = new BusRunDepartTimes();
        if (jObj != null) {
            Gson gson = new Gson();
            //解析当前线路
            BusLine currentLine = gson.fromJson(jObj.getString("line"), BusLine.class);
            busRunDepartTimes.setBusLine(currentLine);
            //解析时刻表
            List<BusTime> busTimes = new ArrayList<>();
            JSONArray busTimeJA = jObj.getJSONArray("detail");
            for (int i = 0; i < busTimeJA.length(); i++) {
                BusTime busTime = gson.fromJson(busTimeJA.getString(i), BusTime.class);
                busTimes.add(busTime);
            }
            busRunDepartTimes.setBusTimeList(busTimes);
            //解析站点列表
            List<NewStation> stations = new ArrayList<>();
            JSONArray stationJA = jObj.getJSONArray("stations");
            for (int i = 0; i < stationJA.length(); i++) {
                NewStation station = gson.fromJson(stationJA.getString(i), NewStation.class);
                stations.add(station);
            }
            busRunDepartTimes.setStations(stations);
        }
        return busRunDepartTimes;
    }

    /**
     * Elements of "buses" become RunningBus objects; null input or a missing key gives an empty
     * list, and a present but null key throws JSONException.
     */
    public static List<RunningBus> parseRunningBus(JSONObject runBusJo) throws JSONException {
        List<RunningBus> runningBusList = new ArrayList<>();
        if (runBusJo != null) {
            if (runBusJo.has("buses")) {
                Gson gson = new Gson();
                JSONArray runningBusJA = runBusJo.getJSONArray("buses");
                for (int i = 0; i < runningBusJA.length(); i++) {
                    RunningBus runningBus = gson.fromJson(runningBusJA.getString(i),
                            RunningBus.class);
                    runningBusList.add(runningBus);
                }
            }
        }
        return runningBusList;
    }

    /**
     * 查询经过该站的班车
     */
    public static List<RunningBus> parseQueryBusByStation(JSONObject runBusJo) throws JSONException {
        // Parses the same way as parseRunningBus: the elements of "buses" are mapped onto
        // RunningBus, and the same rules for empty and null input apply.
        List<RunningBus> busList = new ArrayList<>();
        if (runBusJo != null) {
            if (runBusJo.has("buses")) {
                Gson gson = new Gson();
                JSONArray runningBusJA = runBusJo.getJSONArray("buses");
                for (int i = 0; i < runningBusJA.length(); i++) {
                    RunningBus runningBus = gson.fromJson(runningBusJA.getString(i),
                            RunningBus.class);
                    busList.add(runningBus);
                }
            }
        }
        return busList;
    }

    /**
     * 查询搭乘人列表
     */
    public static List<OrderFriend> parseOrderFriendList(JSONObject runBusJo) throws JSONException {
        List<OrderFriend> orderFriends = new ArrayList<>();
        // runBusJo and its "orders" array must be present; entries without a "friend" object are
        // skipped.
        JSONArray jsonArrayFriend = runBusJo.optJSONArray("orders");
        for (int i = 0; i < jsonArrayFriend.length(); i++) {
            JSONObject dataFriend = jsonArrayFriend.getJSONObject(i).optJSONObject("friend");
            if (dataFriend != null) {
                // The id passed in is the outer order's "id", which defaults to 0 when absent.
                OrderFriend orderFriend = parseOrderFriend(jsonArrayFriend.getJSONObject(i).optLong("id"), dataFriend);
                orderFriends.add(orderFriend);
            }
        }
        return orderFriends;
    }

    /**
     * 获取搭乘人信息
     */
    public static OrderFriend parseOrderFriend(long orderId, JSONObject dataFriend) {
        // Missing keys take org.json defaults: NaN for the four coordinates, 0 for orderId, seq
        // and status, and "" for msg and portrait. id holds the outer order id, while orderId
        // comes from the friend object itself.
        OrderFriend orderFriend = new OrderFriend();
        orderFriend.setId(orderId);
        orderFriend.setEndLat(dataFriend.optDouble("endLat"));
        orderFriend.setEndLng(dataFriend.optDouble("endLng"));
        orderFriend.setMsg(dataFriend.optString("msg"));
        orderFriend.setOrderId(dataFriend.optLong("orderId"));
        orderFriend.setSeq(dataFriend.optInt("seq"));
        orderFriend.setStartLat(dataFriend.optDouble("startLat"));
        orderFriend.setStartLng(dataFriend.optDouble("startLng"));
        orderFriend.setStatus(dataFriend.optInt("status"));
        orderFriend.setPortrait(dataFriend.optString("portrait"));//头像
        return orderFriend;
    }


    /**
     * Updates an order already stored through dbHelper with the current fare figures from the
     * reply; returns null for null input or when no order with that id is stored.
     */
    public WalkOrder parseOrderCurrentCost(JSONObject order_info) throws JSONException {
        WalkOrder walkOrd;
        if (order_info == null) {
            walkOrd = null;
        } else {
            // 订单的Id
            long id = order_info.getLong("id");
            // The lookup key "id" is required. Every field from status through payable is also
            // read with getX, so one missing value throws JSONException after the earlier setters
            // have run, leaving the loaded order partly updated.
            walkOrd = dbHelper.getWalkOrder(id);
            if (walkOrd == null) {
                walkOrd = null;
            } else {
                // 订单状态
                walkOrd.setStatus(order_info.getInt("status"));
                //跑腿费用
                walkOrd.setDistanceCost(order_info.getDouble("distanceCost"));
                //里程
                walkOrd.setLoadDistance(order_info.getDouble("distance"));
                //超时时间
                walkOrd.setExceedTime(order_info.getDouble("exceedTime"));
                //等待费
                walkOrd.setWaitFee(order_info.getDouble("waitFee"));
                //时间里程
                walkOrd.setTimeCost(order_info.getDouble("timeCost"));
                //时间费
                walkOrd.setTimeFee(order_info.getDouble("timeFee"));
                //总费用
                walkOrd.setTotalCost(order_info.getDouble("totalCost"));
                //优惠券
                walkOrd.setDiscount(order_info.getDouble("discount"));
                //应付金额
                walkOrd.setPayable(order_info.getDouble("payable"));
                // 路桥费
                if (order_info.has("loadFee") && !order_info.isNull("loadFee")) {
                    // loadFee and otherFee are optional; when either is missing or null, the order
                    // keeps the value it was loaded with.
                    walkOrd.setLoadFee(order_info.getDouble("loadFee"));
                }
                // 其他费用
                if (order_info.has("otherFee") && !order_info.isNull("otherFee")) {
                    walkOrd.setOtherFee(order_info.getDouble("otherFee"));
                }
            }
        }
        return walkOrd;
    }

    /**
     * 解析顺风车订单详情
     */
    public static PincheLine parsePincheDetails(JSONObject jsonObject) {
        // jsonObject must not be null; the whole object maps onto PincheLine.
        Gson gson = new Gson();
        return gson.fromJson(jsonObject.toString(), PincheLine.class);
    }

    /**
     * 解析顺风车订单列表
     */
    public static List<PincheLine> parsePincheLine(JSONObject jsonObject) {
        List<PincheLine> pincheLine = new ArrayList<>();
        try {
            if (jsonObject != null) {
                // Returns null, not an empty list, when input is null, when "busPoolList" is
                // absent, or when a JSONException occurs.
                if (jsonObject.has("busPoolList")) {
                    Gson gson = new Gson();
                    JSONArray jsonArray = jsonObject.getJSONArray("busPoolList");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Walks the array backwards, so the list comes out reversed, and each
                            // item's position is its 1-based index in the original array. With
                            // three elements, i=0 takes index 2 with position 3, and i=2 takes
                            // index 0 with position 1.
                            PincheLine pinche = gson.fromJson(jsonArray.getString(jsonArray.length() - i - 1), PincheLine.class);
                            pinche.setPosition(jsonArray.length() - i);
                            pincheLine.add(pinche);
                        }
                    }
                    return pincheLine;
                }
            }
        } catch (
                JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //解析sign
    public String parseSign(JSONObject jsonObject) {
        // Same pattern as parseToken: "" for null input or a missing "sign", with the stack trace
        // printed in the second case.
        String sign = "";
        try {
            if (jsonObject == null) {
                return sign;
            } else {
                sign = jsonObject.getString("sign");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sign;
    }

    //解析chatid
    public static List<String> parseQueryChatUser(JSONObject jsonObject) {
        List<String> chatIdList = new ArrayList<>();
        try {
            if (jsonObject != null) {
                // A missing "chatIdList" gives an empty list; on a JSONException, the ids read so
                // far are kept and returned.
                if (jsonObject.has("chatIdList")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("chatIdList");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String chatId = jsonArray.getString(i);
                            chatIdList.add(chatId);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return chatIdList;
    }

    //解析chatid用户信息
    public static List<User> parseRecommendChat(JSONObject jsonObject) {
        List<User> users = new ArrayList<>();
        try {
            if (jsonObject != null) {
                Gson gson = new Gson();
                // "chatList" is required: without it getJSONArray throws, the stack trace is
                // printed, and an empty list is returned.
                JSONArray jsonArray = jsonObject.getJSONArray("chatList");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        User user = gson.fromJson(jsonArray.getString(i), User.class);
                        users.add(user);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return users;
    }

    /**
     * Maps every element of the named array onto clazz. Null input or an empty listName gives an
     * empty list. A missing key, a non-array value or any Gson error gives null, so callers can
     * tell a failure from an empty reply.
     */
    public static <T> ArrayList<T> parseModeList(JSONObject jsonObject, String listName, Class<T> clazz) {
        ArrayList<T> modeList = new ArrayList<>(0);
        try {
            if (jsonObject != null && !TextUtils.isEmpty(listName)) {
                Gson gson = new Gson();
                JSONArray jsonArray = jsonObject.getJSONArray(listName);
                for (int i = 0; i < jsonArray.length(); i++) {
                    T mode = gson.fromJson(jsonArray.getString(i), clazz);
                    modeList.add(mode);
                }
            }
        } catch (Exception e) {
            Log.e("---lw-", e.toString());
            modeList = null;
        }

        return modeList;
    }

    /**
     * 把jsonArray转化为列表，最多取前两项
     */
    public static <T> ArrayList<T> parseModeList2Size(JSONObject jsonObject, String listName, Class<T> clazz) {
        ArrayList<T> modeList = new ArrayList<>(0);
        try {
            if (jsonObject != null && !TextUtils.isEmpty(listName)) {
                Gson gson = new Gson();
                JSONArray jsonArray = jsonObject.getJSONArray(listName);
                for (int i = 0; i < jsonArray.length(); i++) {
                    T mode = gson.fromJson(jsonArray.getString(i), clazz);
                    // The size check runs after the next element is parsed. With five elements,
                    // items 0 and 1 are added, item 2 is parsed, and then two items are returned.
                    // An error while parsing that third element still makes the result null.
                    if (modeList.size() == 2) {
                        return modeList;
                    }
                    modeList.add(mode);
                }
            }
        } catch (Exception e) {
            Log.e("---lw-", e.toString());
            modeList = null;
        }

        return modeList;
    }

    /**
     * Any exception from Gson is logged and gives null; Gson also returns null for null or empty
     * input.
     */
    public static <T> T parseMode(String str, Class<T> clazz) {
        T mode = null;
        try {
            Gson gson = new Gson();
            mode = gson.fromJson(str, clazz);
        } catch (Exception e) {
            Log.e("--", e.getMessage());
        }
        return mode;
    }

    public static String parseSignOrderInfo(JSONObject jsonObject) {
        // optString gives "" when "orderInfo" is absent and coerces a non-string value to its
        // text.
        return jsonObject.optString("orderInfo", "");

    }

    /**
     * Returns a bean only when all seven keys are present and null otherwise; jsonObject itself
     * must not be null.
     */
    public static cn.cytevex.pay.wxpay.UnifiedOrderBean parseUnifiedOrder(JSONObject jsonObject) {
        cn.cytevex.pay.wxpay.UnifiedOrderBean unifiedOrderBean = null;
        try {
            if (jsonObject.has("sign") && jsonObject.has("prepayid") && jsonObject.has("appid") && jsonObject.has("noncestr") && jsonObject.has("package") && jsonObject.has("partnerid") && jsonObject.has("timestamp")) {
                unifiedOrderBean = new cn.cytevex.pay.wxpay.UnifiedOrderBean();
                unifiedOrderBean.setSign(jsonObject.getString("sign"));
                unifiedOrderBean.setPrepayId(jsonObject.getString("prepayid"));
                unifiedOrderBean.setAppId(jsonObject.getString("appid"));
                unifiedOrderBean.setNonceStr(jsonObject.getString("noncestr"));
                // The JSON key "package" is stored through setPackageValue; the other keys map
                // onto setters of matching names.
                unifiedOrderBean.setPackageValue(jsonObject.getString("package"));
                unifiedOrderBean.setPartnerId(jsonObject.getString("partnerid"));
                unifiedOrderBean.setTimestamp(jsonObject.getString("timestamp"));
            }
        } catch (JSONException e) {
            unifiedOrderBean = null;
            e.printStackTrace();
        }
        return unifiedOrderBean;
    }

    /**
     * Applies the same seven-key check and the same field mapping as parseUnifiedOrder.
     */
    public static cn.cytevex.pay.wxpay.UnifiedOrderBean parseMyBalanceUnifiedOrder(JSONObject jsonObject) {
        cn.cytevex.pay.wxpay.UnifiedOrderBean unifiedOrderBean = null;
        try {
            if (jsonObject.has("sign") && jsonObject.has("prepayid") && jsonObject.has("appid") && jsonObject.has("noncestr") && jsonObject.has("package") && jsonObject.has("partnerid") && jsonObject.has("timestamp")) {
                unifiedOrderBean = new cn.cytevex.pay.wxpay.UnifiedOrderBean();
                unifiedOrderBean.setSign(jsonObject.getString("sign"));
                unifiedOrderBean.setPrepayId(jsonObject.getString("prepayid"));
                unifiedOrderBean.setAppId(jsonObject.getString("appid"));
                unifiedOrderBean.setNonceStr(jsonObject.getString("noncestr"));
                unifiedOrderBean.setPackageValue(jsonObject.getString("package"));
                unifiedOrderBean.setPartnerId(jsonObject.getString("partnerid"));
                unifiedOrderBean.setTimestamp(jsonObject.getString("timestamp"));
            }
        } catch (JSONException e) {
            unifiedOrderBean = null;
            e.printStackTrace();
        }
        return unifiedOrderBean;
    }

    //解析顺风车搭乘人列表
    public static List<SfcOrder> parseMatchLine(JSONObject jsonObject) {
        // Null input gives an empty list, while any failure inside the loop gives null.
        List<SfcOrder> sfcOrderList = new ArrayList<>(0);
        if (jsonObject != null) {

            try {
                // Each entry of "matchedInfoList" must hold "customerLine" and "customerVO"
                // objects; one missing object, or a null result from parseMode, aborts the whole
                // parse and returns null.
                JSONArray jsonArray = jsonObject.getJSONArray("matchedInfoList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject matchedInfo = jsonArray.getJSONObject(i);
                    SfcOrder sfcOrder = new SfcOrder();
                    SfcCustomerLine sfcCustomerLine = parseMode(matchedInfo.getJSONObject("customerLine").toString(), SfcCustomerLine.class);

                    sfcOrder.setSfcCustomerLine(sfcCustomerLine);
                    // The order id and the customerLineId both take the customer line's id, and
                    // the customer's id is then overwritten with the line's customerId, whatever
                    // customerVO carried.
                    sfcOrder.setCustomerLineId(sfcCustomerLine.getId());
                    sfcOrder.setId(sfcCustomerLine.getId());
                    CustomerVO customerVO = parseMode(matchedInfo.getJSONObject("customerVO").toString(), CustomerVO.class);
                    customerVO.setId(sfcCustomerLine.getCustomerId());
                    sfcOrder.setCustomerVO(customerVO);
                    sfcOrder.setCustomerId(customerVO.getId());
                    // distanceDiff has its own try, so a missing or non-numeric value is only
                    // logged: the entry is still added, without a distance difference set.
                    try {
                        double distanceDiff = matchedInfo.getDouble("distanceDiff");
                        sfcOrder.setDistanceDiff(distanceDiff);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogHelper.e(TAG, "parseMatchLine :" + e.getMessage());
                    }

                    sfcOrderList.add(sfcOrder);
                }
            } catch (Exception e) {
                Log.e("---lw-", e.toString());
                sfcOrderList = null;
            }
        }
        return sfcOrderList;
    }

    //解析订单详情
    public static SfcOrder parseQueryOrderDetail(JSONObject jsonObject) {
        // Returns null when "sfcSubOrder" is absent; jsonObject must not be null.
        SfcOrder sfcOrder = null;
        Gson gson = new Gson();
        try {
            if (jsonObject.has("sfcSubOrder")) {
                sfcOrder = gson.fromJson(jsonObject.getString("sfcSubOrder"), SfcOrder.class);
                // Nested objects are parsed separately, then given the ids held on the order
                // itself; for example, driverVO receives sfcOrder.getDriverId().
                if (jsonObject.getJSONObject("sfcSubOrder").has("driverVO")) {
                    DriverVO driverVO = gson.fromJson(jsonObject.getJSONObject("sfcSubOrder").getString("driverVO"), DriverVO.class);
                    driverVO.setId(sfcOrder.getDriverId());
                    sfcOrder.setDriverVO(driverVO);
                }
                if (jsonObject.getJSONObject("sfcSubOrder").has("customerVO")) {
                    CustomerVO customerVO = gson.fromJson(jsonObject.getJSONObject("sfcSubOrder").getString("customerVO"), CustomerVO.class);
                    customerVO.setId(sfcOrder.getCustomerId());
                    sfcOrder.setCustomerVO(customerVO);
                }
                if (jsonObject.getJSONObject("sfcSubOrder").has("sfcCustomerLine")) {
                    SfcCustomerLine customerLine = gson.fromJson(jsonObject.getJSONObject("sfcSubOrder").getString("sfcCustomerLine"), SfcCustomerLine.class);
                    sfcOrder.setSfcCustomerLine(customerLine);
                }
                if (jsonObject.getJSONObject("sfcSubOrder").has("sfcDriverLine")) {
                    SfcDriverLine driverLine = gson.fromJson(jsonObject.getJSONObject("sfcSubOrder").getString("sfcDriverLine"), SfcDriverLine.class);
                    sfcOrder.setSfcDriverLine(driverLine);
                }
                if (jsonObject.getJSONObject("sfcSubOrder").has("customer2DriverEvaluate")) {
                    // Ratings are read from the nested evaluation objects only when those are
                    // non-null. An evaluation without "rating" throws, and the catch returns the
                    // order as filled so far.
                    if (!jsonObject.getJSONObject("sfcSubOrder").isNull("customer2DriverEvaluate")) {
                        sfcOrder.setCustomerEvaDriver(jsonObject.getJSONObject("sfcSubOrder").getJSONObject("customer2DriverEvaluate").getDouble("rating"));
                    }
                }
                if (jsonObject.getJSONObject("sfcSubOrder").has("driver2CustomerEvaluate")) {
                    if (!jsonObject.getJSONObject("sfcSubOrder").isNull("driver2CustomerEvaluate")) {
                        sfcOrder.setDriverEvaCustomer(jsonObject.getJSONObject("sfcSubOrder").getJSONObject("driver2CustomerEvaluate").getDouble("rating"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sfcOrder;
    }

    //解析全部订单
    public static List<SfcOrder> parseQuerySfcOrder(JSONObject jsonObject) {
        List<SfcOrder> sfcOrderList = new ArrayList<>();
        Gson gson = new Gson();
        CustomerVO customerVO;
        try {
            // A missing "list" gives an empty list; a JSONException in the middle returns the
            // orders parsed before it.
            if (jsonObject.has("list")) {
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject joOrder = jsonArray.getJSONObject(i);
                    SfcOrder sfcOrder = gson.fromJson(joOrder.toString(), SfcOrder.class);  //解析订单
                    if (joOrder.has("driverVO")) {
                        DriverVO driverVO = gson.fromJson(joOrder.getString("driverVO"), DriverVO.class);
                        driverVO.setId(sfcOrder.getDriverId());
                        sfcOrder.setDriverVO(driverVO);
                    }
                    if (joOrder.has("customerVO")) {
                        customerVO = gson.fromJson(joOrder.getString("customerVO"), CustomerVO.class);
                        customerVO.setId(sfcOrder.getCustomerId());
                        sfcOrder.setCustomerVO(customerVO);
                    }
                    if (joOrder.has("sfcCustomerLine")) {
                        SfcCustomerLine customerLine = gson.fromJson(joOrder.getString("sfcCustomerLine"), SfcCustomerLine.class);
                        sfcOrder.setSfcCustomerLine(customerLine);
                    }
                    if (joOrder.has("sfcDriverLine")) {
                        SfcDriverLine driverLine = gson.fromJson(joOrder.getString("sfcDriverLine"), SfcDriverLine.class);
                        sfcOrder.setSfcDriverLine(driverLine);
                    }
                    sfcOrderList.add(sfcOrder);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sfcOrderList;
    }

    //解析顺风车订单id 和订单状态
    public static SfcOrder parseQueryByCustomerLineId(JSONObject jsonObject) {
        SfcOrder sfcOrder = new SfcOrder();
        // -1 marks an orderId or orderStatus missing from the reply.
        long orderId = jsonObject.optLong("orderId", -1);
        int orderStatus = jsonObject.optInt("orderStatus", -1);
        sfcOrder.setId(orderId);
        sfcOrder.setOrderStatus(orderStatus);
        return sfcOrder;
    }


    //解析常用地址
    public static List<UserTripPoint> parseCommonAddress(JSONObject jsonObject) throws JSONException {
        List<UserTripPoint> userTripPointList = new ArrayList<>();
        // Reads the "adressList" key exactly as written; a missing array gives an empty list,
        // while jsonObject must not be null.
        JSONArray jsonArray = jsonObject.optJSONArray("adressList");
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            JSONObject addressJs = jsonArray.getJSONObject(i);
            UserTripPoint userTripPoint = new UserTripPoint();
            if (addressJs.has("id")) {
                // The id is read as an int and boxed into a Long.
                userTripPoint.setId(Long.valueOf(addressJs.getInt("id")));
            }
            if (addressJs.has("destLatitude")) {
                userTripPoint.setPointAddressLat(addressJs.getDouble("destLatitude"));
            }
            if (addressJs.has("destLongtitude")) {
                userTripPoint.setPointAddressLon(addressJs.getDouble("destLongtitude"));
            }
            if (addressJs.has("city")) {
                userTripPoint.setCity(addressJs.getString("city"));
            }
            if (addressJs.has("destBriefaddress")) {
                userTripPoint.setTripPointName(addressJs.getString("destBriefaddress"));
            }
            if (addressJs.has("destDetailaddress")) {
                userTripPoint.setTripPointAddress(addressJs.getString("destDetailaddress"));
            }
            if (addressJs.has("type")) {
                // type 1 becomes the home entry with stored type -2; any other value becomes the
                // company entry with type -1. For example, type 2 gives "公司" and -1.
                if (addressJs.getInt("type") == 1) {
                    userTripPoint.setTripPointNickName("家");
                    userTripPoint.setType(-2);
                } else {
                    userTripPoint.setTripPointNickName("公司");
                    userTripPoint.setType(-1);
                }
            }
            // Only entries with a detailed address are returned; those lacking destDetailaddress
            // are dropped.
            if (!TextUtils.isEmpty(userTripPoint.getTripPointAddress())) {
                userTripPointList.add(userTripPoint);
            }
        }
        return userTripPointList;
    }

    public static List<UserTripPoint> parseAddressHistory(JSONObject jsonObject) throws JSONException {
        List<UserTripPoint> userTripPointList = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("historyList");
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            JSONObject addressJs = jsonArray.getJSONObject(i);
            UserTripPoint userTripPoint = new UserTripPoint();
            if (addressJs.has("name")) {
                userTripPoint.setTripPointName(addressJs.getString("name"));
            }
            if (addressJs.has("address")) {
                userTripPoint.setTripPointAddress(addressJs.getString("address"));
            }
            if (addressJs.has("city")) {
                userTripPoint.setCity(addressJs.getString("city"));
            }
            if (addressJs.has("latitude")) {
                userTripPoint.setPointAddressLat(addressJs.getDouble("latitude"));
            }
            if (addressJs.has("longitude")) {
                userTripPoint.setPointAddressLon(addressJs.getDouble("longitude"));
            }
             /*
              * 类型(-1:公司;-2:家)
              */
            userTripPoint.setType(1);

            // Every history entry gets type 1, outside the -1 and -2 used for saved company and
            // home addresses; entries without "address" are dropped.
            if (!TextUtils.isEmpty(userTripPoint.getTripPointAddress())) {
                userTripPointList.add(userTripPoint);
            }
        }
        return userTripPointList;
    }

    /**
     * Parses the "order" object the same way as one entry of parseQuerySfcOrder; returns null when
     * "order" is absent, and JSONException from nested values reaches the caller.
     */
    public static SfcOrder parseCustomerStart(JSONObject jsonObject) throws JSONException {
        SfcOrder sfcOrder = null;
        CustomerVO customerVO;
        if (jsonObject.has("order")) {
            Gson gson = new Gson();
            JSONObject joOrder = jsonObject.getJSONObject("order");
            sfcOrder = gson.fromJson(joOrder.toString(), SfcOrder.class);  //解析订单
            if (joOrder.has("driverVO")) {
                DriverVO driverVO = gson.fromJson(joOrder.getString("driverVO"), DriverVO.class);
                driverVO.setId(sfcOrder.getDriverId());
                driverVO.setNickName(driverVO.getNickName());
                sfcOrder.setDriverVO(driverVO);
            }
            if (joOrder.has("customerVO")) {
                customerVO = gson.fromJson(joOrder.getString("customerVO"), CustomerVO.class);
                customerVO.setId(sfcOrder.getCustomerId());
                sfcOrder.setCustomerVO(customerVO);
            }
            if (joOrder.has("sfcCustomerLine")) {
                SfcCustomerLine customerLine = gson.fromJson(joOrder.getString("sfcCustomerLine"), SfcCustomerLine.class);
                sfcOrder.setSfcCustomerLine(customerLine);
            }
            if (joOrder.has("sfcDriverLine")) {
                SfcDriverLine driverLine = gson.fromJson(joOrder.getString("sfcDriverLine"), SfcDriverLine.class);
                sfcOrder.setSfcDriverLine(driverLine);
            }
        }
        return sfcOrder;
    }

    /**
     * 解析机场订单jsonObject
     */
    public static AirplaneOrder parseAirplaneOrder(JSONObject jsonObject) throws JSONException {
        AirplaneOrder airplaneOrder;
        if (jsonObject == null) {
            airplaneOrder = null;
        } else {
            Gson gson = new Gson();
            airplaneOrder = gson.fromJson(jsonObject.toString(), AirplaneOrder.class);
            // Only the part before "@@" is kept; unlike parseWalkOrder, the detail half is
            // dropped. For example, "Terminal 2@@Door 5" becomes "Terminal 2".
            if (StringUtils.isNotEmpty(airplaneOrder.getStartAddress()) && airplaneOrder.getStartAddress().contains("@@")) {
                String[] sAddresses = airplaneOrder.getStartAddress().split("@@");
                if (sAddresses.length > 0) {
                    airplaneOrder.setStartAddress(sAddresses[0]);
                }
            }
            if (StringUtils.isNotEmpty(airplaneOrder.getEndAddress()) && airplaneOrder.getEndAddress().contains("@@")) {
                String[] sAddresses = airplaneOrder.getEndAddress().split("@@");
                if (sAddresses.length > 0) {
                    airplaneOrder.setEndAddress(sAddresses[0]);
                }
            }
            // Driver fields are copied one by one, and only when their key is present; absent keys
            // leave whatever Gson mapped onto the order.
            if (jsonObject.has("driver") && !jsonObject.isNull("driver")) {
                JSONObject jsonDriver = jsonObject.optJSONObject("driver");
                if (jsonDriver.has("portrait")) {
                    airplaneOrder.setDriverportrait(jsonDriver.optString("portrait"));
                }
                if (jsonDriver.has("sex")) {
                    airplaneOrder.setDriversex(jsonDriver.optInt("sex"));
                }
                if (jsonDriver.has("nickName")) {
                    airplaneOrder.setDrivernickName(jsonDriver.optString("nickName"));
                }
                if (jsonDriver.has("age")) {
                    airplaneOrder.setDriverage(jsonDriver.optInt("age"));
                }
                if (jsonDriver.has("carColor")) {
                    airplaneOrder.setDrivercarColor(jsonDriver.optString("carColor"));
                }
                if (jsonDriver.has("carNumber")) {
                    airplaneOrder.setDrivercarNumber(jsonDriver.optString("carNumber"));
                }
                if (jsonDriver.has("carBrand")) {
                    airplaneOrder.setDrivercarBrand(jsonDriver.optString("carBrand"));
                }
                if (jsonDriver.has("carType")) {
                    airplaneOrder.setDrivercarType(jsonDriver.optString("carType"));
                }
                if (jsonDriver.has("rating")) {
                    airplaneOrder.setDriverrating(jsonDriver.optDouble("rating"));
                }
                if (jsonDriver.has("orderCount")) {
                    airplaneOrder.setDriverorderCount(jsonDriver.optString("orderCount"));
                }
                if (jsonDriver.has("chatId")) {
                    airplaneOrder.setDriverchatId(jsonDriver.optString("chatId"));
                }
                if (jsonDriver.has("businessId")) {
                    airplaneOrder.setDriverwalkerBusinessId(jsonDriver.optLong("businessId"));
                }
                if (jsonDriver.has("walkerBusinessName")) {
                    airplaneOrder.setDriverwalkerBusinessName(jsonDriver.optString("walkerBusinessName"));
                }
                if (jsonDriver.has("walkerBusinessIcon")) {
                    airplaneOrder.setDriverwalkerBusinessIcon(jsonDriver.optString("walkerBusinessIcon"));
                }
            }

            // Customer fields are copied the same way, each only when its key is present in the
            // "customer" object.
            if (jsonObject.has("customer")) {
                JSONObject jsonCustomer = jsonObject.optJSONObject("customer");
                if (jsonCustomer.has("portrait")) {
                    airplaneOrder.setCustomerportrait(jsonCustomer.optString("portrait"));
                }
                if (jsonCustomer.has("sex")) {
                    airplaneOrder.setCustomersex(jsonCustomer.optInt("sex"));
                }
                if (jsonCustomer.has("name")) {
                    airplaneOrder.setCustomername(jsonCustomer.optString("name"));
                }
                if (jsonCustomer.has("age")) {
                    airplaneOrder.setCustomerage(jsonCustomer.optInt("age"));
                }
                if (jsonCustomer.has("rating")) {
                    airplaneOrder.setCustomerrating(jsonCustomer.optDouble("rating"));
                }
                if (jsonCustomer.has("orderCount")) {
                    airplaneOrder.setCustomerorderCount(jsonCustomer.optString("orderCount"));
                }
                if (jsonCustomer.has("chatId")) {
                    airplaneOrder.setCustomerchatId(jsonCustomer.optString("chatId"));
                }
            }
        }
        return airplaneOrder;
    }


    public static List<UserTripPoint> parseAirportAddressHistory(JSONObject jsonObject) throws JSONException {
        List<UserTripPoint> userTripPointList = new ArrayList<>();
        // A missing "airport" array gives an empty list; jsonObject must not be null.
        JSONArray jsonArray = jsonObject.optJSONArray("airport");
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            JSONObject addressJs = jsonArray.getJSONObject(i);
            UserTripPoint userTripPoint = new UserTripPoint();
            if (addressJs.has("name")) {
                userTripPoint.setTripPointName(addressJs.getString("name"));
            }
            if (addressJs.has("address")) {
                userTripPoint.setTripPointAddress(addressJs.getString("address"));
            } else {
                // Without "address", the name doubles as the address; if "name" is missing too,
                // getString throws JSONException.
                userTripPoint.setTripPointAddress(addressJs.getString("name"));
            }
            if (addressJs.has("cityName")) {
                userTripPoint.setCity(addressJs.getString("cityName"));
            }
            if (addressJs.has("lat")) {
                // lat and lng are read as text and parsed, so numeric and string JSON values both
                // work, while non-numeric text throws NumberFormatException.
                userTripPoint.setPointAddressLat(Double.valueOf(addressJs.getString("lat")));
            }
            if (addressJs.has("lng")) {
                userTripPoint.setPointAddressLon(Double.valueOf(addressJs.getString("lng")));
            }
             /*
              * 类型(-1:公司;-2:家)
              */
            userTripPoint.setType(1);

            // Unlike the other address parsers, this one filters on the name rather than the
            // address.
            if (!TextUtils.isEmpty(userTripPoint.getTripPointName())) {
                userTripPointList.add(userTripPoint);
            }
        }
        return userTripPointList;
    }
    /**
     * 解析订单列表
     *
     * @param jo json字符串
     * @return 订单列表（前端展示用）
     */
    public static List<SimpleOrder> parseSimpleOrders(JSONObject jo) throws JSONException {
        // Elements of "rows" become SimpleOrder objects, and null Gson results are skipped; null
        // input or a missing key gives an empty list.
        List<SimpleOrder> simpleOrders = new ArrayList<>();
        Gson gson = new Gson();
        if (jo != null) {
            if (jo.has("rows")) {
                JSONArray jsonArray = jo.optJSONArray("rows");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo_order = jsonArray.getJSONObject(i);
                        SimpleOrder simpleOrder = gson.fromJson(jo_order.toString(), SimpleOrder.class);
                        if (simpleOrder != null) {
                            simpleOrders.add(simpleOrder);
                        }
                    }
                }
            }
        }
        return simpleOrders;
    }

    /**
     * 解析支付方式
     */
    public static List<PayBusiness> parsePayBusiness(JSONObject jsonObject) throws JSONException {
        List<PayBusiness> payBusinessList = new ArrayList<>();
        Gson gson = new Gson();
        if (jsonObject != null) {
            // Same loop as parseSimpleOrders, over "payList" with PayBusiness.
            if (jsonObject.has("payList")) {
                JSONArray jsonArray = jsonObject.optJSONArray("payList");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo_order = jsonArray.getJSONObject(i);
                        PayBusiness payBusiness = gson.fromJson(jo_order.toString(), PayBusiness.class);
                        if (payBusiness != null) {
                            payBusinessList.add(payBusiness);
                        }
                    }
                }
            }
        }
        return payBusinessList;
    }


    /**
     * 余额支付方式
     */
    public static List<BalancePay> parseBalancePayList(JSONObject jsonObject) throws JSONException {
        List<BalancePay> payBusinessList = new ArrayList<>();
        Gson gson = new Gson();
        if (jsonObject != null) {
            // Same loop as parseSimpleOrders, over "balanceModeList" with BalancePay.
            if (jsonObject.has("balanceModeList")) {
                JSONArray jsonArray = jsonObject.optJSONArray("balanceModeList");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo_order = jsonArray.getJSONObject(i);
                        BalancePay payBusiness = gson.fromJson(jo_order.toString(), BalancePay.class);
                        if (payBusiness != null) {
                            payBusinessList.add(payBusiness);
                        }
                    }
                }
            }
        }
        return payBusinessList;
    }

    /**
     * 点焱 充值
     *
     * @param str string
     * @return model
     */
    public static ResultDataModel parseDianYanValidation(String str) {
        // Empty or null input and any Gson failure both yield null; a failure is also logged.
        ResultDataModel mAppUpdateModel;
        try {
            if (!TextUtils.isEmpty(str)) {
                Gson gson = new Gson();
                mAppUpdateModel = gson.fromJson(str, ResultDataModel.class);
            } else {
                mAppUpdateModel = null;
            }
        } catch (Exception e) {
            mAppUpdateModel = null;
            LogHelper.e("tag", "parseDianYan ==>" + e.getMessage());
        }
        return mAppUpdateModel;
    }

}
