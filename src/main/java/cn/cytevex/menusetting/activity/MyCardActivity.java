/*
 * Lists the user's cards and sends a tap on a card to a web page for buying or recharging a fuel
 * card. The card list is fetched on each resume, on the state layout's retry, and on a sticky
 * EventRefreshFuelcard with code 1. processData makes sure a fuel-card entry (type 1) is present,
 * adding one without a card id if the server sent none. A tap on a card that is not disabled opens
 * the buy page when the card has no id. Otherwise it fetches the recharge time configuration and
 * opens the recharge page, either directly when checkTime allows the current time or after the
 * user confirms a notice dialog.
 */
package cn.cytevex.menusetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.event.EventRefreshFuelcard;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ServerApiUrl;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.ListUtils;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.TimeUtil;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.menusetting.R;
import cn.cytevex.menusetting.adapter.CardAdapter;
import cn.cytevex.menusetting.adapter.common.CommonItemClickListener;
import cn.cytevex.menusetting.model.Card;
import cn.cytevex.menusetting.model.FuelcardConfig;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytevex.statelayout.StateLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的卡券
 */
@Route(path = "/MenuSetting/MyCardActivity")
public class MyCardActivity extends ActionBarActivity implements StateLayout.OnViewRefreshListener {
    /**
     * Tag used for every log line from this screen; the buy and recharge logs also prefix it with
     * "cytevex -- ".
     */
    private static  String TAG = "MyCardActivity";
    RecyclerView mRecyclerView;
    StateLayout  mStateLayout;
    /**
     * Rows shown by mAdapter and looked up by the click listener's position; setData refills this
     * list in place and never replaces it.
     */
    private List<Card>  datas = new ArrayList<>();
    private CardAdapter mAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card);
        initView();
    }

    private void initView() {
        setDefaultBar(R.string.card_pack);
        // The detail action in the title bar opens FuelcardDetailActivity.
        setRightLayout(getString(R.string.text_detail), -1, -1, new View.OnClickListener() {
            @Override public void onClick(View v) {
                launchByBottomToTopAnim(FuelcardDetailActivity.class);

            }
        });
        mRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        mStateLayout = (StateLayout)findViewById(R.id.state_layout);
        mStateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        mStateLayout.setRefreshListener(this);
        mStateLayout.setTipText(2, R.string.tv_my_card_empty);
        mAdapter = new CardAdapter(this, datas);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new CommonItemClickListener() {
            @Override public void onItemClick(View itemView, int pos) {
                // Taps on disabled cards do nothing; pos indexes datas, so the list must stay in
                // the adapter's row order.
                if (datas.get(pos).getStatus() != Card.STATUS_DISABELD  ) {
                    // 判断卡号有无来判断是 是否购买加油卡


                    if (TextUtils.isEmpty(datas.get(pos).getCardId()) ) {
                        launchActivity(1);
                    } else {
                        // 加油卡充值
                        getApi().fuelcardConfig(getDBHelper().getUser().getSessionToken(), "recharge", new CallbackHandler() {
                            @Override public void onSuccess(JSONObject data) {
                                super.onSuccess(data);
                                // 加油卡充值时间配置
                                FuelcardConfig result = new Gson().fromJson(data.toString(), new TypeToken<FuelcardConfig>(){}.getType());

                                // Outside the allowed time the user can still go on: the confirm
                                // button closes the dialog and opens the recharge page, while
                                // cancel only closes it.
                                if (checkTime(result)) {
                                    launchActivity(2);
                                } else {
                                    showDialog(getString(R.string.notice), result.getWorkTimeMsg(), SweetAlertDialog.NORMAL_TYPE,
                                            true, getString(R.string.continue_recharge), getString(R.string.cancel),
                                            new SweetAlertDialog.OnSweetClickListener() {
                                                @Override public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                     sweetAlertDialog.dismiss();
                                                     launchActivity(2);
                                                }
                                            }, new SweetAlertDialog.OnSweetClickListener() {
                                                @Override public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    sweetAlertDialog.dismissWithAnimation();
                                                }
                                            });

                                }
                            }

                            @Override public void onError(int errno, String errmsg) {
                                super.onError(errno, errmsg);
                                // A failed configuration request replaces the whole list with the
                                // error view, not only the tapped card.
                                mStateLayout.showErrorView(errmsg);
                            }

                            @Override public void onFailure(Throwable t) {
                                super.onFailure(t);
                                mStateLayout.showErrorView(R.string.error_get_data);
                            }
                        });
                    }
                }
            }
        });
        // The loading view stays until setData, called from onResume, switches to the content,
        // empty, error or no-network view.
        mStateLayout.showLoadingView();
    }


    @Override protected void onResume() {
        super.onResume();
        setData();
    }

    /**
     *
     * @param data 加油卡的充值配置
     * @return 当前时间是否在可充值的时间段内
     */
    private static boolean checkTime (FuelcardConfig data) {
        int[] weeks = data.getWeeks();
        boolean isInTime = false;
        // Missing or empty weeks or times mean no window is open, so the result is false.
        if (weeks == null || weeks.length == 0) {
            isInTime = false;
        } else {

            FuelcardConfig.Time[] times = data.getTimes();
            if (times == null || times.length == 0) {
                isInTime = false;
            } else {
                // The numbers in weeks must use the same day numbering as TimeUtil.getDayOfWeek; h
                // is on the 24-hour clock (0–23).
                int day = TimeUtil.getDayOfWeek();
                int h  = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                int m  = Calendar.getInstance().get(Calendar.MINUTE);
                System.out.println(day + " - " + h + " - " + m);
                // Returns true at the first time window that contains the current time on a listed
                // weekday equal to today; if no window matches, isInTime stays false.
                for (int i = 0; i < weeks.length; i++) {
                    int item = weeks[i];
                    if (item ==  day) {
                        for (FuelcardConfig.Time time : times) {

                            // Start and end are "HH:mm" strings; an entry without a colon is
                            // skipped, and a part that is not a number makes Integer.valueOf throw
                            // NumberFormatException.
                            String[] s1 = time.start.split(":");
                            String[] e1 = time.end.split(":");
                            if (s1.length >= 2 && e1.length >= 2) {
                                int sh = Integer.valueOf(s1[0]);
                                int sm = Integer.valueOf(s1[1]);
                                int eh = Integer.valueOf(e1[0]);
                                int em = Integer.valueOf(e1[1]);

                                // When start and end share an hour, the start minute is included
                                // and the end minute is not: 10:05–10:40 accepts 10:05 through
                                // 10:39.
                                if ( sh == eh) {
                                    if (h == sh && m >= sm && m < em) {
                                        isInTime = true;
                                        return isInTime;
                                    }
                                } else {
                                    // For a window over several hours, such as 09:30–17:15, 09:45
                                    // passes at the start hour (45 ≥ 30), 12:00 passes as an hour
                                    // strictly between, and 17:20 fails at the end hour (20 < 15
                                    // is false).
                                    if (h == sh) {
                                        if (m >= sm) {
                                            isInTime = true;
                                            return isInTime;
                                        }
                                    } else if (h == eh) {
                                        if (m < em) {
                                            isInTime = true;
                                            return isInTime;
                                        }
                                    } else if (h > sh && h < eh) {
                                        isInTime = true;
                                        return isInTime;
                                    }
                                }
                            }


                        }
                    }

                }

            }
        }
        return isInTime;
    }


    /**
     * Type 1 opens the buy URL and any other value opens the recharge URL; both go to
     * BuyFuelcardActivity through the "url" extra.
     */
    private void launchActivity(int type) {
        if (type == 1) {
            LogHelper.info("cytevex -- " + TAG, "开始购买");
            Intent intent = new Intent(this, BuyFuelcardActivity.class);
            intent.putExtra("url", ServerApiUrl.getBuyFuelcardUrl());
            launchByBottomToTopAnim(intent);
        } else {
            LogHelper.info("cytevex -- " + TAG, "开始充值");
            Intent intent = new Intent(this, BuyFuelcardActivity.class);
            intent.putExtra("url", ServerApiUrl.getRechargeFuelcardUrl());
            launchByBottomToTopAnim(intent);
        }
    }


    /**
     * With no network the request is skipped and the no-network view is shown; otherwise the card
     * list is requested with the session token and the reply fills the list.
     */
    public void setData() {
        if (!AndyUtils.isNetworkAvailable(this)) {
            mStateLayout.showNoNetworkView();
        } else {


            getApi().cardList(getDBHelper().getUser().getSessionToken(), new CallbackHandler() {
                @Override public void onSuccess(JSONObject data) {

                    super.onSuccess(data);
                    // cardList holds a JSON array as a string; if the key is missing, optString
                    // gives "" and Gson can return null, which processData treats as an empty
                    // list.
                    List<Card> list = new Gson().fromJson(data.optString("cardList"), new TypeToken<List<Card>>(){}.getType());

                    LogHelper.info(TAG, String.valueOf(list));
                    List<Card> processData = processData(list);
                    LogHelper.info(TAG, processData.toString());
                    if (ListUtils.isNull(processData)) {
                        mStateLayout.showEmptyView();
                    } else {
                        // Clearing and refilling keeps the same list object that was passed to
                        // CardAdapter, and notifyDataSetChanged then redraws the rows.
                        datas.clear();
                        datas.addAll(processData);
                        mAdapter.notifyDataSetChanged();
                        mStateLayout.showContentView();
                    }

                }

                @Override public void onError(int errno, String errmsg) {
                    super.onError(errno, errmsg);
                    mStateLayout.showErrorView(errmsg);
                }

                @Override public void onFailure(Throwable t) {
                    super.onFailure(t);
                    mStateLayout.showErrorView(R.string.error_get_data);
                }
            });
        }

    }

    /**
     * 针对列表的数据进行处理
     *
     * @param list 原始的列表卡券信息
     * @return 最后展示在列表的卡券信息
     */
     List<Card> processData(List<Card> list) {
        // Keeps the server order and adds a fuel-card row at the end only when no type-1 card came
        // back, so the result is never empty: [type 2] becomes [type 2, added row], [type 1, type
        // 2] stays as it is, and null or empty becomes [added row].
        List<Card> cardList = new ArrayList<>();

        if (list == null || list.size() == 0 ) {
             // 服务器数据为空
            cardList.add(createFuelcardModel());
        } else {
            boolean hasCard = false;

            for (int i = 0, len = list.size(); i < len; i++) {
                Card c = list.get(i);
                if (c.getType() == 1) {
                    hasCard = true;
                }
                cardList.add(c);
            }

            if (!hasCard) {
                cardList.add(createFuelcardModel());
            }
        }


        return cardList;
    }

    /**
     * EventBus calls this on the main thread; the sticky event is removed first so later
     * subscribers do not receive it again, and only code 1 reloads the list.
     */
    public void onEventMainThread(EventRefreshFuelcard event) {
        // 粘性事件必须删除
        EventBus.getDefault().removeStickyEvent(event);
        LogHelper.info(TAG, "EventRefreshFuelcard " + event.getEventCode());
        switch (event.getEventCode()) {
            case 1:
                // 刷新 Event
                setData();
                break;
        }
    }




     /**
      * Fuel-card row with type 1 and a null card id, which the click listener treats as a card
      * that has not been bought yet.
      */
     Card createFuelcardModel() {
        Card c = new Card();
        c.setCardId(null);
        c.setCardName("加油卡");
        c.setType(1); // 加油卡
        return c;
    }

    /**
     * Retry callback from mStateLayout; it reloads the list.
     */
    @Override public void refreshClick() {
        setData();
        LogHelper.info(TAG, "refreshClick");
    }

    /**
     * Only logs; this screen takes no login action.
     */
    @Override public void loginClick() {
        LogHelper.info(TAG, "loginClick");
    }

}
