/*
 * Declares three Retrofit endpoints for password reset, sending an authentication number and a
 * metadata check, each delivered as an RxJava Single. None takes an Authorization header, unlike
 * the order, partner and payment interfaces.
 */
package lastmile.manager.infra;

import io.reactivex.Single;

import net.fenvinex.android.network.lastmile.common.model.UnitRes;
import net.fenvinex.android.network.lastmile.manager.model.CheckMetaDataRes;
import net.fenvinex.android.network.lastmile.manager.model.ResetPasswordReq;
import net.fenvinex.android.network.lastmile.manager.model.SendAuthenticationNumberReq;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AuthApi {

    @POST("manager/partner/resetPassword")
    Single<UnitRes> resetPassword(@Body ResetPasswordReq req);

    @POST("manager/partner/sendAuthenticationNumber")
    Single<UnitRes> sendAuthenticationNumber(@Body SendAuthenticationNumberReq req);

    @GET("manager/partner/checkMetaData")
    Single<CheckMetaDataRes> checkMetaData();
}
