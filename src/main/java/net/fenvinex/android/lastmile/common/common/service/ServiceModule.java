/*
 * Builds the common service objects that the Dagger factories in this package request, one method
 * per service. Four methods pass an API client and Schedulers.io() to a static factory. The rest
 * take a context, a session service, a foreground checker or nothing, and the network monitor is
 * chosen by Android version.
 */
package net.fenvinex.android.lastmile.common.common.service;

import android.content.Context;
import android.os.Build;

import io.reactivex.schedulers.Schedulers;

import app.network.api.AgreementsApi;
import app.network.api.BankApi;
import app.network.api.DeviceApi;
import app.network.api.SystemStatusApi;

import net.fenvinex.android.network.lastmile.common.UserInfraService;

public final class ServiceModule {

  public final BackgroundHelper provideBackgroundHelper(Context context,
      ForegroundChecker foregroundChecker) {
    // Builds a new helper on each call; no instance is kept here.
    return new BackgroundHelper(context, foregroundChecker);
  }

  public final TextToSpeaker provideTextToSpeaker(Context context) {
    // Goes through the shared TextToSpeaker.creator, which returns a new, unloaded wrapper on each
    // call.
    return TextToSpeaker.creator.create(context);
  }

  public final ForegroundChecker provideForegroundChecker() {
    return ForegroundChecker.ForegroundCheckerFactory.create();
  }

  public final BackgroundScheduler provideObjectStore(DeviceApi deviceApi) {
    // The scheduler is fixed here, so every BackgroundScheduler built by this module gets
    // Schedulers.io().
    return BackgroundScheduler.BackgroundSchedulerFactory.create(deviceApi, Schedulers.io());
  }

  public final AgreementSigner provideAnalyzer(AgreementsApi agreementsApi) {
    return AgreementSigner.Companion.create(agreementsApi, Schedulers.io());
  }

  public final SystemStatusService provideSessionStore(SystemStatusApi systemStatusApi) {
    return SystemStatusService.SystemStatusServiceFactory.createSystemStatusService(systemStatusApi, Schedulers.io());
  }

  public final UserSession provideUserSession(UserInfraService userInfraService) {
    return UserSession.Companion.create(userInfraService);
  }

  public final NetworkStateMonitor provideNotifier(Context context) {
    // API 26 (O) and newer get NetworkCallbackStateMonitor. For example, a device on API 24 falls
    // through to LegacyNetworkStateMonitor.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      return new NetworkCallbackStateMonitor(context);
    }
    return new LegacyNetworkStateMonitor(context);
  }

  public final StringProvider providePreferenceStore(Context context) {
    return StringProvider.StringProviderFactory.createStringProvider(context);
  }

  public final ListBanksService provideDialogManager(BankApi bankApi) {
    return ListBanksService.ListBanksServiceFactory.createListBanksService(bankApi, Schedulers.io());
  }
}
