package lastmile.manager.infra

import app.network.api.NetworkComponent
import com.squareup.moshi.Moshi

interface LastmileManagerComponent {
    val retrofit: Moshi
    val extraService: ExtraInfraService
    val partnerServiceWithoutAuth: PartnerInfraServiceWithoutAuth
    val orderService: OrderInfraService
    val paymentService: PaymentInfraService
    val partnerService: PartnerInfraService

    companion object {
        fun createComponent(networkComponent: NetworkComponent): LastmileManagerComponent {
            val builder = DaggerNetworkLastmileManagerComponent.builder()
            builder.setComponent(networkComponent)
            val component = builder.build()
            return component
        }
    }
}
