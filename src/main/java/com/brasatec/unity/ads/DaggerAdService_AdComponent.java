/*
 * Wires AdModule's bindings into the AdService.AdComponent interface: the builder requires an
 * AdModule, initialize wraps the module's activity and EngageService factories in scoped
 * providers, and adAgent() asks the unscoped AdAgent factory for a fresh agent built from them.
 */
package com.brasatec.unity.ads;

import android.app.Activity;

import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerAdService_AdComponent implements AdService.AdComponent {
  private Provider<Activity> provideActivityProvider;
  private Provider<EngageService> provideEngageServiceProvider;
  private Provider<AdAgent> adAgentProvider;

  private DaggerAdService_AdComponent(Builder builder)  {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // ScopedProvider keeps the first value it gets, so every AdAgent from this component shares
    // one Activity and one EngageService.
    this.provideActivityProvider =
        ScopedProvider.create(AdModule_ProvideActivityFactory.create(builder.adModule));

    this.provideEngageServiceProvider =
        ScopedProvider.create(AdModule_ProvideEngageServiceFactory.create(builder.adModule));

    this.adAgentProvider = AdAgent_Factory.create(provideActivityProvider, provideEngageServiceProvider);
  }

  @Override
  public AdAgent adAgent() {
    return adAgentProvider.get();
  }

  public static final class Builder {
    private AdModule adModule;

    private Builder() {
    }

    public AdService.AdComponent build() {
      // Without a module there is nothing to supply the Activity or EngageService, so building
      // fails early.
      if (adModule == null) {
        throw new IllegalStateException("adModule must be set");
      }
      return new DaggerAdService_AdComponent(this);
    }

    public Builder adModule(AdModule adModule) {
      if (adModule == null) {
        throw new NullPointerException("adModule");
      }
      this.adModule = adModule;
      return this;
    }
  }
}
