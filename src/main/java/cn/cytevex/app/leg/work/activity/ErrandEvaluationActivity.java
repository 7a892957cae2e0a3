/*
 * Shows a finished errand order's rider and paid fee, and lets the user send a star rating for it.
 * onCreate binds the views, reads orderId and orderWay from the launching extras and requests the
 * order detail. DetailCallBack then fills in the rider name, portrait, score text, star row and
 * price, or switches the StateLayout to its error view, whose refresh sends the same request
 * again. The rating bar only changes the feedback caption. The submit button sends orderId,
 * orderWay and the current rating, and closes the screen once the server answers with a body.
 */
package cn.cytevex.app.leg.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.LegworkOrder;
import cn.cytevex.app.commlib.db.LegworkOrderRider;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.BigDecimalUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.app.leg.work.R;
import cn.cytevex.ui.widget.imageview.MaterialCircularImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytevex.statelayout.StateLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @use 评价界面
 */
@Route(path = "/LegWork/ErrandEvaluationActivity")
public class ErrandEvaluationActivity extends ActionBarActivity implements StateLayout.OnViewRefreshListener {

    private MaterialCircularImageView payPortrait;
    private TextView tvName;
    private TextView tvPrice;
    private TextView tvRating;
    private LinearLayout scoreLayout;
    private RatingBar mRbFeedbackWalkerRating; // 评价打星RatingBar
    private TextView mTvFeedback; // 评价反馈
    private TextView mEvaluationSubmit; // 确认提交
    /**
     * Rider parsed from the latest successful detail response; it is null before any response and
     * when that response has no rider.
     */
    private LegworkOrderRider rider;
    private StateLayout stateLayout;

