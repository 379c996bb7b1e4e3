/*
 * Creates SplashViewModel instances by combining the caller's State and app version code with nine
 * dependencies drawn from providers. The constructor only stores the providers, and every create
 * call asks each provider again.
 */
package com.melvarel.managerapp.v3.component.splash;

import android.content.Context;

import com.melvarel.managerapp.v3.common.service.AccountRepository;
import com.melvarel.managerapp.v3.common.service.AgreementApi;
import com.melvarel.managerapp.v3.common.service.AuthService;
import com.melvarel.managerapp.v3.common.service.ExperimentConfig;
import com.melvarel.managerapp.v3.common.service.ManagerService;
import com.melvarel.managerapp.v3.common.service.UserPreferences;

import javax.inject.Provider;

import net.fenvinex.android.lastmile.common.common.service.ReleaseInfoProvider;
import net.fenvinex.android.lastmile.common.common.service.MigrationRunner;

public final class SplashViewModelFactory implements SplashViewModel.Factory {
   private final Provider<AgreementApi> service;
   /**
    * Fields line up with constructor parameters by type, not by name. For example, dataService
    * holds the ExperimentConfig provider, preferences the ManagerService one, and authService the
    * AccountRepository one.
    */
   private final Provider<ExperimentConfig> dataService;
   private final Provider<UserPreferences> sessionService;
   private final Provider<MigrationRunner> appConfig;
   private final Provider<Context> context;
   private final Provider<ReleaseInfoProvider> notificationService;
   private final Provider<AuthService> stateRepository;
   private final Provider<ManagerService> preferences;
   private final Provider<AccountRepository> authService;

   public SplashViewModelFactory(Provider<Context> context, Provider<MigrationRunner> appConfig, Provider<ManagerService> preferences, Provider<AuthService> stateRepository, Provider<AgreementApi> service, Provider<AccountRepository> authService, Provider<ReleaseInfoProvider> notificationService, Provider<UserPreferences> sessionService, Provider<ExperimentConfig> dataService) {
      this.context = context;
      this.appConfig = appConfig;
      this.preferences = preferences;
      this.stateRepository = stateRepository;
      this.service = service;
      this.authService = authService;
      this.notificationService = notificationService;
      this.sessionService = sessionService;
      this.dataService = dataService;
   }

   @Override
   public SplashViewModel create(State state, Integer appVersionCode) {
      // Argument order must match the SplashViewModel constructor: state and version code first,
      // then Context, MigrationRunner, ManagerService, AuthService, AgreementApi,
      // AccountRepository, ReleaseInfoProvider, UserPreferences, ExperimentConfig.
      return new SplashViewModel(state, appVersionCode, this.context.get(), this.appConfig.get(), this.preferences.get(), this.stateRepository.get(), this.service.get(), this.authService.get(), this.notificationService.get(), this.sessionService.get(), this.dataService.get());
   }
}
