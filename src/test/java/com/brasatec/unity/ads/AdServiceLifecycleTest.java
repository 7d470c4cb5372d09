package com.brasatec.unity.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adhancer.Adhancer;
import com.adhancer.AdhancerListener;

import engage.EngageServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** In a class of its own: destroying Adhancer ends its ads for the rest of the process. */
@RunWith(RobolectricTestRunner.class)
public class AdServiceLifecycleTest {

    @Test
    public void pauseResumeAndDestroyReachAdhancer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null secret takes unhashed requests, and empty decisions answer every point with empty
        // parameters.
        EngageServer engage = EngageServer.start("env", null, new JSONObject());
        AdService ads = new AdService(activity, engage.url(), "env", null, new JSONObject());
        RecordingListener listener = new RecordingListener();
        ads.requestInterstitialAd("any", listener);
        assertTrue(Wait.until(() -> listener.has("onInterstitialLoaded")));
        ads.requestVideoAd("any", listener);
        assertTrue(Wait.until(() -> listener.has("onVideoLoaded")));

        ads.onPause();
        assertFalse(Adhancer.canShowInterstitial());
        // Staying paused long enough lets the adapters' timers see the ad as gone, so resuming
        // makes each of them report a second load.
        Thread.sleep(1500);
        ads.onResume();
        assertTrue(Adhancer.canShowInterstitial());
        // Two loads each: one before the pause and one after the resume.
        assertTrue(Wait.until(() -> listener.count("onInterstitialLoaded") == 2 && listener.count("onVideoLoaded") == 2));
        ads.onDestroy();
        assertFalse(Adhancer.canShowInterstitial());
        Thread.sleep(1500);

        // destroyed adapters stop polling, so an ad that Adhancer has later is not reported to them
        Adhancer.init(activity, new AdhancerListener());
        // Long enough for any poll that still ran to notice the fresh init, yet the counts must
        // stay at two.
        Thread.sleep(2500);
        assertEquals(2, listener.count("onInterstitialLoaded"));
        assertEquals(2, listener.count("onVideoLoaded"));
        engage.stop();
    }
}
