/*
 * Shows a paged list of either withdrawal applications or income records, chosen by apiType before
 * the view is built. initView picks the matching adapter and empty-state tips, then requests page
 * 0. getData calls the matching endpoint with indexPage and a DetailListCallBack. The callback
 * writes back the page index and page count the server reports, and refreshListData parses the
 * page into the backing list, replacing it on refresh and appending on load-more. Pull-to-refresh,
 * the retry button and the refresh layout inside the empty view all restart from page 0, while
 * load-more moves forward one page at a time until maxPage.
 */
package cn.cytevex.menusetting.fragment;

import android.content.Intent;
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
import cn.cytevex.menusetting.activity.SfWithdrawDetailActivity;
import cn.cytevex.menusetting.adapter.SfIncomeAdapter;
import cn.cytevex.menusetting.adapter.SfWithdrawAdapter;
import cn.cytevex.menusetting.model.SfIncome;
import cn.cytevex.menusetting.model.SfWithdraw;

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

public class SfBalanceDetailListFragment<T> extends BaseFragment implements StateLayout.OnViewRefreshListener, OnRefreshLoadMoreListener {
    /**
     * Values for apiType. Any value other than WITHDRAW gets the income adapter, but getData only
     * sends a request for these two.
     */
    public static int WITHDRAW = 1;
    public static int INCOME = 2;


    private RecyclerView rvDetail;
    private StateLayout stateLayout;
    private RefreshLayout refreshLayout;
    private RefreshLayout emptyRefreshLayout;

    private SfWithdrawAdapter withdrawAdapter;
    private SfIncomeAdapter incomeAdapter;
    // 提现自己的数据
    private List<SfWithdraw> mWithdrawData = new ArrayList<>();
    /**
     * The adapters are built over these lists and notified after each change; the lists are
     * changed in place rather than replaced.
     */
    private List<SfIncome> mIncomeData = new ArrayList<>();
    //查询
    private int apiType;

    /**
     * Sets the type on this same instance and returns it, so no new fragment is made; it must be
     * called before onCreateView because initView reads apiType.
     */
    public SfBalanceDetailListFragment getInstance(int apiType) {
        return setApiType(apiType);
    }

    public SfBalanceDetailListFragment setApiType(int apiType) {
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
        // Passed to the state layout so pull-to-refresh also works while the empty view shows. A
        // refresh ends its spinner, whether it succeeds or fails.
        emptyRefreshLayout = new RefreshLayout(getContext());
        emptyRefreshLayout.setOnRefreshListener(this);
        stateLayout.setRefreshLayout(emptyRefreshLayout);
        stateLayout.setRefreshListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        rvDetail.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Withdrawal rows open a detail page with the application id, account name, account and
        // fee, while income rows ignore clicks.
        if (apiType == WITHDRAW) {
            stateLayout.setTipImg(2, R.drawable.pic_withdrawals_empty);
            stateLayout.setTipText(2, R.string.text_sf_balance_log_no_withdraw_data);

            withdrawAdapter = new SfWithdrawAdapter(getActivity(), mWithdrawData);
            withdrawAdapter.setOnItemClickListener(new SfWithdrawAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int pos) {
                    SfWithdraw withdraw = mWithdrawData.get(pos);
                    Intent intent = new Intent(getActivity(), SfWithdrawDetailActivity.class);
                    intent.putExtra("applyId", withdraw.getId());
                    intent.putExtra("accountName", withdraw.getAccountName());
                    intent.putExtra("account", withdraw.getAccount());
                    intent.putExtra("fee", withdraw.getFee());
                    getActivity().startActivity(intent);
                }
            });

