/*
 * Lets the user pick a cancellation reason, add free text and cancel one order, sending the
 * request down one of four paths chosen by the "from" extra: the SFC endpoint, an airplane
 * presenter, a charter API call or the general car presenter. onCreate reads the intent and calls
 * initView, which fills REASON_LIST either from fixed strings or through the CancelReason
 * callback. Row clicks keep one reason checked and stored in orderCancelReason, and cancelOrder
 * reads that state. Success callbacks close the screen, while failures remove the progress dialog
 * and show a toast. Two text callbacks reject emoji typed into the free-text box.
 */
package cn.cytevex.app.biz.common;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.cytevex.app.R;
import cn.cytevex.app.adapter.CancelOrderReasonAdapter;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.event.OrderUpdateStatusEvent;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.retrofit.Res;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.TTSUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.event.CharterCancelEvent;
import cn.cytevex.app.event.SfHomeRefreshEvent;
import cn.cytevex.app.home.mode.AirplaneWalkOrderMode;
import cn.cytevex.app.home.mode.CharterWalkOrderMode;
import cn.cytevex.app.home.presenter.AirplaneCancelCarPresenterImpl;
import cn.cytevex.app.home.presenter.CancelCarPresenterImpl;
import cn.cytevex.app.home.presenter.IAirplaneCancelCarPresenter;
import cn.cytevex.app.home.presenter.ICancelCarPresenter;
import cn.cytevex.app.home.view.IAirplaneCancelCarView;
import cn.cytevex.app.home.view.ICancelCarView;
import cn.cytevex.app.models.OrderCancelReason;

import com.bralanor.tracker.Tracker;
import com.bralanor.tracker.loginfo.LogEventInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * The two view interfaces receive results from whichever presenter onCreate attached.
 */
public class CancelOrderActivity extends ActionBarActivity implements ICancelCarView, IAirplaneCancelCarView {

