/*
 * Holds one passenger contact: an id, a name, a phone number, a certificate number, an int type
 * with its display text, and a checked flag.
 */
package cn.cytevex.app.commlib.models;

public class Contact {

    private long id;
    private String passengerName;
    private String passengerPhone;
    private String certNo;
    private int type;
    private String typeView;
    /**
     * checked is stored on the object itself and starts as false. The same Contact placed in
     * several lists therefore shows the same selection in each of them.
     */
    private boolean checked;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public String getPassengerPhone() {
        return passengerPhone;
    }

    public String getCertNo() {
        return certNo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeView() {
        return typeView;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
