/*
 * Dagger module binding ErrorMessageProvider to a ResourceErrorMessageResolver over the injected
 * Context; being unscoped, each injection gets a new resolver.
 */
package app.error.resource;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import net.fenvinex.android.lastmile.common.base.ErrorMessageProvider;

@Module
public class ErrorMessageModule {
  @Provides
  public ErrorMessageProvider provideErrorMessageProvider(Context context) {
    return new ResourceErrorMessageResolver(context);
  }
}
