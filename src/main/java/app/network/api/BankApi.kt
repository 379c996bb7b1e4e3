/*
 * Retrofit service whose one GET emits the bank list response once as a Single.
 */
package app.network.api

import io.reactivex.Single
import net.fenvinex.android.network.lastmile.common.model.ListBanksRes
import retrofit2.http.GET

interface BankApi {
    @GET("common/listBanks")
    fun listBanks(): Single<ListBanksRes>
}
