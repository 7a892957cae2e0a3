/*
 * Checks the custom Retrofit converter factory in both directions for a Map<String,String> body
 * type with no annotations. The request converter's bytes, decrypted with AESSecurityUtil, must be
 * the map's JSON. The response converter must turn an AESSecurityUtil-encrypted body into the map
 * and a blank body into null. Plain, unencrypted JSON must make it throw IOException. The Retrofit
 * instance only satisfies the factory's signature and never sends a request.
 */
package cn.bmkp.app.aes.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import cn.bmkp.app.aes.AESSecurityUtil;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Retrofit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// Retrofit picks its platform from the VM it finds, so it runs in the Android sandbox like the app.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConverterTest {
    /**
     * The anonymous TypeToken subclass keeps the generic arguments, so the converters get
     * Map<String,String> rather than a raw Map.
     */
    private static final Type MAP = new TypeToken<Map<String, String>>() { }.getType();
    private final Converter.CustomConverterFactory factory = Converter.CustomConverterFactory.create();
    /**
     * Retrofit.Builder requires a base URL; no call is made to it.
     */
    private final Retrofit retrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1/").build();

    @SuppressWarnings("unchecked")
    @Test
    public void requestIsEncryptedAndResponseDecrypted() throws Exception {
        // The factory returns a wildcard converter, so it is cast to accept the map.
        retrofit2.Converter<Object, RequestBody> req = (retrofit2.Converter<Object, RequestBody>)
                factory.requestBodyConverter(MAP, new Annotation[0], new Annotation[0], retrofit);
        Buffer body = new Buffer();
        // writeTo copies the body's bytes into the okio Buffer, so the test reads exactly what
        // would go on the wire.
        req.convert(Collections.singletonMap("phone", "13800000000")).writeTo(body);
        String wire = body.readUtf8();
        // The decrypted text is compared, not the ciphertext, so the check does not depend on the
        // bytes encryption produces.
        assertEquals("{\"phone\":\"13800000000\"}", AESSecurityUtil.decrypt(wire));

        retrofit2.Converter<ResponseBody, ?> res = factory.responseBodyConverter(MAP, new Annotation[0], retrofit);
        String answer = AESSecurityUtil.encrypt("{\"rc\":\"0\"}");
        // Reading "rc" back as the string "0" shows the body was both decrypted and parsed into
        // the map.
        assertEquals("0", ((Map<?, ?>) res.convert(ResponseBody.create(MediaType.parse("application/json"), answer))).get("rc"));
        // A body of one space yields null instead of an exception.
        assertNull(res.convert(ResponseBody.create(MediaType.parse("application/json"), " ")));
    }

    @Test
    public void plainOrTamperedResponseFails() throws Exception {
        retrofit2.Converter<ResponseBody, ?> res = factory.responseBodyConverter(MAP, new Annotation[0], retrofit);
        try {
            res.convert(ResponseBody.create(MediaType.parse("application/json"), "{\"rc\":\"0\"}"));
            // This is reached only if convert accepts the plain JSON; the expected IOException
            // skips it.
            fail();
        } catch (IOException expected) {
        }
    }
}
