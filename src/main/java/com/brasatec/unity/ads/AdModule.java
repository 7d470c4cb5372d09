package com.brasatec.unity.ads;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.json.JSONObject;

@Module
public final class AdModule {
    /**
     * Held for the module's lifetime, so this Activity stays reachable as long as the module or
     * component is.
     */
    private Activity activity;

    private final String engageUrl;
    private final String environmentKey;
    private final String hashSecret;
    private final JSONObject engageConfig;

    /**
     * Constructs an instance of {@code AdModule} with the specified Activity and the settings
     * that its EngageService is created with.
     *
     * @param activity the activity
     * @param engageUrl the Engage base URL
     * @param environmentKey the Engage environment key
     * @param hashSecret the secret that signs each request, or null for none
     * @param engageConfig the fields sent with every request
     */
    public AdModule(Activity activity, String engageUrl, String environmentKey, String hashSecret,
            JSONObject engageConfig) {
        this.activity = activity;
        this.engageUrl = engageUrl;
        this.environmentKey = environmentKey;
        this.hashSecret = hashSecret;
        this.engageConfig = engageConfig;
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
        return new EngageService(engageUrl, environmentKey, hashSecret, engageConfig);
    }
}
