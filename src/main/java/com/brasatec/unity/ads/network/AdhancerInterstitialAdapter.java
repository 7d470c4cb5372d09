/*
 * Reports Adhancer interstitial availability to the mediation framework by polling instead of
 * waiting for load callbacks. The first request sets up the shared SDK through AdhancerHelper and
 * starts a one-second timer that runs checkAdLoaded. Later requests only replace the listener.
 */
package com.brasatec.unity.ads.network;

import android.app.Activity;

import com.adhancer.Adhancer;
import com.brasatec.unity.ads.MediationInterstitialAdapter;
import com.brasatec.unity.ads.MediationInterstitialListener;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AdhancerInterstitialAdapter extends MediationInterstitialAdapter {

    private Timer timer;
    /**
     * True once the listener has been told an ad is ready. It stays true until the ad is shown or
     * disappears, which stops repeat callbacks on every tick.
     */
    private boolean notified = false;
    private MediationInterstitialListener listener;

    @Override
    public synchronized void requestInterstitialAd(Activity activity, MediationInterstitialListener listener, JSONObject mediationParams) {

        if(this.timer == null)
        {
            AdhancerHelper.initialise(activity, mediationParams);

            // Poll once a second for an interstitial becoming available
            this.timer = new Timer();
            this.timer.schedule(new TimerTask() {

                @Override
                public void run()
                {
                    checkAdLoaded();
                }
            }, 0, 1000);

        }
        // This method and checkAdLoaded share the object lock, so the first tick, which has delay
        // 0, waits until the listener is assigned here.
        this.listener = listener;
    }

    @Override
    public synchronized void showInterstitialAd() {
        if(Adhancer.canShowInterstitial()) {
            Adhancer.showInterstitial();
            // Clearing the flag lets polling report the next ad the SDK makes ready.
            this.notified = false;
        }
    }

    @Override
    public void onDestroy() {
        // Tears down the shared Adhancer SDK, not just this adapter, and stops the polling timer.
        if(this.timer != null)
        {
            this.timer.cancel();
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

    private synchronized void checkAdLoaded()
    {
        if(!this.notified && Adhancer.canShowInterstitial())
        {
            // Called on the Timer's background thread, not the UI thread.
            this.listener.onInterstitialLoaded(this);
            this.notified = true;
        }
        else if(this.notified && !Adhancer.canShowInterstitial())
        {
            // Rearms notification when the ad goes away without being shown through this adapter.
            this.notified = false;
        }
    }
}
