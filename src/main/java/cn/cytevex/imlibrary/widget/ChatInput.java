/*
 * Chat input bar that switches among text, voice and quick-phrase panels and reports user actions
 * to an IChatInputView host set by setChatInputView. Mode changes go through updateView, which
 * first undoes the current mode in leavingCurrentState and then shows the new one; the focus
 * listener, clicks and setInputMode all route there. Voice recording is driven by the hold-to-talk
 * touch listener on VoiceTextView together with a one-second Handler tick that counts time, raises
 * the last-ten-seconds countdown and auto-sends after the maximum. Quick phrases live in one list
 * ordered custom phrases, then defaults, then an add entry; setChatInputView must come before
 * setDefaultQuickMessage for that list to fill.
 */
package cn.cytevex.imlibrary.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cytevex.imlibrary.R;
import cn.cytevex.imlibrary.adapter.WordsAdapter;
import cn.cytevex.imlibrary.utils.ToastUtils;
import cn.cytevex.imlibrary.view.IChatInputView;
import cn.cytevex.imcommonlibrary.constant.IMConstants;

import com.bralanor.tracker.Tracker;
import com.bralanor.tracker.loginfo.LogEventInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The context must be a FragmentActivity, since initSoftInput casts it; the view_chat_input layout
 * is inflated into this view by the constructor.
 */
public class ChatInput extends RelativeLayout implements TextWatcher, View.OnClickListener {

    private Context mContext;

    private View rootView;

    /**
     * Vertical drag distance in pixels beyond which a held voice press counts as a cancel; filled
     * from rootView's height on entry to VOICE mode while still 0, and public so the host can set
     * it beforehand.
     */
    public float rootTop;

    private EditText editText;
    private LinearLayout textPanel;
    private TextView btnSend;

    private ImageButton btnVoice;
    private ImageButton btnKeyboard;
    private VoiceTextView voicePanel;

    private IChatInputView mChatInputView;


    public enum InputMode {
        TEXT, VOICE, EMOTICON, MORE, VIDEO, WORDS, NONE
    }

    /**
     * Starts as NONE, so the first updateView call with any real mode acts.
     */
    private InputMode inputMode = InputMode.NONE;
    /**
     * True when the edit box holds at least one character; decides whether the send button is
     * clickable.
     */
    private boolean isSendVisible;

    protected ListView lvWords;
    protected String[] defaultWords;
    protected LinearLayout wordsPanel;
    protected ImageButton ibKeyboard;
    protected ImageButton ibWords;
    protected WordsAdapter adapter;
    /**
     * Backing list shared with WordsAdapter: custom phrases first, then defaultWords, then one
     * trailing add entry; the index arithmetic in the click, long-click and sync code depends on
     * this order.
     */
    private List<String> wordList = new ArrayList<>();
    private InputMethodManager mInputManager;// 软件盘管理器
    protected FragmentActivity mActivity;

