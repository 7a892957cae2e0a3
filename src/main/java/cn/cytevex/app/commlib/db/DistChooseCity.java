/*
 * Plain holder for one city row that DistChooseCityDao loads and stores: a name, pinyin and
 * jianpin text fields, and a latitude/longitude pair. All fields are nullable wrappers, so NULL
 * columns come back as null.
 */
package cn.cytevex.app.commlib.db;

public class DistChooseCity {

    private Long id;
    private String name;
    private String pinyin;
    private String jianpin;
    /**
     * Both coordinates live in REAL columns, and either one may be null independently of the
     * other.
     */
    private Double latitude;
    private Double longitude;

    public DistChooseCity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getJianpin() {
        return jianpin;
    }

    public void setJianpin(String jianpin) {
        this.jianpin = jianpin;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

}
