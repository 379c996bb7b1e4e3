/*
 * Supplies AppUpdater instances to Dagger by delegating to CommonServiceFactory.createService. It
 * passes in an activity, a string provider, a dialog manager and a toast manager taken from
 * providers. The constructor and create only store the module and providers, and nothing is
 * resolved until get() runs. Each get() resolves all four providers again and hands them to the
 * static provideService, which rejects a null result.
 */
package com.melvarel.managerapp.v3.component.splash;
import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvinex.android.lastmile.common.common.service.AppUpdater;
import net.fenvinex.android.lastmile.common.common.service.DialogManager;
import net.fenvinex.android.lastmile.common.common.service.StringProvider;
import net.fenvinex.android.lastmile.common.common.service.ToastManager;

public final class SplashServiceFactory implements Factory<AppUpdater> {
   private final Provider<AppCompatActivity> activityProvider;
   private final Provider<DialogManager> dialogManagerProvider;
   /**
    * The module does the actual construction, and this class only gathers its arguments.
    */
   private final CommonServiceFactory module;
   private final Provider<ToastManager> toastManagerProvider;
   private final Provider<StringProvider> stringProviderProvider;

   public SplashServiceFactory(CommonServiceFactory module, Provider<AppCompatActivity> activityProvider, Provider<StringProvider> stringProviderProvider, Provider<DialogManager> dialogManagerProvider, Provider<ToastManager> toastManagerProvider) {
      this.module = module;
      this.activityProvider = activityProvider;
      this.stringProviderProvider = stringProviderProvider;
      this.dialogManagerProvider = dialogManagerProvider;
      this.toastManagerProvider = toastManagerProvider;
   }

   public static SplashServiceFactory create(CommonServiceFactory module, Provider<AppCompatActivity> activityProvider, Provider<StringProvider> stringProviderProvider, Provider<DialogManager> dialogManagerProvider, Provider<ToastManager> toastManagerProvider) {
      return new SplashServiceFactory(module, activityProvider, stringProviderProvider, dialogManagerProvider, toastManagerProvider);
   }

   /**
    * Can be called directly with dependencies that are already resolved. If createService returns
    * null, Preconditions.checkNotNull throws a NullPointerException with the given message instead
    * of handing null to the injected field.
    */
   public static AppUpdater provideService(CommonServiceFactory module, AppCompatActivity activity, StringProvider stringProvider, DialogManager dialogManager, ToastManager toastManager) {
      AppUpdater appUpdater = module.createService(activity, stringProvider, dialogManager, toastManager);
      Preconditions.checkNotNull(appUpdater, "Cannot return null from a non-@Nullable @Provides method");
      return appUpdater;
   }

   @Override
   public AppUpdater get() {
      // Providers are resolved in argument order: activity, string provider, dialog manager, then
      // toast manager. Each call yields a fresh createService result rather than a cached one.
      return provideService(this.module, this.activityProvider.get(), this.stringProviderProvider.get(), this.dialogManagerProvider.get(), this.toastManagerProvider.get());
   }
}
