/*
 * Plain holder for one PAY_MODE row. busId holds the id of the PayBusiness it belongs to, which is
 * what PayBusiness.getPaymodeList matches through PayModeDao.
 */
package cn.cytevex.app.commlib.db;

public class PayMode {

    private Long id;
    private Long busId;
    private Integer seq;
    private String payAlias;

    public PayMode() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getBusId() {
        return busId;
    }

    public void setBusId(Long busId) {
        this.busId = busId;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public String getPayAlias() {
        return payAlias;
    }

    public void setPayAlias(String payAlias) {
        this.payAlias = payAlias;
    }

}
