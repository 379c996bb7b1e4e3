package app.settings.api

import io.reactivex.Completable
import net.fenvinex.android.network.data.manager.model.SettingsReq
import retrofit2.http.Body
import retrofit2.http.POST

/** The agent-data server's log of the app's local settings (path beside `AgentDataApi`'s `data/meta`). */
interface SettingsService {
    @POST("data/settings")
    fun fetchSettings(@Body req: SettingsReq): Completable
}
