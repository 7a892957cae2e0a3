package cn.cytevex.app.commlib.models;

import com.google.gson.Gson;
import java.io.Serializable;

public class OverseaFeedbackData implements Serializable {

    private long orderId;
    private int orderType;
    private Driver driver;

    public static OverseaFeedbackData objectFromData(String str) {
        return new Gson().fromJson(str, OverseaFeedbackData.class);
    }

    public static class Driver implements Serializable {
        private String portrait;
        private float rating;
        private String name;
        private String carNum;
        private String carColor;
        private String carBrand;

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public float getRating() {
            return rating;
        }

        public void setRating(float rating) {
            this.rating = rating;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCarNum() {
            return carNum;
        }

        public void setCarNum(String carNum) {
            this.carNum = carNum;
        }

        public String getCarColor() {
            return carColor;
        }

        public void setCarColor(String carColor) {
            this.carColor = carColor;
        }

        public String getCarBrand() {
            return carBrand;
        }

        public void setCarBrand(String carBrand) {
            this.carBrand = carBrand;
        }

    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public Driver getDriver() {
        return driver;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

}
