package com.brasatec.unity.ads;

/**
 * Base of every ad adapter: the host's lifecycle calls reach the ad network through these.
 */
public abstract class MediationAdapter {

    /**
     * After this the adapter no longer reports loaded ads.
     */
    abstract public void onDestroy();

    abstract public void onPause();

    abstract public void onResume();
}
