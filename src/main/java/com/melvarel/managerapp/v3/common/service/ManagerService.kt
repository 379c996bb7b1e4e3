/*
 * Wraps PartnerApi's manager endpoints in RxJava Singles whose subscription runs on a scheduler
 * given at creation, the IO pool by default. Most methods are one-line pass-throughs: each
 * forwards the request, adds null as the endpoint's final argument, and applies subscribeOn.
 * getUser alone does more. It switches to the Android main thread, reads the partner or operator
 * out of the response, and writes the signed-in account into AccountRepository before re-emitting
 * the same response. Callers go through ManagerServiceFactory.create, which builds
 * ManagerServiceImpl from the API, the repository and the scheduler.
 */
package com.melvarel.managerapp.v3.common.service

import com.melvarel.managerapp.v3.common.model.AccountType
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import lastmile.manager.infra.PartnerApi
import net.fenvinex.android.network.lastmile.common.model.PartnerDto
import net.fenvinex.android.network.lastmile.common.model.UnitRes
import net.fenvinex.android.network.lastmile.common.model.UserDto
import net.fenvinex.android.network.lastmile.manager.model.ChangePasswordReq
import net.fenvinex.android.network.lastmile.manager.model.ChangePasswordRes
import net.fenvinex.android.network.lastmile.manager.model.DisableWeatherExtraChargeReq
import net.fenvinex.android.network.lastmile.manager.model.EnableWeatherExtraChargeReq
import net.fenvinex.android.network.lastmile.manager.model.FindAgentsReq
import net.fenvinex.android.network.lastmile.manager.model.FindAgentsRes
import net.fenvinex.android.network.lastmile.manager.model.FindAnnouncementReq
import net.fenvinex.android.network.lastmile.manager.model.FindAnnouncementRes
import net.fenvinex.android.network.lastmile.manager.model.FindAnnouncementsReq
import net.fenvinex.android.network.lastmile.manager.model.FindAnnouncementsRes
import net.fenvinex.android.network.lastmile.manager.model.FindWeatherExtraChargeHistoryReq
import net.fenvinex.android.network.lastmile.manager.model.FindWeatherExtraChargeHistoryRes
import net.fenvinex.android.network.lastmile.manager.model.GetInfoRes
import net.fenvinex.android.network.lastmile.manager.model.GetMcashRes
import net.fenvinex.android.network.lastmile.manager.model.GetMcashWithdrawAllowStatusRes
import net.fenvinex.android.network.lastmile.manager.model.GetPartnerDetailReq
import net.fenvinex.android.network.lastmile.manager.model.GetPartnerDetailRes
import net.fenvinex.android.network.lastmile.manager.model.GetUserRes
import net.fenvinex.android.network.lastmile.manager.model.GetWeatherExtraChargePolicyReq
import net.fenvinex.android.network.lastmile.manager.model.GetWeatherExtraChargePolicyRes
import net.fenvinex.android.network.lastmile.manager.model.IsWeatherExtraChargeEnabledReq
import net.fenvinex.android.network.lastmile.manager.model.IsWeatherExtraChargeEnabledRes
import net.fenvinex.android.network.lastmile.manager.model.ListAgentStatsReq
import net.fenvinex.android.network.lastmile.manager.model.ListAgentStatsRes
import net.fenvinex.android.network.lastmile.manager.model.ListPartnerStatsReq
import net.fenvinex.android.network.lastmile.manager.model.ListPartnerStatsRes
import net.fenvinex.android.network.lastmile.manager.model.MarkAnnouncementReadReq
import net.fenvinex.android.network.lastmile.manager.model.MarkAnnouncementReadRes
import net.fenvinex.android.network.lastmile.manager.model.PickupDelayTimeReq
import net.fenvinex.android.network.lastmile.manager.model.PickupDelayTimeRes
import net.fenvinex.android.network.lastmile.manager.model.UpdateCertificationReq
import net.fenvinex.android.network.lastmile.manager.model.UpdateCertificationRes
import net.fenvinex.android.network.lastmile.manager.model.UpdateMcashBankAccountReq
import net.fenvinex.android.network.lastmile.manager.model.UpdateMcashBankAccountRes

interface ManagerService {

    fun getInfo(): Single<GetInfoRes>

    fun getMcash(): Single<GetMcashRes>

    fun setPickupDelayTime(req: PickupDelayTimeReq): Single<PickupDelayTimeRes>

    /**
     * Takes no request, unlike setPickupDelayTime, yet returns the same response type.
     */
    fun unsetPickupDelayTime(): Single<PickupDelayTimeRes>

