/*
 * Driver rating screen shown after a trip, with the data source chosen by the "from" intent extra:
 * "oversea" reads a serialized order from the intent, while airplane, charter, taxi and the
 * default path load the order from the local database or the API. A successful order load fills
 * the driver card and may ask the red-packet presenter for a share offer. In parallel, the
 * evaluation tag sets are fetched into a map keyed by star bucket; moving the rating bar picks one
 * set, and selected tags are joined into the feedback text. Submitting sends rating and tags to
 * the endpoint matching the source, then closes this screen and the payment screen.
 */
package cn.cytevex.app.biz.common;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.wyc.OrderPayActivity;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.db.CharterOrderDriver;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.models.EvaluationLabel;
import cn.cytevex.app.commlib.models.OverseaFeedbackData;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.retrofit.Res;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.ActivityStack;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.ShareListener;
import cn.cytevex.app.commlib.utils.ShareUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.UrlUtils;
import cn.cytevex.app.commlib.utils.ViewGuard;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.app.commlib.widget.DriverInfoView;
import cn.cytevex.app.home.presenter.CheckRedPacketPresenterImpl;
import cn.cytevex.app.home.presenter.ICheckRedPacketPresenter;
import cn.cytevex.app.home.view.ICheckRedPacketView;
import cn.cytevex.ui.widget.dialog.PictureDialog;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.cytevex.statelayout.StateLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

@Route(path = "/BizCommon/FeedbackActivity")
public class FeedbackActivity extends ActionBarActivity implements StateLayout.OnViewRefreshListener, ICheckRedPacketView {

    private static final String TAG = "CYTEVEX-" + FeedbackActivity.class.getSimpleName();
    /**
     * Compared against the "from" extra; the oversea source uses the literal "oversea" instead of
     * a constant.
     */
    public static final String FEEDBACK_TYPE_FROM_TAXI = "Taxi";
    public static final String FEEDBACK_TYPE_FROM_WYC = "wyc";
    public static final String FEEDBACK_TYPE_FROM_AIRPLANE = "airplane";
    public static final String FEEDBACK_TYPE_FROM_CHARTER = "charter";

