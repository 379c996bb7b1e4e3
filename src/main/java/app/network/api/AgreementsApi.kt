/*
 * Retrofit service for the agreement calls: one POST that sends the request object as its body and
 * two GETs, each call yielding one result through a Single.
 */
package app.network.api

import io.reactivex.Single
import net.fenvinex.android.network.lastmile.common.model.GetInformedAgreementsRes
import net.fenvinex.android.network.lastmile.common.model.GetLoginAgreementsRes
import net.fenvinex.android.network.lastmile.common.model.SignAgreementsReq
import net.fenvinex.android.network.lastmile.common.model.UnitRes
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface AgreementsApi {
    @POST("common/signAgreements")
    fun signAgreements(@Body req: SignAgreementsReq): Single<UnitRes>

    /**
     * A null authorization adds no header, because Retrofit skips null header values, so the
     * default sends the call without an explicit Authorization.
     */
    @GET("common/getLoginAgreements")
    fun getLoginAgreements(@Header("Authorization") authorization: String? = null): Single<GetLoginAgreementsRes>

    @GET("common/getInformedAgreements")
    fun getInformedAgreements(): Single<GetInformedAgreementsRes>
}
