/*
 * Shows a paged list of balance records in a RecyclerView with pull-to-refresh and load-more,
 * switching a StateLayout between loading, content, empty, error and no-network views. The caller
 * sets apiType before the view is created, because initView only builds the adapter when apiType
 * equals DETAIL. Each request sends the current page index. DetailListCallBack then writes the
 * server's page and page count back into the fragment's paging fields and passes the JSON to
 * refreshListData, which parses and merges the rows. The first load, a pull, a retry click and a
 * pull on the empty view all restart at page 0, while load-more moves one page forward.
 */
package cn.cytevex.menusetting.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cytevex.app.commlib.base.BaseFragment;
import cn.cytevex.app.commlib.retrofit.PageListCallbackHandler;
import cn.cytevex.app.commlib.retrofit.Res;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.menusetting.R;
import cn.cytevex.menusetting.adapter.MyBalanceDetailAdapter;
import cn.cytevex.menusetting.model.MyBalanceDetail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytevex.refreshlayout.RefreshLayout;
import com.cytevex.refreshlayout.api.BaseRefreshLayout;
import com.cytevex.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.cytevex.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;

public class MyBalanceDetailListFragment<T> extends BaseFragment implements StateLayout.OnViewRefreshListener, OnRefreshLoadMoreListener {

    /**
     * The apiType value that turns on the balance-detail list; with any other apiType no adapter
     * is set and getData sends no request.
     */
    public static int DETAIL = 1;
    private RecyclerView rvDetail;
    /**
     * 默认Refresh&StateLayout
     */
    private RefreshLayout refreshLayout;
    /**
     * Switches between the loading, content, empty, error and no-network views; showContentView is
     * called on every successful page.
     */
    private StateLayout stateLayout;

    /**
     * 为空布局实例Refresh
     */
    private RefreshLayout emptyRefreshLayout;
    /**
     * Stays null unless apiType is DETAIL, so refreshListData checks apiType before touching it.
     */
    private MyBalanceDetailAdapter myBalanceAdapter;
    private int apiType;
    /**
     * Owned here and handed to the adapter by reference; it is cleared and appended in place so
     * the adapter's notifyDataSetChanged sees each change.
     */
    private List<MyBalanceDetail> mMyBalanaceDetailData = new ArrayList<>();

    /**
     * Returns this same fragment after setting apiType; no new instance is created.
     */
    public MyBalanceDetailListFragment getInstance(int apiType) {
        return setApiType(apiType);
    }

    /**
     * Must run before onCreateView, since initView reads apiType once to pick the tip texts and
     * the adapter.
     */
    public MyBalanceDetailListFragment setApiType(int apiType) {
        this.apiType = apiType;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sf_balance_detail_list, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void initView(View view) {

        rvDetail = (RecyclerView) view.findViewById(R.id.rv_detail);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_layout);
        stateLayout = (StateLayout) view.findViewById(R.id.state_layout);
        stateLayout.setTipText(5, R.string.text_query_apostrophe);
        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(getActivity()));
        // Built in code and given to the StateLayout so that a pull on the empty or error view
        // also reaches onBeginRefreshing here.
        emptyRefreshLayout = new RefreshLayout(getContext());
        emptyRefreshLayout.setOnRefreshListener(this);
        stateLayout.setRefreshLayout(emptyRefreshLayout);

