package com.melvarel.managerapp.v3.component.cert

import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.core.ReduxAction
import android.app.Activity
import android.content.Intent
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.ApplicationComponent
import com.melvarel.managerapp.v3.base.ComponentViewModel
import com.melvarel.managerapp.v3.common.model.LogoutCause
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.manager.model.UpdateCertificationReq
import app.network.api.RemoteErrorException

class CertViewModel(component: ApplicationComponent) : ComponentViewModel<State>(
    component, tag = "CertVM"
) {
  // Upload results are handled one at a time; further uploads arriving meanwhile are dropped.
  private fun relayAndHandle(
      events: Observable<ReduxAction>,
      getState: () -> GlobalState<State>,
      handleEvent: (ReduxAction, () -> GlobalState<State>) -> Observable<ReduxAction>
  ): Observable<ReduxAction> {
    val eventKeeper = PublishSubject.create<ReduxAction>()

    val handledEvents = eventKeeper
        .toFlowable(BackpressureStrategy.DROP)
        .k({ event ->
          handleEvent(event, getState).toFlowable(BackpressureStrategy.ERROR)
        }, 1)
        .toObservable()

    val mappedEvents = events
        .Q { event ->
          if (event is CertEvent.UploadResult) {
            eventKeeper.onNext(event)
            Observable.L<ReduxAction>()
          } else {
            Observable.just(event)
          }
        }

    return Observable.merge(
        handledEvents,
        mappedEvents
    )
  }

  private fun handleEvent(event: ReduxAction, getState: () -> GlobalState<State>): Observable<ReduxAction> {
    return when (event) {
      is CertEvent.UploadResult -> uploadCert(event.recCert, event.certNum)
      else -> Observable.just(event)
    }
  }

  private fun uploadCert(recCert: String?, certNum: String?): Observable<ReduxAction> {
    return partnerService
        .updateCertification(UpdateCertificationReq(recCert, certNum))
        .y()
        .Q { rslt ->
          Observable.fromArray(
              Action.ShowToast(getString(R.string.cert_success)),
              Action.SetResult(
                  Activity.RESULT_OK,
                  Intent().putExtra(
                      "cert_result",
                      CertResult(
                          rslt.certId,
                          recCert,
                          certNum
                      )
                  )
              )
          )
        }
        .p0 { error: Throwable ->
          when ((error as? RemoteErrorException)?.error?.errorCode) {
            ErrorCodeDto.DUPLICATED_NAME_CERTIFICATION -> accountManager
                .logout(LogoutCause.DuplicatedNameCert)
                .d(Observable.just(CertEvent.ShowDuplicatedCert))
            else -> Observable.just(Action.ShowError(CertUploadException(recCert, certNum, error)))
          }
        }
        .A0(Action.SetSubmitting.VISIBLE)
        .u(Observable.just(Action.SetSubmitting.HIDDEN))
  }

  override fun eventTransformer(events: Observable<ReduxAction>, getState: () -> GlobalState<State>): Observable<ReduxAction> {
    return super.eventTransformer(events, getState)
        .compose { events ->
          relayAndHandle(events, getState, ::handleEvent)
        }
        .Q { event ->
          handleEvent(event, getState)
        }
  }

  override fun reduce(state: State, event: ReduxAction.UnsubscribeAction): State {
    super.reduce(state, event)
    return when (event) {
      is CertEvent.SetProgress -> state.copy(progress = event.progress)
      else -> state
    }
  }

  companion object
}
