/*
 * Extends the Adhancer listener, overriding the stats report and the int, string and boolean
 * config getters, each passing its arguments unchanged to the superclass.
 */
package com.brasatec.unity.ads.network;

import com.adhancer.AdhancerListener;

public class AdhancerMediationInterstitialEventForwarder extends AdhancerListener {

    @Override
    public void reportStats(int attemptedCount, int loadedCount, int failCount) {
        super.reportStats(attemptedCount, loadedCount, failCount);
    }

    @Override
    public int getConfigInt(String config) {
        return super.getConfigInt(config);
    }

    @Override
    public String getConfigString(String config) {
        return super.getConfigString(config);
    }

    /**
     * The key goes through unchanged, and any missing-key default is whatever the superclass
     * returns.
     */
    @Override
    public boolean getConfigBool(String config) {
        return super.getConfigBool(config);
    }
}
