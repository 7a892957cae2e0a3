/*
 * Keeps the tracker's shared string keys in one place as static final constants, so every user of
 * a key reads the same spelling.
 */
package com.bralanor.tracker;

/**
 * 配置文件通用常量
 */

public class ConfigConstants {
    public static final String START_TEXTVIEW = "textview";
    public static final String START_THIS = "this";
    public static final String START_ITEM = "item";
    public static final String KEY_CONTEXT = "context";
    public static final String KEY_PARENT = "parent";
    /**
     * Constant names and values differ here: DATAPATH holds "dataPath" and VIEWPATHSUB holds
     * "subPath".
     */
    public static final String DATAPATH = "dataPath";
    public static final String VIEWPATHSUB = "subPath";
    public static final String EVENTTYPE = "eventType";
    public static final String BUSINESSDATA = "businessData";
    public static final String VIEWPATH = "viewPath";
    public static final String EVENTTIME = "eventTime";
    public static final String PAGENAME = "pageName";
    public static final String EVENTNAME = "eventName";
}
