package com.melvarel.managerapp.v3.common.service

import android.content.Context
import android.os.Build
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.common.service.di.ExperimentApi
import com.melvarel.managerapp.v3.common.service.migration.SortDirectionMigrator
import com.melvarel.managerapp.v3.common.service.migration.UserPrefsMigrator
import lastmile.manager.infra.AuthApi
import lastmile.manager.infra.ManagerApi
import lastmile.manager.infra.PaymentApi
import app.network.api.AgreementsApi
import app.network.api.SessionHolder
import net.fenvinex.android.lastmile.common.common.service.DialogHelper
import net.fenvinex.android.lastmile.common.common.service.ForegroundChecker
import net.fenvinex.android.lastmile.common.common.service.MigrationRunner
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.TextToSpeaker

class ServiceModule {

    fun provideAccountManager(
            context: Context,
            bus: g.d.b.b
    ): AccountRepository {
        return AccountRepository(context, bus)
    }

    fun provideSessionService(
            infraService: AgreementsApi
    ): AgreementApi {
        return AgreementApi.factory.create(infraService)
    }

    fun provideExperimentConfig(
            context: Context,
            bus: g.d.b.b,
            accountManager: AccountRepository,
            service: TreatmentService
    ): ExperimentConfig {
        return ExperimentConfig.factory.create(context, bus, accountManager, service)
    }

    fun provideAccountService(
            infraService: ExperimentApi
    ): TreatmentService {
        return TreatmentService.factory.create(infraService)
    }

    fun provideAppPreferences(
        context: Context,
        bus: g.d.b.b
    ): AppPreferences {
        return AppPreferences.factory.create(context, bus)
    }

    fun provideLocalizationService(
            application: ManagerApplication,
            stringProvider: StringProvider
    ): MigrationRunner {
        return MigrationRunner.factory.create(application,
                UserPrefsMigrator.createMigrationStep(stringProvider),
                SortDirectionMigrator.createMigrationStep(stringProvider)
        )
    }

    fun provideNotificationGenerator(
            context: Context,
            accountManager: AccountRepository,
            notificationService: ForegroundNotifier,
            textToSpeech: TextToSpeaker,
            localConfig: AppPreferences,
            bus: g.d.b.b,
            foregroundChecker: ForegroundChecker
    ): NotificationGenerator {
        return NotificationGenerator(context, accountManager, notificationService, textToSpeech, localConfig, bus, foregroundChecker)
    }

    fun provideForegroundNotifier(
            context: Context,
            bus: g.d.b.b
    ): ForegroundNotifier {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            NotificationHelper(context, bus)
        } else {
            NotificationAlertService(context, bus)
        }
    }

    fun provideOrderService(
            infraService: lastmile.manager.android.network.infra.api.OrderApi
    ): OrderApi {
        return OrderApi.factory.create(infraService)
    }

    fun providePartnerService(
            infraService: lastmile.manager.infra.PartnerApi,
            accountManager: AccountRepository
    ): ManagerService {
        return ManagerService.factory.create(infraService, accountManager)
    }

    fun provideServerService(
        infraService: AuthApi
    ): AuthService {
        return AuthService.factory.create(infraService)
    }

    fun provideMcashService(
            infraService: PaymentApi
    ): McashService {
        return McashService.create(infraService)
    }

    fun provideReleaseInfo(
            context: Context
    ): DialogHelper {
        return DialogHelper.Impl(context, "http://releases.example/manager-android/prod/release-info.json")
    }

    fun provideRemoteConfig(
            context: Context,
            bus: g.d.b.b
    ): RemoteConfig {
        return RemoteConfig.create(context, bus)
    }

    fun provideAccountRepository(
            accountManager: AccountRepository
    ): SessionHolder {
        return AccountTokenStore(accountManager)
    }

    fun provideAppStorage(
            context: Context
    ): UserPreferences {
        return UserPreferences.factory.create(context)
    }

    fun provideBillingService(
            infraService: ManagerApi
    ): TimeService {
        return TimeService.factory.create(infraService)
    }

}