    // 跑腿类型
    private int orderWay = 0;
    // 跑腿单 主键
    private long orderId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_errand_evaluation);
        initView();
        initData();
    }

    private void initView() {
        setDefaultBar(R.string.errand_evaluation);
        stateLayout = (StateLayout) findViewById(R.id.state_layout);
        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        stateLayout.setRefreshListener(this);
        payPortrait = (MaterialCircularImageView) findViewById(R.id.pay_portrait);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvRating = (TextView) findViewById(R.id.tv_rating);
        scoreLayout = (LinearLayout) findViewById(R.id.layout_score);
        mRbFeedbackWalkerRating = (RatingBar) findViewById(R.id.rb_feedback_walker_rating);
        mTvFeedback = (TextView) findViewById(R.id.tv_feedback);
        mEvaluationSubmit = (TextView) findViewById(R.id.evaluation_submit);

        // 设置打星监听事件
        mRbFeedbackWalkerRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Maps the rating to one of five captions in one-point bands: 0 up to 1 gives the
                // first, 3.5 falls in (3, 4] and gives the fourth, and 5 gives the fifth.
                if (v <= 1) {
                    mTvFeedback.setText(getString(R.string.title_feedback1));
                } else if (v > 1 && v <= 2) {
                    mTvFeedback.setText(getString(R.string.title_feedback2));
                } else if (v > 2 && v <= 3) {
                    mTvFeedback.setText(getString(R.string.title_feedback3));
                } else if (v > 3 && v <= 4) {
                    mTvFeedback.setText(getString(R.string.title_feedback4));
                } else if (v > 4 && v <= 5) {
                    mTvFeedback.setText(getString(R.string.title_feedback5));
                }
            }
        });
        mEvaluationSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitEvaluation();
            }
        });
    }

    /**
     * 获取查询订单信息基本信息
     */
    private void initData() {
        //数据初始化获取orderId和orderWay
        Bundle bundle = getIntent().getExtras();
        // A missing extra reads as 0, which makes queryOrderDetails return without sending a
        // request.
        orderId = bundle.getLong("orderId");
        orderWay = bundle.getInt("orderWay");
        //进行查询一次
        queryOrderDetails();
    }

    // 获取订单详细信息
    private void queryOrderDetails() {
        // A zero id or way means nothing is loaded, and the views keep their layout defaults.
        if (0 == orderId || 0 == orderWay) {
            return;
        }
        // Both the StateLayout loading view and a progress dialog are shown; each DetailCallBack
        // path removes the dialog and moves the StateLayout off the loading view.
        stateLayout.showLoadingView();
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("orderId", orderId);
        paramMap.put("orderWay", orderWay);
        User user = getDBHelper().getUser();
        // 展示加载
        showProgressDialog(getString(R.string.text_request));
        // The session token comes from the stored user, and each request gets a new
        // DetailCallBack.
        getApi().getLegworkOrderDetail(user.getSessionToken(), orderId,
                orderWay, new DetailCallBack());
    }


    @Override
    public void refreshClick() {
        // Retry from the StateLayout error view repeats the same detail request.
        queryOrderDetails();
    }

    @Override
    public void loginClick() {
    }

    private void submitEvaluation() {
        Map<String, Object> param = new HashMap<>();
        param.put("orderId", orderId);
        param.put("orderWay", orderWay);
        // The rating bar's float value is sent as is, for example 3.5; no minimum is checked
        // before sending.
        param.put("score", mRbFeedbackWalkerRating.getRating());
        String token = getDBHelper().getUser().getSessionToken();
        showProgressDialog(getString(R.string.text_request));
        getApi().evaluateOrder(token, param, new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                removeProgressDialog();
                // When success carries no body, the screen stays open; the dialog is removed
                // either way.
                if (jsonObject != null) {
                    ToastUtils.success(getString(R.string.successful_operation));
                    finish();
                }
            }

            @Override
            public void onError(int code, String message, JSONObject jsonObject) {
                super.onError(code, message, jsonObject);
                removeProgressDialog();
                ToastUtils.error(message);
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                removeProgressDialog();
                ToastUtils.error(getString(R.string.text_fail_and_retry));
            }
        });
    }

    /**
     * Rebuilds a row of five 30×30 pixel star images, each with a 5-pixel right margin. Whole
     * points get full stars, a fractional remainder gives one half star, and the rest are gray.
     * For 3.5, fullNum is 3, so stars 0–2 are full, star 3 is half and star 4 is gray; for 4.0 no
     * half star appears.
     */
    private void setScoreMark(float score) {
        // Cleared first so that a repeated detail response does not append a second row.
        scoreLayout.removeAllViews();
        int fullNum = (int) score;
        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(getApplicationContext());
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(30, 30);
            layoutParam.setMargins(0, 0, 5, 0);
            imageView.setLayoutParams(layoutParam);
            if (i < fullNum) {
                imageView.setBackgroundResource(R.drawable.icon_star);
            } else {
                if (score > fullNum && i == fullNum) {
                    imageView.setBackgroundResource(R.drawable.icon_star_half);
                } else {
                    imageView.setBackgroundResource(R.drawable.icon_star_gray);
                }
            }
            scoreLayout.addView(imageView);

        }
    }

    /**
     * Handles the detail response: the whole JSON object becomes the order, and its rider field is
     * parsed separately into the rider.
     */
    class DetailCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            super.onSuccess(jsonObject);
            stateLayout.showContentView();
            removeProgressDialog();
            Gson gson = new Gson();
            LegworkOrder legworkOrder = gson.fromJson(jsonObject.toString(), LegworkOrder.class);
            // optString yields an empty string when rider is absent; Gson then returns null and
            // the rider block below is skipped.
            rider = gson.fromJson(jsonObject.optString("rider"), LegworkOrderRider.class);
            if (rider != null) {
                tvName.setText(rider.getRiderName());
                // The portrait is loaded only when its URL contains http; otherwise the view keeps
                // its layout image.
                if (rider.getRiderPortrait() != null && rider.getRiderPortrait().contains("http"))
                    ImageLoader.getInstance().displayImage(rider.getRiderPortrait(), payPortrait);
                // The numeric score is followed by a suffix string resource, and the same score
                // drives the star row.
                tvRating.setText(rider.getRiderScore() + getString(R.string.text_branch));
                setScoreMark(rider.getRiderScore());
            }
            if (legworkOrder != null) {
                // The actual paid fee goes through BigDecimalUtil.add with 0.0 and is shown after
                // a yuan sign.
                tvPrice.setText("¥" + BigDecimalUtil.add(0.0, legworkOrder.getPayActualFee().doubleValue()));
            }

        }

        @Override
        public void onError(int code, String message) {
            super.onError(code, message);
            ToastUtils.error(message);
            removeProgressDialog();
            // Server-reported errors leave the error view up, so the user can retry through
            // refreshClick.
            stateLayout.showErrorView();
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            // A transport failure returns to the content view rather than the error view, and only
            // a toast reports it.
            stateLayout.showContentView();
            removeProgressDialog();
            ToastUtils.error(throwable.getMessage());
        }
    }
}
