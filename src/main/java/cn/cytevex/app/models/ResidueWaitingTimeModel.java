/*
 * Mutable holder for four waiting-time values of an order: freeTime, freeLimitTime and residueTime
 * as ints, and waitTimePrice as a double. Each field has a plain getter and setter, and a new
 * instance starts with every value at zero.
 */
package cn.cytevex.app.models;

public class ResidueWaitingTimeModel {
    private int  freeTime;
    private double waitTimePrice;
    private int residueTime;
    private int freeLimitTime;

    public int getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(int freeTime) {
        this.freeTime = freeTime;
    }

    public double getWaitTimePrice() {
        return waitTimePrice;
    }

    public void setWaitTimePrice(double waitTimePrice) {
        this.waitTimePrice = waitTimePrice;
    }

    public int getResidueTime() {
        return residueTime;
    }

    public void setResidueTime(int residueTime) {
        this.residueTime = residueTime;
    }

    public int getFreeLimitTime() {
        return freeLimitTime;
    }

    public void setFreeLimitTime(int freeLimitTime) {
        this.freeLimitTime = freeLimitTime;
    }
}
