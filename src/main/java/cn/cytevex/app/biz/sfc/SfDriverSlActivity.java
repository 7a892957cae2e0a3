/*
 * Shows the passengers who match a driver's saved route over four consecutive days, one tab and
 * one SfDriverSlFragment per day, and turns a grab-order event into a server order. onCreate reads
 * the route from the intent extras, then initView sets up the bar and builds the pages.
 * initFragment moves one shared Calendar forward a day at a time to get each page's departure
 * instant. A passenger pick arrives as an EventCatchCustomer. SaveOrderCallback then stores the
 * returned order, opens the trip screen and closes this screen.
 */
package cn.cytevex.app.biz.sfc;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.adapter.TabLayoutAdapter;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.SfcCustomerLine;
import cn.cytevex.app.commlib.db.SfcOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.TimeUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.event.EventCatchCustomer;
import cn.cytevex.app.event.EventRefreshDriverOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Hosts the per-day passenger lists for the route in sfcCustomerLine; the right bar button leaves
 * for the route editor instead.
 */
public class SfDriverSlActivity extends ActionBarActivity {

    @Bind(R.id.tl_order)
    TabLayout tabLayout;
    @Bind(R.id.vp_order)
    ViewPager vpOrder;
    /**
     * fragments and titles are parallel lists: index i of each describes the same day's tab, and
     * both go to TabLayoutAdapter.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    /**
     * Starts as the current date and is changed in place by initFragment, so after setup it holds
     * the fourth day, not today.
     */
    private Calendar calendar;

