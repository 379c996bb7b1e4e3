package com.melvarel.managerapp.v3.component.web

import app.network.api.Token2
import com.melvarel.managerapp.v3.base.ApplicationComponent
import com.melvarel.managerapp.v3.base.ComponentViewModel
import com.melvarel.managerapp.v3.common.model.Token
import com.melvarel.managerapp.v3.common.service.AccountRequiredException
import com.melvarel.managerapp.v3.component.web.WebState.WebContent
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.core.ReduxAction

class WebViewModel(component: ApplicationComponent) : ComponentViewModel(component, "WebViewModel") {
    override fun reduce(state: WebState, event: ReduxAction.UnsubscribeAction): WebState {
        super.reduce(state, event)
        return when (event) {
            is WebAction.SetProgressAction -> {
                state.copy(progress = event.progress)
            }
            is WebAction.SetContentAction -> {
                state.copy(content = event.content)
            }
            else -> {
                state
            }
        }
    }

    companion object

    private fun toTokenInfo(token: Token): Token2 {
        return Token2(
            accessToken = token.accessToken,
            accessTokenExpireAt = token.accessTokenExpireAt,
            refreshToken = token.refreshToken,
            issuedAt = token.issuedAt
        )
    }

    override fun eventTransformer(events: Observable<ReduxAction>, getState: () -> WebState): Observable<ReduxAction> {
        return super.eventTransformer(events, getState)
            .flatMap { event ->
                when (event) {
                    is WebAction.PrepareAction -> {
                        Single
                            .fromCallable { sessionService.currentSession.token }
                            .map { toTokenInfo(it) }
                            .subscribeOn(Schedulers.io())
                            .flatMap { orderStatusStore.getValidToken(it) }
                            .map { it.accessToken }
                            .map<ReduxAction> { accessToken ->
                                WebAction.SetContentAction(WebContent.ContentReady(event.param, accessToken))
                            }
                            .onErrorReturn { error ->
                                if (error is AccountRequiredException) {
                                    // No usable account: show the content without a token
                                    WebAction.SetContentAction(WebContent.ContentReady(event.param, null))
                                } else {
                                    Action.ShowError(error)
                                }
                            }
                            .toObservable()
                    }
                    else -> Observable.just(event)
                }
            }
    }
}
