package com.brasatec.unity.ads;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class AdModule {
    /**
     * Held for the module's lifetime, so this Activity stays reachable as long as the module or
     * component is.
     */
    private Activity activity;

    /**
     * Constructs an instance of {@code AdModule} with the specified Activity.
     *
     * @param activity the activity
     */
    public AdModule(Activity activity) {
        this.activity = activity;
    }

    /**
     * Provides a singleton instance of the activity.
     *
     * @return the activity
     */
    @Provides
    @Singleton
    Activity provideActivity() {
        return activity;
    }

    /**
     * Singleton scope means one EngageService per component, shared by every AdAgent it builds.
     */
    @Provides
    @Singleton
    EngageService provideEngageService() {
        return new EngageService();
    }
}
