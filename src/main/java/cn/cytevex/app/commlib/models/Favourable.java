/*
 * Serializable entry with an id, a title, a link, image strings, a remark, a start time, a status,
 * a pop_up int and four share strings. Only id, title, remark and status have setters.
 */
package cn.cytevex.app.commlib.models;

import java.io.Serializable;

public class Favourable implements Serializable {

    private int id;
    private String title;
    private String url;
    private String img;
    private String bigImg;
    private String remark;
    /**
     * startAt is a long with no unit fixed by this class, and an unset value reads as 0.
     */
    private long startAt;
    private int status;
    /**
     * pop_up is an int, not a boolean, so callers test it against a number, and an unset value
     * reads as 0.
     */
    private int pop_up;
    /**
     * The share strings are separate fields from title, url and img, so calling setTitle does not
     * change what getShare_title returns.
     */
    private String share_title;
    private String share_text;
    private String share_img;
    private String share_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    public String getBigImg() {
        return bigImg;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getStartAt() {
        return startAt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPop_up() {
        return pop_up;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_text() {
        return share_text;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getShare_url() {
        return share_url;
    }

}