    fun updateMcashBankAccount(req: UpdateMcashBankAccountReq): Single<UpdateMcashBankAccountRes>

    fun updateCertification(req: UpdateCertificationReq): Single<UpdateCertificationRes>

    fun getMcashWithdrawAllowStatus(): Single<GetMcashWithdrawAllowStatusRes>

    fun listAgentStats(req: ListAgentStatsReq): Single<ListAgentStatsRes>

    fun changePassword(req: ChangePasswordReq): Single<ChangePasswordRes>

    fun findAgents(req: FindAgentsReq): Single<FindAgentsRes>

    fun findAnnouncement(req: FindAnnouncementReq): Single<FindAnnouncementRes>

    fun markAnnouncementRead(req: MarkAnnouncementReadReq): Single<MarkAnnouncementReadRes>

    fun getPartnerDetail(req: GetPartnerDetailReq): Single<GetPartnerDetailRes>

    fun listPartnerStats(req: ListPartnerStatsReq): Single<ListPartnerStatsRes>

    fun findAnnouncements(req: FindAnnouncementsReq): Single<FindAnnouncementsRes>

    fun getWeatherExtraChargePolicy(req: GetWeatherExtraChargePolicyReq): Single<GetWeatherExtraChargePolicyRes>

    fun isWeatherExtraChargeEnabled(req: IsWeatherExtraChargeEnabledReq): Single<IsWeatherExtraChargeEnabledRes>

    fun findWeatherExtraChargeHistory(req: FindWeatherExtraChargeHistoryReq): Single<FindWeatherExtraChargeHistoryRes>

    fun enableWeatherExtraCharge(req: EnableWeatherExtraChargeReq): Single<UnitRes>

    fun disableWeatherExtraCharge(req: DisableWeatherExtraChargeReq): Single<UnitRes>

    fun getUser(): Single<GetUserRes>

    companion object ManagerServiceFactory {

        // The scheduler argument decides where every request in this service subscribes;
        // accountManager is used only by getUser.
        fun create(
            service: PartnerApi,
            accountManager: AccountRepository,
            subscribeScheduler: Scheduler = Schedulers.io()
        ): ManagerService = ManagerServiceImpl(service, accountManager, subscribeScheduler)
    }

