/*
 * Lets a user score the other party of a ride order. The order comes from the local database by
 * id, or from the server when it is not stored locally. The screen shows that party's portrait,
 * name, sex icon and rating, plus car details for a driver. A star change picks one of five
 * server-fetched label sets, and the tags the user selects build a comma-joined id string. Submit
 * sends the score and that string, and on success deletes the local order and closes the related
 * trip screens. sfcOrder, alllLabels, labelList and feedback are shared between the listeners and
 * the callbacks.
 */
package cn.cytevex.app.biz.sfc;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.CustomerVO;
import cn.cytevex.app.commlib.db.DriverVO;
import cn.cytevex.app.commlib.db.SfcOrder;
import cn.cytevex.app.commlib.models.EvaluationLabel;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.ActivityStack;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.ui.widget.imageview.MaterialCircularImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytevex.statelayout.StateLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/BizSfc/FeedbackSfActivity")
public class FeedbackSfActivity extends ActionBarActivity implements StateLayout.OnViewRefreshListener {

    @Bind(R.id.iv_feedback_portrait)
    MaterialCircularImageView ivFeedbackPortrait;
    @Bind(R.id.tv_driver_name)
    TextView tvDriverName;
    @Bind(R.id.ratingBar_of_driver)
    RatingBar ratingBarOfDriver;
    @Bind(R.id.tv_sf_rating)
    TextView tvSfRating;
    @Bind(R.id.ll_driver)
    RelativeLayout llDriver;
    @Bind(R.id.tv_sf_car)
    TextView tvSfCar;
    @Bind(R.id.tv_sf_car_num)
    TextView tvSfCarNum;
    @Bind(R.id.tv_sf_times)
    TextView tvSfTimes;
    @Bind(R.id.rl_driver_msg)
    RelativeLayout rlDriverMsg;
    @Bind(R.id.tv_vehicle_name)
    TextView tvVehicleName;
    @Bind(R.id.rl_evalute_title)
    RelativeLayout rlEvaluteTitle;
    @Bind(R.id.rb_feedback_walker_rating)
    RatingBar rbFeedbackWalkerRating;
    @Bind(R.id.rl_rating)
    RelativeLayout rlRating;
    @Bind(R.id.tv_feedback)
    TextView tvFeedback;
    @Bind(R.id.flowlayout)
    TagFlowLayout flowlayout;
    @Bind(R.id.tv_feedback_walker_submit)
    Button tvFeedbackWalkerSubmit;
    @Bind(R.id.ll_driver_info)
    LinearLayout llDriverInfo;
    @Bind(R.id.ll_conten)
    LinearLayout rlContent;
    @Bind(R.id.iv_driver_sex)
    ImageView ivDriverSex;
    @Bind(R.id.state_layout)
    StateLayout stateLayout;

