/*
 * Holds the state of a home-screen ride order as it is built: start and destination points,
 * whether it is immediate or booked, the booked time, the chosen car type, passenger details, fees
 * and which business tabs are enabled. Two inner classes are created once in the constructor and
 * reached through getters. They keep the airport and high-speed-rail variants, each with pick and
 * send points, its own send time and a cost-price list. The static getSoonestOrderTime methods
 * produce booked times, checkDateTime checks them when the type switches to booking, and the
 * getTimeString methods turn them into display text, all writing the one shared timeString field.
 */
package cn.cytevex.app.home;

import cn.cytevex.app.commlib.db.CarType;
import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.commlib.utils.ListUtils;
import cn.cytevex.app.models.AirplaneCostPrice;
import cn.cytevex.menusetting.model.PickFlightInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * 首页常用订单参数模型
 */
public class CommonOrderParams {
    /**
     * Values for orderType. ORDER_TYPE_SEND shares the value 1 with ORDER_TYPE_ORDER, and
     * ORDER_TYPE_AIRPLANE shares 2 with ORDER_TYPE_RECEIVE, so a stored int alone cannot tell
     * these pairs apart.
     */
    public static final int ORDER_TYPE_NOW = 0;//现在
    public static final int ORDER_TYPE_ORDER = 1;//预约
    public static final int ORDER_TYPE_RECEIVE = 2;//接机

    public static final int ORDER_TYPE_SEND = 1;//送机
    /**
     * Not final, so this and ORDER_TYPE_HIGHTRAIN can be reassigned at runtime by any caller,
     * unlike the constants around them.
     */
    public static int ORDER_TYPE_AIRPLANE = 2;//接送机
    public static int ORDER_TYPE_HIGHTRAIN = 3;//高铁

    /**
     * Values kept in pickMode; the constructor starts every instance in input mode.
     */
    public static final int AIRPLANE_PICK_MODE_SELECT = 1;
    public static final int AIRPLANE_PICK_MODE_INPUT = 2;

    /**
     * Static, so every instance and both inner classes share this one formatter; it prints month,
     * day, the locale's AM/PM marker and a 24-hour time, and is used for times that are not today,
     * tomorrow or the day after.
     */
    public static SimpleDateFormat sdfDate = new SimpleDateFormat("M月d日 aHH:mm");

    /**
     * 上车点
     */
    private UserTripPoint startPoint;
    /**
     * 下车点
     */
    private UserTripPoint destPoint;
    /**
     * 下单类型：现在或预约
     */
    private int orderType = ORDER_TYPE_NOW;
    /**
     * 预约的用车时间
     */
    private Calendar orderTime;
    /**
     * 显示预定时间
     */
    private String timeString;
    /**
     * 用户选中的车型
     */
    private CarType selectedCarType;

    /**
     * 其他服务费
     */
    private int otherFee = 0;

    /**
     * 实际乘车人手机号
     */
    private String actualPassengerPhone = "";
    /**
     * 实际乘车人姓名
     */
    private String actualPassengerName = "";

    /**
     * 跑腿预约时间
     */
    private long legworkAppointTime = 0;
    /**
     * 是否开通接送机业务
     */
    private boolean hasAirplaneOrder = false;
    /**
     * 是否开通高铁业务
     */
    private boolean hasHighTrain = false;
    /**
     * 是否开通包车业务
     */
    private boolean hasCharter = false;

    /**
     * 接送机Tab名
     */
    private String airplaneTabName;
    /**
     * 高铁Tab名
     */
    private String hightrainTabName;
    /**
     * 包车Tab名
     */
    private String charterTabName;
    /**
     * 提示信息
     */
    private String msg;
    private int orderAppointedType;
    /**
     * 调度费
     */
    private double dispatchFee;

    /**
     * 接送机行为是否从选择司机页面而来
     */
    private boolean fromChooseDrive = false;

    /**
     * Created in the constructor and not replaced anywhere in this class; callers change their
     * contents through the getters.
     */
    private AirplaneOrderParams airplaneParams;
    private HighTrainOrderParams highTrainParams;

    /**
     * 1:代表查航班号 2:代表手动输入
     */
    private int pickMode;

