/*
 * Describes the manager partner endpoints as a Retrofit interface, covering user and partner data,
 * stats, Mcash, weather extra charges, announcements and pickup delay time. Each call returns an
 * RxJava Single and takes the Authorization header last; most post a request object, some send
 * only the header, and one adds a query parameter. The nested DefaultImpls helpers take an
 * interface instance, the call's arguments, a bit mask and a handler, throw on a non-null handler,
 * and otherwise forward to the matching underscore method with null in place of the header when
 * its mask bit is set.
 */
package lastmile.manager.infra;

import io.reactivex.Single;

import net.fenvinex.android.network.lastmile.common.model.UnitRes;
import net.fenvinex.android.network.lastmile.manager.model.ChangePasswordReq;
import net.fenvinex.android.network.lastmile.manager.model.ChangePasswordRes;
import net.fenvinex.android.network.lastmile.manager.model.DisableWeatherExtraChargeReq;
import net.fenvinex.android.network.lastmile.manager.model.EnableWeatherExtraChargeReq;
import net.fenvinex.android.network.lastmile.manager.model.FindAgentsReq;
import net.fenvinex.android.network.lastmile.manager.model.FindAgentsRes;
import net.fenvinex.android.network.lastmile.manager.model.FindAnnouncementReq;
import net.fenvinex.android.network.lastmile.manager.model.FindAnnouncementRes;
import net.fenvinex.android.network.lastmile.manager.model.FindAnnouncementsReq;
import net.fenvinex.android.network.lastmile.manager.model.FindAnnouncementsRes;
import net.fenvinex.android.network.lastmile.manager.model.FindWeatherExtraChargeHistoryReq;
import net.fenvinex.android.network.lastmile.manager.model.FindWeatherExtraChargeHistoryRes;
import net.fenvinex.android.network.lastmile.manager.model.GetInfoRes;
import net.fenvinex.android.network.lastmile.manager.model.GetMcashRes;
import net.fenvinex.android.network.lastmile.manager.model.GetMcashWithdrawAllowStatusRes;
import net.fenvinex.android.network.lastmile.manager.model.GetPartnerDetailReq;
import net.fenvinex.android.network.lastmile.manager.model.GetPartnerDetailRes;
import net.fenvinex.android.network.lastmile.manager.model.GetUserRes;
import net.fenvinex.android.network.lastmile.manager.model.GetWeatherExtraChargePolicyRes;
import net.fenvinex.android.network.lastmile.manager.model.IsWeatherExtraChargeEnabledReq;
import net.fenvinex.android.network.lastmile.manager.model.IsWeatherExtraChargeEnabledRes;
import net.fenvinex.android.network.lastmile.manager.model.ListAgentStatsReq;
import net.fenvinex.android.network.lastmile.manager.model.ListAgentStatsRes;
import net.fenvinex.android.network.lastmile.manager.model.ListPartnerStatsReq;
import net.fenvinex.android.network.lastmile.manager.model.ListPartnerStatsRes;
import net.fenvinex.android.network.lastmile.manager.model.MarkAnnouncementReadReq;
import net.fenvinex.android.network.lastmile.manager.model.MarkAnnouncementReadRes;
import net.fenvinex.android.network.lastmile.manager.model.PickupDelayTimeReq;
import net.fenvinex.android.network.lastmile.manager.model.PickupDelayTimeRes;
import net.fenvinex.android.network.lastmile.manager.model.UpdateCertificationReq;
import net.fenvinex.android.network.lastmile.manager.model.UpdateCertificationRes;
import net.fenvinex.android.network.lastmile.manager.model.UpdateMcashBankAccountReq;
import net.fenvinex.android.network.lastmile.manager.model.UpdateMcashBankAccountRes;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit generates the implementation at runtime; each annotation's relative path resolves
 * against that Retrofit instance's base URL, and every call is sent only when its Single is
 * subscribed.
 */
public interface PartnerApi {

    /**
     * Callers who bypass DefaultImpls must pass the header themselves; passing null here has the
     * same effect as setting the helper's mask bit.
     */
    @POST("manager/partner/updateCertification")
    Single<UpdateCertificationRes> _updateCertification(@Body UpdateCertificationReq req, @Header("Authorization") String authorizationHeader);

