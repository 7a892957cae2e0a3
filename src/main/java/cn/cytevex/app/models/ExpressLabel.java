/*
 * Holds one label's name, set once in the constructor and only read afterwards.
 */
package cn.cytevex.app.models;

public class ExpressLabel {

    private String name;

    public ExpressLabel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