    @Bind(R.id.state_layout)
    StateLayout stateLayout;
    @Bind(R.id.rb_feedback_walker_rating)
    RatingBar rbFeedbackWalkerRating;
    @Bind(R.id.flowlayout)
    TagFlowLayout flowlayout;
    @Bind(R.id.tv_feedback_walker_submit)
    Button tvFeedbackWalkerSubmit;
    @Bind(R.id.tv_feedback)
    TextView tvFeedback;
    @Bind(R.id.driverInfoView)
    DriverInfoView driverInfoView;
    @Bind(R.id.ll_share_red)
    LinearLayout llShareRed;
    /**
     * Tag set currently shown in the flow layout; the select listener indexes into it, so it must
     * match the adapter last set.
     */
    private List<EvaluationLabel> labelList;
    private User user;
    /**
     * Comes from the intent with -1 when missing; on the oversea path getData never runs, so it
     * keeps its default of 0.
     */
    private long orderId;
    /**
     * Star bucket names "one" to "five" mapped to their tags; empty until TagListCallBack
     * succeeds, so ratings made before that show a title but no tags.
     */
    private HashMap<String, List<EvaluationLabel>> alllLabels = new HashMap<>();
    /**
     * Comma-joined names of the selected tags, sent as-is with the rating; empty when nothing is
     * selected.
     */
    private String feedback = "";
    private WalkOrder order;
    private String from;
    private OverseaFeedbackData overseaData;
    private int type;//订单类型 单独分享用
    private AirplaneOrder mAirplaneOrder;
    private CharterOrderDriver charterOrderDriver;
    private ICheckRedPacketPresenter checkRedPacketPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_feedback);
        ButterKnife.bind(this);
        // The user is read once here; later code that uses user, the presenter or the views'
        // listeners assumes this branch ran.
        user = getDBHelper().getUser();
        if (user != null) {
            initView();
            showShare();
        } else {
            ToastUtils.error("请登录重试");
        }
    }

    private void initView() {
        setDefaultBar(R.string.text_feedback_driver);
        from = getIntent().getStringExtra("from");
        // The presenter is attached before any load starts, because order callbacks call
        // getShareData, which uses it.
        checkRedPacketPresenter = new CheckRedPacketPresenterImpl();
        checkRedPacketPresenter.viewAttach(this);
        stateLayout.setRefreshListener(this);
        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        // The loading view stays until a load branch or callback switches to content or error.
        stateLayout.showLoadingView();
        if (!TextUtils.equals(from, "oversea")) {
            getData();
        } else {
            setOverseaData();
        }

        // The tag list request is started after the order load, and the two run without ordering
        // between them.
        initRating();
    }

    private void setOverseaData() {
        stateLayout.showContentView();
        // Requires a Serializable "order" extra of OverseaFeedbackData; no network request is made
        // on this path.
        overseaData = (OverseaFeedbackData) getIntent().getExtras().getSerializable("order");
        type = overseaData.getOrderType();
        OverseaFeedbackData.Driver driver = overseaData.getDriver();
        // The oversea driver is copied into a temporary WalkOrder only to feed setDriverInfo; the
        // order field stays null.
        WalkOrder walkOrder = new WalkOrder();
        walkOrder.setWalkerPortrait(driver.getPortrait());
        walkOrder.setRating((double) driver.getRating());
        walkOrder.setWalkerName(driver.getName());
        walkOrder.setWalkerCarNum(driver.getCarNum());
        walkOrder.setWalkerCarColour(driver.getCarColor());
        walkOrder.setWalkerCarBand(driver.getCarBrand());

        driverInfoView.setDriverInfo(walkOrder);
    }

    private void getData() {
        orderId = getIntent().getLongExtra("orderId", -1);
        // With no orderId extra nothing is requested and the loading view remains shown.
        if (getDBHelper().getUser() != null && orderId != -1) {
            if (TextUtils.equals(from, FEEDBACK_TYPE_FROM_AIRPLANE)) {
                // A cached airplane order is used directly; otherwise it is fetched and
                // QueryAirplaneOrderCallback fills the same fields.
                if (getDBHelper().getAirplaneOrder(orderId) != null) {
                    mAirplaneOrder = getDBHelper().getAirplaneOrder(orderId);
                    stateLayout.showContentView();
                    driverInfoView.setDriverInfo(mAirplaneOrder);
                    getShareData();
                } else {
                    getApi().airplaneOrderDetail(
                            getDBHelper().getUser().getSessionToken(), String.valueOf(orderId)
                            , new QueryAirplaneOrderCallback(orderId));
                }

            } else if (TextUtils.equals(from, FEEDBACK_TYPE_FROM_CHARTER)) {
                // The cached charter order is deleted and always fetched again from the server.
                getDBHelper().deleteCharterOrderById(orderId);
                stateLayout.showLoadingView();
                getApi().getCharterOrderDetail(getDBHelper().getUser().getSessionToken(), orderId,
                        new QueryCharterOrderCallback(orderId));
            } else if (getDBHelper().getWalkOrder(orderId) != null) {
                order = getDBHelper().getWalkOrder(orderId);
                stateLayout.showContentView();
                type = order.getType();
                driverInfoView.setDriverInfo(order);
                if (!FEEDBACK_TYPE_FROM_TAXI.equals(from)) {
                    getShareData();
                }
            } else {
                // Taxi orders use their own endpoint with a numeric id, others pass the id as
                // text; both responses go to QueryOrderByIdCallBack.
                if (FEEDBACK_TYPE_FROM_TAXI.equals(from)) {
                    getApi().taxiQueryOrderByID(getDBHelper().getUser().getSessionToken(), orderId
                            , new QueryOrderByIdCallBack());
                } else {
                    getApi().queryOrderByID(getDBHelper().getUser().getSessionToken()
                            , String.valueOf(orderId), new QueryOrderByIdCallBack());
                }
            }
        }
    }

    private void initRating() {
        getTagList();
        AndyUtils.setRatingBarParams(rbFeedbackWalkerRating, this, R.drawable.empty_star);
        rbFeedbackWalkerRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Runs on every change, whether from the user or from code, and re-picks the tag
                // set for the new value.
                showLabel(rating);
            }
        });

        flowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // The text is rebuilt from scratch on each selection change; for tags A, B, C with
                // positions {0, 2} selected it becomes "A,C", in the set's iteration order.
                Iterator iter = selectPosSet.iterator();
                feedback = "";
                while (iter.hasNext()) {
                    if (TextUtils.isEmpty(feedback)) {
                        feedback = feedback + labelList.get((int) iter.next()).getName();
                    } else {
                        feedback = feedback + "," + labelList.get((int) iter.next()).getName();
                    }
                }
                Log.e("-----tag", feedback);
            }
        });

        ViewGuard.guard(tvFeedbackWalkerSubmit);
    }

    /**
     * 获取评论规则
     */
    class TagListCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            try {
                // Replaces the whole map; on a parse error the previous map, initially empty, is
                // kept.
                alllLabels = ParseHelper.parseEvaluationLabelFromRating(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            ToastUtils.error(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
        }
    }

    /**
     * 获取评价标签
     */
    private void getTagList() {
        // Oversea orders use a separate tag endpoint; both results are parsed into the same bucket
        // map.
        if (!TextUtils.equals(from, "oversea")) {
            getApi().getTagList(user.getSessionToken(), 1, new TagListCallBack());
        } else {
            getApi().getOverseaTagList(user.getSessionToken(), new TagListCallBack());
        }
    }

    private void showLabel(float rating) {
        if (flowlayout.getVisibility() != View.VISIBLE) {
            flowlayout.setVisibility(View.VISIBLE);
        }
        if (tvFeedback.getVisibility() != View.VISIBLE) {
            tvFeedback.setVisibility(View.VISIBLE);
        }
        // Buckets are half-open from above: 1 or less maps to "one", (1,2] to "two" and so on, so
        // 3.5 selects "four"; values above 5 match nothing.
        if (rating <= 1) {
            tvFeedback.setText(getString(R.string.title_feedback1));
            // When a bucket is missing or empty the tags from the previous rating stay on screen,
            // and only the title changes.
            if (alllLabels.size() > 0 && alllLabels.get("one") != null && alllLabels.get("one").size() > 0) {
                labelList = alllLabels.get("one");
                initLabel();
            }
        } else if (rating > 1 && rating <= 2) {
            tvFeedback.setText(getString(R.string.title_feedback2));
            if (alllLabels.size() > 0 && alllLabels.get("two") != null && alllLabels.get("two").size() > 0) {
                labelList = alllLabels.get("two");
                initLabel();
            }
        } else if (rating > 2 && rating <= 3) {
            tvFeedback.setText(getString(R.string.title_feedback3));
            if (alllLabels.size() > 0 && alllLabels.get("three") != null && alllLabels.get("three").size() > 0) {
                labelList = alllLabels.get("three");
                initLabel();
            }
        } else if (rating > 3 && rating <= 4) {
            tvFeedback.setText(getString(R.string.title_feedback4));
            if (alllLabels.size() > 0 && alllLabels.get("four") != null && alllLabels.get("four").size() > 0) {
                labelList = alllLabels.get("four");
                initLabel();
            }

        } else if (rating > 4 && rating <= 5) {
            tvFeedback.setText(getString(R.string.title_feedback5));
            if (alllLabels.size() > 0 && alllLabels.get("five") != null && alllLabels.get("five").size() > 0) {
                labelList = alllLabels.get("five");
                initLabel();
            }
        }
    }

    private void initLabel() {
        // A new adapter is built for each bucket change; each tag inflates the text layout without
        // attaching it, since the flow layout adds it itself.
        flowlayout.setAdapter(new TagAdapter<EvaluationLabel>(labelList) {
            @Override
            public View getView(FlowLayout parent, int position, EvaluationLabel label) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.text
                        , flowlayout, false);
                tv.setText(label.getName());
                return tv;
            }
        });
    }

    private void showShare() {
        // Only a paid trip with a known location city triggers the share check.
        boolean paySuccess = getIntent().getExtras().getBoolean("paySuccess");
        if (paySuccess) {
            if (getPreferenceHelper().getLocationCityName() != null) {
                getApi().checkShareExists(getDBHelper().getUser().getSessionToken()
                        , getPreferenceHelper().getLocationCityName()
                        , new CheckShareExistsCallBack());
            }
        }

    }

    class CheckShareExistsCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            try {
                // No dialog is shown when the response has no url or an empty one.
                String share_url = "";
                if (data.has("url")) {
                    share_url = data.getString("url");
                }

                String typeString = "";
                // type is read when this response arrives, so it reflects whichever order has
                // loaded by then; 1, 2 and 3 map to T, W and C, and anything else to an empty
                // code.
                switch (type) {
                    case 1:
                        typeString = "T";
                        break;
                    case 2:
                        typeString = "W";
                        break;
                    case 3:
                        typeString = "C";
                        break;
                    default:
                        break;
                }
                if (!TextUtils.isEmpty(share_url)) {
                    // For url U, orderId 42 and type 2 this opens U?id=42&type=W.
                    showShareDialog(share_url + "?id=" + orderId + "&type=" + typeString);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            LogHelper.e(TAG, "CheckShareExists :" + msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
        }
    }

    private void showShareDialog(final String share_url) {
        PictureDialog dialog = new PictureDialog();
        dialog.setContentBackground(R.drawable.share_pic);
        dialog.setOnClickListener(new PictureDialog.ContentOnClickListener() {
            @Override
            public void onClick() {
                ShareUtils.share(getString(R.string.text_showshare1), getString(R.string.text_showshare2), share_url, "", FeedbackActivity.this);
            }
        });
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(dialog, null);
        // commitAllowingStateLoss adds the dialog even after the activity state was saved, instead
        // of throwing, at the cost of the dialog not being restored.
        ft.commitAllowingStateLoss();
    }

    private void rating() {
        // A rating of zero stars blocks submission with a warning.
        if (rbFeedbackWalkerRating.getRating() == 0.0f) {
            ToastUtils.warning(getString(R.string.text_feedback_rate_tip));
        } else {
            if (user == null) {
                stateLayout.showLoginView();
                setTitle("未登录");
            } else {
                showProgressDialog(getString(R.string.text_rating));
                // Taxi sends the numeric order id and the raw float rating; the other branches
                // send all values as text.
                if (FEEDBACK_TYPE_FROM_TAXI.equals(from)) {
                    getApi().taxiRating(user.getSessionToken(), orderId, rbFeedbackWalkerRating.getRating(),
                            feedback, new FeedbackCallBack());
                } else {
                    if (!TextUtils.equals(from, "oversea")) {
                        // Airplane uses the loaded airplane order's id and type, so it requires
                        // QueryAirplaneOrderCallback or the cache to have set mAirplaneOrder.
                        if (TextUtils.equals(from, FEEDBACK_TYPE_FROM_AIRPLANE)) {
                            getApi().rating(String.valueOf(rbFeedbackWalkerRating.getRating())
                                    , String.valueOf(user.getId())
                                    , user.getSessionToken()
                                    , String.valueOf(mAirplaneOrder.getId())
                                    , feedback
                                    , String.valueOf(mAirplaneOrder.getOrderType())
                                    , new FeedbackCallBack());
                        } else if (TextUtils.equals(from, FEEDBACK_TYPE_FROM_CHARTER)) {
                            // Charter uses the intent order id with a fixed type code of "5".
                            getApi().rating(String.valueOf(rbFeedbackWalkerRating.getRating())
                                    , String.valueOf(user.getId())
                                    , user.getSessionToken()
                                    , String.valueOf(orderId)
                                    , feedback
                                    , "5"
                                    , new FeedbackCallBack());
                        } else {
                            // The default path uses the walk order's id with type code "0", so it
                            // requires the order field to be loaded.
                            getApi().rating(String.valueOf(rbFeedbackWalkerRating.getRating())
                                    , String.valueOf(user.getId())
                                    , user.getSessionToken()
                                    , String.valueOf(order.getId())
                                    , feedback
                                    , "0"
                                    , new FeedbackCallBack());
                        }
                    } else {
                        // Oversea takes id and type from the serialized order, not from orderId.
                        getApi().overseaRating(String.valueOf(rbFeedbackWalkerRating.getRating())
                                , user.getSessionToken()
                                , String.valueOf(overseaData.getOrderId())
                                , String.valueOf(overseaData.getOrderType())
                                , feedback
                                , new FeedbackCallBack());
                    }
                }
            }
        }
    }

    class FeedbackCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            ToastUtils.success(getString(R.string.text_thanks_for_use));
            // If a cached walk order exists, the submitted stars are set on the object the
            // database helper returns.
            if (getDBHelper().getWalkOrder(orderId) != null) {
                getDBHelper().getWalkOrder(orderId).setRating((double) rbFeedbackWalkerRating.getRating());
            }
            // Closing this screen and any OrderPayActivity on the stack means back navigation does
            // not return to payment.
            FeedbackActivity.this.finish();
            ActivityStack.getInstance().finishActivity(OrderPayActivity.class);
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
            removeProgressDialog();
            ToastUtils.error(getString(R.string.text_commnet_error));
        }
    }

    @OnClick({R.id.tv_feedback_walker_submit, R.id.iv_feedback_call})
    public void btnFeedback(View view) {
        // Both bound views route here, and the view id decides between submitting and calling.
        switch (view.getId()) {
            case R.id.tv_feedback_walker_submit:
                rating();
                break;
            case R.id.iv_feedback_call:
                callDriver();
                break;
        }
    }

    private void callDriver() {
        String phone = "";
        // Only taxi orders provide a driver phone; every other source leaves it empty and falls
        // back to the service number.
        if (!TextUtils.isEmpty(from)) {
            switch (from) {
                case FEEDBACK_TYPE_FROM_AIRPLANE:
                    break;
                case FEEDBACK_TYPE_FROM_TAXI:
                    phone = order.getWalkerPhone();
                    break;
                case FEEDBACK_TYPE_FROM_WYC:
                    break;
            }
        }
        if (!TextUtils.isEmpty(phone)) {
            final String finalPhone = phone;
            // The call needs a confirm in the dialog; cancel only dismisses it.
            showDialog(getString(R.string.text_warm_prompt), getString(R.string.text_call_driver), 0, true, getString(R.string.confirm),
                    getString(R.string.cancel), new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            AndyUtils.call(finalPhone, FeedbackActivity.this);
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    });
        } else {
            AndyUtils.callServerPhone(this);
        }
    }

    @Override
    public void refreshClick() {
        // Retry reruns only getData, so it reloads the order but not the tag list.
        stateLayout.showLoadingView();
        getData();
    }

    @Override
    public void loginClick() {
        notLoggedReminder();
        stateLayout.showErrorView("请点击重试");
    }

    class QueryOrderByIdCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            stateLayout.showContentView();
            try {
                // The driver object is merged into the order JSON before parsing; if driver is
                // absent, putting null removes the key.
                JSONObject orderJS = data.getJSONObject("order");
                JSONObject driverJS = data.optJSONObject("driver");
                orderJS.put("driver", driverJS);
                // Reads the same order object that now carries the driver, so the parser sees
                // both.
                order = getParseHelper().parseWalkOrder(data.getJSONObject("order"));
                type = order.getType();
                driverInfoView.setDriverInfo(order);
                if (!FEEDBACK_TYPE_FROM_TAXI.equals(from)) {
                    getShareData();
                }
            } catch (JSONException e) {
                // Malformed JSON turns the content view shown above into the error view.
                stateLayout.showErrorView();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            stateLayout.showErrorView(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            stateLayout.showErrorView();
        }
    }

    class QueryAirplaneOrderCallback extends CallbackHandler {
        long orderId;

        public QueryAirplaneOrderCallback(long orderId) {
            this.orderId = orderId;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            stateLayout.showContentView();
            // With null data the content view shows no driver details.
            if (data != null) {
                try {
                    mAirplaneOrder = getParseHelper().parseAirplaneOrder(data);
                    driverInfoView.setDriverInfo(mAirplaneOrder);
                    getShareData();
                } catch (Exception e) {
                    e.printStackTrace();
                    stateLayout.showErrorView();
                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            stateLayout.showErrorView(msg);
        }

        @Override
        public void onFailure(Call<Res> call, Throwable t) {
            super.onFailure(call, t);
            stateLayout.showErrorView();
        }
    }

    class QueryCharterOrderCallback extends CallbackHandler {
        long orderId;

        public QueryCharterOrderCallback(long orderId) {
            this.orderId = orderId;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            stateLayout.showContentView();
            if (data != null) {
                // The driver is parsed with Gson from the text of the "driver" field rather than
                // through ParseHelper.
                charterOrderDriver = new Gson().fromJson(data.optString("driver"), CharterOrderDriver.class);
                driverInfoView.setDriverInfo(charterOrderDriver);
                getShareData();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            stateLayout.showErrorView(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            stateLayout.showErrorView();
        }
    }

    public void getShareData() {
        // Without a successful location fix no red-packet check is made.
        if (UserLocation.getInstance().isLocationSuccess()) {
            checkRedPacketPresenter.checkRedPacket(orderId, UserLocation.getInstance().getCityName(), getApiOrderMode());
        }
    }

    private int getApiOrderMode() {
        int apiOrderMode = -1;
        // Checks run in order airplane, walk order, charter: airplane types 1 and 2 give 2 and
        // other types give 3, a walk order gives its own mode, charter gives 4, and -1 means
        // nothing loaded.
        if (mAirplaneOrder != null) {
            if (mAirplaneOrder.getOrderType() == 1 || mAirplaneOrder.getOrderType() == 2) {
                apiOrderMode = 2;
            } else {
                apiOrderMode = 3;
            }
        } else if (order != null) {
            apiOrderMode = order.getOrderMode();
        } else if (charterOrderDriver != null) {
            apiOrderMode = 4;
        }
        return apiOrderMode;
    }

    @Override
    public void showRedPacket(final String title, final String text, String smallImg, final int actionId) {
        // The share entry appears only while a user is logged in.
        if (getDBHelper().getUser() != null) {
            llShareRed.setVisibility(View.VISIBLE);
            // The click lambda reads the activity through a weak reference, so the reference can
            // be empty once the activity is gone.
            WeakReference<FeedbackActivity> reference = new WeakReference<>(this);
            // The share link combines orderId, the offer's actionId and the user id.
            llShareRed.setOnClickListener(v -> ShareUtils.share2CommonPlatform(title, text
                    , UrlUtils.getRedPacketUrl(orderId, actionId, getDBHelper().getUser().getId())
                    , smallImg, reference.get(), new ShareListener() {
                        @Override
                        public void onSuccess() {
                            ToastUtils.success(R.string.text_share_success);
                            // After a successful share the presenter reports it with the same
                            // three ids used in the link.
                            checkRedPacketPresenter.sharePacketNotify(
                                    orderId, actionId, getDBHelper().getUser().getId());
                        }
                    }));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the presenter is only created when a user is logged in
        if (checkRedPacketPresenter != null) {
            checkRedPacketPresenter.viewDetach();
        }
    }

}
