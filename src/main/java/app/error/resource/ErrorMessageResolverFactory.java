package app.error.resource;

import android.content.Context;

import h.b.c;
import h.b.e_2;

import k.a.a;

import net.fenvinex.android.lastmile.common.base.ErrorMessageProvider;

public final class ErrorMessageResolverFactory implements c<ErrorMessageProvider> {
  private final ErrorMessageModule module;

  private final a<Context> contextProvider;

  public ErrorMessageResolverFactory(ErrorMessageModule module, a<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ErrorMessageProvider get() {
    return provideErrorMessageResolver(module, contextProvider.get());
  }

  public static ErrorMessageResolverFactory create(ErrorMessageModule module,
      a<Context> contextProvider) {
    return new ErrorMessageResolverFactory(module, contextProvider);
  }

  public static ErrorMessageProvider provideErrorMessageResolver(ErrorMessageModule instance,
      Context context) {
    ErrorMessageProvider provider = instance.provideErrorMessageProvider(context);
    e_2.c(provider, "Cannot return null from a non-@Nullable @Provides method");
    return provider;
  }
}
