/*
 * Writes a supplied view-model factory straight into an InfoSettingsFragment's viewModelFactory
 * field.
 */
package com.melvarel.managerapp.v3.component.settings.info;

public final class InfoSettingsInjector {
   public static void injectViewModelFactory(InfoSettingsFragment instance, InfoSettingsViewModel.ViewModelFactory factory) {
      instance.viewModelFactory = factory;
   }
}
