/*
 * Retrofit interface whose single call POSTs a MetaReq to data/meta, resolved against the Retrofit
 * base URL.
 */
package app.agent;

import retrofit2.http.POST;
import retrofit2.http.Body;
import io.reactivex.Completable;

import net.fenvinex.android.network.data.common.model.MetaReq;

public interface AgentDataApi {
    @POST("data/meta")
    Completable postMeta(@Body MetaReq req);
}
