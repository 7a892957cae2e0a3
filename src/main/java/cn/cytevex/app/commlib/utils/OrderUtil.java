/*
 * Holds the integer codes that other code compares against order fields: general order modes,
 * payment flags and statuses, and nested groups of order types, pay modes, appoint types and the
 * status sets of several order kinds. It also holds three predicates that decide from a status
 * alone whether an order counts as cancelled. Each predicate treats a negative status as cancelled
 * and then spares a few listed codes. Values repeat freely across groups (10 is both
 * ORDER_MODE_PIN_CHE and ORDER_COMPLETED), so a code only has meaning next to the field it was
 * read from.
 */
package cn.cytevex.app.commlib.utils;

import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.db.CharterWycOrder;
import cn.cytevex.app.commlib.db.WalkOrder;

/**
 * 订单工具类，提供订单相关标识符
 */
public class OrderUtil {

    /**
     * 普通订单
     */
    public static final int ORDER_MODE_NORMAL = 0;
    /**
     * 预约订单
     */
    public static final int ORDER_MODE_ORDER = 1;
    /**
     * 包车订单
     */
    public static final int ORDER_MODE_BAO_CHE = 2;
    /**
     * 拼车订单
     */
    public static final int ORDER_MODE_PIN_CHE = 10;
    /**
     * 订单未支付
     */
    public static final int ORDER_NOT_PAYMENT = 0;
    /**
     * 订单已支付
     */
    public static final int ORDER_PAYMENT = 1;
    /**
     * 订单创建
     */
    public static final int ORDER_CREATED = 0;
    /**
     * 订单广播
     */
    public static final int ORDER_BROADCAST = 1;
    /**
     * 业主抢单
     */
    public static final int ORDER_WALKER_PICK = 2;
    /**
     * 业主到达发货点
     */
    public static final int ORDER_WALKER_ARRIVE_START_ADDRESS = 3;
    /**
     * 业主到达收获点
     */
    public static final int ORDER_WALKER_ARRIVE_DESTINATION = 53;
    /**
     * 骑手确认费用
     */
    public static final int ORDER_WALKER_CONFIRM_FEE = 57;
    /**
     * 闯关成功
     */
    public static final int ORDER_OWNER_CONFIRMED = 5;

    /**
     * Declared after ORDER_OWNER_CONFIRMED (5) but numerically above ORDER_WAIT_PAY (6), which is
     * declared far below, so the listing order here is not the numeric order.
     */
    public static final int ORDER_OWNER_PAYMENT = 7;
    /**
     * 用户评论
     */
    public static final int ORDER_OWNER_COMMENT = 8;

    /**
     * Positive general statuses are not contiguous: 1 to 10 cover most steps, while arrival at the
     * destination and fee confirmation use 53 and 57, the same numbers as the charter and airplane
     * sets.
     */
    public static final int ORDER_WALKER_COMMENT = 9;
    /**
     * 订单结束
     */
    public static final int ORDER_COMPLETED = 10;
    /**
     * 业主终止闯关
     */
    public static final int ORDER_OWNER_TERMINATION = -3;
    /**
     * 无人接单 结束
     */
    public static final int ORDER_OWNER_TERMINATION_NO_DRIVER = -4;
    /**
     * 骑手终止
     */
    public static final int ORDER_WALKER_TERMINATION = -2;
    /**
     * 取消订单
     */
    public static final int ORDER_CANCELED = -1;

    /**
     * Every reassignment code (-11, -21, -20, -30) is negative, so isWycOrderCancel reports it as
     * cancelled; of this family that method spares only ORDER_ALTERING (-10).
     */
    public static final int ORDER_SYS_ALTER_SUCCESS = -11;

    public static final int ORDER_SYS_ALTER_FAILED = -21;
    /**
     * 客服取消
     */
    public static final int ORDER_KEFU_CANCEL = -5;
    /**
     * 改派订单发生错误
     */
    public static final int ORDER_ALTERING = -10;

    public static final int ORDER_DRIVER_ALTER_SUCCESS = -20;

    public static final int ORDER_WALKER_ALTER_FAILED = -30;

    /**
     * The two duty-cancel codes, -31 and -32, are the negatives isWycOrderCancel excludes; the
     * airplane set reuses the same numbers and isAirplaneOrderCancel excludes them as well.
     */
    public static final int ORDER_DUTY_CANCLE_PAIED = -31;

