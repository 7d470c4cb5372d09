/*
 * Checks how AdhancerHelper.AdhancerListenerAdapter turns Engage parameters into the config
 * Adhancer reads: adDdId becomes adhancer_id, and each adhancerX parameter becomes the lowercase
 * key x, as adhancerFloor becomes floor.
 */
package com.brasatec.unity.ads.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class AdhancerHelperTest {

    @Test
    public void engageParametersMapToAdhancerKeys() throws Exception {
        AdhancerHelper.AdhancerListenerAdapter config = new AdhancerHelper.AdhancerListenerAdapter(new JSONObject()
                .put("adDdId", "id-7").put("adhancerStrat", 1).put("adhancerFloor", 2).put("adhancerTarget", 3)
                .put("adhancerTimei", 4).put("adhancerTimevi", 5).put("adhancerTimeiv", 6)
                .put("adhancerMaxps", 7).put("adhancerWeightv", 8).put("adhancerAllowv", true));

        assertEquals("id-7", config.getConfigString("adhancer_id"));
        // The values 1 to 8 go in key order, so key i must read back i+1; timevi, for example,
        // reads 5. A swapped mapping fails with the key's name as its message.
        String[] keys = {"strat", "floor", "target", "timei", "timevi", "timeiv", "maxps", "weightv"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], i + 1, config.getConfigInt(keys[i]));
        }
        assertTrue(config.getConfigBool("allowv"));
    }

    @Test
    public void absentParametersTakeTheirDefaults() {
        AdhancerHelper.AdhancerListenerAdapter config = new AdhancerHelper.AdhancerListenerAdapter(new JSONObject());

        // A missing id reads as the empty string, not null; floor and target default to 1000, the
        // other ints to 0 and allowv to false.
        assertEquals("", config.getConfigString("adhancer_id"));
        assertEquals(1000, config.getConfigInt("floor"));
        assertEquals(1000, config.getConfigInt("target"));
        for (String key : new String[] {"strat", "timei", "timevi", "timeiv", "maxps", "weightv"}) {
            assertEquals(key, 0, config.getConfigInt(key));
        }
        assertFalse(config.getConfigBool("allowv"));
    }
}