    /**
     * A non-2xx reply reaches the subscriber as an error on the Single rather than as an emitted
     * FindAgentsRes, as with every body-typed call in this interface.
     */
    @POST("manager/partner/findAgents")
    Single<FindAgentsRes> _findAgents(@Body FindAgentsReq req, @Header("Authorization") String authorizationHeader);


    /**
     * Posts a ListPartnerStatsReq; it shares the manager/partner path prefix with listAgentStats
     * but uses separate request and response types.
     */
    @POST("manager/partner/listPartnerStats")
    Single<ListPartnerStatsRes> _listPartnerStats(@Body ListPartnerStatsReq req, @Header("Authorization") String authorizationHeader);


    /**
     * A GET with no body, so the header is its sole parameter and its helper tests mask bit 1.
     */
    @GET("manager/partner/getUser")
    Single<GetUserRes> _getUser(@Header("Authorization") String authorizationHeader);

    /**
     * The password change goes in the ChangePasswordReq body, and unlike the weather toggles the
     * reply is a dedicated ChangePasswordRes rather than UnitRes.
     */
    @POST("manager/partner/changePassword")
    Single<ChangePasswordRes> _changePassword(@Body ChangePasswordReq req, @Header("Authorization") String authorizationHeader);


    /**
     * Header-only GET, like getUser and getInfo, so its helper also reads bit 1.
     */
    @GET("manager/partner/getMcash")
    Single<GetMcashRes> _getMcash(@Header("Authorization") String authorizationHeader);


    /**
     * Posts an UpdateMcashBankAccountReq; its helper reads bit 2 because the header follows the
     * request argument.
     */
    @POST("manager/partner/updateMcashBankAccount")
    Single<UpdateMcashBankAccountRes> _updateMcashBankAccount(@Body UpdateMcashBankAccountReq req, @Header("Authorization") String authorizationHeader);


    /**
     * Despite the get prefix this is a POST carrying a GetPartnerDetailReq body, so it goes
     * through the two-argument helper pattern.
     */
    @POST("manager/partner/getPartnerDetail")
    Single<GetPartnerDetailRes> _getPartnerDetail(@Body GetPartnerDetailReq req, @Header("Authorization") String authorizationHeader);


    /**
     * Header-only GET; its helper forwards null when mask bit 1 is set.
     */
    @GET("manager/partner/getInfo")
    Single<GetInfoRes> _getInfo(@Header("Authorization") String authorizationHeader);


    /**
     * The only query parameter across these interfaces: partnerId is a primitive long, so it is
     * always sent, and 42 yields manager/partner/getWeatherExtraChargePolicy?partnerId=42.
     */
    @GET("manager/partner/getWeatherExtraChargePolicy")
    Single<GetWeatherExtraChargePolicyRes> _getWeatherExtraChargePolicy(@Query("partnerId") long partnerId, @Header("Authorization") String authorizationHeader);


    /**
     * Returns its own response type, while the enable and disable calls below both emit UnitRes.
     */
    @POST("manager/partner/isWeatherExtraChargeEnabled")
    Single<IsWeatherExtraChargeEnabledRes> _isWeatherExtraChargeEnabled(@Body IsWeatherExtraChargeEnabledReq req, @Header("Authorization") String authorizationHeader);


    /**
     * Enable and disable take distinct request types but both emit UnitRes, so a subscriber sees
     * success only as the Single completing with a value.
     */
    @POST("manager/partner/enableWeatherExtraCharge")
    Single<UnitRes> _enableWeatherExtraCharge(@Body EnableWeatherExtraChargeReq req, @Header("Authorization") String authorizationHeader);


    @POST("manager/partner/disableWeatherExtraCharge")
    Single<UnitRes> _disableWeatherExtraCharge(@Body DisableWeatherExtraChargeReq req, @Header("Authorization") String authorizationHeader);


    /**
     * Posts a FindWeatherExtraChargeHistoryReq; its helper, like the other weather calls, tests
     * only bit 2.
     */
    @POST("manager/partner/findWeatherExtraChargeHistory")
    Single<FindWeatherExtraChargeHistoryRes> _findWeatherExtraChargeHistory(@Body FindWeatherExtraChargeHistoryReq req, @Header("Authorization") String authorizationHeader);


