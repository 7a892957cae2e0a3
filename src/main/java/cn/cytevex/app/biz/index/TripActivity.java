/*
 * Lists the user's trip orders page by page, with pull-to-refresh, load-more, long-press delete
 * and a tips dialog. onResume, the state view's refresh button, pull-to-refresh and the refresh
 * event each reset pageIndex to zero and call getData(true), while load-more increments pageIndex
 * and calls getData(false). HistoryCallBack then replaces or extends orderList, which OrderAdapter
 * shares, and ends whichever refresh indicator was active. A delete removes the item locally
 * first, and DeleteCallBack posts EventRefreshOrderManager to reload the list when the server call
 * fails.
 */
package cn.cytevex.app.biz.index;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.adapter.OrderAdapter;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.dialog.LoginDialog;
import cn.cytevex.app.commlib.event.EventRefreshOrderManager;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.PageListCallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.app.models.ManagerOrder;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.bralanor.tracker.Tracker;
import com.bralanor.tracker.loginfo.LogEventInfo;
import com.cytevex.refreshlayout.RefreshLayout;
import com.cytevex.refreshlayout.api.BaseRefreshLayout;
import com.cytevex.refreshlayout.listener.OnRefreshListener;
import com.cytevex.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.cytevex.statelayout.StateLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的行程
 */
