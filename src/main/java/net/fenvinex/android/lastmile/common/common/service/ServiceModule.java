package net.fenvinex.android.lastmile.common.common.service;

import android.content.Context;
import android.os.Build;

import app.network.api.AgreementsApi;
import app.network.api.BankApi;
import app.network.api.DeviceApi;
import app.network.api.SystemStatusApi;

import net.fenvinex.android.network.lastmile.common.UserInfraService;

public final class ServiceModule {

  public final BackgroundHelper provideBackgroundHelper(Context context,
      ForegroundChecker foregroundChecker) {
    return new BackgroundHelper(context, foregroundChecker);
  }

  public final TextToSpeaker provideTextToSpeaker(Context context) {
    return TextToSpeaker.creator.create(context);
  }

  public final ForegroundChecker provideForegroundChecker() {
    return ForegroundChecker.factory.create();
  }

  public final BackgroundScheduler provideObjectStore(DeviceApi deviceApi) {
    return BackgroundScheduler.BackgroundSchedulerFactory.createWithDefaults(BackgroundScheduler.factory, deviceApi, null, 2, null);
  }

  public final AgreementSigner provideAnalyzer(AgreementsApi agreementsApi) {
    return AgreementSigner.Factory.createWithDefaults(AgreementSigner.factory, agreementsApi, null, 2, null);
  }

  public final SystemStatusService provideSessionStore(SystemStatusApi systemStatusApi) {
    return SystemStatusService.SystemStatusServiceFactory.createWithDefaults(SystemStatusService.factory, systemStatusApi, null, 2, null);
  }

  public final UserSession provideUserSession(UserInfraService userInfraService) {
    return UserSession.Companion.createWithDefaults(UserSession.factory, userInfraService, null, 2, null);
  }

  public final NetworkStateMonitor provideNotifier(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      return new NetworkStateMonitorApi26(context);
    }
    return new NetworkStateMonitorLegacy(context);
  }

  public final StringProvider providePreferenceStore(Context context) {
    return StringProvider.factory.create(context);
  }

  public final ListBanksService provideDialogManager(BankApi bankApi) {
    return ListBanksService.ListBanksServiceFactory.createWithDefaults(ListBanksService.factory, bankApi, null, 2, null);
  }
}
