/*
 * Drives AdAgent directly, with MockEngageService in place of the network. Each test makes a
 * request, injects an answer or an error code into the mock, and checks what reaches the adapter
 * or listener. The assertions follow the injection with no Wait, so the mock must call the agent
 * back before returning.
 */
package com.brasatec.unity.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.brasatec.unity.ads.mocks.MockEngageService;
import com.brasatec.unity.ads.network.AdhancerVideoAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdAgentTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    private final MockEngageService engage = new MockEngageService();
    private final AdAgent agent = new AdAgent(activity, engage);
    private final RecordingListener listener = new RecordingListener();

    @Test
    public void anInjectedAnswerRequestsTheAdapterWithItsParameters() throws Exception {
        // Slots hold the activity, listener and parameters the agent passes on, so that identity
        // can be checked with assertSame.
        Object[] requested = new Object[3];
        MediationInterstitialAdapter adapter = new MediationInterstitialAdapter() {
            @Override
            public void requestInterstitialAd(Activity activity, MediationInterstitialListener listener, JSONObject parameters) {
                requested[0] = activity;
                requested[1] = listener;
                requested[2] = parameters;
            }
            @Override public void showInterstitialAd() { }
            @Override public void onDestroy() { }
            @Override public void onPause() { }
            @Override public void onResume() { }
        };
        // The agent registers itself as the mock's listener here, before any answer is injected.
        agent.requestInterstitialAd("dp", adapter, listener);

        // The adapter must receive this very parameters object, taken out of the response.
        JSONObject parameters = new JSONObject().put("adDdId", "x");
        engage.setSuccessfulResponse(new JSONObject().put("decisionPoint", "dp").put("parameters", parameters));
        assertSame(activity, requested[0]);
        assertSame(listener, requested[1]);
        assertSame(parameters, requested[2]);
    }

    @Test
    public void anInjectedErrorCodeReachesTheListener() {
        // A real Adhancer adapter will do, because the failure path never calls into it; only its
        // identity reaches the listener.
        MediationVideoAdapter adapter = new AdhancerVideoAdapter();
        agent.requestVideoAd("dp", adapter, listener);

        engage.setFailedErrorCode(403);
        // The video branch is taken because requestVideoAd cleared interstitialAdapter; the
        // listener records the code after the callback name.
        assertEquals("[onVideoFailedToLoad 403]", listener.callbacks.toString());
        assertSame(adapter, listener.adapter);
    }
}
