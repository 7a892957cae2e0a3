// Stand-in for the Aliyun push SDK's CPushMessage: a received message as a plain value.
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
    private String title, content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
