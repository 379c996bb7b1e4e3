package lastmile.manager.infra;

import j.b.t;

import net.fenvinex.android.network.lastmile.common.model.UnitRes;
import net.fenvinex.android.network.lastmile.manager.model.CheckMetaDataRes;
import net.fenvinex.android.network.lastmile.manager.model.ResetPasswordReq;
import net.fenvinex.android.network.lastmile.manager.model.SendAuthenticationNumberReq;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AuthApi {

    @POST("manager/partner/resetPassword")
    t<UnitRes> resetPassword(@Body ResetPasswordReq req);

    @POST("manager/partner/sendAuthenticationNumber")
    t<UnitRes> sendAuthenticationNumber(@Body SendAuthenticationNumberReq req);

    @GET("manager/partner/checkMetaData")
    t<CheckMetaDataRes> checkMetaData();
}
