/*
 * Runs a one-to-one chat screen: it reads the peer and order from the launching intent, binds a
 * chat presenter once the IM login is confirmed, and shows a message list that ChatAdapter shares
 * in place. History pages, sends, send failures, receipts and incoming peer messages all go
 * through refreshMessageList, which changes that list and redraws only while isRunning() holds;
 * otherwise hasNewMessage defers the redraw to onResume. As the input panel's view, the activity
 * also drives voice recording through RecorderUtil and VoiceSendingView, and it stores quick-reply
 * phrases in a private text file. A static INSTANCE and an isForeground flag expose whether the
 * screen is showing.
 */
package cn.cytevex.imlibrary.activity;

import android.Manifest;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytevex.imcommonlibrary.constant.IMConstants;
import cn.cytevex.imcommonlibrary.event.EndChatEvent;
import cn.cytevex.imcommonlibrary.event.CYTEVEXDefaultMsgEvent;
import cn.cytevex.imlibrary.R;
import cn.cytevex.imlibrary.adapter.ChatAdapter;
import cn.cytevex.imlibrary.event.ClearNotificationEvent;
import cn.cytevex.imlibrary.event.MessageReceiptEvent;
import cn.cytevex.imlibrary.event.NewMessageEvent;
import cn.cytevex.imlibrary.event.RetrySendMessageEvent;
import cn.cytevex.imlibrary.manager.IMManager;
import cn.cytevex.imlibrary.model.Message;
import cn.cytevex.imlibrary.model.TextMessage;
import cn.cytevex.imlibrary.model.TripModel;
import cn.cytevex.imlibrary.model.UserInfo;
import cn.cytevex.imlibrary.model.VoiceMessage;
import cn.cytevex.imlibrary.presenter.ChatPresenterImpl;
import cn.cytevex.imlibrary.presenter.IChatPresenter;
import cn.cytevex.imlibrary.utils.LogHelper;
import cn.cytevex.imlibrary.utils.MediaUtil;
import cn.cytevex.imlibrary.utils.RecorderUtil;
import cn.cytevex.imlibrary.utils.StatusBarUtil;
import cn.cytevex.imlibrary.utils.ToastUtils;
import cn.cytevex.imlibrary.view.IChatInputView;
import cn.cytevex.imlibrary.view.IChatView;
import cn.cytevex.imlibrary.widget.ChatInput;
import cn.cytevex.imlibrary.widget.VoiceSendingView;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.bralanor.tracker.Tracker;
import com.bralanor.tracker.loginfo.LogEventInfo;
import com.cytevex.refreshlayout.RefreshLayout;
import com.cytevex.refreshlayout.api.BaseRefreshLayout;
import com.cytevex.refreshlayout.listener.OnRefreshListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面
 */
public class ChatActivity extends BaseActivity implements IChatView, IChatInputView {

    private TextView mTvName;
    private RelativeLayout mRlBack;
    private RefreshLayout mRefreshLayout;
    private ListView mChatListView;
    private ChatInput mInputPanel;
    private VoiceSendingView mVoiceSendingView;

    /**
     * The same list instance is handed to ChatAdapter, so every change here must be followed by
     * notifyDataSetChanged; index 0 is the oldest message and the last index is the newest.
     */
    private List<Message> mMessageList = new ArrayList<>();

    private IMManager mIMManager;
    private IChatPresenter mChatPresenter;

    private UserInfo mChatUserInfo;
    private UserInfo mSelfUserInfo;
    private ChatAdapter mChatAdapter;

    /**
     * Set when a message or receipt arrives while isRunning() is false, so that onResume can
     * redraw and scroll once the screen is back.
     */
    private boolean hasNewMessage;
    private boolean isForeground = false;
    /**
     * Set to -1 when the intent carries no order id; only non-service chats require a real value,
     * and EndChatEvent is matched against it.
     */
    private long mOrderId;
    /**
     * Page size for every history request, both the first load and each pull-to-refresh.
     */
    private final int MESSAGE_COUNT = 20;

