/*
 * Holds one pushed order message as plain fields with getters and setters and no logic. The top
 * level carries a message id, a timestamp, a type and two mode codes, and seqOrder nests a
 * sequence number with an OrderBean holding the order's id, status, amounts, payment state,
 * phones, names and plate. Unset fields keep Java defaults: 0 or 0.0 for numbers and null for
 * strings, objects and the boxed handleTime. Callers read it top down through getSeqOrder, then
 * getOrder, then the fields, checking each nested object for null first.
 */
package cn.cytevex.app.service.push.wns.bean;

public class PushOrder {

    private String messageId;
    /**
     * An int tops out at 2147483647, so no larger timestamp can be held in this field.
     */
    private int timestamp;
    private int type;

    /**
     * orderMode and order_type here are separate from the orderMode and orderType inside
     * OrderBean; setting one pair leaves the other unchanged.
     */
    private int orderMode;
    private int order_type;
    /**
     * Null until setSeqOrder is called, so getSeqOrder().getOrder() throws NullPointerException on
     * a message that lacks it.
     */
    private SeqOrderBean seqOrder;


    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrderMode() {
        return orderMode;
    }

    public void setOrderMode(int orderMode) {
        this.orderMode = orderMode;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public SeqOrderBean getSeqOrder() {
        return seqOrder;
    }

    public void setSeqOrder(SeqOrderBean seqOrder) {
        this.seqOrder = seqOrder;
    }

    /**
     * Static nested, so it can be created without a PushOrder instance, e.g. new
     * PushOrder.SeqOrderBean().
     */
    public static class SeqOrderBean {

        /**
         * Stored as received; nothing in this class orders or compares messages by it.
         */
        private int seq;
        private OrderBean order;

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        /**
         * Amount-like fields mix three types: startCost, distanceCost, totalCost, payable and
         * discount are String, timeCost, timeFee and deduction are double, and waitFee and
         * otherFee are int, so the string amounts must be parsed before any arithmetic with the
         * others.
         */
        public static class OrderBean {

            /**
             * An int widens to long implicitly, so getOrderId() can be passed straight to
             * long-keyed lookups such as getOrder(long).
             */
            private int orderId;
            private String track;
            /**
             * The double amounts are binary floating point, so 0.1 + 0.2 evaluates to
             * 0.30000000000000004; round when displaying or comparing them.
             */
            private double timeCost;
            private double timeFee;
            private int exceedTime;
            private int waitFee;
            /**
             * Stored by reference; setFriend replaces the object and no copy is made in this
             * class.
             */
            private PushOrderFriend friend;
            private String payable;
            private int paymentStatus;
            private String discount;
            private int status;
            private double deduction;
            private String totalCost;
            private String startCost;
            private int orderType;
            private String walkerPhone;
            private String ownerPhone;
            private String plateNum;
            private int orderMode;
            private String distanceCost;
            private String reCal;
            private String walkerName;
            private String distance;
            private int otherFee;
            private String reason;
            /**
             * Boxed Long, unlike the other numbers here, so it is null when never set; assigning
             * getHandleTime() to a long unboxes it and throws NullPointerException in that case.
             */
            private Long handleTime;

            public int getOrderType() {
                return orderType;
            }

            public void setOrderType(int orderType) {
                this.orderType = orderType;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public String getStartCost() {
                return startCost;
            }

            public void setStartCost(String startCost) {
                this.startCost = startCost;
            }

            public Long getHandleTime() {
                return handleTime;
            }

            public void setHandleTime(Long handleTime) {
                this.handleTime = handleTime;
            }

            public String getOwnerPhone() {
                return ownerPhone;
            }

            public void setOwnerPhone(String ownerPhone) {
                this.ownerPhone = ownerPhone;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public int getOtherFee() {
                return otherFee;
            }

            public void setOtherFee(int otherFee) {
                this.otherFee = otherFee;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public String getPlateNum() {
                return plateNum;
            }

            public void setPlateNum(String plateNum) {
                this.plateNum = plateNum;
            }

            public String getWalkerPhone() {
                return walkerPhone;
            }

            public void setWalkerPhone(String walkerPhone) {
                this.walkerPhone = walkerPhone;
            }

            public String getReCal() {
                return reCal;
            }

            public void setReCal(String reCal) {
                this.reCal = reCal;
            }

            public String getWalkerName() {
                return walkerName;
            }

            public void setWalkerName(String walkerName) {
                this.walkerName = walkerName;
            }

            public String getDistanceCost() {
                return distanceCost;
            }

            public void setDistanceCost(String distanceCost) {
                this.distanceCost = distanceCost;
            }

            public int getOrderMode() {
                return orderMode;
            }

            public void setOrderMode(int orderMode) {
                this.orderMode = orderMode;
            }

            public String getPayable() {
                return payable;
            }

            public void setPayable(String payable) {
                this.payable = payable;
            }

            public double getTimeFee() {
                return timeFee;
            }

            public void setTimeFee(double timeFee) {
                this.timeFee = timeFee;
            }

            public int getExceedTime() {
                return exceedTime;
            }

            public void setExceedTime(int exceedTime) {
                this.exceedTime = exceedTime;
            }

            public int getWaitFee() {
                return waitFee;
            }

            public void setWaitFee(int waitFee) {
                this.waitFee = waitFee;
            }

            public PushOrderFriend getFriend() {
                return friend;
            }

            public void setFriend(PushOrderFriend friend) {
                this.friend = friend;
            }

            public String getTrack() {
                return track;
            }

            public void setTrack(String track) {
                this.track = track;
            }

            public double getTimeCost() {
                return timeCost;
            }

            public void setTimeCost(double timeCost) {
                this.timeCost = timeCost;
            }

            public int getPaymentStatus() {
                return paymentStatus;
            }

            public void setPaymentStatus(int paymentStatus) {
                this.paymentStatus = paymentStatus;
            }

            public String getTotalCost() {
                return totalCost;
            }

            public void setTotalCost(String totalCost) {
                this.totalCost = totalCost;
            }

            /**
             * status and paymentStatus are raw int codes with no named values in this class; both
             * read 0 when never set.
             */
            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * deduction is a double while discount is a String, so combining them means parsing
             * discount first.
             */
            public double getDeduction() {
                return deduction;
            }

            public void setDeduction(double deduction) {
                this.deduction = deduction;
            }
        }
    }
}
