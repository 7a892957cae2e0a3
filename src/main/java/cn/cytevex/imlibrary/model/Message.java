/*
 * Wraps a Tencent IM TIMMessage as a chat row item that knows its kind and draws itself into a
 * reused row holder. getMessage picks the subclass from the first element. Callers then set a
 * Context and, optionally, the time flag before calling showMessage, which fills the time label,
 * portrait, send status and finally the subclass's own content. Messages sent by the local user
 * (isSelf) are drawn into a RightViewHolder and all others into a LeftViewHolder, so the holder
 * passed in must match. User details come from the IMManager singleton, and the portrait and
 * status steps check them for null.
 */
package cn.cytevex.imlibrary.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.cytevex.imlibrary.R;
import cn.cytevex.imlibrary.event.RetrySendMessageEvent;
import cn.cytevex.imlibrary.holder.BaseViewHolder;
import cn.cytevex.imlibrary.holder.LeftViewHolder;
import cn.cytevex.imlibrary.holder.RightViewHolder;
import cn.cytevex.imlibrary.manager.IMManager;
import cn.cytevex.imlibrary.utils.TimeUtils;
import cn.cytevex.imcommonlibrary.constant.IMConstants;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.TIMConversation;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMTextElem;

import de.greenrobot.event.EventBus;

/**
 * Subclasses supply getMessageType, which returns one of the TYPE_ constants below, and
 * setContentView, which fills the bubble body. Everything else here is shared by all of them.
 */
public abstract class Message {
    public static final int STYLE_LEFT = 1;
    public static final int STYLE_RIGHT = 2;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_VOICE = 2;
    public static final int TYPE_TRIP = 3;
    /**
     * getMessage and the TripMessage(String) constructor must agree on this custom-element desc,
     * or outgoing trips would come back as null messages.
     */
    public static final String TRIP_MESSAGE_DESC = "trip_msg";

    private Context mContext;
    private TIMMessage mTIMMessage;
    /**
     * Stays false until setTimeVisible runs, so by default the time label is hidden.
     */
    private boolean mTimeVisible;

    /**
     * Only the first element decides the kind: Text gives TextMessage, Sound gives VoiceMessage,
     * and Custom gives TripMessage only when its desc equals TRIP_MESSAGE_DESC. Any other element
     * type or desc leaves the result null, so callers must handle null. The returned object has no
     * Context yet.
     */
    public static Message getMessage(TIMMessage timMessage) {
        Message message = null;
            switch (timMessage.getElement(0).getType()) {
                case Text:
                    message = new TextMessage(timMessage);
                    break;
                case Sound:
                    message = new VoiceMessage(timMessage);
                    break;
                case Custom:
                    // The Custom case means the element is a TIMCustomElem, so this cast holds.
                    TIMCustomElem timCustomElem = (TIMCustomElem)timMessage.getElement(0);
                    String desc = timCustomElem.getDesc();
                    if (TRIP_MESSAGE_DESC.equals(desc))
                        message = new TripMessage(timMessage);
                    break;
            }
        return message;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return this.mContext;
    }

    public void setTimMessage(TIMMessage message) {
        this.mTIMMessage = message;
    }

    public TIMMessage getTimMessage() {
        return this.mTIMMessage;
    }

    public abstract int getMessageType();

    public boolean isSelf() {
        return this.mTIMMessage.isSelf();
    }

    public boolean isRead() {
        return this.mTIMMessage.isPeerReaded();
    }

    /**
     * Builds the one-line preview. Text messages give all their text elements joined. Voice and
     * trip messages give a fixed bracketed label, and an unrecognised type gives an empty string.
     */
    public String getMessageSummary() {
        StringBuilder builder = new StringBuilder();
        switch (getMessageType()) {
            case TYPE_TEXT:
                builder.append(this.parseTextContentFromTextMessage(mTIMMessage));
                break;
            case TYPE_VOICE:
                builder.append("[语音]");
                break;
            case TYPE_TRIP:
                builder.append("[行程]");
                break;
        }

        return builder.toString();
    }

    public void remove() {
        this.mTIMMessage.remove();
    }

    public boolean isTimeVisible() {
        return this.mTimeVisible;
    }