    public static final int ORDER_DUTY_CANCLE_NOT_PAY = -32;

    /**
     * Value 4 falls between ORDER_WALKER_ARRIVE_START_ADDRESS (3) and ORDER_OWNER_CONFIRMED (5).
     */
    public static final int ORDER_WALKER_WAIT_CONFIRM = 4;
    /**
     * 待支付
     */
    public static final int ORDER_WAIT_PAY = 6;

    /**
     * A 1/0 flag pair separate from the status codes; 1 also equals ORDER_PAYMENT and
     * ORDER_BROADCAST, so only the field being tested tells them apart.
     */
    public static final int ORDER_FEEDBACK = 1;

    public static final int ORDER_NOT_FEEDBACK = 0;

    /**
     * 卡车
     */
    public static final int TYPE_TRUCK = 2;
    /**
     * 小汽车
     */
    public static final int TYPE_CAR = 3;
    /**
     * 出租车
     */
    public static final int TYPE_TAXI = 4;
    /**
     * 小巴
     */
    public static final int TYPE_BUS = 1;
    /**
     * 正常
     */
    public static final int ORDER_APPOINT_TYPE_NORMAL = 0;
    /**
     * 接机
     */
    public static final int ORDER_APPOINT_TYPE_AIRPORT_PICK = 1;
    /**
     * 送机
     */
    public static final int ORDER_APPOINT_TYPE_AIRPORT_SEND = 2;
    /**
     * 接高铁
     */
    public static final int ORDER_APPOINT_TYPE_HIGHTRAIN_PICK = 3;
    /**
     * 送高铁
     */
    public static final int ORDER_APPOINT_TYPE_HIGHTRAIN_SEND = 4;

    /**
     * ORDER_USER_TYPE_COMPANY shares the value 2 with ORDER_TYPE_TAXI, so it must be compared
     * against a user-type field, not an order-type one.
     */
    public static class OrderType {
        /**
         * 第三方订单
         */
        public static final int ORDER_USER_TYPE_COMPANY = 2;
        // 网约车
        public static final int ORDER_TYPE_WYC = 1;
        // 出租车
        public static final int ORDER_TYPE_TAXI = 2;

        // 机场接送
        public static final int ORDER_TYPE_AIR = 3;
        // 火车接送
        public static final int ORDER_TYPE_TRAIN = 4;
        // 城际拼车
        public static final int ORDER_TYPE_CHARTERED = 5;
        // 达达
        public static final int ORDER_TYPE_DADA = 22;
        // 达文达
        public static final int ORDER_TYPE_DWD = 21;

        /**
         * Like the 21/22 pair above, these type codes sit outside the 1 to 5 range of the first
         * order types.
         */
        public static final int ORDER_TYPE_SFC = 31;
        public static final int ORDER_TYPE_TRUCK = 32;
    }

    //打车到账支付宝/微信付款界面描述

    public static class TaxiPayOrderMode {
        //即刻用车
        public static final int TAXI_ORDERMODE_IMMEDIATE = 0;
    }


    /**
     * Numbering differs from OrderAppointType: here airplane is 2 and charter is 4, while there
     * send-plane is 2 and charter is 5. A value from one group needs mapping before it is used
     * where the other is expected.
     */
    public static class WycPayOrderMode {
        //即刻用车
        public static final int WYC_ORDERMODE_IMMEDIATE = 0;
        //预约用车
        public static final int WYC_ORDERMODE_APPOINT = 1;
        //机场接送
        public static final int WYC_ORDERMODE_AIRPLANE = 2;
        //高铁接送
        public static final int WYC_ORDERMODE_HIGHTRAIN = 3;
        //包车
        public static final int WYC_ORDERMODE_CHARTER = 4;
    }

    /**
     * Holds only 0, the same value as the immediate mode in the taxi and WYC pay groups.
     */
    public static class InterCityPayOrderMode {
        //即刻用车
        public static final int InterCity_ORDERMODE = 0;
    }

    /**
     * Repeats the outer ORDER_APPOINT_TYPE_* values 0 to 4 one for one and adds 5 for charter,
     * which the outer set lacks.
     */
    public static class OrderAppointType {
        public static final int TYPE_APPOINT_DEFAULT = 0; //默认非预约单

        public static final int TYPE_PICKUP_PLANE = 1;    //机场接机
        public static final int TYPE_SEND_PLANE = 2;      //机场送机

