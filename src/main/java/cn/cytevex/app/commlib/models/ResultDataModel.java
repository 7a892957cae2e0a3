/*
 * Read-only triple of an int result, a data string and a token string. data stays as raw text for
 * the caller to parse.
 */
package cn.cytevex.app.commlib.models;

public class ResultDataModel {

    private int result;
    private String data;
    private String token;

    public int getResult() {
        return result;
    }

    public String getData() {
        return data;
    }

    public String getToken() {
        return token;
    }

}
