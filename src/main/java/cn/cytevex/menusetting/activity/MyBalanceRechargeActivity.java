/*
 * Runs a balance top-up screen: the user picks one of five server-supplied preset amounts or types
 * a custom amount, then picks a payment method and pays. onCreate starts two requests. One fills
 * rechargeInfoList and the preset buttons. The other fills the payment-method list, with a
 * built-in fallback list when it fails. pay() reads the amount from mTvMoney and the method from
 * mPayType, then asks the server for an order. The matching callback opens a payment screen for a
 * result, and onActivityResult reports that result. For the third method, onActivityResult also
 * queries the order status using mOrderId, mTxnTime and mAmount saved when the order was created.
 */
package cn.cytevex.menusetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.event.BackFromRechargeEvent;
import cn.cytevex.app.commlib.models.BalancePay;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.AlipaySignAuthUtil;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.DeviceUtil;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.ListUtils;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.menusetting.R;
import cn.cytevex.menusetting.adapter.MyBalancePayListAdapter;
import cn.cytevex.menusetting.model.RechargeInfo;
import cn.cytevex.pay.alipay.utils.PayResult;
import cn.cytevex.pay.wxpay.UnifiedOrderBean;
import cn.cytevex.ui.widget.dialog.RechargeDialog;
import cn.cytevex.ui.widget.listview.WrapContentListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.cytevex.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routed by path, so other modules open it with the router rather than by class. The activity is
 * its own click listener for every button and row, and its own refresh listener for the state
 * layout's error view.
 */
@Route(path = "/MenuSetting/MyBalanceRechargeActivity")
public class MyBalanceRechargeActivity extends ActionBarActivity implements StateLayout.OnViewRefreshListener,View.OnClickListener {
    private static final String TAG = "cytevex--" + MyBalanceRechargeActivity.class.getSimpleName();

    /**
     * The click handler treats btn1 to btn3 as belonging with mRg1 and btn4, btn5 with mRg2:
     * picking a preset clears the other group, so only one preset stays checked across both
     * groups.
     */
    private RadioGroup mRg1;
    private RadioGroup mRg2;
    private TextView mTvPhone;
    private EditText mEtMoney;
    private RadioButton mBtn1;
    private RadioButton mBtn2;
    private RadioButton mBtn3;
    private RadioButton mBtn4;
    private RadioButton mBtn5;
    private RelativeLayout mRlZfb;
    private RelativeLayout mRlWx;
    private RelativeLayout mRlYl;
    private RadioButton mRbZfb;
    private RadioButton mRbWx;
    private RadioButton mRbYl;
    /**
     * Holds the amount that pay() actually charges. It is written by the preset buttons, by the
     * custom-amount watcher, and set to "0" when input is cleared or focused; pay() treats "0" as
     * no amount.
     */
    private TextView mTvMoney;
    private TextView tvRechargeGift;
    private User mUser;
    //支付类型  1：支付宝  2：微信  3: 银联
    private int mPayType = 0;
    private StateLayout mStateLayout;
    //支付宝充值支付结果
    protected String mAliPayResultStatus;
    private static final int WX_OFF_ERROR_CODE = 40000;
    private String giftPackName;
    private boolean isCallPay = false;

    private WrapContentListView mPayListView;
    private MyBalancePayListAdapter mPayAdapter;

    private static final int ALI_PAY = 1;
    private static final int WEI_XIN_PAY = 2;
    private static final int YIN_LIAN_PAY = 3;

    /**
     * Bounds on the charged amount. pay() enforces both, so a custom "0.5" is refused there. The
     * text watcher only blocks values above MAX_RECHARGE_MONEY or below zero while typing.
     */
    private static final int MIX_RECHARGE_MONEY = 1;
    private static final int MAX_RECHARGE_MONEY = 5000;
    /**
     * Snapshot of the custom amount taken before each edit. The watcher restores it when an edit
     * goes out of range.
     */
    private String mBeforeInputFee;

    private static final int NEW_ORDER_REQUEST_WX = 1;
    private static final int NEW_ORDER_REQUEST_ALI = 2;

    private String mOrderNo;
    //向银联查询充值结果时使用的ORDER_ID
    private String mOrderId,mTxnTime;
    /**
     * Saved with mOrderId and mTxnTime from the order response, and sent back unchanged in the
     * status query.
     */
    private int mAmount;
    private String mRequestTime;

