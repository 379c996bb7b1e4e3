package lastmile.manager.infra;

import j.b.t;

import net.fenvinex.android.network.lastmile.common.model.UnitRes;
import net.fenvinex.android.network.lastmile.manager.model.GetAgentsWithOrderCountRes;
import net.fenvinex.android.network.lastmile.manager.model.StoreNoticeReq;

public interface ManagerApi {
    @q.b0.m_2("manager/v1/store/push-notice/{partnerId}")
    t<UnitRes> sendNoticeToStore(@q.b0.q_2("partnerId") long partnerId,
                                 @q.b0.a StoreNoticeReq model,
                                 @q.b0.i_2("Authorization") String token);

    @q.b0.f_2("/agents-with-order-count")
    t<GetAgentsWithOrderCountRes> getAgentsWithOrderCount(@q.b0.r_2("partnerId") long partnerId,
                                                          @q.b0.r_2("otherPartnerAgent") boolean showAll,
                                                          @q.b0.r_2("agentName") String agentName,
                                                          @q.b0.r_2(value = "agentOrderStatuses", encoded = true) String agentOrderStatuses,
                                                          @q.b0.r_2(value = "statuses", encoded = true) String statuses,
                                                          @q.b0.i_2("Authorization") String token);

    // Default-argument helpers: a set bit in mask makes the matching parameter null.
    final class Defaults {
        public static t getAgentsWithOrderCount$default(ManagerApi receiver, long partnerId, boolean showAll, String agentName, String agentOrderStatuses, String statuses, String token, int mask, Object mark) {
            if (mark != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAgentsWithOrderCount");
            }
            return receiver.getAgentsWithOrderCount(partnerId, showAll, (mask & 4) != 0 ? null : agentName, (mask & 8) != 0 ? null : agentOrderStatuses, (mask & 16) != 0 ? null : statuses, (mask & 32) != 0 ? null : token);
        }

        public static t sendNoticeToStore$default(ManagerApi receiver, long partnerId, StoreNoticeReq model, String token, int mask, Object mark) {
            if (mark != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendNoticeToStore");
            }
            return receiver.sendNoticeToStore(partnerId, model, (mask & 4) != 0 ? null : token);
        }
    }
}
