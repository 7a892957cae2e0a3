/*
 * Shows a list of cancel reasons and a free-text box for a taxi order, then submits the
 * cancellation. onCreate reads the order id from the intent and closes with RESULT_CANCELED when
 * it is missing; otherwise initView fills REASON_LIST and keeps a single reason checked. The two
 * text callbacks snapshot the box before each edit so an inserted emoji can be rolled back, and
 * resetText makes them skip the events raised by that rollback. cancelOrder sends the checked
 * reason and the trimmed text. After a successful submit, or on back, back() either opens payment
 * for the order or just finishes.
 */
package cn.cytevex.app.biz.taxi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Selection;
import android.text.Spannable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.cytevex.app.R;
import cn.cytevex.app.adapter.CancelOrderReasonAdapter;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.models.OrderCancelReason;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 取消出租车订单
 */
public class CancelTaxiOrderActivity extends ActionBarActivity {

    @Bind(R.id.lv_cancel_reason)
    RecyclerView lvCancelReason;
    @Bind(R.id.tv_other_reason)
    EditText tvOtherReason;
    @Bind(R.id.sc_content)
    NestedScrollView scContent;
    @Bind(R.id.tv_cancel_order)
    TextView tvCancelOrder;
    @Bind(R.id.tv_notes)
    TextView tvNotes;

