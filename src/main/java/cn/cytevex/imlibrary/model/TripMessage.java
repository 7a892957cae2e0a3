/*
 * Holds a trip message carried as a custom element whose bytes are JSON for a TripModel and whose
 * desc is TRIP_MESSAGE_DESC. One constructor parses a received message and the other builds an
 * outgoing one from a JSON string. Both parse eagerly into messageModel, which setContentView
 * reads on every bind. It fills the date, time, count, and start and end city and address into a
 * left or right bubble.
 */
package cn.cytevex.imlibrary.model;

import android.view.View;
import android.widget.TextView;

import cn.cytevex.imlibrary.R;
import cn.cytevex.imlibrary.holder.BaseViewHolder;
import cn.cytevex.imlibrary.holder.LeftViewHolder;
import cn.cytevex.imlibrary.holder.RightViewHolder;
import cn.cytevex.imlibrary.utils.TimeUtils;
import cn.cytevex.imlibrary.utils.ToastUtils;

import com.google.gson.Gson;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

public class TripMessage extends Message {
    /**
     * Parsed once at construction and then read on each bind; it is never re-parsed from the
     * element.
     */
    private TripModel messageModel;

    public TripMessage(TIMMessage message) {
        TIMCustomElem timCustomElem = (TIMCustomElem) message.getElement(0);
        // new String(bytes) here and getBytes() in the other constructor both use the platform
        // default charset (UTF-8 on Android), so a message built there parses back the same here.
        String data = new String(timCustomElem.getData());
        Gson gson = new Gson();
        this.messageModel = gson.fromJson(data, TripModel.class);
        setTimMessage(message);
    }

    public TripMessage(String message) {
        TIMMessage timMessage = new TIMMessage();
        TIMCustomElem timCustomElem = new TIMCustomElem();
        timCustomElem.setData(message.getBytes());
        // getMessage checks this desc, so a message built here becomes a TripMessage again when
        // passed back through getMessage.
        timCustomElem.setDesc(TRIP_MESSAGE_DESC);

        timMessage.addElement(timCustomElem);
        Gson gson = new Gson();
        this.messageModel = gson.fromJson(message, TripModel.class);
        setTimMessage(timMessage);
    }

    @Override
    public int getMessageType() {
        return TYPE_TRIP;
    }

    @Override
    public void setContentView(BaseViewHolder baseViewHolder) {
        View view;
        if (this.isSelf()) {
            RightViewHolder rightViewHolder = (RightViewHolder) baseViewHolder;
            rightViewHolder.mRightMessageView.removeAllViews();
            // Both sides fill the same seven labels; date and time come from one timestamp through
            // two TimeUtils formatters.
            view = View.inflate(getContext(), R.layout.view_my_trip_message, null);
            ((TextView) view.findViewById(R.id.tv_date)).setText(TimeUtils.parseDate(messageModel.getTimeStamp()));
            ((TextView) view.findViewById(R.id.tv_time)).setText(TimeUtils.parseTime(messageModel.getTimeStamp()));
            ((TextView) view.findViewById(R.id.tv_num)).setText(String.valueOf(messageModel.getNum()));
            ((TextView) view.findViewById(R.id.tv_start_city)).setText(messageModel.getStartCity());
            ((TextView) view.findViewById(R.id.tv_start_address)).setText(messageModel.getStartAddress());
            ((TextView) view.findViewById(R.id.tv_end_city)).setText(messageModel.getEndCity());
            ((TextView) view.findViewById(R.id.tv_end_address)).setText(messageModel.getEndAddress());
            rightViewHolder.mRightMessageView.addView(view);
            // The listener sits on the holder's container, not the inflated view, so a tap
            // anywhere in the bubble area triggers it. It only shows a fixed text through
            // ToastUtils.error.
            rightViewHolder.mRightMessageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.error(getContext(), "查看行程");
                }
            });
        } else {
            LeftViewHolder leftViewHolder = (LeftViewHolder) baseViewHolder;
            leftViewHolder.mLeftMessageView.removeAllViews();
            view = View.inflate(getContext(), R.layout.view_other_trip_message, null);
            ((TextView) view.findViewById(R.id.tv_date)).setText(TimeUtils.parseDate(messageModel.getTimeStamp()));
            ((TextView) view.findViewById(R.id.tv_time)).setText(TimeUtils.parseTime(messageModel.getTimeStamp()));
            ((TextView) view.findViewById(R.id.tv_num)).setText(String.valueOf(messageModel.getNum()));
            ((TextView) view.findViewById(R.id.tv_start_city)).setText(messageModel.getStartCity());
            ((TextView) view.findViewById(R.id.tv_start_address)).setText(messageModel.getStartAddress());
            ((TextView) view.findViewById(R.id.tv_end_city)).setText(messageModel.getEndCity());
            ((TextView) view.findViewById(R.id.tv_end_address)).setText(messageModel.getEndAddress());
            leftViewHolder.mLeftMessageView.addView(view);
            leftViewHolder.mLeftMessageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.error(getContext(), "查看行程");
                }
            });
        }
    }
}
