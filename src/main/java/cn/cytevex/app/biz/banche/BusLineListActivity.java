/*
 * Shows a paged list of bus lines for the chosen city: every line for a guest, or the user's
 * favourites once logged in. getBusLines fetches a page using the shared indexPage and pageSize.
 * Each answer goes through BusLinesList, which replaces the list on refresh or appends to it on
 * load-more, and switches the state layout between its loading, content and error views.
 * Pull-to-refresh, the error view's retry and a login event all restart from page 0. Favourite
 * toggles arrive as events and are sent to the server, and CollectBusLine updates the row only
 * after a successful answer.
 */
package cn.cytevex.app.biz.banche;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.adapter.FavoriteBusLineAdapter;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.dialog.LoginDialog;
import cn.cytevex.app.commlib.event.EventLogin;
import cn.cytevex.app.commlib.models.BusLine;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.PageListCallbackHandler;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.app.event.EventCollectBusLine;

import com.cytevex.refreshlayout.RefreshLayout;
import com.cytevex.refreshlayout.api.BaseRefreshLayout;
import com.cytevex.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.cytevex.statelayout.StateLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BusLineListActivity extends ActionBarActivity implements StateLayout.OnViewRefreshListener, OnRefreshLoadMoreListener {
    @Bind(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @Bind(R.id.lv_bus_lines)
    RecyclerView lvBusLines;
    @Bind(R.id.state_layout)
    StateLayout stateLayout;

    /**
     * The adapter and this activity share the one lines list, so every change to lines must be
     * followed by a notify call before the recycler view redraws.
     */
    private FavoriteBusLineAdapter adapter;
    private List<BusLine> lines = new ArrayList<>();
    /**
     * This second refresh layout is handed to the state layout, so a pull on the empty or error
     * view also reaches onBeginRefreshing.
     */
    private RefreshLayout emptyRefreshLayout;
    private LoginDialog loginDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bus_line_list);
        ButterKnife.bind(this);

        initView();

        stateLayout.showLoadingView();
        getBusLines(true);
    }

    private void initView() {
        setDefaultBar(R.string.text_line_list);

        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        emptyRefreshLayout = new RefreshLayout(this);
        emptyRefreshLayout.setOnRefreshListener(this);
        stateLayout.setRefreshLayout(emptyRefreshLayout);
        stateLayout.setRefreshListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        lvBusLines.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FavoriteBusLineAdapter(this, lines, getDBHelper());
        lvBusLines.setAdapter(adapter);
        adapter.setOnItemClickListener(new FavoriteBusLineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                Intent intent = new Intent(BusLineListActivity.this, BusLineTimeListActivity.class);
                Bundle bundle = new Bundle();
                // Passes the tapped line as a Serializable extra, keyed by the BusLine class's
                // simple name, which is the same key BusLineMapActivity reads.
                bundle.putSerializable(BusLine.class.getSimpleName(), (Serializable) lines.get(pos));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void getBusLines(boolean isRefresh) {
        // The user is read again on every call, so after a login the same paging path switches
        // from all lines to the user's favourites.
        User user = getDBHelper().getUser();
        if (user == null) {
            getApi().busAllLines(getPreferenceHelper().getChooseCityName(),  indexPage, pageSize, new BusLinesList(isRefresh));
        } else {
            getApi().busFavouriteLines(user.getSessionToken(), getPreferenceHelper().getChooseCityName(), indexPage, pageSize, new BusLinesList(isRefresh));
        }
    }

    class BusLinesList extends PageListCallbackHandler {
        /**
         * This flag is fixed for each request: true for a first-page reload and false for
         * load-more. It decides whether the answer replaces or extends lines.
         */
        private boolean refresh;

        @Override
        public int getCurrentPage() {
            return indexPage;
        }

        public BusLinesList(boolean refresh) {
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
            try {
                List<BusLine> list = getParseHelper().parseBusLines(data);
                // The page values from the server overwrite the shared paging state, so
                // onBeginLoadingMore always compares against the latest maxPage.
                maxPage = maxCount;
                indexPage = currentPage;
                // A refresh clears and refills the list and stops the pull spinner. A load-more
                // appends the page and stops the footer spinner.
                if (isRefresh) {
                    lines.clear();
                    lines.addAll(list);
                    adapter.notifyDataSetChanged();
                    refreshLayout.endRefreshing();
                } else {
                    lines.addAll(list);
                    adapter.notifyDataSetChanged();
                    refreshLayout.endLoadingMore();
                }

                // isEnd turns further load-more off once the last page has arrived.
                refreshLayout.setLoadMoreFinished(isEnd);
            } catch (JSONException e) {
                e.printStackTrace();
                stateLayout.showErrorView();
                // Both the list's refresh layout and the error view's refresh layout are passed,
                // since either one can have started this request.
                RefreshLayout.endSpinner(refreshLayout, emptyRefreshLayout, isRefresh);
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            stateLayout.showErrorView(msg);
            ToastUtils.error(msg);
            RefreshLayout.endSpinner(refreshLayout, emptyRefreshLayout, isRefresh());
        }

        @Override
        public void onFailure(Throwable throwable, int currentPage, boolean isRefresh) {
            super.onFailure(throwable, currentPage, isRefresh);
            stateLayout.showErrorView();
            RefreshLayout.endSpinner(refreshLayout, emptyRefreshLayout, isRefresh);
        }
    }

    @Override
    public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {
        // Pull-to-refresh restarts paging at page 0, and its answer replaces the whole list.
        indexPage = 0;
        getBusLines(true);
    }

    @Override
    public void onBeginLoadingMore(BaseRefreshLayout refreshLayout) {
        // indexPage is reset to 0, so it counts from zero, and maxPage holds the last count the
        // server reported. With maxPage 3, page 1 moves on to page 2. At page 2 the test 3 < 3
        // fails, so the user is told there is no more and the footer spinner is stopped at once.
        if (indexPage + 1 < maxPage) {
            indexPage++;
            getBusLines(false);
        } else {
            ToastUtils.info(getString(R.string.text_no_more));
            refreshLayout.endLoadingMore();
        }
    }

    public void onEventMainThread(EventLogin event) {
        // Only a login triggers a reload, not a logout. Page 0 is fetched again, so the favourites
        // list replaces the all-lines list.
        if (event.isLogin) {
            stateLayout.showLoadingView();
            indexPage = 0;
            getBusLines(true);
        }
    }

    public void onEventMainThread(EventCollectBusLine event) {
        User user = getDBHelper().getUser();
        if (user != null) {
            // Positions at or past the current list size are ignored, and no request is sent for
            // them.
            if (event.position < lines.size()) {
                BusLine line = lines.get(event.position);
                if (event.isCollect) {
                    // Both calls send the session token. The handler is built here, while
                    // event.position still indexes the current lines.
                    getApi().busLineFavourite(user.getSessionToken(), line.getId(), new CollectBusLine(event));
                } else {
                    getApi().busCancelFavorite(user.getSessionToken(), line.getId(), new CollectBusLine(event));
                }
            }
        } else {
            // With no user, no request is sent and a login dialog that cannot be cancelled is
            // shown instead. A new dialog is added only when no earlier one is still attached, so
            // repeated taps do not stack dialogs.
            if (loginDialog != null) {
                if (!loginDialog.isAdded()) {
                    loginDialog = new LoginDialog();
                    loginDialog.setCancelable(false);
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.add(loginDialog, null);
                    // commitAllowingStateLoss lets the dialog be added even after the activity's
                    // state has been saved, where a plain commit would throw.
                    ft.commitAllowingStateLoss();
                }
            } else {
                loginDialog = new LoginDialog();
                loginDialog.setCancelable(false);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(loginDialog, null);
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Writes the favourite state to the line that was at event.position when the request was made
     * and redraws. Nothing changes locally
     * until the server answers.
     */
    class CollectBusLine extends CallbackHandler {
        EventCollectBusLine event;
        BusLine line;

        public CollectBusLine(EventCollectBusLine event) {
            this.event = event;
            this.line = lines.get(event.position);
        }

        @Override
        public void onSuccess(JSONObject data) {
            if (event.isCollect) {
                // A value of 1 marks the line as a favourite and 0 clears it.
                line.setFavorite(1);
                ToastUtils.success(getString(R.string.text_collect_success));
            } else {
                line.setFavorite(0);
                ToastUtils.success(getString(R.string.text_cancel_collect_success));
            }

            adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            ToastUtils.error(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            // A network failure shows a generic retry message rather than the exception text.
            ToastUtils.error(getString(R.string.text_fail_and_retry));
        }
    }

    @Override
    public void refreshClick() {
        // This is the retry from the error view. It resets paging the same way pull-to-refresh
        // does, but shows the full-screen loading view while waiting.
        stateLayout.showLoadingView();
        indexPage = 0;
        getBusLines(true);
    }

    @Override
    public void loginClick() {

    }
}
