/*
 * Registers the manager models' JSON adapters on a Moshi.Builder. As a (Moshi.Builder) -> Unit
 * object, it is chained onto a MoshiFactory builder by
 * ManagerInfraModule.configureManagerAdapters. Every entry is a response model's own nested
 * Adapter, and none is bound to an explicit type here, so each adapter decides itself which type
 * it serves.
 */
package lastmile.manager.infra

import com.squareup.moshi.Moshi
import net.fenvinex.android.network.lastmile.manager.model.ChangePasswordRes
import net.fenvinex.android.network.lastmile.manager.model.CheckMetaDataRes
import net.fenvinex.android.network.lastmile.manager.model.FindAgentsRes
import net.fenvinex.android.network.lastmile.manager.model.FindAgentsWithOrderCountRes
import net.fenvinex.android.network.lastmile.manager.model.FindAnnouncementRes
import net.fenvinex.android.network.lastmile.manager.model.FindAnnouncementsRes
import net.fenvinex.android.network.lastmile.manager.model.FindMcashEntriesRes
import net.fenvinex.android.network.lastmile.manager.model.FindPartnersRes
import net.fenvinex.android.network.lastmile.manager.model.FindPickupAdjustmentsRes
import net.fenvinex.android.network.lastmile.manager.model.FindWeatherExtraChargeHistoryRes
import net.fenvinex.android.network.lastmile.manager.model.GetInfoRes
import net.fenvinex.android.network.lastmile.manager.model.GetMcashRes
import net.fenvinex.android.network.lastmile.manager.model.GetMcashWithdrawAllowStatusRes
import net.fenvinex.android.network.lastmile.manager.model.GetMcashWithdrawalFeeRes
import net.fenvinex.android.network.lastmile.manager.model.GetOrderCountRes
import net.fenvinex.android.network.lastmile.manager.model.GetOrderOverloadAndDeliveryGuideRes
import net.fenvinex.android.network.lastmile.manager.model.GetOrderStatusForAssignRes
import net.fenvinex.android.network.lastmile.manager.model.GetPartnerDetailRes
import net.fenvinex.android.network.lastmile.manager.model.GetUserRes
import net.fenvinex.android.network.lastmile.manager.model.GetWeatherExtraChargePolicyRes
import net.fenvinex.android.network.lastmile.manager.model.IsWeatherExtraChargeEnabledRes
import net.fenvinex.android.network.lastmile.manager.model.ListAgentStatsRes
import net.fenvinex.android.network.lastmile.manager.model.MarkAnnouncementReadRes
import net.fenvinex.android.network.lastmile.manager.model.PickupDelayTimeRes
import net.fenvinex.android.network.lastmile.manager.model.UpdateCertificationRes
import net.fenvinex.android.network.lastmile.manager.model.UpdateMcashBankAccountRes

internal object ManagerAdapterInstaller : (Moshi.Builder) -> Unit {
    /**
     * Adds twenty-six adapters in the listed order; Moshi consults added adapters in registration
     * order, so if two could serve one type the earlier one wins.
     */
    override fun invoke(builder: Moshi.Builder) {
        with(builder) {
            add(GetMcashWithdrawalFeeRes.Adapter())
            add(MarkAnnouncementReadRes.Adapter())
            add(FindAnnouncementRes.Adapter())
            add(FindAnnouncementsRes.Adapter())
            add(CheckMetaDataRes.Adapter())
            add(ChangePasswordRes.Adapter())
            add(GetOrderCountRes.Adapter())
            add(FindAgentsRes.Adapter())
            add(FindAgentsWithOrderCountRes.Adapter())
            add(FindPartnersRes.Adapter())
            add(FindWeatherExtraChargeHistoryRes.Adapter())
            add(GetUserRes.Adapter())
            add(GetInfoRes.Adapter())
            add(GetPartnerDetailRes.Adapter())
            add(GetOrderStatusForAssignRes.Adapter())
            add(GetWeatherExtraChargePolicyRes.Adapter())
            add(IsWeatherExtraChargeEnabledRes.Adapter())
            add(ListAgentStatsRes.Adapter())
            add(GetMcashRes.Adapter())
            add(FindMcashEntriesRes.Adapter())
            add(UpdateMcashBankAccountRes.Adapter())
            add(FindPickupAdjustmentsRes.Adapter())
            add(PickupDelayTimeRes.Adapter())
            add(UpdateCertificationRes.Adapter())
            add(GetMcashWithdrawAllowStatusRes.Adapter())
            // A new manager response model needs its Adapter added to this list, otherwise this
            // builder carries no explicit adapter for it.
            add(GetOrderOverloadAndDeliveryGuideRes.Adapter())
        }
    }
}
