/*
 * Holds one advertisement record and decides whether it may be shown now. An ad must be active and
 * inside its time window, and when frequency is non-zero it may be shown only that many times per
 * day. canShowAd compares the server's latest record with a cached copy and copies the cached
 * per-day counter into the server record when both have the same id. The server record then
 * carries the updated showCount and showLastTime, so it can serve as the cache on the next call.
 */
package cn.cytevex.app.models;

import cn.cytevex.app.commlib.utils.TimeUtil;

public class AppAdvertisement {

    private int id;
    private String city;
    private String subject;
    private String img;
    private String link;
    private long startTime;
    private long endTime;
    private int duration;
    private int frequency;
    private String remark;
    private long createTime;
    private long updateTime;
    private int status;

    /**
     * Number of times shown on the day of showLastTime; changed only inside applyShowCount.
     */
    private int showCount= 0;
    /**
     * Epoch milliseconds of the last counted showing; 0 until applyShowCount runs.
     */
    private long showLastTime = 0;

    public int getId() {
        return id;
    }

    public String getCity() {
        return city;
    }

    public String getSubject() {
        return subject;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getDuration() {
        return duration;
    }

    public int getFrequency() {
        return frequency;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /*获取是否在有效时间内*/
    private boolean valid() {
        // Only status 1 counts as active, and the current time must lie strictly between start and
        // end, so an ad is hidden at exactly its start or end millisecond.
        return this.status == 1 && getStartTime() < System.currentTimeMillis() && getEndTime() > System.currentTimeMillis();
    }

    /*获取应该是否显示
    *
    * @param caches 本地具有的广告信息
    * @param realAds 最新服务器发放的广告数据*/
    public static boolean canShowAd(AppAdvertisement caches, AppAdvertisement realAds) {
        // Defaults to showing, and is cleared only by an invalid ad or a used-up daily frequency.
        boolean shouldShow = true;
        if (realAds==null || !realAds.valid()) {
            shouldShow = false;
         }else if (realAds.getFrequency()!=0) {
            // This updates realAds itself, even when the check below then hides the ad.
            realAds.applyShowCount(caches);
            // Example with frequency 3: a cache from today holding showCount 2 gives 3, and 3 < 3
            // is false, so the ad shows. A cached count of 3 gives 4, so it is hidden. The ad
            // therefore appears at most frequency times a day.
            if (realAds.getFrequency() < realAds.showCount) {
                shouldShow   = false;
            }
        }
        return shouldShow;
    }

    /**
     * Counts one more showing for this ad, starting from the cached count only if that cache
     * belongs to the same id and was last shown today.
     */
    private void applyShowCount(AppAdvertisement appCacheAd) {
        // A null cache or one with a different id keeps this object's own count, which is 0 for a
        // fresh record and becomes 1.
        if (appCacheAd != null && appCacheAd.getId()==this.getId()){
            // Whether it is the same day is decided by the text that TimeUtil.getDate produces for
            // the cached timestamp.
            String lastTime = TimeUtil.getDate(appCacheAd.showLastTime);
            if (lastTime.contains("今天")) {//时间为当天，则+1,否则重置为0+1
                this.showCount = appCacheAd.showCount;
            }else {
                this.showCount = 0;
            }
        }
        // Runs in every branch, so the count is always at least 1 after this call.
        showCount++;
        this.showLastTime = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        // Includes the two local counters with the server fields, which makes it useful for
        // logging the frequency check.
        return "AppAdvertisement{" +
                "id=" + id +
                ", city='" + city + '\'' +
                ", subject='" + subject + '\'' +
                ", img='" + img + '\'' +
                ", link='" + link + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", duration=" + duration +
                ", frequency=" + frequency +
                ", remark='" + remark + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", status=" + status +
                ", showCount=" + showCount +
                ", showLastTime=" + showLastTime +
                '}';
    }
}
