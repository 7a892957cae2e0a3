package cn.cytevex.app.models;

/**
 * A ride-hailing business of a city: type 1 airport, 2 high-speed train, 3 charter.
 */
public class WycBusinessMenu {

    private String name;
    private int type;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