        public static final int TYPE_PICKUP_HIGN_TRAIN = 3;    //高铁接机
        public static final int TYPE_SEND_HIGN_TRAIN = 4;      //高铁送机
        public static final int TYPE_CHARTER = 5;         //包车
    }

    //包车订单支付状态：
    public static final int CHARTER_PAYMENT_STATUS_NOPAY = 0;   //初始发布状态，还未支付
    /**
     * Charter payment statuses run 0 to 4; the airplane payment set below uses the same five
     * numbers in the same sequence.
     */
    public static final int CHARTER_PAYMENT_STATUS_FIRST_NOPAY = 1;   //定金未支付状态  二次确认后变更为该状态
    public static final int CHARTER_PAYMENT_STATUS_FIRST_PAYCOMMIT = 2;   //定金已支付申请状态  用户提交支付申请后变更为该状态
    public static final int CHARTER_PAYMENT_STATUS_SECOND_NOPAY = 3;   //尾款未支付  骑手提交确认费用时，未结清，变更为该状态      尾款未支付取消也属于这个
    public static final int CHARTER_PAYMENT_STATUS_ALL_PAY = 4;   //全部完成


    //包车订单状态
    public static final int CHARTER_ORDER_CREATE = 10;  //订单已创建 (用户 / 后台)
    /**
     * Statuses step by tens from 10 to 60, except 53 and 57, which reuse the general arrival and
     * fee-confirm codes; the airplane status set repeats these exact numbers.
     */
    public static final int CHARTER_ORDER_PICK = 20;  //骑手接单
    public static final int CHARTER_ORDER_WALKING = 30;  //骑手开始闯关
    public static final int CHARTER_ORDER_ARRIVE_PASSENGER = 40;  //骑手到达接单地点
    public static final int CHARTER_ORDER_START = 50;  //骑手开始载客
    public static final int CHARTER_ORDER_ARRIVE_DESTINATION = 53;  //骑手到达目的地
    public static final int CHARTER_ORDER_WALKER_CONFIRM_FEE = 57;  //订单待骑手确认费用
    public static final int CHARTER_ORDER_WAIT_PAY = 60;  //订单待支付

    //包车订单取消状态信息
    public static final int CHARTER_ORDER_CANCEL_NO_FAULT = -10;    //无责取消
    /**
     * All charter cancel codes are negative, so isCharterOrderCancel returns true for every one of
     * them, including the no-fault cancel at -10.
     */
    public static final int CHARTER_ORDER_CANCEL_BEFORE_PICK = -20;    //指派前取消
    public static final int CHARTER_ORDER_CANCEL_AFTER_PICK = -25;    //指派后取消
    public static final int CHARTER_ORDER_CANCEL_DRIVER = -40;    //骑手取消
    public static final int CHARTER_ORDER_CANCEL_ADMIN = -50;    //管理员取消
    public static final int CHARTER_ORDER_CANCEL_SYSTEM_NODRIVER = -60;    //未派单系统取消
    public static final int CHARTER_ORDER_CANCEL_SYSTEM_NOPAY = -61;    //未支付系统自动取消

    //机场订单预订类型
    public static final int AIRPLANE_BOOKTYPE_FIXED = 1;
    public static final int AIRPLANE_BOOKTYPE_ACTUAL = 2;

    //机场订单支付状态
    public static final int AIRPLANE_PAYMENT_STATUS_NOPAY = 0;   //还未支付
    /**
     * Identical numbers to the charter payment statuses, so code can compare both kinds of order
     * with the same thresholds.
     */
    public static final int AIRPLANE_PAYMENT_STATUS_FIRST_NOPAY = 1;   //定金未支付
    public static final int AIRPLANE_PAYMENT_STATUS_FIRST_PAYCOMMIT = 2;   //定金已提交支付
    public static final int AIRPLANE_PAYMENT_STATUS_SECOND_NOPAY = 3;   //尾款未支付
    public static final int AIRPLANE_PAYMENT_STATUS_ALL_PAY = 4;   //全部完成

