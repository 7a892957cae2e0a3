/*
 * Plain holder for one PARAM_BEAN row: a parent id in bussId, an integer type, two float
 * quantities, and start and end strings. ParamBeanDao fills and reads it, and bussId is the column
 * that DAO's relation query filters on.
 */
package cn.cytevex.app.commlib.db;

public class ParamBean {

    private Long id;
    private Long bussId;
    private Integer type;
    /**
     * These Float fields are stored in REAL columns as double and narrowed back with getFloat on
     * load.
     */
    private Float units;
    private Float value;
    private String start;
    private String end;

    public ParamBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getBussId() {
        return bussId;
    }

    public void setBussId(Long bussId) {
        this.bussId = bussId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Float getUnits() {
        return units;
    }

    public void setUnits(Float units) {
        this.units = units;
    }

    public Float getValue() {
        return value;
    }

    public void setValue(Float value) {
        this.value = value;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

}
