package net.fenvinex.android.lastmile.common.base;

import dagger.internal.Factory;
import androidx.appcompat.app.AppCompatActivity;

import net.fenvinex.android.lastmile.common.common.service.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvinex.android.lastmile.common.common.service.ToastManager;

public final class ToastManagerFactory implements Factory<ToastManager> {
  private final ServiceFactory module;

  private final Provider<c> activityProvider;

  public ToastManagerFactory(ServiceFactory module, Provider<c> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public ToastManager get() {
    return provideToastManager(module, activityProvider.get());
  }

  public static ToastManagerFactory create(ServiceFactory module,
      Provider<c> activityProvider) {
    return new ToastManagerFactory(module, activityProvider);
  }

  public static ToastManager provideToastManager(ServiceFactory module, c activity) {
    return Preconditions.checkNotNull(module.createMessageDisplay(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