    @Bind(R.id.lv_cancel_reason)
    RecyclerView lvCancelReason;
    @Bind(R.id.tv_other_reason)
    EditText tvOtherReason;
    @Bind(R.id.sc_content)
    NestedScrollView scContent;
    @Bind(R.id.tv_cancel_order)
    TextView tvCancelOrder;
    @Bind(R.id.ll_notes)
    LinearLayout llNotes;
    @Bind(R.id.tv_notes_big)
    TextView tvNotesBig;
    @Bind(R.id.tv_notes_small)
    TextView tvNotesSmall;
    /**
     * Reasons shown in the list; getCancleReason and the click listener read and change their
     * checked flags.
     */
    private List<OrderCancelReason> REASON_LIST = new ArrayList<>();
    /**
     * Stays -1 when the extra is missing, which onCreate treats as invalid.
     */
    private long orderId;
    private int oldStatus;
    private String from;
    /**
     * Selected reason, set by a row click or by the first server reason; the SFC path sends
     * nothing while it is null.
     */
    private OrderCancelReason orderCancelReason;
    private CancelOrderReasonAdapter adapter;
    private ICancelCarPresenter carCancelPresenter;
    private IAirplaneCancelCarPresenter airplaneCancelCarPresenter;
    /**
     * Sent to both SFC endpoints; the value 1 together with no timeout makes CancelReason show the
     * SFC note.
     */
    private int user_type;
    private boolean custometTimeout;//用户超时
    private String ConfirmTipMsg;//提示信息
    private String ConfirmDetailMsg;//详细信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order);
        // Binding has to come before showNotes, which writes to the bound note views.
        ButterKnife.bind(this);
        orderId = getIntent().getLongExtra("orderId", -1);
        oldStatus = getIntent().getIntExtra("oldStatus", 0);
        from = getIntent().getStringExtra("from");
        ConfirmTipMsg = getIntent().getStringExtra("ConfirmTipMsg");
        ConfirmDetailMsg = getIntent().getStringExtra("ConfirmDetailMsg");
        showNotes(ConfirmTipMsg, ConfirmDetailMsg);
        user_type = getIntent().getIntExtra("user_type", 0);
        custometTimeout = getIntent().getBooleanExtra("custometTimeout", false);
        // A missing orderId or source ends the screen with RESULT_CANCELED before any presenter
        // exists, which is why onDestroy checks both for null.
        if (orderId == -1 || TextUtils.isEmpty(from)) {
            ToastUtils.error(getString(R.string.text_data_init_fail));
            setResult(RESULT_CANCELED);
            finish();
        } else {
            // Only the airplane source gets the airplane presenter; every other value, SFC and
            // charter included, gets the car presenter attached with this activity as its view.
            if (from.equals(AirplaneWalkOrderMode.class.getSimpleName())) {
                airplaneCancelCarPresenter = new AirplaneCancelCarPresenterImpl();
                airplaneCancelCarPresenter.viewAttach(this);
            } else {
                carCancelPresenter = new CancelCarPresenterImpl();
                carCancelPresenter.viewAttach(this);
            }
            initView();
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void initView() {
        setDefaultBar(R.string.text_include_walker_info_cancel_order);
        // SFC reasons come from the server, and scContent is made visible only once CancelReason
        // gets a non-empty list, whereas the fixed branch makes it visible here.
        if (from.equals("SFC")) {
            //from=SFC
            //请求取消原因
            getApi().queryCancelReason(getDBHelper().getUser().getSessionToken(), user_type, new CancelReason());
        } else {
            scContent.setVisibility(View.VISIBLE);
            //给界面数据
            REASON_LIST.add(new OrderCancelReason(getString(R.string.text_cancel_order_reason_1), true));
            REASON_LIST.add(new OrderCancelReason(getString(R.string.text_cancel_order_reason_2)));
            REASON_LIST.add(new OrderCancelReason(getString(R.string.text_cancel_order_reason_3)));
            REASON_LIST.add(new OrderCancelReason(getString(R.string.text_cancel_order_reason_4)));
            REASON_LIST.add(new OrderCancelReason(getString(R.string.text_cancel_order_reason_5)));
            REASON_LIST.add(new OrderCancelReason(getString(R.string.text_cancel_order_reason_6)));
            REASON_LIST.add(new OrderCancelReason(getString(R.string.text_cancel_order_reason_7)));
        }
        // The adapter is built in both branches before any server reply, so CancelReason can call
        // notifyDataSetChanged on it.
        lvCancelReason.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CancelOrderReasonAdapter(this, REASON_LIST);
        lvCancelReason.setAdapter(adapter);
        tvCancelOrder.setEnabled(true);
        //列表点击响应
        adapter.setOnItemClickListener(new CancelOrderReasonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Clearing every flag first keeps a single checked reason: tapping position 2
                // after position 0 leaves only index 2 checked.
                for (OrderCancelReason reason : REASON_LIST) {
                    reason.setChecked(false);
                }
                REASON_LIST.get(position).setChecked(true);
                orderCancelReason = REASON_LIST.get(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaches whichever presenter was attached; both are null if onCreate finished early.
        super.onDestroy();
        if (carCancelPresenter != null) {
            carCancelPresenter.viewDetach();
        }
        if (airplaneCancelCarPresenter != null) {
            airplaneCancelCarPresenter.viewDetach();
        }
    }

    @OnClick(R.id.tv_cancel_order)
    public void cancelOrder(View view) {
        // The dialog is shown first, so each exit below must remove it, including the SFC early
        // return and the missing airplane order.
        showProgressDialog(getString(R.string.text_cancle_order_apostrophe));
        User user = getDBHelper().getUser();
        //取消原因
        String reason = getCancleReason();
        String otherReason = tvOtherReason.getText().toString().trim();
        // The combined text goes only to the tracker; reason "A" with other text "late" gives
        // "A；其他原因：late". The cancel calls get the reason and the free text separately.
        StringBuffer allReason = new StringBuffer(reason);
        if (!TextUtils.isEmpty(otherReason)) {
            allReason.append("；其他原因：").append(otherReason);
        }
        Tracker.instance().handTrackEventInfo(new LogEventInfo(System.currentTimeMillis() + "", "select_cancel_reason", "选择取消原因", allReason.toString()));
        Tracker.instance().handTrackEventInfo(new LogEventInfo(System.currentTimeMillis() + "", "confirm_cancel", "确认取消订单", ""));
        if (from.equals("SFC")) {
            //from=SFC
            if (orderCancelReason == null) {
                removeProgressDialog();
                return;
            }
            // SFC sends the selected reason's id and message plus the trimmed free text.
            getApi().sfCancel(getDBHelper().getUser().getSessionToken(), user_type, orderId, orderCancelReason.getId(), orderCancelReason.getMsg(), tvOtherReason.getText().toString().trim(), new SFCCancelCallBack());
        } else {
            if (from.equals(AirplaneWalkOrderMode.class.getSimpleName())) {
                // Airplane cancellation needs the stored order's status, so no request is made
                // when the order is not in the local database.
                AirplaneOrder order = getDBHelper().getAirplaneOrder(orderId);
                if (order != null) {
                    airplaneCancelCarPresenter.airplaneCancelOrder(user.getSessionToken(), orderId, user.getPhone(), reason,
                            tvOtherReason.getText().toString().trim(), order.getOrderStatus());
                } else {
                    removeProgressDialog();
                }
            } else if (from.equals(CharterWalkOrderMode.class.getSimpleName())) {
                // The charter request carries the checked reason but not the free text.
                getApi().cancelCharterOrder(getDBHelper().getUser().getSessionToken(), orderId, oldStatus, getDBHelper().getUser().getPhone(), reason, new CallbackHandler() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // On success the local charter order is deleted, a spoken confirmation
                        // plays, and CharterCancelEvent is posted for other listeners.
                        super.onSuccess(data);
                        ToastUtils.success(getString(R.string.text_cancle_order_success));
                        finish();
                        getDBHelper().deleteCharterOrderById(orderId);
                        TTSUtils.playText(CancelOrderActivity.this, "您已取消订单");
                        EventUtil.sendEvent(new CharterCancelEvent(true));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        removeProgressDialog();
                        ToastUtils.info("取消订单失败：" + msg);
                        // Error code 30001 still deletes the local copy of the charter order.
                        if (code == 30001) {
                            getDBHelper().deleteCharterOrderById(orderId);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        removeProgressDialog();
                        ToastUtils.info("取消订单失败");
                    }
                });
            } else {
                // Any other source uses the car presenter, which answers through
                // showCancelCarSuccess or showCancelCarFailed.
                carCancelPresenter.cancelOrder(user.getSessionToken(), orderId, oldStatus, user.getPhone(), reason,
                        tvOtherReason.getText().toString().trim());
            }
        }
    }

    /**
     * Scans the whole list and keeps the last checked message; the click listener leaves at most
     * one checked, and "" means none.
     */
    private String getCancleReason() {
        String reason = "";
        for (OrderCancelReason cancelReason : REASON_LIST) {
            if (cancelReason.isChecked()) {
                reason = cancelReason.getMsg();
            }
        }
        return reason;
    }

    /**
     * Closes the screen after the car presenter reports success, without setting a result.
     */
    @Override
    public void showCancelCarSuccess(long orderId) {
        removeProgressDialog();
        ToastUtils.success(getString(R.string.text_cancle_order_success));
        finish();
    }

    @Override
    public void showCancelCarFailed(int errorCode, String msg) {
        removeProgressDialog();
        ToastUtils.error(msg);
    }

    /**
     * Closes the screen when an update for this order finds the stored walk order at status -2;
     * updates for other orders are ignored.
     */
    public void onEventMainThread(OrderUpdateStatusEvent event) {
        if (orderId == event.getOrderId()) {
            WalkOrder order = getDBHelper().getWalkOrder(orderId);
            if (order != null) {
                if (order.getStatus() == -2) {
                    finish();
                }
            }
        }
    }

    /**
     * 禁止发布emoji表情
     */
    private int cursorPos;
    /**
     * Copy of the text before the current edit, restored when the edit adds emoji.
     */
    private String inputAfterText;
    /**
     * Set while the activity rewrites the text itself, so the callbacks raised by that rewrite
     * skip filtering once.
     */
    private boolean resetText;

    @OnTextChanged(value = R.id.tv_other_reason, callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!resetText) {
            cursorPos = tvOtherReason.getSelectionEnd();
            // 这里用s.toString()而不直接用s是因为如果用s，
            // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
            // inputAfterText也就改变了，那么表情过滤就失败了
            inputAfterText = s.toString();
        }
    }

    @OnTextChanged(value = R.id.tv_other_reason, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!resetText) {
            // 这里的 s 表示改变之后的整个字符串
            // 对新输入的字符进行过滤，获取新输入的字符
            if (count >= 2) {//表情符号的字符长度最小为2
                try {
                    CharSequence input = s.subSequence(start, start + count);
                    if (StringUtils.containsEmoji(input.toString())) {
                        // The flag must be set before setText, because setText calls these
                        // callbacks again; onTextChanged then takes the else branch and clears it.
                        resetText = true;
                        ToastUtils.warning("不支持输入Emoji表情符号");
                        // 是表情符号就将文本还原为输入表情符号之前的内容
                        tvOtherReason.setText(inputAfterText);
                        CharSequence text = tvOtherReason.getText();
                        if (text instanceof Spannable) {
                            Spannable spanText = (Spannable) text;
                            // The cursor goes to the end of the restored text, not to cursorPos.
                            Selection.setSelection(spanText, text.length());
                        }
                    }
                } catch (Exception e) {
                    // 截取位置越界时忽略
                }
            }
        } else {
            // Clearing the flag here ends the skip after the single rewrite, so the user's next
            // edit is filtered again.
            resetText = false;
        }
    }

