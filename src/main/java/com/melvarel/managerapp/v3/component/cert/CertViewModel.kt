/*
 * Runs the cert upload as a redux side effect. connectEffects passes the base effects through
 * relayAndHandle, which takes UploadResult events aside and uploads them one at a time.
 * handleEvent then passes every other action through unchanged. Each upload turns into a toast and
 * activity result, an error, or a logout, wrapped in submitting on and off. transformState applies
 * SetProgress to State.progress.
 */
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
    // A PublishSubject keeps no past items. The merge below subscribes handledEvents before
    // mappedEvents, so the subject has a listener before any upload is pushed.
    val eventKeeper = PublishSubject.create<ReduxAction>()

    // With DROP and maxConcurrency 1, only one upload is requested at a time. For example, if two
    // UploadResult events arrive while the first upload is running, the second is discarded rather
    // than queued.
    val handledEvents = eventKeeper
        .toFlowable(BackpressureStrategy.DROP)
        .flatMap({ event ->
          handleEvent(event, getState).toFlowable(BackpressureStrategy.ERROR)
        }, 1)
        .toObservable()

    // Upload events are diverted to eventKeeper and emit nothing here; all other events pass
    // straight through.
    val mappedEvents = events
        .flatMap { event ->
          if (event is CertEvent.UploadResult) {
            eventKeeper.onNext(event)
            Observable.empty<ReduxAction>()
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

  /**
   * The result is emitted in order: SetSubmitting.VISIBLE, then either ShowToast plus a SetResult
   * whose "cert_result" extra holds CertResult(certId, recCert, certNum), or the error action, and
   * finally SetSubmitting.HIDDEN. HIDDEN follows both outcomes because concatWith comes after
   * onErrorResumeNext.
   */
  private fun uploadCert(recCert: String?, certNum: String?): Observable<ReduxAction> {
    return preferenceService
        .updateCertification(UpdateCertificationReq(recCert, certNum))
        .toObservable()
        .flatMap { rslt ->
          Observable.fromArray<ReduxAction>(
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
        .onErrorResumeNext { error: Throwable ->
          when ((error as? RemoteErrorException)?.error?.errorCode) {
            // Logout has to complete before ShowDuplicatedCert is emitted. Any other error,
            // including ones that are not RemoteErrorException, becomes ShowError carrying a
            // CertUploadException.
            ErrorCodeDto.DUPLICATED_NAME_CERTIFICATION -> sessionService
                .logout(LogoutCause.DuplicatedNameCert)
                .andThen(Observable.just<ReduxAction>(CertEvent.ShowDuplicatedCert))
            else -> Observable.just<ReduxAction>(Action.ShowError(CertUploadException(recCert, certNum, error)))
          }
        }
        .startWith(Action.SetSubmitting.VISIBLE)
        .concatWith(Observable.just(Action.SetSubmitting.HIDDEN))
  }

  override fun connectEffects(upstream: Observable<ReduxAction>, getState: () -> GlobalState<State>): Observable<ReduxAction> {
    return super.connectEffects(upstream, getState)
        .compose { events ->
          relayAndHandle(events, getState, ::handleEvent)
        }
        .flatMap { event ->
          handleEvent(event, getState)
        }
  }

  override fun transformState(state: State, event: ReduxAction.UnsubscribeAction): State {
    // super's return value is not used; any action other than SetProgress returns the state passed
    // in.
    super.transformState(state, event)
    return when (event) {
      is CertEvent.SetProgress -> state.copy(progress = event.progress)
      else -> state
    }
  }

  companion object
}
