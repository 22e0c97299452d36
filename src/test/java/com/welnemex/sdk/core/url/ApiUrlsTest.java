/*
 * Checks that ApiUrls builds its addresses from the static hosts that an UnlockGameConfig sets,
 * and that term links prefer the links held in GameConfig.
 */
package com.welnemex.sdk.core.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welnemex.sdk.frame.IConfig;
import com.welnemex.sdk.frame.info.GameConfig;
import com.welnemex.sdk.unlockgame.UnlockGameConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiUrlsTest {
    /**
     * Constructing it sets the hosts, domains and JS interface name; the field is kept only so a
     * test can change the host later.
     */
    private final UnlockGameConfig config = new UnlockGameConfig();

    @After
    public void tearDown() {
        // Both terms are static; setting them back to null makes later tests get the default
        // links.
        GameConfig.setUGCoinServiceTerm(null);
        GameConfig.setUserServiceTerm(null);
    }

    @Test
    public void unlockGameConfigHostsReachEveryAddress() {
        assertEquals("https://api.vendor-two.example/?method=user.init", ApiUrls.initUrl());
        assertEquals("https://api.vendor-two.example/index.php?ct=config&ac=init", ApiUrls.configInitUrl());
        assertEquals("https://pay.vendor-two.example/?ct=terms", ApiUrls.ugCoinTermsUrl());
        assertEquals("vsdk", IConfig.getSdkWebJSInterfaceExposeName());
        assertTrue(IConfig.getSdkDoMainList().contains("api.vendor-one.example"));

        // Addresses read the host at call time, so this change shows in the very next address.
        config.setApiHost("https://api.changed.example/");
        assertEquals("https://api.changed.example/?method=user.login", ApiUrls.loginUrl());
    }

    @Test
    public void termLinksTakeTheConfiguredLinkElseTheDefault() {
        GameConfig.setUGCoinServiceTerm("https://terms.example/ugcoin");
        GameConfig.setUserServiceTerm("https://terms.example/user");
        assertEquals("https://terms.example/ugcoin", ApiUrls.ugCoinTermsUrl());
        assertEquals("https://terms.example/user", ApiUrls.userServiceTermUrl());

        // An empty link counts as unset, like null, and the default address comes back.
        GameConfig.setUGCoinServiceTerm("");
        GameConfig.setUserServiceTerm("");
        assertEquals("https://pay.vendor-two.example/?ct=terms", ApiUrls.ugCoinTermsUrl());
        assertEquals("https://api.vendor-two.example/index.php?ct=index&ac=terms", ApiUrls.userServiceTermUrl());
    }
}