    // The time is shown when more than 300 seconds passed since the previous message
    public void setTimeVisible(Message message) {
        // Pass the message shown just before this one, or null for the first row, which always
        // shows its time. Example: timestamps 1000 and 1250 differ by 250, not over 300, so the
        // label is hidden; 1000 and 1301 differ by 301, so it shows.
        if(null == message) {
            this.mTimeVisible = true;
        } else {
            this.mTimeVisible = this.mTIMMessage.timestamp() - message.getTimMessage().timestamp() <= 300L?false:true;
        }
    }

    public String getSender() {
        // A null sender is turned into an empty string below, so callers never get null.
        String sender= this.mTIMMessage.getSender();
        if (TextUtils.isEmpty(sender))
            sender="";
        return sender ;
    }

    /**
     * setContext must have run first, because the status and content steps read resources and
     * inflate layouts through it. The holder must be a RightViewHolder for own messages and a
     * LeftViewHolder otherwise, or the casts throw ClassCastException.
     */
    public void showMessage(BaseViewHolder baseViewHolder) {
        setTimeView(baseViewHolder);
        setPortrait(baseViewHolder);
        setSendStatusView(baseViewHolder);
        setContentView(baseViewHolder);
    }

    private void setTimeView(BaseViewHolder baseViewHolder) {
        // Own and other rows keep separate time views, so the same show-or-hide logic runs once
        // per holder type.
        if(isSelf()) {
            RightViewHolder rightViewHolder = (RightViewHolder)baseViewHolder;
            if(isTimeVisible()) {
                rightViewHolder.mTvTime.setVisibility(View.VISIBLE);
                rightViewHolder.mTvTime.setText(TimeUtils.getChatTimeStr(this.getTimMessage().timestamp()));
            } else {
                rightViewHolder.mTvTime.setVisibility(View.GONE);
            }
        } else {
            LeftViewHolder leftViewHolder = (LeftViewHolder)baseViewHolder;
            if(this.isTimeVisible()) {
                leftViewHolder.mTvTime.setVisibility(View.VISIBLE);
                leftViewHolder.mTvTime.setText(TimeUtils.getChatTimeStr(this.getTimMessage().timestamp()));
            } else {
                leftViewHolder.mTvTime.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Only own messages get a status; left rows are left untouched. Sending shows the spinner.
     * SendSucc hides the status block and shows the read label unless it is hidden below. SendFail
     * shows the error icon. Any other status leaves the views as the reused holder last had them.
     */
    private void setSendStatusView(BaseViewHolder baseViewHolder) {
        if(this.isSelf()) {
            RightViewHolder rightViewHolder = (RightViewHolder)baseViewHolder;
            // May be null, which is why it is checked before isCytevexService below.
            UserInfo userInfo = getReceiverUserInfo();
            if(this.getTimMessage().status() == TIMMessageStatus.Sending) {
                rightViewHolder.mTvReadStatus.setVisibility(View.GONE);
                rightViewHolder.mSendStatus.setVisibility(View.VISIBLE);
                rightViewHolder.mIvSendError.setVisibility(View.GONE);
                rightViewHolder.mPbSending.setVisibility(View.VISIBLE);
            } else if(this.getTimMessage().status() == TIMMessageStatus.SendSucc) {
                // Read receipts are hidden when the other party is a CytevexService user.
                if (userInfo!=null &&userInfo.isCytevexService()) {
                    rightViewHolder.mTvReadStatus.setVisibility(View.GONE);
                }else {
                    rightViewHolder.mTvReadStatus.setVisibility(View.VISIBLE);
                    // isRead reports whether the peer has read this message, and that picks both
                    // the label colour and its text.
                    if (this.isRead()) {
                        rightViewHolder.mTvReadStatus.setTextColor(mContext.getResources().getColor(R.color.im_text_color4));
                        rightViewHolder.mTvReadStatus.setText(mContext.getString(R.string.text_has_read));
                    } else {
                        rightViewHolder.mTvReadStatus.setTextColor(mContext.getResources().getColor(R.color.im_text_color5));
                        rightViewHolder.mTvReadStatus.setText(mContext.getString(R.string.text_not_have_read));
                    }
                }
                rightViewHolder.mSendStatus.setVisibility(View.GONE);
                rightViewHolder.mIvSendError.setVisibility(View.GONE);
                rightViewHolder.mPbSending.setVisibility(View.GONE);
            } else if(this.getTimMessage().status() == TIMMessageStatus.SendFail) {
                rightViewHolder.mTvReadStatus.setVisibility(View.GONE);
                rightViewHolder.mSendStatus.setVisibility(View.VISIBLE);
                rightViewHolder.mIvSendError.setVisibility(View.VISIBLE);
                rightViewHolder.mPbSending.setVisibility(View.GONE);
            }

            // The listener is attached on every own-message bind, whatever the status. It can only
            // be tapped while the error icon is visible, because Android does not deliver clicks
            // to GONE views. Posting this message lets an EventBus subscriber resend it.
            rightViewHolder.mIvSendError.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    EventBus.getDefault().post(new RetrySendMessageEvent(Message.this));
                }
            });

        }

    }

