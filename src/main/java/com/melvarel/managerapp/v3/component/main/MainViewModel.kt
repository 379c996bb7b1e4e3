/*
 * Turns the main screen's stream of redux actions into side-effect streams and folds the resulting
 * actions into MainState. connectEffects chains three stages in order: weather-charge polling,
 * back-press timing, then handleEvent, which maps each action to service calls for update checks,
 * announcements, the weather extra charge and wallet status. Service outcomes come back as actions
 * that transformState applies: the unread-notice flag, drawer state and weather-charge flag. The
 * field pendingTransformer is shared between the polling stage and connectivityChanged, so
 * regaining a connection can re-issue the last poll event with force set. Most request streams are
 * wrapped in SetSubmitting VISIBLE and HIDDEN actions.
 */
package com.melvarel.managerapp.v3.component.main

import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ReduxAction
import android.os.Build
import android.content.pm.PackageManager
import app.text.PollingTransformer
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.ApplicationComponent
import com.melvarel.managerapp.v3.base.ComponentViewModel
import com.melvarel.managerapp.v3.component.main.MainState.DrawerState.IDLE
import com.melvarel.managerapp.v3.component.main.MainState.DrawerState.START
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import net.fenvinex.android.lastmile.common.common.service.ReleaseInfoProvider
import net.fenvinex.android.network.lastmile.common.model.UnitRes
import net.fenvinex.android.network.lastmile.manager.model.CheckMetaDataRes
import net.fenvinex.android.network.lastmile.manager.model.DisableWeatherExtraChargeReq
import net.fenvinex.android.network.lastmile.manager.model.EnableWeatherExtraChargeReq
import net.fenvinex.android.network.lastmile.manager.model.FindAnnouncementsReq
import net.fenvinex.android.network.lastmile.manager.model.GetWeatherExtraChargePolicyReq
import net.fenvinex.android.network.lastmile.manager.model.IsWeatherExtraChargeEnabledReq

class MainViewModel(component: ApplicationComponent) : ComponentViewModel<MainState>(component, "MainVM") {

    /**
     * Assigned when the polling chain is subscribed. While it is null, connectivityChanged emits
     * nothing.
     */
    private var pendingTransformer: PollingTransformer<MainAction.StartWeatherChargePoll>? = null

    /**
     * The order matters: every action passes through the polling transformer and the back-press
     * stage before handleEvent maps it. The actions handleEvent returns are the effect output.
     */
    override fun connectEffects(upstream: Observable<ReduxAction>, getState: () -> GlobalState<MainState>): Observable<ReduxAction> {
        return super.connectEffects(upstream, getState)
                .compose(::composeWeatherChargePolling)
                .compose {
                    composeBackPressTimeout(it, getState)
                }
                .flatMap { handleEvent(it, getState) }
    }


    /**
     * Holds the release-info outcome as a value, so a failed lookup does not fail the zip in
     * composeUpdateCheck.
     */
    sealed class UpdaterData {
        data class Success(val info: ReleaseInfoProvider.ReleaseInfo) : UpdaterData()
        data class Failure(val throwable: Throwable) : UpdaterData()
    }

    sealed class UpdateCheckResult {
        data class HasUpdate(
                val currVersionCode: Int,
                val latestVersionCode: Int,
                val latestVersionName: String? = null,
                val downloadUrl: String? = null,
                val releaseNotes: String? = null,
                val forceUpdate: Boolean = false
        ) : UpdateCheckResult()

        object NoUpdate : UpdateCheckResult()
    }

    /**
     * onErrorReturn converts an error into an UpdaterData value, so this Single completes with an
     * item rather than failing.
     */
    private fun fetchReleaseInfo(): Single<UpdaterData> {
        return releaseInfoProvider.releaseInfo()
                .map(UpdateResultMapper)
                .onErrorReturn(UpdateErrorMapper)
    }

