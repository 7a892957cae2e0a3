/*
 * Lists passengers whose routes match the driver, sorted by one of three spinner choices, and lets
 * the driver open a passenger's trip or grab the order. getCustomers sends the session token, the
 * chosen sortType and the device's current coordinates. CustomerCallBack then replaces the shared
 * matchCustomerLines, updates the count header and stops both refresh spinners. A grab arrives as
 * an EventCatchCustomer and saves the order. On success it posts EventRefreshDriverOrder, which
 * this screen handles by fetching the list again with the same sortType, and then opens the new
 * order's trip screen.
 */
package cn.cytevex.app.biz.sfc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.adapter.SfDriverGetCustomerAdapter;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.SfcOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.app.event.EventCatchCustomer;
import cn.cytevex.app.event.EventRefreshDriverOrder;

import com.cytevex.refreshlayout.RefreshLayout;
import com.cytevex.refreshlayout.api.BaseRefreshLayout;
import com.cytevex.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.cytevex.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 司机-匹配成功的乘客
 */
public class SfDriverGetCustomerActivity extends ActionBarActivity implements StateLayout.OnViewRefreshListener, OnRefreshLoadMoreListener {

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

    private RefreshLayout emptyRefreshLayout;
    private SfDriverGetCustomerAdapter sfCustomerAdapter;
    private List<SfcOrder> matchCustomerLines = new ArrayList<>();
    /**
     * Server sort code from 1 to 3, kept so that pull-to-refresh and refresh events repeat the
     * last choice; 1 matches the spinner's first entry.
     */
    private int sortType = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sf_driver_get_customer);
        ButterKnife.bind(this);
        initSpinner();
        initView();
        // No request is sent here: the first fetch comes from the spinner's onItemSelected, which
        // Android calls for the initial selection once the spinner is laid out, after initView has
        // run.
        stateLayout.showLoadingView();
    }

    private void initView() {
        setDefaultBar(getString(R.string.sfc_local_passenger));

        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        emptyRefreshLayout = new RefreshLayout(this);
        emptyRefreshLayout.setOnRefreshListener(this);
        stateLayout.setRefreshLayout(emptyRefreshLayout);
        stateLayout.setRefreshListener(this);
        // Only the refresh listener is set, since load-more is disabled on the next line.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setLoadingMoreEnabled(false);
        lvMyOrders.setLayoutManager(new LinearLayoutManager(this));
        sfCustomerAdapter = new SfDriverGetCustomerAdapter(this, matchCustomerLines);
        lvMyOrders.setAdapter(sfCustomerAdapter);
        sfCustomerAdapter.setOnItemClickListener(new SfDriverGetCustomerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Intent intent = new Intent(SfDriverGetCustomerActivity.this, SfCarOwnerTripActivity.class);
                // A row tap opens the trip screen in showType 1 with the passenger, line and
                // distance data already in hand, with no server call.
                intent.putExtra("customerVo", matchCustomerLines.get(position).getCustomerVO());
                intent.putExtra("customerLine", matchCustomerLines.get(position).getSfcCustomerLine());
                intent.putExtra("distanceDiff", matchCustomerLines.get(position).getDistanceDiff());
                intent.putExtra("showType", 1);
                startActivity(intent);
            }
        });
    }

    private void initSpinner() {
        List<String> sortList = new ArrayList<>();
        sortList.add(getString(R.string.sfc_sort1));
        sortList.add(getString(R.string.sfc_sort2));
        sortList.add(getString(R.string.sfc_sort3));
        ArrayAdapter arr_adapter = new ArrayAdapter<>(this, R.layout.spinner_text, sortList);
        arr_adapter.setDropDownViewResource(R.layout.spinner_open_text);
        spinnerSort.setAdapter(arr_adapter);
        spinnerSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the zero-based position to the server's sort code: the third entry,
                // position 2, sends sortType 3.
                sortType = position + 1;
                stateLayout.showLoadingView();
                getCustomers(sortType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public void getCustomers(int sortType) {
        // Location is read at call time from the UserLocation singleton, so each refresh uses the
        // latest known position.
        getApi().getCustomerLine(getDBHelper().getUser().getSessionToken(), -1L, sortType, UserLocation.getInstance().getLatitude(), UserLocation.getInstance().getLongitude(), new CustomerCallBack());
    }

    public void onEventMainThread(EventCatchCustomer event) {
        EventUtil.removeEvent(event);
        showProgressDialog(getString(R.string.text_grab_order));
        // Only the customer line id goes to the server; the order's distanceDiff is held by the
        // callback because it is passed on to the trip screen after saving.
        SfcOrder sfcOrder = event.sfcOrder;
        //生成订单
        getApi().saveOrder(getDBHelper().getUser().getSessionToken(), sfcOrder.getSfcCustomerLine().getId(),
                new SaveOrderCallback(sfcOrder.getDistanceDiff()));
    }

    public void onEventMainThread(EventRefreshDriverOrder event) {
        // The event is not removed from the bus, unlike EventCatchCustomer.
        stateLayout.showLoadingView();
        getCustomers(sortType);
    }

    @Override
    public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {
        getCustomers(sortType);
    }

    @Override
    public void onBeginLoadingMore(BaseRefreshLayout refreshLayout) {

    }

    @Override
    public void refreshClick() {

    }

    @Override
    public void loginClick() {

    }

    private class SaveOrderCallback extends CallbackHandler {
        /**
         * Distance taken from the grabbed order at request time and forwarded to
         * SfCarOwnerTripActivity.
         */
        private double distanceDiff;

        public SaveOrderCallback(double distanceDiff) {
            this.distanceDiff = distanceDiff;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            // The list refresh and the success toast are triggered before parsing, so they happen
            // even when the response cannot be read as an order.
            EventUtil.sendEvent(new EventRefreshDriverOrder());
            ToastUtils.info(getString(R.string.text_grab_order_success));
            SfcOrder sfcOrder = ParseHelper.parseQueryOrderDetail(data);
            if (sfcOrder == null) {
                ToastUtils.error(getString(R.string.text_order_data_error));
            } else {
                // The new order is stored locally, and the trip screen opens in showType 2 with
                // just its id.
                getDBHelper().insertSfcOrder(sfcOrder);
                Intent intent = new Intent(SfDriverGetCustomerActivity.this, SfCarOwnerTripActivity.class);
                intent.putExtra("orderId", sfcOrder.getId());
                intent.putExtra("showType", 2);
                intent.putExtra("distanceDiff", distanceDiff);
                startActivity(intent);
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            LogHelper.e("tag", "saveOrder onError: " + msg);
            // Falls back to a generic message when the server sends none.
            ToastUtils.error(TextUtils.isEmpty(msg) ? getString(R.string.text_operate_error) : msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.text_operate_fail));
        }
    }


    class CustomerCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            stateLayout.showContentView();
            List<SfcOrder> list = ParseHelper.parseMatchLine(data);
            if (list.size() > 0) {
                // The count label is the number followed by a fixed string; for example, three
                // matches give "3" plus the passenger label.
                tvSlCustomer.setText(list.size() + getString(R.string.sfc_sl_passenger));
                matchCustomerLines.clear();
                matchCustomerLines.addAll(list);
                rlOrderHead.setVisibility(View.VISIBLE);
                sfCustomerAdapter.notifyDataSetChanged();
            } else {
                // With no matches, matchCustomerLines keeps its old rows, and the header is hidden
                // behind the empty view.
                stateLayout.showEmptyView(getString(R.string.sfc_no_sl_passenger), R.drawable.pic_car);
                rlOrderHead.setVisibility(View.GONE);
            }
            // Both spinners are ended, since either the list or the empty view may have started
            // this request.
            refreshLayout.endRefreshing();
            emptyRefreshLayout.endRefreshing();
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            stateLayout.showErrorView(msg);
            refreshLayout.endRefreshing();
            emptyRefreshLayout.endRefreshing();
            // The header is hidden on each failure path so that a stale count is not left above
            // the error view.
            rlOrderHead.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            stateLayout.showErrorView(getString(R.string.text_get_data_error));
            refreshLayout.endRefreshing();
            emptyRefreshLayout.endRefreshing();
            rlOrderHead.setVisibility(View.GONE);
        }
    }

}
