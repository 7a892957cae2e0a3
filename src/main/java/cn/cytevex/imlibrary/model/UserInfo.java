/*
 * Serializable record of a chat party. The id and type are fixed at construction, while sign,
 * nickname, portrait and gender can be changed later. The is* checks compare the type against
 * IMConstants flags, and serializing lets the record travel as an Intent extra to ChatActivity.
 */
package cn.cytevex.imlibrary.model;

import cn.cytevex.imcommonlibrary.constant.IMConstants;

import java.io.Serializable;

/**
 * A chat party; type is the IMConstants.WITH_FLAG_* of who it is.
 */
public class UserInfo implements Serializable {

    private String id;
    private String sign;
    private String nickName;
    private String portrait;
    /**
     * Stays GENDER_UNKNOWN until setGender is called.
     */
    private int gender = IMConstants.GENDER_UNKNOWN;
    /**
     * The constructor always overwrites this initializer, and there is no setter, so the type
     * never changes.
     */
    private int type = IMConstants.WITH_FLAG_UNKNOWN;

    public UserInfo(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getType() {
        return type;
    }

    /**
     * Each check compares the type with one constant. An object built with WITH_FLAG_UNKNOWN
     * answers false to each check whose constant differs.
     */
    public boolean isCytevexService() {
        return type == IMConstants.WITH_FLAG_CYTEVEX;
    }

    public boolean isDriver() {
        return type == IMConstants.WITH_FLAG_DRIVER;
    }

    public boolean isCustomer() {
        return type == IMConstants.WITH_FLAG_CUSTOM;
    }
}
