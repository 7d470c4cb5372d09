package com.brasatec.unity.ads;

import android.app.Activity;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Asks Engage for the parameters of a decision point, then hands them to the adapter that loads
 * the ad; a failed request reaches the host's listener with its status code. The EngageService is
 * shared by every agent of a component and has one listener at a time.
 */
public class AdAgent implements EngageServiceListener {
    final Activity activity;
    final EngageService engageService;

    private MediationInterstitialAdapter interstitialAdapter;
    private MediationInterstitialListener interstitialListener;
    private MediationVideoAdapter videoAdapter;
    private MediationVideoListener videoListener;

    @Inject
    public AdAgent(Activity activity, EngageService engageService) {
        this.activity = activity;
        this.engageService = engageService;
    }

    public void requestInterstitialAd(String decisionPoint, MediationInterstitialAdapter adapter,
            MediationInterstitialListener listener) {
        // Setting one adapter and clearing the other decides which branch the answer takes; a new
        // request replaces the previous one.
        this.interstitialAdapter = adapter;
        this.interstitialListener = listener;
        this.videoAdapter = null;
        request(decisionPoint);
    }

    public void requestVideoAd(String decisionPoint, MediationVideoAdapter adapter,
            MediationVideoListener listener) {
        this.videoAdapter = adapter;
        this.videoListener = listener;
        // Without this, an agent that had requested an interstitial would hand the video's answer
        // to the interstitial adapter.
        this.interstitialAdapter = null;
        request(decisionPoint);
    }

    private void request(String decisionPoint) {
        // The EngageService is shared and keeps one listener, so whichever agent requested last
        // hears the next answer.
        engageService.setListener(this);
        engageService.request(decisionPoint, null);
    }

    @Override
    public void onEngageRequestSuccessful(JSONObject response) {
        // Null when the answer has no "parameters" object; the adapter then gets null.
        JSONObject parameters = response.optJSONObject("parameters");
        if (interstitialAdapter != null) {
            interstitialAdapter.requestInterstitialAd(activity, interstitialListener, parameters);
        } else {
            // Only reached after a request has set one of the two adapters.
            videoAdapter.requestVideoAd(activity, videoListener, parameters);
        }
    }

    @Override
    public void onEngageRequestFailed(int statusCode) {
        if (interstitialAdapter != null) {
            interstitialListener.onInterstitialFailedToLoad(interstitialAdapter, statusCode);
        } else {
            videoListener.onVideoFailedToLoad(videoAdapter, statusCode);
        }
    }
}
