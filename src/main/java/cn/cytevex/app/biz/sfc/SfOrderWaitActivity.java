/*
 * Shows one posted trip line, received as a serialized extra, in one of two modes picked by the
 * user_type extra: 2 shows a passenger waiting for a driver, and 1 shows a car owner browsing
 * matching passengers. In owner mode, a spinner selection or a pull-down calls getCustomers, and
 * its CustomerCallBack refills the list shared with the adapter and switches the state layout
 * between loading, content, empty and error. Tapping a passenger opens the trip screen, and an
 * EventCatchCustomer event grabs that passenger's order through saveOrder. For both roles, the
 * cancel button asks for confirmation, calls the role's cancel endpoint, then posts refresh events
 * and closes the screen.
 */
package cn.cytevex.app.biz.sfc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.adapter.SfDriverGetCustomerAdapter;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.SfcCustomerLine;
import cn.cytevex.app.commlib.db.SfcOrder;
import cn.cytevex.app.commlib.event.EventRefreshCustomerPublish;
import cn.cytevex.app.commlib.event.EventRefreshDriverPublish;
import cn.cytevex.app.commlib.event.PollingCustomerLineEvent;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.TimeUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.app.event.EventCatchCustomer;
import cn.cytevex.app.event.EventRefreshDriverOrder;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.cytevex.refreshlayout.RefreshLayout;
import com.cytevex.refreshlayout.api.BaseRefreshLayout;
import com.cytevex.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.cytevex.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 等待订单列表
 */
public class SfOrderWaitActivity extends ActionBarActivity implements StateLayout.OnViewRefreshListener,OnRefreshLoadMoreListener{

