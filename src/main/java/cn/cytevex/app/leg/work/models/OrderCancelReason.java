/*
 * Holds one cancel reason: display text and a checked flag that the adapter reads, plus id, pid,
 * typeCode, value, descs, status and sortno fields with plain getters and setters. It implements
 * Parcelable so an instance can be written to a Parcel and rebuilt through CREATOR. writeToParcel
 * and the Parcel constructor must keep the same field order and types.
 */
package cn.cytevex.app.leg.work.models;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderCancelReason implements Parcelable {
    /**
     * The display text, reached only through getMsg and setMsg.
     */
    private String name;
    /**
     * Selection state that decides the adapter's icon and color; false unless set.
     */
    private boolean checked;

    public String getMsg() {
        return name;
    }

    public void setMsg(String msg) {
        this.name = msg;
    }

    /**
     * Leaves checked false, numeric fields 0 and the other strings null.
     */
    public OrderCancelReason( String msg) {

        this.name = msg;
    }

    public OrderCancelReason( String msg, boolean checked) {

        this.name = msg;
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }


    private int id;
    private int pid;
    private String typeCode;
    private String value;
    private String descs;
    private int status;
    private int sortno;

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

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
       // Written in the order id, pid, typeCode, name, value, descs, status, sortno, then checked;
       // a Parcel stores no field names, so reading in a different order would shift every later
       // value.
       dest.writeInt(this.id);
    dest.writeInt(this.pid);
    dest.writeString(this.typeCode);
    dest.writeString(this.name);
    dest.writeString(this.value);
    dest.writeString(this.descs);
    dest.writeInt(this.status);
    dest.writeInt(this.sortno);
    // The boolean goes out as one byte, 1 for true and 0 for false.
    dest.writeByte(this.checked ? (byte) 1 : (byte) 0);

    }

    protected OrderCancelReason(Parcel in){


   this.id=in.readInt();
   this.pid=in.readInt();
   this.typeCode=in.readString();
   this.name=in.readString();
   this.value=in.readString();
   this.descs=in.readString();
   this.status=in.readInt();
   this.sortno=in.readInt();


        // Any nonzero byte reads back as true.
        this.checked=in.readByte() != 0;
    }
    /**
     * Android rebuilds Parcelable objects through this public static field named CREATOR; newArray
     * returns an array whose elements are all null.
     */
    public static final Parcelable.Creator<OrderCancelReason> CREATOR = new Parcelable.Creator<OrderCancelReason>() {
        @Override
        public OrderCancelReason createFromParcel(Parcel source) {
            return new OrderCancelReason(source);
        }

        @Override
        public OrderCancelReason[] newArray(int size) {
            return new OrderCancelReason[size];
        }
    };
}
