/*
 * Polls agent and user data for the map monitoring screen and folds the results into
 * MonitoringState. connectEffects merges the reducer's events with an internal subject, runs them
 * through the base effects, then wraps the output in a PollingTransformer that calls loadMapState
 * on each poll. loadMapState zips both requests into a SetContent action, bracketed by
 * loading-state actions, and turns failures into error, toast and offline actions. transformState
 * applies SetContent, re-resolves the selected agent and pushes a refresh action back through the
 * subject, while connectivityChanged replays the last StartPolling on reconnection.
 */
package com.melvarel.managerapp.v3.component.map.monitoring

import net.fenvinex.android.architecture.redux.core.ReduxAction
import app.error.message.ErrorMessages
import com.melvarel.managerapp.v3.base.ApplicationComponent
import com.melvarel.managerapp.v3.common.service.AccountRequiredException
import com.melvarel.managerapp.v3.component.map.MapAction
import com.melvarel.managerapp.v3.component.map.MapReducer
import com.melvarel.managerapp.v3.component.map.BaseMapState
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import app.network.ApiException
import app.network.TimeoutChecker
import app.network.api.RemoteErrorException
import app.text.PollingTransformer
import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.manager.model.GetAgentsWithOrderCountRes
import net.fenvinex.android.network.lastmile.manager.model.GetUserRes

/**
 * Matches StartPolling actions only and is handed to PollingTransformer as its loaded-event
 * predicate.
 */
private object IsLoadedEventPredicate : (ReduxAction) -> Boolean {
  override fun invoke(it: ReduxAction): Boolean {
    return it is MonitoringAction.StartPolling
  }
}

/**
 * Matches StopPolling actions only and is handed to PollingTransformer as its failure-event
 * predicate.
 */
private object IsFailureEventPredicate : (ReduxAction) -> Boolean {
  override fun invoke(it: ReduxAction): Boolean {
    return it is MonitoringAction.StopPolling
  }
}

private object PollingIntervalProvider : (MonitoringAction.StartPolling) -> Long {
  override fun invoke(it: MonitoringAction.StartPolling): Long {
    // Returns 10000 for every StartPolling, whatever the event holds.
    return 1000 * 10
  }
}

private object ActiveChangeFilter : (MonitoringAction.StartPolling, MonitoringAction.StartPolling) -> Boolean {
  override fun invoke(prev: MonitoringAction.StartPolling, curr: MonitoringAction.StartPolling): Boolean {
    // Ignores prev entirely, so the result rests only on the newer event's force flag.
    return curr.force
  }
}

private object AgentsWithLocationZipper : BiFunction<GetAgentsWithOrderCountRes, GetUserRes, ReduxAction> {
  override fun apply(agentsRes: GetAgentsWithOrderCountRes, userRes: GetUserRes): ReduxAction {
    // An Operator takes the location from its partner's address and a Partner from its own, and
    // either may be null. Any other subtype throws, and the error handler in loadMapState turns
    // that into failure actions.
    val location = when (userRes) {
      is GetUserRes.Operator -> userRes.operator.partner?.address?.latLng
      is GetUserRes.Partner -> userRes.partner.address?.latLng
      else -> throw IllegalArgumentException("Invalid manager type: ${userRes}")
    }
    // A null agents list becomes empty, and only ON_DUTY or REJECTING_ORDERS agents are kept.
    return MonitoringAction.SetContent(
      MonitoringState.Content.Valid(
        partnerLocation = location,
        agents = agentsRes.agents.orEmpty().filter { it.status == AgentStatusDto.ON_DUTY || it.status == AgentStatusDto.REJECTING_ORDERS }
      )
    )
  }
}

class MapMonitoringViewModel(component: ApplicationComponent) : MapReducer<MonitoringState>(component, "MapMonitoringVM") {
  companion object
  /**
   * Carries actions raised inside transformState back into the effects stream.
   */
  private val subject = PublishSubject.create<ReduxAction>()
  /**
   * Set when the polled stream is subscribed, and read by connectivityChanged to replay the
   * current event.
   */
  private var lastEmitted: PollingTransformer<MonitoringAction.StartPolling>? = null

  private fun applyPolling(upstream: Observable<ReduxAction>, getState: () -> GlobalState<MonitoringState>): Observable<ReduxAction> {
    val transformer = PollingTransformer<MonitoringAction.StartPolling>(
      { loadMapState(getState) },
      IsLoadedEventPredicate,
      IsFailureEventPredicate,
      PollingIntervalProvider,
      ActiveChangeFilter
    )
    // The transformer is recorded on subscription, so lastEmitted points at the one whose stream
    // is live.
    return upstream.compose(transformer).doOnSubscribe {
      lastEmitted = transformer
    }
  }