    private CancelOrderReasonAdapter adapter;
    private List<OrderCancelReason> REASON_LIST = new ArrayList<>();  //理由列表
    private OrderCancelReason orderCancelReason;
    private int cursorPos;
    /**
     * Text of the box as it stood before the current edit; it is written back when the edit
     * contains an emoji.
     */
    private String inputAfterText;
    /**
     * True only while the emoji rollback's own setText is firing callbacks, so those callbacks
     * neither take a new snapshot nor check again.
     */
    private boolean resetText;
    /**
     * Holds -1 when the intent had no order id.
     */
    private long orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_taxi_order);
        ButterKnife.bind(this);

        // A missing "orderId" extra gives the default -1, which is rejected; a real id of -1 would
        // be rejected the same way.
        orderId = getIntent().getLongExtra("orderId", -1);
        if (orderId == -1) {
            ToastUtils.error(getString(R.string.text_data_init_fail));
            setResult(RESULT_CANCELED);
            this.finish();
        } else {
            initView();
        }
    }

    private void initView() {
        setDefaultBar(R.string.text_include_walker_info_cancel_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        scContent.setVisibility(View.VISIBLE);
        tvNotes.setVisibility(View.VISIBLE);

        //取消出租车订单，原因的初始化
        REASON_LIST.add(new OrderCancelReason(getString(R.string.text_cancel_order_reason_1), true));
        // Only the entry added just above starts checked, so getCancleReason returns it until the
        // user taps another row.
        REASON_LIST.add(new OrderCancelReason(getString(R.string.text_cancel_order_reason_2)));
        REASON_LIST.add(new OrderCancelReason(getString(R.string.text_cancel_order_reason_3)));
        REASON_LIST.add(new OrderCancelReason(getString(R.string.text_cancel_order_reason_4)));
        REASON_LIST.add(new OrderCancelReason(getString(R.string.text_cancel_order_reason_5)));
        REASON_LIST.add(new OrderCancelReason(getString(R.string.text_cancel_order_reason_6)));
        REASON_LIST.add(new OrderCancelReason(getString(R.string.text_cancel_order_reason_7)));
        lvCancelReason.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CancelOrderReasonAdapter(this, REASON_LIST);
        tvCancelOrder.setEnabled(true);
        lvCancelReason.setAdapter(adapter);

        adapter.setOnItemClickListener(new CancelOrderReasonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Clearing every flag before checking the tapped row keeps exactly one reason
                // checked; for example, tapping position 2 leaves only the third entry checked.
                for (OrderCancelReason reason : REASON_LIST) {
                    reason.setChecked(false);
                }
                REASON_LIST.get(position).setChecked(true);
                orderCancelReason = REASON_LIST.get(position);
                // Redraws all rows because both the previously checked row and the new one have
                // changed.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 出租车确定取消订单
     */
    @OnClick(R.id.tv_cancel_order)
    public void cancelOrder(View view) {
        // Every callback path of TaxiCancelOrderCallBack removes this dialog again.
        showProgressDialog(getString(R.string.text_cancle_order_apostrophe));
        User user = getDBHelper().getUser();
        // Returns an empty string when no reason is checked.
        String reason = getCancleReason();
        // The free text is trimmed, so input made only of whitespace is sent as empty.
        getApi().cancelOrderReason(user.getSessionToken(), orderId, user.getPhone(), reason, tvOtherReason.getText().toString().trim(), new TaxiCancelOrderCallBack());
    }

    /**
     * 获取取消订单原因
     */
    private String getCancleReason() {
        String reason = "";
        // If several entries were checked the last one would win; the click handler keeps it to
        // one.
        for (OrderCancelReason cancelReason : REASON_LIST) {
            if (cancelReason.isChecked()) {
                reason = cancelReason.getMsg();
            }
        }
        return reason;
    }

    /**
     * remember cursor position and text before the change, unless the text is being reset
     */
    @OnTextChanged(value = R.id.tv_other_reason, callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // While resetText is set, this skip keeps the snapshot from being overwritten by the
        // before-change event of the rollback's setText.
        if (!resetText) {
            this.cursorPos = tvOtherReason.getSelectionEnd();
            this.inputAfterText = s.toString();
        }

    }

    /**
     * prevent input emoji
     */
    @OnTextChanged(value = R.id.tv_other_reason, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!resetText) {
            // Deletions have count 0 and single-character typing has count 1, so both skip the
            // check.
            if (count >= 2) {//表情符号的字符长度最小为2
                try {
                    // The inserted span is read from the start of the change.
                    // For example, start 3 and count 2 read chars 3 and 4. An out-of-range span
                    // throws and is swallowed below.
                    CharSequence input = s.subSequence(start, start + count);
                    if (StringUtils.containsEmoji(input.toString())) {
                        // Set before setText so the callbacks that setText fires are ignored; the
                        // else branch below clears it again.
                        resetText = true;
                        ToastUtils.warning("不支持输入Emoji表情符号");
                        // Restores the whole pre-edit text, so the entire insertion is dropped,
                        // not just the emoji; pasting "ab" followed by an emoji removes all three
                        // characters.
                        tvOtherReason.setText(inputAfterText);
                        CharSequence text = tvOtherReason.getText();
                        // Puts the cursor at the end of the restored text.
                        if (text instanceof Spannable) {
                            Spannable spanText = (Spannable) text;
                            Selection.setSelection(spanText, text.length());
                        }
                    }
                } catch (Exception e) {
                    //过滤掉IndexOutOfBoundsException越界异常
                }
            }
        } else {
            // Reached from the rollback's own onTextChanged; clearing the flag here lets the next
            // user edit be checked.
            resetText = false;
        }
    }


    /**
     * Every outcome removes the progress dialog. Only success leaves the screen through back(); an
     * error or failure shows a toast and keeps the screen open, so the user can submit again.
     */
    private class TaxiCancelOrderCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            ToastUtils.success(getString(R.string.text_submit_success));
            back();
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            ToastUtils.error(msg);
            removeProgressDialog();
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            ToastUtils.error(throwable.getMessage());
            removeProgressDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // back() runs after the inherited back handling, so an unpaid order still opens the
        // payment screen.
        super.onBackPressed();
        back();
    }

    /**
     * 做返回
     */
    private void back() {
        //如果支付状态为预支付与未支付等
        WalkOrder tempOrder = getDBHelper().getWalkOrder(orderId);
        // Payment opens only when the locally stored order has status -20, a payable amount above
        // 0 and payment status 0; any other combination, or no stored order, just finishes.
        if (tempOrder != null && tempOrder.getStatus().intValue() == -20 && tempOrder.getPayable() > 0 && tempOrder.getPaymentStatus().intValue() == 0) {
            Log.e("Taxi--", "status:" + tempOrder.getStatus().intValue() + "- payable:" + tempOrder.getPayable().doubleValue() + "- paymentStatus:" + tempOrder.getPaymentStatus().intValue());
            Intent toPay = new Intent(this, TaxiPayActivity.class);
            toPay.putExtra("orderId", tempOrder.getId());
            startActivity(toPay);
            // Finishing after starting payment keeps this screen out of the back stack.
            finish();
        } else {
            finish();
        }
    }
}
