/*
 * Builds InfoSettingsViewModel instances from a caller-supplied State and an AgreementApi taken
 * from a provider.
 */
package com.melvarel.managerapp.v3.component.settings.info;

import com.melvarel.managerapp.v3.common.service.AgreementApi;

import javax.inject.Provider;

public final class InfoSettingsViewModelFactory implements InfoSettingsViewModel.ViewModelFactory {
   private final Provider<AgreementApi> service;

   public InfoSettingsViewModelFactory(Provider<AgreementApi> service) {
      this.service = service;
   }

   @Override
   public InfoSettingsViewModel create(State state) {
      // The provider is queried on every create call, so each view model receives whatever
      // instance the provider yields at that moment.
      return new InfoSettingsViewModel(state, this.service.get());
   }
}
