/*
 * Plain entity whose nullable id and abbr BusCityDao maps to the _id and ABBR columns.
 */
package cn.cytevex.app.commlib.db;

public class BusCity {

    private Long id;
    private String abbr;

    public BusCity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAbbr() {
        return abbr;
    }

    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }

}