    /**
     * Unlike AuthService's implementation, this class is public, so it can also be built directly
     * without the factory.
     */
    class ManagerServiceImpl(
        private val service: PartnerApi,
        private val accountManager: AccountRepository,
        private val subscribeScheduler: Scheduler
    ) : ManagerService {

        /**
         * Each endpoint call receives null as its final argument. No observeOn is applied in these
         * pass-throughs, so only getUser moves its result onto the main thread.
         */
        override fun getInfo(): Single<GetInfoRes> = service._getInfo(null)
            .subscribeOn(subscribeScheduler)

        override fun getMcash(): Single<GetMcashRes> = service._getMcash(null)
            .subscribeOn(subscribeScheduler)

        override fun setPickupDelayTime(req: PickupDelayTimeReq): Single<PickupDelayTimeRes> = service._setPickupDelayTime(req, null)
            .subscribeOn(subscribeScheduler)

        override fun unsetPickupDelayTime(): Single<PickupDelayTimeRes> = service._unsetPickupDelayTime(null)
            .subscribeOn(subscribeScheduler)

        override fun updateMcashBankAccount(req: UpdateMcashBankAccountReq): Single<UpdateMcashBankAccountRes> = service._updateMcashBankAccount(req, null)
            .subscribeOn(subscribeScheduler)

        override fun updateCertification(req: UpdateCertificationReq): Single<UpdateCertificationRes> = service._updateCertification(req, null)
            .subscribeOn(subscribeScheduler)

        override fun getMcashWithdrawAllowStatus(): Single<GetMcashWithdrawAllowStatusRes> = service._getMcashWithdrawAllowStatus(null)
            .subscribeOn(subscribeScheduler)

        override fun listAgentStats(req: ListAgentStatsReq): Single<ListAgentStatsRes> = service._listAgentStats(req, null)
            .subscribeOn(subscribeScheduler)

        override fun changePassword(req: ChangePasswordReq): Single<ChangePasswordRes> = service._changePassword(req, null)
            .subscribeOn(subscribeScheduler)

        override fun findAgents(req: FindAgentsReq): Single<FindAgentsRes> = service._findAgents(req, null)
            .subscribeOn(subscribeScheduler)

        override fun findAnnouncement(req: FindAnnouncementReq): Single<FindAnnouncementRes> = service._findAnnouncement(req, null)
            .subscribeOn(subscribeScheduler)

        override fun markAnnouncementRead(req: MarkAnnouncementReadReq): Single<MarkAnnouncementReadRes> = service._markAnnouncementRead(req, null)
            .subscribeOn(subscribeScheduler)

        override fun getPartnerDetail(req: GetPartnerDetailReq): Single<GetPartnerDetailRes> = service._getPartnerDetail(req, null)
            .subscribeOn(subscribeScheduler)

        override fun listPartnerStats(req: ListPartnerStatsReq): Single<ListPartnerStatsRes> = service._listPartnerStats(req, null)
            .subscribeOn(subscribeScheduler)

        override fun findAnnouncements(req: FindAnnouncementsReq): Single<FindAnnouncementsRes> = service._findAnnouncements(req, null)
            .subscribeOn(subscribeScheduler)

        /**
         * Only partnerId is sent here, not the whole request object as in the other forwarding
         * methods, so any other fields of the request are ignored.
         */
        override fun getWeatherExtraChargePolicy(req: GetWeatherExtraChargePolicyReq): Single<GetWeatherExtraChargePolicyRes> = service._getWeatherExtraChargePolicy(req.partnerId, null)
            .subscribeOn(subscribeScheduler)

        override fun isWeatherExtraChargeEnabled(req: IsWeatherExtraChargeEnabledReq): Single<IsWeatherExtraChargeEnabledRes> = service._isWeatherExtraChargeEnabled(req, null)
            .subscribeOn(subscribeScheduler)

        override fun findWeatherExtraChargeHistory(req: FindWeatherExtraChargeHistoryReq): Single<FindWeatherExtraChargeHistoryRes> = service._findWeatherExtraChargeHistory(req, null)
            .subscribeOn(subscribeScheduler)

        override fun enableWeatherExtraCharge(req: EnableWeatherExtraChargeReq): Single<UnitRes> = service._enableWeatherExtraCharge(req, null)
            .subscribeOn(subscribeScheduler)

        override fun disableWeatherExtraCharge(req: DisableWeatherExtraChargeReq): Single<UnitRes> = service._disableWeatherExtraCharge(req, null)
            .subscribeOn(subscribeScheduler)

        /**
         * Fetches the current user and, for partner or operator accounts, stores their details
         * locally before emitting the unchanged response to the caller.
         */
        override fun getUser(): Single<GetUserRes> = service._getUser(null)
            .subscribeOn(subscribeScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { res ->
                val resStream = Single.just(res)
                // These are declared without values and assigned exactly once in the when branches
                // below. The else branch returns early, which lets the compiler treat them as
                // definitely assigned afterwards.
                val partner: PartnerDto?
                val user: UserDto?
                val type: AccountType
                val phone: String?
                when (res) {
                    is GetUserRes.Partner -> {
                        // For a partner account, the partner comes straight from the response and
                        // the user is the one nested inside it.
                        partner = res.partner
                        user = res.partner.user
                        type = AccountType.PARTNER
                        // phone stays null when the partner has no contact, and that null is still
                        // written into userPhoneNumber below.
                        phone = res.partner.contact?.phone1
                    }
                    is GetUserRes.Operator -> {
                        // For an operator, the partner is the one attached to the operator, so the
                        // partnerId and partnerName stored below describe that partner rather than
                        // the operator.
                        partner = res.operator.partner
                        user = res.operator.user
                        type = AccountType.OPERATOR
                        phone = res.operator.contact?.phone1
                    }
                    else -> return@flatMap resStream
                }
                // Store the signed-in account details before passing the response on
                if (partner != null && user != null) {
                    // The lambda maps the stored account to a new one. userName, partnerId,
                    // partnerName and displayName fall back to the stored values when null; for
                    // example, a null user.name keeps the previous displayName. userId, type,
                    // partnerLocation and userPhoneNumber are always overwritten, so a missing
                    // address or contact clears them.
                    accountManager.updateAccount {
                        it.copy(
                            userId = user.id,
                            userName = user.username ?: it.userName,
                            type = type,
                            partnerId = partner.id ?: it.partnerId,
                            partnerName = partner.partnerName ?: it.partnerName,
                            partnerLocation = partner.address?.latLng,
                            displayName = user.name ?: it.displayName,
                            userPhoneNumber = phone
                        )
                    }.andThen(resStream)
                } else {
                    // When either side is missing, such as a partner whose user is null, nothing
                    // is stored and the response passes through.
                    resStream
                }
            }
    }
}