    /**
     * Emits at most one action. On connect it emits a copy of the polling transformer's current
     * event with force = true. On disconnect, or when no event is pending, it emits nothing.
     */
    override fun connectivityChanged(event: Action.ConnectionStateChanged, getState: () -> GlobalState<MainState>): Observable<ReduxAction> {
        return if (event.connected) Observable.fromIterable(mutableListOf<ReduxAction>().apply {
            pendingTransformer?.currentEvent?.let { add(it.copy(force = true)) }
        }) else Observable.empty<ReduxAction>()
    }

    private fun composeWeatherChargePolling(observable: Observable<ReduxAction>): Observable<ReduxAction> {
        // A new transformer is built on each composition. Its first argument ignores its input and
        // queries the enabled status on every poll.
        val transformer = PollingTransformer<MainAction.StartWeatherChargePoll>(
                { _ -> composeWeatherChargeEnabled() },
                StatusUpdateMatcher,
                PendingActionMatcher,
                StatusDurationSelector,
                StatusChangeDetector
        )
        // doOnSubscribe stores this transformer so connectivityChanged can read the event it is
        // currently handling.
        return observable
                .compose(transformer)
                .doOnSubscribe { pendingTransformer = transformer }
    }

    private fun handleEvent(event: ReduxAction, getState: () -> GlobalState<MainState>): Observable<ReduxAction> {
        // State is read once, when the action arrives, and not when the returned stream runs.
        val subState = getState().subState
        return when (event) {
            is MainAction.ResumeAction -> Observable.just(MainAction.SetState(
                    if (subState.drawerState == IDLE) {
                        START
                    } else IDLE
            ))
            is MainAction.RefreshAction -> composeUpdateCheck()
            is MainAction.CheckUnreadNotice -> composeAnnouncements(event.notify)
            is MainAction.SetLoadingFlag -> {
                // Makes no request when the requested flag already equals the stored
                // weatherChargeEnabled value.
                if (subState.weatherChargeEnabled == event.flag) Observable.empty()
                else composeWeatherChargeSet(event.flag)
            }
            is MainAction.SetFlag -> {
                // SetFlag calls enable or disable directly. Unlike SetLoadingFlag, it does not
                // first compare against the current state.
                if (event.flag) enableWeatherExtraCharge() else disableWeatherExtraCharge()
            }
            is MainAction.PauseAction -> composeMcashWallet()
            else -> Observable.just(event)
        }
    }

    private fun composeWeatherChargeEnabled(): Observable<ReduxAction> {
        // requireAccount runs when this method is called, before subscription. Errors the mapper
        // does not convert are dropped to an empty stream, so a failed poll emits nothing.
        return managerService.isWeatherExtraChargeEnabled(IsWeatherExtraChargeEnabledReq(sessionService.requireAccount().partnerId))
                .map(WeatherExtraChargeStatusMapper)
                .onErrorResumeNext(WeatherExtraChargeStatusErrorMapper)
                .toObservable()
                .onErrorResumeNext(Observable.empty())
    }

    private fun enableWeatherExtraCharge() : Observable<ReduxAction> {
        // Emits VISIBLE, then either the enabled action or the error action, then HIDDEN. Because
        // onErrorReturn turns a failure into an item, HIDDEN still follows a failed request.
        return managerService.enableWeatherExtraCharge(EnableWeatherExtraChargeReq(sessionService.requireAccount().partnerId))
                .map(UnitResToEnabledAction)
                .onErrorResumeNext(WeatherExtraChargeEnableErrorMapper)
                .toObservable()
                .onErrorReturn(ThrowableToErrorActionB)
                .startWith(Action.SetSubmitting.VISIBLE)
                .concatWith(Observable.just(Action.SetSubmitting.HIDDEN))
    }

