/*
 * Exposes three authentication calls as RxJava Singles by forwarding each request to AuthApi and
 * moving its subscription onto a scheduler chosen at creation. Callers get the only implementation
 * through the companion's create, which defaults that scheduler to the IO pool.
 */
package com.melvarel.managerapp.v3.common.service

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import lastmile.manager.infra.AuthApi
import net.fenvinex.android.network.lastmile.common.model.UnitRes
import net.fenvinex.android.network.lastmile.manager.model.CheckMetaDataRes
import net.fenvinex.android.network.lastmile.manager.model.ResetPasswordReq
import net.fenvinex.android.network.lastmile.manager.model.SendAuthenticationNumberReq

interface AuthService {

    fun sendAuthenticationNumber(req: SendAuthenticationNumberReq): Single<UnitRes>

    fun resetPassword(req: ResetPasswordReq): Single<UnitRes>

    fun checkMetaData(): Single<CheckMetaDataRes>

    companion object AuthServiceFactory {

        // The scheduler passed here decides where every call in this service subscribes. Nothing
        // here calls observeOn, so callers that touch the UI must switch threads themselves.
        fun create(
            service: AuthApi,
            subscribeScheduler: Scheduler = Schedulers.io()
        ): AuthService = AuthServiceImpl(service, subscribeScheduler)
    }

    /**
     * Private to the interface, so create is the only way to obtain an instance.
     */
    private class AuthServiceImpl(
        private val service: AuthApi,
        private val subscribeScheduler: Scheduler
    ) : AuthService {

        override fun sendAuthenticationNumber(req: SendAuthenticationNumberReq): Single<UnitRes> = service.sendAuthenticationNumber(req)
            .subscribeOn(subscribeScheduler)

        override fun resetPassword(req: ResetPasswordReq): Single<UnitRes> = service.resetPassword(req)
            .subscribeOn(subscribeScheduler)

        override fun checkMetaData(): Single<CheckMetaDataRes> = service.checkMetaData()
            .subscribeOn(subscribeScheduler)
    }
}