    /**
     * Setting orderTime here means getTimeString and checkDateTime always find a time unless
     * setOrderTime later passes null.
     */
    public CommonOrderParams() {
        airplaneParams = new AirplaneOrderParams();
        highTrainParams = new HighTrainOrderParams();
        initOrderTime();
        pickMode = AIRPLANE_PICK_MODE_INPUT;
    }

    public UserTripPoint getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(UserTripPoint startPoint) {
        this.startPoint = startPoint;
    }

    public UserTripPoint getDestPoint() {
        return destPoint;
    }

    public void setDestPoint(UserTripPoint destPoint) {
        this.destPoint = destPoint;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;

        // Only a switch to booking checks the time: a booked time 20 minutes or less ahead is
        // replaced by getSoonestOrderTime. The boolean result is dropped here.
        if (orderType == ORDER_TYPE_ORDER) {
            checkDateTime();
        }
    }

    public Calendar getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(Calendar orderTime) {
        this.orderTime = orderTime;
    }

    /**
     * Time-only pattern used after the 今天/明天/后天 prefixes; the inner classes also use it through
     * their outer instance.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("aHH:mm");

    /**
     * Builds text relative to the device clock: an orderTime of tomorrow at 15:00 gives 明天 plus
     * the time, while one five days ahead, or in the past, falls through to sdfDate with month and
     * day. The text is also stored in timeString, overwriting anything set through setTimeString.
     */
    public String getTimeString() {
        Calendar today = Calendar.getInstance();
        Calendar tomorrow = Calendar.getInstance();
        // Calendar.add carries into the month and year, so at the end of a year tomorrow becomes
        // day 1 of the next year and isSameDay still matches it.
        tomorrow.add(Calendar.DATE, 1);
        Calendar dat = Calendar.getInstance();
        dat.add(Calendar.DATE, 2);


        if (isSameDay(orderTime, today)) {
            timeString = "今天 " + sdf.format(orderTime.getTime());
        } else if (isSameDay(orderTime, tomorrow)) {
            timeString = "明天 " + sdf.format(orderTime.getTime());
        } else if (isSameDay(orderTime, dat)) {
            timeString = "后天 " + sdf.format(orderTime.getTime());
        } else {
            timeString = sdfDate.format(orderTime.getTime());
        }
        // With a Chinese locale the a field yields 上午 or 下午; only 下午 is removed, and because HH is
        // a 24-hour field an afternoon hour still reads plainly, such as 15:00.
        timeString = timeString.replace("下午", "");
        return timeString;
    }

    /**
     * Compares calendar year and day of year only, ignoring the time of day; both arguments must
     * be non-null.
     */
    public static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Formats orderTime, not legworkAppointTime, always with the month-and-day pattern, and also
     * overwrites timeString.
     */
    public String getLegworkTimeString(){
        timeString = sdfDate.format(orderTime.getTime());
        timeString = timeString.replace("下午","");
        return timeString;
    }

    public void setLegworkAppointTime(long legworkAppointTime) {
        this.legworkAppointTime = legworkAppointTime;
    }

    public long getLegworkAppointTime() {
        return this.legworkAppointTime;
    }

    public CarType getSelectedCarType() {
        return selectedCarType;
    }

