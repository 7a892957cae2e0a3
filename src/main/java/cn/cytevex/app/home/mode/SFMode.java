/*
 * Home-screen mode with two tabs. initModeView inflates the layout, binds its views, builds a
 * ViewPager with a PassengerFragment and a DriverFragment, and adds a MagicIndicator whose titles
 * switch pages. The BusinessMode hooks (performInitMode, onEnter, onResume, updateLoginState and
 * the point updates) pass their work on to those fragments, so initModeView must run first or the
 * fragment fields are still null. performInitMode loads the menu's car types and decides whether
 * the top-right item shows. Confirming the order-cancel dialog posts SfHomeRefreshEvent, and the
 * matching handler reloads both fragments when a user is logged in.
 */
package cn.cytevex.app.home.mode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.adapter.CommonFragmentPagerAdapter;
import cn.cytevex.app.biz.sfc.DriverFragment;
import cn.cytevex.app.biz.sfc.PassengerFragment;
import cn.cytevex.app.biz.sfc.SfCommonLineActivity;
import cn.cytevex.app.commlib.db.CarType;
import cn.cytevex.app.commlib.db.SfcOrder;
import cn.cytevex.app.commlib.event.SfcOrderCancelEvent;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.dialog.CarTypeDetailDialog;
import cn.cytevex.app.dialog.OrderTimePickerDialog;
import cn.cytevex.app.event.SfHomeRefreshEvent;
import cn.cytevex.app.home.HomeManager;
import cn.cytevex.app.home.BusinessMode;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.widget.ModeContentActionBar;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class SFMode extends BusinessMode{

    /**
     * Set by performInitMode and passed to the car-type dialog; its emptiness also decides show.
     */
    private List<CarType> mCarTypeList;

    @Bind(R.id.mode_action_bar)
    ModeContentActionBar modeActionBar;

    @Bind(R.id.magic_indicator_title)
    MagicIndicator magicIndicatorTitle;

    @Bind(R.id.view_pager)
    ViewPager viewPager;

    @Bind(R.id.tv_common_route)
    TextView tvCommonRoute;

    /**
     * Tab titles, matched by index to the fragments that initViewPager adds in
     * passenger-then-driver order, so both lists must keep the same order.
     */
    private static final String[] CHANNELS = new String[]{"乘客","车主"};
    /**
     * Fixed-size and never reassigned in this class, so getCount returns 2 and the navigator
     * builds two titles.
     */
    private static List<String> mDataList = Arrays.asList(CHANNELS);

    PassengerFragment passengerFragment;

    DriverFragment driverFragment;

    /**
     * True only when mCarTypeList is non-null and non-empty. performInitMode writes it, and
     * onEnter reads it again to pick the map command.
     */
    boolean show;

    /**
     * A logged-in user gets SfCommonLineActivity with user_type 2; anyone else gets the
     * not-logged-in reminder and no activity starts.
     */
    @OnClick(R.id.tv_common_route)
    public void commonRoute(View v){
        if (getDBHelper().getUser() != null ){
            getContext().startActivity(new Intent(getBaseActivity(), SfCommonLineActivity.class).putExtra("user_type",2));
        } else {
            getBaseActivity().notLoggedReminder();
        }
    }

    public SFMode(IHomeMap homeMap) {
        super(homeMap);
    }

    @Override
    protected void initModeView() {
        // The layout must be inflated into this view before ButterKnife.bind can find the ids, and
        // everything below uses the bound fields.
        inflate(getContext(), R.layout.view_sf_view, this);
        ButterKnife.bind(this,this);

        modeActionBar.setChildViewOnClickListener(new ModeContentActionBar.ChildViewOnClickListener() {
            @Override
            public void onBackOnClick() {
                onKeyBackOnClick();

            }

            @Override
            public void onRightItemOnClick() {
                CarTypeDetailDialog carTypeDetailDialog = CarTypeDetailDialog.newInstance(mainMenu.getAlias(),mCarTypeList);
                carTypeDetailDialog.show(getBaseActivity().getSupportFragmentManager(),OrderTimePickerDialog.class.getSimpleName());
            }
        });
        // Stays hidden until performInitMode finds at least one car type, so the dialog behind
        // this item opens only once a list is loaded.
        modeActionBar.setRightItemDisplay(false);
        initViewPager();
        initMagicIndicator();
    }

    /**
     * Both fragments get a back-reference to this mode before the pager receives them; page index
     * 0 is the passenger fragment and 1 is the driver fragment.
     */
    private void initViewPager(){
        List<Fragment> fragmentList = new ArrayList<>();
        passengerFragment = new PassengerFragment();
        passengerFragment.setSfMode(this);

        driverFragment = new DriverFragment();
        driverFragment.setSfMode(this);

        fragmentList.add(passengerFragment);
        fragmentList.add(driverFragment);

        // SFMode is a view that inflates into itself, so the pager's fragments go through the host
        // activity's support fragment manager.
        FragmentManager fm = getBaseActivity().getSupportFragmentManager();

        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(fm,fragmentList);
        viewPager.setAdapter(adapter);

    }

    /**
     * Builds one title per mDataList entry; a tap on a title selects that pager index, and a line
     * indicator marks the current tab.
     */
    private void initMagicIndicator(){
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // Normal and selected colors are the same, so a title looks the same when selected
                // and only the indicator line shows which tab is current.
                simplePagerTitleView.setNormalColor(Color.parseColor("#6e6e6e"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#6e6e6e"));
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each title's listener keeps its own position, e.g.
                        // the second title always selects page 1.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(1);
                linePagerIndicator.setColors(Color.parseColor("#ff7801"));
                return linePagerIndicator;
            }

        });
        magicIndicatorTitle.setNavigator(commonNavigator);
        // The helper moves the indicator only on page selection, through handlePageSelected below,
        // and animates each switch over 300 ms with an overshoot.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicatorTitle);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);


        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);

                // Page 0 (passenger) shows the common-route link. Any other page, here only the
                // driver page, hides it and calls driverFragment.onResume each time it is
                // selected.
                if (position == 0) {
                    tvCommonRoute.setVisibility(View.VISIBLE);
                } else {
                    driverFragment.onResume();
                    tvCommonRoute.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public boolean processMessage(Message msg) {
        // No message is handled here; every message gets false.
        return false;
    }

    @Override
    public void performInitMode(String alias) {
        super.performInitMode(alias);
        // mainMenu is read only after super.performInitMode has run. Example: a menu with 0 car
        // types gives show=false, the right item stays hidden and an active mode sends
        // CMD_HIDE_RIGHT_TOP; with 3 types it sends CMD_SHOW_RIGHT_TOP.
        mCarTypeList = getDBHelper().getCarTypeByMenuId(mainMenu.getMenuId());
        show = mCarTypeList != null && mCarTypeList.size() >0;
        modeActionBar.setRightItemDisplay(show);
        // An inactive mode updates only its own action bar; the map command is sent later from
        // show in onEnter.
        if (isActive) {
            if ( show) {
                homeMap.sendMessage(HomeManager.CMD_SHOW_RIGHT_TOP);
            }else {
                homeMap.sendMessage(HomeManager.CMD_HIDE_RIGHT_TOP);
            }
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // The passenger view is reset on every entry, but both fragments fetch data only when a
        // user is stored, so a logged-out entry shows just the reset view.
        passengerFragment.resetView();
        if (getDBHelper().getUser() != null) {
            passengerFragment.getData();

            driverFragment.getData();
        }
        if ( show) {
            homeMap.sendMessage(HomeManager.CMD_SHOW_RIGHT_TOP);
        }else {
            homeMap.sendMessage(HomeManager.CMD_HIDE_RIGHT_TOP);
        }
    }

    @Override
    public void onExit() {
        super.onExit();
    }

    @Override
    public void updateLoginState(boolean isLogin) {
        super.updateLoginState(isLogin);
        // Both fragments get the new state, driver first, after the base class has handled it.
        driverFragment.loginStateChange(isLogin);

        passengerFragment.loginStateChange(isLogin);

    }

    @Override
    public void updateStartPoint() {
        // Copies the start point from the shared static order params; only the passenger fragment
        // takes points.
        passengerFragment.setStartPoint(IHomeMap.commonOrderParams.getStartPoint());
    }

    @Override
    public void updateDestPoint() {
        passengerFragment.setDestPoint(IHomeMap.commonOrderParams.getDestPoint());
    }


    public void onEventMainThread(SfHomeRefreshEvent event){
        // The event is removed through EventUtil before the reload. A logged-out state skips the
        // reload, but the event is still removed.
        EventUtil.removeEvent(event);

        //刷新数据
        if (getDBHelper().getUser() != null) {
            passengerFragment.getData();

            driverFragment.getData();
        }
    }
    public void onEventMainThread(SfcOrderCancelEvent event){
        // Looks the order up by the event's id; if no order is found, nothing happens and the
        // event is left alone.
        if (getDBHelper().getSfcOrderById(event.orderId) != null)    {
            SfcOrder sfcOrder = getDBHelper().getSfcOrderById(event.orderId);
            // Only statuses -3 and -2 remove the event and show the dialog; with any other status
            // the event stays in place.
            if (sfcOrder.getOrderStatus() == -3 || sfcOrder.getOrderStatus() == -2) {
                EventUtil.removeEvent(event);
                getBaseActivity().showDialog(null, getBaseActivity().getString(R.string.text_order_cancel), 3, false, getBaseActivity().getString(R.string.confirm), null, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        // The dialog is dismissed before SfHomeRefreshEvent is posted, and the
                        // handler above then reloads both fragments.
                        EventUtil.sendEvent(new SfHomeRefreshEvent());
                    }
                }, null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the driver fragment is forwarded the resume; the passenger fragment gets no call
        // here.
        driverFragment.onResume();
    }
}
