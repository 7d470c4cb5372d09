/*
 * Adapts the Adhancer interstitial SDK to the mediation interface. The first requestInterstitialAd
 * initialises Adhancer on the UI thread with a listener that answers its config lookups from the
 * mediation parameters, and starts a timer that polls every second whether an interstitial can be
 * shown. The poll reports a loaded ad to the current listener once; showInterstitialAd clears that
 * mark so the next load is reported again. Both the poll and those calls lock the adapter, and
 * onDestroy stops the timer and tears down Adhancer.
 */
package com.brasatec.unity.ads.network;

import android.app.Activity;

import com.adhancer.Adhancer;
import com.adhancer.AdhancerListener;
import com.brasatec.unity.ads.MediationInterstitialAdapter;
import com.brasatec.unity.ads.MediationInterstitialListener;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AdhancerAdapter extends MediationInterstitialAdapter {
    private Timer timer;
    private MediationInterstitialListener listener;
    private AdhancerListenerAdapter adhancerListenerAdapter;
    /**
     * Written on the timer thread and in showInterstitialAd, both synchronised on this adapter.
     */
    private boolean notified = false;

    public class AdhancerListenerAdapter extends AdhancerListener {
        JSONObject configParams;

        AdhancerListenerAdapter(JSONObject configParams) {
            this.configParams = configParams;
        }

        @Override
        public void reportStats(int type, int arena, int cost) {
            super.reportStats(type, arena, cost);
        }

        /**
         * Maps Adhancer's short keys to mediation parameter names; optInt yields the default when
         * the name is absent or not a number, so with {"adhancerFloor": 500} floor is 500 while
         * target stays 1000. Unknown keys fall back to Adhancer's own answer.
         */
        @Override
        public int getConfigInt(String key)
        {
            int result = 0;

            if (key.equals("strat")) {
                result = configParams.optInt("adhancerStrat", 0);
            }
            else if (key.equals("floor")) {
                result = configParams.optInt("adhancerFloor", 1000);
            }
            else if (key.equals("target")) {
                result = configParams.optInt("adhancerTarget", 1000);
            }
            else if (key.equals("timei")) {
                result = configParams.optInt("adhancerTimei", 0);
            }
            else if (key.equals("timevi")) {
                result = configParams.optInt("adhancerTimevi", 0);
            }
            else if (key.equals("timeiv")) {
                result = configParams.optInt("adhancerTimeiv", 0);
            }
            else if (key.equals("maxps")) {
                result = configParams.optInt("adhancerMaxps", 0);
            }
            else if (key.equals("weightv")) {
                result = configParams.optInt("adhancerWeightv", 0);
            }
            else {
                result = super.getConfigInt(key);
            }

            return result;
        }

        @Override
        public String getConfigString(String key)
        {
            String result;

            if (key.equals("adhancer_id")) {
                result = configParams.optString("adDdId");
            }
            else {
                result = super.getConfigString(key);
            }

            return result;
        }

        @Override
        public boolean getConfigBool(String key)
        {
            boolean result;

            if (key.equals("allowv")) {
                result = configParams.optBoolean("adhancerAllowv", false);
            }
            else {
                result = super.getConfigBool(key);
            }

            return result;
        }
    }

    @Override
    public synchronized void requestInterstitialAd(final Activity activity,
            final MediationInterstitialListener listener,
            final JSONObject mediationParams) {
        // Only the first request sets up Adhancer and the timer; later requests keep the original
        // config parameters and just swap in the new listener.
        if (adhancerListenerAdapter == null) {
            adhancerListenerAdapter = new AdhancerListenerAdapter(mediationParams);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Adhancer.init(activity, adhancerListenerAdapter);
                }
            });

            timer = new Timer();

            // set up a timer to check every second if the ad is loaded
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    checkAdLoaded();
                }
            }, 0, 1000);
        }

        this.listener = listener;
    }

    @Override
    public synchronized void showInterstitialAd() {
        if (Adhancer.canShowInterstitial()) {
            Adhancer.showInterstitial();

            // ready for next ad
            notified = false;
        }
    }

    @Override
    public void onDestroy() {
        // The timer exists only after a request, so destroying before one skips the cancel.
        if (timer != null) {
            timer.cancel();
        }
        Adhancer.destroy();
    }

    @Override
    public void onPause() {
        Adhancer.onPause();
    }

    @Override
    public void onResume() {
        Adhancer.onResume();
    }

    private synchronized void checkAdLoaded() {
        // notified keeps a ready ad from being reported on every tick until it is shown.
        if (!notified && Adhancer.canShowInterstitial()) {
            listener.onInterstitialLoaded(this);
            notified = true;
        }
    }
}
