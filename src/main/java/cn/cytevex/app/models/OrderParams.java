package cn.cytevex.app.models;

/**
 * 进行叫单，填充订单信息传递数据
 */
public class OrderParams {

    /**
     * Public mutable fields with no checks; unset numbers stay 0 and prepayMsg stays null.
     */
    public int personNum; //乘车人数
    public double distanceCost; //里程费用
    public double startCost; //起步价
    public double discount; //惠减金额
    public double payable; //实际需要付款金额

    public double timeCost;    //时间费用

    public double tripDistance; //行程长度

    public double tripTotalCost; //行程总费用

    public String prepayMsg;  //有无预付款的提示信息

    public int prepayStatus;    //是否进行提前付款
}
