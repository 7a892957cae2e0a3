/*
 * Pairs a play-or-stop flag with an int text type. Both are public and are set together by the
 * constructor.
 */
package cn.cytevex.app.commlib.event;

/**
 * 控制语音播放的事件
 */

public class EventSound {

    /**
     * 是否播放声音，true则播放语音，否则停止播放语音
     */
    public boolean play;

    /**
     * 播放的文本类型
     */
    public int playType;

    public EventSound(boolean play, int playType) {
        this.play = play;
        this.playType = playType;
    }
}
