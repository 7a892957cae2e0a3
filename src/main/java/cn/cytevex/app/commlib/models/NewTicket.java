package cn.cytevex.app.commlib.models;

public class NewTicket {

    private long id;
    private double total_price;
    private double newcoupon_balance;
    private double balance;
    private double payable;
    private Run run;
    private Line line;

    public static class Run {
        private String driver_name;
        private String depart_date;
        private String depart_time;
        private String car_plate;

        public String getDriver_name() {
            return driver_name;
        }

        public void setDriver_name(String driver_name) {
            this.driver_name = driver_name;
        }

        public String getDepart_date() {
            return depart_date;
        }

        public void setDepart_date(String depart_date) {
            this.depart_date = depart_date;
        }

        public String getDepart_time() {
            return depart_time;
        }

        public void setDepart_time(String depart_time) {
            this.depart_time = depart_time;
        }

        public String getCar_plate() {
            return car_plate;
        }

        public void setCar_plate(String car_plate) {
            this.car_plate = car_plate;
        }

    }

    public static class Line {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public double getNewcoupon_balance() {
        return newcoupon_balance;
    }

    public void setNewcoupon_balance(double newcoupon_balance) {
        this.newcoupon_balance = newcoupon_balance;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getPayable() {
        return payable;
    }

    public void setPayable(double payable) {
        this.payable = payable;
    }

    public Run getRun() {
        return run;
    }

    public void setRun(Run run) {
        this.run = run;
    }

    public Line getLine() {
        return line;
    }

    public void setLine(Line line) {
        this.line = line;
    }

}
