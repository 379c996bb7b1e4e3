/*
 * Registers the common models' JSON adapters on a Moshi.Builder; being an object that is itself a
 * (Moshi.Builder) -> Unit, it can be passed directly as a MoshiFactory configurer.
 */
package app.network.api

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.GetInformedAgreementsRes
import net.fenvinex.android.network.lastmile.common.model.GetLoginAgreementsRes
import net.fenvinex.android.network.lastmile.common.model.GetTokenRes
import net.fenvinex.android.network.lastmile.common.model.ListBanksRes
import net.fenvinex.android.network.lastmile.common.model.McashMainCategoryDto
import net.fenvinex.android.network.lastmile.common.model.ModifiableOrderFieldDto
import net.fenvinex.android.network.lastmile.common.model.OrderRes
import net.fenvinex.android.network.lastmile.common.model.OrdersRes
import net.fenvinex.android.network.lastmile.common.model.SystemStatusRes
import net.fenvinex.android.network.lastmile.common.model.TermsOfUseRes
import net.fenvinex.android.network.lastmile.common.model.UnitRes

internal object ModelAdapterInstaller : (Moshi.Builder) -> Unit {

    override fun invoke(builder: Moshi.Builder) {
        with(builder) {
            // Bound to the exact ErrorCodeDto type, so this adapter serves only that type.
            add(ErrorCodeDto::class.java, ErrorCodeAdapter())
            // withUnknownFallback makes any enum string not among the constants decode to ETC
            // instead of failing the whole response.
            add(McashMainCategoryDto::class.java, EnumJsonAdapter.create(McashMainCategoryDto::class.java).withUnknownFallback(McashMainCategoryDto.ETC))
            add(ModifiableOrderFieldDto::class.java, EnumJsonAdapter.create(ModifiableOrderFieldDto::class.java).withUnknownFallback(ModifiableOrderFieldDto.ETC))
            // Each response model supplies its own nested Adapter, registered here so Moshi uses
            // it for that model.
            add(UnitRes.Adapter())
            add(GetTokenRes.Adapter())
            add(OrdersRes.Adapter())
            add(OrderRes.Adapter())
            add(TermsOfUseRes.Adapter())
            add(SystemStatusRes.Adapter())
            add(ListBanksRes.Adapter())
            add(GetLoginAgreementsRes.Adapter())
            add(GetInformedAgreementsRes.Adapter())
        }
    }
}
