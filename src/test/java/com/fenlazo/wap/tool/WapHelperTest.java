/*
 * Checks two WapHelper utilities: sendSms against a gateway started on port 8015, and the
 * minute-difference and date-parsing helpers.
 */
package com.fenlazo.wap.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.fenlazo.stubs.SmsGatewayStandIn;

public class WapHelperTest {

    @Test
    public void anSmsReachesTheConfiguredServiceWithItsChineseText() throws Exception {
        // The gateway is stopped in finally, so a failed assertion still frees the port for the
        // next run.
        SmsGatewayStandIn gateway = new SmsGatewayStandIn(8015, "wap", "wap-sms");
        gateway.start();
        try {
            // Two comma-separated numbers give two sent entries, and entry 1 pairs the second
            // number with the same text, so the text goes to each number in order.
            assertEquals("00000000", WapHelper.sendSms("验证码 1234", "13900000001,13900000002"));
            assertEquals(2, gateway.sent.size());
            assertArrayEquals(new String[] {"13900000002", "验证码 1234"}, gateway.sent.get(1));
        } finally {
            gateway.stop();
        }
    }

    @Test
    public void minutesBetweenTimesAndAnUnreadableDate() {
        // From 01:00:30 to 02:30:59 is 90 minutes and 29 seconds; the expected 90 shows the
        // leftover seconds are dropped, not rounded.
        assertEquals(90, WapHelper.getDifferenceByMinites("2009-06-26 01:00:30", "2009-06-26 02:30:59"));
        // A date in another pattern yields null instead of an exception.
        assertNull(WapHelper.stringToDate("yyyy-MM-dd HH:mm:ss", "26/06/2009"));
    }
}
