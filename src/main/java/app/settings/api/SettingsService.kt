package app.settings.api

import io.reactivex.Completable
import net.fenvinex.android.network.data.manager.model.SettingsReq
import retrofit2.http.Body
import retrofit2.http.POST

/** The agent-data API's manager part (beside `AgentDataApi`'s `data/meta`): uploads the local settings. */
interface SettingsService {
    @POST("data/manager/settings")
    fun fetchSettings(@Body req: SettingsReq): Completable
}
