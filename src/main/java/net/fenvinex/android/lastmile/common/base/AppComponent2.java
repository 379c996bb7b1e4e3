/*
 * Exposes five dependencies as getters: one agreement signer, one string provider, one remote
 * clock, and two network state monitors under different getter names.
 */
package net.fenvinex.android.lastmile.common.base;

import app.network.RemoteClock;

import net.fenvinex.android.lastmile.common.common.service.AgreementSigner;
import net.fenvinex.android.lastmile.common.common.service.NetworkStateMonitor;
import net.fenvinex.android.lastmile.common.common.service.StringProvider;

public interface AppComponent2 {
  AgreementSigner getDialogManager();

  StringProvider getPreferenceStore();

  RemoteClock getSettingsStore();

  NetworkStateMonitor getNetworkClient();

  NetworkStateMonitor getNotifier();
}
