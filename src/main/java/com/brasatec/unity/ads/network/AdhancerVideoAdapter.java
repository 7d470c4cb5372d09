/*
 * Reports when Adhancer has a video or interstitial ready, for the mediation framework's video
 * slot, by polling. The first request sets up the shared SDK through AdhancerHelper and schedules
 * checkAdLoaded every second. Later requests only swap the listener that later notifications
 * reach.
 */
package com.brasatec.unity.ads.network;

import android.app.Activity;

import com.adhancer.Adhancer;
import com.brasatec.unity.ads.MediationVideoAdapter;
import com.brasatec.unity.ads.MediationVideoListener;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AdhancerVideoAdapter extends MediationVideoAdapter {

    private Timer timer;
    /**
     * Becomes true after onVideoLoaded has fired, and stays true until the ad is shown or no
     * longer available. This prevents a callback on every poll.
     */
    private boolean notified = false;
    private MediationVideoListener listener;

    @Override
    public synchronized void requestVideoAd(Activity activity, MediationVideoListener listener, JSONObject mediationParams) {

        if(this.timer == null)
        {
            AdhancerHelper.initialise(activity, mediationParams);

            // Poll once a second for a video or interstitial becoming available
            this.timer = new Timer();
            this.timer.schedule(new TimerTask() {

                @Override
                public void run()
                {
                    checkAdLoaded();
                }
            }, 0, 1000);

        }
        // Because the timer task's checkAdLoaded needs this object's lock, its immediate first run
        // waits until the listener is stored.
        this.listener = listener;
    }

    @Override
    public synchronized void showVideoAd() {
        if(Adhancer.canShowVideoOrInterstitial()) {
            Adhancer.showVideoOrInterstitial();
            // Resetting the flag allows the next ready ad to be reported again.
            this.notified = false;
        }
    }

    @Override
    public void onDestroy() {
        // Tears down the shared Adhancer SDK, which the interstitial adapter also uses, and stops
        // the polling timer.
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
        if(!this.notified && Adhancer.canShowVideoOrInterstitial())
        {
            // Runs on the Timer thread, so the listener receives this callback off the UI thread.
            this.listener.onVideoLoaded(this);
            this.notified = true;
        }
        else if(this.notified && !Adhancer.canShowVideoOrInterstitial())
        {
            // Rearms the flag when the ad disappears without being shown here.
            this.notified = false;
        }
    }
}
