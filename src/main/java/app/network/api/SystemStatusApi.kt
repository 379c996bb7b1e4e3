/*
 * Retrofit service: one GET whose Single emits the status response or an error.
 */
package app.network.api

import io.reactivex.Single
import net.fenvinex.android.network.lastmile.common.model.SystemStatusRes
import retrofit2.http.GET

interface SystemStatusApi {
    @GET("common/getSystemStatus")
    fun getStatus(): Single<SystemStatusRes>
}
