/*
 * Callbacks an interstitial adapter uses to report load, show, click, leave-application and close
 * events, each passing the adapter itself so one listener can tell several adapters apart.
 */
package com.brasatec.unity.ads;

public interface MediationInterstitialListener {
    
    public void onInterstitialLoaded(MediationInterstitialAdapter adapter);
    
    /**
     * The error code is a plain int whose values are not defined here.
     */
    public void onInterstitialFailedToLoad(MediationInterstitialAdapter adapter, int errorCode);
    
    public void onInterstitialShowing(MediationInterstitialAdapter adapter);
    
    public void onInterstitialFailedToShow(MediationInterstitialAdapter adapter, int errorCode);
    
    public void onInterstitialClicked(MediationInterstitialAdapter adapter);
    
    public void onInterstitialLeftApplication(MediationInterstitialAdapter adapter);
    
    public void onInterstitialClosed(MediationInterstitialAdapter adapter);
}