    private fun disableWeatherExtraCharge() : Observable<ReduxAction> {
        return managerService.disableWeatherExtraCharge(DisableWeatherExtraChargeReq(sessionService.requireAccount().partnerId))
                .map(UnitResToDisabledAction)
                .onErrorResumeNext(WeatherExtraChargeDisableErrorMapper)
                .toObservable()
                .onErrorReturn(ThrowableToErrorActionA)
                .startWith(Action.SetSubmitting.VISIBLE)
                .concatWith(Observable.just(Action.SetSubmitting.HIDDEN))
    }

    /**
     * zip waits for both calls. Only a checkMetaData failure, or an exception thrown inside the
     * combiner, reaches AppUpdateCheckErrorHandler, because release-info errors are already
     * values.
     */
    private fun composeUpdateCheck(): Observable<ReduxAction> {
        return Single.zip(authService.checkMetaData(), fetchReleaseInfo(),
                BiFunction<CheckMetaDataRes, UpdaterData, MainViewModel.UpdateCheckResult> { res, data ->
                    val latestVersionCode = res.version!!.agentAppMinVersion.toInt()
                    val context = appContext
                    val packageName = context.packageName
                    val packageInfo = try {
                        context.packageManager?.getPackageInfo(packageName, 0)
                    } catch (e: PackageManager.NameNotFoundException) {
                        null
                    }
                    // an unknown installed version is never treated as outdated
                    val currVersionCode = (if (Build.VERSION.SDK_INT >= 28) {
                        // toInt keeps only the low 32 bits of the long version code.
                        packageInfo?.longVersionCode?.toInt()
                    } else {
                        packageInfo?.versionCode
                    }) ?: Int.MAX_VALUE

                    // success is null when the release lookup failed.
                    val success = data as? UpdaterData.Success
                    // Example: minimum 120 and installed 110 gives a forced HasUpdate if release
                    // info failed or reports an update. With installed 130, the optional branch
                    // below is checked instead.
                    if (latestVersionCode > currVersionCode &&
                            (data is UpdaterData.Failure || data is UpdaterData.Success && data.info.updateAvailable)) {
                        UpdateCheckResult.HasUpdate(currVersionCode, latestVersionCode,
                                success?.info?.versionName, success?.info?.downloadUrl, forceUpdate = true)
                    } else {
                        val info = success?.info
                        // An optional update needs release info reporting an update, with a
                        // version name that is absent or differs from the installed versionName.
                        if (info != null && info.updateAvailable &&
                                (info.versionName == null || info.versionName != packageInfo?.versionName)) {
                            UpdateCheckResult.HasUpdate(currVersionCode, latestVersionCode,
                                    info.versionName, info.downloadUrl, info.releaseNotes, false)
                        } else {
                            UpdateCheckResult.NoUpdate
                        }
                    }
                })
                .toObservable()
                .flatMap(SetupDataToActionMapper)
                .onErrorResumeNext(AppUpdateCheckErrorHandler)
    }

    private fun composeWeatherChargeSet(flag: Boolean): Observable<ReduxAction> {
        // The policy response is mapped together with the requested flag. Errors become an action,
        // so HIDDEN always follows VISIBLE.
        return managerService.getWeatherExtraChargePolicy(GetWeatherExtraChargePolicyReq(sessionService.requireAccount().partnerId))
                .map(WeatherExtraChargePolicyMapper(flag))
                .toObservable()
                .onErrorReturn(PolicyErrorToAction)
                .startWith(Action.SetSubmitting.VISIBLE)
                .concatWith(Observable.just(Action.SetSubmitting.HIDDEN))
    }

    private fun composeMcashWallet(): Observable<ReduxAction> {
        // Runs on PauseAction. Its result or error action is wrapped in the same submitting
        // indicator.
        return managerService.getMcashWithdrawAllowStatus()
                .map(McashWithdrawAllowChecker)
                .toObservable()
                .onErrorReturn(NoticeErrorToActionMapper)
                .startWith(Action.SetSubmitting.VISIBLE)
                .concatWith(Observable.just(Action.SetSubmitting.HIDDEN))
    }