    /**
     * Read from the "SfcCustomerLine" extra; every page and the edit button use this same object.
     */
    public SfcCustomerLine sfcCustomerLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sf_driver_sl);
        ButterKnife.bind(this);
        // Must run before initView, because initFragment and getTime read the route's departure
        // time.
        sfcCustomerLine = (SfcCustomerLine) getIntent().getExtras().getSerializable("SfcCustomerLine");
        initView();
    }

    public void initView(){
        setDefaultBar(getString(R.string.sfc_find_passenger));
        //右按键-编辑当前路线
        setRightLayout(getString(R.string.sfc_edit), -1, -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the route editor as a driver (user_type 1), marked as coming from here,
                // and finishes this screen so the edited route is shown fresh on return.
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("sfcLine", sfcCustomerLine);
                Intent intent = new Intent(SfDriverSlActivity.this, AddSfLineActivity.class);
                intent.putExtras(mBundle);
                intent.putExtra("user_type", 1);
                intent.putExtra("fromSfDriverSlActivity", true);
                startActivity(intent);
                finish();
            }
        });

        tabLayout = (TabLayout)findViewById(R.id.tl_order);
        vpOrder = (ViewPager)findViewById(R.id.vp_order);

        // Only the date part is kept; initFragment overwrites hour, minute and second with the
        // route's time.
        calendar = Calendar.getInstance();
        initFragment();
    }



    /**
     * Builds four pages whose instants share the route's clock time on consecutive days. The first
     * day is today, or tomorrow if that time has already passed today.
     */
    private void initFragment() {
        //以路线的出发时刻为准，时刻已过则从明天开始，共显示四天
        boolean isLate = getTime();
        SimpleDateFormat simpleTimeformat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        String getTime = simpleTimeformat.format(new Date(sfcCustomerLine.getTime()));

        // Reads the two-digit hour at 0-2 and minute at 3-5 of the "HH:mm" text, e.g. "07:30"
        // gives hour 7 and minute 30.
        int hour = Integer.parseInt(getTime.substring(0,2));
        int minute = Integer.parseInt(getTime.substring(3, 5));
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        // Example: route at 07:30 and now 09:10 means 730 <= 910, so the first tab is tomorrow
        // 07:30 and the last is three days after that.
        if(isLate){
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // getInstance only stores the day and route on the new fragment and returns that same
        // fragment.
        SfDriverSlFragment fragment1 = new SfDriverSlFragment().getInstance(calendar.getTimeInMillis(), sfcCustomerLine);
        fragments.add(fragment1);
        titles.add(TimeUtil.getDate(calendar.getTimeInMillis()));
        //加一天
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        SfDriverSlFragment fragment2 = new SfDriverSlFragment().getInstance(calendar.getTimeInMillis(), sfcCustomerLine);
        fragments.add(fragment2);
        titles.add(TimeUtil.getDate(calendar.getTimeInMillis()));
        //加一天
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        SfDriverSlFragment fragment3 = new SfDriverSlFragment().getInstance(calendar.getTimeInMillis(),sfcCustomerLine);
        fragments.add(fragment3);
        titles.add(TimeUtil.getDate(calendar.getTimeInMillis()));
        //加一天
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        SfDriverSlFragment fragment4 = new SfDriverSlFragment().getInstance(calendar.getTimeInMillis(),sfcCustomerLine);
        fragments.add(fragment4);
        titles.add(TimeUtil.getDate(calendar.getTimeInMillis()));

        // Fixed mode spreads the four date tabs across the full width.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (String title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }

        TabLayoutAdapter tabLayoutAdapter = new TabLayoutAdapter(getSupportFragmentManager(), fragments, titles);
        vpOrder.setAdapter(tabLayoutAdapter);
        // Keeps up to two pages on each side of the visible one alive, so neighbouring days are
        // not rebuilt on every swipe.
        vpOrder.setOffscreenPageLimit(2);
        // Links the tab strip to the pager so that selecting a tab and swiping pages stay in step.
        tabLayout.setupWithViewPager(vpOrder);

    }

    //路线的时刻不晚于当前时刻时返回true
    private boolean getTime(){
        // Compares clock times only, as HHmm integers, so the date of the stored time is ignored.
        // For example, 0745 becomes 745. An equal minute also counts as passed.
        SimpleDateFormat simpleTimeformat = new SimpleDateFormat("HHmm", Locale.CHINA);
        String getTime = simpleTimeformat.format(new Date(sfcCustomerLine.getTime()));
        SimpleDateFormat nowTimeformat = new SimpleDateFormat("HHmm", Locale.CHINA);
        String nowTime = nowTimeformat.format(new Date());
        boolean isLate = false;
        if(Integer.parseInt(getTime)<= Integer.parseInt(nowTime)){
            isLate = true;
        }
        return isLate;
    }
    /**
     * Removes the event through EventUtil first, then asks the server to save an order on the
     * passenger's customer line id. The progress dialog stays up until one of the callback methods
     * removes it.
     */
    public void onEventMainThread(EventCatchCustomer event) {
        EventUtil.removeEvent(event);

        showProgressDialog(getString(R.string.text_grab_order));
        SfcOrder sfcOrder = event.sfcOrder;
        getApi().saveOrder(getDBHelper().getUser().getSessionToken(), sfcOrder.getSfcCustomerLine().getId(), new SaveOrderCallback(sfcOrder.getDistanceDiff()));
    }

    /**
     * Carries the order's distanceDiff from the event through to the trip screen, because the
     * saveOrder response is parsed on its own.
     */
    private class SaveOrderCallback extends CallbackHandler {
        private double distanceDiff;

        public SaveOrderCallback(double distanceDiff) {
            this.distanceDiff = distanceDiff;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();

            ToastUtils.info(getString(R.string.text_grab_order_success));
            // A response that parses to null leaves the user on this screen with an error toast.
            // The success toast has already been shown at that point.
            SfcOrder sfcOrder = ParseHelper.parseQueryOrderDetail(data);
            if (null == sfcOrder) {
                ToastUtils.error(getString(R.string.text_order_data_error));
            } else {
                // Stores the order locally before opening the trip screen, which receives only the
                // order id.
                getDBHelper().insertSfcOrder(sfcOrder);

                Intent intent = new Intent(SfDriverSlActivity.this, SfCarOwnerTripActivity.class);
                intent.putExtra("orderId", sfcOrder.getId());
                // showType 2 opens the trip screen for a grabbed order. The fragment's list uses 1
                // when only viewing a passenger.
                intent.putExtra("showType", 2);
                intent.putExtra("distanceDiff", distanceDiff);
                startActivity(intent);
                // Tells other screens to reload the driver's orders, then closes this screen so
                // Back does not return to the list.
                EventUtil.sendEvent(new EventRefreshDriverOrder());
                finish();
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
            // Network or parse failures get a fixed message, and the throwable is not shown.
            ToastUtils.error(getString(R.string.text_operate_fail));
        }
    }

}
