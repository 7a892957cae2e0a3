/*
 * Carries the phone number of the driver to whom a taxi request is assigned.
 */
package cn.cytevex.app.event;

/**
 * 的士指定司机
 */
public class TaxiAppointDriverEvent {

    public String appointDriverPhone;

    public TaxiAppointDriverEvent(String appointDriverPhone) {
        this.appointDriverPhone = appointDriverPhone;
    }
}
