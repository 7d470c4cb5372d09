/*
 * Stand-in for the Adhancer ad network SDK's listener, which can't be had here: the base that the
 * plug-in's listener adapters override and fall back on, with plain defaults.
 */
package com.adhancer;

public class AdhancerListener {

    public void reportStats(int first, int second, int third) {
    }

    public int getConfigInt(String key) {
        return 0;
    }

    public String getConfigString(String key) {
        return null;
    }

    public boolean getConfigBool(String key) {
        return false;
    }
}
