/*
 * Keeps a State holding page progress and content, and turns a Prepare action into content that is
 * ready to show. Actions from the base effect chain pass through unchanged, except Prepare, which
 * is replaced by one SetContent or ShowError action. Preparing reads the signed-in account's
 * token, converts it to Token2, hands it to tokenRepository.getValidToken and keeps only the
 * access token that comes back. If no account is available, the content is still marked ready,
 * with a null token.
 */
package com.melvarel.managerapp.v3.component.web

import app.network.api.Token2
import com.melvarel.managerapp.v3.base.ApplicationComponent
import com.melvarel.managerapp.v3.base.ComponentViewModel
import com.melvarel.managerapp.v3.common.model.Token
import com.melvarel.managerapp.v3.common.service.AccountRequiredException
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ReduxAction

class WebViewModel(component: ApplicationComponent) : ComponentViewModel<State>(component, "WebViewModel") {
    /**
     * Only SetProgress and SetContent change the state, each by copying one field; any other event
     * returns the state as given.
     */
    override fun transformState(state: State, event: ReduxAction.UnsubscribeAction): State {
        super.transformState(state, event)
        return when (event) {
            is WebAction.SetProgress -> {
                state.copy(progress = event.progress)
            }
            is WebAction.SetContent -> {
                state.copy(content = event.content)
            }
            else -> {
                state
            }
        }
    }

    companion object

    /**
     * Copies the four token fields one to one into the Token2 type that tokenRepository takes.
     */
    private fun toTokenInfo(token: Token): Token2 {
        return Token2(
            accessToken = token.accessToken,
            accessTokenExpireAt = token.accessTokenExpireAt,
            refreshToken = token.refreshToken,
            issuedAt = token.issuedAt
        )
    }

    override fun connectEffects(events: Observable<ReduxAction>, getState: () -> GlobalState<State>): Observable<ReduxAction> {
        return super.connectEffects(events, getState)
            .flatMap { event ->
                when (event) {
                    is WebAction.Prepare -> {
                        // fromCallable defers requireAccount until subscription, so its exception
                        // becomes an error of this Single, and the call runs on the io scheduler.
                        Single
                            .fromCallable { sessionService.requireAccount().token }
                            .map { toTokenInfo(it) }
                            .subscribeOn(Schedulers.io())
                            .flatMap { tokenRepository.getValidToken(it) }
                            .map { it.accessToken }
                            .map<ReduxAction> { accessToken ->
                                WebAction.SetContent(State.Content.Ready(event.param, accessToken))
                            }
                            .onErrorReturn { error ->
                                if (error is AccountRequiredException) {
                                    // No usable account: show the content without a token
                                    WebAction.SetContent(State.Content.Ready(event.param, null))
                                } else {
                                    // Any other failure, including one from getValidToken, becomes
                                    // a ShowError action, so the effect stream keeps running
                                    // instead of ending.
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
