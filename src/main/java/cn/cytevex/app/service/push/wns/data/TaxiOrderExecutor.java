/*
 * Handles pushed taxi order messages with the tag "taxiOrder". The JSON body is parsed into a
 * PushTaxiOrder, and the matching WalkOrder is looked up in the order manager's database cache.
 * When the push carries a newer updateTime, a clone of the stored order takes the pushed status,
 * payment and fee fields, plus driver and car details if a driver is present. The clone and the
 * stored record then go to the order manager's handleTaxiOrder.
 */
package cn.cytevex.app.service.push.wns.data;

import android.text.TextUtils;

import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.service.push.PushController;
import cn.cytevex.app.service.push.wns.bean.PushTaxiOrder;

import com.google.gson.Gson;

/**
 * 出租车的订单推送
 */
public class TaxiOrderExecutor extends BaseWnsDataExecutor {
    private static final String ORDER = "taxiOrder";

    @Override
    public boolean executorEvent(String msgTag, String msgData) {
        // Stays false only when the tag does not match, so the dispatcher can offer the message to
        // the next executor.
        boolean result = false;
        if (TextUtils.equals(msgTag, ORDER)) {
            LogHelper.e("Taxi--", "出租车维纳斯推送数据----" + msgData);
            try {
                DbHelper dbHelper = PushController.getController().getOrderManager().getCache().getDbHelper();
                // A malformed body, or one without an order object, throws here or on the next
                // getOrder call and ends in the catch below.
                PushTaxiOrder pushTaxiOrder = new Gson().fromJson(msgData, PushTaxiOrder.class);
                LogHelper.e("Taxi--", "维纳斯解析完成,订单状态：" + pushTaxiOrder.getOrder().getStatus());
                LogHelper.e("Taxi--", "维纳斯订单id---" + pushTaxiOrder.getOrder().getId());
                if (dbHelper.getWalkOrder(pushTaxiOrder.getOrder().getId()) != null) {
                    // The edits go to a clone rather than to the object getWalkOrder returned, so
                    // the stored record can be passed unchanged beside the edited one at the end.
                    WalkOrder walkOrder = (WalkOrder) dbHelper.getWalkOrder(pushTaxiOrder.getOrder().getId()).clone();
                    // Only strictly newer pushes are applied. A stored updateTime of 5 with a
                    // pushed 6 updates the order, while a pushed 5 or 4 is only logged.
                    if (pushTaxiOrder.getOrder().getUpdateTime() > walkOrder.getUpdateTime()) {//updateTime比较
                        PushTaxiOrder.PushTaxiOrderBean pushTaxiOrderBean = pushTaxiOrder.getOrder();
                        //更新WalkOrder的公共属性
                        walkOrder.setStatus(pushTaxiOrderBean.getStatus());
                        walkOrder.setUpdateTime(pushTaxiOrderBean.getUpdateTime());
                        walkOrder.setWalkerAcceptTime(pushTaxiOrderBean.getWalkerAcceptTime());
                        walkOrder.setPaymentType(pushTaxiOrderBean.getPaymentType());
                        walkOrder.setPaymentStatus(pushTaxiOrderBean.getPaymentStatus());
						walkOrder.setTaximeterFee(pushTaxiOrderBean.getTaximeterFee());
                        walkOrder.setDeduction(pushTaxiOrderBean.getDeduction());
                        walkOrder.setDiscount(pushTaxiOrderBean.getDiscount());
                        walkOrder.setPayable(pushTaxiOrderBean.getPayable());
                        //订单中分配了司机
                        if (pushTaxiOrder.getDriver() != null && !TextUtils.isEmpty(pushTaxiOrder.getDriver().getPhone())) {
                            PushTaxiOrder.PushTaxiDriverBean pushDriverBean = pushTaxiOrder.getDriver();
                            walkOrder.setWalkerName(pushDriverBean.getName());
                            walkOrder.setWalkerPhone(pushDriverBean.getPhone());
                            walkOrder.setWalkerPortrait(pushDriverBean.getPortrait());
                            walkOrder.setWalkerRating(pushDriverBean.getRating());
                            // The chat id is the driver id with a "D" prefix, for example id 42
                            // gives "D42".
                            walkOrder.setWalkerChatId("D" + pushDriverBean.getId());
                            walkOrder.setWalkerId(pushDriverBean.getId());
                            //车辆信息
                            if (pushDriverBean.getCarList().size() > 0) {
                                walkOrder.setWalkerCarNum(pushDriverBean.getCarList().get(0).getPlateNum());
                                walkOrder.setWalkerCarBand(pushDriverBean.getCarList().get(0).getCarBand());
                                walkOrder.setWalkerCarColour(pushDriverBean.getCarList().get(0).getCarColour());
                                walkOrder.setWalkerCarType(pushDriverBean.getCarList().get(0).getCarType());
                            }
                        }
                        // The second argument is a fresh lookup of the stored order, so
                        // handleTaxiOrder gets both the old and the new state.
                        PushController.getController().getOrderManager().handleTaxiOrder(walkOrder, dbHelper.getWalkOrder(walkOrder.getId()));
                    } else {
                        LogHelper.e("Taxi--", "维纳斯----updatetime没有变化");
                    }
                } else {
                    LogHelper.e("Taxi--", "维纳斯----数据库中没有取到订单");
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogHelper.e("Taxi--", "维纳斯推送报错----" +e.toString());
            }
            // Once the tag matches, the message counts as handled even if it was skipped or
            // failed.
            result = true;
        }
        return result;
    }
}
