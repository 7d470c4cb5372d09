package com.brasatec.unity.ads;

import org.json.JSONObject;

/**
 * Hears how an EngageService request ended: the parsed answer, or the failure's status code.
 */
public interface EngageServiceListener {

    public void onEngageRequestSuccessful(JSONObject response);

    /**
     * HTTP status code; 0 when no answer came, 500 when the answer wasn't JSON.
     */
    public void onEngageRequestFailed(int statusCode);
}
