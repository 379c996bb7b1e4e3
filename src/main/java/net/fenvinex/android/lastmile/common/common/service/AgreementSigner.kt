/*
 * Wraps the agreements API behind an interface whose factory returns a private implementation.
 * Signing forwards the request to the API, and the returned Single subscribes on the given
 * scheduler, IO by default.
 */
package net.fenvinex.android.lastmile.common.common.service

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import app.network.api.AgreementsApi
import net.fenvinex.android.network.lastmile.common.model.SignAgreementsReq
import net.fenvinex.android.network.lastmile.common.model.UnitRes

interface AgreementSigner {
  fun signAgreements(req: SignAgreementsReq): Single<UnitRes>

  companion object {
    fun create(service: AgreementsApi, scheduler: Scheduler = Schedulers.io()): AgreementSigner {
      return Impl(service, scheduler)
    }
  }

  private class Impl(
    private val service: AgreementsApi,
    private val subscribeScheduler: Scheduler = Schedulers.io()
  ) : AgreementSigner {
    override fun signAgreements(req: SignAgreementsReq): Single<UnitRes> {
      // subscribeOn only moves where the API call runs; callers still pick where results are
      // observed.
      return service.signAgreements(req).subscribeOn(subscribeScheduler)
    }
  }
}
