/*
 * Callbacks a video adapter uses to report load, show, click, leave-application and close events,
 * each passing the adapter back so the listener knows which adapter fired.
 */
package com.brasatec.unity.ads;

public interface MediationVideoListener {
    
    public void onVideoLoaded(MediationVideoAdapter adapter);
    
    public void onVideoFailedToLoad(MediationVideoAdapter adapter, int errorCode);
    
    public void onVideoShowing(MediationVideoAdapter adapter);
    
    public void onVideoFailedToShow(MediationVideoAdapter adapter, int errorCode);
    
    public void onVideoClicked(MediationVideoAdapter adapter);
    
    public void onVideoLeftApplication(MediationVideoAdapter adapter);
    
    public void onVideoClosed(MediationVideoAdapter adapter);
}
