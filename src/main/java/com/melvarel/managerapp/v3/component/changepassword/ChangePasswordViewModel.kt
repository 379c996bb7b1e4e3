package com.melvarel.managerapp.v3.component.changepassword

import com.melvarel.managerapp.v3.base.ApplicationComponent
import com.melvarel.managerapp.v3.base.ComponentViewModel
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import net.fenvinex.android.architecture.redux.CommonEvent
import net.fenvinex.android.architecture.redux.ReduxState
import net.fenvinex.android.architecture.redux.core.ReduxEvent
import net.fenvinex.android.network.lastmile.manager.model.ChangePasswordReq
import net.fenvinex.android.network.lastmile.manager.model.ChangePasswordRes
import org.reactivestreams.Publisher

class ChangePasswordViewModel(component: ApplicationComponent) :
  ComponentViewModel(component, "ChangePasswordVM") {
  override fun eventTransformer(
    events: Observable<ReduxEvent>,
    getState: () -> ReduxState<Nothing?>
  ): Observable<ReduxEvent> {
    return super.eventTransformer(events, getState)
      .compose(ObservableTransformer<ReduxEvent, ReduxEvent> { it.mergeEventStream(this::handleEvent) })
      .flatMap(this::handleEvent)
  }

  companion object {
    object ChangePasswordSuccessMapper : Function<ChangePasswordRes, ReduxEvent> {
      override fun apply(it: ChangePasswordRes): ReduxEvent {
        return ChangePasswordEvent.ChangeSucceeded
      }
    }

    object ChangePasswordErrorMapper : Function<Throwable, ReduxEvent> {
      override fun apply(it: Throwable): ReduxEvent {
        return CommonEvent.ShowError(it)
      }
    }

    class EventFlatMapper(
      private val function: (ReduxEvent) -> Observable<ReduxEvent>
    ) : Function<ReduxEvent, Publisher<ReduxEvent>> {
      override fun apply(it: ReduxEvent): Publisher<ReduxEvent> {
        return function(it).toFlowable(BackpressureStrategy.ERROR)
      }
    }

    class PublishForwarder(
      private val subject: PublishSubject<ReduxEvent>
    ) : Function<ReduxEvent, ObservableSource<ReduxEvent>> {
      override fun apply(it: ReduxEvent): ObservableSource<ReduxEvent> {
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
  private fun Observable<ReduxEvent>.mergeEventStream(
    function: (ReduxEvent) -> Observable<ReduxEvent>
  ): Observable<ReduxEvent> {
    val subject = PublishSubject.create<ReduxEvent>()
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
  ): Observable<ReduxEvent> {
    return Single.defer {
      val userName = sessionService.currentUser().userName
      val req = ChangePasswordReq(currentPassword, newPassword, userName)
      preferenceService.changePassword(req)
    }
      .map(ChangePasswordSuccessMapper)
      .toObservable()
      .onErrorReturn(ChangePasswordErrorMapper)
      .startWith(CommonEvent.SetSubmitting.VISIBLE)
      .concatWith(Observable.just(CommonEvent.SetSubmitting.HIDDEN))
  }

  private fun handleEvent(event: ReduxEvent): Observable<ReduxEvent> {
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
