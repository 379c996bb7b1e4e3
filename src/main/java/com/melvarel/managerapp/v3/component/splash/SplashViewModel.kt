/*
 * Runs the splash startup sequence as one Rx chain and records its progress and outcome in the
 * state's initializationAsync. initialize chains a local step, an optional version gate built from
 * server metadata and release info, migration with progress messages, and, for a signed-in
 * account, a refresh of profile and agreements plus an experiment config sync. Errors from any
 * step go through handleError. Account-related errors become a logout that completes normally; all
 * other errors are logged and rethrown. The on-screen message is changed along the way by reducer
 * objects passed to setState.
 */
package com.melvarel.managerapp.v3.component.splash

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.text.RootDetector
import app.network.ApiException
import app.network.api.RemoteErrorException
import app.lib.android.ui.base.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.Loading
import com.squareup.inject.assisted.Assisted
import com.squareup.inject.assisted.AssistedInject
import com.melvarel.managerapp.v3.common.model.LogoutCause
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.melvarel.managerapp.v3.common.service.AccountRequiredException
import com.melvarel.managerapp.v3.common.service.AgreementApi
import com.melvarel.managerapp.v3.common.service.AuthService
import com.melvarel.managerapp.v3.common.service.ExperimentConfig
import com.melvarel.managerapp.v3.common.service.ManagerService
import com.melvarel.managerapp.v3.common.service.UserPreferences
import com.melvarel.managerapp.v3.common.service.android.ExperimentConfigSyncWorker
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit
import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.lastmile.common.common.service.ReleaseInfoProvider
import net.fenvinex.android.lastmile.common.common.service.MigrationRunner
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.GetLoginAgreementsRes
import net.fenvinex.android.network.lastmile.manager.model.CheckMetaDataRes
import net.fenvinex.android.network.lastmile.manager.model.GetInfoRes

class SplashViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    @Assisted private val versionCode: Int?,
    private val context: Context,
    private val migrationService: MigrationRunner,
    private val partnerService: ManagerService,
    private val partnerServiceWithoutAuth: AuthService,
    private val agreementService: AgreementApi,
    private val accountManager: AccountRepository,
    private val releaseInfoProvider: ReleaseInfoProvider,
    private val userInfo: UserPreferences,
    private val experimentConfig: ExperimentConfig
) : BaseViewModel<State>(initialState) {

    /**
     * Assisted factory: the two assisted values come from the caller and every other constructor
     * argument is injected.
     */
    @AssistedInject.Factory
    interface Factory {
        fun create(initialState: State, versionCode: Int?): SplashViewModel
    }

    /**
     * Builds the view model from a fragment context only. The cast throws if it is created from an
     * activity context.
     */
    companion object : MvRxViewModelFactory<SplashViewModel, State> {
        override fun create(viewModelContext: ViewModelContext, state: State): SplashViewModel {
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<SplashFragment>()
            val app = viewModelContext.app<Application>()
            // versionCode is null when the package is not found. On API 28 and later the long code
            // is truncated to Int; older versions use the deprecated int field.
            val versionCode = app.packageName.let {
                try {
                    app.packageManager?.getPackageInfo(it, 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
            }
                ?.let { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.longVersionCode.toInt() else it.versionCode }
            return fragment.viewModelFactory.create(state, versionCode)
        }
    }

    /**
     * Lets a release-info failure travel as a value, so the zip in checkVersion still gets both
     * results.
     */
    internal sealed class ReleaseInfoResult {
        data class Success(val info: ReleaseInfoProvider.ReleaseInfo) : ReleaseInfoResult()
        data class Failure(val throwable: Throwable) : ReleaseInfoResult()
    }

    data class MandatoryFieldCheckResult(
        val infoRes: GetInfoRes,
        val agreementsRes: GetLoginAgreementsRes
    )

    /**
     * Reads accountManager again on every access rather than caching the account.
     */
    private val account get() = accountManager.getAccount()

    /**
     * A second call made while a run is Loading is ignored. This keeps two chains from racing on
     * the same state.
     */
    fun initialize(rooted: Boolean) = withState { state ->
        if (state.initializationAsync is Loading<*>) return@withState

        /**
         * fromAction defers migrate() until subscription, and anything it throws becomes a stream
         * error that reaches handleError.
         */
        Completable
            .fromAction { migrate() }
            .andThen(
                when {
                    // rooted and account are both evaluated when the chain is built, not when each
                    // step runs.
                    rooted -> Completable.complete()
                    else -> checkVersion()
                }
            )
            .andThen(observeMigrationProgress())
            .andThen(
                when {
                    // The experiment sync must finish within 5000 ms; otherwise the chain fails
                    // with a timeout, which handleError logs and rethrows. The worker is enqueued
                    // only after a successful sync.
                    account != null -> checkMandatoryFields()
                        .andThen(
                            experimentConfig.sync()
                                .timeout(5000, TimeUnit.MILLISECONDS)
                                .andThen(
                                    Completable.fromAction {
                                        ExperimentConfigSyncWorker.enqueue(context) }
                                )
                        )
                    else -> Completable.complete()
                }
            )
            .onErrorResumeNext { it.handleError() }
            .toSingleDefault(Unit)
            .execute(InitializationStateUpdater)
    }

    /**
     * Never emits an error: a successful result becomes Success and any error becomes Failure.
     */
    private fun getReleaseInfoResult(): Single<ReleaseInfoResult> {
        return releaseInfoProvider.releaseInfo().map(SuccessMapper).onErrorReturn(FailureMapper)
    }

    /**
     * Only a checkMetaData error fails the zip. When the gate decides, it throws
     * AppUpdateRequiredException, which ends up in handleError's rethrow branch.
     */
    private fun checkVersion(): Completable {
        return Single
            .zip(
                partnerServiceWithoutAuth.checkMetaData(),
                getReleaseInfoResult(),
                BiFunction<CheckMetaDataRes, ReleaseInfoResult, Unit> { metaDataRes, releaseInfoResult ->
                    val minimumRequiredVersion = metaDataRes.version!!.agentAppMinVersion.toInt()
                    // A missing version code becomes Int.MAX_VALUE, so forceUpdate can never be
                    // true in that case.
                    val currentVersion = versionCode ?: Int.MAX_VALUE

                    val releaseInfo = (releaseInfoResult as? ReleaseInfoResult.Success)?.info
                    val isForce = releaseInfo?.updateAvailable == true
                    val updateUrl = releaseInfo?.downloadUrl
                    val message = releaseInfo?.releaseNotes
                    val title = releaseInfo?.versionName

                    // Example: minimum 120 and current 100, with release info failed or
                    // updateAvailable true, gives a forced update. With a current version of 130,
                    // there is no forced update.
                    val forceUpdate = (releaseInfoResult is ReleaseInfoResult.Failure || isForce) &&
                        minimumRequiredVersion > currentVersion
                    // A soft update needs updateAvailable. It is then shown unless a download URL
                    // exists and the title equals the version name the user skipped.
                    val softUpdate = isForce && (updateUrl == null || title != userInfo.getSkippedAppVersionName())

                    // forceUpdate is checked first, so a case that is both forced and soft throws
                    // with force = true. When neither applies, the zip emits Unit and the check
                    // passes.
                    when {
                        forceUpdate -> {
                            throw AppUpdateRequiredException(
                                currVersionCode = currentVersion,
                                latestVersionCode = minimumRequiredVersion,
                                updateUrl = updateUrl,
                                updateMessage = message,
                                title = title,
                                force = true
                            )
                        }
                        softUpdate -> {
                            throw AppUpdateRequiredException(
                                currVersionCode = currentVersion,
                                latestVersionCode = minimumRequiredVersion,
                                updateUrl = updateUrl,
                                updateMessage = message,
                                title = title,
                                force = false
                            )
                        }
                    }
                }
            )
            .toCompletable()
            .doOnSubscribe { setState(SetNoneMessage) }
    }

    /**
     * Runs inside fromAction and sets the default message before the version check begins.
     */
    private fun migrate() {
        RootDetector.enforceNotRooted()
        setState(SetDefaultMessage)
    }

    /**
     * Each progress callback from the runner pushes ShowDisplayMessage with that progress into the
     * state.
     */
    private fun observeMigrationProgress(): Completable {
        return migrationService.migrate { progress -> setState(ShowDisplayMessage(progress)) }
    }

    /**
     * Both requests must succeed. An error from either one fails the whole step before the account
     * is updated.
     */
    private fun checkMandatoryFields(): Completable {
        return Single
            .zip(
                partnerService.getInfo(),
                agreementService.getLoginAgreements(),
                BiFunction<GetInfoRes, GetLoginAgreementsRes, MandatoryFieldCheckResult> { infoRes, agreementsRes ->
                    MandatoryFieldCheckResult(
                        infoRes = infoRes,
                        agreementsRes = agreementsRes
                    )
                }
            )
            .flatMapCompletable {
                accountManager.updateAccount(
                    ApplyAgreementsToAccount(
                        it.infoRes,
                        it.agreementsRes
                    )
                )
            }
    }

    /**
     * shouldRemove is tested before shouldLogout, and both paths call the same logout with
     * FromSplash. Because those paths complete normally, the run ends as Success after logout.
     */
    private fun Throwable.handleError(): Completable {
        val shouldRemove = this.hasErrorCode(ErrorCodeDto.USER_NOT_FOUND) ||
            (this is ApiException && this.isUnauthorized) ||
            this is AccountRequiredException
        val shouldLogout = this.hasErrorCode(ErrorCodeDto.AGENT_NOT_FOUND, ErrorCodeDto.AGENT_DELETED) ||
            (this is RemoteErrorException && this.error?.errorCode == ErrorCodeDto.PERMISSION_DENIED)

        return when {
            shouldRemove -> {
                accountManager.logout(LogoutCause.FromSplash).doOnComplete {
                    // For AccountRequiredException the display message is left as it was; every
                    // other removal resets it.
                    if (this !is AccountRequiredException) setState(DisplayMessageReset)
                }
            }
            shouldLogout -> {
                accountManager.logout(LogoutCause.FromSplash).doOnComplete { setState(DisplayMessageReset) }
            }
            else -> {
                // Unmatched errors are logged and rethrown, so initializationAsync becomes Fail.
                Logger.error("SplashViewModel", localizedMessage)
                Completable.error(this)
            }
        }
    }

    /**
     * If an ApiException has body content, the check is a substring match on each code's enum
     * name, for example a body containing USER_NOT_FOUND. Otherwise it compares a
     * RemoteErrorException's errorCode. Any other throwable yields false.
     */
    private fun Throwable.hasErrorCode(vararg errorCodes: ErrorCodeDto): Boolean {
        val errorBody = (this as? ApiException)?.errorBody?.content
        val exceptionErrorCode = (this as? RemoteErrorException)?.error?.errorCode
        return errorBody?.let { content -> errorCodes.any { content.contains(it.name) } } ?: errorCodes.contains(
            exceptionErrorCode
        )
    }
}