public class TripActivity extends ActionBarActivity implements StateLayout.OnViewRefreshListener, OnRefreshListener, OnRefreshLoadMoreListener,
        OrderAdapter.OnItemClickListener {

    private OrderAdapter adapter;
    /**
     * The same list instance is passed to OrderAdapter, so it is changed in place and each change
     * is followed by notifyDataSetChanged rather than being replaced.
     */
    private List<ManagerOrder> orderList = new ArrayList<>();
    /**
     * Zero-based page number sent with each request; HistoryCallBack reads it when asked for the
     * current page.
     */
    private int pageIndex = 0;
    /**
     * Separate refresh layout handed to stateLayout for its non-content views, so pulling there
     * also calls onBeginRefreshing; the callbacks end it together with refreshLayout.
     */
    private RefreshLayout emptyRefreshLayout;

    @Bind(R.id.state_layout)
    StateLayout stateLayout;
    @Bind(R.id.lv_my_orders)
    RecyclerView lvMyOrders;
    @Bind(R.id.refresh_layout)
    RefreshLayout refreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        initView();
    }


    public void initView() {
        setDefaultBar(getString(R.string.text_trip_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        emptyRefreshLayout = new RefreshLayout(this);
        emptyRefreshLayout.setOnRefreshListener(this);
        stateLayout.setRefreshLayout(emptyRefreshLayout);
        stateLayout.setRefreshListener(this);

        refreshLayout.setOnRefreshLoadMoreListener(this);

        lvMyOrders.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderAdapter(this, orderList);
        lvMyOrders.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page zero is reloaded on every resume, so orders changed on other screens show up when
        // the user returns here.
        stateLayout.showLoadingView();
        pageIndex = 0;
        getData(true);
    }


    public void getData(boolean isRefresh) {
        // Checks run in order: no network shows the no-network view, otherwise a missing user or
        // empty session token shows the login view, and only then is page pageIndex requested, 20
        // orders at a time.
        if (!AndyUtils.isNetworkAvailable(this)) {
            stateLayout.showNoNetworkView();
        } else {
            final int pageSize = 20;
            if (getDBHelper().getUser() != null && !TextUtils.isEmpty(getDBHelper().getUser().getSessionToken())) {
                getApi().queryOrderList(getDBHelper().getUser().getSessionToken(), getDBHelper().getUser().getPhone(),
                        pageIndex, pageSize, new HistoryCallBack(isRefresh));
            } else {
                stateLayout.showLoginView();
            }
        }
    }

    @Override
    public void refreshClick() {
        stateLayout.showLoadingView();
        pageIndex = 0;
        getData(true);
    }

    @Override
    public void loginClick() {
        showLoginView();
    }

    public void showLoginView() {
        LoginDialog loginDialog = new LoginDialog();
        // Not cancelable, so the login dialog cannot be dismissed by the back key or a touch
        // outside it.
        loginDialog.setCancelable(false);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(loginDialog, null);
        // Allows the commit even after the activity state has been saved, where a plain commit
        // would throw.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBeginLoadingMore(BaseRefreshLayout baseRefreshLayout) {
        // maxPage is set from the last successful response. With maxPage 3, at pageIndex 1 the
        // check 2 < 3 passes and page 2 loads; at pageIndex 2 the check 3 < 3 fails and only the
        // no-more toast shows.
        if (pageIndex + 1 < maxPage) {
            pageIndex++;
            getData(false);
        } else {
            ToastUtils.info(getString(R.string.text_no_more));
            refreshLayout.endLoadingMore();
        }
    }

    @Override
    public void onBeginRefreshing(BaseRefreshLayout baseRefreshLayout) {
        pageIndex = 0;
        getData(true);
    }

    @Override
    public void onLongClick(final ManagerOrder order) {
        showDialog("", getString(R.string.text_delete_order), 3, true, getString(R.string.confirm), getString(R.string.cancel), new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                if (order != null) {
                    // The order leaves the list before the server replies; on a server error or
                    // failure DeleteCallBack posts a refresh event so the list is reloaded from
                    // the server.
                    orderList.remove(order);
                    adapter.notifyDataSetChanged();
                    getApi().deleteOrderById(getDBHelper().getUser().getSessionToken(), order.getOrderId(),
                            getDBHelper().getUser().getPhone(), order.getIdentity(), order.getType(), order.getSubType(), new DeleteCallBack());
                }
                sweetAlertDialog.dismissWithAnimation();
            }
        }, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        });
    }

    @Override
    public void onTipsClick(final ManagerOrder order) {
        // The tracking event and dialog happen only for orders with a non-empty duty time, whose
        // text becomes the dialog message; the event id is the current time in milliseconds as a
        // string.
        if (!TextUtils.isEmpty(order.getDutyTime())) {
            Tracker.instance(this).handTrackEventInfo(new LogEventInfo(System.currentTimeMillis() + "", "check_penalty", "查看违约金", ""));
            showDialog(null, order.getDutyTime(), 3,
                    false, getString(R.string.pinche_city_dialog3), null, null, null);
        }
    }

    /**
     * Remembers whether its request was a refresh or a load-more, and reports pageIndex as read
     * from the activity when asked, not as it was at construction.
     */
    class HistoryCallBack extends PageListCallbackHandler {
        private boolean refresh;

        @Override
        public int getCurrentPage() {
            return pageIndex;
        }

        public HistoryCallBack(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public boolean isRefresh() {
            return refresh;
        }

        @Override
        public void onSuccess(JSONObject data, int currentPage, int maxCount, boolean isRefresh, boolean isEnd) {
            super.onSuccess(data, currentPage, maxPage, isRefresh, isEnd);
            stateLayout.showContentView();
            // Parses the "orders" array of the response into ManagerOrder items.
            ArrayList<ManagerOrder> list = ParseHelper.parseModeList(data, "orders", ManagerOrder.class);
            // The count from the response becomes the limit that onBeginLoadingMore compares
            // pageIndex + 1 against.
            maxPage = maxCount;

            // A refresh replaces the list and ends both refresh indicators; a load-more appends
            // and ends only the load-more indicator.
            if (isRefresh) {
                orderList.clear();
                orderList.addAll(list);
                adapter.notifyDataSetChanged();
                refreshLayout.endRefreshing();
                emptyRefreshLayout.endRefreshing();
            } else {
                orderList.addAll(list);
                adapter.notifyDataSetChanged();
                refreshLayout.endLoadingMore();
            }
            // An empty list after either path replaces the content view shown above with the empty
            // view.
            if (orderList.size() == 0 && stateLayout != null) {
                stateLayout.showEmptyView(R.string.text_no_order_new, R.drawable.trip_pic);
            }

            refreshLayout.setLoadMoreFinished(isEnd);
            removeProgressDialog();
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            // For these two codes, the login view is shown only when no user is stored. Otherwise
            // the error view is shown.
            if (code == 40101 || code == 40109) {
                if (getDBHelper().getUser() == null)
                    stateLayout.showLoginView();
                else
                    stateLayout.showErrorView(msg);
            } else
                stateLayout.showErrorView(msg);
            // Ends the indicator that matches the request type, so a failed request does not leave
            // it spinning.
            if (refresh) {
                refreshLayout.endRefreshing();
                emptyRefreshLayout.endRefreshing();
            } else
                refreshLayout.endLoadingMore();
        }


        @Override
        public void onFailure(Throwable throwable, int currentPage, boolean isRefresh) {
            super.onFailure(throwable, currentPage, isRefresh);
            stateLayout.showErrorView(R.string.error_get_data);
        }
    }

    class DeleteCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            ToastUtils.success(R.string.text_delete_order_success);
            // After a successful delete a refresh event is posted only when fewer than 4 orders
            // remain locally: 3 left triggers a reload, 10 left does not.
            if (orderList.size() < 4)
                EventBus.getDefault().post(new EventRefreshOrderManager());
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            ToastUtils.error(msg);
            // A server error reloads the list, which brings back the order that was removed
            // locally.
            EventBus.getDefault().post(new EventRefreshOrderManager());
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            ToastUtils.error(R.string.text_delete_order_fail);
            EventBus.getDefault().post(new EventRefreshOrderManager());
        }
    }

    /**
     * Receives EventRefreshOrderManager on the main thread, including the ones DeleteCallBack
     * posts, and reloads the first page as a refresh.
     */
    public void onEventMainThread(EventRefreshOrderManager event) {
        EventUtil.removeEvent(event);
        pageIndex = 0;
        getData(true);

    }
}
