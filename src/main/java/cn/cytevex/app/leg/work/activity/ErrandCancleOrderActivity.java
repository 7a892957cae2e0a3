/*
 * Lets the user pick one reason for cancelling an errand order, or type their own under the last
 * reason, and sends the cancellation to the server. The order id, order way and other options come
 * from the launching intent. The reason list is built from seven string resources and shown in a
 * single-choice RecyclerView. The text box is limited in length by an input filter, and a text
 * watcher undoes any emoji that is typed or pasted. On a successful reply the activity stops order
 * and rider-location polling, sets RESULT_OK, flags needPay when a fee is still owed, and
 * finishes.
 */
package cn.cytevex.app.leg.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.event.PollingLegworkOrderEvent;
import cn.cytevex.app.commlib.event.PollingLegworkRiderLocationEvent;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.DeviceUtil;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.leg.work.R;
import cn.cytevex.app.leg.work.adapter.ErrandCancleOrderAdapter;
import cn.cytevex.app.leg.work.divider.CustomDecoration;
import cn.cytevex.app.leg.work.models.OrderCancelReason;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@Route(path = "/LegWork/ErrandCancleOrderActivity")
public class ErrandCancleOrderActivity extends ActionBarActivity implements ErrandCancleOrderAdapter.OnItemClickListener {
    private String TAG = "cytevex--" + ErrandCancleOrderActivity.class.getSimpleName();
    private ErrandCancleOrderAdapter adapter;
    private List<OrderCancelReason> reasonList = new ArrayList<>();
    private RecyclerView mRecycleView;
    private EditText mTvOtherReason;
    private TextView mCancelConfirm;
    private int mOrderWay;
    private boolean custometTimeout;
    private long orderId;
    private String from;
    private int user_type;
    private OrderCancelReason orderCancelReason;
    /**
     * Set while the watcher restores the previous text, so the nested callbacks fired by that
     * setText skip their checks; the nested onTextChanged clears it again.
     */
    private boolean resetText;
    private int cursorPos;
    /**
     * Passed to MaxTextLengthFilter, which allows one less than this, so the box holds at most 125
     * characters.
     */
    private int maxLen = 126;
    /**
     * Text as it was just before the current edit, used to undo an emoji insertion.
     */
    private String inputAfterText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_errand_cancle);
        setDefaultBar(R.string.cancel_order);
        // initView must run first, because initData uses the RecyclerView that initView looks up.
        initView();
        initData();
    }

    private void initView() {
        mTvOtherReason = (EditText) findViewById(R.id.tv_other_reason);
        mCancelConfirm = (TextView) findViewById(R.id.cancel_confirm);
        mRecycleView = (RecyclerView) findViewById(R.id.recycler_view);
        mTvOtherReason.setFilters(new InputFilter[]{new MaxTextLengthFilter(maxLen)});
        mCancelConfirm.setOnClickListener(new Btnclick());

        mRecycleView.setNestedScrollingEnabled(false);

        //监听EditText输入emoji
        mTvOtherReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The snapshot is skipped during a restore, so the saved text stays the version
                // from before the emoji and is not overwritten by the text that contains it.
                if (!resetText) {
                    cursorPos = mTvOtherReason.getSelectionEnd();
                    inputAfterText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!resetText) {
                    if (count >= 2) {//表情符号的字符长度最小为2
                        try{
                            // The inserted text starts at start and spans count characters.
                            CharSequence input = s.subSequence(start, start + count);
                            if (StringUtils.containsEmoji(input.toString())) {
                                resetText = true;
                                ToastUtils.warning(getString(R.string.not_support_emoji));
                                //是表情符号就将文本还原为输入表情符号之前的内容
                                mTvOtherReason.setText(inputAfterText);
                                // Places the cursor at the end of the restored text instead of
                                // where setText leaves it.
                                CharSequence text = mTvOtherReason.getText();
                                if (text instanceof Spannable) {
                                    Spannable spanText = (Spannable) text;
                                    Selection.setSelection(spanText, text.length());
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            LogHelper.e(TAG,"onTextChanged :" + e.getMessage());
                        }
                    }
                } else {
                    // Reached by the nested onTextChanged that the restoring setText fires;
                    // clearing the flag here re-arms the emoji check for the next real edit.
                    resetText = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void initData() {
        // Missing extras fall back to -1 for orderId and 0 for orderWay; cancelOrderOperation
        // sends nothing while orderWay is 0.
        orderId = getIntent().getLongExtra("orderId", -1);
        from = getIntent().getStringExtra("from");
        user_type = getIntent().getIntExtra("user_type", 0);
        mOrderWay = getIntent().getIntExtra("orderWay", 0);
        custometTimeout = getIntent().getBooleanExtra("custometTimeout", false);
        reasonList.add(new OrderCancelReason(getString(R.string.errand_cancel_reason_1)));
        reasonList.add(new OrderCancelReason(getString(R.string.errand_cancel_reason_2)));
        reasonList.add(new OrderCancelReason(getString(R.string.errand_cancel_reason_3)));
        reasonList.add(new OrderCancelReason(getString(R.string.errand_cancel_reason_4)));
        reasonList.add(new OrderCancelReason(getString(R.string.errand_cancel_reason_5)));
        reasonList.add(new OrderCancelReason(getString(R.string.errand_cancel_reason_6)));
        reasonList.add(new OrderCancelReason(getString(R.string.errand_cancel_reason_7)));
        adapter = new ErrandCancleOrderAdapter(this, reasonList);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Draws a divider between rows using bg_view_line, with 16dp converted to pixels for the
        // decoration.
        mRecycleView.addItemDecoration(new CustomDecoration(getApplicationContext(),
                1, R.drawable.bg_view_line, DeviceUtil.dp2px(getApplicationContext(), 16.0F)));
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Single choice: every flag is cleared before the tapped row is checked, so
        // getCancleReason finds at most one checked item.
        for (OrderCancelReason data : reasonList) {
            data.setChecked(false);
        }
        reasonList.get(position).setChecked(true);
        orderCancelReason = reasonList.get(position);
        adapter.notifyDataSetChanged();
    }

    private class Btnclick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            cancelOrderOperation();
        }
    }

    //订单取消操作
    private void cancelOrderOperation() {
        User user = getDBHelper().getUser();
        String cancelReason = getCancleReason();
        // An empty reason means no row has been checked yet.
        if (TextUtils.isEmpty(cancelReason)) {
            ToastUtils.warning(getString(R.string.select_cancel_reason));
        } else if (getString(R.string.errand_cancel_reason_7).equals(cancelReason)) {
            //其他原因
            if (TextUtils.isEmpty(mTvOtherReason.getText().toString().trim())) {
                ToastUtils.warning(getString(R.string.imput_cancel_reason));
            } else {
                // For the last reason, the trimmed typed text replaces the row label as the reason
                // sent to the server.
                cancelReason = mTvOtherReason.getText().toString().trim();
                // The request is only made when both orderWay and orderId are nonzero; otherwise
                // the tap does nothing visible.
                if (mOrderWay != 0 && 0 != orderId) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("orderWay", mOrderWay);
                    map.put("orderId", orderId);
                    map.put("cancelReason", cancelReason);
                    showProgressDialog(getString(R.string.text_cancle_order_apostrophe));
                    // The progress dialog stays up until CancelOrderCallBack removes it in any of
                    // its three outcomes.
                    getApi().cancelOrder(user.getSessionToken(), map, new CancelOrderCallBack());
                }
            }
        } else {
            if (mOrderWay != 0 && 0 != orderId) {
                Map<String, Object> map = new HashMap<>();
                map.put("orderWay", mOrderWay);
                map.put("orderId", orderId);
                map.put("cancelReason", cancelReason);
                showProgressDialog(getString(R.string.text_cancle_order_apostrophe));
                getApi().cancelOrder(user.getSessionToken(), map, new CancelOrderCallBack());
            }
        }
    }

    //返回取消原因
    private String getCancleReason() {
        // Returns the label of the last checked row, or an empty string when no row is checked.
        String cancleReason = "";
        for (OrderCancelReason data : reasonList) {
            if (data.isChecked()) {
                cancleReason = data.getMsg();
            }
        }
        return cancleReason;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    /**
     * Handles the cancel reply; success, server error and network failure each dismiss the
     * progress dialog.
     */
    class CancelOrderCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            Intent intent = new Intent();
            if (data != null) {
                // A payActualFee above 0, for example 3.5, means money is still owed: the result
                // carries needPay=true and the locally stored order is kept. A missing or zero
                // fee, or a null data object, deletes the local order and shows a success toast.
                if (data.has("payActualFee") && data.optDouble("payActualFee") > 0) {
                    intent.putExtra("needPay", true);
                } else {
                    getDBHelper().deleteLegworkOrder(orderId, mOrderWay);
                    ToastUtils.success(getString(R.string.text_cancle_order_success));
                }
            } else {
                getDBHelper().deleteLegworkOrder(orderId, mOrderWay);
                ToastUtils.success(getString(R.string.text_cancle_order_success));
            }
            // 结束轮询
            EventUtil.sendEvent(new PollingLegworkOrderEvent(orderId, mOrderWay, false));
            // Both events are sent with false so that order-status and rider-location polling stop
            // for this order, whether or not payment is still needed.
            EventUtil.sendEvent(new PollingLegworkRiderLocationEvent(orderId, mOrderWay, false));

            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void onError(int resultCode, String msg) {
            super.onError(resultCode, msg);
            removeProgressDialog();
            ToastUtils.error(msg);
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.text_fail_and_retry));
        }
    }


    //限制输入字符
    class MaxTextLengthFilter implements InputFilter {
        private int mMaxLength;

        public MaxTextLengthFilter(int max) {
            // One is taken off the given maximum, so new MaxTextLengthFilter(126) allows 125
            // characters.
            mMaxLength = max - 1;
        }

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // 获取当前可输入的长度
            int keep = mMaxLength - (dest.length() - (dend - dstart));

            // keep is the room left once the replaced range is removed. With 120 characters
            // present, nothing selected and a limit of 125, keep is 5; pasting 8 characters shows
            // the warning, and only the first 5 are inserted.
            if (keep < (end - start)) {
                ToastUtils.warning(String.format(getString(R.string.limit_cancel_reason),mMaxLength+""));
            }
            // When no room is left the insertion is dropped; returning null in the next branch
            // tells the framework to accept the source unchanged.
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null; // keep original
            } else {
                return source.subSequence(start, start + keep);
            }
        }
    }


}
