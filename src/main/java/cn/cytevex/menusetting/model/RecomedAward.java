/*
 * Describes one reward activity: its rule and description text, the title, description, thumbnail
 * and link used when sharing it, an activity page link, start and end times, and an id. It is a
 * bare bean in which each field has one getter and one setter and no logic.
 */
package cn.cytevex.menusetting.model;

public class RecomedAward {

    /**
     * String fields stay null until set, and setters store values as given, without trimming or
     * validation.
     */
    private String activityRule;
    private String activityDesc;
    private String shareTitle;
    private String shareDesc;
    private String shareThumbnail;
    private String shareUrl;
    private String activityUrl;
    /**
     * Start and end are raw long values. The class fixes no unit and does not check that start
     * precedes end.
     */
    private long startTime;
    private long endTime;
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setActivityRule(String activityRule) {
        this.activityRule = activityRule;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setShareThumbnail(String shareThumbnail) {
        this.shareThumbnail = shareThumbnail;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getActivityRule() {
        return activityRule;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareThumbnail() {
        return shareThumbnail;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }
}
