/*
 * A Robolectric test of ALiPay. It starts a payment from a bare activity and waits on the main
 * looper until the listener gets its answer. It then checks that the error code is PAY_CANCELED
 * and that the PayResult carries the parsed status and memo.
 */
package cn.cytevex.pay.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.cytevex.pay.Const;
import cn.cytevex.pay.alipay.listener.ALiPayListener;
import cn.cytevex.pay.alipay.utils.PayResult;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ALiPayTest {

    @Test
    public void sdkAnswerIsParsedIntoACancelledPayResult() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // AtomicReference holders let the listener store its answer for the test thread to read.
        final AtomicReference<Integer> code = new AtomicReference<>();
        final AtomicReference<PayResult> result = new AtomicReference<>();
        ALiPay aLiPay = new ALiPay();
        aLiPay.initALiPay(activity, new ALiPayListener() {
            @Override
            public void payCallBack(int errCode, PayResult payResult) {
                code.set(errCode);
                result.set(payResult);
            }
        });
        aLiPay.pay("TAXI", "app_id=1&biz_content={}");
        // Polls at most 200 times, sleeping 10 ms and then idling the main looper each time, so
        // the callback gets about 2 seconds. The loop stops as soon as a code is set.
        for (int i = 0; i < 200 && code.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If no answer came in time, code.get() is null and this comparison fails.
        assertEquals(Integer.valueOf(Const.Payment.PAY_CANCELED), code.get());
        assertNotNull(result.get());
        // The result string is split into its status and memo fields.
        assertEquals("6001", result.get().getResultStatus());
        assertEquals("pay cancelled", result.get().getMemo());
    }
}