    public void setSelectedCarType(CarType selectedCarType) {
        this.selectedCarType = selectedCarType;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    public int getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(int otherFee) {
        this.otherFee = otherFee;
    }

    public String getActualPassengerPhone() {
        return actualPassengerPhone;
    }

    public void setActualPassengerPhone(String actualPassengerPhone) {
        this.actualPassengerPhone = actualPassengerPhone;
    }

    public String getActualPassengerName() {
        return actualPassengerName;
    }

    public void setActualPassengerName(String actualPassengerName) {
        this.actualPassengerName = actualPassengerName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public double getDispatchFee() {
        return dispatchFee;
    }

    public void setDispatchFee(double dispatchFee) {
        this.dispatchFee = dispatchFee;
    }

    private void initOrderTime() {
        orderTime = getSoonestOrderTime();
    }

    public boolean hasAirplaneOrder() {
        return hasAirplaneOrder;
    }

    public void setAirplaneOrder(boolean hasAirplaneOrder) {
        this.hasAirplaneOrder = hasAirplaneOrder;
    }

    public boolean hasHighTrain() {
        return hasHighTrain;
    }

    public void setHighTrain(boolean hasHighTrain) {
        this.hasHighTrain = hasHighTrain;
    }

    public boolean hasCharter() {
        return hasCharter;
    }

    public void setCharter(boolean hasCharter) {
        this.hasCharter = hasCharter;
    }

    public String getAirplaneTabName() {
        return airplaneTabName;
    }

    public void setAirplaneTabName(String airplaneTabName) {
        this.airplaneTabName = airplaneTabName;
    }

    public String getHightrainTabName() {
        return hightrainTabName;
    }

    public void setHightrainTabName(String hightrainTabName) {
        this.hightrainTabName = hightrainTabName;
    }

    public String getCharterTabName() {
        return charterTabName;
    }

    public void setCharterTabName(String charterTabName) {
        this.charterTabName = charterTabName;
    }

    /**
     * 当前分钟四舍五入到整10分钟后再加20分钟
     */
    public static Calendar getSoonestOrderTime() {
        // Clearing seconds and milliseconds makes the result land on a whole minute.
        Calendar orderTime = Calendar.getInstance();
        orderTime.set(Calendar.SECOND, 0);
        orderTime.set(Calendar.MILLISECOND, 0);
        // Math.round on a float returns an int, so the arithmetic is integer: minute 34 gives
        // round(3.4)=3, then (3+2)*10=50; minute 35 gives 4, then 60. The result is 16 to 25
        // minutes after the current whole minute.
        double minute = (Math.round((float) orderTime.get(Calendar.MINUTE) / 10) + 2) * 10;
        // Calendar is lenient by default, so a value of 60 carries into the hour: 14:35 becomes
        // 15:00.
        orderTime.set(Calendar.MINUTE, (int) minute);
        return orderTime;
    }

    /**
     * Rounds the current minute to a multiple of ten according to calcMethod, then adds
     * afterMinute; a negative afterMinute moves backward, and large values carry into hours and
     * days through the lenient Calendar.
     */
    public static Calendar getSoonestOrderTime(int afterMinute, int calcMethod) {
        Calendar orderTime = Calendar.getInstance();
        orderTime.set(Calendar.SECOND, 0);
        orderTime.set(Calendar.MILLISECOND, 0);
        //calc method  1- ceil  2- floor 其他- round
        double minute;
        if (calcMethod == 1) {
            // Adding 1 before ceil moves an exact multiple forward: minute 30 gives ceil(3.1)=4,
            // so 40; minute 37 also gives 40.
            minute = Math.ceil(((float) orderTime.get(Calendar.MINUTE) + 1) / 10) * 10;
        } else if (calcMethod == 2) {
            // Truncates to the ten-minute mark already reached: minute 37 gives 30, minute 30
            // stays 30.
            minute = Math.floor((float) orderTime.get(Calendar.MINUTE) / 10) * 10;
        } else {
            // Any other calcMethod rounds half up: minute 35 gives 40, minute 34 gives 30.
            minute = (Math.round((float) orderTime.get(Calendar.MINUTE) / 10) * 10);
        }
        minute = minute + afterMinute;
        orderTime.set(Calendar.MINUTE, (int) minute);
        return orderTime;
    }

    /**
     * 预约时间距现在超过20分钟返回true，否则重置预约时间并返回false
     */
    public boolean checkDateTime() {
        // 20 * 60 * 1000 is 1,200,000 ms. The test uses the wall clock, so the same booked time
        // can pass now and fail a few minutes later.
        if (orderTime.getTimeInMillis() - System.currentTimeMillis() > 20 * 60 * 1000) {
            return true;
        } else {
            // The reset uses the no-argument getSoonestOrderTime, which lands 16 to 25 minutes
            // ahead; for example minute 34 resets to minute 50.
            initOrderTime();
            return false;
        }
    }

    /**
     * An inner, not static, class: each instance belongs to the CommonOrderParams that created it,
     * reads that object's sdf and writes its timeString.
     */
    public class HighTrainOrderParams {
        /**
         * Values for highTrainTab; a new instance starts on the pick tab.
         */
        public static final int HIGHTRAIN_PICK_TAB = 0;
        public static final int HIGHTRAIN_SEND_TAB = 1;

        private long walkOrderId;
        private int highTrainTab = HIGHTRAIN_PICK_TAB;
        private UserTripPoint pickStartPoint;
        private UserTripPoint pickEndPoint;
        private UserTripPoint sendStartPoint;
        private UserTripPoint sendEndPoint;
        private Calendar sendOrderTime;
        private List<AirplaneCostPrice> costPrice;

        public long getWalkOrderId() {
            return walkOrderId;
        }

        public void setWalkOrderId(long walkOrderId) {
            this.walkOrderId = walkOrderId;
        }

        public int getHighTrainTab() {
            return highTrainTab;
        }

        public void setHighTrainTab(int highTrainTab) {
            this.highTrainTab = highTrainTab;
        }

        public UserTripPoint getPickStartPoint() {
            return pickStartPoint;
        }

        public void setPickStartPoint(UserTripPoint pickStartPoint) {
            this.pickStartPoint = pickStartPoint;
        }

        public UserTripPoint getPickEndPoint() {
            return pickEndPoint;
        }

        public void setPickEndPoint(UserTripPoint pickEndPoint) {
            this.pickEndPoint = pickEndPoint;
        }

        public Calendar getSendOrderTime() {
            return sendOrderTime;
        }

        public void setSendOrderTime(Calendar sendOrderTime) {
            this.sendOrderTime = sendOrderTime;
        }

        /**
         * Same day-relative text as the outer getTimeString, but built from sendOrderTime and
         * returning empty text when it is null; it overwrites the outer object's timeString.
         */
        public String getTimeString() {
            if (sendOrderTime == null) {
                return "";
            }
            Calendar today = Calendar.getInstance();
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DATE, 1);
            Calendar dat = Calendar.getInstance();
            dat.add(Calendar.DATE, 2);


            if (isSameDay(sendOrderTime, today)) {
                timeString = "今天 " + sdf.format(sendOrderTime.getTime());
            } else if (isSameDay(sendOrderTime, tomorrow)) {
                timeString = "明天 " + sdf.format(sendOrderTime.getTime());
            } else if (isSameDay(sendOrderTime, dat)) {
                timeString = "后天 " + sdf.format(sendOrderTime.getTime());
            } else {
                timeString = sdfDate.format(sendOrderTime.getTime());
            }
            timeString = timeString.replace("下午", "");
            return timeString;
        }

        public UserTripPoint getSendStartPoint() {
            return sendStartPoint;
        }

        public void setSendStartPoint(UserTripPoint sendStartPoint) {
            this.sendStartPoint = sendStartPoint;
        }

        public UserTripPoint getSendEndPoint() {
            return sendEndPoint;
        }

        public void setSendEndPoint(UserTripPoint sendEndPoint) {
            this.sendEndPoint = sendEndPoint;
        }

        public List<AirplaneCostPrice> getCostPrice() {
            return costPrice;
        }

        /**
         * Returns the first cost-price entry whose type is 1, or null when ListUtils.isNull
         * reports the list as empty or no entry matches; getActualPrice does the same search for
         * type 2.
         */
        public AirplaneCostPrice getFixedPrice() {
            if (!ListUtils.isNull(getCostPrice())) {
                for (AirplaneCostPrice pri : getCostPrice()) {
                    if (pri.getType() == 1) {
                        return pri;
                    }
                }
            }
            return null;
        }

        public AirplaneCostPrice getActualPrice() {
            if (!ListUtils.isNull(getCostPrice())) {
                for (AirplaneCostPrice pri : getCostPrice()) {
                    if (pri.getType() == 2) {
                        return pri;
                    }
                }
            }
            return null;
        }

        public void setCostPrice(List<AirplaneCostPrice> costPrice) {
            this.costPrice = costPrice;
        }
    }

    /**
     * Airport counterpart of HighTrainOrderParams with the same time-text and price-search logic;
     * it has no pick start point but carries the chosen flight info.
     */
    public class AirplaneOrderParams {
        public static final int AIRPLANE_PICK_TAB = 0;
        public static final int AIRPLANE_SEND_TAB = 1;

        private long walkOrderId;
        private int airplaneTab = AIRPLANE_PICK_TAB;
        private UserTripPoint pickEndPoint;
        private UserTripPoint sendStartPoint;
        private UserTripPoint sendEndPoint;
        private Calendar sendOrderTime;
        private PickFlightInfo pickFlightInfo;
        private List<AirplaneCostPrice> costPrice;

        public long getWalkOrderId() {
            return walkOrderId;
        }

        public void setWalkOrderId(long walkOrderId) {
            this.walkOrderId = walkOrderId;
        }

        public int getAirplaneTab() {
            return airplaneTab;
        }

        public void setAirplaneTab(int airplaneTab) {
            this.airplaneTab = airplaneTab;
        }

        public PickFlightInfo getPickFlightInfo() {
            return pickFlightInfo;
        }

        public void setPickFlightInfo(PickFlightInfo pickFlightInfo) {
            this.pickFlightInfo = pickFlightInfo;
        }

        public UserTripPoint getPickEndPoint() {
            return pickEndPoint;
        }

        public void setPickEndPoint(UserTripPoint pickEndPoint) {
            this.pickEndPoint = pickEndPoint;
        }

        public Calendar getSendOrderTime() {
            return sendOrderTime;
        }

        public void setSendOrderTime(Calendar sendOrderTime) {
            this.sendOrderTime = sendOrderTime;
        }

        /**
         * Shares the outer timeString field with the other time-text methods, so whichever of them
         * ran last decides the value that getters of that field see.
         */
        public String getTimeString() {
            if (sendOrderTime == null) {
                return "";
            }
            Calendar today = Calendar.getInstance();
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DATE, 1);
            Calendar dat = Calendar.getInstance();
            dat.add(Calendar.DATE, 2);


            if (isSameDay(sendOrderTime, today)) {
                timeString = "今天 " + sdf.format(sendOrderTime.getTime());
            } else if (isSameDay(sendOrderTime, tomorrow)) {
                timeString = "明天 " + sdf.format(sendOrderTime.getTime());
            } else if (isSameDay(sendOrderTime, dat)) {
                timeString = "后天 " + sdf.format(sendOrderTime.getTime());
            } else {
                timeString = sdfDate.format(sendOrderTime.getTime());
            }
            timeString = timeString.replace("下午", "");
            return timeString;
        }

        public UserTripPoint getSendStartPoint() {
            return sendStartPoint;
        }

        public void setSendStartPoint(UserTripPoint sendStartPoint) {
            this.sendStartPoint = sendStartPoint;
        }

        public UserTripPoint getSendEndPoint() {
            return sendEndPoint;
        }

        public void setSendEndPoint(UserTripPoint sendEndPoint) {
            this.sendEndPoint = sendEndPoint;
        }

        public List<AirplaneCostPrice> getCostPrice() {
            return costPrice;
        }

        /**
         * First entry of type 1, else null; same search as in the rail class.
         */
        public AirplaneCostPrice getFixedPrice() {
            if (!ListUtils.isNull(getCostPrice())) {
                for (AirplaneCostPrice pri : getCostPrice()) {
                    if (pri.getType() == 1) {
                        return pri;
                    }
                }
            }
            return null;
        }

        /**
         * First entry of type 2, else null, including when the list is null.
         */
        public AirplaneCostPrice getActualPrice() {
            if (!ListUtils.isNull(getCostPrice())) {
                for (AirplaneCostPrice pri : getCostPrice()) {
                    if (pri.getType() == 2) {
                        return pri;
                    }
                }
            }
            return null;
        }

        public void setCostPrice(List<AirplaneCostPrice> costPrice) {
            this.costPrice = costPrice;
        }
    }

    public int getOrderAppointedType() {
        return orderAppointedType;
    }

    public void setOrderAppointedType(int orderAppointedType) {
        this.orderAppointedType = orderAppointedType;
    }

    public boolean isFromChooseDrive() {
        return fromChooseDrive;
    }

    public void setFromChooseDrive(boolean fromChooseDrive) {
        this.fromChooseDrive = fromChooseDrive;
    }

    public AirplaneOrderParams getAirplaneParams() {
        return airplaneParams;
    }

    public HighTrainOrderParams getHighTrainParams() {
        return highTrainParams;
    }

    /**
     * Holds AIRPLANE_PICK_MODE_SELECT or AIRPLANE_PICK_MODE_INPUT; the setter stores any int it is
     * given.
     */
    public int getPickMode() {
        return pickMode;
    }

    public void setPickMode(int pickMode) {
        this.pickMode = pickMode;
    }
}
