/*
 * Lets the user cancel an inter-city order with a reason. onCreate reads orderId from the intent
 * and closes the screen with RESULT_CANCELED if it is empty; otherwise initView fills a
 * single-choice list of seven reasons with the first one preselected. Tapping cancel combines the
 * checked reason with the optional free text and sends it through the API with the user's session
 * token. Success shows a toast and closes the screen, while either error path hides the progress
 * dialog and shows a toast. A text watcher on the free-text box reverts any insertion containing
 * emoji to the text as it was before the change.
 */
package cn.cytevex.app.biz.citycarpool;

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
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.event.OrderUpdateStatusEvent;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.models.OrderCancelReason;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单取消页面
 */
public class InterCityCancelOrderActivity extends ActionBarActivity {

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
     * This is set only in onCreate, and initView runs only when it is non-empty.
     */
    private String orderId;//订单id
    private CancelOrderReasonAdapter adapter;

    /**
     * The adapter receives this same list, so the checked flags set in the item click handler are
     * what the rows show and what getCancleReason reads.
     */
    private List<OrderCancelReason> REASON_LIST = new ArrayList<>();


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order);
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("orderId");
        // Without an order id no cancel request can be built, so the screen closes at once.
        if (TextUtils.isEmpty(orderId)) {
            ToastUtils.error(getString(R.string.text_data_init_fail));
            setResult(RESULT_CANCELED);
            finish();
        } else {
            initView();
        }
    }

    private void initView() {
        setDefaultBar(R.string.text_include_walker_info_cancel_order);
        scContent.setVisibility(View.VISIBLE);

        // The first reason starts checked, so a reason is sent even if the user never taps the
        // list.
        REASON_LIST.add(new OrderCancelReason(getString(R.string.text_cancel_order_reason_1), true));
        REASON_LIST.add(new OrderCancelReason(getString(R.string.text_cancel_order_reason_2)));
        REASON_LIST.add(new OrderCancelReason(getString(R.string.text_cancel_order_reason_3)));
        REASON_LIST.add(new OrderCancelReason(getString(R.string.text_cancel_order_reason_4)));
        REASON_LIST.add(new OrderCancelReason(getString(R.string.text_cancel_order_reason_5)));
        REASON_LIST.add(new OrderCancelReason(getString(R.string.text_cancel_order_reason_6)));
        REASON_LIST.add(new OrderCancelReason(getString(R.string.text_cancel_order_reason_7)));

        lvCancelReason.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CancelOrderReasonAdapter(this, REASON_LIST);
        lvCancelReason.setAdapter(adapter);
        tvCancelOrder.setEnabled(true);

        adapter.setOnItemClickListener(new CancelOrderReasonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Clearing every flag before setting the tapped one keeps exactly one reason
                // checked. notifyDataSetChanged then redraws all rows, because the old selection
                // may be anywhere in the list.
                for (OrderCancelReason r :
                        REASON_LIST) {
                    r.setChecked(false);
                }
                REASON_LIST.get(position).setChecked(true);
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.tv_cancel_order)
    public void cancelOrder(View view) {
        // The dialog is shown before the request, and each of the three callbacks below removes
        // it.
        showProgressDialog(getString(R.string.text_cancle_order_apostrophe));
        User user = getDBHelper().getUser();
        String reason = getCancleReason();
        String otherReason = tvOtherReason.getText().toString().trim();
        StringBuffer allReason = new StringBuffer(reason);
        // For example, reason "A" with other text "B" gives "A；其他原因：B"; if the other text is blank
        // after trimming, only "A" is sent.
        if (!TextUtils.isEmpty(otherReason))
            allReason.append("；其他原因：").append(otherReason);

        getApi().interCityCancelOrder(user.getSessionToken(), orderId, allReason.toString(), new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                showCancelCarSuccess();
            }

            @Override
            public void onError(int resCode, String msg) {
                showCancelCarFailed(msg);
            }

            @Override
            public void onFailure(Throwable t) {
                // A transport failure carries no server message, so a fixed text is shown instead.
                showCancelCarFailed("取消失败");
            }
        });
    }

    /**
     * 获取取消原因
     */
    private String getCancleReason() {
        // The last checked reason wins; if none is checked, an empty string is returned.
        String reason = "";
        for (OrderCancelReason cr :
                REASON_LIST) {
            if (cr.isChecked()) {
                reason = cr.getMsg();
            }
        }
        return reason;
    }

    public void showCancelCarSuccess() {
        removeProgressDialog();
        ToastUtils.success(getString(R.string.text_cancle_order_success));
        // The screen closes only on success; after a failure it stays open so the user can retry.
        finish();
    }

    public void showCancelCarFailed(String msg) {
        removeProgressDialog();
        ToastUtils.error(msg);
    }

    public void onEventMainThread(OrderUpdateStatusEvent event) {

    }

    //emoji过滤状态
    private boolean resetText;
    /**
     * Cursor position and text as they were before the change; the text is used to undo the
     * inserted emoji.
     */
    private int cursorPos;
    /**
     * Despite its name, this holds the box's text from before the change.
     */
    private String inputAfterText;

    @OnTextChanged(value = R.id.tv_other_reason, callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // While a revert is in progress, the snapshot is not retaken, so it keeps the text from
        // before the emoji.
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
            // Single-character insertions are never checked, because an emoji takes at least two
            // chars.
            if (count >= 2) {//表情符号的字符长度最小为2
                try {
                    // Reads the inserted chars from the start of the replaced range; an
                    // out-of-range end throws and is ignored below.
                    CharSequence input = s.subSequence(start, start + count);
                    if (StringUtils.containsEmoji(input.toString())) {
                        // The flag is set before setText because setText fires these callbacks
                        // again synchronously, and the nested onTextChanged must only clear the
                        // flag. For example, with "ab" in the box, pasting "x😀" (count 3) resets
                        // the text to "ab".
                        resetText = true;
                        //恢复为输入表情前的文本
                        ToastUtils.warning("不支持输入Emoji表情符号");
                        tvOtherReason.setText(inputAfterText);
                        //光标定位在最后
                        CharSequence text = tvOtherReason.getText();
                        if (text instanceof Spannable) {
                            Spannable spanText = (Spannable) text;
                            // The cursor goes to the end of the restored text, here position 2,
                            // not back to where it was.
                            Selection.setSelection(spanText, text.length());
                        }
                    }
                } catch (Exception e) {
                    //光标位置越界时忽略
                }
            }
        } else {
            // This branch is reached by the callback that setText triggers; clearing the flag here
            // means the next user edit is checked again.
            resetText = false;
        }
    }

}
