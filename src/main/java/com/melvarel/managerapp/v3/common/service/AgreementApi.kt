package com.melvarel.managerapp.v3.common.service

import net.fenvinex.android.network.lastmile.common.model.GetInformedAgreementsRes
import net.fenvinex.android.network.lastmile.common.model.GetLoginAgreementsRes
import net.fenvinex.android.network.lastmile.common.model.SignAgreementsReq
import net.fenvinex.android.network.lastmile.common.model.UnitRes
import app.network.api.AgreementsApi

interface AgreementApi {

    fun signAgreements(req: SignAgreementsReq): j.b.t<UnitRes>

    fun getInformedAgreements(): j.b.t<GetInformedAgreementsRes>

    fun getLoginAgreements(): j.b.t<GetLoginAgreementsRes>

    private class AgreementApiImpl(private val service: AgreementsApi,
                           private val subscribeScheduler: j.b.s = j.b.h0.a.c()
    ) : AgreementApi {
        override fun signAgreements(req: SignAgreementsReq)
                = service.signAgreements(req).w(subscribeScheduler)

        override fun getInformedAgreements()
                = service.getInformedAgreements().w(subscribeScheduler)

        override fun getLoginAgreements()
                = service.getLoginAgreements().w(subscribeScheduler)
    }

    companion object {

        fun create(service: AgreementsApi, subscribeScheduler: j.b.s = j.b.h0.a.c())
                : AgreementApi = AgreementApiImpl(service, subscribeScheduler)
    }

}
