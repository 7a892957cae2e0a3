package cn.cytevex.app.models;

/**
 * One schedule-type tab of the intercity search: its title and the type it queries.
 */
public class IntercityMenu {

    private String alias;
    private int type;

    public String getAlias() {
        return alias;
    }

    public int getType() {
        return type;
    }
}
