/*
 * Speaks text through one lazily created cloud speech synthesizer shared by all methods, and only
 * while the app's speech preference is on. playText starts speaking at once after replacing the
 * characters in PATTERN with spaces. playTextOneByOne queues texts while one is playing and starts
 * the next from the completion callback. The playOrder methods speak fixed Chinese order-status
 * messages through playText.
 */
package cn.cytevex.app.commlib.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.cytevex.app.commlib.base.BaseApplication;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音合成操作类
 */
public class TTSUtils {

    private static SpeechSynthesizer mTts;

    private static final String PATTERN = "[+\\-#$%&*()@]";// 使用正则表达式过滤掉字符串中的特殊字符

    /**
     * The first call creates the synthesizer with the given context and applies setParam; later
     * calls return it and ignore context.
     */
    public static SpeechSynthesizer getmTts(Context context) {
        if (mTts == null) {
            synchronized (TTSUtils.class) {
                if (mTts == null) {
                    // 初始化合成对象
                    mTts = SpeechSynthesizer.createSynthesizer(context, null);
                    setParam();
                }
            }
        }
        return mTts;
    }

    /**
     * 参数设置
     */
    static void setParam() {
        // 设置在线合成发音人
        mTts.setParameter("voice_name", "xiaoqi");

        //设置合成语速
        mTts.setParameter("speed", "50");

        //设置合成音量
        mTts.setParameter("volume", "100");

        // 使用云端合成引擎
        mTts.setParameter("engine_type", "cloud");
    }

    /**
     * Null or empty text skips filtering and is passed to startSpeaking as is. Each of + - # $ % &
     * * ( ) @ becomes a space, so "A+B" is spoken as "A B". With the preference off nothing is
     * spoken and no synthesizer is created.
     */
    public static void playText(Context context, String text) {
        // 处理关于播放内容为null和字符过滤的问题
        if (!TextUtils.isEmpty(text)) {
            // 使用正则表达式过滤掉字符串中的特殊字符
            text = text.replaceAll(PATTERN, " ");
        }
        boolean isPlaySpeech = (((BaseApplication) context.getApplicationContext()).getPreferenceHelper().getSpeechOpen());
        if (isPlaySpeech) {
            getmTts(context).startSpeaking(text, null);
        }
    }

    /**
     * Same as above, with the given listener receiving the synthesizer's progress and completion
     * events.
     */
    public static void playText(Context context, String text, SynthesizerListener synthesizerListener) {
        // 处理关于播放内容为null和字符过滤的问题
        if (!TextUtils.isEmpty(text)) {
            // 使用正则表达式过滤掉字符串中的特殊字符
            text = text.replaceAll(PATTERN, " ");
        }
        boolean isPlaySpeech = (((BaseApplication) context.getApplicationContext()).getPreferenceHelper().getSpeechOpen());
        if (isPlaySpeech) {
            getmTts(context).startSpeaking(text, synthesizerListener);
        }
    }

    /**
     * Texts waiting while isPlaying is true, oldest first, shared by all calls.
     */
    static List<String> playTextList = new ArrayList<>();

    static boolean isPlaying = false;

    public static void playTextOneByOne(final Context context, String speakText) {
        boolean isPlaySpeech = (((BaseApplication) context.getApplicationContext()).getPreferenceHelper().getSpeechOpen());
        if (isPlaySpeech) {
            // isPlaying turns true when speaking is requested and false on completion. While it is
            // true, texts are queued in arrival order. Unlike playText, these texts are not
            // filtered by PATTERN.
            if (isPlaying) {
                playTextList.add(speakText);
            } else {

                isPlaying = true;
                int code = getmTts(context).startSpeaking(speakText, new SynthesizerListener() {
                    @Override
                    public void onSpeakBegin() {
                        isPlaying = true;
                    }

                    @Override
                    public void onBufferProgress(int i, int i1, int i2, String s) {

                    }

                    @Override
                    public void onSpeakPaused() {

                    }

                    @Override
                    public void onSpeakResumed() {

                    }

                    @Override
                    public void onSpeakProgress(int i, int i1, int i2) {

                    }

                    @Override
                    public void onCompleted(SpeechError speechError) {
                        // Cleared before the recursive call so the head text starts playing
                        // instead of being queued again. It is removed only after that call has
                        // started it.
                        isPlaying = false;
                        if (playTextList.size() > 0) {
                            playTextOneByOne(context, playTextList.get(0));
                            playTextList.remove(0);
                        }
                    }

                    @Override
                    public void onEvent(int i, int i1, int i2, Bundle bundle) {

                    }
                });
                // Resetting isPlaying when speaking fails to start lets the next call play
                // directly instead of being queued.
                if (code != ErrorCode.SUCCESS) {
                    isPlaying = false;
                }
            }
        }
    }

    /**
     * 停止语音播报
     *
     * @param context
     */
    public static void stopPlaying(Context context) {
        // Calling this before any speech still creates the synthesizer through getmTts.
        if (getmTts(context).isSpeaking()) {
            getmTts(context).stopSpeaking();
        }
    }

    public static void playOrderKefuCanceled(Context context) {
        playText(context, "订单已被客服取消");
    }

    public static void playOrderWalkerCanceled(Context context) {
        playText(context, "订单已被司机取消");
    }

    public static void playOrderOwnerCanceled(Context context) {
        playText(context, "您已取消该订单");
    }

    /**
     * The given text is spliced into the message unchanged and then filtered by playText.
     */
    public static void playOrderWalkerPick(Context context, String driverPhone) {
        playText(context, "手机尾号为" + driverPhone + "的司机已经接单，请在出发地点等待上车。");
    }

    public static void playOrderWalkerPick2(Context context, String phoneTail) {
        playText(context, "手机尾号为" + phoneTail  + "的司机已经接单，等待司机执行订单。");
    }

    public static void playOrderWalkerArriveStartAddress(Context context, String startAddress) {
        playText(context, "司机已到达上车地点" + startAddress + "，请您及时上车。");
    }

    public static void playOrderOwnerConfirmed(Context context, String destination) {
        playText(context, "出发前往目的地" + destination);
    }

    public static void playOrderCompleted(Context context, String destination) {
        playText(context, "您的行程已结束，请您与司机确认订单，及时支付以便下次再次乘坐示例专车。");
    }

    public static void playOrderWalkerPickNoPay(Context context, String driverPhone) {
        // The ten-minute payment limit is part of the spoken text only; nothing here enforces it.
        playText(context, "手机尾号为" + driverPhone + "的司机已经接单，请在10分钟内完成支付。");
    }

    public static void playOrderWalkerOnRoad(Context context) {
        playText(context, "司机正在赶来的路上，请准时在出发点等待上车。");
    }

    public static void playOrderCompleteNopay(Context context) {
        playText(context, "行程结束，欢迎下次乘坐。");
    }

}
