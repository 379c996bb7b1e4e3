/*
 * Adapts a generated order service into an RxJava interface whose calls all subscribe on a chosen
 * scheduler. Callers get an instance from OrderApiFactory.create, which wraps the service in
 * SchedulingOrderApi. Every method forwards its request to the matching underscore-prefixed
 * service method, passes null as the last argument and applies subscribeOn, so subscription
 * happens on that scheduler (I/O by default). Results arrive on that thread, so code that touches
 * views still needs its own observeOn.
 */
package com.melvarel.managerapp.v3.common.service

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.fenvinex.android.network.lastmile.common.model.OrderReq
import net.fenvinex.android.network.lastmile.common.model.OrderRes
import net.fenvinex.android.network.lastmile.common.model.OrdersRes
import net.fenvinex.android.network.lastmile.manager.model.AssignAgentReq
import net.fenvinex.android.network.lastmile.manager.model.ChangeStatusReq
import net.fenvinex.android.network.lastmile.manager.model.FindMonitoringAndSalesOrdersReq
import net.fenvinex.android.network.lastmile.manager.model.FindOrdersReq
import net.fenvinex.android.network.lastmile.manager.model.FindPickupAdjustmentsReq
import net.fenvinex.android.network.lastmile.manager.model.FindPickupAdjustmentsRes
import net.fenvinex.android.network.lastmile.manager.model.GetOrderCountRes
import net.fenvinex.android.network.lastmile.manager.model.GetOrderOverloadAndDeliveryGuideRes
import net.fenvinex.android.network.lastmile.manager.model.GetOrderStatusForAssignReq
import net.fenvinex.android.network.lastmile.manager.model.GetOrderStatusForAssignRes

interface OrderApi {
  fun changeStatus(req: ChangeStatusReq): Single<OrderRes>
  fun getOrderDetail(req: OrderReq): Single<OrderRes>
  fun getOrderCount(): Single<GetOrderCountRes>
  fun findMonitoringAndSalesOrders(req: FindMonitoringAndSalesOrdersReq): Single<OrdersRes>
  fun getOrderStatusForAssign(req: GetOrderStatusForAssignReq): Single<GetOrderStatusForAssignRes>
  fun getOrderOverloadAndDeliveryGuide(req: OrderReq): Single<GetOrderOverloadAndDeliveryGuideRes>
  fun findOrders(req: FindOrdersReq): Single<OrdersRes>
  fun assignAgent(req: AssignAgentReq): Single<OrderRes>
  fun findPickupAdjustments(req: FindPickupAdjustmentsReq): Single<FindPickupAdjustmentsRes>

  /**
   * Code that needs the work to run elsewhere, such as tests, can pass another scheduler;
   * otherwise Schedulers.io() is used.
   */
  companion object OrderApiFactory {
    fun create(service: lastmile.manager.infra.OrderApi, subscribeScheduler: Scheduler = Schedulers.io()): OrderApi =
        SchedulingOrderApi(service, subscribeScheduler)
  }

  /**
   * Being private, it can only be obtained through create; its only state is the wrapped service
   * and the scheduler.
   */
  private class SchedulingOrderApi(
    private val service: lastmile.manager.infra.OrderApi,
    private val subscribeScheduler: Scheduler
  ) : OrderApi {
    /**
     * A subscribeOn added later by a caller does not override this one, because in RxJava the
     * subscribeOn nearest the source decides the subscription thread; only observeOn changes where
     * results are handled.
     */
    override fun findPickupAdjustments(req: FindPickupAdjustmentsReq): Single<FindPickupAdjustmentsRes> =
        service._findPickupAdjustments(req, null)
            .subscribeOn(subscribeScheduler)

    override fun assignAgent(req: AssignAgentReq): Single<OrderRes> =
        service._assignAgent(req, null)
            .subscribeOn(subscribeScheduler)

    override fun findOrders(req: FindOrdersReq): Single<OrdersRes> =
        service._findOrders(req, null)
            .subscribeOn(subscribeScheduler)

    override fun getOrderOverloadAndDeliveryGuide(req: OrderReq): Single<GetOrderOverloadAndDeliveryGuideRes> =
        service._getOrderOverloadAndDeliveryGuide(req, null)
            .subscribeOn(subscribeScheduler)

    override fun getOrderStatusForAssign(req: GetOrderStatusForAssignReq): Single<GetOrderStatusForAssignRes> =
        service._getOrderStatusForAssign(req, null)
            .subscribeOn(subscribeScheduler)

    override fun findMonitoringAndSalesOrders(req: FindMonitoringAndSalesOrdersReq): Single<OrdersRes> =
        service._findMonitoringAndSalesOrders(req, null)
            .subscribeOn(subscribeScheduler)

    /**
     * The only call without a request object; the service method still receives the trailing null.
     */
    override fun getOrderCount(): Single<GetOrderCountRes> =
        service._getOrderCount(null)
            .subscribeOn(subscribeScheduler)

    override fun getOrderDetail(req: OrderReq): Single<OrderRes> =
        service._getOrderDetail(req, null)
            .subscribeOn(subscribeScheduler)

    override fun changeStatus(req: ChangeStatusReq): Single<OrderRes> =
        service._changeStatus(req, null)
            .subscribeOn(subscribeScheduler)
  }
}
