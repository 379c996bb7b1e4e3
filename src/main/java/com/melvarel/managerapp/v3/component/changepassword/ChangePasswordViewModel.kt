/*
 * Runs the change-password side effects for the screen's store. Actions from the base effects go
 * through mergeEventStream, which moves PasswordChangeSubmitted onto its own stream handled by
 * handleEvent and passes every other action through. The merged output then goes through
 * handleEvent again; since submissions were already diverted, that second pass returns each action
 * unchanged. A submission produces SetSubmitting.VISIBLE, then ChangeSucceeded or ShowError, then
 * SetSubmitting.HIDDEN.
 */
package com.melvarel.managerapp.v3.component.changepassword

import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ReduxAction
import com.melvarel.managerapp.v3.base.ApplicationComponent
import com.melvarel.managerapp.v3.base.ComponentViewModel
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import net.fenvinex.android.network.lastmile.manager.model.ChangePasswordReq
import net.fenvinex.android.network.lastmile.manager.model.ChangePasswordRes
import net.fenvinex.android.network.lastmile.manager.model.PasswordRenewalStatus
import org.reactivestreams.Publisher

class ChangePasswordViewModel(component: ApplicationComponent) :
  ComponentViewModel<Unit>(component, "ChangePasswordVM") {
  override fun connectEffects(
    upstream: Observable<ReduxAction>,
    getState: () -> GlobalState<Unit>
  ): Observable<ReduxAction> {
    return super.connectEffects(upstream, getState)
      .compose(ObservableTransformer<ReduxAction, ReduxAction> { it.mergeEventStream(this::handleEvent) })
      .flatMap(this::handleEvent)
  }

  companion object {
    object ChangePasswordSuccessMapper : Function<ChangePasswordRes, ReduxAction> {
      override fun apply(it: ChangePasswordRes): ReduxAction {
        return ChangePasswordEvent.ChangeSucceeded
      }
    }

    object ChangePasswordErrorMapper : Function<Throwable, ReduxAction> {
      override fun apply(it: Throwable): ReduxAction {
        return Action.ShowError(it)
      }
    }

    /**
     * Adapts handleEvent to the Flowable flatMap; each inner stream emits only the three actions
     * that changePassword builds.
     */
    class EventFlatMapper(
      private val function: (ReduxAction) -> Observable<ReduxAction>
    ) : Function<ReduxAction, Publisher<ReduxAction>> {
      override fun apply(it: ReduxAction): Publisher<ReduxAction> {
        return function(it).toFlowable(BackpressureStrategy.ERROR)
      }
    }

    /**
     * Sends submissions into the subject and emits nothing for them on the main stream, so they
     * are answered only by the submission stream; any other action is re-emitted unchanged.
     */
    class PublishForwarder(
      private val subject: PublishSubject<ReduxAction>
    ) : Function<ReduxAction, ObservableSource<ReduxAction>> {
      override fun apply(it: ReduxAction): ObservableSource<ReduxAction> {
        return if (it is ChangePasswordEvent.PasswordChangeSubmitted) {
          subject.onNext(it)
          Observable.empty()
        } else {
          Observable.just(it)
        }
      }
    }
  }

  // Password submissions are handled one at a time on a separate stream; submissions that
  // arrive while one is still running are dropped. All other events pass straight through.
  private fun Observable<ReduxAction>.mergeEventStream(
    function: (ReduxAction) -> Observable<ReduxAction>
  ): Observable<ReduxAction> {
    // With maxConcurrency 1, flatMap requests the next submission only after the current inner
    // stream completes, and DROP discards whatever arrives while nothing is requested.
    val subject = PublishSubject.create<ReduxAction>()
    return Observable.merge(
      subject.toFlowable(BackpressureStrategy.DROP)
        .flatMap(EventFlatMapper(function), 1)
        .toObservable(),
      this.flatMap(PublishForwarder(subject))
    )
  }

  private fun changePassword(
    currentPassword: String,
    newPassword: String
  ): Observable<ReduxAction> {
    // defer reads the account when the stream is subscribed, so a failure in requireAccount also
    // becomes a stream error. After the server accepts the change, the stored account's renewal
    // status is set to UNNECESSARY before the response is passed on. Because onErrorReturn
    // completes normally, HIDDEN still follows an error: a failed request emits VISIBLE, then
    // ShowError, then HIDDEN.
    return Single.defer {
      val userName = sessionService.requireAccount().userName
      val req = ChangePasswordReq(currentPassword, newPassword, userName)
      preferenceService.changePassword(req)
        .flatMap { res -> sessionService.updateAccount { it.copy(passwordRenewalStatus = PasswordRenewalStatus.UNNECESSARY) }.toSingleDefault(res) }
    }
      .map(ChangePasswordSuccessMapper)
      .toObservable()
      .onErrorReturn(ChangePasswordErrorMapper)
      .startWith(Action.SetSubmitting.VISIBLE)
      .concatWith(Observable.just(Action.SetSubmitting.HIDDEN))
  }

  private fun handleEvent(event: ReduxAction): Observable<ReduxAction> {
    return when (event) {
      is ChangePasswordEvent.PasswordChangeSubmitted ->
        changePassword(
          currentPassword = event.currentPassword,
          newPassword = event.newPassword
        )
      else -> Observable.just(event)
    }
  }
}
