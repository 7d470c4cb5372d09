/*
 * Stands in for EngageService in tests: request() sends nothing, and the test drives the outcome
 * by calling setSuccessfulResponse or setFailedErrorCode, which clear the requesting flag and pass
 * the result to the listener registered through setListener, if one is set.
 */
package com.brasatec.unity.ads.mocks;

import com.brasatec.unity.ads.EngageService;
import com.brasatec.unity.ads.EngageServiceListener;

import org.json.JSONObject;

public class MockEngageService extends EngageService {
    private EngageServiceListener mockListener;
    private JSONObject mockResponse;
    private boolean mockRequesting;

    /**
     * Every member that would read EngageService's settings is overridden, so none are given.
     */
    public MockEngageService() {
        super(null, null, null, null);
    }

    public void setSuccessfulResponse(JSONObject response) {
        mockResponse = response;
        mockRequesting = false;

        if (mockListener != null) mockListener.onEngageRequestSuccessful(response);
    }

    /**
     * The stored response is left unchanged, so getResponse still returns the last successful one
     * after a failure.
     */
    public void setFailedErrorCode(int code) {
        mockRequesting = false;

        if (mockListener != null) mockListener.onEngageRequestFailed(code);
    }

    @Override
    public void setListener(EngageServiceListener listener) {
        mockListener = listener;
    }

    @Override
    public void request(final String decisionPoint,
                        JSONObject engageParams) {
    }

    @Override
    public boolean isRequesting() {
        return mockRequesting;
    }

    @Override
    public JSONObject getResponse() {
        return mockResponse;
    }
}
