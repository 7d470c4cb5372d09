/*
 * Checks that the interstitial adapter reports onInterstitialLoaded once each time an ad becomes
 * available, not on every poll. Pausing and then showing make availability end and begin again.
 */
package com.brasatec.unity.ads.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adhancer.Adhancer;
import com.brasatec.unity.ads.RecordingListener;
import com.brasatec.unity.ads.Wait;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdhancerInterstitialAdapterTest {

    @Test
    public void aLoadedAdIsReportedOncePerAvailability() throws Exception {
        AdhancerInterstitialAdapter adapter = new AdhancerInterstitialAdapter();
        RecordingListener listener = new RecordingListener();
        adapter.requestInterstitialAd(Robolectric.buildActivity(Activity.class).get(), listener, new JSONObject());
        assertTrue(Wait.until(() -> listener.count("onInterstitialLoaded") == 1));
        // A further 2.5 seconds of polling must add no second report while the ad stays available.
        Thread.sleep(2500);
        assertEquals(1, listener.count("onInterstitialLoaded"));

        // gone while paused, then available again
        Adhancer.onPause();
        // Paused long enough for a poll to see no ad, so the resume counts as a new availability.
        Thread.sleep(1500);
        Adhancer.onResume();
        assertTrue(Wait.until(() -> listener.count("onInterstitialLoaded") == 2));

        // shown, so the next availability is reported too
        adapter.showInterstitialAd();
        assertTrue(Wait.until(() -> listener.count("onInterstitialLoaded") == 3));
    }
}
