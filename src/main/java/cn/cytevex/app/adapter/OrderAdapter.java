/*
 * Drives the order list, where one RecyclerView mixes several kinds of order rows. getItemViewType
 * maps each ManagerOrder's type string through KEY_MAP to one of the ORDER_ constants, or
 * ORDER_DEFAULT when the string is not listed; onCreateViewHolder picks the holder class and
 * layout for that constant, and onBindViewHolder passes the order to that holder's setData. Each
 * typed holder receives the clickListener at creation, so the listener has to be set before rows
 * are built.
 */
package cn.cytevex.app.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.cytevex.app.R;
import cn.cytevex.app.adapter.viewholder.AirplaneViewHolder;
import cn.cytevex.app.adapter.viewholder.BusViewHolder;
import cn.cytevex.app.adapter.viewholder.CharterWycViewHolder;
import cn.cytevex.app.adapter.viewholder.EBikeViewHolder;
import cn.cytevex.app.adapter.viewholder.InterCityViewHolder;
import cn.cytevex.app.adapter.viewholder.PaoTuiViewHolder;
import cn.cytevex.app.adapter.viewholder.PincheViewHolder;
import cn.cytevex.app.adapter.viewholder.SfcViewHolder;
import cn.cytevex.app.adapter.viewholder.TaxiViewHolder;
import cn.cytevex.app.adapter.viewholder.WycViewHolder;
import cn.cytevex.app.models.ManagerOrder;

import java.util.HashMap;
import java.util.List;

// 订单列表页数据适配
public class OrderAdapter extends RecyclerView.Adapter {

    private final List<ManagerOrder> orderList;
    private final Activity activity;
    private final LayoutInflater layoutInflater;

    /**
     * hashmap存储对应的类型值，以便在getItemViewType直接从hashmap中获取对应的类型值
     */
    private static HashMap<String, Integer> KEY_MAP = new HashMap<String, Integer>(0);
    /**
     * These values are the view-type ids returned by getItemViewType and tested in both
     * onCreateViewHolder and onBindViewHolder, so a new kind of order needs a key in KEY_MAP plus
     * a branch in each of these methods.
     */
    public static final int ORDER_WYC = 0;
    public static final int ORDER_TAXI = 1;
    public static final int ORDER_SFC = 2;
    public static final int ORDER_BUS = 3;
    public static final int ORDER_PINCHE = 4;
    public static final int ORDER_PAOTUI = 5;
    public static final int ORDER_AIRPLANE = 6;
    public static final int ORDER_CHARTER = 7;
    public static final int ORDER_EBIKE = 8;
    public static final int ORDER_INTERCITY = 9;

    public static final int ORDER_DEFAULT = -1;

    static {
        // Keys must match the order's type string exactly, case included, because lookup is a
        // plain HashMap lookup; for example "pin" gives ORDER_PINCHE (4) while "Pin" falls to
        // ORDER_DEFAULT.
        KEY_MAP.put("wyc", ORDER_WYC);
        KEY_MAP.put("taxi", ORDER_TAXI);
        KEY_MAP.put("sfc", ORDER_SFC);
        KEY_MAP.put("bus", ORDER_BUS);
        KEY_MAP.put("pin", ORDER_PINCHE);
        KEY_MAP.put("paotui", ORDER_PAOTUI);
        KEY_MAP.put("recept", ORDER_AIRPLANE);
        KEY_MAP.put("chartered", ORDER_CHARTER);
        KEY_MAP.put("ddc", ORDER_EBIKE);
        KEY_MAP.put("intercity", ORDER_INTERCITY);
    }

    /**
     * Overwritten by every getItemViewType call, so it holds only the type of the position asked
     * about last, not that of any particular row.
     */
    public int currentType = 0;

