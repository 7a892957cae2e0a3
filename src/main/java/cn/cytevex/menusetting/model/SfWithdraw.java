/*
 * Read-only record of one hitch-ride withdrawal application, with getters only, so its fields are
 * filled from outside the class; status holds the application's state as a code.
 */
package cn.cytevex.menusetting.model;

/**
 * One hitch-ride withdrawal application.
 */
public class SfWithdraw {

    private int id;
    private String account;
    private String accountName;
    private double fee;
    private long createTime;
    private int status;

    public int getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getAccountName() {
        return accountName;
    }

    public double getFee() {
        return fee;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }
}