    @Bind(R.id.tv_wait)
    TextView tvWait;
    @Bind(R.id.tv_sf_date)
    TextView tvSfDate;
    @Bind(R.id.iv_order1)
    ImageView ivOrder1;
    @Bind(R.id.tv_sf_time)
    TextView tvSfTime;
    @Bind(R.id.iv_order2)
    ImageView ivOrder2;
    @Bind(R.id.tv_sf_person)
    TextView tvSfPerson;
    @Bind(R.id.tv_calcle)
    TextView tvCalcle;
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
    @Bind(R.id.tv_sfline_name)
    TextView tvSflineName;
    @Bind(R.id.tv_sfline_fee)
    TextView tvSflineFee;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_notes)
    TextView tvNotes;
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
    @Bind(R.id.view_price_line)
    View viewPriceLine;

    /**
     * Read once in initView from the "customerLine" extra. getCustomers, cancel, getTime and
     * CancelCallBack all dereference it later.
     */
    private SfcCustomerLine customerLine;
    /**
     * Value 1 means car owner and value 2 means passenger. Any other value skips both setup
     * branches in initView.
     */
    private int user_type;
    /**
     * This same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced. Item clicks index into it by adapter position.
     */
    private List<SfcOrder> matchCustomerLines = new ArrayList<>();
    private SfDriverGetCustomerAdapter sfCustomerAdapter;//乘客列表
    /**
     * Created only in owner mode. It is given to the state layout so that pull-down still works
     * while the empty or error view covers the list.
     */
    private RefreshLayout emptyRefreshLayout;//空白页面下拉刷新
    /**
     * Holds 1 to 3, which is the spinner position plus one. It is kept so a pull-down refresh
     * repeats the last chosen sort.
     */
    private int sortType = 1;//排序方式


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sf_order_wait);
        // Binding must come after setContentView, since the views are looked up in the content
        // just set, and before initView, which reads the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        // getExtras() is dereferenced directly, so the starting intent must carry extras. The line
        // itself can still be absent, which the null check further down handles.
        customerLine = (SfcCustomerLine) this.getIntent().getExtras().getSerializable("customerLine");
        // The default is the field's current value, 0. An intent without this extra therefore
        // matches neither role branch.
        user_type = getIntent().getIntExtra("user_type",user_type);

        if (user_type == 2){//乘客
            // In passenger mode the list header is hidden and no list is set up. Only a refresh
            // event for the customer publish screen is posted.
            rlOrderHead.setVisibility(View.GONE);
            EventUtil.sendEvent(new EventRefreshCustomerPublish());
            this.setDefaultBar(getString(R.string.sfc_wait_driver));
        }else if (user_type == 1){//车主
            this.setDefaultBar(getString(R.string.sfc_find_passenger));
            tvWait.setVisibility(View.GONE);

            // The empty/error view gets its own refresh layout. Both it and the list's layout
            // report to this activity's onBeginRefreshing, so either pull reloads with the current
            // sortType.
            stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
            emptyRefreshLayout = new RefreshLayout(this);
            emptyRefreshLayout.setOnRefreshListener(this);
            stateLayout.setRefreshLayout(emptyRefreshLayout);
            stateLayout.setRefreshListener(this);

            // Only pull-down refresh is used. Loading more is switched off, and onBeginLoadingMore
            // does nothing.
            refreshLayout.setLoadingMoreEnabled(false);
            refreshLayout.setOnRefreshListener(this);
            lvMyOrders.setLayoutManager(new LinearLayoutManager(this));
            sfCustomerAdapter = new SfDriverGetCustomerAdapter(this, matchCustomerLines);
            lvMyOrders.setAdapter(sfCustomerAdapter);
            // The spinner is set up after the adapter exists, because a selection immediately
            // shows loading and requests the list, whose callback notifies the adapter.
            initSpinner();

            // Opens the trip screen with showType 1 for a passenger that has not been grabbed yet.
            // It passes the row's customer object, line and distance difference. After a
            // successful grab, SaveOrderCallback opens the same screen with showType 2 and an
            // order id instead.
            sfCustomerAdapter.setOnItemClickListener(new SfDriverGetCustomerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    Intent intent = new Intent(SfOrderWaitActivity.this, SfCarOwnerTripActivity.class);
                    intent.putExtra("customerVo", matchCustomerLines.get(position).getCustomerVO());
                    intent.putExtra("customerLine", matchCustomerLines.get(position).getSfcCustomerLine());
                    intent.putExtra("distanceDiff", matchCustomerLines.get(position).getDistanceDiff());
                    intent.putExtra("showType",1);
                    startActivity(intent);
                }
            });
        }
        if (customerLine != null){
            // A negative value from getTime means the line's departure plus five minutes has
            // passed. The cancel button then shows an expiry text and is disabled, the notes
            // appear, and a passenger also gets a polling event for this line id.
            if (getTime()<0){
                if (user_type == 2){
                    EventUtil.sendEvent(new PollingCustomerLineEvent(2, customerLine.getId()));
                }
                tvNotes.setVisibility(View.VISIBLE);
                tvCalcle.setText(R.string.sfc_outtime);
                tvCalcle.setEnabled(false);
                EventUtil.sendEvent(new EventRefreshCustomerPublish());
            }

            // Both texts come from the same epoch-millisecond value, split into a date part and a
            // time part by TimeUtil.
            String tvDate = TimeUtil.getDate(customerLine.getTime());
            String tvTime = TimeUtil.getTime(customerLine.getTime());
            tvSfDate.setText(tvDate);
            tvSfTime.setText(tvTime);
            tvAddressStart.setText(customerLine.getStartAddress());
            tvCityStart.setText(customerLine.getStartCityName());
            tvAddressEnd.setText(customerLine.getEndAddress());
            tvCityEnd.setText(customerLine.getEndCityName());
            if (user_type == 2) {//乘客
                // Seat count is the line's num followed by the people suffix. The tips row shows
                // the remark after a prefix, or a fixed no-tips text when the remark is empty.
                tvSfPerson.setText(customerLine.getNum() + getString(R.string.text_people_number));

                if (!TextUtils.isEmpty(customerLine.getRemark())) {
                    tvSflineName.setText(getString(R.string.sfc_order_tips) + customerLine.getRemark());
                } else {
                    tvSflineName.setText(R.string.sfc_no_order_tips);
                }
                // The builder starts as null and each call returns the builder to pass on.
                // Together the calls append three styled parts: a gray size-12 label, the fixed
                // price in the theme colour at size 18, and a gray size-12 currency unit.
                SpannableStringBuilder stringBuilder = null;
                stringBuilder = StringUtils.getSpStringBuilder(stringBuilder, getString(R.string.sfc_fixprice2), getResources().getColor(R.color.text_gray), 12);
                stringBuilder = StringUtils.getSpStringBuilder(stringBuilder, String.valueOf(customerLine.getFixedPrice()), getResources().getColor(R.color.theme), 18);
                stringBuilder = StringUtils.getSpStringBuilder(stringBuilder, getString(R.string.text_yuan), getResources().getColor(R.color.text_gray), 12);
                tvPrice.setText(stringBuilder);
            }else{
                // Owners see route and time only. Seat count, tips, price and their separator are
                // hidden.
                tvSfPerson.setVisibility(View.GONE);
                tvSflineName.setVisibility(View.GONE);
                tvPrice.setVisibility(View.GONE);
                ivOrder2.setVisibility(View.GONE);
                viewPriceLine.setVisibility(View.GONE);
            }
        }
    }


    /*
    * 初始化排序
    */
    private void initSpinner(){

        // The order of these three strings defines the sort codes: position 0, 1, 2 becomes
        // sortType 1, 2, 3 in the listener below.
        List<String> sortList = new ArrayList<>();
        sortList.add(getString(R.string.sfc_sort1));
        sortList.add(getString(R.string.sfc_sort2));
        sortList.add(getString(R.string.sfc_sort3));
        ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(this, R.layout.spinner_text, sortList);
        arr_adapter.setDropDownViewResource(R.layout.spinner_open_text);
        spinnerSort.setAdapter(arr_adapter);

        spinnerSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stored in the field as well as passed on, so a later pull-down refresh repeats
                // this sort. For example, choosing the third entry (position 2) sends sortType 3.
                sortType = position + 1;
                // Loading is shown before the request. Every outcome in CustomerCallBack replaces
                // it with content, empty or error.
                stateLayout.showLoadingView();
                getCustomers(sortType);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /*
    * 获取当前条件下所有匹配线路
    */
    public void getCustomers(int sortType){

        // The match query uses the user's session token, the line's departure time, the sort code
        // and the line's start coordinates. The result arrives later in CustomerCallBack.
        getApi().getCustomerLine(getDBHelper().getUser().getSessionToken(),customerLine.getTime(),sortType,customerLine.getStartLatitude(),customerLine.getStartLongtitude(),new CustomerCallBack());
    }

    @OnClick(R.id.tv_calcle)
    public void cancel(View view){

        // Only the warning text differs between passenger and owner. The dialog's buttons and flow
        // are the same for both.
        String content2;
        if (user_type == 2){
            content2 = getString(R.string.sfc_cancel_dailog_content1);
        }else{
            content2 = getString(R.string.sfc_cancel_dailog_content2);
        }

        // Of the two listeners, the first confirms the cancellation and the second just closes the
        // dialog.
        showDialog(getString(R.string.text_warm_prompt), content2, 0, true,
                getString(R.string.sfc_cancel_dailog_content3), getString(R.string.sfc_cancel_dailog_content5), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        // The progress dialog stays up after the alert is dismissed. Each
                        // CancelCallBack outcome removes it.
                        showProgressDialog(getString(R.string.sfc_cancel_dailog_content4));
                        //取消行程
                        if(user_type == 1){//车主
                            // Owners and passengers cancel through different endpoints, both keyed
                            // by this line's id. The same callback type handles either reply.
                            getApi().driverLineCancel(getDBHelper().getUser().getSessionToken(),customerLine.getId(),new CancelCallBack());
                        }else {//乘客
                            getApi().customerLineCancel(getDBHelper().getUser().getSessionToken(),customerLine.getId(),new CancelCallBack());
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

    /*
    * 判断线路是否过期
    */
    private long getTime(){
        // Returns whole minutes until five minutes after the departure, with the departure's
        // seconds cleared. For example, departure 10:03:45 becomes 10:03:00 and then 10:08:00; at
        // 10:06:30 the gap is 90000 ms, and 90000/1000/60 gives 1. Integer division truncates
        // toward zero, so a gap of -30 s gives 0, and the result turns negative only from a full
        // minute past that cutoff.
        Calendar now = Calendar.getInstance();
        Calendar line = Calendar.getInstance();
        Date date =new Date(customerLine.getTime());
        line.setTime(date);
        line.set(Calendar.SECOND,0);
        line.add(Calendar.MINUTE,5);
        return (line.getTimeInMillis() - now.getTimeInMillis() ) /1000/60;
    }
    /*
    * 乘客抢单(车主点击乘客)
    */
    public void onEventMainThread(EventCatchCustomer event){

        // The event's order supplies the line id sent to saveOrder. Its distanceDiff is captured
        // in the callback because the trip screen opened after success needs it.
        EventUtil.removeEvent(event);
        showProgressDialog(getString(R.string.text_grab_order));
        SfcOrder sfcOrder = event.sfcOrder;
        getApi().saveOrder(getDBHelper().getUser().getSessionToken(), sfcOrder.getSfcCustomerLine().getId(),new SaveOrderCallback(sfcOrder.getDistanceDiff()));
    }



    /*
    * 获取列表
    */
    class CustomerCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);

            stateLayout.showContentView();
            // The parsed list replaces the shared list only when it has entries. The passenger
            // count text is the list size followed by a suffix, for example "3" plus the suffix
            // when three matches come back.
            List<SfcOrder> parseList = ParseHelper.parseMatchLine(data);

            if (parseList.size()> 0) {
                tvSlCustomer.setText(parseList.size() + getString(R.string.sfc_sl_passenger));
                matchCustomerLines.clear();
                matchCustomerLines.addAll(parseList);
                rlOrderHead.setVisibility(View.VISIBLE);
                sfCustomerAdapter.notifyDataSetChanged();
            } else {
                // An empty result shows the empty view with a car image and hides the header. The
                // shared list is not touched on this path.
                stateLayout.showEmptyView(getString(R.string.sfc_no_passenger_remainder),R.drawable.pic_car);
                rlOrderHead.setVisibility(View.GONE);
            }
            // Both refresh layouts are stopped, since the request may have started from either
            // one, or from the spinner.
            refreshLayout.endRefreshing();
            emptyRefreshLayout.endRefreshing();
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            // The server's message is shown as given. A transport failure below uses a fixed error
            // string instead.
            stateLayout.showErrorView(msg);
            refreshLayout.endRefreshing();
            emptyRefreshLayout.endRefreshing();
            rlOrderHead.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            stateLayout.showErrorView(getString ( R.string.text_get_data_error));
            refreshLayout.endRefreshing();
            emptyRefreshLayout.endRefreshing();
            rlOrderHead.setVisibility(View.GONE);
        }
    }

    /*
    * 保存订单
    */
    private class SaveOrderCallback extends CallbackHandler {
        /**
         * Taken from the grabbed order when the request was sent, because the reply itself is not
         * read for it.
         */
        private double distanceDiff;
        public SaveOrderCallback(double distanceDiff) {
            this.distanceDiff = distanceDiff;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);

            // The progress dialog is removed and the success toast shown before parsing. An
            // unparsable reply therefore shows the success toast followed by an error toast, and
            // the screen stays open.
            SfOrderWaitActivity.this.removeProgressDialog();
            ToastUtils.info(getString(R.string.text_grab_order_success));

            SfcOrder parseOrder = ParseHelper.parseQueryOrderDetail(data);
            if (parseOrder == null) {
                ToastUtils.error(getString(R.string.text_order_data_error));
            } else {
                // On a parsed order, it is saved to the local database first. Then the trip screen
                // opens with its id and showType 2, an owner-order refresh event is posted, and
                // this screen closes.
                getDBHelper().insertSfcOrder(parseOrder);
                Intent intent = new Intent(SfOrderWaitActivity.this, SfCarOwnerTripActivity.class);
                intent.putExtra("orderId", parseOrder.getId());
                intent.putExtra("showType",2);
                intent.putExtra("distanceDiff",distanceDiff);
                startActivity(intent);
                EventUtil.sendEvent(new EventRefreshDriverOrder());
                finish();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);

            SfOrderWaitActivity.this.removeProgressDialog();
            LogHelper.e("tag", "saveOrder onError: " + msg);
            // Falls back to a generic operation error when the server message is empty.
            ToastUtils.error(TextUtils.isEmpty(msg) ? SfOrderWaitActivity.this.getString(R.string.text_operate_error) : msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            SfOrderWaitActivity.this.removeProgressDialog();
            ToastUtils.error(getString(R.string.text_operate_fail));
        }

    }

    /*
    * 取消回调
    */
    public class CancelCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            ToastUtils.success(getString(R.string.sfc_cancel_dailog_content6));
            removeProgressDialog();

            // A passenger cancel refreshes the customer publish list and posts a polling event for
            // this line id. An owner cancel refreshes the driver publish list. Both then close the
            // screen.
            if (user_type == 2){
                EventUtil.sendEvent(new EventRefreshCustomerPublish());
                EventUtil.sendEvent(new PollingCustomerLineEvent(2, customerLine.getId()));
            }else{
                EventUtil.sendEvent(new EventRefreshDriverPublish());
            }

            finish();
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            // Shows the server message as given. Transport failures use a fixed retry text
            // instead.
            ToastUtils.error(msg);
            removeProgressDialog();
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            ToastUtils.error(getString(R.string.text_fail_and_retry));
            removeProgressDialog();
        }
    }

    @Override
    public void refreshClick() {

    }

    @Override
    public void loginClick() {

    }

    @Override
    public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {

        // Reached from either the list's refresh layout or the empty-view one. It reloads using
        // the sort from the last spinner choice, or 1 if no selection has been made yet.
        getCustomers(sortType);
    }

    @Override
    public void onBeginLoadingMore(BaseRefreshLayout refreshLayout) {

    }

}
