package com.brasatec.unity.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import engage.EngageServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's flow against the Engage stand-in. Adhancer is initialised once per process, by the
 * first ad that loads: the interstitial test runs first and sees its parameters reach Adhancer.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdServiceTest {
    private final RecordingListener listener = new RecordingListener();
    private Activity activity;
    private EngageServer engage;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // interstitialPoint sets a floor but no target; videoPoint gives only an id.
        engage = EngageServer.start("env", "secret", new JSONObject()
                .put("interstitialPoint", new JSONObject().put("adDdId", "inter-id").put("adhancerFloor", 700))
                .put("videoPoint", new JSONObject().put("adDdId", "video-id")));
    }

    @After
    public void tearDown() {
        engage.stop();
    }

    private AdService adService(String hashSecret) throws Exception {
        return new AdService(activity, engage.url(), "env", hashSecret, new JSONObject().put("userID", "u1"));
    }

    private static boolean adhancerLogged(String message) {
        // Matching is by prefix because the init line goes on with an allowv part that the tests
        // leave out.
        return ShadowLog.getLogsForTag("Adhancer").stream().anyMatch(log -> log.msg.startsWith(message));
    }

    @Test
    public void interstitialLoadsWithItsParametersAndShows() throws Exception {
        AdService ads = adService("secret");
        ads.requestInterstitialAd("interstitialPoint", listener);

        assertTrue(Wait.until(() -> listener.has("onInterstitialLoaded")));
        // floor 700 comes from Engage, and target 1000 is the adapter's default for a missing
        // adhancerTarget.
        assertTrue(adhancerLogged("init adhancer_id=inter-id floor=700 target=1000"));
        ads.showInterstitialAd();
        assertTrue(adhancerLogged("showing an interstitial"));
    }

    @Test
    public void refusedOrUnansweredRequestsFailToLoadWithTheirCode() throws Exception {
        adService("wrong secret").requestInterstitialAd("interstitialPoint", listener);
        assertTrue(Wait.until(() -> listener.has("onInterstitialFailedToLoad")));

        // Once the server is stopped, no HTTP status arrives, and the failure is reported with
        // code 0.
        engage.stop();
        adService("secret").requestVideoAd("videoPoint", listener);
        assertTrue(Wait.until(() -> listener.has("onVideoFailedToLoad")));
        // Both failures land on the one listener, in request order.
        assertEquals("[onInterstitialFailedToLoad 403, onVideoFailedToLoad 0]", listener.callbacks.toString());
    }

    @Test
    public void videoLoadsAndShows() throws Exception {
        AdService ads = adService("secret");
        ads.requestVideoAd("videoPoint", listener);

        assertTrue(Wait.until(() -> listener.has("onVideoLoaded")));
        ads.showVideoAd();
        // The video adapter shows through showVideoOrInterstitial, which writes this log line.
        assertTrue(adhancerLogged("showing a video or an interstitial"));
    }
}
