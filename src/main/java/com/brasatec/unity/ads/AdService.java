/*
 * Builds one Dagger component from an AdModule holding the host's activity and Engage settings,
 * and takes two AdAgents from it, one per ad type, both over the component's single EngageService.
 * Requests go from the agent to Engage and then to the matching Adhancer adapter, which the
 * service creates itself and reuses for every request. Show and lifecycle calls skip the agents
 * and reach the adapters directly.
 */
package com.brasatec.unity.ads;

import android.app.Activity;

import com.brasatec.unity.ads.network.AdhancerInterstitialAdapter;
import com.brasatec.unity.ads.network.AdhancerVideoAdapter;

import dagger.Component;

import javax.inject.Singleton;

import org.json.JSONObject;

/**
 * The plug-in's entry class, which the game's Unity side creates with its Activity: each ad is
 * requested from Engage at a decision point and loaded by the Adhancer adapter with the
 * parameters that Engage answers.
 */
public class AdService {

    /**
     * Singleton scope makes the component keep one activity and one EngageService, while adAgent()
     * is unscoped, so each call builds a new agent over those two.
     */
    @Singleton
    @Component(modules = AdModule.class)
    public interface AdComponent {
        AdAgent adAgent();
    }

    private final AdAgent interstitialAgent;
    private final AdAgent videoAgent;
    /**
     * Each adapter is made once per AdService, not by Dagger, so a show call acts on whatever that
     * adapter last loaded.
     */
    private final MediationInterstitialAdapter interstitialAdapter = new AdhancerInterstitialAdapter();
    private final MediationVideoAdapter videoAdapter = new AdhancerVideoAdapter();

    public AdService(Activity activity, String engageUrl, String environmentKey, String hashSecret,
            JSONObject engageConfig) {
        AdComponent component = DaggerAdService_AdComponent.builder()
                .adModule(new AdModule(activity, engageUrl, environmentKey, hashSecret, engageConfig))
                .build();
        // Two calls give two distinct agents, so each keeps its own adapter and listener while
        // sharing the EngageService.
        interstitialAgent = component.adAgent();
        videoAgent = component.adAgent();
    }

    public void requestInterstitialAd(String decisionPoint, MediationInterstitialListener listener) {
        interstitialAgent.requestInterstitialAd(decisionPoint, interstitialAdapter, listener);
    }

    public void showInterstitialAd() {
        interstitialAdapter.showInterstitialAd();
    }

    public void requestVideoAd(String decisionPoint, MediationVideoListener listener) {
        videoAgent.requestVideoAd(decisionPoint, videoAdapter, listener);
    }

    public void showVideoAd() {
        videoAdapter.showVideoAd();
    }

    /**
     * Both adapters get each lifecycle call, whether or not they ever loaded an ad.
     */
    public void onPause() {
        interstitialAdapter.onPause();
        videoAdapter.onPause();
    }

    public void onResume() {
        interstitialAdapter.onResume();
        videoAdapter.onResume();
    }

    public void onDestroy() {
        interstitialAdapter.onDestroy();
        videoAdapter.onDestroy();
    }
}
