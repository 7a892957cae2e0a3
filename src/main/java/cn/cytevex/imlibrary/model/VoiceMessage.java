/*
 * Holds a voice message backed by a sound element. It builds outgoing ones from a recorded path
 * and duration, and renders a bubble whose width grows with the duration and that holds an
 * animated waveform. A tap plays the audio: MediaUtil first stops any earlier playback, the sound
 * bytes are fetched asynchronously and written to a temporary file, and a stream to it is handed
 * to the MediaUtil singleton. The waveform switches to the second resource URI while playing and
 * back to the first when MediaUtil reports a stop.
 */
package cn.cytevex.imlibrary.model;

import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytevex.imlibrary.R;
import cn.cytevex.imlibrary.holder.BaseViewHolder;
import cn.cytevex.imlibrary.holder.LeftViewHolder;
import cn.cytevex.imlibrary.holder.RightViewHolder;
import cn.cytevex.imlibrary.utils.DeviceUtils;
import cn.cytevex.imlibrary.utils.FileUtil;
import cn.cytevex.imlibrary.utils.MediaUtil;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMValueCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class VoiceMessage extends Message {
    public VoiceMessage(TIMMessage message) {
        setTimMessage(message);
    }

    /**
     * tims is the duration stored on the element; it is later shown as text and scaled against 60
     * by getSuitableWidth.
     */
    public VoiceMessage(long tims, String path) {
        TIMMessage message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(path);
        elem.setDuration(tims);
        message.addElement(elem);
        setTimMessage(message);
    }

    @Override
    public int getMessageType() {
        return TYPE_VOICE;
    }

    @Override
    public void setContentView(BaseViewHolder baseViewHolder) {
        // Assumes the first element is a TIMSoundElem, which getMessage ensures for Sound
        // messages.
        TIMSoundElem soundElem = (TIMSoundElem) this.getTimMessage().getElement(0);
        final long duration = soundElem.getDuration();
        final int width = getSuitableWidth(duration);
        final View content_view;
        if (isSelf()) {
            RightViewHolder rightViewHolder = (RightViewHolder) baseViewHolder;
            rightViewHolder.mRightMessageView.removeAllViews();
            content_view = View.inflate(getContext(), R.layout.view_my_voice_message, null);
            // Width comes from the duration; height wraps the content.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            content_view.setLayoutParams(layoutParams);
            rightViewHolder.mRightMessageView.addView(content_view);
        } else {
            LeftViewHolder leftViewHolder = (LeftViewHolder) baseViewHolder;
            leftViewHolder.mLeftMessageView.removeAllViews();
            content_view = View.inflate(getContext(), R.layout.view_other_voice_message, null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            content_view.setLayoutParams(layoutParams);
            leftViewHolder.mLeftMessageView.addView(content_view);
        }
        TextView tvDuration = (TextView) content_view.findViewById(R.id.tv_duration);
        final SimpleDraweeView sdvVoice = (SimpleDraweeView) content_view.findViewById(R.id.sdv_voice);
        Uri nUri;
        Uri pUri;
        if (isSelf()) {
            tvDuration.setTextColor(getContext().getResources().getColor(R.color.white));
            nUri = Uri.parse("res://" + getContext().getPackageName() + "/" + R.drawable.soundwave_w_n);
            pUri = Uri.parse("res://" + getContext().getPackageName() + "/" + R.drawable.soundwave_w_s);
        } else {
            tvDuration.setTextColor(getContext().getResources().getColor(R.color.text_color5));
            nUri = Uri.parse("res://" + getContext().getPackageName() + "/" + R.drawable.soundwave_b_n);
            pUri = Uri.parse("res://" + getContext().getPackageName() + "/" + R.drawable.soundwave_b_s);
        }
        tvDuration.setText(duration + "″");
        // Starts with the first URI, the idle waveform, with its animation autoplaying.
        DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(nUri).setAutoPlayAnimations(true).build();
        sdvVoice.setController(draweeController);
        // Final copies are needed because the anonymous listeners below can only capture final
        // locals.
        final Uri finalNUri = nUri;
        final Uri finalPUri = pUri;
        if (isSelf()) {
            RightViewHolder rightViewHolder = (RightViewHolder) baseViewHolder;
            // The listener is on the container, so a tap anywhere in the bubble area starts
            // playback.
            rightViewHolder.mRightMessageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playAudio(sdvVoice, finalNUri, finalPUri);
                }
            });
        } else {
            LeftViewHolder leftViewHolder = (LeftViewHolder) baseViewHolder;
            leftViewHolder.mLeftMessageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playAudio(sdvVoice, finalNUri, finalPUri);
                }
            });

        }
    }

    // Bubble width grows with the duration, kept between 68dp and 60% of the screen width
    private int getSuitableWidth(long tims) {
        // Since k times maxWidth equals minWidth, the result is minWidth plus maxWidth times
        // tims/60, then clamped. Example with a 1000px screen and minWidth 204px: maxWidth is 600.
        // tims 30 gives 204 + 300 = 504, tims 60 gives 804 capped to 600, and tims 0 gives 204.
        final int maxWidth = (int) (DeviceUtils.getScreenWidth(this.getContext()) * 0.6);
        final int minWidth = DeviceUtils.dp2px(this.getContext(), 68);
        final int maxTims = 60;
        double k = minWidth / (maxWidth * 1.0);
        double b = tims / (maxTims * 1.0);
        double c = k + b;
        int width = (int) (maxWidth * c);
        if (width < minWidth)
            width = minWidth;
        if (width > maxWidth)
            width = maxWidth;
        return width;
    }

    private void playAudio(final SimpleDraweeView sdvVoice, final Uri nUri, final Uri pUri) {
        // Stopping first means a tap on another bubble ends whatever was playing before the new
        // audio starts.
        MediaUtil.getInstance().stop();

        TIMSoundElem elem = (TIMSoundElem) this.getTimMessage().getElement(0);
        // The bytes arrive asynchronously, and playback and the waveform switch happen only in
        // onSuccess.
        elem.getSound(new TIMValueCallBack<byte[]>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(byte[] bytes) {
                try {
                    // Writes the bytes to a fresh temporary audio file, then reopens it for
                    // reading and passes that stream to MediaUtil.
                    File audioFile = FileUtil.getTempFile(FileUtil.FileType.AUDIO);
                    FileOutputStream outputStream = new FileOutputStream(audioFile);
                    outputStream.write(bytes);
                    outputStream.close();
                    FileInputStream inputStream = new FileInputStream(audioFile);
                    MediaUtil.getInstance().play(inputStream, sdvVoice, nUri, pUri);
                    // Switches to the second URI so the waveform looks active while the audio
                    // plays.
                    DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(pUri).setAutoPlayAnimations(true).build();
                    sdvVoice.setController(draweeController);
                    // Registered after each play; onStop puts the idle waveform back on this
                    // bubble.
                    MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                        @Override
                        public void onStop() {
                            DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(nUri).setAutoPlayAnimations(true).build();
                            sdvVoice.setController(draweeController);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