        stateLayout.setRefreshListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        rvDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (apiType == DETAIL) {
            stateLayout.setTipImg(2, R.drawable.pic_withdrawals_empty);
            stateLayout.setTipText(2, R.string.text_my_balance_log_no_data);//无提现记录
            myBalanceAdapter = new MyBalanceDetailAdapter(getActivity(), mMyBalanaceDetailData);
            rvDetail.setAdapter(myBalanceAdapter);
        }
        // Starts the first load at page 0; indexPage and maxPage are inherited paging fields
        // shared with the callback.
        indexPage = 0;
        stateLayout.showLoadingView();
        getData(true);

    }

    private void getData(boolean isRefresh) {
        // With no network, the no-network view is shown, the running indicator ends and no request is sent.
        if (!AndyUtils.isNetworkAvailable(getActivity())) {
            stateLayout.showNoNetworkView();
            RefreshLayout.endSpinner(refreshLayout, emptyRefreshLayout, isRefresh);
        } else {
            if (apiType == DETAIL) {
                // Sends the page index with the stored user's session token and id; the callback
                // remembers whether this call is a refresh.
                getApi().myBalanceDetail(getDBHelper().getUser().getSessionToken(), getDBHelper().getUser().getId(), indexPage, new DetailListCallBack(isRefresh));
            }
        }
    }

    @Override
    public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {
        indexPage = 0;
        getData(true);
    }

    @Override
    public void onBeginLoadingMore(BaseRefreshLayout refreshLayout) {
        // Pages count from 0, so with maxPage 3 a load-more from indexPage 1 fetches page 2, and
        // one from indexPage 2 only shows the no-more toast.
        if (indexPage + 1 < maxPage) {
            indexPage++;
            getData(false);
        } else {
            ToastUtils.info(getString(R.string.text_no_more));
            refreshLayout.endLoadingMore();
        }
    }

    @Override
    public void refreshClick() {
        indexPage = 0;
        getData(true);
    }

    @Override
    public void loginClick() {

    }

    /**
     * Each request gets its own handler, so the refresh flag is fixed when the request starts,
     * while getCurrentPage reads the shared indexPage at call time.
     */
    class DetailListCallBack extends PageListCallbackHandler {
        private boolean refresh;

        public DetailListCallBack(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public int getCurrentPage() {
            return indexPage;
        }

        @Override
        public boolean isRefresh() {
            return refresh;
        }

        @Override
        public void onSuccess(JSONObject data, int currentPage, int maxCount, boolean isRefresh, boolean isEnd) {
            super.onSuccess(data, currentPage, maxPage, isRefresh, isEnd);
            removeProgressDialog();
            stateLayout.showContentView();
            // Replaces the paging state with the server's values, so the next onBeginLoadingMore
            // compares against the page count and page this response reported.
            MyBalanceDetailListFragment.this.maxPage = maxCount;
            MyBalanceDetailListFragment.this.indexPage = currentPage;
            refreshListData(data, isRefresh);
            RefreshLayout.endSpinner(refreshLayout, emptyRefreshLayout, isRefresh);
            // Once the server reports the last page, further load-more gestures are turned off.
            refreshLayout.setLoadMoreFinished(isEnd);
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            stateLayout.showErrorView(msg);
            RefreshLayout.endSpinner(refreshLayout, emptyRefreshLayout, isRefresh());
        }

        @Override
        public void onFailure(Call<Res> call, Throwable t) {
            super.onFailure(call, t);
            stateLayout.showErrorView(R.string.error_get_data);
            if (!isRefresh()) {
                // Undoes the increment made in onBeginLoadingMore so the next load-more asks for
                // the same page again.
                indexPage--;
            }
            RefreshLayout.endSpinner(refreshLayout, emptyRefreshLayout, isRefresh());
        }
    }

    /**
     * A refresh clears the list before adding rows, while load-more appends. The empty view is
     * shown only when neither the list nor the page just received holds any record.
     */
    private void refreshListData(JSONObject data, boolean refresh) {
        if (apiType == DETAIL) {
            if (refresh) {
                mMyBalanaceDetailData.clear();
            }
            List<MyBalanceDetail> list = (new Gson()).fromJson(data.optString("balancelist"), new TypeToken<List<MyBalanceDetail>>() {
            }.getType());
            // a missing "balancelist" parses to null; treat it as an empty page
            if (list == null) {
                list = new ArrayList<>();
            }
            if (list.size() == 0 && mMyBalanaceDetailData.size() == 0) {
                stateLayout.showEmptyView();
            } else {
                stateLayout.showContentView();
            }
            mMyBalanaceDetailData.addAll(list);
            myBalanceAdapter.notifyDataSetChanged();
        }
    }
}
