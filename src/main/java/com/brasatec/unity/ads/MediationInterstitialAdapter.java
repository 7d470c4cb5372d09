/*
 * Abstract interstitial adapter: subclasses take an activity, a listener and JSON parameters in
 * the request call, and show the ad in a separate call.
 */
package com.brasatec.unity.ads;

import android.app.Activity;

import org.json.JSONObject;

public abstract class MediationInterstitialAdapter extends MediationAdapter {
    
    abstract public void requestInterstitialAd(Activity activity, MediationInterstitialListener listener, JSONObject parameters);
    
    abstract public void showInterstitialAd();
}
