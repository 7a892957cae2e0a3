/*
 * Pairs an optional tag with log text queued for the log writer.
 */
package cn.cytevex.app.commlib.utils.log;

public class LogMsg {
    public String tag;
    public String content;

    public LogMsg(String tag, String content) {
        this.tag = tag;
        this.content = content;
    }
}
