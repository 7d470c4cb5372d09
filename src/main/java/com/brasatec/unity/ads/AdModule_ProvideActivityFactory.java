package com.brasatec.unity.ads;

import android.app.Activity;

import dagger.internal.Factory;

/**
 * Calls the module on every get(); DaggerAdService_AdComponent wraps it in a ScopedProvider.
 */
public final class AdModule_ProvideActivityFactory implements Factory<Activity> {
  private final AdModule module;

  public AdModule_ProvideActivityFactory(AdModule module) {
    // Asserts run only with -ea; without it a null module fails at the first get() instead.
    assert module != null;
    this.module = module;
  }

  @Override
  public Activity get() {
    return module.provideActivity();
  }

  public static Factory<Activity> create(AdModule module) {
    return new AdModule_ProvideActivityFactory(module);
  }
}
