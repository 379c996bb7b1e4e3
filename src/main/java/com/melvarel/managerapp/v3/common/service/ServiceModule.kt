/*
 * This Dagger module builds the app's services, marking each binding with AppScope so its
 * component keeps one instance per scope. Dagger wires bindings by return and parameter types, not
 * method names, so a name such as provideSessionService still binds AgreementApi.
 * AccountRepository is the shared hub: it is injected into ExperimentConfig,
 * NotificationGenerator, ManagerService and the SessionHolder binding. NotificationGenerator also
 * draws on the ForegroundNotifier and AppPreferences bindings defined here. Most API-backed
 * services are created by passing the matching infra API to their type's create factory.
 */
package com.melvarel.managerapp.v3.common.service

import android.content.Context
import android.os.Build
import com.squareup.otto.Bus
import com.melvarel.managerapp.v3.base.AppScope
import dagger.Module
import dagger.Provides
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.common.service.di.ExperimentApi
import com.melvarel.managerapp.v3.common.service.migration.SortDirectionMigrator
import com.melvarel.managerapp.v3.common.service.migration.UserPrefsMigrator
import lastmile.manager.infra.AuthApi
import lastmile.manager.infra.ManagerApi
import lastmile.manager.infra.PaymentApi
import app.network.api.AgreementsApi
import app.network.api.SessionHolder
import net.fenvinex.android.lastmile.common.common.service.ReleaseInfoProvider
import net.fenvinex.android.lastmile.common.common.service.ForegroundChecker
import net.fenvinex.android.lastmile.common.common.service.MigrationRunner
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.TextToSpeaker

@Module
class ServiceModule {

    /**
     * Built directly from context and bus, so this single scoped instance is the one every other
     * provider in the module receives.
     */
    @Provides
    @AppScope
    fun provideAccountManager(
            context: Context,
            bus: Bus
    ): AccountRepository {
        return AccountRepository(context, bus)
    }

    @Provides
    @AppScope
    fun provideSessionService(
            infraService: AgreementsApi
    ): AgreementApi {
        return AgreementApi.create(infraService)
    }

    @Provides
    @AppScope
    fun provideExperimentConfig(
            context: Context,
            bus: Bus,
            accountManager: AccountRepository,
            service: ExperimentService
    ): ExperimentConfig {
        return ExperimentConfig.create(context, bus, accountManager, service)
    }

    @Provides
    @AppScope
    fun provideAccountService(
            infraService: ExperimentApi
    ): ExperimentService {
        return ExperimentService.create(infraService)
    }

    @Provides
    @AppScope
    fun provideAppPreferences(
        context: Context,
        bus: Bus
    ): AppPreferences {
        return AppPreferences.createAppPreferences(context, bus)
    }

    /**
     * Passes the user-prefs step before the sort-direction step to MigrationRunner.create; keep
     * this argument order when adding steps.
     */
    @Provides
    @AppScope
    fun provideLocalizationService(
            application: ManagerApplication,
            stringProvider: StringProvider
    ): MigrationRunner {
        return MigrationRunner.create(application,
                UserPrefsMigrator.createMigrationStep(stringProvider),
                SortDirectionMigrator.createMigrationStep(stringProvider)
        )
    }

    /**
     * Receives whichever ForegroundNotifier the SDK check below picked, along with the shared
     * AccountRepository and AppPreferences.
     */
    @Provides
    @AppScope
    fun provideNotificationGenerator(
            context: Context,
            accountManager: AccountRepository,
            notificationService: ForegroundNotifier,
            textToSpeech: TextToSpeaker,
            localConfig: AppPreferences,
            bus: Bus,
            foregroundChecker: ForegroundChecker
    ): NotificationGenerator {
        return NotificationGenerator(context, accountManager, notificationService, textToSpeech, localConfig, bus, foregroundChecker)
    }

    @Provides
    @AppScope
    fun provideForegroundNotifier(
            context: Context,
            bus: Bus
    ): ForegroundNotifier {
        // VERSION_CODES.O is API 26, so a device on 25 gets NotificationHelper and one on 26 or
        // above gets NotificationAlertService; both must satisfy ForegroundNotifier.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            NotificationHelper(context, bus)
        } else {
            NotificationAlertService(context, bus)
        }
    }

    @Provides
    @AppScope
    fun provideOrderService(
            infraService: lastmile.manager.infra.OrderApi
    ): OrderApi {
        return OrderApi.create(infraService)
    }

    @Provides
    @AppScope
    fun providePartnerService(
            infraService: lastmile.manager.infra.PartnerApi,
            accountManager: AccountRepository
    ): ManagerService {
        return ManagerService.create(infraService, accountManager)
    }

    @Provides
    @AppScope
    fun provideServerService(
        infraService: AuthApi
    ): AuthService {
        return AuthService.create(infraService)
    }

    @Provides
    @AppScope
    fun provideMcashService(
            infraService: PaymentApi
    ): McashService {
        // No scheduler is passed, so the service uses the factory default, Schedulers.io().
        return McashService.create(infraService)
    }

    @Provides
    @AppScope
    fun provideReleaseInfo(
            context: Context
    ): ReleaseInfoProvider {
        // The release-info location is a fixed string, so pointing at another file means editing
        // this call.
        return ReleaseInfoProvider.ReleaseInfoProviderImpl(context, "http://releases.example/manager-android/prod/release-info.json")
    }

    @Provides
    @AppScope
    fun provideRemoteConfig(
            context: Context,
            bus: Bus
    ): RemoteConfig {
        return RemoteConfig.create(context, bus)
    }

    @Provides
    @AppScope
    fun provideAccountRepository(
            accountManager: AccountRepository
    ): SessionHolder {
        // Binds SessionHolder to an AccountTokenStore wrapping the scoped AccountRepository, so
        // code needing a SessionHolder shares that same account instance.
        return AccountTokenStore(accountManager)
    }

    @Provides
    @AppScope
    fun provideAppStorage(
            context: Context
    ): UserPreferences {
        return UserPreferences.createUserPreferences(context)
    }

    @Provides
    @AppScope
    fun provideBillingService(
            infraService: ManagerApi
    ): TimeService {
        return TimeService.create(infraService)
    }

}
