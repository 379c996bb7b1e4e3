/*
 * Exposes an OkHttpClient through an interface whose Factory builds NetworkComponentImpl from a
 * CoreConfig passed as the core module.
 */
package app.network

import net.fenvinex.android.architecture.core.CoreConfig
import okhttp3.OkHttpClient

interface NetworkComponent {

    fun getClient(): OkHttpClient

    companion object Factory {
        fun create(coreConfig: CoreConfig): NetworkComponent {
            return NetworkComponentImpl.builder().setCoreModule(coreConfig).build()
        }
    }
}
