/*
 * Shows the confirmation screen for an intercity carpool or charter order and submits it. The
 * launching Intent supplies the line, start and destination points, departure time, passenger
 * count, schedule type and charter flag. initView fills the summary from these and requests a
 * price, then onCreate asks for the city's passenger config, whose reply sets addPassengerFlag.
 * Passengers picked in AddPassengerDialog are kept in contactList, which the adapter displays
 * directly. Create order checks that list against the flags, posts the order, and on success opens
 * the payment screen with the returned order code.
 */
package cn.cytevex.app.biz.citycarpool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.commlib.models.Contact;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.retrofit.ServerApiUrl;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.BigDecimalUtil;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ViewAnimationTask;
import cn.cytevex.app.dialog.AddPassengerDialog;
import cn.cytevex.app.models.InterCityCalOrderCost;
import cn.cytevex.app.models.InterCityLine;
import cn.cytevex.menusetting.adapter.ContactAdapter;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 城际拼车确认订单页
 */
public class CarpoolCreateActivity extends ActionBarActivity {

    private final static String TAG = CarpoolCreateActivity.class.getClass().getSimpleName();
    @Bind(R.id.tv_line_name)
    TextView tvLineName; // 选择线路名称
    @Bind(R.id.tv_line_search_start)
    TextView tvLineSearchStart; // 选择线路起点
    @Bind(R.id.tv_line_search_end)
    TextView tvLineSearchEnd; // 选择线路终点
    @Bind(R.id.tv_link_man)
    TextView tvLinkMan; //联系方式
    @Bind(R.id.tv_price)
    TextView tvPrice; //价格
    @Bind(R.id.tv_date)
    TextView tvDate; // 日期
    @Bind(R.id.tv_seat)
    TextView tvSeat; // 座位数
    @Bind(R.id.ll_add_passenger)
    LinearLayout llAddPassenger; // 添加乘车人
    @Bind(R.id.v_contact_line)
    View viewLine;
    @Bind(R.id.lv_contacts)
    RecyclerView lvContacts; // 乘车人
    @Bind(R.id.tv_add_passenger)
    TextView tvAddPassenger;
    @Bind(R.id.tv_remark)
    EditText tvRemark; // 备注
    @Bind(R.id.sv_content)
    ScrollView scrollView;
    @Bind(R.id.ll_discount)
    LinearLayout llDiscount;
    @Bind(R.id.tv_discount_msg)
    TextView tvDiscountMsg;
    @Bind(R.id.tv_create_order)
    TextView tvCreateOrder;
    /**
     * The pattern gives month-day then 24-hour time with no year. It is used only for the locally
     * picked time when the line has no schedule id.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm"); //日期格式
    /**
     * This list is the adapter's backing list, so it is only changed in place (clear, addAll,
     * remove) and never reassigned. The comma-joined ids of its entries are sent with the order.
     */
    List<Contact> contactList = new ArrayList<>(); // user的乘车人
    ContactAdapter contactAdapter; // 乘车人列表adapter
    /**
     * Stays false until the passenger config reply says otherwise, so createOrder skips the
     * passenger checks while that request is pending or if it failed.
     */
    boolean addPassengerFlag; // 根据乘车人配置判断下单时是否必须添加乘车人
    private Calendar startTime; // 开始时间(出发时间)
    @Bind(R.id.iv_arrow)
    ImageView ivArrow;
    @Bind(R.id.ll_fee_detail)
    LinearLayout llFeeDetail; // 点击整个"费用详情"进行展开,收缩动画
    /**
     * Shows and hides llFeeDetail. Its isViewShow state decides which way the ll_detail toggle
     * goes.
     */
    ViewAnimationTask feeDetailAnimation;
    @Bind(R.id.fl_gray)
    FrameLayout flGray;   // 点击灰色区域收缩"费用详情"的动画
    @Bind(R.id.ll_discount_detail)
    LinearLayout llDiscountDetail;
    @Bind(R.id.tv_discount)
    TextView tvDiscount;
    @Bind(R.id.tv_cost)
    TextView tvCost;
    @Bind(R.id.tv_ticketFee)
    TextView tvTicketFee;
    @Bind(R.id.ll_pick_fee)
    LinearLayout llPickFee;
    @Bind(R.id.tv_pickupFee)
    TextView tvPickupFee;
    @Bind(R.id.tv_actualFee)
    TextView tvActualFee;
    /**
     * Read from the Intent extra keyed by the InterCityLine simple class name. It supplies the
     * ids, pickup fee and schedule info for both the price request and the order request.
     */
    InterCityLine line; // 路线
    private double discount; // 折扣
    private double pickupFee; // 接人费用
    private UserTripPoint startPoint;//起点
    private UserTripPoint destPoint; //终点
    private int passengerNum;    //人数
    private String couponName = "8元券"; // 优惠券
    /**
     * Snapshot of the remark taken before each edit. It is restored when an emoji is typed.
     */
    private String inputAfterText;
    private int cursorPos;
    /**
     * True while the watcher itself restores the text, so the change events raised by that setText
     * are not treated as user input.
     */
    private boolean resetText;
    /**
     * Picks which config value, fixed or alternate, decides whether passengers are required. It is
     * also sent with the order.
     */
    private int scheduleType = 1;//1:固定线路  2：弹性线路
    /**
     * Also changes the seat label and the passenger-count rule in createOrder.
     */
    private int charterOrder = 0;//0:拼车订单  1：包车订单
    /**
     * Sent unchanged with every order; nothing here changes it.
     */
    private int mapType = 1;

