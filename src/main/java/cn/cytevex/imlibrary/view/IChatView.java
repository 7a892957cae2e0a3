package cn.cytevex.imlibrary.view;

import cn.cytevex.imlibrary.model.Message;

import java.util.List;

/**
 * Chat message list View
 *
 */
public interface IChatView {
    // 发送消息成功
    void sendMessageSuccess();

    // 发送消息失败
    void sendMessageFail(int errorCode, String errorMessage);

    // 获取历史消息成功
    void getHistoryMessageSuccess(List<Message> list, boolean isAppend);

    // 获取历史消息失败
    void getHistoryMessageFail(int errorCode, String errorMessage);
}