    /**
     * Same handling as showCancelCarSuccess, for the airplane presenter.
     */
    @Override
    public void showAirplaneCancelCarSuccess(long orderId) {
        removeProgressDialog();
        ToastUtils.success(getString(R.string.text_cancle_order_success));
        finish();
    }

    @Override
    public void showAirplaneCancelCarFailed(int errorCode, String msg) {
        removeProgressDialog();
        ToastUtils.error(msg);
    }

    /**
     * Hides each empty note and hides the container only when both are empty; for example (tip,
     * null) keeps the container and the big note but hides the small one.
     */
    private void showNotes(String noteBig, String noteSmall) {
        if (TextUtils.isEmpty(noteBig)) {
            tvNotesBig.setVisibility(View.GONE);
        } else {
            tvNotesBig.setText(noteBig);
        }
        if (TextUtils.isEmpty(noteSmall)) {
            tvNotesSmall.setVisibility(View.GONE);
        } else {
            tvNotesSmall.setText(noteSmall);
        }
        if (TextUtils.isEmpty(noteBig) && TextUtils.isEmpty(noteSmall)) {
            llNotes.setVisibility(View.GONE);
        } else {
            llNotes.setVisibility(View.VISIBLE);
        }
    }

    //取消原因
    class CancelReason extends CallbackHandler {
        /**
         * Handles the SFC reason query; an empty list leaves the reasons empty, and the cancel
         * button then only dismisses the dialog.
         */
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // Reasons are parsed from the "list" key of the response.
            List<OrderCancelReason> list = ParseHelper.parseModeList(data, "list", OrderCancelReason.class);
            if (list.size() > 0) {
                //顶端的的提示信息
                scContent.setVisibility(View.VISIBLE);
                // User type 1 without a customer timeout replaces the notes with the SFC note, and
                // passing null hides the small note.
                if (user_type == 1 && !custometTimeout) {
                    showNotes(getString(R.string.text_notes_sfc), null);
                }
                tvCancelOrder.setEnabled(true);
                REASON_LIST.addAll(list);
                // REASON_LIST is empty on the SFC path, so index 0 is the first server reason;
                // checking and storing it lets cancelOrder proceed without a click.
                REASON_LIST.get(0).setChecked(true);
                orderCancelReason = REASON_LIST.get(0);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(int code, String msg) {
            // Errors go only to the base handler, so the reason list stays empty.
            super.onError(code, msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
        }
    }

    /**
     * Handles the SFC cancel reply; success returns RESULT_OK to the caller and posts
     * SfHomeRefreshEvent.
     */
    class SFCCancelCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            ToastUtils.success(getString(R.string.text_cancle_order_success));
            setResult(RESULT_OK);
            finish();
            EventUtil.sendEvent(new SfHomeRefreshEvent());
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            // Falls back to a generic error text when the server sends no message.
            ToastUtils.error(TextUtils.isEmpty(msg) ? getString(R.string.text_operate_error) : msg);
        }

        @Override
        public void onFailure(Call<Res> call, Throwable t) {
            super.onFailure(call, t);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.text_operate_error));
        }
    }
}
