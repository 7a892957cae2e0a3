/*
 * Builds and rewrites the JSON strings returned to library callers: an outer object with
 * statusCode and a resultMessages object holding result, msg, data, token, uri, state and the
 * carrier key. Incoming result text is parsed by private converters that accept alternative field
 * names, code for result and codemsg or desc for msg, and a blank input yields a resultMessages
 * object with every field empty. JSON errors are rethrown unchanged through sneakyThrow instead of
 * being wrapped. Callers reach the instance methods through a lazily created shared instance.
 */
package cn.ixmebex.moblielibrary.common;

import org.json.JSONObject;

public class JsonResponseBuilder {

    /**
     * Created on the first getInstance call and reused afterwards; the builder holds no other
     * state, so each call is independent of earlier ones.
     */
    private static JsonResponseBuilder instance = null;

    public static JsonResponseBuilder getInstance() {
        if (instance == null) {
            if (instance == null) {
                instance = new JsonResponseBuilder();
            }
        }
        return instance;
    }

    /**
     * Example: status 9999 with result {"result":"999901","msg":"m"} gives statusCode 9999 and a
     * resultMessages object in which result and msg are kept while data, token, uri, state and the
     * carrier key are empty strings.
     */
    public final String buildStatusResponse(String statusCode, String result) {
        String jsonResponse = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiConstants.getKeyStatusCode(), statusCode);
            if (EmptyUtils.isNotBlank(result)) {
                JSONObject resultJson = normalizeResponse(result);
                jsonObject.put(ApiConstants.getKeyResultMessages(), resultJson);
            } else {
                putEmptyResultMessages(jsonObject);
            }
            jsonResponse = jsonObject.toString();
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
        return jsonResponse;
    }

    /**
     * Unlike buildStatusResponse, the given object is inserted as is, without normalization; a
     * null object leaves resultMessages out, since org.json's put removes a key whose value is
     * null.
     */
    public final String buildStatusResponseObject(String statusCode, JSONObject resultJson) {
        String jsonResponse = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiConstants.getKeyStatusCode(), statusCode);
            jsonObject.put(ApiConstants.getKeyResultMessages(), resultJson);
            jsonResponse = jsonObject.toString();
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
        return jsonResponse;
    }

    /**
     * org.json's put drops a key when its value is null, so nulls give a shorter object: with only
     * result and msg set, the output has just those two keys. Callers that need every key pass
     * empty strings instead, as putEmptyResultMessages does.
     */
    public final String buildResultJson(String result, String msg, String data, String token, String uri, String state,
                                        String carrier) {
        String jsonResponse = null;
        try {
            JSONObject resultJson = new JSONObject();
            resultJson.put(ApiConstants.getKeyResult(), result);
            resultJson.put(ApiConstants.getKeyMsg(), msg);
            resultJson.put(ApiConstants.getKeyData(), data);
            resultJson.put(ApiConstants.getKeyToken(), token);
            resultJson.put(ApiConstants.getKeyUri(), uri);
            resultJson.put(ApiConstants.getKeyState(), state);
            resultJson.put(ApiConstants.getKeyCarrier(), carrier);
            jsonResponse = resultJson.toString();
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
        return jsonResponse;
    }

    /**
     * Replaces token and the carrier field inside resultMessages only when those keys already
     * exist, then re-serializes with the original statusCode. resultMessages is read back with
     * optString, which yields its JSON text for parsing; if it is missing, the empty text fails to
     * parse and the JSONException propagates. A blank input returns an empty string.
     */
    public final String updateResultTokens(String json, String token, String carrier) {
        String jsonResponse = "";
        try {
            if (EmptyUtils.isNotBlank(json)) {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject resultJson = new JSONObject(jsonObject.optString(ApiConstants.getKeyResultMessages()));
                if (resultJson.has(ApiConstants.getKeyToken())) {
                    resultJson.put(ApiConstants.getKeyToken(), token);
                }
                if (resultJson.has(ApiConstants.getKeyCarrier())) {
                    resultJson.put(ApiConstants.getKeyCarrier(), carrier);
                }
                jsonResponse = buildStatusResponseObject(jsonObject.optString(ApiConstants.getKeyStatusCode()), resultJson);
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
        return jsonResponse;
    }

    /**
     * Despite its name, resourceUri is the JSON text of the result; convertLegacyResult converts
     * it, with the given token and state replacing the source's own. A blank value gives the
     * all-empty result object.
     */
    public final String buildResponseWithCode(String statusCode, String state, String token, String resourceUri) {
        String jsonResponse = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiConstants.getKeyStatusCode(), statusCode);
            if (EmptyUtils.isNotBlank(resourceUri)) {
                JSONObject resultJson = convertLegacyResult(resourceUri, state, token);
                jsonObject.put(ApiConstants.getKeyResultMessages(), resultJson);
            } else {
                putEmptyResultMessages(jsonObject);
            }
            jsonResponse = jsonObject.toString();
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
        return jsonResponse;
    }

    /**
     * Prefers code over result and codemsg over msg, so {"code":"103000","result":"x"} maps to
     * result 103000. When state equals the text isCU, the whole source string is also stored under
     * accessCode; state must be non-null.
     */
    private JSONObject convertLegacyResult(String source, String state, String token) {
        JSONObject resultJson = null;
        try {
            resultJson = new JSONObject();
            JSONObject jsonObject = new JSONObject(source);
            if (jsonObject.has(ApiConstants.getKeyCode())) {
                resultJson.put(ApiConstants.getKeyResult(), jsonObject.optString(ApiConstants.getKeyCode()));
            } else {
                resultJson.put(ApiConstants.getKeyResult(), jsonObject.optString(ApiConstants.getKeyResult()));
            }
            if (jsonObject.has(ApiConstants.getKeyCodeMsg())) {
                resultJson.put(ApiConstants.getKeyMsg(), jsonObject.optString(ApiConstants.getKeyCodeMsg()));
            } else {
                resultJson.put(ApiConstants.getKeyMsg(), jsonObject.optString(ApiConstants.getKeyMsg()));
            }
            resultJson.put(ApiConstants.getKeyData(), jsonObject.optString(ApiConstants.getKeyData()));
            resultJson.put(ApiConstants.getKeyToken(), token);
            resultJson.put(ApiConstants.getKeyUri(), jsonObject.optString(ApiConstants.getKeyUri()));
            if (state.equals(ApiConstants.getKeyIsCu())) {
                resultJson.put(ApiConstants.getKeyAccessCode(), source);
            }
            resultJson.put(ApiConstants.getKeyState(), state);
            resultJson.put(ApiConstants.getKeyCarrier(), jsonObject.optString(ApiConstants.getKeyCarrier()));
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
        return resultJson;
    }

    /**
     * Converts result through convertDescResponse, which understands the desc-based shape as well
     * as the plain one; blank input gives the all-empty result object.
     */
    public final String buildStatusResponseFromData(String statusCode, String result) {
        String jsonResponse = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiConstants.getKeyStatusCode(), statusCode);
            if (EmptyUtils.isNotBlank(result)) {
                JSONObject resultJson = convertDescResponse(result);
                jsonObject.put(ApiConstants.getKeyResultMessages(), resultJson);
            } else {
                putEmptyResultMessages(jsonObject);
            }
            jsonResponse = jsonObject.toString();
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
        return jsonResponse;
    }

    /**
     * Every target key is written via optString, so missing source fields become empty strings and
     * the output always carries all seven fields; source token and state are copied, unlike in
     * convertLegacyResult.
     */
    private JSONObject normalizeResponse(String source) {
        JSONObject resultJson = null;
        try {
            resultJson = new JSONObject();
            JSONObject jsonObject = new JSONObject(source);
            if (jsonObject.has(ApiConstants.getKeyCode())) {
                resultJson.put(ApiConstants.getKeyResult(), jsonObject.optString(ApiConstants.getKeyCode()));
            } else {
                resultJson.put(ApiConstants.getKeyResult(), jsonObject.optString(ApiConstants.getKeyResult()));
            }
            if (jsonObject.has(ApiConstants.getKeyCodeMsg())) {
                resultJson.put(ApiConstants.getKeyMsg(), jsonObject.optString(ApiConstants.getKeyCodeMsg()));
            } else {
                resultJson.put(ApiConstants.getKeyMsg(), jsonObject.optString(ApiConstants.getKeyMsg()));
            }
            resultJson.put(ApiConstants.getKeyData(), jsonObject.optString(ApiConstants.getKeyData()));
            resultJson.put(ApiConstants.getKeyToken(), jsonObject.optString(ApiConstants.getKeyToken()));
            resultJson.put(ApiConstants.getKeyUri(), jsonObject.optString(ApiConstants.getKeyUri()));
            resultJson.put(ApiConstants.getKeyState(), jsonObject.optString(ApiConstants.getKeyState()));
            resultJson.put(ApiConstants.getKeyCarrier(), jsonObject.optString(ApiConstants.getKeyCarrier()));
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
        return resultJson;
    }

    /**
     * When desc exists, msg comes from desc, the full source text is kept under both data and
     * accessCode, and no state key is written. Otherwise the fields are copied through
     * buildResultJson; optString supplies empty strings rather than nulls, so all seven keys
     * survive.
     */
    private JSONObject convertDescResponse(String source) {
        JSONObject resultJson = null;
        try {
            JSONObject jsonObject = new JSONObject(source);
            if (jsonObject.has(ApiConstants.getKeyDesc())) {
                resultJson = new JSONObject();
                resultJson.put(ApiConstants.getKeyResult(), jsonObject.optString(ApiConstants.getKeyResult()));
                resultJson.put(ApiConstants.getKeyMsg(), jsonObject.optString(ApiConstants.getKeyDesc()));
                resultJson.put(ApiConstants.getKeyData(), source);
                resultJson.put(ApiConstants.getKeyAccessCode(), source);
                resultJson.put(ApiConstants.getKeyToken(), jsonObject.optString(ApiConstants.getKeyToken()));
                resultJson.put(ApiConstants.getKeyUri(), jsonObject.optString(ApiConstants.getKeyUri()));
                resultJson.put(ApiConstants.getKeyCarrier(), jsonObject.optString(ApiConstants.getKeyCarrier()));
            } else {
                String json = buildResultJson(jsonObject.optString(ApiConstants.getKeyResult()),
                        jsonObject.optString(ApiConstants.getKeyMsg()),
                        jsonObject.optString(ApiConstants.getKeyData()),
                        jsonObject.optString(ApiConstants.getKeyToken()),
                        jsonObject.optString(ApiConstants.getKeyUri()),
                        jsonObject.optString(ApiConstants.getKeyState()),
                        jsonObject.optString(ApiConstants.getKeyCarrier()));
                resultJson = new JSONObject(json);
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
        return resultJson;
    }

    /**
     * Gives consumers a resultMessages object with all seven keys present and empty, so they can
     * read fields without checking whether each exists.
     */
    private void putEmptyResultMessages(JSONObject jsonObject) {
        try {
            JSONObject resultJson = new JSONObject(buildResultJson("", "", "", "", "", "", ""));
            jsonObject.put(ApiConstants.getKeyResultMessages(), resultJson);
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * Rethrows any Throwable, checked ones included, without wrapping: the cast to T is erased at
     * runtime, so the original exception escapes. The declared return type lets callers write
     * throw sneakyThrow(error), so the compiler sees the catch block end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
