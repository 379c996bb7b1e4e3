/*
 * Redux actions for the cert screen.
 */
package com.melvarel.managerapp.v3.component.cert

import net.fenvinex.android.architecture.redux.core.ReduxAction

sealed class CertEvent : ReduxAction {
  data class UploadResult(val recCert: String?, val certNum: String?): CertEvent()
  /**
   * As an UnsubscribeAction, it reaches CertViewModel.transformState, which copies progress into
   * State.
   */
  data class SetProgress(val progress: Int): CertEvent(), ReduxAction.UnsubscribeAction
  object ShowDuplicatedCert : CertEvent(), ReduxAction.SubscribeAction
}