    /**
     * findAnnouncements and findAnnouncement differ by one letter yet use different request and
     * response types, so the compiler rejects a mixed-up argument.
     */
    @POST("manager/partner/findAnnouncements")
    Single<FindAnnouncementsRes> _findAnnouncements(@Body FindAnnouncementsReq req, @Header("Authorization") String authorizationHeader);


    @POST("manager/partner/findAnnouncement")
    Single<FindAnnouncementRes> _findAnnouncement(@Body FindAnnouncementReq req, @Header("Authorization") String authorizationHeader);


    @POST("manager/partner/markAnnouncementRead")
    Single<MarkAnnouncementReadRes> _markAnnouncementRead(@Body MarkAnnouncementReadReq req, @Header("Authorization") String authorizationHeader);


    @POST("manager/partner/getMcashWithdrawAllowStatus")
    Single<GetMcashWithdrawAllowStatusRes> _getMcashWithdrawAllowStatus(@Header("Authorization") String authorizationHeader);


    @POST("manager/partner/listAgentStats")
    Single<ListAgentStatsRes> _listAgentStats(@Body ListAgentStatsReq req, @Header("Authorization") String authorizationHeader);


    /**
     * setPickupDelayTime and unsetPickupDelayTime both emit PickupDelayTimeRes; only the set call
     * carries a body.
     */
    @POST("manager/partner/setPickupDelayTime")
    Single<PickupDelayTimeRes> _setPickupDelayTime(@Body PickupDelayTimeReq req, @Header("Authorization") String authorizationHeader);


    /**
     * Another bodiless POST, so its header sits at position 0 and its helper tests bit 1.
     */
    @POST("manager/partner/unsetPickupDelayTime")
    Single<PickupDelayTimeRes> _unsetPickupDelayTime(@Header("Authorization") String authorizationHeader);

    // Default-argument helpers: a set bit in mask replaces the matching argument with null.
    final class DefaultImpls {
        /**
         * Mask bits follow argument positions after api: req owns bit 1 and the header bit 2; only
         * bit 2 is read, so req is forwarded unchanged whatever the mask.
         */
        public static Single changePassword(PartnerApi api, ChangePasswordReq req, String authorizationHeader, int mask, Object handler) {
            // A non-null handler throws UnsupportedOperationException before any call is made, so
            // every caller must pass null.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: changePassword");
            }
            // Example: mask 2 forwards null, and Retrofit then omits the Authorization header;
            // mask 0 forwards the caller's header string as is.
            return api._changePassword(req, (mask & 2) != 0 ? null : authorizationHeader);
        }