    /**
     * Points at the resumed instance from onResume until onStop clears it, so callers get null
     * whenever no chat screen is between those two callbacks.
     */
    private static ChatActivity INSTANCE;

    public static ChatActivity getInstance() {
        return INSTANCE;
    }

    public boolean isForeground() {
        return isForeground;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        setStatusBarStyle();

        // Order matters: views must exist before initView configures them, and initData must set
        // mChatUserInfo before initView and initIM, which both do nothing when it is null.
        findView();
        initData();
        initView();
        initIM();
    }

    @Override
    protected void onResume() {
        super.onResume();
        INSTANCE = this;
        isForeground = true;
        // Catches up on messages or receipts that arrived while the screen was not running;
        // passing null adds nothing and only redraws and scrolls to the newest message.
        if (hasNewMessage) {
            hasNewMessage = false;
            refreshMessageList(null, false, true);
        }
    }

    private void setStatusBarStyle() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, Color.TRANSPARENT, 0);
            StatusBarUtil.setLightMode(this);
        } else {
            StatusBarUtil.setColor(this, Color.GRAY);
            StatusBarUtil.setLightMode(this);
        }
    }

    private void findView() {
        mTvName = (TextView) findViewById(R.id.tv_name);
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        mChatListView = (ListView) findViewById(R.id.chat_list);
        mInputPanel = (ChatInput) findViewById(R.id.input_panel);
        mVoiceSendingView = (VoiceSendingView) findViewById(R.id.voice_sending);
    }

    private void initData() {
        mChatUserInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        mOrderId = getIntent().getLongExtra("orderId", -1);

        // Because && binds tighter than ||, this fails when the user info is missing, or when a
        // non-service chat has no order id; a service chat opened without an order id is accepted.
        // The dialog only closes the screen on click, so onCreate still runs initView and initIM.
        if (mChatUserInfo == null || !mChatUserInfo.isCytevexService() && mOrderId == -1) {
            showInfoDialog(getString(R.string.text_tips),
                    getString(R.string.text_data_error), new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            finish();
                        }
                    }, false);
        }
    }

    private void initView() {
        if (mChatUserInfo != null) {
            mTvName.setText(mChatUserInfo.getNickName()); //设置标题

            mInputPanel.setChatInputView(this);

            // 快捷消息罗列
            boolean setQuickMsg = false;
            String []  msgArray = null;
            // 客服会话不显示语音
            if (mChatUserInfo.isCytevexService()) {
                mInputPanel.setEnableVoice(false);
            } else if(mChatUserInfo.isCustomer()) {
                setQuickMsg = true;
                msgArray = getResources().getStringArray(R.array.text_driver_quick_message);
            } else if(mChatUserInfo.isDriver()) {
                setQuickMsg = true;
                msgArray = getResources().getStringArray(R.array.text_quick_message);
            }
            if (setQuickMsg) {
                mInputPanel.setEnableQuickMsg(true);
                mInputPanel.setDefaultQuickMessage(msgArray);
            } else {
                mInputPanel.setEnableQuickMsg(false);
            }

            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onBeginRefreshing(BaseRefreshLayout baseRefreshLayout) {
                    // Waits 800 ms before asking for the page older than the current first
                    // message; with an empty list the anchor stays null. The final true marks the
                    // call as a refresh, so getHistoryMessageSuccess prepends the page and ends
                    // the refresh indicator.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Message message = null;
                            if (mMessageList.size() > 0) {
                                message = mMessageList.get(0);
                            }
                            mChatPresenter.getHistoryMessage(MESSAGE_COUNT, message, true);
                        }
                    }, 800);

                }
            });

            //触摸事件：关闭文本和语音的控件
            mChatListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mInputPanel.setInputMode(ChatInput.InputMode.NONE);
                            break;
                        default:
                            break;
                    }
                    // Returning false leaves the event to the ListView, so a touch both closes the
                    // input panel and still scrolls the list.
                    return false;
                }
            });
            // With normal transcript mode the list follows new items to the bottom only when the
            // last item is already visible, so reading older history is not interrupted.
            mChatListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
            mChatAdapter = new ChatAdapter(mMessageList);
            mChatListView.setAdapter(mChatAdapter);
        }
    }

    private void initIM() {
        if (mChatUserInfo != null) {
            mIMManager = IMManager.getInstance();
            mSelfUserInfo = mIMManager.getLoginUserInfo();
            // The presenter is created only after a confirmed login; if this branch shows the
            // error dialog, mChatPresenter stays null.
            if (!mIMManager.isLoginSucc() || mSelfUserInfo == null) {
                showInfoDialog(getString(R.string.text_tips),
                        getString(R.string.text_im_login_error),
                        new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                finish();
                            }
                        }, false);
            } else {
                mChatPresenter = new ChatPresenterImpl(mChatUserInfo);
                mChatPresenter.viewAttach(this); // 绑定view
                // First page: a null anchor and isRefresh false, so the result is appended and the
                // list scrolls to the newest message.
                mChatPresenter.getHistoryMessage(MESSAGE_COUNT, null, false);  // 获取历史消息
            }
        }
    }

    /**
     * Adds messages at the front when isAdd is true (older history) or at the end otherwise, then
     * redraws only while running. For example, a list [m3, m4] refreshed with [m1, m2] and isAdd
     * true becomes [m1, m2, m3, m4]; with lastMessageVisible and 4 items the list selects index 3.
     * A null or empty list only redraws.
     */
    private void refreshMessageList(List<Message> messages, boolean isAdd, boolean lastMessageVisible) {
        // Locks the list mutation and the adapter notification together, so a redraw never sees a
        // half-applied change made under this lock.
        synchronized (this) {
            if (messages != null && messages.size() > 0) {
                if (isAdd) {
                    mMessageList.addAll(0, messages);
                } else {
                    mMessageList.addAll(messages);
                }
            }

            if (isRunning()) {
                setReadMessage();
                mChatAdapter.notifyDataSetChanged();
                if (lastMessageVisible && mChatAdapter.getCount() > 0) {
                    mChatListView.setSelection(mChatAdapter.getCount() - 1);
                }
            }
        }
    }


    /**
     * Scans from the newest message backwards and reports only the first one not sent by self to
     * the presenter, then stops. For [peer A, self B, self C] only A is passed; a list holding
     * only own messages passes nothing.
     */
    private void setReadMessage() {
        if (mMessageList != null && mMessageList.size() > 0) {
            int size = mMessageList.size();
            for (int i = size - 1; i >= 0; i--) {
                Message message = mMessageList.get(i);
                if (message != null && !message.isSelf()) {
                    mChatPresenter.setReadMessage(message);
                    break;
                }
            }
        }
    }

    /**
     * Called through AndPermission for the request sent in hasRecordAudioPermission, matched by
     * REQUEST_CODE_RECORD_AUDIO; granting only logs, and the user must start recording again.
     */
    @PermissionYes(REQUEST_CODE_RECORD_AUDIO)
    private void getYes(List<String> grantedPermissions) {
        LogHelper.d("tag", "同意授予录音权限");
    }

    @PermissionNo(REQUEST_CODE_RECORD_AUDIO)
    private void getNo(List<String> deniedPermissions) {
        LogHelper.d("tag", "拒绝授予录音权限");
        // Only when the user has chosen not to be asked again is the dialog offered that leads to
        // the system settings for RECORD_AUDIO; a plain denial just logs.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {//不再提示
            showTwoChoiceDialog(getString(R.string.permission_title_permission_rationale),
                    getString(R.string.permission_message_permission_rationale2),
                    getString(R.string.permission_setting), new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            //跳转到设置
                            toSettingPermissions(Manifest.permission.RECORD_AUDIO);
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }, getString(R.string.permission_back), new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }, true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Together with onResume this keeps isForeground true only between resume and pause;
        // MediaUtil is stopped each time the screen leaves the foreground.
        isForeground = false;
        MediaUtil.getInstance().stop();
    }

    @Override
    public void onBackPressed() {
        // The input panel is reset to NONE and the screen then finishes in both cases, so back
        // never only closes an open panel.
        if (mInputPanel.getInputMode() != ChatInput.InputMode.NONE) {
            mInputPanel.setInputMode(ChatInput.InputMode.NONE);
        }
        finish();
    }

    /**
     * 事件处理－接收到的新消息
     *
     * @param event
     */
    public void onEventMainThread(NewMessageEvent event) {
        // Handled on the main thread by EventBus's onEventMainThread naming convention. Only
        // messages whose sender equals the chat peer's id are shown; messages from anyone else are
        // ignored here.
        Message message = event.message;
        if (message != null && mChatUserInfo != null) {
            if (message.getSender().equals(mChatUserInfo.getId())) {
                // The message is still appended below while not running; refreshMessageList then
                // skips the redraw, and the flag makes onResume do it later.
                if (!isRunning()) {
                    hasNewMessage = true;
                }

                Message lastMessage = null;
                if (mMessageList != null && mMessageList.size() > 0) {
                    lastMessage = mMessageList.get(mMessageList.size() - 1);
                }
                // Given the current newest message, or null for an empty list, before being
                // appended at the end.
                message.setTimeVisible(lastMessage);

                List<Message> messages = new ArrayList<>();
                messages.add(message);
                refreshMessageList(messages, false, true);
            }

        }
    }

    /**
     * 事件处理－发送消息失败时，点击重新发送
     *
     * @param event
     */
    public void onEventMainThread(RetrySendMessageEvent event) {
        // Removing the sticky event stops it from being delivered again. The retried message is
        // already in the list, so only a redraw follows, with no second insert.
        EventBus.getDefault().removeStickyEvent(event);
        mChatPresenter.sendMessage(event.message);
        refreshMessageList(null, false, true);

    }

    /**
     * 事件处理－消息回执，刷新当前会话的消息列表
     *
     * @param event
     */
    public void onEventMainThread(MessageReceiptEvent event) {
        // Receipts for other conversations are ignored; a matching one redraws without scrolling,
        // so the reading position is kept.
        if (mChatPresenter.isSameConversation(event.conversation)) {
            EventBus.getDefault().removeStickyEvent(event);
            if (!isRunning()) {
                hasNewMessage = true;
            }
            refreshMessageList(null, false, false);
        }
    }

    /**
     * 事件处理－聊天结束时，结束聊天
     *
     * @param event
     */
    public void onEventMainThread(EndChatEvent event) {
        // Only the event for this screen's order ends the chat; a chat opened without an order id
        // has mOrderId -1 and matches only an event whose order id is also -1.
        if (event.orderId == mOrderId) {
            EventBus.getDefault().removeStickyEvent(event);
            if (mIMManager != null && mChatUserInfo != null) {
                mIMManager.endChat(mChatUserInfo.getId());
            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        INSTANCE = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null when the login check in initIM failed, so it is detached only if
        // it was created.
        if (mChatPresenter != null) {
            mChatPresenter.viewDetach();
        }
    }

    @Override
    public void sendMessageSuccess() {
        if (isRunning()) {
            // The sent message is already in the list from the send methods, so this only redraws
            // to show its new state.
            refreshMessageList(null, false, false);

            // For service chats every successful send posts a sticky CYTEVEXDefaultMsgEvent.
            if (mChatUserInfo != null && mChatUserInfo.isCytevexService()) {
                getCytevexDefaultMsg();
            }
        }
    }

    private void getCytevexDefaultMsg() {
        CYTEVEXDefaultMsgEvent event = new CYTEVEXDefaultMsgEvent();
        EventBus.getDefault().postSticky(event);
    }

    @Override
    public void sendMessageFail(int errorCode, String errorInfo) {
        if (isRunning()) {
            LogHelper.e("tag", "sendTextMessageFail: " + errorCode + ":" + errorInfo);
            // Each failure maps to its own toast; code 6004 also starts a new login with the
            // stored user before the toast. The list is then redrawn so the message shows its
            // failed state.
            if (errorCode == 80001) {
                ToastUtils.error(this, getString(R.string.toast_dirty_word));
            } else if (errorCode == 6004) {//被踢下线
                reLogin();
                ToastUtils.error(this, getString(R.string.toast_msg_send_error2));
            } else {
                ToastUtils.error(this, getString(R.string.toast_msg_send_error));
            }
            refreshMessageList(null, false, false);
        }
    }

    /**
     * Logs in again with whatever user info IMManager currently reports; nothing happens when
     * there is no manager or no login user.
     */
    private void reLogin() {
        if (mIMManager != null && mIMManager.getLoginUserInfo() != null) {
            UserInfo userInfo = mIMManager.getLoginUserInfo();
            mIMManager.login(userInfo);
        }
    }



    /**
     * 获取历史消息成功
     *
     * @param messages
     * @param isRefresh
     */
    @Override
    public void getHistoryMessageSuccess(List<Message> messages, boolean isRefresh) {
        // Results that arrive after the screen stopped running are dropped, including the refresh
        // indicator, which is then not ended here.
        if (isRunning()) {
            // Posted sticky with the peer's id, so a subscriber that registers later still
            // receives the request to clear this chat's notifications.
            clearChatNotification();
            // For a refresh, messages must be non-null; an empty page shows the "no more" toast
            // and adds nothing. Refreshes prepend without scrolling, while the first load appends
            // and scrolls, so a 20-item refresh keeps the view near the old first message.
            if (isRefresh) {
                if (messages.isEmpty()) {
                    ToastUtils.info(this, getString(R.string.text_no_more_message));
                }
                mRefreshLayout.endRefreshing();
            }
            refreshMessageList(messages, isRefresh, !isRefresh);
        }
    }

    private void clearChatNotification() {
        if (mChatUserInfo != null) {
            ClearNotificationEvent clearNotificationEvent = new ClearNotificationEvent(mChatUserInfo.getId(), false);
            EventBus.getDefault().postSticky(clearNotificationEvent);
        }
    }

    /**
     * 获取历史消息失败
     *
     * @param errorCode
     * @param errorInfo
     */
    @Override
    public void getHistoryMessageFail(int errorCode, String errorInfo) {
        // Ends the refresh indicator and warns for both the first load and a refresh, with no
        // isRunning() check.
        mRefreshLayout.endRefreshing();
        ToastUtils.warning(this, getString(R.string.text_get_message_fail));
    }

    /**
     * 发送文本消息，当前指定消息不为空，发送指定消息，否则发送编辑框里面的内容
     * @param message
     */
    @Override
    public void sendTextMessage(String message) {

        // An empty or null argument means the text in the input box is sent; the box is cleared in
        // both cases, even if the argument was used.
        if (TextUtils.isEmpty(message)) {
            message = mInputPanel.getText();
        }
        mInputPanel.setText("");
        TextMessage textMessage = new TextMessage(message);
        // The message is handed to the presenter and then added to the local list at once, so it
        // appears before any success or failure callback redraws it.
        mChatPresenter.sendMessage(textMessage);

        Message lastMessage = null;
        if (mMessageList != null && mMessageList.size() > 0) {
            lastMessage = mMessageList.get(mMessageList.size() - 1);
        }
        textMessage.setTimeVisible(lastMessage);

        List<Message> messages = new ArrayList<>();
        messages.add(textMessage);
        refreshMessageList(messages, false, true);

        // Records the sent text with the tracker, using the current time in milliseconds as the
        // event id; service chats and other chats use different event names.
        if (mChatUserInfo.isCytevexService()) {
            Tracker.instance(this).handTrackEventInfo(
                    new LogEventInfo(""+System.currentTimeMillis(),
                            "enter_problems",
                            "输入您遇到的问题",
                            message));
        } else {
            Tracker.instance(this).handTrackEventInfo(
                    new LogEventInfo(""+System.currentTimeMillis(),
                            "send_sms2driver",
                            "发送给司机短信内容",
                            message));
        }
    }

    private TripModel getTripModel () {
        TripModel tripModel = new TripModel();
        tripModel.setTimeStamp(1502869140000l);
        tripModel.setEndAddress("光谷现代世贸中心");
        tripModel .setEndCity("武汉市");
        tripModel.setNum(2);
        tripModel.setStartAddress("光谷广场");
        tripModel.setStartCity("武汉市");
        return tripModel;
    }

    @Override
    public void startRecording() {
        // Stops MediaUtil and cancels any pending hide of the voice view, so a hide posted by the
        // previous recording cannot hide this new one.
        MediaUtil.getInstance().stop();
        mHandler.removeCallbacks(mHideVoiceSendingViewRunnable);
        mVoiceSendingView.setVisibility(View.VISIBLE);
        mVoiceSendingView.showRecordingView();

        // If the recorder reports false, the failure path hides the view and sends the user to the
        // audio permission settings.
        if (!mRecorder.startRecording()) {
            startRecordingFail();
        }
    }

    /**
     * Undoes startRecording in reverse order: hides and releases the voice view, stops the
     * recorder only if it is still recording, then shows the settings dialog.
     */
    private void startRecordingFail() {
        if (mVoiceSendingView.getVisibility() == View.VISIBLE) {
            mVoiceSendingView.release();
            mVoiceSendingView.setVisibility(View.GONE);
        }

        if (mRecorder.isRecording()) {
            mRecorder.stopRecording();
        }
        showOKCancelDialog(getString(R.string.toast_title_permission_tips),
                getString(R.string.toast_content_permission_tips),
                getString(R.string.toast_to_setting), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        // 跳转到系统设置界面
                        toSettingPermissions(Manifest.permission.RECORD_AUDIO);
                    }
                }, true);

    }

    @Override
    public void cancelRecording() {
        if (mVoiceSendingView.getVisibility() == View.VISIBLE) {
            mVoiceSendingView.release();
            mVoiceSendingView.setVisibility(View.GONE);
        }

        if (mRecorder.isRecording()) {
            mRecorder.stopRecording();
        }

    }

    @Override
    public void endRecordingAndSendVoiceMessage() {
        if (mRecorder.isRecording()) {
            boolean stopped = mRecorder.stopRecording();
            // A time interval below 1 counts as too short; the short view stays for 800 ms and
            // nothing is sent. For example, an interval of 0 lands here even when the file exists.
            if (mRecorder.getTimeInterval() < 1) {
                // Record too short
                if (mVoiceSendingView.getVisibility() != View.VISIBLE) {
                    mVoiceSendingView.setVisibility(View.VISIBLE);
                }
                mVoiceSendingView.showShortView();
                mHandler.postDelayed(mHideVoiceSendingViewRunnable, 800);
            } else {
                File file = new File(mRecorder.getFilePath());
                // A recording that failed to stop, or a missing or empty recording file, is
                // handled like a too-short recording.
                if (stopped && file.exists() && file.length() > 0L) {
                    // Posting the hide, not calling it directly, runs it after the current input
                    // handling; the message then gets the recorded interval and file path and is
                    // added locally like a text message.
                    mHandler.post(mHideVoiceSendingViewRunnable);
                    VoiceMessage voiceMessage = new VoiceMessage(mRecorder.getTimeInterval(), mRecorder.getFilePath());
                    mChatPresenter.sendMessage(voiceMessage);
                    Message lastMessage = null;
                    if (mMessageList != null && mMessageList.size() > 0) {
                        lastMessage = mMessageList.get(mMessageList.size() - 1);
                    }
                    voiceMessage.setTimeVisible(lastMessage);
                    List<Message> messages = new ArrayList<>();
                    messages.add(voiceMessage);
                    refreshMessageList(messages, false, true);
                } else {
                    mVoiceSendingView.showShortView();
                    mHandler.postDelayed(mHideVoiceSendingViewRunnable, 800);
                }
            }

        } else {
            // Reached when the recorder was not recording at release, for example after a failed
            // start; the error view shows for 800 ms.
            mVoiceSendingView.showErrorView();
            mHandler.postDelayed(mHideVoiceSendingViewRunnable, 800);
        }

    }

    @Override
    public void setRecordingCountDown(int time) {
        mVoiceSendingView.setTime(time);
    }

    @Override
    public void setCancelSendVoiceView(int tag) {
        // Tags other than CANCEL_DEFAULT and CANCEL_UP leave the cancel hint unchanged.
        if(tag == IMConstants.CANCEL_DEFAULT) {
            mVoiceSendingView.setCancelMsg(getString(R.string.chat_up_finger), 0);
        } else if(tag == IMConstants.CANCEL_UP) {
            mVoiceSendingView .setCancelMsg(getString(R.string.text_cancel_send_voice), R.drawable.bg_tv_cancel_voice);
        }
    }

    @Override
    public void addQuickMessage(List<String> messageList) {
        try {
            // Rewrites the whole phrase list: any existing file is deleted and created again, then
            // each phrase is written on its own line, so the file always holds exactly the last
            // list passed in. Exceptions are printed and swallowed.
            File file = new File(getFilesDir(), "quick_message.txt");
            if (!file.exists()) { // 不存在文件
                file.createNewFile();
            } else { // 存在文件
                file.delete();
                file.createNewFile();
            }

            BufferedWriter fileWriter = new BufferedWriter(new FileWriter(file));
            for (String message : messageList) {
                fileWriter.write(message);
                fileWriter.newLine();
                fileWriter.flush();
            }

            fileWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<String> getQuickMessage() {
        // Reads the file back one phrase per line, so a phrase that contained a line break comes
        // back as several. A missing file gives an empty list, and a read error returns whatever
        // lines were read before it.
        List<String> messageList = new ArrayList<>();
        File file = new File(getFilesDir(), "quick_message.txt");
        if (file.exists()){
            try {
                BufferedReader br = new BufferedReader(new FileReader(file));
                String line;

                while ((line = br.readLine()) != null){
                    messageList.add(line);
                }
                br.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return messageList;
    }

    @Override
    public boolean hasRecordAudioPermission() {
        // A false result does not wait for the user: the request is sent without blocking, and the
        // answer arrives later at getYes or getNo through REQUEST_CODE_RECORD_AUDIO.
        if (!AndPermission.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            AndPermission.with(this)
                    .requestCode(REQUEST_CODE_RECORD_AUDIO)
                    .callback(this)
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .send();
            return false;
        } else {
            return true;
        }
    }



    /**
     * Field initializers run before onCreate, so the recorder and handler exist before any input
     * panel callback.
     */
    private RecorderUtil mRecorder = new RecorderUtil();
    /**
     * Bound to the looper of the thread that builds the activity, which is the main thread, so
     * posted runnables can touch views.
     */
    private Handler mHandler = new Handler(Looper.myLooper());

    /**
     * A single shared instance, so removeCallbacks in startRecording can cancel any hide that is
     * still pending; it hides and releases the view only if the view is visible.
     */
    private Runnable mHideVoiceSendingViewRunnable = new Runnable() {
        @Override
        public void run() {
            if (mVoiceSendingView != null && mVoiceSendingView.getVisibility() == View.VISIBLE) {
                mVoiceSendingView.release();
                mVoiceSendingView.setVisibility(View.GONE);
            }
        }
    };
}
