/*
 * Shows the driver of an intercity carpool order and lets the passenger submit a star rating with
 * optional tag feedback. onCreate loads the stored user and, only when one exists, starts two
 * independent requests. The order query fills the driver header and switches the state layout from
 * loading to content or error. The tag query fills the label map. Moving the rating bar picks a
 * tier of labels from that map to show in the flow layout, and tag selection rebuilds the feedback
 * string. Submitting sends the rating, order id and feedback, and on success closes both this
 * screen and the payment screen.
 */
package cn.cytevex.app.biz.citycarpool;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.wyc.OrderPayActivity;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.InterCityOrder;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.models.EvaluationLabel;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.ActivityStack;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ViewGuard;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;
import cn.cytevex.ui.widget.imageview.CircularImageView;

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

/**
 * Registered with ARouter under this path so it can be opened by path. The order to rate arrives
 * as the "orderId" string extra.
 */
@Route(path = "/BizWyc/EvaluateDriverActivity")
public class EvaluateDriverActivity extends ActionBarActivity
        implements StateLayout.OnViewRefreshListener {

    private static final String TAG = "CYTEVEX-" + EvaluateDriverActivity.class.getSimpleName();
    /**
     * These fields are package-private rather than private because the generated binder assigns
     * them directly.
     */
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
    @Bind(R.id.iv_driver_portrait)
    CircularImageView ivDriverPortrait;
    @Bind(R.id.tv_rating)
    TextView tvRating;
    @Bind(R.id.tv_walker_name)
    TextView tvWalkerName;
    @Bind(R.id.tv_walker_car_num)
    TextView tvWalkerCarNum;
    @Bind(R.id.tv_car_info)
    TextView tvCarInfo;
    @Bind(R.id.iv_walker_business_icon)
    ImageView ivWalkerBusinessIcon;
    @Bind(R.id.ll_rating)
    LinearLayout llRating;
    /**
     * Comma-joined names of the selected tags, sent with the rating. It stays empty when no tag is
     * chosen.
     */
    private String feedback = ""; //评价反馈
    /**
     * Tag lists per star tier, keyed "one" to "five". The map is empty until the tag request
     * succeeds and is replaced as a whole when it does.
     */
    private HashMap<String, List<EvaluationLabel>> alllLabels = new HashMap<String, List<EvaluationLabel>>();
    /**
     * The tier currently given to the flow layout. The selected positions that the layout reports
     * are indexes into this list.
     */
    private List<EvaluationLabel> labelList;
    private String orderId;
    /**
     * Null until the order query succeeds, which is why callDriver checks it before reading the
     * phone.
     */
    private InterCityOrder order;
    /**
     * Read once in onCreate. The API calls below use its session token.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_driver);
        ButterKnife.bind(this);
        user = getDBHelper().getUser();
        // Without a user nothing is initialised: no request is sent and the views keep their
        // layout defaults.
        if (user != null) {
            initView();
        } else {
            ToastUtils.error("请登录重试");
        }
    }


    private void initView() {
        setDefaultBar(R.string.text_feedback_driver);
        stateLayout.setRefreshListener(this);
        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        stateLayout.showLoadingView();
        // getData and initRating each send their own request, so the order and the tag list can
        // arrive in either order.
        getData();
        initRating();
    }

    private void getData() {
        orderId = getIntent().getStringExtra("orderId");
        // With no orderId extra no request is made, and the loading view stays up.
        if (getDBHelper().getUser() != null && !TextUtils.isEmpty(orderId)) {
            getApi().interCityQueryOrderById(user.getSessionToken(), orderId, new CallbackHandler() {
                @Override
                public void onSuccess(JSONObject data) {
                    // The content view is shown before parsing, so a JSONException switches it
                    // straight back to the error view.
                    stateLayout.showContentView();
                    try {
                        order = ParseHelper.parseMode(data.getString("order"), InterCityOrder.class);
                        setDriverInfo(order);
                    } catch (JSONException e) {
                        stateLayout.showErrorView();
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    super.onFailure(throwable);
                    stateLayout.showErrorView(R.string.error_get_data);
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    stateLayout.showErrorView(msg);
                }
            });
        }
    }

    private void setDriverInfo(InterCityOrder order) {
        // Falls back to a bundled drawable when the order has no portrait URL.
        if (!TextUtils.isEmpty(order.getDriverPortrait())) {
            ImageLoader.getInstance().displayImage(order.getDriverPortrait(), ivDriverPortrait);
        } else {
            ivDriverPortrait.setImageResource(R.drawable.ic_driver);
        }
        // The rating row and business icon are hidden on this screen. Only the portrait, name and
        // plate number come from the order.
        llRating.setVisibility(View.GONE);
        tvWalkerName.setText(order.getDriverName());
        ivWalkerBusinessIcon.setVisibility(View.GONE);
        tvWalkerCarNum.setText(order.getPlateNum());
    }



    private void initRating() {
        getTagList();
        AndyUtils.setRatingBarParams(rbFeedbackWalkerRating, this, R.drawable.empty_star);
        rbFeedbackWalkerRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                // Runs for programmatic changes as well, since fromUser is not checked.
                showLabel(rating);
            }
        });

        flowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {

            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // The string is rebuilt from scratch on every selection change, in the set's
                // iteration order. Example: positions 0 and 2 in a list named Clean, Quiet, Polite
                // give "Clean,Polite". The first name gets no comma because feedback is still
                // empty at that point.
                Iterator<Integer> iter = selectPosSet.iterator();
                feedback = "";
                while (iter.hasNext()) {
                    if (TextUtils.isEmpty(feedback)) {
                        feedback = feedback + labelList.get(iter.next()).getName();
                    } else {
                        feedback = feedback + "," + labelList.get(iter.next()).getName();
                    }

                }
                Log.e("-----tag", feedback);
            }


        });
        ViewGuard.guard(tvFeedbackWalkerSubmit);
    }


    private void getTagList() {
        // TagListCallBack replaces alllLabels when the response arrives. Until then showLabel
        // finds no labels.
        getApi().interCityGetTagList(user.getSessionToken(), new TagListCallBack());
    }

    /**
     * Maps the rating to a tier by its upper bound: up to 1 is "one", above 1 up to 2 is "two",
     * and so on to "five". So 3.5 picks "four" and title_feedback4, and a rating of 0 falls in the
     * first tier. The title always changes, but labelList and the adapter change only when that
     * tier has at least one label; otherwise the previous tier's tags stay shown.
     */
    private void showLabel(float rating) {
        // Both views become visible on the first rating change.
        if (flowlayout.getVisibility() != View.VISIBLE) {
            flowlayout.setVisibility(View.VISIBLE);
        }
        if (tvFeedback.getVisibility() != View.VISIBLE) {
            tvFeedback.setVisibility(View.VISIBLE);
        }
        if (rating <= 1.0) {
            tvFeedback.setText(getString(R.string.title_feedback1));
            if (alllLabels.size() > 0 && alllLabels.get("one") != null && alllLabels.get("one").size() > 0) {
                labelList = alllLabels.get("one");
                initLabel();
            }
        } else if (rating > 1.0 && rating <= 2.0) {
            tvFeedback.setText(getString(R.string.title_feedback2));
            if (alllLabels.size() > 0 && alllLabels.get("two") != null && alllLabels.get("two").size() > 0) {
                labelList = alllLabels.get("two");
                initLabel();
            }
        } else if (rating > 2.0 && rating <= 3.0) {
            tvFeedback.setText(getString(R.string.title_feedback3));
            if (alllLabels.size() > 0 && alllLabels.get("three") != null && alllLabels.get("three").size() > 0) {
                labelList = alllLabels.get("three");
                initLabel();
            }
        } else if (rating > 3.0 && rating <= 4.0) {
            tvFeedback.setText(getString(R.string.title_feedback4));
            if (alllLabels.size() > 0 && alllLabels.get("four") != null && alllLabels.get("four").size() > 0) {
                labelList = alllLabels.get("four");
                initLabel();
            }
        } else if (rating > 4.0 && rating <= 5.0) {
            tvFeedback.setText(getString(R.string.title_feedback5));
            if (alllLabels.size() > 0 && alllLabels.get("five") != null && alllLabels.get("five").size() > 0) {
                labelList = alllLabels.get("five");
                initLabel();
            }

        }
    }

    private void initLabel() {
        // A new adapter replaces the tags as a whole. Each tag is a TextView inflated from
        // R.layout.text with attachToRoot false, because the flow layout adds the view itself.
        flowlayout.setAdapter(new TagAdapter<EvaluationLabel>(labelList) {

            @Override
            public View getView(FlowLayout parent, int position, EvaluationLabel label) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.text, flowlayout, false);
                tv.setText(label.getName());
                return tv;
            }
        });
    }

    private void rating() {
        // A zero rating means no stars were chosen, so the request is not sent.
        if (rbFeedbackWalkerRating.getRating() == 0.00) {
            ToastUtils.warning(getString(R.string.text_feedback_rate_tip));
        } else {
            // When no user was loaded, the login state is shown instead of sending the rating.
            if (user == null) {
                stateLayout.showLoginView();
                setTitle("未登录");
                return;
            }
            // Every FeedbackCallBack outcome removes this dialog.
            showProgressDialog(getString(R.string.text_rating));
            getApi().interCityRating(user.getSessionToken(), orderId, rbFeedbackWalkerRating.getRating(), feedback, new FeedbackCallBack());
        }
    }

    @OnClick({R.id.iv_feedback_call, R.id.tv_feedback_walker_submit})
    public void btnFeedback(View view){
        // Both bound views route here, and the id decides between calling the driver and
        // submitting the rating.
        switch (view.getId()){
            case R.id.iv_feedback_call:

                callDriver();
                break;
            case R.id.tv_feedback_walker_submit:
                rating();
                break;
        }
    }

    private void callDriver() {
        // The order may not be loaded yet; fall back to the service line then
        String phone = order != null ? order.getDriverPhone() : null;
        // A confirmation dialog comes first. The call is placed only from its confirm button.
        if (!TextUtils.isEmpty(phone)) {
            final String finalPhone = phone;
            showDialog(getString(R.string.text_warm_prompt),
                    getString(R.string.text_call_driver),
                    0,
                    true,
                    getString(R.string.confirm),
                    getString(R.string.cancel),
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            AndyUtils.call(finalPhone, EvaluateDriverActivity.this);
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    },
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }
            );
        } else {
            AndyUtils.callServerPhone(this);
        }

    }

    @Override
    public void refreshClick() {
        stateLayout.showLoadingView();
        getData();
    }

    @Override
    public void loginClick() {
        // Replaces the login view with the error view, so the screen shows a retry prompt.
        notLoggedReminder();
        stateLayout.showErrorView("请点击重试");
    }

    /**
     * Handles the rating submission. Every outcome removes the progress dialog shown in rating().
     */
    class FeedbackCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            removeProgressDialog();
            ToastUtils.success(getString(R.string.text_thanks_for_use));
            // On success this screen closes and the payment screen is also removed from the
            // activity stack, so pressing back does not return to it.
            finish();
            ActivityStack.getInstance().finishActivity(OrderPayActivity.class);
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            // On an error the screen stays open, so the user can submit again.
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

    class TagListCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            try {
                // If parsing fails the earlier map is kept, which is empty on first load, so
                // rating changes then only update the title.
                alllLabels = ParseHelper.parseEvaluationLabelFromRating(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            // Shows the server message, and alllLabels keeps its previous value.
            ToastUtils.error(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
        }


    }


}
