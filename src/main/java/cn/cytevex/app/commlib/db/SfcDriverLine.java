/*
 * Entity holding only an optional id, the single column of SFC_DRIVER_LINE.
 */
package cn.cytevex.app.commlib.db;

import java.io.Serializable;

public class SfcDriverLine implements Serializable {

    private Long id;

    public SfcDriverLine() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
