/*
 * Runs the login flow and publishes its progress as State.loginAsync. One Rx chain requests a
 * token, fetches user, partner info and agreements together, logs the account in, registers the
 * device for push, then syncs experiment config. Errors in push registration and config sync are
 * swallowed, so they never fail the login. A dormant account surfaces as DormantUserException;
 * HTTP 400, 401 or 403 from the user-data calls, or responses UserData rejects, surface as
 * LoginFailedException.
 */
package com.melvarel.managerapp.v3.component.login

import android.content.Context
import app.network.api.AgreementsApi
import app.network.api.DeviceApi
import app.network.api.RemoteErrorException
import app.network.api.TokenRepository
import app.network.api.Token2
import lastmile.manager.infra.PartnerApi
import app.network.ApiException
import app.lib.android.ui.base.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.google.firebase.messaging.FirebaseMessaging
import com.squareup.inject.assisted.Assisted
import com.squareup.inject.assisted.AssistedInject
import com.melvarel.managerapp.v3.common.model.Token
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.melvarel.managerapp.v3.common.service.ExperimentConfig
import com.melvarel.managerapp.v3.common.service.UserPreferences
import com.melvarel.managerapp.v3.common.service.android.DeviceRegistrationWorker
import com.melvarel.managerapp.v3.common.service.android.ExperimentConfigSyncWorker
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import net.fenvinex.android.architecture.core.DeviceIdProvider
import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.network.lastmile.common.model.AddDeviceReq
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.UnitRes
import net.fenvinex.android.network.lastmile.common.model.GetLoginAgreementsRes
import net.fenvinex.android.network.lastmile.manager.model.GetInfoRes
import net.fenvinex.android.network.lastmile.manager.model.GetUserRes

/**
 * Built only through the assisted Factory, which supplies initialState; every other parameter is
 * injected.
 */
class LoginViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val context: Context,
    private val deviceIdProvider: DeviceIdProvider,
    private val pushInfraService: DeviceApi,
    private val tokenInfraService: TokenRepository,
    private val userInfo: UserPreferences,
    private val accountManager: AccountRepository,
    private val partnerInfraService: PartnerApi,
    private val agreementInfraService: AgreementsApi,
    private val experimentConfig: ExperimentConfig
) : BaseViewModel<State>(initialState) {

    fun login(userName: String, password: String, isChecked: Boolean) {
        // Stored before the request, so the name is kept, or the saved one cleared with null, even
        // when the login then fails.
        userInfo.setSavedUserName(if (isChecked) userName else null)
        // Each step starts only after the previous one succeeds; the experiment sync waits at most
        // 5000 ms, any error or timeout is dropped, and the sync worker is enqueued afterwards
        // either way.
        val loginSingle = tokenInfraService
            .requestToken(userName, password)
            .subscribeOn(Schedulers.io())
            .map { convertToken(it) }
            .flatMap { requestUserData(it) }
            .flatMap { userData -> accountManager.login(userData.account).toSingleDefault(userData) }
            .flatMap { userData -> registerPushToken(userData).toSingleDefault(userData) }
            .flatMap { userData ->
                experimentConfig.sync()
                    .timeout(5000, TimeUnit.MILLISECONDS).onErrorComplete()
                    .andThen(Completable.fromAction { ExperimentConfigSyncWorker.enqueue(context) })
                    .toSingleDefault(userData)
            }
            .onErrorResumeNext { throwable ->
                val errorCode = (throwable as? RemoteErrorException)?.error?.errorCode
                // Only a remote error carrying USER_BECAME_DORMANT is replaced, by
                // DormantUserException with the user name; every other error passes through
                // unchanged.
                Single.error<UserData>(if (errorCode == ErrorCodeDto.USER_BECAME_DORMANT)
                    DormantUserException(userName)
                else throwable
                )
            }

        // execute drives loginAsync: Loading on subscribe, then Success with the UserData or Fail
        // with the error.
        loginSingle.execute { copy(loginAsync = it) }
    }

    private fun convertToken(response: Token2) = Token(
        response.accessToken,
        response.accessTokenExpireAt,
        response.refreshToken,
        response.issuedAt
    )

    /**
     * All three calls use the fresh access token and are joined by zip, so one failure fails the
     * whole result and no partial UserData is built.
     */
    private fun requestUserData(token: Token): Single<UserData> =
        Single.zip(
            // getUser()
            partnerInfraService._getUser(token.accessToken),
            // getInfo()
            partnerInfraService._getInfo(token.accessToken),
            // getAgreements()
            agreementInfraService.getLoginAgreements(token.accessToken),
            Function3<GetUserRes, GetInfoRes, GetLoginAgreementsRes, UserData> { userRes, infoRes, agreementsRes ->
                try {
                    // An IllegalArgumentException from building UserData becomes
                    // LoginFailedException, keeping its message.
                    UserData.fromResponses(token, userRes, infoRes, agreementsRes)
                } catch (e: IllegalArgumentException) {
                    throw LoginFailedException(e.message)
                }
            }
        ).onErrorResumeNext {
            // Errors that are not ApiException pass a null code; only 400, 401 and 403 become
            // LoginFailedException, anything else is re-emitted as is.
            when (ApiException.HttpStatus.fromCode((it as? ApiException)?.code)) {
                ApiException.HttpStatus.BAD_REQUEST,
                ApiException.HttpStatus.UNAUTHORIZED,
                ApiException.HttpStatus.FORBIDDEN ->
                    Single.error<UserData>(LoginFailedException(it.message))
                else -> Single.error<UserData>(it)
            }
        }

    /**
     * Wraps the Firebase token Task in a Single, treating cancellation as an error, then registers
     * the device with the token on io. Any failure enqueues a DeviceRegistrationWorker ADD for the
     * account, logs a warning and completes.
     */
    private fun registerPushToken(userData: UserData): Completable {
        return Single.create<String> { emitter ->
            if (emitter.isDisposed) return@create

            val task = FirebaseMessaging.getInstance().token
            // The disposal checks keep the listeners from signalling an emitter the login chain
            // has already dropped.
            task.addOnSuccessListener {
                if (!emitter.isDisposed) emitter.onSuccess(it)
            }
            task.addOnCanceledListener {
                if (!emitter.isDisposed) emitter.onError(IllegalStateException("request cancelled"))
            }
            task.addOnFailureListener {
                if (!emitter.isDisposed) emitter.onError(it)
            }
        }
            .flatMap { registerDevice(userData.account.token.accessToken, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .ignoreElement()
            .doOnError {
                DeviceRegistrationWorker.enqueue(context, userData.account, DeviceRegistrationWorker.Action.ADD)
                Logger.warn("LoginViewModel", "failed to get push token", it)
            }
            .onErrorComplete() // the worker above registers the device later; the login goes on
    }

    /**
     * Sends this installation's unique id with the push token, authorised by the user's access
     * token, on the io scheduler.
     */
    private fun registerDevice(accessToken: String, token: String): Single<UnitRes> {
        return pushInfraService
            .addDevice(AddDeviceReq(deviceIdProvider.getUniqueId(), token), accessToken)
            .subscribeOn(Schedulers.io())
    }

    @AssistedInject.Factory
    interface Factory {
        fun create(initialState: State): LoginViewModel
    }

    /**
     * MvRx calls this to build the view model; it works only from a FragmentViewModelContext whose
     * fragment is a LoginFragment, and delegates to that fragment's assisted factory.
     */
    companion object : MvRxViewModelFactory<LoginViewModel, State> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): LoginViewModel {
            return (viewModelContext as FragmentViewModelContext)
                .fragment<LoginFragment>()
                .viewModelFactory.create(state)
        }
    }
}
