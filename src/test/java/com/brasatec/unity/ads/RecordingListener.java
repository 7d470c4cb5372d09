/*
 * Implements both listener interfaces for the tests and HostExample. Each callback prints a line
 * and appends its name to a list, with the error code after a space for failures, and tests poll
 * that list from their own thread through has and count. Entries look like "onVideoFailedToLoad
 * 403", so has matches by prefix while count needs the full text.
 */
package com.brasatec.unity.ads;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host's listener: prints and records every callback, failures with their error code.
 */
public class RecordingListener implements MediationInterstitialListener, MediationVideoListener {
    /**
     * A copy-on-write list, since adapters' timer threads add to it while the test thread streams
     * it.
     */
    public final List<String> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Holds only the adapter of the latest callback; each new callback overwrites it.
     */
    public volatile Object adapter;

    /**
     * has("onInterstitial") is true for any interstitial callback, loaded or failed, which is how
     * HostExample waits for either outcome.
     */
    public boolean has(String prefix) {
        return callbacks.stream().anyMatch(callback -> callback.startsWith(prefix));
    }

    /**
     * Exact match, so count("onVideoFailedToLoad") is 0 when the entry reads "onVideoFailedToLoad
     * 403".
     */
    public long count(String callback) {
        return callbacks.stream().filter(callback::equals).count();
    }

    private void record(String callback, Object adapter) {
        // adapter must not be null, because its class name is printed.
        System.out.println(callback + " from " + adapter.getClass().getSimpleName());
        this.adapter = adapter;
        callbacks.add(callback);
    }

    @Override public void onInterstitialLoaded(MediationInterstitialAdapter adapter) { record("onInterstitialLoaded", adapter); }
    @Override public void onInterstitialFailedToLoad(MediationInterstitialAdapter adapter, int errorCode) { record("onInterstitialFailedToLoad " + errorCode, adapter); }
    @Override public void onInterstitialShowing(MediationInterstitialAdapter adapter) { record("onInterstitialShowing", adapter); }
    @Override public void onInterstitialFailedToShow(MediationInterstitialAdapter adapter, int errorCode) { record("onInterstitialFailedToShow " + errorCode, adapter); }
    @Override public void onInterstitialClicked(MediationInterstitialAdapter adapter) { record("onInterstitialClicked", adapter); }
    @Override public void onInterstitialLeftApplication(MediationInterstitialAdapter adapter) { record("onInterstitialLeftApplication", adapter); }
    @Override public void onInterstitialClosed(MediationInterstitialAdapter adapter) { record("onInterstitialClosed", adapter); }
    @Override public void onVideoLoaded(MediationVideoAdapter adapter) { record("onVideoLoaded", adapter); }
    @Override public void onVideoFailedToLoad(MediationVideoAdapter adapter, int errorCode) { record("onVideoFailedToLoad " + errorCode, adapter); }
    @Override public void onVideoShowing(MediationVideoAdapter adapter) { record("onVideoShowing", adapter); }
    @Override public void onVideoFailedToShow(MediationVideoAdapter adapter, int errorCode) { record("onVideoFailedToShow " + errorCode, adapter); }
    @Override public void onVideoClicked(MediationVideoAdapter adapter) { record("onVideoClicked", adapter); }
    @Override public void onVideoLeftApplication(MediationVideoAdapter adapter) { record("onVideoLeftApplication", adapter); }
    @Override public void onVideoClosed(MediationVideoAdapter adapter) { record("onVideoClosed", adapter); }
}
