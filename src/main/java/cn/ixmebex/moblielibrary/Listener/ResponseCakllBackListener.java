package cn.ixmebex.moblielibrary.Listener;

/**
 * Result of a one-tap validation: onSuccess gets the status code and the result JSON
 * (result, msg, data, token, uri, state, yys); onFail when no answer came.
 */
public interface ResponseCakllBackListener {
    void onSuccess(int responseCode, String response);

    void onFail(int responseCode, Throwable t);
}