    //机场订单状态
    public static final int AIRPLANE_ORDER_CREATE = 10;  //订单已创建
    public static final int AIRPLANE_ORDER_PICK = 20;  //骑手接单
    public static final int AIRPLANE_ORDER_WALKING = 30;  //骑手开始闯关
    public static final int AIRPLANE_ORDER_ARRIVE_PASSENGER = 40;  //骑手到达接单地点
    public static final int AIRPLANE_ORDER_START = 50;  //骑手开始载客
    public static final int AIRPLANE_ORDER_ARRIVE_DESTINATION = 53;  //骑手到达目的地
    public static final int AIRPLANE_ORDER_WALKER_CONFIRM = 57;  //订单待骑手确认费用
    public static final int AIRPLANE_ORDER_WAIT_PAY = 60;  //订单待支付

    //机场订单取消状态信息
    public static final int AIRPLANE_ORDER_CANCEL_NOFAULT = -10;    //无责取消
    /**
     * The airplane cancel codes match the charter ones, plus -31 and -32 in between.
     */
    public static final int AIRPLANE_ORDER_CANCEL_UNRECEPT = -20;    //接单前取消
    public static final int AIRPLANE_ORDER_CANCEL_RECEPT = -25;    //接单后取消
    /**
     * These two are negative, but isAirplaneOrderCancel still returns false for them.
     */
    public static final int AIRPLANE_ORDER_DUTY_CANCLE_PAIED = -31;
    public static final int AIRPLANE_ORDER_DUTY_CANCLE_NOT_PAY = -32;
    public static final int AIRPLANE_ORDER_CANCEL_DRIVER = -40;    //骑手取消
    public static final int AIRPLANE_ORDER_CANCEL_ADMIN = -50;    //管理员取消
    public static final int AIRPLANE_ORDER_CANCEL_SYSTEM = -60;    //系统取消
    public static final int AIRPLANE_ORDER_CANCEL_SYSTEM_UNPAY = -61;    //未支付系统自动取消

    //跑腿订单状态
    public static final int LEGWORK_ORDER_CREATE = 10;  //订单已创建
    public static final int LEGWORK_ORDER_RIDER_PICKED = 20;  //骑手接单
    public static final int LEGWORK_ORDER_RIDER_ARRIVED_START = 30;  //骑手到达起点
    /**
     * 31 sits between arrival at the start (30) and delivering (40), so a rider change is numbered
     * inside the normal progress range rather than among the negative codes.
     */
    public static final int LEGWORK_ORDER_CHANGE_RIDER = 31;  //更换骑手
    public static final int LEGWORK_ORDER_RIDER_WALKING = 40;  //骑手配送中
    public static final int LEGWORK_ORDER_COMPLETED = 50;  //订单完成
    /**
     * Paid (100) is numerically above completed (50).
     */
    public static final int LEGWORK_ORDER_PAID = 100;  //订单已支付
    public static final int LEGWORK_ORDER_CANCEL_BY_CUSTOMER = -10;  //用户取消
    public static final int LEGWORK_ORDER_CANCEL_BY_DRIVER = -15;  //骑手取消
    public static final int LEGWORK_ORDER_CANCEL_BY_BACK = -25;  //后台取消
    public static final int LEGWORK_ORDER_CANCEL_BY_SYSTEM = -30;  //系统取消
    /**
     * The lowest code in the legwork set, below all four cancel codes (-10 to -30).
     */
    public static final int LEGWORK_ORDER_ERROR = -100;  //订单异常

    /**
     * 机场订单是否已取消（有责取消除外）
     */
    public static boolean isAirplaneOrderCancel(AirplaneOrder order) {
        // Reads and unboxes getOrderStatus() three times, so a null status throws
        // NullPointerException. Example: -25 is neither -32 nor -31 and is below zero, so the
        // result is true; -31 fails the second test and gives false; 10 fails the sign test and
        // gives false.
        return order.getOrderStatus().intValue() != AIRPLANE_ORDER_DUTY_CANCLE_NOT_PAY
                && order.getOrderStatus().intValue() != AIRPLANE_ORDER_DUTY_CANCLE_PAIED
                && order.getOrderStatus().intValue() < 0;
    }

    /**
     * 网约车订单是否已取消（有责取消及改派中除外）
     */
    public static boolean isWycOrderCancel(WalkOrder order) {
        // Spares the two duty-cancel codes and ORDER_ALTERING, so only these negatives give false.
        // Example: -1 gives true, -10 gives false, and -11 gives true because it is not excluded;
        // a null status throws on unboxing.
        return order.getStatus().intValue() != ORDER_DUTY_CANCLE_NOT_PAY
                && order.getStatus().intValue() != ORDER_DUTY_CANCLE_PAIED
                && order.getStatus().intValue() < 0
                && order.getStatus().intValue() != ORDER_ALTERING;
    }

