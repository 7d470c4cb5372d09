/*
 * Builds AdAgent instances for the dependency graph by pulling an Activity and an EngageService
 * from its two providers each time get() is called; DaggerAdService_AdComponent creates it through
 * create() with its scoped providers.
 */
package com.brasatec.unity.ads;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdAgent_Factory implements Factory<AdAgent> {
  private final Provider<Activity> activityProvider;
  private final Provider<EngageService> engageServiceProvider;

  public AdAgent_Factory(
      Provider<Activity> activityProvider, Provider<EngageService> engageServiceProvider) {
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert engageServiceProvider != null;
    this.engageServiceProvider = engageServiceProvider;
  }

  @Override
  public AdAgent get() {
    // Each call constructs a new AdAgent, so any sharing of the Activity or EngageService comes
    // from the providers.
    return new AdAgent(activityProvider.get(), engageServiceProvider.get());
  }

  public static Factory<AdAgent> create(
          Provider<Activity> activityProvider,
          Provider<EngageService> engageServiceProvider) {
    return new AdAgent_Factory(activityProvider, engageServiceProvider);
  }
}
