/*
 * Holds one int mode that is fixed at construction and can only be read afterwards.
 */
package cn.cytevex.app.commlib.models;

public class BalancePay {

    private int mode;

    public BalancePay(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

}
