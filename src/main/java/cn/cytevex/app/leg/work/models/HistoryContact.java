package cn.cytevex.app.leg.work.models;

/**
 * A contact used before (name and phone), as the history lists return it.
 */
public class HistoryContact {
    private String name;
    private String phone;

    public HistoryContact(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
