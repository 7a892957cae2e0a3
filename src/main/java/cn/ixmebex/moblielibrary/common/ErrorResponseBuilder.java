/*
 * Turns a server error into the library's JSON string of a statusCode plus a resultMessages
 * object. A response is produced only when the status code equals 9999; any other code yields
 * null.
 */
package cn.ixmebex.moblielibrary.common;

public class ErrorResponseBuilder {

    public static String buildErrorResponse(String errorCode, String errorType, String message) {
        String errorStr = null;

        if (errorCode.equals(ApiConstants.getErrorCode9999())) {
            // Each branch builds a result object whose result field is the error type;
            // JsonResponseBuilder then normalizes it, so fields passed as null come back as empty
            // strings.
            switch (errorType) {
                case "999901": {
                    String json = JsonResponseBuilder.getInstance().buildResultJson(errorType, message, null, null, null, null, null);
                    errorStr = JsonResponseBuilder.getInstance().buildStatusResponse(errorCode, json);
                    break;
                }
                case "999902": {
                    String json = JsonResponseBuilder.getInstance().buildResultJson(errorType, message, null, null, null, null, null);
                    errorStr = JsonResponseBuilder.getInstance().buildStatusResponse(errorCode, json);
                    break;
                }
                case "999903": {
                    String json = JsonResponseBuilder.getInstance().buildResultJson(errorType, message, null, null, null, null, null);
                    errorStr = JsonResponseBuilder.getInstance().buildStatusResponse(errorCode, json);
                    break;
                }
                case "999904": {
                    String json = JsonResponseBuilder.getInstance().buildResultJson(errorType, message, null, null, null, null, null);
                    errorStr = JsonResponseBuilder.getInstance().buildStatusResponse(errorCode, json);
                    break;
                }
                // Unlisted error types keep their type as result but replace the caller's message
                // with a fixed text, so type 500123 gives result 500123 with that fixed msg.
                default: {
                    String json = JsonResponseBuilder.getInstance().buildResultJson(errorType, "\u670d\u52a1\u5668\u5f02\u5e38", null, null, null, null, null);
                    errorStr = JsonResponseBuilder.getInstance().buildStatusResponse(errorCode, json);
                    break;
                }
            }
        }

        return errorStr;
    }
}
