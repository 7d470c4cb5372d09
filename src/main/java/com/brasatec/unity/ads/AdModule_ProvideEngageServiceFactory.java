package com.brasatec.unity.ads;

import dagger.internal.Factory;

/**
 * Calls the module on every get(); DaggerAdService_AdComponent wraps it in a ScopedProvider.
 */
public final class AdModule_ProvideEngageServiceFactory implements Factory<EngageService> {
  private final AdModule module;

  public AdModule_ProvideEngageServiceFactory(AdModule module) {
    // Asserts run only with -ea; without it a null module fails at the first get() instead.
    assert module != null;
    this.module = module;
  }

  @Override
  public EngageService get() {
    return module.provideEngageService();
  }

  public static Factory<EngageService> create(AdModule module) {
    return new AdModule_ProvideEngageServiceFactory(module);
  }
}
