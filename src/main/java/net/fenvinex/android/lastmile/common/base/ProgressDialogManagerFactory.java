/*
 * Dagger factory that yields a ProgressDialogManager by taking an activity from its provider and
 * passing it to ServiceFactory.createProgressDialogManager. get() and the static helpers share
 * that path, and a null result is refused.
 */
package net.fenvinex.android.lastmile.common.base;

import dagger.internal.Factory;
import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager;

public final class ProgressDialogManagerFactory implements Factory<ProgressDialogManager> {
  private final ServiceFactory module;

  private final Provider<AppCompatActivity> activityProvider;

  public ProgressDialogManagerFactory(ServiceFactory module, Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public ProgressDialogManager get() {
    // The activity is fetched from the provider anew on every call.
    return provideProgressDialogManager(module, activityProvider.get());
  }

  public static ProgressDialogManagerFactory create(ServiceFactory module,
      Provider<AppCompatActivity> activityProvider) {
    return new ProgressDialogManagerFactory(module, activityProvider);
  }

  public static ProgressDialogManager provideProgressDialogManager(ServiceFactory module,
      AppCompatActivity activity) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null, so callers never receive null.
    return Preconditions.checkNotNull(module.createProgressDialogManager(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
