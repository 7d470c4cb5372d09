/*
 * Stand-in for the Adhancer ad network SDK, which can't be had here: it fetches and shows no
 * ads. An ad counts as available from init() until destroy(), and not while paused; what would
 * be shown is logged.
 */
package com.adhancer;

import android.app.Activity;
import android.util.Log;

public final class Adhancer {
    private static final String TAG = "Adhancer";

    private static volatile AdhancerListener listener;
    private static volatile boolean paused;

    private Adhancer() {
    }

    public static void init(Activity activity, AdhancerListener listener) {
        Adhancer.listener = listener;
        Log.i(TAG, "init adhancer_id=" + listener.getConfigString("adhancer_id")
                + " floor=" + listener.getConfigInt("floor")
                + " target=" + listener.getConfigInt("target")
                + " allowv=" + listener.getConfigBool("allowv"));
    }

    public static boolean canShowInterstitial() {
        return listener != null && !paused;
    }

    public static boolean canShowVideoOrInterstitial() {
        return canShowInterstitial();
    }

    public static void showInterstitial() {
        Log.i(TAG, "showing an interstitial");
    }

    public static void showVideoOrInterstitial() {
        Log.i(TAG, "showing a video or an interstitial");
    }

    public static void onPause() {
        paused = true;
    }

    public static void onResume() {
        paused = false;
    }

    public static void destroy() {
        listener = null;
    }
}
