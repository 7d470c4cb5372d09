/*
 * Abstract video adapter with the same shape as the interstitial one: a request call takes an
 * activity, a listener and JSON parameters, and showing is a separate call.
 */
package com.brasatec.unity.ads;

import android.app.Activity;

import org.json.JSONObject;

public abstract class MediationVideoAdapter extends MediationAdapter {
    
    abstract public void requestVideoAd(Activity activity, MediationVideoListener listener, JSONObject parameters);
    
    abstract public void showVideoAd();
}
