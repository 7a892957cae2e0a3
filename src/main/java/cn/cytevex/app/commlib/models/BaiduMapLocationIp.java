/*
 * Read-only model of a location answer: a content block that holds an address detail and a point.
 * Only city and district have setters; the other fields keep their defaults unless set
 * reflectively.
 */
package cn.cytevex.app.commlib.models;

public class BaiduMapLocationIp {

    private Content content;

    public static class Content {
        private AddressDetail address_detail;
        private Point point;

    public static class AddressDetail {
            private String city;
            /**
             * city_code is an int, so a missing value reads as 0, not null as city and district
             * do.
             */
            private int city_code;
            private String district;
    
            public String getCity() {
                return city;
            }
    
            public void setCity(String city) {
                this.city = city;
            }
    
            public int getCity_code() {
                return city_code;
            }
    
            public String getDistrict() {
                return district;
            }
    
            public void setDistrict(String district) {
                this.district = district;
            }
    
        }

    public static class Point {
            /**
             * The coordinates are strings, so callers must parse them into numbers before use, and
             * a missing one is null.
             */
            private String x;
            private String y;
    
            public String getX() {
                return x;
            }
    
            public String getY() {
                return y;
            }
    
        }

        public AddressDetail getAddress_detail() {
            return address_detail;
        }

        public Point getPoint() {
            return point;
        }

    }

    public Content getContent() {
        return content;
    }

}