    /**
     * Stays null until getData finds the order locally or QueryCallBack parses it. submit reads
     * its ids.
     */
    private SfcOrder sfcOrder;
    /**
     * The label set currently shown in flowlayout. Selected tag positions are indexes into this
     * list.
     */
    private List<EvaluationLabel> labelList;
    /**
     * Holds label sets keyed "one" to "five". TagListCallBack replaces the whole map.
     */
    private HashMap<String, List<EvaluationLabel>> alllLabels = new HashMap<>();
    /**
     * Comma-joined ids of the selected tags, such as "5,9". It is empty when nothing is selected.
     */
    private String feedback = "";
    private long orderId;
    /**
     * Read from intent extras and left at 0 when an extra is absent. Value 2 shows the driver,
     * value 1 shows the customer.
     */
    private int user_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_sf);
        ButterKnife.bind(this);
        setDefaultBar(R.string.text_feedback_all_title);

        stateLayout.setRefreshListener(this);
        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));

        // getData must run first because it reads user_type from the intent, and getTagList uses
        // that value.
        getData();
        getTagList();

    }

    /**
     * 获取数据
     */
    private void getData() {
        stateLayout.showLoadingView();
        // The current field value is the default, so a refresh keeps earlier values when an extra
        // is missing.
        user_type = getIntent().getIntExtra("user_type", user_type);
        orderId = getIntent().getLongExtra("orderId", orderId);

        // A stored order is used directly. Otherwise the screen stays on the loading view until
        // QueryCallBack shows the order or an error.
        if (getDBHelper().getSfcOrderById(orderId) != null) {
            sfcOrder = getDBHelper().getSfcOrderById(orderId);
            this.initView();
        } else {
            getApi().queryOrderDetail(getDBHelper().getUser().getSessionToken(), orderId, new QueryCallBack());
        }

    }

    private void initView() {
        stateLayout.showContentView();

        // Fills the header with the driver's details. Nothing is filled when the order has no
        // driver.
        if (user_type == 2) {
            if (sfcOrder.getDriverVO() != null) {
                tvVehicleName.setText(R.string.sfc_feedback_driver);
                DriverVO driverVO = sfcOrder.getDriverVO();

                if (!TextUtils.isEmpty(driverVO.getPortrait())) {
                    ImageLoader.getInstance().displayImage(driverVO.getPortrait(), ivFeedbackPortrait);
                } else {
                    ivFeedbackPortrait.setImageResource(R.drawable.ic_driver);
                }
                if (!TextUtils.isEmpty(driverVO.getNickName())) {
                    tvDriverName.setText(driverVO.getNickName());
                } else {
                    tvDriverName.setText(driverVO.getRealName());
                }

                if (driverVO.getSex() == 1) {
                    ivDriverSex.setImageResource(R.drawable.ic_man);
                } else if (driverVO.getSex() == 2) {
                    ivDriverSex.setImageResource(R.drawable.ic_woman);
                } else {
                    ivDriverSex.setImageResource(R.drawable.sex_unknown);
                }

                AndyUtils.setRatingBarParams(ratingBarOfDriver, this, R.drawable.little_star_active);
                // A rating of 0 leaves the bar untouched.
                if (driverVO.getRating() != 0) {
                    ratingBarOfDriver.setRating(driverVO.getRating().floatValue());
                }
                ratingBarOfDriver.setVisibility(View.VISIBLE);

                // Appends the score suffix to the rating, so a rating of 4.5 shows "4.5" followed
                // by that suffix.
                tvSfRating.setText(driverVO.getRating() + getString(R.string.sfc_score));

                tvSfCar.setText(driverVO.getCarBrand());
                tvSfCarNum.setText(driverVO.getCarNum());

                // Builds one gray-prefix, colored-count, gray-suffix text at size 13. An order
                // count of 12 shows the count 12 in the theme color.
                SpannableStringBuilder builder = StringUtils.getSpStringBuilder(null, getString(R.string.sfc_chuxing1), getResources().getColor(R.color.text_gray), 13);
                builder = StringUtils.getSpStringBuilder(builder, driverVO.getOrderCount() + "", getResources().getColor(R.color.theme), 13);
                builder = StringUtils.getSpStringBuilder(builder, getString(R.string.sfc_chuxing2), getResources().getColor(R.color.text_gray), 13);
                tvSfTimes.setText(builder);
            }

        } else if (user_type == 1) {
            // Fills the header with the customer's details, and the driver-only info block is
            // hidden.
            if (sfcOrder.getCustomerVO() != null) {
                tvVehicleName.setText(R.string.sfc_feedback_customer);
                CustomerVO customerVO = sfcOrder.getCustomerVO();
                if (!TextUtils.isEmpty(customerVO.getPortrait())) {
                    ImageLoader.getInstance().displayImage(customerVO.getPortrait(), ivFeedbackPortrait);
                } else {
                    ivFeedbackPortrait.setImageResource(R.drawable.header_me);
                }
                if (!TextUtils.isEmpty(customerVO.getNickName())) {
                    tvDriverName.setText(customerVO.getNickName());
                } else {
                    tvDriverName.setText(customerVO.getRealName());
                }

                llDriverInfo.setVisibility(View.GONE);
                if (customerVO.getSex() == 1) {
                    ivDriverSex.setImageResource(R.drawable.ic_man);
                } else if (customerVO.getSex() == 2) {
                    ivDriverSex.setImageResource(R.drawable.ic_woman);
                } else {
                    ivDriverSex.setImageResource(R.drawable.sex_unknown);
                }

                AndyUtils.setRatingBarParams(ratingBarOfDriver, this, R.drawable.little_star_active);
                // The rating is checked for null before unboxing. Null and 0 both reset the bar to
                // 0.
                if (customerVO.getRating() != null && customerVO.getRating() != 0) {
                    ratingBarOfDriver.setRating(customerVO.getRating().floatValue());
                } else {
                    ratingBarOfDriver.setRating(0);
                }
                ratingBarOfDriver.setVisibility(View.VISIBLE);

                tvSfRating.setText(customerVO.getRating() + getString(R.string.sfc_score));
            }
        }

        // Stars map to label buckets: up to 1 is "one", (1,2] is "two", and so on up to (4,5]
        // "five". A rating of 3.5 shows title_feedback4 and the "four" set. If that set is missing
        // or empty, only the title changes and the previous tags stay.
        AndyUtils.setRatingBarParams(rbFeedbackWalkerRating, this, R.drawable.empty_star);
        rbFeedbackWalkerRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating <= 1) {
                    tvFeedback.setText(getString(R.string.title_feedback1));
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
        });

        flowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // feedback is rebuilt from scratch on every change. If positions 0 and 2 hold ids
                // 5 and 9, it becomes "5,9", joined in the set's iteration order.
                feedback = "";
                Iterator<Integer> iter = selectPosSet.iterator();
                while (iter.hasNext()) {
                    if (TextUtils.isEmpty(feedback)) {
                        feedback = feedback + labelList.get(iter.next()).getId();
                    } else {
                        feedback = feedback + "," + labelList.get(iter.next()).getId();
                    }
                }
            }
        });
    }

    /**
     * 获取标签列表
     */
    private void getTagList() {
        // Asks for the tags of the opposite role: user_type 1 requests type 2, and any other value
        // requests type 1.
        int type;
        if (user_type == 1) {
            type = 2;
        } else {
            type = 1;
        }
        getApi().getTagList(getDBHelper().getUser().getSessionToken(), type, new TagListCallBack());
    }

    private void initLabel() {
        // Cleared because a new adapter shows a new list, and any old ids would not match the tags
        // on screen.
        feedback = "";
        flowlayout.setAdapter(new TagAdapter<EvaluationLabel>(labelList) {
            @Override
            public View getView(FlowLayout parent, int position, EvaluationLabel label) {
                // Inflated with attachToRoot false, because the flow layout adds the returned view
                // itself.
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.sf_feedback_tag_text,
                        flowlayout, false);
                tv.setText(label.getName());
                return tv;
            }
        });
    }

    @OnClick(R.id.tv_feedback_walker_submit)
    public void submit(View view) {
        // A rating of 0 means no star was chosen, so nothing is sent.
        if (rbFeedbackWalkerRating.getRating() == 0) {
            ToastUtils.warning(getString(R.string.text_feedback_rate_tip));
        } else {
            showProgressDialog(getString(R.string.text_rating));
            // Despite its name, type holds the rated party's id: the customer id for user_type 1,
            // otherwise the driver id.
            long type;
            if (user_type == 1) {
                type = sfcOrder.getCustomerId();
            } else {
                type = sfcOrder.getDriverId();
            }
            getApi().evaluate(getDBHelper().getUser().getSessionToken(), user_type, type, sfcOrder.getId(), rbFeedbackWalkerRating.getRating(), feedback, new FeedbackCallBack());
        }
    }

    @Override
    public void refreshClick() {
        getData();
    }

    @Override
    public void loginClick() {

    }

    /**
     * Every branch removes the progress dialog opened by submit.
     */
    class FeedbackCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            ToastUtils.success(getString(R.string.text_thanks_for_use));
            // After a successful rating, the local order copy is deleted and the trip and order
            // screens are closed along with this one.
            getDBHelper().deleteSfcOrder(sfcOrder);
            ActivityStack.getInstance().finishActivity(SfCarOwnerTripActivity.class);
            ActivityStack.getInstance().finishActivity(SfTripActivity.class);
            ActivityStack.getInstance().finishActivity(SfOrderContentActivity.class);
            FeedbackSfActivity.this.finish();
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

    /**
     * Before any star change, the "five" set is shown if it exists. On JSONException alllLabels
     * keeps its previous map because the assignment never happens.
     */
    class TagListCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            try {
                alllLabels = ParseHelper.parseEvaluationLabelFromRating(data);
                if (alllLabels.size() > 0 && alllLabels.get("five") != null && alllLabels.get("five").size() > 0) {
                    labelList = alllLabels.get("five");
                    initLabel();
                }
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
     * Success renders the parsed order. An error or failure shows the state layout's error view,
     * and its refresh action calls refreshClick, which runs getData again.
     */
    class QueryCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            sfcOrder = ParseHelper.parseQueryOrderDetail(data);
            initView();
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            stateLayout.showErrorView(msg);
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            stateLayout.showErrorView();
        }
    }
}