    public OrderAdapter(Activity activity, List<ManagerOrder> orderList) {
        this.activity = activity;
        this.orderList = orderList;
        layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each branch inflates its layout without a parent and gives the holder the activity and
        // the current clickListener; an unlisted type gets a holder built without the listener.
        if (viewType == ORDER_WYC) {
            return new WycViewHolder(activity, layoutInflater.inflate(R.layout.list_item_order_wyc, null), clickListener);
        } else if (viewType == ORDER_TAXI) {
            return new TaxiViewHolder(activity, layoutInflater.inflate(R.layout.list_item_order_taxi_new, null), clickListener);
        } else if (viewType == ORDER_SFC) {
            return new SfcViewHolder(activity, layoutInflater.inflate(R.layout.list_item_order_sfc, null), clickListener);
        } else if (viewType == ORDER_BUS) {
            return new BusViewHolder(activity, layoutInflater.inflate(R.layout.list_item_order_bus, null), clickListener);
        } else if (viewType == ORDER_PINCHE) {
            return new PincheViewHolder(activity, layoutInflater.inflate(R.layout.list_item_order_pinche, null), clickListener);
        } else if (viewType == ORDER_PAOTUI) {
            return new PaoTuiViewHolder(activity, layoutInflater.inflate(R.layout.list_item_order_paotui, null), clickListener);
        } else if (viewType == ORDER_AIRPLANE) {
            return new AirplaneViewHolder(activity, layoutInflater.inflate(R.layout.list_item_order_airplane, null), clickListener);
        } else if (viewType == ORDER_CHARTER) {
            return new CharterWycViewHolder(activity, layoutInflater.inflate(R.layout.list_item_order_charter, null), clickListener);
        } else if (viewType == ORDER_EBIKE) {
            return new EBikeViewHolder(activity, layoutInflater.inflate(R.layout.list_item_order_ebike, null), clickListener);
        } else if (viewType == ORDER_INTERCITY) {
            return new InterCityViewHolder(activity, layoutInflater.inflate(R.layout.list_item_order_inter_city, null), clickListener);
        } else {
            return new DefaultViewHolder(activity, layoutInflater.inflate(R.layout.list_item_order_default, null));
        }


    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemViewType is evaluated again for this position, so the branch matches the holder
        // class created for it, and the cast holds, as long as the order's type string has not
        // changed since that holder was made.
        if (getItemViewType(position) == ORDER_WYC) {//专车
            WycViewHolder wycViewHolder = (WycViewHolder) holder;
            wycViewHolder.setData(orderList.get(position));
        } else if (getItemViewType(position) == ORDER_TAXI) {//出租车
            TaxiViewHolder taxiViewHolder = (TaxiViewHolder) holder;
            taxiViewHolder.setData(orderList.get(position));
        } else if (getItemViewType(position) == ORDER_SFC) {//顺风车
            SfcViewHolder sfcViewHolder = (SfcViewHolder) holder;
            sfcViewHolder.setData(orderList.get(position));
        } else if (getItemViewType(position) == ORDER_BUS) {//公交
            BusViewHolder busViewHolder = (BusViewHolder) holder;
            busViewHolder.setData(orderList.get(position));
        } else if (getItemViewType(position) == ORDER_PINCHE) {//拼车
            PincheViewHolder pincheViewHolder = (PincheViewHolder) holder;
            pincheViewHolder.setData(orderList.get(position));
        } else if (getItemViewType(position) == ORDER_PAOTUI) {//跑腿
            PaoTuiViewHolder paoTuiViewHolder = (PaoTuiViewHolder) holder;
            paoTuiViewHolder.setData(orderList.get(position));
        } else if (getItemViewType(position) == ORDER_AIRPLANE) {//接机
            AirplaneViewHolder airplaneViewHolder = (AirplaneViewHolder) holder;
            airplaneViewHolder.setData(orderList.get(position));
        } else if (getItemViewType(position) == ORDER_CHARTER) {//包车
            CharterWycViewHolder charterWycViewHolder = (CharterWycViewHolder) holder;
            charterWycViewHolder.setData(orderList.get(position));
        } else if (getItemViewType(position) == ORDER_EBIKE) {
            EBikeViewHolder eBikeViewHolder = (EBikeViewHolder) holder;
            eBikeViewHolder.setData(orderList.get(position));
        } else if (getItemViewType(position) == ORDER_INTERCITY) {
            InterCityViewHolder interCityViewHolder = (InterCityViewHolder) holder;
            interCityViewHolder.setData(orderList.get(position));

        } else {
            // Orders with an unlisted type get no order data bound here.
            DefaultViewHolder holder1 = (DefaultViewHolder) holder;
        }
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // containsKey is checked first because unboxing a missing value from get would throw; for
        // example type "taxi" yields 1, while a null or unlisted type yields -1.
        if (KEY_MAP.containsKey(orderList.get(position).getType())) {
            currentType = KEY_MAP.get(orderList.get(position).getType());
        } else {
            currentType = -1;
        }

        return currentType;
    }

    /**
     * Both callbacks carry the whole ManagerOrder rather than a list position.
     */
    public interface OnItemClickListener {
        void onTipsClick(ManagerOrder order);

        void onLongClick(ManagerOrder order);
    }

    public OrderAdapter.OnItemClickListener clickListener;

    /**
     * Only holders created after this call receive the listener, since it is passed to them at
     * construction.
     */
    public void setOnItemClickListener(OrderAdapter.OnItemClickListener listener) {
        this.clickListener = listener;
    }
}
