/*
 * Builds one flat JSON log record from four optional parts. Callers set any of the parts on a
 * Builder and call build(), which copies the references into a LogItem. toJsonString serializes
 * each part with fastjson, strips each object's outer braces, joins the inner fields under one
 * pair of braces and removes the leading comma. Parts that are unset or have no fields add
 * nothing. Field names are not checked across parts, so a name used by two parts appears twice in
 * the output.
 */
package com.bralanor.tracker.loginfo;

import com.alibaba.fastjson.JSON;

public class LogItem {
    private LogAppClientInfo logAppClientInfo;
    private LogUserInfo logUserInfo;
    private LogDeviceInfo logDeviceInfo;
    private LogEventInfo logEventInfo;

    /**
     * Takes part references from the builder as they are, so a null part stays null here and is
     * skipped when serialized.
     */
    public LogItem(Builder builder) {
        this.logAppClientInfo = builder.logAppClientInfo;
        this.logUserInfo = builder.logUserInfo;
        this.logDeviceInfo = builder.logDeviceInfo;
        this.logEventInfo = builder.logEventInfo;
    }

    public static class Builder {
        private LogAppClientInfo logAppClientInfo;
        private LogUserInfo logUserInfo;
        private LogDeviceInfo logDeviceInfo;
        private LogEventInfo logEventInfo;

        public Builder logAppClientInfo(LogAppClientInfo logAppClientInfo) {
            this.logAppClientInfo = logAppClientInfo;
            return this;
        }

        public Builder logUserInfo(LogUserInfo logUserInfo) {
            this.logUserInfo = logUserInfo;
            return this;
        }

        public Builder logDeviceInfo(LogDeviceInfo logDeviceInfo) {
            this.logDeviceInfo = logDeviceInfo;
            return this;
        }

        public Builder logEventInfo(LogEventInfo logEventInfo) {
            this.logEventInfo = logEventInfo;
            return this;
        }

        public LogItem build() {
            return new LogItem(this);
        }
    }

    /**
     * 将各部分信息合并拼接成一个json对象字符串
     */


    public String toJsonString() {
        String logAppClientInfoJsonStr = JSON.toJSONString(logAppClientInfo);
        String logUserInfoJsonStr = JSON.toJSONString(logUserInfo);
        String logDeviceInfoJsonStr = JSON.toJSONString(logDeviceInfo);
        String logEventInfoJsonStr = JSON.toJSONString(logEventInfo);


        // With only app and device parts set, the buffer becomes
        // {,"clientVersion":"1.0","phoneModel":"X"}, since each part brings its own leading comma.
        StringBuffer logItemStringBuffer = new StringBuffer();
        logItemStringBuffer.append("{");
        logItemStringBuffer.append(subStringJson(logAppClientInfoJsonStr));
        logItemStringBuffer.append(subStringJson(logUserInfoJsonStr));
        logItemStringBuffer.append(subStringJson(logDeviceInfoJsonStr));
        logItemStringBuffer.append(subStringJson(logEventInfoJsonStr));
        logItemStringBuffer.append("}");

        // Drops the comma left before the first field, giving
        // {"clientVersion":"1.0","phoneModel":"X"}; when no part adds fields the buffer is just {}
        // and nothing changes.
        return logItemStringBuffer.toString().replaceFirst("^\\{,", "{");
    }

    /***
     * 去掉json首尾的括号，前面加逗号；未设置的部分（null）或没有字段的部分（{}）为空串
     * @param JsonStr
     * @return
     */
    private String subStringJson(String JsonStr) {
        // A null part serializes to the literal null, which is longer than two characters but
        // fails the startsWith check; {} fails the length check.
        return JsonStr.length() > 2 && JsonStr.startsWith("{") ? "," + JsonStr.substring(1, JsonStr.length() - 1) : "";
    }

}
