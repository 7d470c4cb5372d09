package com.brasatec.unity.ads;

import android.app.Activity;

import engage.EngageServer;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the Unity side's part, with Robolectric as the Android host: starts the Engage stand-in,
 * creates AdService pointed at it, loads and shows an interstitial and then a video, and prints
 * every callback. Settings: -Dinterstitial, -Dvideo (decision points), -Dsecret (the hash secret
 * that the plug-in sends), -Ddecisions (the stand-in's decisions file).
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        // Sends Android log output to the console, so Adhancer's "init" and "showing" lines print
        // next to the callbacks.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject decisions = new JSONObject(new String(Files.readAllBytes(
                Paths.get(System.getProperty("decisions", "stubs/engage/decisions.json")))));
        // The server checks hashes against "example-secret", so a different -Dsecret makes every
        // request fail to load with 403.
        EngageServer engage = EngageServer.start("example-env", "example-secret", decisions);
        AdService ads = new AdService(activity, engage.url(), "example-env",
                System.getProperty("secret", "example-secret"), new JSONObject().put("userID", "example-user"));
        RecordingListener listener = new RecordingListener();

        ads.requestInterstitialAd(System.getProperty("interstitial", "interstitial"), listener);
        // Loaded or FailedToLoad
        if (Wait.until(() -> listener.has("onInterstitial")) && listener.has("onInterstitialLoaded")) {
            ads.showInterstitialAd();
            ads.requestVideoAd(System.getProperty("video", "video"), listener);
            if (Wait.until(() -> listener.has("onVideo")) && listener.has("onVideoLoaded")) {
                ads.showVideoAd();
            }
        }
        System.out.println("pausing, resuming and destroying");
        ads.onPause();
        ads.onResume();
        // Destroying ends Adhancer's ads for the rest of the process, so it comes last.
        ads.onDestroy();
        engage.stop();
    }
}
