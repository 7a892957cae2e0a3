/*
 * Holds an order id, an order type and the order's driver details. objectFromData builds an
 * instance from a JSON string with Gson, which fills the private fields by name without using
 * setters.
 */
package cn.cytevex.app.commlib.models;

import com.google.gson.Gson;
import java.io.Serializable;

public class OverseaFeedbackData implements Serializable {

    private long orderId;
    private int orderType;
    private Driver driver;

    public static OverseaFeedbackData objectFromData(String str) {
        // Gson returns null for a null or empty input and throws JsonSyntaxException for malformed
        // JSON. A new Gson object is created on every call.
        return new Gson().fromJson(str, OverseaFeedbackData.class);
    }

    /**
     * Serializable as well, because a non-serializable nested field would make Java serialization
     * of the outer object fail.
     */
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

        public float getRating() {
            return rating;
        }

        public String getName() {
            return name;
        }

        public String getCarNum() {
            return carNum;
        }

        public String getCarColor() {
            return carColor;
        }

        public String getCarBrand() {
            return carBrand;
        }

    }

    public long getOrderId() {
        return orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public Driver getDriver() {
        return driver;
    }

}
