/*
 * Entity whose only state is a nullable Long id, persisted through WalkVehicleDao.
 */
package cn.cytevex.app.commlib.db;

public class WalkVehicle {

    private Long id;

    public WalkVehicle() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
