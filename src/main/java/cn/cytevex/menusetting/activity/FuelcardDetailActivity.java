/*
 * Shows a paged list of fuel card recharge records, with pull-to-refresh, load-more and a state
 * layout for the loading, empty, error and no-network views. onCreate builds the views and
 * requests page 0. Refresh gestures, the state layout's retry and an EventRefreshFuelcard with
 * code 2 each reset the inherited indexPage to 0 and reload. Load-more advances indexPage only
 * while it stays below the inherited maxPage. Each request carries a
 * FuelcardRechargeRecordCallback that remembers whether it was a refresh. On success that callback
 * replaces or appends adapter data and writes the server's page and count back into indexPage and
 * maxPage.
 */
package cn.cytevex.menusetting.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.event.EventRefreshFuelcard;
import cn.cytevex.app.commlib.retrofit.PageListCallbackHandler;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.menusetting.R;
import cn.cytevex.menusetting.adapter.FuelcardDetailAdapter;
import cn.cytevex.menusetting.model.FuelcardRechargeRecord;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytevex.refreshlayout.RefreshLayout;
import com.cytevex.refreshlayout.api.BaseRefreshLayout;
import com.cytevex.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.cytevex.statelayout.StateLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements both listener interfaces, so the state layout's retry and the main refresh layout's
 * gestures all call back into this activity.
 */
public class FuelcardDetailActivity extends ActionBarActivity implements StateLayout.OnViewRefreshListener, OnRefreshLoadMoreListener {

    RecyclerView mRecyclerView;
    RefreshLayout refreshLayout;
    StateLayout stateLayout;

    /**
     * This second refresh layout is handed to the state layout so the empty view can be pulled to
     * refresh. Every endSpinner call gets both layouts.
     */
    private RefreshLayout emptyRefreshLayout;

    private List<FuelcardRechargeRecord> datas = new ArrayList<>();
    private FuelcardDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuelcard_detail);
        ButterKnife.bind(this);
        initView();
        // The loading view shows until a callback switches to content, empty or error, or until
        // getData finds no network.
        stateLayout.showLoadingView();
        getData(true);
    }

    private void initView() {
        setDefaultBar(R.string.recharge_detail);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        stateLayout = (StateLayout) findViewById(R.id.state_layout);

        stateLayout.setTipText(5, R.string.text_query_apostrophe);
        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        emptyRefreshLayout = new RefreshLayout(this);// 空布局需要刷新控件，不能用上边的那个
        emptyRefreshLayout.setOnRefreshListener(this);
        stateLayout.setRefreshLayout(emptyRefreshLayout);
        stateLayout.setRefreshListener(this);
        stateLayout.setTipText(2, R.string.tv_fuel_card_detail_empty);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts at page 0 so the first getData requests the first page.
        indexPage = 0;
        adapter = new FuelcardDetailAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Requests whatever indexPage holds at call time, so callers set or advance indexPage before
     * calling.
     */
    public void getData(boolean isRefresh) {
        // When offline, no request is sent and so no callback runs. The no-network view is shown
        // and the spinner is ended here; a load-more gives back its page.
        if (!AndyUtils.isNetworkAvailable(this)) {
            stateLayout.showNoNetworkView();
            // onBeginLoadingMore has already incremented indexPage, so this undoes it. For
            // example, 2 becomes 3 there and goes back to 2 here when offline.
            if (!isRefresh) {
                indexPage--;
            }
            RefreshLayout.endSpinner(refreshLayout, emptyRefreshLayout, isRefresh);
        } else {
            getApi().fuelcardRechargeRecord(getDBHelper().getUser().getSessionToken(),
                    indexPage, new FuelcardRechargeRecordCallback(isRefresh));
        }

    }

    @Override
    public void refreshClick() {
        // The state layout's retry button always reloads from the first page.
        indexPage = 0;
        getData(true);
    }

    @Override
    public void loginClick() {

    }

    @Override
    public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {
        indexPage = 0;
        getData(true);
    }

    @Override
    public void onBeginLoadingMore(BaseRefreshLayout refreshLayout) {
        // Page indices are zero-based and maxPage is a count. With maxPage 3, indexPage 1 gives 2
        // < 3 and page 2 loads; at indexPage 2, 3 < 3 fails and the no-more toast shows.
        if ((indexPage + 1) <  maxPage) {
            indexPage++;
            getData(false);
        } else {
            ToastUtils.info(getString(R.string.text_no_more));
            refreshLayout.endLoadingMore();
        }
    }

    /**
     * greenrobot EventBus delivers to methods named onEventMainThread on the main thread. The
     * sticky event is removed so it is not delivered again, and codes other than 2 are ignored.
     */
    public void onEventMainThread(EventRefreshFuelcard event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (event.getEventCode() == 2) {
            indexPage = 0;
            getData(true);
        }
    }

    class FuelcardRechargeRecordCallback extends PageListCallbackHandler {
        private boolean refresh;

        @Override
        public int getCurrentPage() {
            // Reads the live field, not a copy taken when the callback was built.
            return indexPage;
        }

        public FuelcardRechargeRecordCallback(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public boolean isRefresh() {
            return refresh;
        }

        @Override
        public void onSuccess(JSONObject data, int currentPage, int maxCount,
                              boolean isRefresh, boolean isEnd) {
            super.onSuccess(data, currentPage, maxPage, isRefresh, isEnd);
            removeProgressDialog();

            Gson gson = new Gson();
            List<FuelcardRechargeRecord> l = gson.fromJson(data.optString("orderList"),
                    new TypeToken<List<FuelcardRechargeRecord>>() {
                    }.getType());

            // An empty page shows the empty view unless earlier pages are listed.
            if (l.size() == 0 && (isRefresh || adapter.getItemCount() == 0)) stateLayout.showEmptyView();
            else stateLayout.showContentView();
            // Stores the server's count and page so the next load-more checks against them. A
            // response with maxCount 4 and currentPage 1 lets pages 2 and 3 load.
            maxPage = maxCount;
            indexPage = currentPage;

            // A refresh replaces the list; a load-more appends to it.
            if (isRefresh) {
                adapter.setNewData(l);
            } else {
                adapter.addData(l);
            }
            RefreshLayout.endSpinner(refreshLayout, emptyRefreshLayout, isRefresh);

            // isEnd marks the main layout as having no further pages.
            refreshLayout.setLoadMoreFinished(isEnd);
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            stateLayout.showErrorView(msg);
            // Uses the refresh flag stored at construction, because onError receives no isRefresh.
            RefreshLayout.endSpinner(refreshLayout, emptyRefreshLayout, refresh);
        }

        @Override
        public void onFailure(Throwable throwable, int currentPage, boolean isRefresh) {
            super.onFailure(throwable, currentPage, isRefresh);
            stateLayout.showErrorView(R.string.error_get_data);
            // Ends only the main layout's refreshing or loading-more state, chosen by the
            // isRefresh that onFailure receives.
            if (isRefresh) {
                refreshLayout.endRefreshing();
            } else {
                refreshLayout.endLoadingMore();
            }
        }
    }

}
