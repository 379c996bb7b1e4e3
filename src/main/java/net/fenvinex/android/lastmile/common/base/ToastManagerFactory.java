/*
 * Dagger factory that builds a ToastManager from the provided activity through
 * ServiceFactory.createMessageDisplay and refuses a null result.
 */
package net.fenvinex.android.lastmile.common.base;

import dagger.internal.Factory;
import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvinex.android.lastmile.common.common.service.ToastManager;

public final class ToastManagerFactory implements Factory<ToastManager> {
  private final ServiceFactory module;

  private final Provider<AppCompatActivity> activityProvider;

  public ToastManagerFactory(ServiceFactory module, Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public ToastManager get() {
    // Asks the provider for an activity on each call rather than keeping one.
    return provideToastManager(module, activityProvider.get());
  }

  public static ToastManagerFactory create(ServiceFactory module,
      Provider<AppCompatActivity> activityProvider) {
    return new ToastManagerFactory(module, activityProvider);
  }

  public static ToastManager provideToastManager(ServiceFactory module, AppCompatActivity activity) {
    // A null from createMessageDisplay becomes a NullPointerException carrying this message, so
    // callers never receive a null ToastManager.
    return Preconditions.checkNotNull(module.createMessageDisplay(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