        public static Single disableWeatherExtraCharge(PartnerApi api, DisableWeatherExtraChargeReq req, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: disableWeatherExtraCharge");
            }
            // Same two-argument rule: mask 3 still sends the DisableWeatherExtraChargeReq, only
            // without the header.
            return api._disableWeatherExtraCharge(req, (mask & 2) != 0 ? null : authorizationHeader);
        }

        public static Single enableWeatherExtraCharge(PartnerApi api, EnableWeatherExtraChargeReq req, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: enableWeatherExtraCharge");
            }
            return api._enableWeatherExtraCharge(req, (mask & 2) != 0 ? null : authorizationHeader);
        }

        public static Single findAgents(PartnerApi api, FindAgentsReq req, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: findAgents");
            }
            // With mask 0 the FindAgentsReq goes out under the given header; with mask 2 it goes
            // out with none.
            return api._findAgents(req, (mask & 2) != 0 ? null : authorizationHeader);
        }

        public static Single findAnnouncement(PartnerApi api, FindAnnouncementReq req, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: findAnnouncement");
            }
            return api._findAnnouncement(req, (mask & 2) != 0 ? null : authorizationHeader);
        }

        public static Single findAnnouncements(PartnerApi api, FindAnnouncementsReq req, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: findAnnouncements");
            }
            return api._findAnnouncements(req, (mask & 2) != 0 ? null : authorizationHeader);
        }

        public static Single findWeatherExtraChargeHistory(PartnerApi api, FindWeatherExtraChargeHistoryReq req, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: findWeatherExtraChargeHistory");
            }
            return api._findWeatherExtraChargeHistory(req, (mask & 2) != 0 ? null : authorizationHeader);
        }

        /**
         * Header-only helper: the header is the first argument after api, so it owns bit 1; a mask
         * of 2 has no effect here and the header is still sent.
         */
        public static Single getInfo(PartnerApi api, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getInfo");
            }
            return api._getInfo((mask & 1) != 0 ? null : authorizationHeader);
        }

        public static Single getMcash(PartnerApi api, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getMcash");
            }
            // Same single-argument rule as getInfo: mask 1 sends the GET without an Authorization
            // header.
            return api._getMcash((mask & 1) != 0 ? null : authorizationHeader);
        }

        public static Single getMcashWithdrawAllowStatus(PartnerApi api, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getMcashWithdrawAllowStatus");
            }
            // Bit 1 governs the header here because the POST carries no request argument ahead of
            // it.
            return api._getMcashWithdrawAllowStatus((mask & 1) != 0 ? null : authorizationHeader);
        }

        public static Single getPartnerDetail(PartnerApi api, GetPartnerDetailReq req, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPartnerDetail");
            }
            return api._getPartnerDetail(req, (mask & 2) != 0 ? null : authorizationHeader);
        }

        public static Single getUser(PartnerApi api, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUser");
            }
            return api._getUser((mask & 1) != 0 ? null : authorizationHeader);
        }

        /**
         * partnerId would own bit 1, but as a primitive long it is never replaced, so only bit 2
         * matters; mask 3 sends partnerId 42 and drops the header.
         */
        public static Single getWeatherExtraChargePolicy(PartnerApi api, long partnerId, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getWeatherExtraChargePolicy");
            }
            // The header is still at position 1 after partnerId, hence bit 2 rather than the bit 1
            // used by the helpers whose header stands alone.
            return api._getWeatherExtraChargePolicy(partnerId, (mask & 2) != 0 ? null : authorizationHeader);
        }

        public static Single isWeatherExtraChargeEnabled(PartnerApi api, IsWeatherExtraChargeEnabledReq req, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: isWeatherExtraChargeEnabled");
            }
            return api._isWeatherExtraChargeEnabled(req, (mask & 2) != 0 ? null : authorizationHeader);
        }

        public static Single listAgentStats(PartnerApi api, ListAgentStatsReq req, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: listAgentStats");
            }
            return api._listAgentStats(req, (mask & 2) != 0 ? null : authorizationHeader);
        }

        public static Single listPartnerStats(PartnerApi api, ListPartnerStatsReq req, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: listPartnerStats");
            }
            return api._listPartnerStats(req, (mask & 2) != 0 ? null : authorizationHeader);
        }

        public static Single markAnnouncementRead(PartnerApi api, MarkAnnouncementReadReq req, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: markAnnouncementRead");
            }
            return api._markAnnouncementRead(req, (mask & 2) != 0 ? null : authorizationHeader);
        }

        public static Single setPickupDelayTime(PartnerApi api, PickupDelayTimeReq req, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setPickupDelayTime");
            }
            // Reads bit 2 because the PickupDelayTimeReq comes first, whereas unsetPickupDelayTime
            // below reads bit 1.
            return api._setPickupDelayTime(req, (mask & 2) != 0 ? null : authorizationHeader);
        }

        public static Single unsetPickupDelayTime(PartnerApi api, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: unsetPickupDelayTime");
            }
            // With mask 1 the bodiless unset call goes out with no Authorization header.
            return api._unsetPickupDelayTime((mask & 1) != 0 ? null : authorizationHeader);
        }

        public static Single updateCertification(PartnerApi api, UpdateCertificationReq req, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateCertification");
            }
            // Reads only bit 2, so a null req passed in is forwarded as null regardless of the
            // mask.
            return api._updateCertification(req, (mask & 2) != 0 ? null : authorizationHeader);
        }

        public static Single updateMcashBankAccount(PartnerApi api, UpdateMcashBankAccountReq req, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateMcashBankAccount");
            }
            // The Single is returned as is, so subscribing to it is what sends the request.
            return api._updateMcashBankAccount(req, (mask & 2) != 0 ? null : authorizationHeader);
        }
    }

}
