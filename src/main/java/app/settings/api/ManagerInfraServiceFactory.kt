/*
 * Dagger module that builds SettingsService from the Retrofit supplied by the enclosing component.
 */
package app.settings.api

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class ManagerInfraServiceFactory(
) {

    @Provides
    fun createInfraService(retrofit: Retrofit): SettingsService {
        return retrofit.create(SettingsService::class.java)
    }

}
