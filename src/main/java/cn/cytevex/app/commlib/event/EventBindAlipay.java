/*
 * Event object carrying an integer status; the no-argument constructor leaves status at 0.
 */
package cn.cytevex.app.commlib.event;

public class EventBindAlipay {

    private int status;

    public EventBindAlipay() {
    }

    public EventBindAlipay(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

}
