/*
 * Checks CheckUtil's three validators on valid, boundary, empty and null input.
 */
package com.welnemex.sdk.core.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckUtilTest {

    @Test
    public void advertisingIdMustBeSetAndNotAllZero() {
        assertTrue(CheckUtil.checkGoogleAdid("38400000-8cf0-11bd-b23e-10b96e40000d"));
        // The all-zero id fails even though it is well formed.
        assertFalse(CheckUtil.checkGoogleAdid("00000000-0000-0000-0000-000000000000"));
        assertFalse(CheckUtil.checkGoogleAdid(""));
        assertFalse(CheckUtil.checkGoogleAdid(null));
    }

    @Test
    public void secondPasswordIsSixDigits() {
        // A leading zero is fine, because the check counts digit characters, not a number's value.
        assertTrue(CheckUtil.checkUGCPwd("012345"));
        assertFalse(CheckUtil.checkUGCPwd("12345"));
        // Seven digits fail, since the pattern must match the whole string.
        assertFalse(CheckUtil.checkUGCPwd("1234567"));
        assertFalse(CheckUtil.checkUGCPwd("12a456"));
        assertFalse(CheckUtil.checkUGCPwd(null));
    }

    @Test
    public void linkIsAnHttpOrHttpsAddress() {
        assertTrue(CheckUtil.checkLink("https://pay.example/recharge"));
        assertTrue(CheckUtil.checkLink("http://pay.example/"));
        // Without a scheme the address fails.
        assertFalse(CheckUtil.checkLink("pay.example/recharge"));
        assertFalse(CheckUtil.checkLink(""));
        assertFalse(CheckUtil.checkLink(null));
    }
}
