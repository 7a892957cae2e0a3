/*
 * Tests number validation by the manager in a Robolectric process with no carrier.
 * requestValidationMf is expected to answer through onSuccess with code 6009 and a JSON body whose
 * result is also "6009". The manager is a singleton shared by both tests. The second test checks
 * that calling stopHttpAsyncTask before a request still lets the manager answer.
 */
package cn.ixmebex.moblielibrary.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.ixmebex.moblielibrary.Listener.ResponseCakllBackListener;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RenXinLOAuthManagerTest {

    @Test
    public void oneTapValidationWithoutCarrierAnswersUnavailable() throws Exception {
        // A split limit of 2 keeps the whole JSON body in the second part, even if it contains
        // spaces.
        String[] parts = validate(RenXinLOAuthManager.getInstance()).split(" ", 2);
        assertEquals("6009", parts[0]);
        assertEquals("6009", new JSONObject(parts[1]).getString("result"));
        // Stops the shared singleton's task, so the next test starts from a stopped manager.
        RenXinLOAuthManager.getInstance().stopHttpAsyncTask();
    }

    @Test
    public void aKeptManagerValidatesAgainAfterItsTaskWasStopped() throws Exception {
        RenXinLOAuthManager manager = RenXinLOAuthManager.getInstance();
        // The task is stopped before the request, to show that a stopped manager can still start a
        // new validation.
        manager.stopHttpAsyncTask();
        assertEquals("6009", validate(manager).split(" ", 2)[0]);
        manager.stopHttpAsyncTask();
    }

    /** Asks manager to validate a number as the login dialog does; the answer as "code response", or "fail code". */
    private static String validate(RenXinLOAuthManager manager) throws Exception {
        // An AtomicReference, since the callback may run on a thread other than the test's.
        final AtomicReference<String> answer = new AtomicReference<>();
        manager.requestValidationMf(RuntimeEnvironment.getApplication(),
                "cn.cytevex.app", "0123456789abcdef", "13800000000", "MF", new ResponseCakllBackListener() {
                    @Override
                    public void onSuccess(int responseCode, String response) {
                        answer.set(responseCode + " " + response);
                    }

                    @Override
                    public void onFail(int responseCode, Throwable t) {
                        answer.set("fail " + responseCode);
                    }
                });
        // Polls up to 300 times, 10 ms apart (about 3 s), idling the main looper each time so
        // callbacks posted there can run. Returns null if no answer came in time.
        for (int i = 0; i < 300 && answer.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer.get();
    }
}
