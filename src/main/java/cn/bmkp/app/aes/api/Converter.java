/*
 * Plugs AES-encrypted JSON into Retrofit. The factory hands out a converter for every type it is
 * asked about, so every request body is serialized by Gson and then encrypted, and every response
 * body is decrypted and then parsed by Gson. Crypto and Base64 failures surface as IOException, so
 * Retrofit reports them as ordinary call failures.
 */
package cn.bmkp.app.aes.api;

import cn.bmkp.app.aes.AESSecurityUtil;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

/**
 * Encrypted JSON bodies: a request is Gson JSON encrypted by AESSecurityUtil.encrypt, a response
 * is decrypted by AESSecurityUtil.decrypt and read by Gson. An empty response gives null.
 */
public class Converter {
    /**
     * Sent as the content type of each encrypted request, although the body itself is Base64 text.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    public static class CustomConverterFactory extends retrofit2.Converter.Factory {
        /**
         * One Gson shared by all converters this factory creates.
         */
        private final Gson gson = new Gson();

        public static CustomConverterFactory create() {
            return new CustomConverterFactory();
        }

        @Override
        public retrofit2.Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Never returns null, so this factory takes every response type and no later converter
            // factory is consulted.
            return new ResponseConverter<>(gson.getAdapter(TypeToken.get(type)));
        }

        @Override
        public retrofit2.Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                                       Annotation[] methodAnnotations, Retrofit retrofit) {
            return new RequestConverter<>(gson.getAdapter(TypeToken.get(type)));
        }
    }

    static class RequestConverter<T> implements retrofit2.Converter<T, RequestBody> {
        private final TypeAdapter<T> adapter;

        RequestConverter(TypeAdapter<T> adapter) {
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            try {
                // The order is JSON first and then encryption, and the response side undoes it in
                // reverse.
                return RequestBody.create(MEDIA_TYPE, AESSecurityUtil.encrypt(adapter.toJson(value)));
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
    }

    static class ResponseConverter<T> implements retrofit2.Converter<ResponseBody, T> {
        private final TypeAdapter<T> adapter;

        ResponseConverter(TypeAdapter<T> adapter) {
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            try {
                // The whole body is read into memory. Surrounding whitespace is trimmed so a
                // trailing newline does not reach the Base64 decoder.
                String text = value.string().trim();
                if (text.isEmpty()) {
                    // An empty or blank body yields a null result instead of a decryption error.
                    return null;
                }
                return adapter.fromJson(AESSecurityUtil.decrypt(text));
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                throw new IOException(e);
            } finally {
                // The body is closed on every path, including the empty case and failures.
                value.close();
            }
        }
    }
}
