/*
 * Marks a response without a body; both handlers pass it to onFailure.
 */
package cn.cytevex.app.commlib.retrofit;

public class NullResponseException extends NullPointerException {
    public NullResponseException() {
    }

    public NullResponseException(String detailMessage) {
        super(detailMessage);
    }
}