    /**
     * 包车订单是否已取消
     */
    public static boolean isCharterOrderCancel(CharterWycOrder order) {
        // Only the sign is checked: every charter cancel code from -10 to -61 gives true, every
        // status from 10 to 60 gives false, and a null status throws on unboxing.
        return order.getOrderStatus().intValue() < 0;
    }


    /**
     * Numeric order is PUBLISH 10, SUCCESS 20, DRIVER_CATCH 25, DRIVER_START 30, END 40, which
     * differs from the declaration order; CANCEL (-10) is the only negative code.
     */
    public static class PinChe {
        /**
         * 师傅抢单 或者 师傅已接乘客 等待乘客上车
         */
        public static final int ORDER_STATUS_DRIVER_CATCH = 25;

        /**
         * 乘客上车 乘客已上车、等待司机发车
         */
        public static final int ORDER_STATUS_SUCCESS = 20;

        /**
         * 司机已发车, 此时乘客不可以操作  显示行程
         */
        public static final int ORDER_STATUS_DRIVER_START = 30;

        /**
         * 该订单为结束订单， UI界面显示隐藏1   司机和乘客可以操作
         */
        public static final int ORDER_STATUS_END = 40;

        /**
         * 订单未被接单 可以取消 立即预定
         */
        public static final int ORDER_STATUS_PUBLISH = 10;

        /**
         * 乘客取消订单
         */
        public static final int ORDER_STATUS_CANCEL = -10;

    }

    /**
     * Several small code sets share values here: gender, order statuses, detail-view choices and
     * role flags. 2 can mean FEMALE, ORDER_STATUS_INIT, SHOW_TRIP_ORDER or CUSTOMER, depending on
     * the field read.
     */
    public static class SFC {
        public static final int UNKNOWN = 0;
        public static final int MALE = 1;
        public static final int FEMALE = 2;
        public static final int ORDER_STATUS_INIT = 2;
        public static final int ORDER_STATUS_DRIVER_START = 3;
        public static final int ORDER_STATUS_CUSTOMER_START = 5;
        public static final int ORDER_STATUS_DRIVER_END = 6;
        public static final int ORDER_STATUS_CUSTOMER_END = 7;
        public static final int ORDER_STATUS_SYSTEM_END = 41;
        /**
         * The two cancel codes are the only negative values in this set.
         */
        public static final int ORDER_STATUS_DRIVER_CANCEL = -2;
        public static final int ORDER_STATUS_CUSTOMER_CANCEL = -3;
        //点击详单 显示 trip 订单
        public static final int SHOW_TRIP_ORDER = 2;
        //点击详单 显示 ordertail 订单
        public static final int SHOW_ORDER_DETAIL = 1;
        /**
         * Role flags reuse 1 and 2, so DRIVER equals MALE and SHOW_ORDER_DETAIL, and CUSTOMER
         * equals FEMALE.
         */
        public static final int CUSTOMER = 2;
        public static final int DRIVER = 1;
    }

    /**
     * Numeric order is creation 0, broadcast 10, init 20, appoint 30, driver start 40, customer
     * start 50 and driver end 60, which differs from the declaration order; the five cancel codes
     * are -10 to -50 in steps of ten.
     */
    public static class Taxi {
        /**
         * 订单创建
         */
        public static final int ORDER_STATUS_CREAT = 0;
        /**
         * 订单广播
         */
        public static final int ORDER_STATUS_BROADCAST = 10;
        /**
         * 订单抢单后 司机指派
         */
        public static final int ORDER_STATUS_APPOINT = 30;
        /**
         * 乘客叫车司机未到达 等待接客
         */
        public static final int ORDER_STATUS_INIT = 20;
        /**
         * 司机接到乘客 乘客上车 等待司机发车
         */
        public static final int ORDER_STATUS_CUSTOMER_START = 50;
        /**
         * 司机发车 开始载客
         */
        public static final int ORDER_STATUS_DRIVER_START = 40;
        /**
         * 司机闯关成功，等待乘客付款
         */
        public static final int ORDER_STATUS_DRIVER_END = 60;
        /**
         * 超时取消
         */
        public static final int ORDER_STATUS_TIMEOUT_CANCEL = -40;
        /**
         * 系统自动叫车 未找到司机
         */
        public static final int ORDER_STATUS_SYSTEM_CANCEL = -30;
        /**
         * 订单指派后取消订单
         */
        public static final int ORDER_STATUS_CUSTOMER_CANCEL = -20;
        /**
         * 司机取消订单
         */
        public static final int ORDER_STATUS_DRIVER_CANCEL = -10;
        /**
         * 未指派 订单被取消
         */
        public static final int ORDER_STATUS_INIT_CUSTOME_CANCEL = -50;
    }

