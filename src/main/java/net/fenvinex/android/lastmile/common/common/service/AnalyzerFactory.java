/*
 * Dagger factory for AgreementSigner. Each get() fetches an AgreementsApi from its provider and
 * hands it to ServiceModule.provideAnalyzer, which creates the signer together with
 * Schedulers.io().
 */
package net.fenvinex.android.lastmile.common.common.service;

import dagger.internal.Factory;
import app.network.api.AgreementsApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyzerFactory implements Factory<AgreementSigner> {
  private final ServiceModule module;

  private final Provider<AgreementsApi> argProvider;

  public AnalyzerFactory(ServiceModule module, Provider<AgreementsApi> argProvider) {
    this.module = module;
    this.argProvider = argProvider;
  }

  @Override
  public AgreementSigner get() {
    // The API comes from the provider on each call.
    return provideAnalyzer(module, argProvider.get());
  }

  public static AnalyzerFactory create(ServiceModule module,
      Provider<AgreementsApi> argProvider) {
    return new AnalyzerFactory(module, argProvider);
  }

  public static AgreementSigner provideAnalyzer(ServiceModule module, AgreementsApi arg) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.provideAnalyzer(arg), "Cannot return null from a non-@Nullable @Provides method");
  }
}
