/*
 * Lists the passengers who match one route on one departure instant, as one page of the driver's
 * day tabs. getInstance stores the day and route on the instance before the view exists.
 * onCreateView binds the views, builds the sort spinner and fills the route header. Loading starts
 * when the spinner reports its selection. Every fetch, whether from the spinner, pull-to-refresh
 * or the state layout's retry, goes through getCustomers with the current sortType.
 * CustomerCallBack fills the shared list or shows the empty or error state.
 */
package cn.cytevex.app.biz.sfc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.adapter.SfDriverGetCustomerAdapter;
import cn.cytevex.app.commlib.base.BaseFragment;
import cn.cytevex.app.commlib.db.SfcCustomerLine;
import cn.cytevex.app.commlib.db.SfcOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;

import com.cytevex.refreshlayout.RefreshLayout;
import com.cytevex.refreshlayout.api.BaseRefreshLayout;
import com.cytevex.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.cytevex.statelayout.StateLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class SfDriverSlFragment extends BaseFragment implements StateLayout.OnViewRefreshListener, OnRefreshLoadMoreListener {

    @Bind(R.id.tv_sf_line_name)
    TextView tvSfLineName;
    @Bind(R.id.iv_search1)
    ImageView ivSearch1;
    @Bind(R.id.tv_city_start)
    TextView tvCityStart;
    @Bind(R.id.tv_city_start_dot)
    ImageView tvCityStartDot;
    @Bind(R.id.tv_address_start)
    TextView tvAddressStart;
    @Bind(R.id.rl_address_start)
    RelativeLayout rlAddressStart;
    @Bind(R.id.iv_search2)
    ImageView ivSearch2;
    @Bind(R.id.tv_city_end)
    TextView tvCityEnd;
    @Bind(R.id.tv_city_end_dot)
    TextView tvCityEndDot;
    @Bind(R.id.tv_address_end)
    TextView tvAddressEnd;
    @Bind(R.id.rl_address_end)
    RelativeLayout rlAddressEnd;
    @Bind(R.id.ll_line)
    LinearLayout llLine;
    @Bind(R.id.lv_my_orders)
    RecyclerView lvMyOrders;
    @Bind(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @Bind(R.id.state_layout)
    StateLayout stateLayout;
    @Bind(R.id.tv_sl_customer)
    TextView tvSlCustomer;
    @Bind(R.id.spinner_sort)
    Spinner spinnerSort;
    @Bind(R.id.rl_order_head)
    RelativeLayout rlOrderHead;
    /**
     * Shown by stateLayout in place of the list when it is empty or failed, so a pull there also
     * starts onBeginRefreshing.
     */
    private RefreshLayout emptyRefreshLayout;
    private SfDriverGetCustomerAdapter sfCustomerAdapter;
    /**
     * The adapter keeps this same list, so the callback changes it in place and notifies instead
     * of replacing it.
     */
    private List<SfcOrder> matchCustomerLines = new ArrayList<>();
    /**
     * The departure instant for this page in milliseconds, set by getInstance and sent with each
     * query.
     */
    private long time;
    private SfcCustomerLine sfcCustomerLine;
    /**
     * Server sort code from 1 to 3, matching the spinner's three entries. It stays 1 until the
     * user picks another entry.
     */
    private int sortType = 1;

    /**
     * Must be called before the fragment is shown, because initView and getCustomers read
     * sfcCustomerLine and time.
     */
    public SfDriverSlFragment getInstance(long date, SfcCustomerLine sfcCustomerLine) {
        time = date;
        this.sfcCustomerLine = sfcCustomerLine;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sf_driver_sl, container, false);
        // The views have to be bound before initSpinner and initView, since both use the bound
        // fields.
        ButterKnife.bind(this, view);
        initSpinner();
        initView();
        return view;
    }


    /**
     * Nothing else starts the first fetch. The spinner reports its initial selection at position 0
     * once laid out, which triggers the first getCustomers with sort 1.
     */
    private void initSpinner() {
        //数据
        List<String> data_list = new ArrayList<>();
        data_list.add(getString(R.string.sfc_sort1));
        data_list.add(getString(R.string.sfc_sort2));
        data_list.add(getString(R.string.sfc_sort3));

        //适配器
        ArrayAdapter arr_adapter = new ArrayAdapter<>(mActivity, R.layout.spinner_text, data_list);
        //设置样式
        arr_adapter.setDropDownViewResource(R.layout.spinner_open_text);
        //加载适配器
        spinnerSort.setAdapter(arr_adapter);
        spinnerSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                //位置从0开始，排序类型从1开始
                sortType = position+1;
                stateLayout.showLoadingView();
                getCustomers(sortType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }


    private void initView() {
        // Shows only the route's clock time in the header; the date is carried by the tab title.
        SimpleDateFormat simpleTimeformat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        String getTime = simpleTimeformat.format(new Date(sfcCustomerLine.getTime()));
        tvSfLineName.setText(getTime);

        tvAddressStart.setText(sfcCustomerLine.getStartAddress());
        tvCityStart.setText(sfcCustomerLine.getStartCityName());
        tvCityEnd.setText(sfcCustomerLine.getEndCityName());
        tvAddressEnd.setText(sfcCustomerLine.getEndAddress());


        // One refresh listener, this fragment, serves both the list's pull layout and the
        // empty-state pull layout, so both reload with the current sort.
        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(mActivity));
        emptyRefreshLayout = new RefreshLayout(mActivity);
        emptyRefreshLayout.setOnRefreshListener(this);
        stateLayout.setRefreshLayout(emptyRefreshLayout);
        stateLayout.setRefreshListener(this);
        // Paging is off; onBeginLoadingMore is left empty to match.
        refreshLayout.setLoadingMoreEnabled(false);
        refreshLayout.setOnRefreshListener(this);
        lvMyOrders.setLayoutManager(new LinearLayoutManager(mActivity));
        sfCustomerAdapter = new SfDriverGetCustomerAdapter(mActivity, matchCustomerLines);
        lvMyOrders.setAdapter(sfCustomerAdapter);
        sfCustomerAdapter.setOnItemClickListener(new SfDriverGetCustomerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the trip screen in view mode (showType 1) with the tapped match's
                // customer, line and distance. No order is created here.
                Intent intent = new Intent(mActivity, SfCarOwnerTripActivity.class);
                intent.putExtra("customerVo", matchCustomerLines.get(position).getCustomerVO());
                intent.putExtra("customerLine", matchCustomerLines.get(position).getSfcCustomerLine());
                intent.putExtra("distanceDiff", matchCustomerLines.get(position).getDistanceDiff());
                intent.putExtra("showType", 1);
                startActivity(intent);
            }
        });
    }

    /**
     * Queries matches near the route's start coordinates for this page's instant, using the given
     * sort code.
     */
    public void getCustomers(int type){
        getApi().getCustomerLine(getDBHelper().getUser().getSessionToken(),
                time, type, sfcCustomerLine.getStartLatitude(), sfcCustomerLine.getStartLongtitude(), new CustomerCallBack());
    }

    @Override
    public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {
        // A pull keeps the user's chosen sort.
        getCustomers(sortType);
    }

    @Override
    public void onBeginLoadingMore(BaseRefreshLayout refreshLayout) {

    }

    @Override
    public void refreshClick() {
        stateLayout.showLoadingView();
        getCustomers(sortType);
    }

    @Override
    public void loginClick() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    class CustomerCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // Results that arrive after the page's view is hidden or gone are dropped, so the
            // bound fields are not touched.
            if (isVisible()) {
                stateLayout.showContentView();
                rlOrderHead.setVisibility(View.VISIBLE);
                List<SfcOrder> list = ParseHelper.parseMatchLine(data);
                // A non-empty result replaces the list contents. An empty result keeps the count
                // text at 0 and shows the empty view with a car image.
                if (list.size() > 0) {
                    tvSlCustomer.setText(list.size() + getString(R.string.sfc_sl_passenger));
                    matchCustomerLines.clear();
                    matchCustomerLines.addAll(list);
                    sfCustomerAdapter.notifyDataSetChanged();
                } else {
                    tvSlCustomer.setText(list.size() + getString(R.string.sfc_sl_passenger));
                    stateLayout.showEmptyView(getString(R.string.sfc_no_passenger_remainder), R.drawable.pic_car);
                }
                // Both indicators are stopped because the fetch may have started from either
                // layout.
                refreshLayout.endRefreshing();
                emptyRefreshLayout.endRefreshing();

            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            if (isVisible()) {
                // Shows the server message and hides the count-and-sort row.
                stateLayout.showErrorView(msg);
                rlOrderHead.setVisibility(View.GONE);
                refreshLayout.endRefreshing();
                emptyRefreshLayout.endRefreshing();
            }
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            if (isVisible()) {
                // Any exception from showing the error view is ignored, so the header is still
                // hidden and the refresh indicators are still stopped.
                try {
                    stateLayout.showErrorView(R.string.text_get_data_error);
                } catch (Exception e) {

                }
                rlOrderHead.setVisibility(View.GONE);
                refreshLayout.endRefreshing();
                emptyRefreshLayout.endRefreshing();
            }
        }
    }

}
