/*
 * Entity holding only a nullable id, stored by FriendDao.
 */
package cn.cytevex.app.commlib.db;

public class Friend {

    private Long id;

    public Friend() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
