/*
 * Drives GameControl.gameInit on Robolectric against a local stub server. It checks that a server
 * uuid reaches the callback and is stored under Sdk_Real_Uuid, and that a stored uuid comes back
 * with no request. When the server answers nothing or refuses the Android ID, the callback gets
 * null while a fallback uuid is stored.
 */
package com.welnemex.sdk.core.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;
import android.text.TextUtils;

import com.welnemex.sdk.TestCallback;
import com.welnemex.sdk.frame.info.AppPackageInfo;
import com.welnemex.sdk.frame.info.SoleIdInfo;
import com.welnemex.sdk.stub.StubGameServer;
import com.welnemex.sdk.unlockgame.UnlockGameConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class GameControlTest {
    private final Application ctx = RuntimeEnvironment.getApplication();
    private final UnlockGameConfig config = new UnlockGameConfig();
    private StubGameServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubGameServer();
        config.setApiHost(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void setAndroidId(String androidId) {
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }

    private String storedUuid() {
        return SharedPreferencesControl.getString(ctx, "Sdk_Real_Uuid", "");
    }

    @Test
    public void gameInitStoresTheServerUuidAndThenReturnsItAtOnce() throws Exception {
        setAndroidId("device-1");
        TestCallback callback = new TestCallback();
        GameControl.gameInit(ctx, callback);
        String serverUuid = StubGameServer.uuidFor("device-1");
        assertEquals("success:" + serverUuid, callback.await());
        assertEquals(serverUuid, storedUuid());
        assertEquals(ctx.getPackageName(), AppPackageInfo.getAppNameLabel());

        server.stop();
        TestCallback again = new TestCallback();
        GameControl.gameInit(ctx, again);
        // Reads answers.get(0) without await, so the stored uuid must reach the callback during
        // gameInit itself; otherwise the list is still empty and get throws.
        assertEquals("the stored uuid comes back with no request", "success:" + serverUuid, again.answers.get(0));
    }

    @Test
    public void gameInitReportsNullAndStoresTheFallbackWhenTheServerGivesNoUuid() throws Exception {
        // A loopback socket that never accepts: the connection waits in its backlog of 1 but no
        // reply ever comes, so only a timeout can end the request.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            config.setApiHost("http://" + silent.getInetAddress().getHostAddress() + ":" + silent.getLocalPort() + "/");
            long start = System.currentTimeMillis();
            TestCallback callback = assertFallback("device-2", true);
            long waited = System.currentTimeMillis() - start;
            assertTrue("the 3000 ms watchdog gave up, not okhttp: " + waited, waited >= 3000 && waited < 6000);
            // Waits a further 500 ms so that a late second answer, from the abandoned request
            // finishing, would show up in the count.
            Thread.sleep(500);
            assertEquals("cancelling the request answers no second time", 1, callback.answers.size());
        }
        config.setApiHost(server.url());
        // A single space is not empty to TextUtils.isEmpty, so the fallback is still named from it
        // and equals a fresh SoleIdInfo.getUuId.
        assertFallback(" ", true); // the server refuses a blank Android ID with state 0
        assertFallback("null", true);
        // With no Android ID the fallback is random, so the stored value differs from the new
        // random uuid that getUuId makes, hence false.
        assertFallback(null, false);
    }

    /**
     * Blanks the stored uuid first, so gameInit has to ask the server instead of returning the
     * earlier value.
     */
    private TestCallback assertFallback(String androidId, boolean namedFromAndroidId) throws Exception {
        SharedPreferencesControl.putString(ctx, "Sdk_Real_Uuid", "");
        setAndroidId(androidId);
        TestCallback callback = new TestCallback();
        GameControl.gameInit(ctx, callback);
        assertEquals("success:null", callback.await());
        assertFalse(TextUtils.isEmpty(storedUuid()));
        assertEquals(namedFromAndroidId, storedUuid().equals(SoleIdInfo.getUuId(ctx)));
        return callback;
    }
}