    private fun composeAnnouncements(notify: Boolean): Observable<ReduxAction> {
        // The arguments are fixed here. notify is passed to the mapper, which turns the response
        // into any number of actions.
        return managerService.findAnnouncements(FindAnnouncementsReq(0, 100))
                .flatMapObservable(UnreadAnnouncementsMapper(notify))
                .onErrorResumeNext(UnreadNoticeErrorHandler)
    }

    private fun composeBackPressTimeout(o: Observable<ReduxAction>, getState: () -> GlobalState<MainState>): Observable<ReduxAction> {
        // The only source feeding this subject is the FailureActionInterceptor it is passed to
        // below.
        val backPressSubject = PublishSubject.create<ReduxAction>()

        // Presses within 100 ms collapse into one. Each surviving press is timestamped after the
        // debounce delay. scan pairs the previous and current timestamps, and their difference
        // picks the action. Example: presses at 10000 and 11500 give 1500, so Finish. On the first
        // press scan emits the unseeded pair (0, now), so the difference exceeds 3000 and the
        // toast is shown.
        val timeoutAction =
                backPressSubject
                        .debounce(100, TimeUnit.MILLISECONDS)
                        .map(StartTimeMapper)
                        .scan(TimeRangeMerger)
                        .map(ElapsedTimeMapper)
                        .map<ReduxAction> {
                            // ask for confirmation unless the previous back press was within three seconds
                            if (it > 3000L) {
                                Action.ShowToast(getString(R.string.finish_app_confirm))
                            } else
                                Action.Finish()
                        }
                        .filter(ErrorActionFilter)

        // Back-press decisions are merged with the upstream actions that survive StartToIdleMapper
        // and the interceptor filter.
        return timeoutAction
                .mergeWith(
                        o.map(StartToIdleMapper(getState))
                                .filter(FailureActionInterceptor(backPressSubject))
                )
    }

    override fun transformState(state: MainState, event: ReduxAction.UnsubscribeAction): MainState {
        super.transformState(state, event)
        return when (event) {
            is MainAction.SetHasUnreadNotice -> state.copy(hasUnreadNotice = event.has)
            is MainAction.SetState -> {
                // Returns the same instance when the drawer state is unchanged, instead of
                // copying.
                if (state.drawerState == event.state) state
                else state.copy(drawerState = event.state)
            }
            is MainAction.SetWeatherChargeEnabled -> state.copy(weatherChargeEnabled = event.enabled)
            else -> state
        }
    }

    /**
     * Moves the earlier press's time into prev and keeps the newer press's time as curr.
     */
    private object TimeRangeMerger : BiFunction<BackPressedTimePair, BackPressedTimePair, BackPressedTimePair> {
        override fun apply(t1: BackPressedTimePair, t2: BackPressedTimePair) =
                BackPressedTimePair(t1.curr, t2.curr)

    }

    private object ElapsedTimeMapper : Function<BackPressedTimePair, Long> {
        /**
         * Milliseconds between the two most recent counted presses.
         */
        override fun apply(it: BackPressedTimePair) = it.curr - it.prev
    }

    private object StartTimeMapper : Function<ReduxAction, BackPressedTimePair> {
        /**
         * The 0 placeholder for prev stays only on the first emission, which scan passes through
         * unchanged.
         */
        override fun apply(it: ReduxAction) =
                BackPressedTimePair(0L, System.currentTimeMillis())
    }

    private data class BackPressedTimePair(
            val prev: Long,
            val curr: Long
    )

    private object UnitResToDisabledAction : Function<UnitRes, ReduxAction> {
        /**
         * A successful disable always maps to enabled = false, whatever the response contains.
         */
        override fun apply(it: UnitRes): ReduxAction {
            return MainAction.SetWeatherChargeEnabled(false)
        }
    }
}