    /**
     * Order matters here. The layout must be inflated before bind finds the views, initView needs
     * the bound views, and queryValidatePassengerConfig reads startPoint, which initView sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_carpool_create);
        ButterKnife.bind(this);
        initView();
        queryValidatePassengerConfig();
    }

    /**
     * The line, start, dest and startTime extras are used without null checks, so the launching
     * Intent must carry all four. passengerNum and scheduleType fall back to 1 when absent.
     */
    private void initView() {
        line = (InterCityLine) getIntent().getSerializableExtra(InterCityLine.class.getSimpleName());
        startPoint = (UserTripPoint) getIntent().getSerializableExtra("start");
        destPoint = (UserTripPoint) getIntent().getSerializableExtra("dest");
        startTime = (Calendar) getIntent().getSerializableExtra("startTime");
        passengerNum = getIntent().getIntExtra("passengerNum", 1);
        scheduleType = getIntent().getIntExtra("scheduleType", 1);
        // charterOrder defaults to 0 when the extra is absent, so the seat label and order are
        // treated as a carpool.
        charterOrder = getIntent().getIntExtra("charterOrder", 0);
        setDefaultBar("确认订单");
        tvLineName.setText(line.getLineName());
        tvLineSearchStart.setText(startPoint.getTripPointName());
        tvLineSearchEnd.setText(destPoint.getTripPointName());
        // A null schedule id shows the time the user picked. Otherwise the schedule's own time
        // string is shown as given.
        if (line.getScheduleid() == null) {
            tvDate.setText(simpleDateFormat.format(startTime.getTime()));
        } else {
            tvDate.setText(line.getScheduleTime());
        }
        // For example, 3 passengers give 3人 for a carpool and 3人(包车) for a charter.
        if (charterOrder == 0) {
            tvSeat.setText(passengerNum + "人");
        } else {
            tvSeat.setText(passengerNum + "人" + "(包车)");
        }
        setRightLayout("购票须知", 0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cityCode is appended with &, so the base ticket-notice URL must already contain
                // a query string.
                String url = ServerApiUrl.getInterCityBuyTicketUrl() + "&cityCode=" + startPoint.getCityCode();
                Bundle bundle = new Bundle();
                bundle.putString("title", "购票须知");
                bundle.putString("url", url);
                ARouterUtil.router(CarpoolCreateActivity.this, "/MenuSetting/SimpleWebViewActivity", bundle);

            }
        });
        User user = getDBHelper().getUser();
        tvLinkMan.setText(user.getPhone());
        lvContacts.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given contactList itself, so changing that list and calling
        // notifyDataSetChanged is how the rows refresh.
        contactAdapter = new ContactAdapter(this, contactList);
        // 长按删除乘车人
        contactAdapter.setOnItemClickListener(new ContactAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Contact contact) {
            }

            @Override
            public void onLongClick(final Contact contact) {
                showDialog("", "确定删除该乘车人信息吗？", 3, true,
                        getString(R.string.confirm), getString(R.string.cancel), new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                // Removes the first entry equal to the long-pressed contact. Once
                                // the list is empty, the passenger block and its divider are
                                // hidden, while the add button keeps its current visibility.
                                contactList.remove(contact);
                                contactAdapter.notifyDataSetChanged();
                                if (contactList.size() == 0) {
                                    llAddPassenger.setVisibility(View.GONE);
                                    viewLine.setVisibility(View.GONE);
                                }
                            }
                        }, new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        });
            }
        });
        lvContacts.setAdapter(contactAdapter);

        // 备注输入时过滤表情符号
        tvRemark.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Skipped during a restore, so the snapshot keeps the text from before the
                // rejected input.
                if (!resetText) {
                    cursorPos = tvRemark.getSelectionEnd();
                    inputAfterText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!resetText) {
                    // Single-character inserts are never checked; only edits adding two or more
                    // chars are scanned.
                    if (count >= 2) {//表情符号的字符长度最小为2
                        try {
                            // The inserted text starts at start and spans count chars.
                            CharSequence input = s.subSequence(start, start + count);
                            // Example: with remark ab and a two-char emoji typed at the end, start
                            // is 2 and count is 2. The emoji is found and the text goes back to
                            // ab.
                            if (StringUtils.containsEmoji(input.toString())) {
                                // Set before setText because setText re-enters this watcher. The
                                // nested onTextChanged then takes the else branch and clears the
                                // flag instead of checking again.
                                resetText = true;
                                ToastUtils.warning("不支持输入Emoji表情符号");
                                //是表情符号就将文本还原为输入表情符号之前的内容
                                tvRemark.setText(inputAfterText);
                                // The caret is put at the end of the restored text, for example
                                // position 2 for ab.
                                CharSequence text = tvRemark.getText();
                                if (text instanceof Spannable) {
                                    Spannable spanText = (Spannable) text;
                                    Selection.setSelection(spanText, text.length());
                                }
                            }
                        } catch (Exception e) {
                            // Any error while checking only prints the stack trace and leaves the
                            // typed text in place.
                            e.printStackTrace();
                        }
                    }
                } else {
                    resetText = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 费用详情默认收起
        feeDetailAnimation = new ViewAnimationTask(llFeeDetail);
        // Starts collapsed with no animation; the ll_detail click toggles it from here.
        feeDetailAnimation.hideViewNoAnimation();
        // Placeholder until the price reply replaces it with the amount or with 计价失败.
        tvPrice.setText("¥获取中");
        interCityCalOrderCost(); //第一次进入加载费用详情
    }

    /**
     * 设置费用明细
     */
    public void setPriceView(InterCityCalOrderCost calOrderCost) {
        // 设置费用详情
        tvCost.setText("¥" + BigDecimalUtil.doubleTo2digit(calOrderCost.getTotalFee()));// 出行费用
        // The headline price and the actual-payment row both show actualFee, while the cost row
        // shows totalFee. All three are formatted through BigDecimalUtil.doubleTo2digit.
        tvPrice.setText("¥" + BigDecimalUtil.doubleTo2digit(calOrderCost.getActualFee()));
        tvActualFee.setText("¥" + BigDecimalUtil.doubleTo2digit(calOrderCost.getActualFee())); //实际支付
        // The ticket row shows the unit price without that formatting, then x and the passenger
        // count.
        tvTicketFee.setText("¥" + calOrderCost.getPrice() + " x" + passengerNum); // 票费
        // A discount of exactly 0 hides the discount row. Any other value is shown unformatted
        // after a minus sign.
        discount = calOrderCost.getDiscount();
        if (discount == 0) {
            llDiscountDetail.setVisibility(View.GONE);
        } else {
            tvDiscount.setText("-¥" + discount);
            llDiscountDetail.setVisibility(View.VISIBLE);
        }
        // The pickup fee comes from the line, not from the price reply, and its row is hidden when
        // it is 0.
        pickupFee = line.getPickupFee();
        if (pickupFee == 0) {
            llPickFee.setVisibility(View.GONE);
        } else {
            tvPickupFee.setText("¥" + pickupFee);
            llPickFee.setVisibility(View.VISIBLE);
        }
    }

    // 计算价格
    private void interCityCalOrderCost() {
        // Sends the passenger count, line id, departure time in epoch milliseconds, the line's
        // pickup fee and both station ids. The reply fills the fee views through setPriceView.
        User user = getDBHelper().getUser();
        getApi().InterCityCalOrderCost(user.getSessionToken(), user.getId(),
                passengerNum, line.getLineid(), startTime.getTimeInMillis(), line.getPickupFee(),
                line.getStartStation().getStationid(), line.getDestStation().getStationid(), new CallbackHandler() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        super.onSuccess(data);
                        InterCityCalOrderCost calOrderCost = ParseHelper.parseMode(data.toString(), InterCityCalOrderCost.class);
                        setPriceView(calOrderCost);
                    }

                    // A server error shows its message and marks the price as failed. onFailure
                    // only marks it failed after running the base handler.
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.error(msg);
                        tvPrice.setText("计价失败");
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        tvPrice.setText("计价失败");
                    }
                });
    }

    /**
     * 设置联系人
     *
     * @param contacts
     */
    private void setContacts(List<Contact> contacts) {
        // Replaces the contents rather than the list object, since the adapter holds this same
        // list. The passenger block and divider show only when at least one contact was picked.
        contactList.clear();
        contactList.addAll(contacts);
        contactAdapter.notifyDataSetChanged();
        if (contactList.size() == 0) {
            llAddPassenger.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            llAddPassenger.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.tv_add_passenger, R.id.fl_gray, R.id.ll_detail, R.id.tv_create_order, R.id.ll_fee_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_passenger:
                // The dialog gets the current list. Whatever selection its callback returns
                // replaces contactList entirely.
                AddPassengerDialog addPassengerDialog = AddPassengerDialog.newInstance(contactList, new AddPassengerDialog.OnContactPickListener() {
                    @Override
                    public void onOrderTimePick(List<Contact> contacts) {
                        setContacts(contacts);
                        // Posted rather than called directly, so the scroll runs after the current
                        // update is handled and can reach the newly added rows.
                        scrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(View.FOCUS_DOWN);
                            }
                        }, 0);
                    }
                });

                addPassengerDialog.show(getSupportFragmentManager(), AddPassengerDialog.class.getSimpleName());
                break;
            // Tapping the grey overlay always collapses the fee detail, resets the arrow and hides
            // the overlay.
            case R.id.fl_gray:
                feeDetailAnimation.hideView();
                ivArrow.setRotation(0);
                flGray.setVisibility(View.GONE);
                break;
            case R.id.ll_detail:
                // Toggles on the animation's current state. Opening rotates the arrow to 180 and
                // shows the overlay; closing puts both back.
                if (feeDetailAnimation.isViewShow()) {
                    feeDetailAnimation.hideView();
                    ivArrow.setRotation(0);
                    flGray.setVisibility(View.GONE);
                } else {
                    feeDetailAnimation.showView();
                    ivArrow.setRotation(180);
                    flGray.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_create_order:
                createOrder();
                break;
        }
    }


    /**
     * 查询必传的配置
     */
    private void queryValidatePassengerConfig() {
        // Uses the start point's city code, so the config is per departure city. The answer
        // arrives in PassengerConfigCallBack.
        User user = getDBHelper().getUser();
        getApi().queryValidatePassengerConfig(user.getSessionToken(), startPoint.getCityCode(), new PassengerConfigCallBack());
    }


    /**
     * 设置添加乘车人的显隐性
     *
     * @param flag
     */
    private void setAddPassenger(boolean flag) {
        // INVISIBLE rather than GONE keeps the button's space in the layout when passengers are
        // not required.
        if (flag) {
            tvAddPassenger.setVisibility(View.VISIBLE);
        } else {
            tvAddPassenger.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 创建订单
     */
    private void createOrder() {
        // Checks apply only when the config requires passengers. A carpool needs exactly
        // passengerNum contacts; a charter needs between 1 and passengerNum. For example, with
        // passengerNum 4, two contacts fail for a carpool but pass for a charter.
        if (addPassengerFlag) {
            if (charterOrder == 0) { //如果是拼车
                if (contactList.size() == 0) {
                    ToastUtils.warning("请添加乘车人");
                    return;
                }
                if (contactList.size() != passengerNum) {
                    ToastUtils.warning("乘车人信息人数有误");
                    return;
                }
            } else {
                if (contactList.size() == 0) {
                    ToastUtils.warning("请添加乘车人");
                    return;
                }

                if (contactList.size() > passengerNum) {
                    ToastUtils.warning("乘车人信息人数有误");
                    return;
                }
            }

        }
        User user = getDBHelper().getUser();
        // Checked before the progress dialog appears, so a missing user leaves no dialog to
        // dismiss.
        if (user == null) {
            ToastUtils.warning("请先登录");
            return;
        }

        // Each CreateOrderCallBack branch removes this dialog.
        showProgressDialog("生成订单中");
        String remark = tvRemark.getText().toString();
        getApi().createOrderInterCity(user.getSessionToken(), user.getId(),
                startPoint.getPointAddressLat(),
                startPoint.getPointAddressLon(),
                startPoint.getTripPointName(),
                startPoint.getCityCode(),
                destPoint.getPointAddressLat(),
                destPoint.getPointAddressLon(),
                destPoint.getTripPointName(),
                destPoint.getCityCode(),
                startTime.getTimeInMillis(),
                passengerNum,
                scheduleType,
                line.getScheduleid(),
                line.getLineid(),
                line.getStartStation().getStationid(),
                line.getDestStation().getStationid(),
                remark,
                getContactIDs(),
                charterOrder,
                mapType,
                new CreateOrderCallBack());
    }

    /**
     * 拼写联系人ids
     *
     * @return
     */
    private String getContactIDs() {
        // Joins contact ids with commas and no trailing comma, so ids 7 and 12 give 7,12. An empty
        // list gives an empty string.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < contactList.size(); i++) {
            builder.append(contactList.get(i).getId());
            if (i != contactList.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }


    /**
     * Handles the order reply. Every branch removes the progress dialog shown by createOrder.
     */
    private class CreateOrderCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            // Only a reply carrying orderCode counts as created. The code goes to the payment
            // screen under the extra orderId, and this screen is finished so going back skips it.
            if (data.has("orderCode")) {
                String orderCode = data.optString("orderCode");
                Intent intent = new Intent(CarpoolCreateActivity.this, InterCityPayActivity.class);
                intent.putExtra("orderId", orderCode);
                launchByHideAndShowAnim(intent);
                finish();
            } else {
                ToastUtils.error("订单号异常，请重试");
            }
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
            ToastUtils.error("预订失败，请重试");
        }
    }


    /**
     * Maps the city config to the passenger rule. scheduleType 1 reads fixed and any other value
     * reads alternate, and only a value of exactly 1 means required. A missing key reads as 0
     * through optInt, so it means not required.
     */
    private class PassengerConfigCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            int fixed = data.optInt("fixed");
            int alternate = data.optInt("alternate");
            if (scheduleType == 1) {
                setAddPassenger(fixed == 1);
                addPassengerFlag = (fixed == 1);
            } else {
                setAddPassenger(alternate == 1);
                addPassengerFlag = (alternate == 1);
            }
        }

        /**
         * Errors leave addPassengerFlag false and the button's visibility unchanged, so orders go
         * through without passenger checks.
         */
        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
        }
    }
}
