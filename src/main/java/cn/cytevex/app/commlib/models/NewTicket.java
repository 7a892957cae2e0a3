/*
 * Read-only ticket with price, coupon balance, balance and payable amounts, plus a nested run
 * block and a nested line block. No field has a setter, so every value comes from reflective
 * filling or stays at its default.
 */
package cn.cytevex.app.commlib.models;

public class NewTicket {

    private long id;
    private double total_price;
    private double newcoupon_balance;
    private double balance;
    private double payable;
    /**
     * run and line are null when absent, so a chained call such as getRun().getDepart_time() needs
     * a null check first.
     */
    private Run run;
    private Line line;

    public static class Run {
        private String driver_name;
        private String depart_date;
        /**
         * The date and the time of a run are separate strings, and they must be combined and
         * parsed to get a single point in time.
         */
        private String depart_time;
        private String car_plate;

        public String getDriver_name() {
            return driver_name;
        }

        public String getDepart_date() {
            return depart_date;
        }

        public String getDepart_time() {
            return depart_time;
        }

        public String getCar_plate() {
            return car_plate;
        }

    }

    public static class Line {
        private String name;

        public String getName() {
            return name;
        }

    }

    public long getId() {
        return id;
    }

    public double getTotal_price() {
        return total_price;
    }

    public double getNewcoupon_balance() {
        return newcoupon_balance;
    }

    public double getBalance() {
        return balance;
    }

    public double getPayable() {
        return payable;
    }

    public Run getRun() {
        return run;
    }

    public Line getLine() {
        return line;
    }

}
