/*
 * Retrofit interface for manager endpoints: one pushes a notice to a partner's store, the other
 * lists agents with their order counts. Each emits one result or an error through a Single. The
 * nested Defaults class lets callers blank some arguments by bitmask, and Retrofit leaves null
 * query and header values out of the request.
 */
package lastmile.manager.infra;

import io.reactivex.Single;

import net.fenvinex.android.network.lastmile.common.model.UnitRes;
import net.fenvinex.android.network.lastmile.manager.model.GetAgentsWithOrderCountRes;
import net.fenvinex.android.network.lastmile.manager.model.StoreNoticeReq;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ManagerApi {
    /**
     * The partnerId path segment is filled from the long's string form, and Retrofit URL-encodes
     * path values by default.
     */
    @POST("manager/v1/store/push-notice/{partnerId}")
    Single<UnitRes> sendNoticeToStore(@Path("partnerId") long partnerId,
                                 @Body StoreNoticeReq model,
                                 @Header("Authorization") String token);

    /**
     * The leading slash makes Retrofit resolve this path from the base URL's host root, dropping
     * any path the base URL carries. Because the last two queries are encoded, their values are
     * sent without further escaping, so callers must pass them already encoded.
     */
    @GET("/agents-with-order-count")
    Single<GetAgentsWithOrderCountRes> getAgentsWithOrderCount(@Query("partnerId") long partnerId,
                                                          @Query("otherPartnerAgent") boolean showAll,
                                                          @Query("agentName") String agentName,
                                                          @Query(value = "agentOrderStatuses", encoded = true) String agentOrderStatuses,
                                                          @Query(value = "statuses", encoded = true) String statuses,
                                                          @Header("Authorization") String token);

    // Default-argument helpers: a set bit in mask makes the matching parameter null.
    final class Defaults {
        /**
         * Bit values follow parameter position, with partnerId as 1 and showAll as 2, neither of
         * which is ever cleared. Bit 4 blanks agentName, 8 blanks agentOrderStatuses, 16 blanks
         * statuses and 32 blanks token. Example: mask 12 is 4 plus 8, so agentName and
         * agentOrderStatuses become null and are left out of the query. A non-null mark throws
         * before any call.
         */
        public static Single getAgentsWithOrderCount$default(ManagerApi receiver, long partnerId, boolean showAll, String agentName, String agentOrderStatuses, String statuses, String token, int mask, Object mark) {
            if (mark != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAgentsWithOrderCount");
            }
            return receiver.getAgentsWithOrderCount(partnerId, showAll, (mask & 4) != 0 ? null : agentName, (mask & 8) != 0 ? null : agentOrderStatuses, (mask & 16) != 0 ? null : statuses, (mask & 32) != 0 ? null : token);
        }

        /**
         * Here bit 4 is token, the third parameter, and model has no bit. So mask 4 sends the
         * notice with no Authorization header at all.
         */
        public static Single sendNoticeToStore$default(ManagerApi receiver, long partnerId, StoreNoticeReq model, String token, int mask, Object mark) {
            if (mark != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendNoticeToStore");
            }
            return receiver.sendNoticeToStore(partnerId, model, (mask & 4) != 0 ? null : token);
        }
    }
}