    /**
     * Pricing modes numbered 1 to 3, with no value for 0.
     */
    public static class ValuationType {
        // 计价类型
        /**
         * 起步价
         */
        public static final int VALUATION_TYPE_START_COST = 1;
        /**
         * 公里+时间
         */
        public static final int VALUATION_TYPE_MINIMUM_CHARGE = 2;
        /**
         * 打表计价
         */
        public static final int VALUATION_TYPE_TAXI_METER = 3;
    }

    /**
     * Unrelated code sets sit side by side here: order statuses, order sources, a charter yes/no
     * flag, schedule states and tab states. Values repeat between them, e.g. 10 is both
     * ORDER_STATUS_PUBLISH and SCHEDULE_STATUS_UNBINDCAR, and -10 is both a free cancel and a
     * cancelled schedule.
     */
    public static class InterCity {
        /**
         * 城际拼车订单状态参数标识
         */
        public static final int ORDER_STATUS_PUBLISH = 10;//订单发布
        public static final int ORDER_STATUS_PAID = 20;//订单支付
        public static final int ORDER_STATUS_ASSIGNATION = 30;//订单指派
        public static final int ORDER_STATUS_MISS = 40;//订单错失
        /**
         * END (60) is declared before CHECKED (50), so the listing does not follow numeric order.
         */
        public static final int ORDER_STATUS_END = 60;//订单结束
        public static final int ORDER_STATUS_CHECKED = 50;//订单确认
        //订单取消
        public static final int ORDER_STATUS_CANCEL_FREE = -10;//订单无责取消
        /**
         * The cancel codes are -5, -10, -20, -30 and -40, declared out of numeric order.
         */
        public static final int ORDER_STATUS_CANCEL_NOT_PAY = -5;//未支付取消
        public static final int ORDER_STATUS_CANCEL_KEFU_REFUNDING = -30;//客服退款中
        public static final int ORDER_STATUS_CANCEL_KEFU_REFUNDED = -40;//客服已退款
        public static final int ORDER_STATUS_CANCEL_PAID = -20;//已付款取消


        /**
         * 订单来源标识
         */
        public static final int ORDER_FROM_EXPRESS = 6;
        /**
         * Source codes are not contiguous: app 1, service 2, express 6.
         */
        public static final int ORDER_FROM_SERVICE = 2;
        public static final int ORDER_FROM_APP = 1;

        /**
         * 是否是定制班车标识
         */
        public static final int CHARTER_TYPE_NO = 0;
        public static final int CHARTER_TYPE_YES = 1;


        /**
         * 包车（行程）tab 顶部句顶显示状态
         * state 标识
         */
        public static final int SCHEDULE_STATUS_CANCEL = -10;//行程取消 （状态1意义）
        /**
         * Schedule states step by tens from -10 to 50, with 0 as the initial state; 30 and 40 are
         * declared before 20.
         */
        public static final int SCHEDULE_STATUS_INIT = 0;
        public static final int SCHEDULE_STATUS_UNBINDCAR = 10;//未绑定车辆 (状态1意义)
        public static final int SCHEDULE_STATUS_HANDLE = 30;//未绑车无法接单 (状态1意义)
        public static final int SCHEDULE_STATUS_START = 40;//行程开始时间比当前时间早 (状态1意义)
        public static final int SCHEDULE_STATUS_BINDCAR = 20;//行程绑定车辆 （状态1意义)
        public static final int SCHEDULE_STATUS_ARRIVED = 50;//骑手到达接单地点 (状态1意义)

        /**
         * 包车（行程）tab 中间tab 指示条颜色状态
         * switchState 标识
         */
        public static final int SCHEDULE_TYPE_SCHEDULE = 1;//行程
        /**
         * Tab values 1 and 2 also appear as codes in other groups of this class, so they only mean
         * a tab when read from the switch state.
         */
        public static final int SCHEDULE_TYPE_ALTERNATE = 2;//订单


    }


}
