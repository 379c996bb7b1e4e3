package com.melvarel.managerapp.v3.component.cert

import net.fenvinex.android.architecture.redux.core.ReduxEvent

sealed class CertEvent : ReduxEvent {
  data class UploadResult(val recCert: String?, val certNum: String?): CertEvent()
  data class SetProgress(val progress: Int): CertEvent(), ReduxEvent.UnsubscribeAction
  object ShowDuplicatedCert : CertEvent(), ReduxEvent.SubscribeAction
}