  private fun loadMapState(getState: () -> GlobalState<MonitoringState>): Observable<ReduxAction> {
    // The partnerId is read from state on every poll, so a changed partner is used next time. On
    // success the output is LOADING, SetContent, then IDLE; on failure the IDLE is replaced by the
    // error list.
    return Single.zip(
      timeService.getAgentsWithOrderCount(getState().subState.partnerId, true),
      managerService.getUser(),
      AgentsWithLocationZipper
    )
      .toObservable()
      .concatWith(Observable.just(Action.SetLoading(GlobalState.LoadingState.IDLE)))
      .onErrorResumeNext(Function<Throwable, Observable<ReduxAction>> {
        Observable.fromIterable(mutableListOf<ReduxAction>().apply {
          // update contents if they were empty
          if (getState().subState.content is MonitoringState.Content.Empty) {
            // Valid or Invalid content already shown is kept after a failed poll.
            add(MonitoringAction.SetContent(MonitoringState.Content.Invalid(it)))
          }
          // check if the user is missing
          val userNotFoundCodes = setOf(ErrorCodeDto.USER_NOT_FOUND)
          // For an ApiException the code is matched by its name appearing as a substring of the
          // error body text, while a RemoteErrorException compares the code value directly.
          val isUserMissing = when (it) {
            // check if this is a api exception
            is ApiException -> {
              it.errorBody?.content?.let { errorBody ->
                userNotFoundCodes.any { missingCode -> missingCode.name in errorBody }
              } ?: false
            }
            // check if this is a remote error
            is RemoteErrorException -> {
              it.error?.errorCode?.let { errorCode ->
                userNotFoundCodes.contains(errorCode)
              } ?: false
            }
            else -> false
          }
          val error = it as? ApiException
          // Checks run in order. A missing user, an unauthorized response or
          // AccountRequiredException raises ShowError. Otherwise a toast appears unless the error
          // is a network kind or a timeout. OFFLINE is added in every case.
          if (isUserMissing || error?.isUnauthorized == true || it is AccountRequiredException) {
            add(Action.ShowError(error = it))
          } else if (error?.kind != ApiException.ErrorKind.NETWORK && !TimeoutChecker.isTimeout(it)) {
            add(Action.ShowToast(ErrorMessages.toUserMessage(appContext, it)))
          }
          add(Action.SetLoading(GlobalState.LoadingState.OFFLINE))
        })
      })
      .startWith(Action.SetLoading(GlobalState.LoadingState.LOADING))
  }

  /**
   * The subject is merged before the base effects, so refresh actions from transformState pass
   * through them too.
   */
  override fun connectEffects(events: Observable<ReduxAction>, getState: () -> GlobalState<MonitoringState>): Observable<ReduxAction> {
    // merge events emitted by the reducer.
    return super.connectEffects(events.mergeWith(subject), getState)
      .compose { applyPolling(it, getState) }
  }

  override fun connectivityChanged(event: Action.ConnectionStateChanged, getState: () -> GlobalState<MonitoringState>): Observable<ReduxAction> {
    // once connected again, re-run the last polling request
    if (event.connected) {
      // Returns the recorded StartPolling so polling restarts; with no recorded event it falls
      // through to the base handling.
      lastEmitted?.currentEvent?.also {
        return Observable.just(it)
      }
    }
    return super.connectivityChanged(event, getState)
  }

  /**
   * Example: if agent 7 is selected and Valid content contains agent 7, the selection gets the new
   * agent data, keeps its drawingId and triggers an order refresh. If agent 7 is absent, the
   * selection becomes null. Non-Valid content replaces only the content field.
   */
  override fun transformState(state: MonitoringState, event: ReduxAction.UnsubscribeAction): MonitoringState {
    return super.transformState(state, event).let { newState ->
      if (event is MonitoringAction.SetContent) {
        // if content is loaded, update the selected agent as well.
        (event.content as? MonitoringState.Content.Valid)?.let { content ->
          // find the same agent with selected one
          val selectedAgent = newState.selectedAgent
          val findAgentId = selectedAgent?.agent?.agentId
          val currSelectedAgent = if (selectedAgent != null && findAgentId != null) {
            content.agents.find { agent -> agent.agentId == findAgentId }
          } else {
            null
          }
          if (selectedAgent != null && currSelectedAgent != null) {
            // Emitting here feeds back into the effects stream through the merge in
            // connectEffects.
            subject.onNext(MapAction.RefreshSelectedAgentOrders(agentId = currSelectedAgent.agentId, drawingId = selectedAgent.drawingId))
          }
          val newAgent = currSelectedAgent?.let { found ->
            selectedAgent?.copy(agent = found)
          }
          newState.copy(content = event.content, selectedAgent = newAgent)
        } ?: newState.copy(content = event.content)
      } else {
        newState
      }
    }
  }

  override fun withExpanded(state: MonitoringState, newExpanded: Boolean): MonitoringState {
    // Returns the same instance when nothing changes, so identity checks see no new state.
    if (state.expanded == newExpanded) {
      return state
    } else {
      return state.copy(expanded = newExpanded)
    }
  }

  override fun withInitState(state: MonitoringState, mapState: BaseMapState.MapState): MonitoringState {
    return state.copy(mapState = mapState)
  }

  override fun withAgent(state: MonitoringState, selectedAgent: BaseMapState.Agent?): MonitoringState {
    return state.copy(selectedAgent = selectedAgent)
  }
}
