/*
 * Shows one carpool trip and lets the user choose a number of seats and pay to join it. onCreate
 * binds the views and sets up the share action, then setData reads the intent extras and requests
 * the trip details. PincheDetailsCallBack parses the reply into pincheLine, and initView fills the
 * screen and wires the join, cancel and pay buttons. Pay asks the server for the total, and a
 * confirm dialog then either slides in the pay card through an EventAnim post or joins at once
 * with "balance". A method chosen on the card goes through payByType and PinchePayCallBack to
 * either the success route or a payment activity, whose outcome comes back in onActivityResult.
 */
package cn.cytevex.app.biz.pinbus;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.common.BusLineSearchActivity;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.event.EventAnim;
import cn.cytevex.app.commlib.event.EventLogin;
import cn.cytevex.app.commlib.models.PincheLine;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ServerApiUrl;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.ActivityStack;
import cn.cytevex.app.commlib.utils.AnimationUtils;
import cn.cytevex.app.commlib.utils.BigDecimalUtil;
import cn.cytevex.app.commlib.utils.PictureUtil;
import cn.cytevex.app.commlib.utils.ShareUtils;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.pay.alipay.ALiPayActivity;
import cn.cytevex.app.wxapi.WXPayEntryActivity;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.bigkoo.pickerview.OptionsPickerView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class PincheLineDetailsActivity extends ActionBarActivity {

    /**
     * Request codes that let onActivityResult tell which payment activity is returning.
     */
    public static final int RQ_ALIPAY = 1000;
    public static final int RQ_WXPAY = 2000;

    @Bind(R.id.iv_pcd)
    ImageView ivPcd;//头像
    @Bind(R.id.tv_pcd_user)
    TextView tvPcdUser;//姓名
    @Bind(R.id.tv_pcd_type)
    TextView tvPcdType;//车型
    @Bind(R.id.tv_pcd_status)
    TextView tvPcdStatus;//状态
    @Bind(R.id.view_status1)
    View viewStatus1;
    @Bind(R.id.view_status2)
    View viewStatus2;
    @Bind(R.id.tv_pcd_start)
    TextView tvPcdStart;//起点
    @Bind(R.id.tv_pcd_start_remark)
    TextView tvPcdStartRemark;//起点备注
    @Bind(R.id.tv_pcd_end)
    TextView tvPcdEnd;//终点
    @Bind(R.id.tv_pcd_end_remark)
    TextView tvPcdEndRemark;//终点备注
    @Bind(R.id.tv_pcd_price)
    TextView tvPcdPrice;//价格
    @Bind(R.id.tv_pcd_time)
    TextView tvPcdTime;//时间
    @Bind(R.id.tv_pcd_seat)
    TextView tvPcdSeat;//选座
    @Bind(R.id.tv_pcd_join)
    TextView tvPcdJoin;//已加入人数
    @Bind(R.id.tv_pcd_left)
    TextView tvPcdLeft;//剩余座位
    @Bind(R.id.btn_join)
    Button btnJoin;//立即加入
    @Bind(R.id.tv_pcd_view3)
    View tvPcdView3;//横线
    @Bind(R.id.tv_pcd_total_price)
    TextView tvPcdTotalPrice;
    @Bind(R.id.rl_pcd_seats)
    RelativeLayout rlPcdSeats;//座位选择
    @Bind(R.id.btn_pcd_cancle)
    Button btnPcdCancle;//取消
    @Bind(R.id.btn_pcd_pay)
    Button btnPcdPay;//支付
    @Bind(R.id.rl_pcd_pay)
    RelativeLayout rlPcdPay;
    @Bind(R.id.rl_pcd_content)
    RelativeLayout rlContent;
    @Bind(R.id.tv_right)
    TextView btnShare;

    @Bind(R.id.card_pay)
    CardView cardPay;
    @Bind(R.id.sc_pcod)
    ScrollView scPcod;
    @Bind(R.id.rl_gray)
    RelativeLayout rlGray;

    /**
     * Read from the intent as a long and narrowed to int. It is used for the share link and the
     * details request, and as the "orderId" in handlePaySucess.
     */
    private int busPoolId;
    /**
     * Starts at 1, so paying without opening the picker asks for one seat. The picker callback
     * overwrites it.
     */
    private int userNum = 1;
    private String type;
    private PincheLine pincheLine;
    /**
     * Set by the total-cost reply and read later inside the confirm dialog's listener to choose
     * between the pay card and a "balance" join.
     */
    private double payable;//应付金额
    /**
     * Built in setData. The share listener reads it when tapped, so it sends the built link and
     * not this empty start value.
     */
    private String url = "";//分享字符
    /**
     * When true, a successful payment also closes PincheLineListActivity and BusLineSearchActivity
     * from the activity stack.
     */
    boolean isSimilar;

    /**
     * Stays null until initNumPicker runs, which happens only for a trip that is open and not
     * full. seats checks for null before showing it.
     */
    private OptionsPickerView<String> numPicker;
    private List<String> numList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinche_line_details);
        ButterKnife.bind(this);

        // init runs before setData, so the share action is installed before the link it sends is
        // built.
        init();
        setData();
    }

    private void init() {
        // Sharing stays hidden until initView finds that the trip can still be joined.
        btnShare.setVisibility(View.GONE);
        setDefaultBar(getString(R.string.text_pinche_line_details));
        setRightLayout(getString(R.string.text_bus_invite), -1, -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.share(getString(R.string.text_pinche_share_title), getString(R.string.text_pinche_share_content), url, "", PincheLineDetailsActivity.this);
            }
        });
    }

    private void setData() {
        showProgressDialog(getString(R.string.text_loading));
        // A missing extra gives 0, and that 0 is used for both the link and the request.
        busPoolId = (int) getIntent().getLongExtra("busPoolId", 0);
        type = getIntent().getStringExtra("type");

        //分享参数
        String param = "&id=%s";
        // For a busPoolId of 57, the base share URL gets "&id=57" appended.
        url = ServerApiUrl.getBusPinCheSucShareUrl() + String.format(param
                , busPoolId
        );

        isSimilar = getIntent().getBooleanExtra("isSimilar", false);


        //获取拼车详情
        getApi().pincheLineDetails(null, busPoolId, new PincheDetailsCallBack());

    }

    /**
     * Receives the trip details reply. Success draws the screen, a server error shows its message,
     * and a transport failure hides the content.
     */
    class PincheDetailsCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject result) {
            super.onSuccess(result);
            Log.e("ht", "onSuccess: " + result);
            removeProgressDialog();
            // If the result is null or does not parse, only the progress dialog is removed, and
            // the screen keeps its layout defaults.
            if (result != null) {
                pincheLine = getParseHelper().parsePincheDetails(result);

                if (pincheLine != null) {
                    initView();
                }
            }
        }

        @Override
        public void onError(int code, String message) {
            super.onError(code, message);
            removeProgressDialog();
            ToastUtils.error(message);
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            removeProgressDialog();
            // Only a failure hides rlContent. onError leaves its visibility unchanged.
            rlContent.setVisibility(View.GONE);
            ToastUtils.error(getString(R.string.error_get_data));
        }
    }

    /**
     * Runs after the details load and again after a login event. It hides the seat and pay panels
     * each time, so redrawing also closes any open join form.
     */
    private void initView() {
        rlContent.setVisibility(View.VISIBLE);
        rlPcdSeats.setVisibility(View.GONE);
        rlPcdPay.setVisibility(View.GONE);
        tvPcdView3.setVisibility(View.GONE);

        // A portrait is loaded only when its value contains "http". A null or other value shows
        // the launcher icon instead.
        if (pincheLine.getUserPortrait() != null && pincheLine.getUserPortrait().contains("http")) {
            ImageLoader.getInstance().displayImage(pincheLine.getUserPortrait(), ivPcd);
        } else {
            ivPcd.setImageResource(R.drawable.ic_launcher);
        }
        // When the trip owner's name matches the logged-in user's name, a fixed label replaces the
        // name.
        if (getDBHelper().getUser() != null && pincheLine.getUserName().equals(getDBHelper().getUser().getName())) {
            tvPcdUser.setText("我");
        } else {
            tvPcdUser.setText(pincheLine.getUserName());
        }

        tvPcdType.setText(pincheLine.getBussName());

        tvPcdStart.setText(pincheLine.getStartCity() + " · " + pincheLine.getStartAddress());
        tvPcdEnd.setText(pincheLine.getDestCity() + " · " + pincheLine.getDestAddress());
        // A null or empty remark shows the address label followed by the pinche_wu string.
        if (pincheLine.getStartRemark() != null && !pincheLine.getStartRemark().equals(""))
            tvPcdStartRemark.setText(getString(R.string.text_details_address) + pincheLine.getStartRemark());
        else
            tvPcdStartRemark.setText(getString(R.string.text_details_address) + getString(R.string.pinche_wu));
        if (pincheLine.getDestRemark() != null && !pincheLine.getDestRemark().equals(""))
            tvPcdEndRemark.setText(getString(R.string.text_details_address) + pincheLine.getDestRemark());
        else
            tvPcdEndRemark.setText(getString(R.string.text_details_address) + getString(R.string.pinche_wu));

        // Date(long) treats startTime as epoch milliseconds. The pattern puts two spaces between
        // the date and the time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd  HH:mm", Locale.CHINA);
        Date date = new Date(pincheLine.getStartTime());
        tvPcdTime.setText(sdf.format(date));

        tvPcdPrice.setText("￥" + pincheLine.getTotalCost());
        tvPcdJoin.setText(pincheLine.getJoinNum() + "");
        // Remaining seats are seatNum minus joinNum, so 4 seats with 1 joined shows 3.
        tvPcdLeft.setText((pincheLine.getSeatNum() - pincheLine.getJoinNum()) + "");
        // The two views share their LinearLayout parent by weight. With 1 joined and 3 left,
        // viewStatus1 gets 1/4 of the space and viewStatus2 gets 3/4.
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) viewStatus1.getLayoutParams();
        lp1.weight = pincheLine.getJoinNum();
        viewStatus1.setLayoutParams(lp1);
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) viewStatus2.getLayoutParams();
        lp2.weight = pincheLine.getSeatNum() - pincheLine.getJoinNum();
        viewStatus2.setLayoutParams(lp2);
        // Only -10 and 40 also turn the bar gray. A status not listed here leaves tvPcdStatus as
        // the layout set it.
        switch (pincheLine.getStatus()) {
            case -10:
                tvPcdStatus.setTextColor(getResources().getColor(R.color.text_gray));
                tvPcdStatus.setText(getString(R.string.text_pc_jiesan));
                PictureUtil.setBackground(viewStatus1, getResources().getDrawable(R.drawable.bg_pinche_gray));
                PictureUtil.setBackground(viewStatus2, getResources().getDrawable(R.drawable.bg_pinche_gray_light));
                break;
            case 10:
                tvPcdStatus.setText(R.string.text_pc_wait);
                break;
            case 20:
                tvPcdStatus.setText(R.string.text_pc_success);
                break;
            case 25:
                tvPcdStatus.setText(R.string.text_driver_pick);
                break;
            case 40:
                tvPcdStatus.setText(R.string.text_pc_done);
                PictureUtil.setBackground(viewStatus1, getResources().getDrawable(R.drawable.bg_pinche_gray));
                PictureUtil.setBackground(viewStatus2, getResources().getDrawable(R.drawable.bg_pinche_gray_light));
                break;
        }

        // Statuses -10 and 40 block joining whatever the seat count is. Otherwise a trip where
        // seatNum equals joinNum is shown as full, and any other trip is enabled and gets a
        // picker.
        if (pincheLine.getStatus() == -10 || pincheLine.getStatus() == 40) {
            btnJoin.setEnabled(false);
            btnShare.setVisibility(View.GONE);
            PictureUtil.setBackground(btnJoin, getResources().getDrawable(R.drawable.bg_btn_unclick));
        } else {
            if (pincheLine.getSeatNum() == pincheLine.getJoinNum()) {
                btnJoin.setText(R.string.text_pc_full);
                btnJoin.setEnabled(false);
                btnShare.setVisibility(View.GONE);
                PictureUtil.setBackground(btnJoin, getResources().getDrawable(R.drawable.bg_btn_unclick));
            } else {
                btnJoin.setText("立即加入");
                btnJoin.setEnabled(true);
                btnShare.setVisibility(View.VISIBLE);
                PictureUtil.setBackground(btnJoin, getResources().getDrawable(R.drawable.bg_btn_primary));
                // The total starts at one seat's cost, which matches the default userNum of 1.
                tvPcdTotalPrice.setText("￥" + pincheLine.getTotalCost());
                initNumPicker(pincheLine);
            }
        }

        // The listener is set in every case. While btnJoin is disabled, Android does not deliver
        // taps to it.
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the ScrollView to its bottom and then opens the seat and pay panels, and
                // greys the button while the form is open.
                scPcod.fullScroll(ScrollView.FOCUS_DOWN);

                PictureUtil.setBackground(btnJoin, getResources().getDrawable(R.drawable.bg_btn_unclick));
                rlPcdSeats.setVisibility(View.VISIBLE);
                rlPcdPay.setVisibility(View.VISIBLE);
                tvPcdView3.setVisibility(View.VISIBLE);
            }
        });
        // Reverses the join click by restoring the button background and hiding the panels.
        // userNum and the picker choice are kept.
        btnPcdCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureUtil.setBackground(btnJoin, getResources().getDrawable(R.drawable.bg_btn_primary));
                rlPcdSeats.setVisibility(View.GONE);
                rlPcdPay.setVisibility(View.GONE);
                tvPcdView3.setVisibility(View.GONE);
            }
        });
        btnPcdPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user is needed for the session token. Without one, a reminder is
                // shown, and a later login event calls initView again.
                if (getDBHelper().getUser() != null) {
                    getApi().buspoolCalTotalCost(getDBHelper().getUser().getSessionToken(), pincheLine.getId(), userNum, new buspoolCalTotalCostCallBack());
                } else {
                    notLoggedReminder();
                }
            }
        });
    }

    /**
     * Builds the options "1" to leftSeats, so 3 remaining seats gives ["1","2","3"]. The
     * pincheLine passed in is the one the price callback multiplies against.
     */
    private void initNumPicker(final PincheLine pincheLine) {
        numList = new ArrayList<>();
        int leftSeats = pincheLine.getSeatNum() - pincheLine.getJoinNum();
        for (int i = 1; i <= leftSeats; i++) {
            numList.add(String.valueOf(i));
        }
        numPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes numList, so userNum is always one more than that index. For 3
                // seats at 25.5 the product is 76.5, which keepTwo then formats to two decimals.
                userNum = Integer.parseInt(numList.get(options1));
                tvPcdSeat.setText("" + userNum);

                double totalPrice = BigDecimalUtil.multiply(userNum, pincheLine.getTotalCost());
                tvPcdTotalPrice.setText("￥" + BigDecimalUtil.keepTwo(totalPrice));
            }
        }).setTitleText("").setSubmitColor(getResources().getColor(R.color.theme)).setCancelColor(getResources().getColor(R.color.text_color)).build();
        numPicker.setPicker(numList);
    }

    /**
     * Handles EventAnim posts from the confirm dialog and from seats. isShow slides the pay card
     * in and shows the gray overlay, and false does the reverse.
     */
    public void onEventMainThread(EventAnim event) {
        if (event.isShow) {
            AnimationUtils.showView(cardPay);
            rlGray.setVisibility(View.VISIBLE);
        } else {
            AnimationUtils.hiddenView(cardPay);
            rlGray.setVisibility(View.GONE);
        }
    }

    /**
     * Checks that the matching app is present before calling payByType. The type string passed on
     * is sent to the server as the chosen pay method.
     */
    @OnClick({R.id.rb_pay_ali, R.id.rb_pay_weixin})
    public void preWxOrAliPay(Button btn) {
        switch (btn.getId()) {
            case R.id.rb_pay_ali:
                if (checkAliPayInstalled(this)) {
                    payByType("alipay");
                } else {
                    ToastUtils.error("未安装支付宝");
                }
                break;
            case R.id.rb_pay_weixin:
                if (isWeixinAvilible(this)) {
                    payByType("wxpay");
                } else {
                    ToastUtils.error("未安装微信");
                }
                break;
        }
    }

    private boolean checkAliPayInstalled(Context context) {
        // Resolves a VIEW intent for this URI and returns true if any installed activity can
        // handle it.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * Scans every installed package for an exact name match. A null list returns false.
     */
    private boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Joins with the session token, trip id, current userNum and pay type, and PinchePayCallBack
     * handles the reply. The confirm dialog also reaches this method with "balance".
     */
    private void payByType(String type) {
        showProgressDialog(getString(R.string.text_loading));
        getApi().pincheJoin(getDBHelper().getUser().getSessionToken(), pincheLine.getId(), userNum, type, new PinchePayCallBack());
    }

    /**
     * Receives the join reply. A non-null success result goes to handlePreJoinResult, and errors
     * and failures only show a message.
     */
    class PinchePayCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject result) {
            super.onSuccess(result);
            removeProgressDialog();
            if (result != null) {
                handlePreJoinResult(result);
            }
        }

        @Override
        public void onError(int code, String message) {
            super.onError(code, message);
            removeProgressDialog();
            ToastUtils.error(message);
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.pinche_pay_failure));
        }
    }

    /**
     * Receives the server's total for userNum seats and asks the user to confirm it. A missing
     * "payable", "discount" or "deduction" key throws, and the catch shows the content7 error
     * message.
     */
    class buspoolCalTotalCostCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject result) {
            super.onSuccess(result);
            try {
                payable = result.getDouble("payable");
                double discount = result.getDouble("discount");
                double deduction = result.getDouble("deduction");
                // The builder is passed through each call, with numbers in orange and the
                // surrounding text in dialog_msg_color at size 15. The discount part appears only
                // when discount is above 0, and the deduction part only when deduction is above 0.
                SpannableStringBuilder spStringBuilder = StringUtils.getSpStringBuilder(null, "",
                        getResources().getColor(R.color.dialog_msg_color), 15);
                if (discount > 0) {
                    spStringBuilder = StringUtils.getSpStringBuilder(spStringBuilder, getString(R.string.pinche_pay_dialog_content1),
                            getResources().getColor(R.color.dialog_msg_color), 15);
                    spStringBuilder = StringUtils.getSpStringBuilder(spStringBuilder, String.valueOf(discount),
                            getResources().getColor(R.color.orange), 15);
                    spStringBuilder = StringUtils.getSpStringBuilder(spStringBuilder, getString(R.string.pinche_pay_dialog_content2),
                            getResources().getColor(R.color.dialog_msg_color), 15);
                }
                if (deduction > 0) {
                    spStringBuilder = StringUtils.getSpStringBuilder(spStringBuilder, getString(R.string.pinche_pay_dialog_content3),
                            getResources().getColor(R.color.dialog_msg_color), 15);
                    spStringBuilder = StringUtils.getSpStringBuilder(spStringBuilder, String.valueOf(deduction),
                            getResources().getColor(R.color.orange), 15);
                    spStringBuilder = StringUtils.getSpStringBuilder(spStringBuilder, getString(R.string.pinche_pay_dialog_content4),
                            getResources().getColor(R.color.dialog_msg_color), 15);
                }
                spStringBuilder = StringUtils.getSpStringBuilder(spStringBuilder, getString(R.string.pinche_pay_dialog_content5),
                        getResources().getColor(R.color.dialog_msg_color), 15);
                // String.valueOf prints doubles with a decimal point. With discount 0, deduction 5
                // and payable 20 the message is content3, "5.0", content4, content5, "20.0",
                // content6.
                spStringBuilder = StringUtils.getSpStringBuilder(spStringBuilder, String.valueOf(payable),
                        getResources().getColor(R.color.orange), 15);
                spStringBuilder = StringUtils.getSpStringBuilder(spStringBuilder, getString(R.string.pinche_pay_dialog_content6),
                        getResources().getColor(R.color.dialog_msg_color), 15);
                showDialog(getString(R.string.text_tishi), spStringBuilder, 0, true, getString(R.string.text_confirm), getString(R.string.cancel), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        // A positive payable opens the pay card to choose a method. A payable of 0
                        // or less joins straight away with "balance".
                        if (payable > 0) {
                            EventBus.getDefault().post(new EventAnim(0, true));
                        } else {
                            payByType("balance");
                        }
                    }
                }, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                });
            } catch (Exception e) {
                ToastUtils.error(getString(R.string.pinche_pay_dialog_content7));
            }
        }

        @Override
        public void onError(int code, String message) {
            ToastUtils.error(getString(R.string.pinche_pay_dialog_content7));

        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            ToastUtils.error(getString(R.string.pinche_pay_dialog_content7));
        }
    }

    /**
     * 立即加入后的支付处理
     */
    private void handlePreJoinResult(JSONObject preJoinResult) {

        // All three keys are read before branching, so a missing busPoolOrderId also stops a
        // "balance" result. Any exception ends the method with no message.
        try {
            String payType = preJoinResult.getString("payType");
            String fee = preJoinResult.getString("payable");
            long orderId = preJoinResult.getLong("busPoolOrderId");
            // A "balance" result needs no outside payment and goes directly to the success route.
            if ("balance".equals(payType)) {
                handlePaySucess();
            } else {
                wxOrAliPay(payType, fee, orderId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hands fee, orderId as a String, and type "P" to the payment activity. Only "wxpay" and
     * "alipay" launch one, and any other payType does nothing.
     */
    private void wxOrAliPay(String payType, String fee, long orderId) {
        Intent payIntent = new Intent();
        payIntent.putExtra("fee", fee);
        payIntent.putExtra("orderId", String.valueOf(orderId));
        payIntent.putExtra("type", "P");
        if ("wxpay".equals(payType)) {
            payIntent.setClass(this, WXPayEntryActivity.class);
            startActivityForResult(payIntent, RQ_WXPAY);
        } else if ("alipay".equals(payType)) {
            payIntent.setClass(this, ALiPayActivity.class);
            startActivityForResult(payIntent, RQ_ALIPAY);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Both branches act on payStatus only when resultCode is RESULT_OK. A missing payStatus
        // reads as -1 and falls into the failure message.
        switch (requestCode) {
            case RQ_ALIPAY:
                if (resultCode == RESULT_OK) {
                    int payStatus = data.getIntExtra("payStatus", -1);
                    // On this path 2 means cancelled and 0 means success, and any other value is
                    // reported as a failure.
                    if (payStatus == 2) {
                        ToastUtils.info(getString(R.string.toast_alipay_canceled));
                    } else if (payStatus == 0) {
                        handlePaySucess();
                        finish();
                    } else {
                        ToastUtils.error(getString(R.string.toast_alipay_fail));
                    }
                } else {
                    ToastUtils.error(getString(R.string.toast_alipay_fail));
                }
                break;
            case RQ_WXPAY:
                if (resultCode == RESULT_OK) {
                    int payStatus = data.getIntExtra("payStatus", -1);
                    String errorMsg = data.getStringExtra("errorMsg");
                    if (payStatus == 0) {
                        handlePaySucess();
                        finish();
                    } else if (payStatus == -2) {
                        ToastUtils.info(getString(R.string.text_weixin_pay_cancel));
                    } else {
                        String msg = getString(R.string.text_weixin_pay_fail);
                        if (!TextUtils.isEmpty(errorMsg)) {
                            // If errorMsg is "x", the toast shows the failure text followed by
                            // "，x". An empty errorMsg leaves the plain failure text.
                            msg = msg + "，" + errorMsg;
                        }
                        ToastUtils.error(msg);
                    }
                } else {
                    ToastUtils.error(getString(R.string.text_weixin_pay_fail));
                }
                break;
        }
    }


    /**
     * Opens the order details route with busPoolId under "orderId". When isSimilar is set it also
     * closes the list and search screens, and then it closes this screen.
     */
    private void handlePaySucess() {

        Bundle bundle = new Bundle();
        bundle.putLong("orderId", busPoolId);
        ARouterUtil.router(this, "/OrderManager/PincheOrderDetailsActivity", bundle);
        if (isSimilar) {
            ActivityStack.getInstance().finishActivity(PincheLineListActivity.class);
            ActivityStack.getInstance().finishActivity(BusLineSearchActivity.class);
        }
        finish();
    }

    /**
     * tv_cancel and rl_gray hide the pay card, but only while it is visible. tv_pcd_seat opens the
     * picker once it exists. ll_pay_menu matches no case, so its taps do nothing here.
     */
    @OnClick({R.id.tv_cancel, R.id.rl_gray, R.id.tv_pcd_seat, R.id.ll_pay_menu})
    public void seats(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
            case R.id.rl_gray:
                if (cardPay.getVisibility() == View.VISIBLE) {
                    EventBus.getDefault().post(new EventAnim(0, false));
                }
                break;
            case R.id.tv_pcd_seat:
                if (numPicker != null) {
                    numPicker.show();
                }
                break;
        }
    }

    //登陆回调处理获取数据
    public void onEventMainThread(EventLogin event) {
        // Redraws only when a user is now stored and the details have already loaded. If the
        // details have not loaded yet, the pending reply will draw the screen.
        if (event.isLogin && getDBHelper().getUser() != null) {
            if (pincheLine != null) {
                initView();
            }
        }
    }

}
