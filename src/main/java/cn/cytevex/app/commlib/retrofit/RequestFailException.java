/*
 * Checked exception for a failed request, with an optional detail message.
 */
package cn.cytevex.app.commlib.retrofit;

public class RequestFailException extends Exception {

    public RequestFailException() {
        super();
    }

    public RequestFailException(String detailMessage) {
        super(detailMessage);
    }

}
