/*
 * Starts the Adhancer SDK once and feeds it configuration taken from a mediation JSON object. The
 * first call to initialise wraps the JSON in a listener adapter and posts Adhancer.init to the
 * activity's UI thread. Later calls do nothing, so the SDK keeps the parameters from the first
 * caller. The adapter answers the SDK's config queries by mapping each known parameter name to a
 * JSON key with a default. Names it does not know go to the superclass.
 */
package com.brasatec.unity.ads.network;

import android.app.Activity;

import com.adhancer.Adhancer;
import com.adhancer.AdhancerListener;

import org.json.JSONObject;

public class AdhancerHelper {
    /**
     * Set as soon as init is posted, before Adhancer.init has run on the UI thread. Nothing in
     * this code clears it.
     */
    private static boolean initialised = false;
    private static AdhancerListenerAdapter adhancerListenerAdapter;

    public static void initialise(final Activity activity, JSONObject mediationParams)
    {
        if(!AdhancerHelper.initialised)
        {
            // Kept in a static field so the posted Runnable and the SDK share the one adapter
            // built from the first caller's params.
            AdhancerHelper.adhancerListenerAdapter = new AdhancerListenerAdapter(mediationParams);

            // Because init is only queued here, isInitialised can return true before the SDK has
            // actually been set up.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Adhancer.init(activity, AdhancerHelper.adhancerListenerAdapter);
                }
            });
            AdhancerHelper.initialised = true;
        }
    }

    public static boolean isInitialised()
    {
        return AdhancerHelper.initialised;
    }

    /**
     * The SDK queries this adapter for tuning values; each query is answered from configParams or
     * from AdhancerListener's own implementation.
     */
    public static class AdhancerListenerAdapter extends AdhancerListener
    {
        JSONObject configParams;

        AdhancerListenerAdapter(JSONObject configParams)
        {
            this.configParams = configParams;
        }

        @Override
        public void reportStats(int time, int views, int impressions)
        {
            super.reportStats(time, views, impressions);
        }

        @Override
        public int getConfigInt(String param)
        {
            // Each recognised name reads a matching JSON key. For example, "floor" with no
            // adhancerFloor key gives 1000, while "strat" with no adhancerStrat key gives 0.
            int result = 0;
            if(param.equals("strat"))
            {
                result = this.configParams.optInt("adhancerStrat", 0);
            }
            else if(param.equals("floor"))
            {
                result = this.configParams.optInt("adhancerFloor", 1000);
            }
            else if(param.equals("target"))
            {
                result = this.configParams.optInt("adhancerTarget", 1000);
            }
            else if(param.equals("timei"))
            {
                result = this.configParams.optInt("adhancerTimei", 0);
            }
            else if(param.equals("timevi"))
            {
                result = this.configParams.optInt("adhancerTimevi", 0);
            }
            else if(param.equals("timeiv"))
            {
                result = this.configParams.optInt("adhancerTimeiv", 0);
            }
            else if(param.equals("maxps"))
            {
                result = this.configParams.optInt("adhancerMaxps", 0);
            }
            else if(param.equals("weightv"))
            {
                result = this.configParams.optInt("adhancerWeightv", 0);
            }
            else
            {
                // Names not matched above use AdhancerListener's implementation rather than a
                // value from the JSON.
                result = super.getConfigInt(param);
            }
            return result;
        }

        @Override
        public String getConfigString(String param)
        {
            String result;
            if(param.equals("adhancer_id"))
            {
                // The id is read from the key adDdId, which doesn't follow the adhancer-prefix
                // pattern of the other keys; optString returns a non-null default when the key is
                // missing.
                result = this.configParams.optString("adDdId");
            }
            else
            {
                result = super.getConfigString(param);
            }
            return result;
        }

        @Override
        public boolean getConfigBool(String param)
        {
            boolean result;
            if(param.equals("allowv"))
            {
                // Gives false when adhancerAllowv is absent or can't be read as a boolean.
                result = this.configParams.optBoolean("adhancerAllowv", false);
            }
            else
            {
                result = super.getConfigBool(param);
            }
            return result;
        }
    }
}
