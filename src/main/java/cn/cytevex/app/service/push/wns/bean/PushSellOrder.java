/*
 * Maps a push body onto two nested beans and reaches the activity id through them.
 */
package cn.cytevex.app.service.push.wns.bean;

import com.google.gson.Gson;

/**
 * Payload of a "newsell" push: {type, data:{code, data:{activityId}}}.
 */
public class PushSellOrder {
    private int type;
    private DataBean data;

    /**
     * Builds a new Gson for each call. Gson returns null for a null or empty string, and each
     * nested getData can be null when its key is missing, so check every level.
     */
    public static PushSellOrder objectFromData(String str) {
        return new Gson().fromJson(str, PushSellOrder.class);
    }

    public int getType() {
        return type;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private ActivityBean data;

        public int getCode() {
            return code;
        }

        public ActivityBean getData() {
            return data;
        }
    }

    public static class ActivityBean {
        private String activityId;

        public String getActivityId() {
            return activityId;
        }
    }
}
