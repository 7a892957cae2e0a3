/*
 * Holds one jwt string, which can be read but has no setter.
 */
package cn.cytevex.app.commlib.models;

public class MangoToken {

    private String jwt;

    public String getJwt() {
        return jwt;
    }

}
