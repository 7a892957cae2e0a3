/*
 * Pins what the time, fee and phone formatters return for fixed inputs, run under Robolectric with
 * a plain Application.
 */
package cn.cytevex.app.commlib.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

/** Time, money and phone formats the order and login screens show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilRulesTest {

    @Test
    public void waitingTimeIsShownInMinutesAndSeconds() {
        // 3725 s is 62 min 5 s (62 × 60 = 3720), so minutes are not wrapped into hours.
        assertEquals("62:05", TimeUtil.formatSecondToTimeStr2(3725));
        assertEquals("1分05秒", TimeUtil.formatSecondToTimeStr3(65));
        // Under a minute the minute part is left out and the seconds keep two digits.
        assertEquals("05秒", TimeUtil.formatSecondToTimeStr3(5));
    }

    @Test
    public void feesAreRoundedAsTheFeeDetailShowsThem() {
        assertEquals("0.12", BigDecimalUtil.doubleTo2digit(0.125));
        assertEquals("2.1", BigDecimalUtil.roundStr(2.01, 1));
        // A null amount reads as zero, padded to the asked scale.
        assertEquals("0.00", BigDecimalUtil.keepStr(null, 2));
        assertEquals("3.46", StringUtils.formatDouble(3.456));
    }

    @Test
    public void phoneNumbersAreGroupedOrMasked() {
        // The space typed in is dropped before the digits are regrouped 3-4-4.
        assertEquals("123 4567 8901", StringUtils.formatPhone("1234 5678901"));
        assertEquals("123****8901", StringUtils.formatPhoneForSecret("12345678901"));
        assertEquals("123", StringUtils.formatPhone("123"));
    }
}
