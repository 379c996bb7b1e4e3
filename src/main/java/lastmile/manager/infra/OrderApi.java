/*
 * Describes the manager order endpoints as a Retrofit interface, each returning an RxJava Single
 * that emits one response or an error. Every underscore method takes the Authorization header as
 * its last argument, and all but the order count post a request object as the body. The nested
 * DefaultImpls helpers take an interface instance, the same arguments, a bit mask and a handler;
 * they reject any non-null handler and otherwise forward to the matching underscore method,
 * substituting null for the header when its mask bit is set. No state is shared: each helper call
 * builds one Single from its arguments.
 */
package lastmile.manager.infra;

import io.reactivex.Single;

import net.fenvinex.android.network.lastmile.common.model.OrderReq;
import net.fenvinex.android.network.lastmile.common.model.OrderRes;
import net.fenvinex.android.network.lastmile.common.model.OrdersRes;
import net.fenvinex.android.network.lastmile.manager.model.AssignAgentReq;
import net.fenvinex.android.network.lastmile.manager.model.ChangeStatusReq;
import net.fenvinex.android.network.lastmile.manager.model.FindMonitoringAndSalesOrdersReq;
import net.fenvinex.android.network.lastmile.manager.model.FindOrdersReq;
import net.fenvinex.android.network.lastmile.manager.model.FindPickupAdjustmentsReq;
import net.fenvinex.android.network.lastmile.manager.model.FindPickupAdjustmentsRes;
import net.fenvinex.android.network.lastmile.manager.model.GetOrderCountRes;
import net.fenvinex.android.network.lastmile.manager.model.GetOrderOverloadAndDeliveryGuideRes;
import net.fenvinex.android.network.lastmile.manager.model.GetOrderStatusForAssignReq;
import net.fenvinex.android.network.lastmile.manager.model.GetOrderStatusForAssignRes;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Retrofit generates the implementation at runtime; the relative paths resolve against the base
 * URL of whichever Retrofit instance creates it.
 */
public interface OrderApi {

    /**
     * Nothing is sent until the returned Single is subscribed, and each further subscription sends
     * the request again; the same holds for every method here.
     */
    @POST("manager/order/assignAgent")
    Single<OrderRes> _assignAgent(@Body AssignAgentReq req, @Header("Authorization") String authorizationHeader);


    /**
     * Emits the same OrdersRes type as findOrders, so results from either search can go through
     * one handling path.
     */
    @POST("manager/order/findMonitoringAndSalesOrders")
    Single<OrdersRes> _findMonitoringAndSalesOrders(@Body FindMonitoringAndSalesOrdersReq req, @Header("Authorization") String authorizationHeader);

    @POST("manager/order/changeStatus")
    Single<OrderRes> _changeStatus(@Body ChangeStatusReq req, @Header("Authorization") String authorizationHeader);


    @POST("manager/order/findPickupAdjustments")
    Single<FindPickupAdjustmentsRes> _findPickupAdjustments(@Body FindPickupAdjustmentsReq req, @Header("Authorization") String authorizationHeader);

    @POST("manager/order/getOrderStatusForAssign")
    Single<GetOrderStatusForAssignRes> _getOrderStatusForAssign(@Body GetOrderStatusForAssignReq req, @Header("Authorization") String authorizationHeader);

    @POST("manager/order/findOrders")
    Single<OrdersRes> _findOrders(@Body FindOrdersReq req, @Header("Authorization") String authorizationHeader);


    /**
     * Shares OrderReq as its body type with getOrderOverloadAndDeliveryGuide, so one request
     * object can be sent to both.
     */
    @POST("manager/order/getOrderDetail")
    Single<OrderRes> _getOrderDetail(@Body OrderReq req, @Header("Authorization") String authorizationHeader);


    @POST("manager/order/getOrderOverloadAndDeliveryGuide")
    Single<GetOrderOverloadAndDeliveryGuideRes> _getOrderOverloadAndDeliveryGuide(@Body OrderReq req, @Header("Authorization") String authorizationHeader);


    /**
     * The only GET here and the only call without a body, so the header is its sole parameter.
     */
    @GET("manager/order/getOrderCount")
    Single<GetOrderCountRes> _getOrderCount(@Header("Authorization") String authorizationHeader);

    // Default-argument helpers: a set bit in mask replaces the matching argument with null.
    final class DefaultImpls {
        /**
         * Mask bits follow argument positions after api: req owns bit 1 and the header bit 2, but
         * only bit 2 is tested, so req always goes through unchanged.
         */
        public static Single assignAgent(OrderApi api, AssignAgentReq req, String authorizationHeader, int mask, Object handler) {
            // A non-null handler fails at once with UnsupportedOperationException, before any
            // request is built; callers pass null.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: assignAgent");
            }
            // Example: mask 2 or 3 forwards null, and Retrofit leaves the Authorization header out
            // of the request; mask 0 or 1 forwards the given string.
            return api._assignAgent(req, (mask & 2) != 0 ? null : authorizationHeader);
        }

        public static Single changeStatus(OrderApi api, ChangeStatusReq req, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: changeStatus");
            }
            // Same rule as assignAgent: with mask 0 the ChangeStatusReq goes out under the
            // caller's header.
            return api._changeStatus(req, (mask & 2) != 0 ? null : authorizationHeader);
        }

        public static Single findMonitoringAndSalesOrders(OrderApi api, FindMonitoringAndSalesOrdersReq req, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: findMonitoringAndSalesOrders");
            }
            return api._findMonitoringAndSalesOrders(req, (mask & 2) != 0 ? null : authorizationHeader);
        }

        public static Single findOrders(OrderApi api, FindOrdersReq req, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: findOrders");
            }
            // With mask 2 the FindOrdersReq is posted with no Authorization header at all.
            return api._findOrders(req, (mask & 2) != 0 ? null : authorizationHeader);
        }

        public static Single findPickupAdjustments(OrderApi api, FindPickupAdjustmentsReq req, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: findPickupAdjustments");
            }
            return api._findPickupAdjustments(req, (mask & 2) != 0 ? null : authorizationHeader);
        }

        /**
         * Here the header is the first argument after api, so it owns bit 1; a mask of 2 changes
         * nothing and the given header is still sent.
         */
        public static Single getOrderCount(OrderApi api, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getOrderCount");
            }
            return api._getOrderCount((mask & 1) != 0 ? null : authorizationHeader);
        }

        public static Single getOrderDetail(OrderApi api, OrderReq req, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getOrderDetail");
            }
            return api._getOrderDetail(req, (mask & 2) != 0 ? null : authorizationHeader);
        }

        public static Single getOrderOverloadAndDeliveryGuide(OrderApi api, OrderReq req, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getOrderOverloadAndDeliveryGuide");
            }
            return api._getOrderOverloadAndDeliveryGuide(req, (mask & 2) != 0 ? null : authorizationHeader);
        }

        public static Single getOrderStatusForAssign(OrderApi api, GetOrderStatusForAssignReq req, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getOrderStatusForAssign");
            }
            return api._getOrderStatusForAssign(req, (mask & 2) != 0 ? null : authorizationHeader);
        }
    }

}
