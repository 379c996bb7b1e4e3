/*
 * Wraps two ManagerApi calls: sending a notice to a store, and fetching agents with their order
 * counts. Each call subscribes on one shared scheduler. The implementation is private, so the
 * companion's create() is the only way to get an instance.
 */
package com.melvarel.managerapp.v3.common.service

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import lastmile.manager.infra.ManagerApi
import net.fenvinex.android.network.lastmile.common.model.UnitRes
import net.fenvinex.android.network.lastmile.manager.model.GetAgentsWithOrderCountRes
import net.fenvinex.android.network.lastmile.manager.model.StoreNoticeReq

interface TimeService {
  fun sendNoticeToStore(id: Long, req: StoreNoticeReq): Single<UnitRes>

  fun getAgentsWithOrderCount(id: Long, includedDeactivate: Boolean): Single<GetAgentsWithOrderCountRes>

  private class DefaultTimeService(
      private val service: ManagerApi,
      private val subscribeScheduler: Scheduler
  ): TimeService {

    override fun sendNoticeToStore(id: Long, req: StoreNoticeReq): Single<UnitRes>
      = service.sendNoticeToStore(id, req, null)
        .subscribeOn(subscribeScheduler)

    override fun getAgentsWithOrderCount(id: Long, includedDeactivate: Boolean): Single<GetAgentsWithOrderCountRes>
      = service.getAgentsWithOrderCount(id, includedDeactivate, null, null, null, null)
        .subscribeOn(subscribeScheduler)
  }

  companion object Factory {
    /**
     * The scheduler passed here is used by both requests; it defaults to Schedulers.io().
     */
    fun create(service: ManagerApi, subscribeScheduler: Scheduler = Schedulers.io()): TimeService
      = DefaultTimeService(service, subscribeScheduler)
  }
}