    /**
     * Filled only by RechargeInfoListCallBack. Preset button n reads entry n-1, so the onClick
     * handlers depend on the five entries being present.
     */
    private List<RechargeInfo> rechargeInfoList = new ArrayList<>();

    /**
     * Request codes for the routed payment screens; onActivityResult switches on them to tell the
     * three results apart.
     */
    private static final int RQ_ALI_PAY = 1000;
    private static final int RQ_WX_PAY = 2000;
    private static final int RQ_UNION_PAY = 3000;


    /**
     * Order matters: findView must run before initView, which uses mTvPhone and mPayListView.
     * mUser must be loaded before initView reads the phone and before getData reads the session
     * token. The two data requests that follow run independently of each other.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_balance_recharge);
        findView();
        mUser = getDBHelper().getUser();
        initView();
        getData();
        getPayListData();
    }

    private void findView() {
        mStateLayout=findViewById(R.id.state_layout);
        mStateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        mStateLayout.setRefreshListener(this);
        // The loading view stays up until RechargeInfoListCallBack shows either content or an
        // error.
        mStateLayout.showLoadingView();
        mEtMoney =findViewById(R.id.et_money);
        mEtMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Starting to type a custom amount drops any preset choice and resets the charged
                // amount to "0", until the watcher mirrors the typed text.
                if (hasFocus) {
                    mRg1.clearCheck();
                    mRg2.clearCheck();
                    mTvMoney.setText("0");
                }
            }
        });
        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mBeforeInputFee = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // Example: with "500" in the field, typing "1" gives 5001, which is above
                    // MAX_RECHARGE_MONEY. The toast shows and the field goes back to "500".
                    Double money = Double.valueOf(s.toString());
                    if (money < 0 || money > MAX_RECHARGE_MONEY) {
                        String msg = String.format(getString(R.string.toast_max_travel_fee), String.valueOf(MAX_RECHARGE_MONEY));
                        ToastUtils.info(msg);
                        // The listener is detached during the restore because setText would
                        // otherwise re-enter onTextChanged. The cursor is then moved to the end of
                        // the restored text.
                        mEtMoney.removeTextChangedListener(this);
                        mEtMoney.setText(mBeforeInputFee);
                        mEtMoney.setSelection(mEtMoney.getText().length());
                        mEtMoney.addTextChangedListener(this);
                    } else {
                        // Values accepted while typing are mirrored straight into mTvMoney, so
                        // pay() charges exactly what was typed.
                        mTvMoney.setText(s);
                    }
                } else {
                    // An emptied field sets the amount to "0", which pay() rejects with the "input
                    // money" toast.
                    mTvMoney.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mTvPhone = findViewById(R.id.tv_phone);

        mRg1 = findViewById(R.id.rg1);
        mBtn1 = findViewById(R.id.btn1);
        mBtn1.setOnClickListener(this);
        mBtn2 = findViewById(R.id.btn2);
        mBtn2.setOnClickListener(this);
        mBtn3 = findViewById(R.id.btn3);
        mBtn3.setOnClickListener(this);
        mBtn4 = findViewById(R.id.btn4);
        mBtn4.setOnClickListener(this);
        mBtn5 = findViewById(R.id.btn5);
        mBtn5.setOnClickListener(this);

        mRg2 = findViewById(R.id.rg2);
        mRlZfb = findViewById(R.id.rl_zfb);
        mRlZfb.setOnClickListener(this);
        mRlWx = findViewById(R.id.rl_wx);
        mRlWx.setOnClickListener(this);
        mRlYl = findViewById(R.id.rl_yl);
        mRlYl.setOnClickListener(this);

        mRbZfb = findViewById(R.id.rb_zfb);

        mRbWx = findViewById(R.id.rb_wx);

        mRbYl = findViewById(R.id.rb_yl);
        mTvMoney = findViewById(R.id.tv_money);
        tvRechargeGift=findViewById(R.id.tv_recharge_gift);
        // The pay button is the only path into pay().
        findViewById(R.id.tv_pay).setOnClickListener(this);

        mPayListView = findViewById(R.id.choose_payview);
    }

    private void initView() {
        // The title-bar back action mirrors onBackPressed: it sends BackFromRechargeEvent and
        // RESULT_OK, then finishes with a slide-down animation.
        setDefaultBar(R.string.text_my_balance_recharge, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.sendEvent(new BackFromRechargeEvent());
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(cn.cytevex.app.commlib.R.anim.slide_up_in, cn.cytevex.app.commlib.R.anim.slide_down_out);
            }
        });
        mTvPhone.setText(StringUtils.formatPhone(mUser.getPhone()));

        // Starts with no data. The list is filled later by PayListCallBack or by
        // loadDefaultPayList.
        mPayAdapter = new MyBalancePayListAdapter(this, null);
        mPayListView.setAdapter(mPayAdapter);
        mPayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /**记录下当前支付类型   mPayType*/
                mPayType = parsePayMode(mPayAdapter.getItem(position).getMode());
                // The adapter is given the raw mode, while mPayType keeps the mapped ALI_PAY /
                // WEI_XIN_PAY / YIN_LIAN_PAY value that pay() switches on.
                mPayAdapter.updateClickMode(mPayAdapter.getItem(position).getMode());
            }
        });
    }

    /**
     * Also called from refreshClick, so the gift banner is re-applied and the preset list
     * re-requested on each retry.
     */
    private void getData(){
        if (!TextUtils.isEmpty(getIntent().getStringExtra("giftPackName"))){
            giftPackName=getIntent().getStringExtra("giftPackName");
            tvRechargeGift.setVisibility(View.VISIBLE);
            tvRechargeGift.setText("充值享随机好礼，"+giftPackName);
        }

        // The request is sent with "unknown" as the city whenever the location lookup has not
        // succeeded.
        String city = "unknown";
        if (UserLocation.getInstance().isLocationSuccess()) {
            city = UserLocation.getInstance().getCityName();
        }

        getApi().rechargeInfoList(mUser.getSessionToken(), city, new RechargeInfoListCallBack());
    }

    /**
     * Builds a preset button label: "¥" plus the amount at size 16, then a second line with the
     * reward at size 12. Example: amount "100" and reward "20" give "¥100\n送20". A reward of "0"
     * or an empty reward gives just "¥100". The index must be within rechargeInfoList.
     */
    public CharSequence setRechargeText(int index) {
        SpannableStringBuilder spannableStringBuilder = StringUtils.getSpStringBuilder(null,
                "¥" + rechargeInfoList.get(index).getRechargeAmount(),16);
        if (!TextUtils.isEmpty(rechargeInfoList.get(index).getRewardAmount()) && !"0".equals(rechargeInfoList.get(index).getRewardAmount())) {
            spannableStringBuilder = StringUtils.getSpStringBuilder(spannableStringBuilder,
                    "\n送" + rechargeInfoList.get(index).getRewardAmount(),12);
        }
        return spannableStringBuilder;
    }

    @Override
    public void refreshClick() {
        mStateLayout.showLoadingView();
        getData();
    }

    @Override
    public void loginClick() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.btn1){
            mRg2.clearCheck();
            mEtMoney.clearFocus();
            // Clearing the text fires the watcher, which sets mTvMoney to "0". The next line then
            // overwrites it with the preset, so these two steps must stay in this order or the
            // preset would be lost.
            mEtMoney.setText("");
            DeviceUtil.hideKeyboard(mEtMoney);
            mTvMoney.setText(rechargeInfoList.get(0).getRechargeAmount());
        }else if (v.getId()==R.id.btn2){
            mRg2.clearCheck();
            mEtMoney.clearFocus();
            mEtMoney.setText("");
            DeviceUtil.hideKeyboard(mEtMoney);
            mTvMoney.setText(rechargeInfoList.get(1).getRechargeAmount());
        }else if (v.getId()==R.id.btn3){
            mRg2.clearCheck();
            mEtMoney.clearFocus();
            mEtMoney.setText("");
            DeviceUtil.hideKeyboard(mEtMoney);
            mTvMoney.setText(rechargeInfoList.get(2).getRechargeAmount());
        }else if (v.getId()==R.id.btn4){
            mRg1.clearCheck();
            mEtMoney.clearFocus();
            mEtMoney.setText("");
            DeviceUtil.hideKeyboard(mEtMoney);
            mTvMoney.setText(rechargeInfoList.get(3).getRechargeAmount());
        }else if (v.getId()==R.id.btn5){
            mRg1.clearCheck();
            mEtMoney.clearFocus();
            mEtMoney.setText("");
            DeviceUtil.hideKeyboard(mEtMoney);
            mTvMoney.setText(rechargeInfoList.get(4).getRechargeAmount());
        }else if (v.getId()==R.id.rl_zfb){
            // The three rows map to the three pay types. The list view's item clicks set mPayType
            // through parsePayMode instead.
            choosePayType(ALI_PAY);
        }else if (v.getId()==R.id.rl_wx){
            choosePayType(WEI_XIN_PAY);
        }else if (v.getId()==R.id.rl_yl){
            choosePayType(YIN_LIAN_PAY);
        }else if (v.getId()==R.id.tv_pay){

            pay();
        }

    }

    /**
     * Stores the type and checks exactly one of the three radio buttons. Any other value is still
     * stored in mPayType but leaves the buttons unchanged.
     */
    private void choosePayType(int payType) {
        this.mPayType = payType;
        switch (payType) {
            case ALI_PAY:
                mRbZfb.setChecked(true);
                mRbWx.setChecked(false);
                mRbYl.setChecked(false);
                break;
            case WEI_XIN_PAY:
                mRbZfb.setChecked(false);
                mRbWx.setChecked(true);
                mRbYl.setChecked(false);
                break;
            case YIN_LIAN_PAY:
                mRbZfb.setChecked(false);
                mRbWx.setChecked(false);
                mRbYl.setChecked(true);
                break;
            default:
                break;
        }
    }

    private void pay() {
        // The charged amount comes from mTvMoney, not the edit text, so presets and custom input
        // share one path.
        String inputMoney = mTvMoney.getText().toString();

        if ("0".equals(inputMoney) || TextUtils.isEmpty(inputMoney)) {
            ToastUtils.info(getString(R.string.toast_input_money));
        } else {
            Double money = Double.valueOf(inputMoney);
            // Example: "6000" fails the upper bound and "0.5" the lower bound; both show the same
            // range toast naming 1 and 5000.
            if (money < MIX_RECHARGE_MONEY || money > MAX_RECHARGE_MONEY) {
                String msg = String.format(getString(R.string.toast_travel_fee), String.valueOf(MIX_RECHARGE_MONEY), String.valueOf(MAX_RECHARGE_MONEY));
                ToastUtils.info(msg);
            } else if (mPayType == 0) {
                ToastUtils.info(getString(R.string.toast_choose_pay_type));
            } else {
                switch (mPayType) {
                    case ALI_PAY:
                        // The ALI_PAY path requires the app to be installed before an order is
                        // requested. The WEI_XIN_PAY path uses checkWxPayEnable. YIN_LIAN_PAY
                        // requests an order without any such check.
                        boolean aliPayInstalled = AlipaySignAuthUtil.checkAliPayInstalled(this);
                        if (aliPayInstalled) {
                            showProgressDialog(getString(R.string.text_is_loading));
                            // Each branch opens a progress dialog that its own callback closes,
                            // then re-reads the amount from mTvMoney for the order request.
                            getApi().alipayBalance(getDBHelper().getUser().getSessionToken(), Double.valueOf(mTvMoney.getText().toString()), new AliPayBalanceCallBack());
                        } else {
                            ToastUtils.error(getString(R.string.toast_alipay_not_install));
                        }
                        break;
                    case WEI_XIN_PAY:
                        if (AndyUtils.checkWxPayEnable(this)) {
                            showProgressDialog(getString(R.string.text_is_loading));
                            getApi().wxpayBalance(getDBHelper().getUser().getSessionToken(), Double.valueOf(mTvMoney.getText().toString()), new WxPayBalanceCallBack());
                        }
                        break;
                    case YIN_LIAN_PAY:
                        /**银联支付*/
                        showProgressDialog(getString(R.string.text_is_loading));
                        getApi().unionpayBalance(getDBHelper().getUser().getSessionToken(), Double.valueOf(mTvMoney.getText().toString()), new UnionPayBalanceCallBack());
                        break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are told apart only by request code. For RQ_ALI_PAY and RQ_WX_PAY, a result code
        // other than RESULT_OK is reported as a failure. For RQ_UNION_PAY it produces no message
        // at all.
        switch (requestCode) {
            case RQ_ALI_PAY:
                if (resultCode == RESULT_OK) {
                    PayResult payResult = (PayResult) data.getSerializableExtra("payResult");
                    int payStatus = data.getIntExtra("payStatus", -1);
                    // 2：支付取消  0：支付成功
                    if(payStatus == 2){
                        ToastUtils.info(getString(R.string.toast_alipay_canceled));
                    }else{
                        // Only status 0 with a parsed PayResult reaches the server sync. The
                        // status is stored first so the sync callback can read it.
                        if(payStatus == 0){
                            if(payResult != null){
                                mAliPayResultStatus = payResult.getResultStatus();
                                getApi().alipayMyChargeSyncResult(getDBHelper().getUser().getSessionToken(), payResult.getResultStatus(),
                                        payResult.getResult(), payResult.getMemo(),
                                        payResult.getResponseStr(), new AlipaySyncResultCallback());
                            }else{
                                ToastUtils.error(getString(R.string.toast_alipay_fail));
                            }
                        }else{
                            ToastUtils.error(getString(R.string.toast_alipay_fail));
                        }
                    }
                } else {
                    ToastUtils.error(getString(R.string.toast_alipay_fail));
                }
                break;
            case RQ_WX_PAY:
                if (resultCode == RESULT_OK) {
                    int payStatus = data.getIntExtra("payStatus", -1);
                    String errorMsg = data.getStringExtra("errorMsg");
                    // Here status 0 means success and -2 means cancel. Any other value is a
                    // failure, with errorMsg appended after a Chinese comma when present.
                    if (payStatus == 0) {
                        ToastUtils.success(getString(R.string.text_weixin_pay_success));
                    } else if (payStatus == -2) {
                        ToastUtils.info(getString(R.string.text_weixin_pay_cancel));
                    } else {
                        String msg = getString(R.string.text_weixin_pay_fail);
                        if (!TextUtils.isEmpty(errorMsg)) {
                            msg = msg + "，" + errorMsg;
                        }
                        ToastUtils.error(msg);
                    }
                } else {
                    ToastUtils.error(getString(R.string.text_weixin_pay_fail));
                }
                break;
            case RQ_UNION_PAY:
                if (resultCode == RESULT_OK) {
                    // Uses the order fields saved by UnionPayBalanceCallBack. The progress dialog
                    // stays open until QueryOrderStatusCallback or MyBalanceDetailCallBack closes
                    // it.
                    showProgressDialog("查询中");
                    getApi().queryUnionPayStatus(getDBHelper().getUser().getSessionToken(), mOrderId, mTxnTime, mAmount, new QueryOrderStatusCallback());
                }
                break;
        }
    }

    /**
     * In the code shown, this is reached only through MyBalanceDetailCallBack after a confirmed
     * status query. It is skipped once the activity is finishing. Its button ends the screen the
     * same way back does: RESULT_OK, BackFromRechargeEvent, then finish.
     */
    private void showPaySuccessDialog(double coupon, int sheet) {
        if (!isFinishing()) {
            final RechargeDialog dialog = new RechargeDialog(this);
            dialog.setDiscounts(coupon);
            dialog.setSheet(sheet);
            dialog.setBtnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    setResult(RESULT_OK);
                    EventUtil.sendEvent(new BackFromRechargeEvent());
                    finish();
                }
            });
            dialog.show();
        }
    }

    /**
     * 获取余额充值之支付列表
     */
    private void getPayListData() {
        // PayListCallBack closes this dialog in every branch.
        showProgressDialog(getString(R.string.text_is_loading));
        getApi().getBalanceMode(new PayListCallBack());
    }

    /**
     * Fallback list used whenever the server list cannot be loaded or parsed. The order is ALIPAY,
     * WEIXIN, YINLIAN, so the preselected type becomes ALI_PAY.
     */
    private void loadDefaultPayList() {
        List<BalancePay> defaultList = new ArrayList<>();

        BalancePay mode2 = new BalancePay(MyBalancePayListAdapter.TYPE_ALIPAY);
        defaultList.add(mode2);

        BalancePay mode1 = new BalancePay(MyBalancePayListAdapter.TYPE_WEIXIN);
        defaultList.add(mode1);

        BalancePay mode3 = new BalancePay(MyBalancePayListAdapter.TYPE_YINLIAN);
        defaultList.add(mode3);

        mPayType = parsePayMode(defaultList.get(0).getMode());

        mPayAdapter.updateDataList(defaultList);
    }

    /**
     * 解析支付类型
     */
    private int parsePayMode(int mode) {
        int payType = 0;
        switch (mode) {
            case MyBalancePayListAdapter.TYPE_WEIXIN:
                payType = WEI_XIN_PAY;
                break;
            case MyBalancePayListAdapter.TYPE_ALIPAY:
                payType = ALI_PAY;
                break;
            case MyBalancePayListAdapter.TYPE_YINLIAN:
                payType = YIN_LIAN_PAY;
                break;
        }
        return payType;
    }

    /**
     * Preselects the first server entry as the pay type. An empty parsed list leaves both the
     * adapter and mPayType untouched, and falls back to nothing. Parse errors, server errors and
     * network failures all load the default list.
     */
    class PayListCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            try {
                List<BalancePay> balancePayList = ParseHelper.parseBalancePayList(data);
                if (ListUtils.isNotNull(balancePayList)) {
                    mPayType = parsePayMode(balancePayList.get(0).getMode());
                    mPayAdapter.updateDataList(balancePayList);
                }
            } catch (JSONException e) {
                LogHelper.e(TAG, e.getMessage());
                //如果解析Json数据出现异常
                loadDefaultPayList();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            loadDefaultPayList();
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            loadDefaultPayList();
        }
    }

    /**
     * Requested only after a successful status query. The dialog gets couponAmount and sheet when
     * both keys are present, and zeros otherwise. Errors still show the dialog with zeros after
     * the toast, because the payment itself has already been confirmed.
     */
    class MyBalanceDetailCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            if(data.has("couponAmount") && data.has("sheet")){
                showPaySuccessDialog(data.optDouble("couponAmount"), data.optInt("sheet"));
            }else{
                showPaySuccessDialog(0.0, 0);
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            ToastUtils.error(msg);
            showPaySuccessDialog(0.0, 0);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtils.error(throwable.getMessage());
            showPaySuccessDialog(0.0, 0);
        }
    }

    /**
     * Reports the server's sync result for a payment the ALI_PAY screen returned as completed. On
     * error or failure, the message depends on the stored result status.
     */
    class AlipaySyncResultCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            ToastUtils.success(getString(R.string.text_ali_pay_success));
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            if(mAliPayResultStatus.equals("9000")){//代表存在支付状态不确定的情况
                ToastUtils.info(getString(R.string.toast_alipay_unknown));
            }else{
                ToastUtils.error(getString(R.string.toast_alipay_fail));
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            if(mAliPayResultStatus.equals("9000")){
                ToastUtils.error(getString(R.string.toast_alipay_unknown));
            }else{
                ToastUtils.error(getString(R.string.toast_alipay_error));
            }
        }
    }

    class QueryOrderStatusCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // getString throws when either key is missing, so an incomplete response lands in the
            // catch and is reported as a failure.
            try {
                String origRespCode = data.getString("origRespCode");
                String origRespMsg = data.getString("origRespMsg");

                // Only "00" counts as success. That path leaves the progress dialog open on
                // purpose: the balance request that follows closes it in MyBalanceDetailCallBack.
                if ("00".equals(origRespCode)) {
                    ToastUtils.success(getString(R.string.text_union_pay_success));
                    getApi().myBalance(getDBHelper().getUser().getSessionToken(), getDBHelper().getUser().getId() + "", new MyBalanceDetailCallBack());
                } else {
                    removeProgressDialog();
                    ToastUtils.error(getString(R.string.text_union_pay_fail) + "," + origRespMsg);
                }
            } catch (JSONException e) {
                removeProgressDialog();
                ToastUtils.error(getString(R.string.text_union_pay_fail2) + e.getMessage());
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.text_union_pay_fail2)+msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.text_union_pay_fail2)+throwable.getMessage());
        }
    }

    /**
     * Turns the server's order response into the ALI_PAY screen launch. Both orderInfo and
     * outTradeNo must be present and non-empty, otherwise the error toast is shown. The screen is
     * started with RQ_ALI_PAY so its result comes back to onActivityResult.
     */
    class AliPayBalanceCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            LogHelper.d("tag", "data: " + data.toString());
            if (data.has("orderInfo") && data.has("outTradeNo")) {
                String orderInfo = null;
                try {
                    orderInfo = data.optString("orderInfo", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String orderId = data.optString("outTradeNo", "");

                if (!TextUtils.isEmpty(orderInfo) && !TextUtils.isEmpty(orderId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderInfo", data.optString("orderInfo"));
                    // The "type", "fee" and "orderId" extras are the same ones
                    // WxPayBalanceCallBack sends. The fee is read from mTvMoney when the response
                    // arrives.
                    bundle.putString("type", "M");
                    bundle.putString("fee", mTvMoney.getText().toString());
                    bundle.putString("orderId", orderId);
                    ARouterUtil.router(MyBalanceRechargeActivity.this, "/ALiPay/ALiPayActivity", bundle, RQ_ALI_PAY);
                } else {
                    ToastUtils.error(getString(R.string.toast_alipay_error));
                }
            } else {
                ToastUtils.error(getString(R.string.toast_alipay_error));
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            ToastUtils.error("支付宝支付错误：" + msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.toast_alipay_error));
        }
    }

    /**
     * Needs all four keys before opening the payment screen, which receives orderInfo under the
     * "html" key. The order number, time and amount are kept in fields because the status query in
     * onActivityResult needs them after that screen returns.
     */
    class UnionPayBalanceCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            if (data.has("orderInfo") && data.has("orderNo") && data.has("txnTime") && data.has("amount")) {
                Bundle bundle = new Bundle();
                bundle.putString("html", data.optString("orderInfo"));
                ARouterUtil.router(MyBalanceRechargeActivity.this, "/UnionPay/UnionPayActivity", bundle, RQ_UNION_PAY);
                mOrderId = data.optString("orderNo");
                mTxnTime=data.optString("txnTime");
                mAmount = data.optInt("amount");
            } else {
                ToastUtils.error(getString(R.string.text_union_pay_params_error));
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.text_union_pay_params_error));
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.text_union_pay_params_error));
        }
    }

    class WxPayBalanceCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            LogHelper.e("tag", "data: " + data.toString());
            // The order is launched only when this parse gives a non-null bean and outTradeNo is
            // non-empty. The bean is passed as a serializable extra rather than as a string.
            UnifiedOrderBean result = ParseHelper.parseMyBalanceUnifiedOrder(data);
            String orderId = data.optString("outTradeNo");

            if (result != null && !TextUtils.isEmpty(orderId)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderInfo", result);
                bundle.putString("fee", mTvMoney.getText().toString());
                bundle.putString("type", "M");
                bundle.putString("orderId", orderId);
                ARouterUtil.router(MyBalanceRechargeActivity.this, "/WXPay/WXPayEntryActivity", bundle, RQ_WX_PAY);
            } else {
                ToastUtils.error(getString(R.string.toast_wx_pay_error));
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            ToastUtils.error("微信支付错误：" + msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.toast_wx_pay_error));
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        EventUtil.sendEvent(new BackFromRechargeEvent());
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UnifyPayPlugin.getInstance(this).setListener(null);
    }

    /**
     * Replaces rechargeInfoList instead of appending, so a retry through refreshClick does not
     * leave stale presets behind.
     */
    class RechargeInfoListCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            List<RechargeInfo> list = ParseHelper.parseModeList(data, "rechargeInfoList", RechargeInfo.class);
            if (list != null && list.size() > 0) {
                rechargeInfoList.clear();
                rechargeInfoList.addAll(list);
                // The five preset buttons read indices 0 to 4, so anything other than exactly five
                // entries shows an error view instead of the buttons. A null or empty list shows
                // the same error view.
                if (rechargeInfoList != null && rechargeInfoList.size() == 5) {
                    mBtn1.setText(setRechargeText(0));
                    mBtn2.setText(setRechargeText(1));
                    mBtn3.setText(setRechargeText(2));
                    mBtn4.setText(setRechargeText(3));
                    mBtn5.setText(setRechargeText(4));
                    // Performing the click runs this activity's onClick for btn2, so the second
                    // preset is the default amount shown in mTvMoney.
                    mBtn2.performClick();
                    mStateLayout.showContentView();
                } else {
                    mStateLayout.showErrorView("服务器内部错误，暂无法充值，请稍后再试");
                }

            } else {
                mStateLayout.showErrorView("服务器内部错误，暂无法充值，请稍后再试");
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            // The server's message goes straight into the error view. A network failure instead
            // shows the layout's default error view, and both views offer retry through
            // refreshClick.
            mStateLayout.showErrorView(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            mStateLayout.showErrorView();
        }
    }
}
