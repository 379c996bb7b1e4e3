/*
 * Describes the manager payment endpoints for Mcash withdrawal, withdrawal fee, transfer and entry
 * listing as a Retrofit interface returning RxJava Singles. Each call takes the Authorization
 * header last; the nested DefaultImpls helpers reject a non-null handler and otherwise forward to
 * the matching underscore method, passing null for the header when its mask bit is set.
 */
package lastmile.manager.infra;

import io.reactivex.Single;

import net.fenvinex.android.network.lastmile.common.model.UnitRes;
import net.fenvinex.android.network.lastmile.manager.model.FindMcashEntriesReq;
import net.fenvinex.android.network.lastmile.manager.model.FindMcashEntriesRes;
import net.fenvinex.android.network.lastmile.manager.model.GetMcashWithdrawalFeeRes;
import net.fenvinex.android.network.lastmile.manager.model.TransferMcashReq;
import net.fenvinex.android.network.lastmile.manager.model.WithdrawMcashReq;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Withdraw and transfer both emit UnitRes, so a subscriber learns of success only by receiving a
 * value and of failure through the Single's error.
 */
public interface PaymentApi {

    @POST("manager/payment/withdrawMcash")
    Single<UnitRes> _withdrawMcash(@Body WithdrawMcashReq req, @Header("Authorization") String authorizationHeader);


    /**
     * The only header-only call in this interface, so its helper reads mask bit 1.
     */
    @GET("manager/payment/getMcashWithdrawalFee")
    Single<GetMcashWithdrawalFeeRes> _getMcashWithdrawalFee(@Header("Authorization") String authorizationHeader);


    @POST("manager/payment/transferMcash")
    Single<UnitRes> _transferMcash(@Body TransferMcashReq req, @Header("Authorization") String authorizationHeader);


    @POST("manager/payment/findMcashEntries")
    Single<FindMcashEntriesRes> _findMcashEntries(@Body FindMcashEntriesReq req, @Header("Authorization") String authorizationHeader);

    // Default-argument helpers: a set bit in mask replaces the matching argument with null.
    final class DefaultImpls {
        /**
         * req owns bit 1 and the header bit 2; only bit 2 is read, so the FindMcashEntriesReq is
         * always forwarded unchanged.
         */
        public static Single findMcashEntries(PaymentApi api, FindMcashEntriesReq req, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: findMcashEntries");
            }
            return api._findMcashEntries(req, (mask & 2) != 0 ? null : authorizationHeader);
        }

        /**
         * The header is the first argument after api, so mask 1 drops it while mask 2 leaves it in
         * place.
         */
        public static Single getMcashWithdrawalFee(PaymentApi api, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getMcashWithdrawalFee");
            }
            return api._getMcashWithdrawalFee((mask & 1) != 0 ? null : authorizationHeader);
        }

        public static Single transferMcash(PaymentApi api, TransferMcashReq req, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: transferMcash");
            }
            return api._transferMcash(req, (mask & 2) != 0 ? null : authorizationHeader);
        }

        /**
         * Example: mask 2 sends the WithdrawMcashReq with Retrofit omitting the Authorization
         * header; mask 0 sends it with the caller's header.
         */
        public static Single withdrawMcash(PaymentApi api, WithdrawMcashReq req, String authorizationHeader, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: withdrawMcash");
            }
            return api._withdrawMcash(req, (mask & 2) != 0 ? null : authorizationHeader);
        }
    }

}