    private Handler mHandler;
    private Runnable mRecordRunnable;

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandler = new Handler();
        // Tick that runs once per INTERVAL_TIME while recording; isRecording is checked again
        // after recordTime because a timeout inside it stops recording, and the runnable must not
        // then repost itself.
        mRecordRunnable = new Runnable() {
            @Override
            public void run() {
                if (isRecording) {
                    recordTime();
                    if (isRecording) {
                        mHandler.postDelayed(this, INTERVAL_TIME);
                    }
                }
            }
        };

        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_chat_input, this);

        initView();
        initSoftInput();
    }

    private void initView() {
        rootView = findViewById(R.id.root_view);
        textPanel = (LinearLayout) findViewById(R.id.text_panel);

        btnSend = (TextView) findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);

        btnVoice = (ImageButton) findViewById(R.id.btn_voice);
        btnVoice.setOnClickListener(this);
        // Runs before isSendVisible is computed below, so the button starts with its default false
        // state: unclickable with the disabled background.
        setSendBtn();

        btnKeyboard = (ImageButton) findViewById(R.id.btn_keyboard);
        btnKeyboard.setOnClickListener(this);
        voicePanel = (VoiceTextView) findViewById(R.id.voice_panel);
        voicePanel.setVoiceOnTouchListener(voiceBtnTouchListener);
        editText = (EditText) findViewById(R.id.input);
        editText.addTextChangedListener(this);
        editText.setOnClickListener(this);
        // Gaining focus, by tap or by showSoftInput's requestFocus, switches to TEXT; updateView
        // returns early when already in TEXT.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    updateView(InputMode.TEXT);
                }
            }
        });

        isSendVisible = editText.getText().length() != 0;

        ibWords = (ImageButton) findViewById(R.id.ib_words);
        ibWords.setOnClickListener(this);

        wordsPanel = (LinearLayout) findViewById(R.id.words_panel);
        ibKeyboard = (ImageButton) findViewById(R.id.ib_keyboard);
        ibKeyboard.setOnClickListener(this);
        lvWords = (ListView) findViewById(R.id.lv_words);
        adapter = new WordsAdapter(mContext, wordList);
        lvWords.setAdapter(adapter);
        lvWords.setOnItemClickListener(wordsOnItemClickListener);
        lvWords.setOnItemLongClickListener(onItemLongClickListener);
    }

    private void initSoftInput() {
        // Throws ClassCastException if the view is inflated with a context that is not a
        // FragmentActivity.
        mActivity = (FragmentActivity) getContext();
        mInputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
            // Positions from size - defaults - 1 onward are default phrases or the add entry and
            // cannot be deleted. Example: 2 custom and 3 defaults give 6 entries, 6 - 3 - 1 = 2,
            // so only positions 0 and 1 offer deletion. defaultWords must already be set.
            if (position >= wordList.size()-defaultWords.length-1) {
                Toast.makeText(mContext, "默认常用语不能删除", Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setItems(new String[]{"删除常用语"}, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // Removes the custom phrase, refreshes the list and pushes the shorter
                            // custom list to the host; the sync result is ignored because removal
                            // can only lower the count.
                            wordList.remove(position);
                            adapter.notifyDataSetChanged();
                            syncQuickMessage();
                            lvWords.setSelection(0);
                        }
                    }
                });
                builder.show();
            }
            return true;

        }
    };

    private AdapterView.OnItemClickListener wordsOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The last entry is the add item appended by initQuickMsg; any other position sends
            // that phrase at once as a text message.
            if (position == wordList.size() - 1) {
                //点击添加快语
                showAddQuickMessage();
            } else {
                String content = wordList.get(position);
                if (mChatInputView != null) {
                    mChatInputView.sendTextMessage(content);
                }
            }
        }
    };

    private void showAddQuickMessage() {
        // The dialog's content and size are applied to its window after show, once the window
        // exists.
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.Dialog);
        final AlertDialog addDialog = builder.create();
        View dialogView = View.inflate(mContext, R.layout.view_add_quick_message, null);
        final EditText etWords = (EditText) dialogView.findViewById(R.id.et_words);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                addDialog.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Input is trimmed, and blank input leaves the dialog open with nothing changed.
                String word = etWords.getText().toString().trim();
                if (!TextUtils.isEmpty(word)) {
                    addDialog.dismiss();
                    // The new phrase goes to the front, ahead of older custom phrases; duplicates
                    // are not checked.
                    wordList.add(0, word.trim());
                    // If syncing rejects the list for exceeding the limit, the phrase just added
                    // is removed again so the list matches what the host holds.
                    boolean add = syncQuickMessage();
                    if (!add) {
                        wordList.remove(0);

                    }
                    adapter.notifyDataSetChanged();
                    lvWords.setSelection(0);

                }

            }
        });

        addDialog.show();

        WindowManager.LayoutParams lp = addDialog.getWindow().getAttributes();
        // Dialog is 80% of the screen width, e.g. 864 px on a 1080 px wide display.
        lp.width = (int) (getScreenWidth(mContext) * 0.8);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        addDialog.getWindow().setAttributes(lp);
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when built without editable views; clearing it
        // lets etWords bring up the soft keyboard.
        addDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        addDialog.getWindow().setContentView(dialogView);
    }

    /**
     * Returns false with a toast, without calling the host, when the custom phrases exceed
     * IMConstants.QUICK_MESSAGE_MAX_NUM; otherwise hands them to the host and returns true, even
     * when no host is set.
     */
    private boolean syncQuickMessage() {
        List<String> list = new ArrayList<>();
        // Custom phrases are the first size - defaults - 1 entries; the defaults and the add entry
        // at the tail are left out.
        for (int i = 0; i < wordList.size() - defaultWords.length - 1; i++) {
            list.add(wordList.get(i));
        }

        if (list.size() > IMConstants.QUICK_MESSAGE_MAX_NUM) {
            ToastUtils.info(mContext, "常用语最多只能添加5条");
            return false;
        } else {
            if (mChatInputView != null) {
                mChatInputView.addQuickMessage(list);
            }
            return true;
        }
    }

    private int getScreenWidth(Context ctx) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Seconds left at which the countdown starts, longest recording in seconds, and tick period in
     * milliseconds.
     */
    private final int LIMIT_TIME = 10;
    private final int MAX_TIME = 60;
    private final long INTERVAL_TIME = 1000;
    private int mRecordTime;// 录音时间
    private boolean isRecording = false;
    /**
     * Set when the tick has auto-sent at MAX_TIME, so the later finger release neither sends nor
     * cancels again.
     */
    private boolean isTimeOut = false;
    public VoiceTextView.VoiceOnTouchListener voiceBtnTouchListener = new VoiceTextView.VoiceOnTouchListener() {

        @Override
        public boolean onTouch(View v, int action, float rawY, boolean handled) {

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (mChatInputView != null) {
                        // The host starts its recorder before ticking begins, and the cancel hint
                        // is reset to its default.
                        mChatInputView.startRecording();
                    }
                    // 开始录音
                    startRecordTime();
                    // Raw screen Y of the press; MOVE measures drag distance from it.
                    startY = rawY;
                    isCancelSendVoice = false;
                    if (mChatInputView != null) {
                        mChatInputView.setCancelSendVoiceView(IMConstants.CANCEL_DEFAULT);
                    }
                    isHoldVoiceBtn = true;
                    updateVoiceView();
                    Tracker.instance(getContext()).handTrackEventInfo(new LogEventInfo(System.currentTimeMillis() + "", "hold2talk", "按住说话", ""));
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    startY = 0;
                    if (isHoldVoiceBtn) {
                        isHoldVoiceBtn = false;
                        updateVoiceView();
                        // A synthetic release (handled false) discards the recording.
                        if (!handled) {
                            stopRecordTime();

                            if (mChatInputView != null) {
                                mChatInputView.cancelRecording();
                            }
                            return true;
                        }
                        // The timeout tick has already sent the recording and stopped ticking, so
                        // the release only resets the button look.
                        if (isTimeOut) {
                            return true;
                        }
                        stopRecordTime();
                        // Releasing after dragging past rootTop discards the recording; otherwise
                        // it is sent.
                        if (isCancelSendVoice) {
                            if (mChatInputView != null) {
                                mChatInputView.cancelRecording();
                            }
                            return true;
                        } else {
                            if (mChatInputView != null) {
                                mChatInputView.endRecordingAndSendVoiceMessage();
                            }
                            return true;
                        }
                    }

                    break;

                case MotionEvent.ACTION_MOVE:
                    if (mChatInputView != null) {
                        // Drag in either direction counts, as the distance is absolute. Example:
                        // rootTop 150, press at y 900, finger at 700 gives 200 > 150, so CANCEL_UP
                        // shows; back at 800 gives 100 and the default hint returns.
                        float dY = Math.abs(rawY - startY);
                        if (dY > rootTop) {
                            isCancelSendVoice = true;
                            mChatInputView.setCancelSendVoiceView(IMConstants.CANCEL_UP);
                        } else {
                            isCancelSendVoice = false;
                            mChatInputView.setCancelSendVoiceView(IMConstants.CANCEL_DEFAULT);
                        }
                    }
                    break;

            }
            return true;
        }
    };
    private boolean isHoldVoiceBtn;
    private boolean isCancelSendVoice;
    private float startY;

    private void startRecordTime() {
        // Clears any running tick first so a second press cannot leave two runnables queued.
        stopRecordTime();
        isRecording = true;
        isTimeOut = false;
        mRecordTime = 0;
        // Posted at once, so the first tick counts 1 immediately rather than after one interval.
        mHandler.post(mRecordRunnable);
    }

    private void stopRecordTime() {
        // Does nothing when not recording, so callers can invoke it while idle.
        if (isRecording) {
            isRecording = false;
            mRecordTime = 0;
            mHandler.removeCallbacks(mRecordRunnable);
        }
    }

    /**
     * 录音计时
     */
    private void recordTime() {
        // Ticks run about once per second from the press; the count exceeds MAX_TIME on the 61st
        // tick, about 60 s in.
        mRecordTime++;
        // On timeout the host sends, ticking stops (which also resets mRecordTime to 0) and the
        // button returns to its idle look.
        if (mRecordTime > MAX_TIME) {//超过60s 自动发送
            isTimeOut = true;
            if (mChatInputView != null) {
                mChatInputView.endRecordingAndSendVoiceMessage();
            }
            stopRecordTime();
            isHoldVoiceBtn = false;
            updateVoiceView();
        } else {
            isTimeOut = false;
        }
        // For mRecordTime 51 through 60 the host gets 10 down to 1; after a timeout the count is
        // already back to 0, so no countdown call follows.
        if (MAX_TIME - mRecordTime < LIMIT_TIME) {// 1分钟倒计时
            if (mChatInputView != null) {
                mChatInputView.setRecordingCountDown(MAX_TIME - mRecordTime + 1);
            }
        }
    }

    /**
     * 更新状态
     *
     * @param mode
     */
    private void updateView(InputMode mode) {
        // Same-mode calls are ignored, which also stops the focus listener from re-entering TEXT.
        if (mode == inputMode) {
            return;
        }
        // The old mode's views are undone before inputMode changes, since leavingCurrentState
        // reads it.
        leavingCurrentState();
        // Set before the switch so the focus change caused by showSoftInput already sees TEXT and
        // returns.
        inputMode = mode;

        switch (mode) {
            case TEXT:
                btnSend.setVisibility(View.VISIBLE);
                ibKeyboard.setVisibility(View.GONE);
                showSoftInput();
                break;

            case VOICE:
                voicePanel.setVisibility(View.VISIBLE);
                textPanel.setVisibility(View.GONE);
                btnVoice.setVisibility(View.GONE);
                btnKeyboard.setVisibility(View.VISIBLE);
                btnSend.setVisibility(View.GONE);
                // The height is read at that moment; if layout has not run yet it is still 0 and
                // is read again on the next VOICE entry.
                if (rootTop == 0) {
                    rootTop = Math.abs(rootView.getHeight());
                }
                break;

            case WORDS:
                ibWords.setVisibility(View.GONE);
                ibKeyboard.setVisibility(View.VISIBLE);
                wordsPanel.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        inputMode = mode;
    }

    private void showSoftInput() {
        editText.requestFocus();
        // Shows the keyboard on a later pass of the message queue, after the focus request has
        // taken effect.
        editText.post(new Runnable() {

            @Override
            public void run() {
                mInputManager.showSoftInput(editText, 0);
            }
        });
    }

    private void hideSoftInput() {
        mInputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 离开当前状态
     */
    private void leavingCurrentState() {
        switch (inputMode) {
            case TEXT:
                hideSoftInput();
                // Dropping focus lets a later focus gain fire onFocusChange again.
                editText.clearFocus();
                break;

            case VOICE:
                voicePanel.setVisibility(View.GONE);
                textPanel.setVisibility(View.VISIBLE);
                btnVoice.setVisibility(View.VISIBLE);
                btnKeyboard.setVisibility(View.GONE);
                btnSend.setVisibility(View.VISIBLE);
                break;

            case WORDS:
                ibWords.setVisibility(View.VISIBLE);
                ibKeyboard.setVisibility(View.GONE);
                wordsPanel.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void updateVoiceView() {
        if (isHoldVoiceBtn) {
            voicePanel.setText(getResources().getString(R.string.chat_release_send));
            voicePanel.setBackgroundResource(R.drawable.btn_voice_pressed);
        } else {
            voicePanel.setText(getResources().getString(R.string.chat_press_talk));
            voicePanel.setBackgroundResource(R.drawable.btn_voice_normal);
        }
    }

    public void setChatInputView(IChatInputView chatInputView) {
        this.mChatInputView = chatInputView;
    }

    /**
     * Both the quick-phrase click paths and syncQuickMessage read defaultWords, so this must run
     * before the list is used, and the host must be set first or the list stays empty.
     */
    public void setDefaultQuickMessage(String[] msg) {
        this.defaultWords = msg;
        initQuickMsg();
    }

    public void setEnableQuickMsg(boolean enable) {
        if (enable) {
            ibWords.setVisibility(VISIBLE);
        } else {
            ibWords.setVisibility(GONE);
        }
    }

    public void setEnableVoice(boolean enable) {
        if (enable) {
            btnVoice.setVisibility(VISIBLE);
        } else {
            btnVoice.setVisibility(GONE);
        }
    }

    private void initQuickMsg() {
        if (mChatInputView != null) {
            List<String> list = mChatInputView.getQuickMessage();//获取用户自定义快语
            // Appends to wordList without clearing it first.
            wordList.addAll(list);
            for (int i = 0; i < defaultWords.length; i++) {
                wordList.add(defaultWords[i]);
            }
            // Trailing add entry; clicking the last position opens the add dialog.
            wordList.add("添加常用语");
            adapter.setData(wordList);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Null or empty text leaves send unclickable with the disabled background.
        isSendVisible = s != null && s.length() > 0;
        setSendBtn();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void setSendBtn() {
        btnSend.setClickable(isSendVisible);
        if (isSendVisible) {
            btnSend.setBackgroundResource(R.drawable.bg_btn_send_selector);
        } else {
            btnSend.setBackgroundResource(R.drawable.bg_btn_send_disabled_shape);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_send) {
            // 发送文本消息
            if (mChatInputView != null) {
                // Passes null here, while the quick-phrase click passes the phrase text.
                mChatInputView.sendTextMessage(null);
            }
        } else if (id == R.id.btn_voice) {
            // Voice mode is entered only when a host is set and reports record-audio permission.
            if (mChatInputView == null || !mChatInputView.hasRecordAudioPermission()) {
                return;
            }
            updateView(InputMode.VOICE);
        } else if (id == R.id.btn_keyboard || id == R.id.ib_keyboard || id == R.id.input) {
            updateView(InputMode.TEXT);
        } else if (id == R.id.ib_words) {
            updateView(InputMode.WORDS);
        }

    }


    public String getText() {
        // Trimmed, so whitespace-only input gives an empty string.
        return editText.getText().toString().trim();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setInputMode(InputMode mode) {
        updateView(mode);
    }

    public InputMode getInputMode() {
        return inputMode;
    }

    public void handleSwitchUp() {
        // Ends a press in progress as a discarded recording; nothing happens when the voice button
        // is not held.
        voicePanel.handleUpFalse();
    }
}