    protected abstract void setContentView(BaseViewHolder holder);

    /**
     * For own messages this is the logged-in user; otherwise the user is looked up by sender id.
     * The result may be null.
     */
    protected UserInfo getSenderUserInfo() {
        UserInfo userInfo;
        if(this.isSelf()) {
            userInfo = IMManager.getInstance().getLoginUserInfo();
        } else {
            String chatId = this.getTimMessage().getSender();
             userInfo = IMManager.getInstance().getChatUserInfoById(chatId);
        }

        return userInfo;
    }

    /**
     * Finds the other party of the chat: the conversation peer for own messages, the sender
     * otherwise.
     */
    protected UserInfo getReceiverUserInfo() {
        String chatId ;
        if(this.isSelf()) {
            chatId = this.getTimMessage().getConversation().getPeer();
        } else {
            chatId = this.getTimMessage().getSender();

        }

        return IMManager.getInstance().getChatUserInfoById(chatId);
    }

    protected UserInfo getSelfUserInfo() {
        return IMManager.getInstance().getLoginUserInfo();
    }

    /**
     * Own rows try the portrait URL first, then the female default for GENDER_FEMALE, then the
     * male default, which is also used when user info is null. Others' rows try the URL, then a
     * service avatar, then a driver avatar, then a generic default.
     */
    public void setPortrait(BaseViewHolder baseViewHolder) {
        UserInfo userInfo;
        if(this.isSelf()) {
            RightViewHolder rightViewHolder = (RightViewHolder)baseViewHolder;
            userInfo = this.getSelfUserInfo();
            if(userInfo != null && !TextUtils.isEmpty(userInfo.getPortrait())) {
                ImageLoader.getInstance().displayImage(userInfo.getPortrait(), rightViewHolder.mRightPortrait);
            } else if(userInfo!= null && userInfo.getGender() == IMConstants.GENDER_FEMALE) {
                rightViewHolder.mRightPortrait.setImageResource(R.drawable.user_head_women);
            } else {
                rightViewHolder.mRightPortrait.setImageResource(R.drawable.user_head_men);
            }
        } else {
            LeftViewHolder leftViewHolder = (LeftViewHolder)baseViewHolder;
            userInfo = this.getSenderUserInfo();
            if(userInfo != null && !TextUtils.isEmpty(userInfo.getPortrait())) {
                ImageLoader.getInstance().displayImage(userInfo.getPortrait(), leftViewHolder.mLeftPortrait);
            } else if (userInfo!=null && userInfo.isCytevexService()){
                leftViewHolder.mLeftPortrait.setImageResource(R.drawable.avatar_default);
            }else if (userInfo!= null && userInfo.isDriver()) {
                leftViewHolder.mLeftPortrait.setImageResource(R.drawable.driver_header);
            } else {
                leftViewHolder.mLeftPortrait.setImageResource(R.drawable.header_me);
            }
        }

    }

    /**
     * Appends every Text element in order with no separator and skips other element types. A null
     * message gives an empty string.
     */
    public String parseTextContentFromTextMessage(TIMMessage message){
        if(message == null){
            return "";
        }else {
            StringBuilder textMsg = new StringBuilder();
            for(int i = 0; i < message.getElementCount(); ++i) {
                TIMElem elem = message.getElement(i);
                if(elem.getType() == TIMElemType.Text) {
                    TIMTextElem textElem = (TIMTextElem)elem;
                    textMsg.append(textElem.getText());
                }
            }
            return textMsg.toString();
        }
    }

    /**
     * Marks the whole conversation holding this message as read, not just this one message.
     */
    public void setReadMessage() {
        if(this.getTimMessage() != null) {
            TIMConversation conversation = this.getTimMessage().getConversation();
            conversation.setReadMessage();

        }
    }
}