            rvDetail.setAdapter(withdrawAdapter);
        } else {
            stateLayout.setTipImg(2, R.drawable.pic_income_empty);
            stateLayout.setTipText(2, R.string.text_sf_balance_log_no_income_data);

            incomeAdapter = new SfIncomeAdapter(getActivity(), mIncomeData);
            incomeAdapter.setOnItemClickListener(new SfIncomeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int pos) {
                    // do nothing
                }
            });

            rvDetail.setAdapter(incomeAdapter);
        }

        // The first load starts from page 0 as a refresh, behind the loading view.
        indexPage = 0;
        stateLayout.showLoadingView();
        getData(true);
    }

    private void getData(boolean isRefresh) {
        // When offline, no request is sent, the no-network view shows and the running indicator ends.
        if (!AndyUtils.isNetworkAvailable(getActivity())) {
            stateLayout.showNoNetworkView();
            RefreshLayout.endSpinner(refreshLayout, emptyRefreshLayout, isRefresh);
        } else {
            // The session token comes from the logged-in user, and the callback is told whether
            // this is a refresh so the results either replace or extend the list.
            if (apiType == INCOME) {
                getApi().findAccountFlow(getDBHelper().getUser().getSessionToken(),
                         indexPage, new DetailListCallBack(isRefresh));
            } else if (apiType == WITHDRAW) {
                getApi().findWithdrawApply(getDBHelper().getUser().getSessionToken(),
                         indexPage, new DetailListCallBack(isRefresh));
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
        // Page indexes start at 0 and run below maxPage. With maxPage 3, pages 1 and 2 can still
        // load; at indexPage 2, 3 < 3 fails and the no-more toast appears instead.
        if (indexPage + 1 < maxPage) {
            indexPage++;
            getData(false);
        } else {
            ToastUtils.info(getString(R.string.text_no_more));
            // Here the parameter, not the field, is told to stop its load-more indicator.
            refreshLayout.endLoadingMore();
        }
    }

    @Override
    public void refreshClick() {
        // Retry from the error or no-network view restarts at page 0 as a refresh.
        indexPage = 0;
        getData(true);
    }

    @Override
    public void loginClick() {

    }


    /**
     * 刷新列表数据
     */
    private void refreshListData(JSONObject data, boolean refresh) {

        // A refresh clears the list before appending, while load-more only appends. The empty view
        // is shown only when neither the list nor the page just received holds any record.
        if (apiType == WITHDRAW) {
            if (refresh) {
                mWithdrawData.clear();
            }
            // Withdrawal pages carry their rows under applyList, and income pages carry theirs
            // under list.
            List<SfWithdraw> dataList = new Gson().fromJson(data.optString("applyList"), new TypeToken<List<SfWithdraw>>() {
            }.getType());

            // The check runs before appending, so a load-more page with 0 rows while 5 are already
            // kept leaves the content view up.
            if (dataList.size() == 0 && mWithdrawData.size() == 0) {
                stateLayout.showEmptyView();
            } else {
                stateLayout.showContentView();
            }
            mWithdrawData.addAll(dataList);
            withdrawAdapter.notifyDataSetChanged();
        } else {
            if (refresh) {
                mIncomeData.clear();
            }
            List<SfIncome> incomeString = new Gson().fromJson(data.optString("list"), new TypeToken<List<SfIncome>>() {
            }.getType());
            if (incomeString.size() == 0 && mIncomeData.size() == 0) {
                stateLayout.showEmptyView();
            } else {
                stateLayout.showContentView();
            }
            mIncomeData.addAll(incomeString);
            incomeAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Inner class, so it reads and writes the fragment's indexPage and maxPage; each instance
     * serves one request and remembers whether it was a refresh.
     */
    class DetailListCallBack extends PageListCallbackHandler {

        private boolean refresh;

        @Override
        public int getCurrentPage() {
            // The base handler gets the page being requested from here.
            return indexPage;
        }

        public DetailListCallBack(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public boolean isRefresh() {
            return refresh;
        }

        @Override
        public void onSuccess(JSONObject data, int currentPage, int maxCount, boolean isRefresh, boolean isEnd) {
            super.onSuccess(data, currentPage, maxPage, isRefresh, isEnd);
            removeProgressDialog();
            // Content is shown first, and refreshListData then switches to the empty view when
            // neither the list nor the new page holds any record.
            stateLayout.showContentView();
            // The page count and page index reported by the server replace the local ones, which
            // keeps the bound checked in onBeginLoadingMore current.
            maxPage = maxCount;
            indexPage = currentPage;
            refreshListData(data, isRefresh);
            // Stops whichever spinner belongs to this request, then marks load-more finished when
            // the server says this is the last page.
            RefreshLayout.endSpinner(refreshLayout, emptyRefreshLayout, isRefresh);
            refreshLayout.setLoadMoreFinished(isEnd);
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            stateLayout.showErrorView();
            RefreshLayout.endSpinner(refreshLayout, emptyRefreshLayout, isRefresh());
        }

        @Override
        public void onFailure(Call<Res> call, Throwable t) {
            super.onFailure(call, t);
            stateLayout.showErrorView(R.string.error_get_data);
            // A failed load-more undoes the increment made in onBeginLoadingMore, taking 2 back to
            // 1, so the next attempt asks for the same page.
            if (!isRefresh()) {
                indexPage--;
            }
            RefreshLayout.endSpinner(refreshLayout, emptyRefreshLayout, isRefresh());
        }
    }

}
