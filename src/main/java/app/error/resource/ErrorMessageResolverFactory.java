/*
 * Dagger factory that supplies an ErrorMessageProvider. get asks contextProvider for a Context on
 * each call and hands it, with the module, to provideErrorMessageResolver. That method delegates
 * to the module and rejects a null result.
 */
package app.error.resource;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvinex.android.lastmile.common.base.ErrorMessageProvider;

public final class ErrorMessageResolverFactory implements Factory<ErrorMessageProvider> {
  private final ErrorMessageModule module;

  private final Provider<Context> contextProvider;

  public ErrorMessageResolverFactory(ErrorMessageModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ErrorMessageProvider get() {
    // Nothing is cached here; each call asks contextProvider and the module again.
    return provideErrorMessageResolver(module, contextProvider.get());
  }

  public static ErrorMessageResolverFactory create(ErrorMessageModule module,
      Provider<Context> contextProvider) {
    return new ErrorMessageResolverFactory(module, contextProvider);
  }

  public static ErrorMessageProvider provideErrorMessageResolver(ErrorMessageModule instance,
      Context context) {
    ErrorMessageProvider provider = instance.provideErrorMessageProvider(context);
    // Throws a NullPointerException with this message if the module returned null, so get never
    // hands out null.
    Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable @Provides method");
    return provider;
  }
}
