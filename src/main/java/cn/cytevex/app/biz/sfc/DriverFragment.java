/*
 * Shows a driver's screen: a user stored as a driver sees their current published trip, nearby
 * customer orders and saved common routes, and anyone else sees a registration web page whose
 * script calls back through a JavaScript object named "app". onResume calls refreshView, which
 * picks between the two views and, for a driver, calls getData to send three API requests; their
 * callbacks fill the layout and drop the result if the fragment is no longer visible.
 * driverPublishLines is the shared state: the published-lines callback refills it, and the publish
 * button and the publish card read it. Bus events are received only between onStart and onStop,
 * and they drive order grabbing, cancelling and reloads.
 */
package cn.cytevex.app.biz.sfc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.AppConfig;
import cn.cytevex.app.commlib.base.BaseActivity;
import cn.cytevex.app.commlib.base.BaseAndroidJSObject;
import cn.cytevex.app.commlib.base.BaseFragment;
import cn.cytevex.app.commlib.db.SfcCustomerLine;
import cn.cytevex.app.commlib.db.SfcOrder;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.event.EventRefreshDriverPublish;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.retrofit.ServerApiUrl;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.TimeUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ViewGuard;
import cn.cytevex.app.event.EventCancelDriverPublish;
import cn.cytevex.app.event.EventCatchCustomer;
import cn.cytevex.app.event.EventRefreshDriverOrder;
import cn.cytevex.app.event.EventRefreshDriverSFLine;
import cn.cytevex.app.home.mode.SFMode;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;
import cn.cytevex.ui.widget.imageview.CircularImageView;
import cn.cytevex.ui.widget.webview.CustomWebView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class DriverFragment extends BaseFragment {

    private static final String TAG = "cytevex--" + DriverFragment.class.getSimpleName();
    /**
     * Set through setSfMode. loginStateChange dereferences it, so setSfMode must be called before
     * that.
     */
    private SFMode sfmode;
    /**
     * Holds the lines from the latest successful published-lines load, and index 0 is the one
     * shown in the publish card. While the list is non-empty, onViewClicked refuses to open the
     * publish screen.
     */
    private List<SfcCustomerLine> driverPublishLines = new ArrayList<>();
    @Bind(R.id.webView)
    protected CustomWebView mWebView;
    @Bind(R.id.rl_registered)
    RelativeLayout rlRegistered;
    @Bind(R.id.tv_driver_name)
    TextView tvDriverName;
    @Bind(R.id.tv_publish)
    Button tvPublish;
    @Bind(R.id.tv_edit_lines)
    TextView tvEditLines;
    @Bind(R.id.tv_no_lines)
    TextView tvNoLines;
    @Bind(R.id.tv_no_order)
    TextView tvNoOrder;
    @Bind(R.id.lv_common_lines)
    LinearLayout lvCommonLines;
    @Bind(R.id.ll_lines)
    LinearLayout llLines;
    @Bind(R.id.ll_publish)
    LinearLayout llPublish;
    @Bind(R.id.tv_find_more)
    TextView tvFindMore;
    @Bind(R.id.lv_find)
    LinearLayout lvFind;
    @Bind(R.id.card_order)
    LinearLayout cardFind;
    @Bind(R.id.ll_find)
    LinearLayout llFind;
    @Bind(R.id.card_line)
    LinearLayout llNolines;
    @Bind(R.id.tv_sf_time)
    TextView tvSfTime;
    @Bind(R.id.tv_start)
    TextView tvStart;
    @Bind(R.id.tv_end)
    TextView tvEnd;
    @Bind(R.id.tv_sf_status)
    TextView tvSfStatus;

    public void setSfMode(SFMode sfMode) {
        this.sfmode = sfMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_driver, container, false);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this, rootView);
        LogHelper.info(TAG, "onCreateView");
        initView();

        return rootView;
    }

    private void initView() {
        // The object is registered before any loadUrl, so the first page can already call methods
        // such as app.isApp().
        mWebView.addJavascriptInterface(new AndroidJavaScripObject(getContext()), "app");
        // Turns on the web view's debug mode for every build that is not a release build.
        mWebView.isDebug(!AppConfig.getInstance().isBuildRelease());
        ViewGuard.guard(tvPublish);
        User user = getDBHelper().getUser();//页面加载时判断用户是否司机。
        if (user != null && user.isDriver()) {//已经是司机
            tvDriverName.setText(user.getName() + "，");
            mWebView.setVisibility(View.GONE);
            rlRegistered.setVisibility(View.VISIBLE);
        } else {//不是司机
            rlRegistered.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            mWebView.loadUrl(ServerApiUrl.getDriverRegisterStatusUrl());
        }
        llPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (driverPublishLines.get(0).getStatus()) {
                    case 3:
                        Intent inten = new Intent(mActivity, SfCarOwnerTripActivity.class);
                        inten.putExtra("orderId", driverPublishLines.get(0).getOrderId());
                        inten.putExtra("showType", 2);
                        startActivity(inten);
                        break;
                    case 10:
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("customerLine", driverPublishLines.get(0));
                        Intent intent = new Intent(mActivity, SfOrderWaitActivity.class);
                        intent.putExtras(bundle);
                        intent.putExtra("user_type", 1);
                        startActivity(intent);
                        break;
                    case 2:
                        Intent intent2 = new Intent(mActivity, SfCarOwnerTripActivity.class);
                        intent2.putExtra("orderId", driverPublishLines.get(0).getOrderId());
                        intent2.putExtra("showType", 2);
                        startActivity(intent2);
                        break;
                    case 5:
                        Intent intent3 = new Intent(mActivity, SfCarOwnerTripActivity.class);
                        intent3.putExtra("orderId", driverPublishLines.get(0).getOrderId());
                        intent3.putExtra("showType", 2);
                        startActivity(intent3);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Sends no request when no user is stored. Each of the three request methods reads the session
     * token from the stored user, so calling one directly also needs a stored user.
     */
    public void getData() {
        if (getDBHelper().getUser() != null) {
            getDriverPublishLines();
            getCustomers();
            getlines();
        }
    }

    //获取司机已发布订单
    public void getDriverPublishLines() {
        getApi().driverLineAll(getDBHelper().getUser().getSessionToken(), new PublishLinesCallBack());
    }

    class PublishLinesCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // When the fragment is not visible, the whole reply is dropped and driverPublishLines
            // is left as it was. The next refreshView loads it again.
            if (!isVisible()) {
                return;
            }
            // The list is cleared before parsing, so an empty reply leaves it empty and lets the
            // driver publish again.
            driverPublishLines.clear();
            List<SfcCustomerLine> lines = ParseHelper.parseModeList(data, "list", SfcCustomerLine.class);
            if (lines.size() > 0) {
                driverPublishLines.addAll(lines);
                SfcCustomerLine line = driverPublishLines.get(0);
                setPublishData(line);
                llPublish.setVisibility(View.VISIBLE);
            } else {
                llPublish.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(int errorCode, String message) {
            super.onError(errorCode, message);
            if (!isVisible()) {
                return;
            }
            ToastUtils.error(message);
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
            if (!isVisible()) {
                return;
            }
            ToastUtils.error(getString(R.string.error_get_data));
        }
    }

    /**
     * Shows date and time separated by two spaces. The status text is chosen this way: 2 gives the
     * wait-to-start text, 10 gives the published text, 3 or 5 give the in-progress text, and any
     * other value gives the error text.
     */
    private void setPublishData(SfcCustomerLine line) {
        String date = TimeUtil.getDate(line.getTime());
        String time = TimeUtil.getTime(line.getTime());
        tvSfTime.setText(date + "  " + time);
        tvStart.setText(line.getStartAddress());
        tvEnd.setText(line.getEndAddress());
        if (line.getStatus() == 2) {
            tvSfStatus.setText(R.string.sfc_status_wait_start);
        } else if (line.getStatus() == 10) {
            tvSfStatus.setText(R.string.sfc_status_published);
        } else if (line.getStatus() == 3 || line.getStatus() == 5) {
            tvSfStatus.setText(R.string.sfc_status_on);
        } else {
            tvSfStatus.setText(R.string.sfc_status_error);
        }
    }


    // 获取乘客订单
    public void getCustomers() {
        // Sends the position currently held by UserLocation; the -1L and -1 are passed as they
        // stand.
        getApi().getCustomerLine(getDBHelper().getUser().getSessionToken(), -1L, -1, UserLocation.getInstance().getLatitude(), UserLocation.getInstance().getLongitude(), new CustomerCallBack());
    }

    class CustomerCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            if (!isVisible()) {
                return;
            }
            // The find section becomes visible on any successful reply; when the reply is empty,
            // the no-order text takes the place of the list.
            llFind.setVisibility(View.VISIBLE);
            List<SfcOrder> orders = ParseHelper.parseMatchLine(data);
            if (orders.size() > 0) {
                // Old rows are removed only when new ones arrive. The empty branch hides the list
                // instead of clearing it.
                lvFind.removeAllViews();
                lvFind.setVisibility(View.VISIBLE);
                tvNoOrder.setVisibility(View.GONE);
                // The loop breaks at index 2, so it shows at most two orders. With 5 orders, rows
                // 0 and 1 are added; with 1 order, only row 0.
                for (int i = 0; i < orders.size(); i++) {
                    if (i == 2) {
                        break;
                    }
                    addCustomerOrderView(orders.get(i));
                }

            } else {
                lvFind.setVisibility(View.GONE);
                tvNoOrder.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Errors and failures run only the base handling, so the find section keeps whatever it
         * showed before.
         */
        @Override
        public void onError(int errorCode, String message) {
            super.onError(errorCode, message);
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
        }
    }

    /**
     * Builds one row from list_item_sf_customer and appends it to lvFind. The portrait falls back
     * to header_me when the URL is empty, and the name falls back to the real name when the
     * nickname is empty.
     */
    public void addCustomerOrderView(final SfcOrder sfcOrder) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.list_item_sf_customer, null);
        CircularImageView ivDriverPortrait = (CircularImageView) view.findViewById(R.id.iv_driver_portrait);
        TextView tvDriverName = (TextView) view.findViewById(R.id.tv_driver_name);
        ImageView ivDriverSex = (ImageView) view.findViewById(R.id.iv_driver_sex);
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
        TextView tvSfTime = (TextView) view.findViewById(R.id.tv_sf_time);
        TextView tvAddressStart = (TextView) view.findViewById(R.id.tv_address_start);
        TextView tvDistance = (TextView) view.findViewById(R.id.tv_distance);
        TextView tvAddressEnd = (TextView) view.findViewById(R.id.tv_address_end);
        TextView tvCatchOrder = (TextView) view.findViewById(R.id.tv_catch_order);
        if (!TextUtils.isEmpty(sfcOrder.getCustomerVO().getPortrait())) {
            ImageLoader.getInstance().displayImage(sfcOrder.getCustomerVO().getPortrait(), ivDriverPortrait);
        } else {
            ivDriverPortrait.setImageResource(R.drawable.header_me);
        }
        if (!TextUtils.isEmpty(sfcOrder.getCustomerVO().getNickName())) {
            tvDriverName.setText(sfcOrder.getCustomerVO().getNickName());
        } else {
            tvDriverName.setText(sfcOrder.getCustomerVO().getRealName());
        }
        // Sex 1 shows the man icon, 2 shows the woman icon, and any other value shows the unknown
        // icon.
        if (sfcOrder.getCustomerVO().getSex() == 1) {
            ivDriverSex.setImageResource(R.drawable.ic_man);
        } else if (sfcOrder.getCustomerVO().getSex() == 2) {
            ivDriverSex.setImageResource(R.drawable.ic_woman);
        } else {
            ivDriverSex.setImageResource(R.drawable.sex_unknown);
        }

        tvPrice.setText(sfcOrder.getSfcCustomerLine().getFixedPrice() + getString(R.string.text_yuan));
        String date = TimeUtil.getDate(sfcOrder.getSfcCustomerLine().getTime());
        String time = TimeUtil.getTime(sfcOrder.getSfcCustomerLine().getTime());
        tvSfTime.setText(date + "  " + time);
        tvAddressStart.setText(sfcOrder.getSfcCustomerLine().getStartAddress());
        tvAddressEnd.setText(sfcOrder.getSfcCustomerLine().getEndAddress());
        // When getDistanceDiff is null, the distance text stays as the layout set it.
        if (sfcOrder.getDistanceDiff() != null) {
            tvDistance.setText(getString(R.string.sfc_distance_you) + sfcOrder.getDistanceDiff() + "km");
        }
        lvFind.addView(view);
        // The grab button sends no request itself. It posts EventCatchCustomer, which
        // onEventMainThread here turns into a saveOrder call, but only while the fragment is
        // registered between onStart and onStop.
        tvCatchOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.sendEvent(new EventCatchCustomer(sfcOrder));
            }
        });
        ViewGuard.guard(tvCatchOrder);
        // Tapping anywhere else on the row opens the trip screen with showType 1, passing the
        // customer, the line and the distance instead of an order id.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SfCarOwnerTripActivity.class);
                intent.putExtra("customerVo", sfcOrder.getCustomerVO());
                intent.putExtra("customerLine", sfcOrder.getSfcCustomerLine());
                intent.putExtra("distanceDiff", sfcOrder.getDistanceDiff());
                intent.putExtra("showType", 1);
                startActivity(intent);
            }
        });

    }

    /**
     * Keeps the grabbed order's distance so it can be passed to the trip screen, because the
     * saveOrder reply is parsed into a separate SfcOrder.
     */
    private class SaveOrderCallback extends CallbackHandler {
        private double distanceDiff;

        public SaveOrderCallback(double distanceDiff) {
            this.distanceDiff = distanceDiff;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // Runs only while the fragment is visible. If parsing fails, an error toast is shown.
            // Otherwise the order is stored locally, the trip screen opens with the new id and
            // showType 2, and EventRefreshDriverOrder is posted; its handler here reloads the
            // customer orders and the published lines.
            if (isVisible()) {
                removeProgressDialog();
                ToastUtils.info(getString(R.string.text_grab_order_success));
                SfcOrder sfcOrder = ParseHelper.parseQueryOrderDetail(data);
                if (sfcOrder == null) {
                    ToastUtils.error(getString(R.string.text_order_data_error));
                } else {
                    getDBHelper().insertSfcOrder(sfcOrder);
                    Intent intent = new Intent(mActivity, SfCarOwnerTripActivity.class);
                    intent.putExtra("orderId", sfcOrder.getId());
                    intent.putExtra("showType", 2);
                    intent.putExtra("distanceDiff", distanceDiff);
                    mActivity.startActivity(intent);
                    EventUtil.sendEvent(new EventRefreshDriverOrder());
                }
            }

        }

        @Override
        public void onError(int errorCode, String message) {
            super.onError(errorCode, message);
            // Unlike onSuccess, the progress dialog is removed whatever the visibility.
            removeProgressDialog();
            LogHelper.e("tag", "saveOrder onError: " + message);
            // Fragment.getString needs an attached fragment, so the generic text is used only when
            // the fragment is attached and the message is empty. For example, attached with ""
            // shows text_operate_error, attached with "taken" shows "taken", and a detached
            // fragment shows the message as it came.
            ToastUtils.error(isAdded() && TextUtils.isEmpty(message) ? getString(R.string.text_operate_error) : message);
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
            removeProgressDialog();
            if (isVisible()) {
                ToastUtils.error(getString(R.string.text_operate_fail));
            }

        }

    }

    public void getlines() {
        // The reply goes to CommonLineAll; the 1 is passed as it stands.
        getApi().commonLineAll(getDBHelper().getUser().getSessionToken(), 1, new CommonLineAll());
    }

    private class CommonLineAll extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            if (!isVisible()) {
                return;
            }
            // As with customer orders, at most two lines are shown. An empty reply shows the
            // add-line prompt in the card_line card, and tapping that card opens the common-line
            // editor.
            llLines.setVisibility(View.VISIBLE);
            List<SfcCustomerLine> sfcLine = ParseHelper.parseModeList(data, "list", SfcCustomerLine.class);
            if (sfcLine.size() > 0) {
                lvCommonLines.removeAllViews();
                llNolines.setVisibility(View.GONE);
                lvCommonLines.setVisibility(View.VISIBLE);
                for (int i = 0; i < sfcLine.size(); i++) {
                    if (i == 2) {
                        break;
                    }
                    addCommonLineView(sfcLine.get(i));
                }
            } else {
                tvNoLines.setText(R.string.sfc_add_common_line);
                llNolines.setVisibility(View.VISIBLE);
                lvCommonLines.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(int errorCode, String message) {
            super.onError(errorCode, message);
            if (!isVisible()) {
                return;
            }
            // On error, the server message replaces the empty-state text and the list is hidden;
            // onFailure below does the same with a generic text.
            tvNoLines.setText(message);
            llNolines.setVisibility(View.VISIBLE);
            lvCommonLines.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
            if (!isVisible()) {
                return;
            }
            tvNoLines.setText(getString(R.string.error_get_data));
            llNolines.setVisibility(View.VISIBLE);
            lvCommonLines.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one row from list_item_sf_driver_line and appends it to lvCommonLines.
     */
    public void addCommonLineView(final SfcCustomerLine sfcLine) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.list_item_sf_driver_line, null);
        TextView tvSfLineName = (TextView) view.findViewById(R.id.tv_sf_line_name);
        TextView tvSfLineTime = (TextView) view.findViewById(R.id.tv_sf_line_time);
        TextView tvStart = (TextView) view.findViewById(R.id.tv_start);
        TextView tvEnd = (TextView) view.findViewById(R.id.tv_end);
        tvSfLineName.setText(sfcLine.getName());
        // getTime is read as epoch milliseconds and formatted in the device's default time zone
        // with hour and minute only, so a route at 14:05 local time shows "14:05" and the date is
        // dropped.
        tvSfLineTime.setText(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(sfcLine.getTime())));
        tvStart.setText(sfcLine.getStartAddress());
        tvEnd.setText(sfcLine.getEndAddress());
        lvCommonLines.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The tapped line is passed as a Serializable under the key "SfcCustomerLine".
                bundle.putSerializable("SfcCustomerLine", sfcLine);
                Intent intent = new Intent(mActivity, SfDriverSlActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }


    public void onEventMainThread(EventCatchCustomer event) {
        EventUtil.removeEvent(event);
        // The progress dialog is shown before the request, and SaveOrderCallback dismisses it.
        showProgressDialog(getString(R.string.text_grab_order));
        SfcOrder sfcOrder = event.sfcOrder;
        getApi().saveOrder(getDBHelper().getUser().getSessionToken(), sfcOrder.getSfcCustomerLine().getId(), new SaveOrderCallback(sfcOrder.getDistanceDiff()));
    }


    public void onEventMainThread(EventRefreshDriverSFLine event) {
        // Reloads the common lines. Unlike the other handlers, this one does not remove its event.
        getlines();
    }

    public void onEventMainThread(EventRefreshDriverPublish event) {
        EventUtil.removeEvent(event);
        getDriverPublishLines();
    }

    public void onEventMainThread(EventRefreshDriverOrder event) {
        EventUtil.removeEvent(event);
        // Reloads the customer orders and the published lines; it is called after an order has
        // been saved.
        getCustomers();
        getDriverPublishLines();
    }

    public void onEventMainThread(final EventCancelDriverPublish event) {
        EventUtil.removeEvent(event);
        // The cancel request is sent only from the confirm button, using the order id of the
        // event's line. Both buttons dismiss the dialog. The 3 and true are passed as they stand.
        showDialog(null, getString(R.string.sfc_cancel_twice_remainder), 3, true,
                getString(R.string.confirm), getString(R.string.cancel),
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        getApi().driverLineCancel(getDBHelper().getUser().getSessionToken(), event.customerLine.getOrderId(),
                                new CancelCallBack());
                        sweetAlertDialog.dismissWithAnimation();
                    }
                },
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
    }

    /**
     * On success it posts EventRefreshDriverPublish, which makes the handler above reload
     * driverPublishLines, but only if the fragment is registered at that moment. The error toast
     * is shown whatever the visibility; the failure toast only while visible.
     */
    public class CancelCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // The text is read from the application, as the fragment may be detached by now.
            ToastUtils.success(R.string.sfc_cancel_success);
            EventUtil.sendEvent(new EventRefreshDriverPublish());
        }

        @Override
        public void onError(int errorCode, String message) {
            super.onError(errorCode, message);
            ToastUtils.error(message);
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
            if (isVisible()) {
                ToastUtils.error(getString(R.string.text_fail_and_retry));
            }
        }
    }

    @OnClick({R.id.tv_publish, R.id.card_line, R.id.tv_edit_lines, R.id.ll_find_more})
    public void onViewClicked(View view) {
        // A publish tap is refused with a warning while any published line is held. Find-more
        // opens the full customer list and also reloads the orders here. card_line and
        // tv_edit_lines both open the common-line screen with user_type 1.
        switch (view.getId()) {
            case R.id.tv_publish:
                if (driverPublishLines.size() > 0) {
                    ToastUtils.warning(getString(R.string.sfc_remainder_order));
                    return;
                }
                startActivity(new Intent(mActivity, SfDriverPublishActivity.class));
                break;
            case R.id.ll_find_more:
                startActivity(new Intent(mActivity, SfDriverGetCustomerActivity.class));
                getCustomers();
                break;
            case R.id.card_line:
            case R.id.tv_edit_lines:
                startActivity(new Intent(mActivity, SfCommonLineActivity.class).putExtra("user_type", 1));
                break;
        }
    }

    public void loginStateChange(boolean isLogin) {
        // isLogin is not read; the view is refreshed only when sfmode is selected.
        if (sfmode.isSelected()) {
            refreshView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits the onEventMainThread handlers to
        // the started state.
        EventUtil.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventUtil.unregister(this);
    }

    /**
     * Exposed to page script under the name "app". Its methods are called on a WebView background
     * thread, not the UI thread.
     */
    public class AndroidJavaScripObject extends BaseAndroidJSObject {
        public AndroidJavaScripObject(Context context) {
            super(context);
        }

        /**
         * 注册
         */
        @JavascriptInterface
        public void regist() {
            LogHelper.info(TAG, "JavascriptInterface regist");
            // Opens the registration screen when a user is stored, and shows the not-logged-in
            // reminder otherwise. mActivity is cast to BaseActivity, so the host activity must be
            // one.
            final User mUser = getDBHelper().getUser();
            if (mUser != null) {
                ((BaseActivity) mActivity).launchByBottomToTopAnim(DriverRegisterActivity.class);
            } else {
                ((BaseActivity) mActivity).notLoggedReminder();
            }

        }

        /**
         * 是否APP。1标识APP。
         */
        @JavascriptInterface
        public String isApp() {
            LogHelper.info(TAG, "JavascriptInterface isApp");
            // Always returns the constant "1".
            return "1";
        }

        /**
         * 客户用户Id
         */
        @JavascriptInterface
        public String getCustomerId() {
            LogHelper.info(TAG, "JavascriptInterface getCustomerId");
            // Returns the stored user's id as a string, or "" when no user is stored.
            return getUserId();
        }

        @JavascriptInterface
        public void setDriverId(long driverId) {
            User user = getDBHelper().getUser();
            // The driver id from the page is written into the stored user. With no stored user,
            // the view is refreshed instead, on the main thread.
            if (user != null) {
                user.setDriverId(driverId);
                getDBHelper().updateUser(user);
            } else {
                Log.e("-----", "c");
                // The bridge thread must not touch views, so refreshView is posted to the UI
                // thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshView();
                    }
                });
            }
        }
    }

    /**
     * Returns the id in decimal, so id 42 gives "42", and "" when no user is stored. Each call is
     * logged.
     */
    private String getUserId() {
        String currentId = "";
        User user = getDBHelper().getUser();
        if (user != null) {
            currentId = String.valueOf(user.getId());
        }

        LogHelper.info(TAG, "H5 getUserId :" + currentId + ".");

        return currentId;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check matters because ButterKnife.unbind in onDestroyView sets the bound fields
        // to null.
        if (mWebView != null) {
            mWebView.onResume();
        }
        // Runs on every resume, so a driver's three lists are reloaded each time the fragment
        // comes back to the front.
        refreshView();
    }

    public void refreshView() {
        User user = getDBHelper().getUser();//判断用户是否司机。
        // The driver branch sends the data requests before it switches the visible views. The
        // other branch reloads the registration page on every call and touches only views that are
        // still bound.
        if (user != null && user.isDriver()) {//已经是司机
            tvDriverName.setText(user.getName() + " ，");
            getData();
            mWebView.setVisibility(View.GONE);
            rlRegistered.setVisibility(View.VISIBLE);
        } else {//不是司机
            if (rlRegistered != null) {
                rlRegistered.setVisibility(View.GONE);
            }
            if (mWebView != null) {
                mWebView.setVisibility(View.VISIBLE);
                mWebView.loadUrl(ServerApiUrl.getDriverRegisterStatusUrl());
            }
        }
    }

    @Override
    public void onPause() {
        // The web view is paused before super.onPause, which mirrors onResume resuming it after
        // super.onResume.
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, every bound field is null, which is why the lifecycle methods above
        // check mWebView and the callbacks check isVisible before touching views.
        ButterKnife.unbind(this);
    }
}
