package com.brasatec.unity.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adhancer.Adhancer;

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
        EngageServer engage = EngageServer.start("env", null, new JSONObject());
        AdService ads = new AdService(activity, engage.url(), "env", null, new JSONObject());
        RecordingListener listener = new RecordingListener();
        ads.requestInterstitialAd("any", listener);
        assertTrue(Wait.until(() -> listener.has("onInterstitialLoaded")));

        ads.onPause();
        assertFalse(Adhancer.canShowInterstitial());
        ads.onResume();
        assertTrue(Adhancer.canShowInterstitial());
        ads.onDestroy();
        assertFalse(Adhancer.canShowInterstitial());
        engage.stop();
    }
}
