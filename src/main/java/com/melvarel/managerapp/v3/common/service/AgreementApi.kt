/*
 * Wraps the agreements service so that every request is subscribed on a given scheduler, I/O by
 * default, keeping the network call off the subscriber's thread. Callers obtain instances only
 * through create, because the implementation is private to the interface.
 */
package com.melvarel.managerapp.v3.common.service
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import net.fenvinex.android.network.lastmile.common.model.GetInformedAgreementsRes
import net.fenvinex.android.network.lastmile.common.model.GetLoginAgreementsRes
import net.fenvinex.android.network.lastmile.common.model.SignAgreementsReq
import net.fenvinex.android.network.lastmile.common.model.UnitRes
import app.network.api.AgreementsApi

interface AgreementApi {

    fun signAgreements(req: SignAgreementsReq): Single<UnitRes>

    fun getInformedAgreements(): Single<GetInformedAgreementsRes>

    fun getLoginAgreements(): Single<GetLoginAgreementsRes>

    private class AgreementApiImpl(private val service: AgreementsApi,
                           private val subscribeScheduler: Scheduler = Schedulers.io()
    ) : AgreementApi {
        // subscribeOn moves only the subscription, so results are delivered on whatever thread the
        // service's Single emits on unless the caller adds observeOn.
        override fun signAgreements(req: SignAgreementsReq)
                = service.signAgreements(req).subscribeOn(subscribeScheduler)

        override fun getInformedAgreements()
                = service.getInformedAgreements().subscribeOn(subscribeScheduler)

        override fun getLoginAgreements()
                = service.getLoginAgreements().subscribeOn(subscribeScheduler)
    }

    companion object {

        fun create(service: AgreementsApi, subscribeScheduler: Scheduler = Schedulers.io())
                : AgreementApi = AgreementApiImpl(service, subscribeScheduler)
    }

}
