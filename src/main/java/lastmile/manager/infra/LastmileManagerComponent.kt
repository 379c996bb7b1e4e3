/*
 * Exposes the manager module's Moshi and service interfaces, built from an existing
 * NetworkComponent through NetworkComponentImpl's builder.
 */
package lastmile.manager.infra

import app.network.api.NetworkComponent
import com.squareup.moshi.Moshi

interface LastmileManagerComponent {
    val retrofit: Moshi
    val extraService: ManagerApi
    val partnerServiceWithoutAuth: AuthApi
    val orderService: OrderApi
    val paymentService: PaymentApi
    val partnerService: PartnerApi

    companion object {
        fun createComponent(networkComponent: NetworkComponent): LastmileManagerComponent {
            val builder = NetworkComponentImpl.builder()
            // The given network component is set on the builder before build() is called.
            builder.setComponent(networkComponent)
            val component = builder.build()
            return component
        }
    }
}
