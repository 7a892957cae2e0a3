/*
 * Callbacks the chat input widget makes to its host: sending text, starting, ending or cancelling
 * voice recording, countdown and cancel-hint updates, quick-phrase storage and audio-permission
 * checks.
 */
package cn.cytevex.imlibrary.view;

import java.util.List;

/**
 * ChatInput View
 *
 */
public interface IChatInputView {
    // 发送文本消息
    void sendTextMessage(String string);

    // 发送语音消息
    void endRecordingAndSendVoiceMessage();

    // 录音倒数十秒显示
    void setRecordingCountDown(int sec);

    // 录音取消发送
    void cancelRecording();

    // 开始录音
    void startRecording();

    // 设置滑动取消发送文字
    void setCancelSendVoiceView(int type);

    List<String> getQuickMessage();

    void addQuickMessage(List<String> list);

    boolean hasRecordAudioPermission();
}
