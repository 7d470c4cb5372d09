/*
 * Checks the component's scoping: each agent is new, while the module's activity and EngageService
 * are shared by all of them, and a builder given no module is refused.
 */
package com.brasatec.unity.ads;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaggerAdService_AdComponentTest {

    @Test
    public void eachAdAgentIsNewOverTheComponentsOneActivityAndEngageService() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Null URL, secret and config are enough here, because building agents sends no request.
        AdService.AdComponent component = DaggerAdService_AdComponent.builder()
                .adModule(new AdModule(activity, null, "env", null, null))
                .build();

        AdAgent first = component.adAgent();
        AdAgent second = component.adAgent();
        assertNotSame(first, second);
        assertSame(first.engageService, second.engageService);
        assertSame(activity, first.activity);
        assertSame(activity, second.activity);
    }

    @Test(expected = IllegalStateException.class)
    public void buildWithoutAModuleIsRefused() {
        DaggerAdService_AdComponent.builder().build();
    }
}
