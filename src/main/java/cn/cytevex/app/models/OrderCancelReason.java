/*
 * Holds one cancel reason choice: ids, a type code, a value, a display name, a description, a
 * status, a sort number and a checked flag. The name field is exposed only through getMsg and
 * setMsg. The checked flag records whether the reason is selected.
 */
package cn.cytevex.app.models;

public class OrderCancelReason {

    private int id;
    private int pid;
    private String typeCode;
    private String value;
    private String name;
    private String descs;
    private int status;
    /**
     * Kept for ordering, but nothing in this class sorts by it.
     */
    private int sortno;
    /**
     * False unless set through the two-argument constructor or setChecked.
     */
    private boolean checked;

    /**
     * Only the name is set; the ints default to 0 and the other strings to null.
     */
    public OrderCancelReason(String name) {
        this.name = name;
    }

    public OrderCancelReason(String msg, boolean checked) {
        this.name = msg;
        this.checked = checked;
    }

    /**
     * Returns the name field; there is no getName.
     */
    public String getMsg() {
        return name;
    }

    public void setMsg(String msg) {
        this.name = msg;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSortno(int sortno) {
        this.sortno = sortno;
    }

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getValue() {
        return value;
    }

    public String getDescs() {
        return descs;
    }

    public int getStatus() {
        return status;
    }

    public int getSortno() {
        return sortno;
    }
}
