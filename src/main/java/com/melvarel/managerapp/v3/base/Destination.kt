/*
 * Defines the closed set of app screens, each passing a fixed screen name and an optional argument
 * Bundle up to Analytics.Screen, and makes every screen Parcelable by hand so it can be written
 * into a Parcel and rebuilt. Screens without arguments are Kotlin objects that write a single
 * marker int 1 and come back as the same singleton when that int is nonzero. Screens with data are
 * classes that write their constructor values (a Long id, an enum constant name, or two strings)
 * and rebuild a new instance in a companion CREATOR. For the enum-backed screens, the parcel
 * stores the constant's name while the analytics Bundle gets a separate label chosen by an
 * exhaustive when. Each writeToParcel must write exactly what its createFromParcel reads, in the
 * same order.
 */
package com.melvarel.managerapp.v3.base

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.melvarel.managerapp.v3.component.main.orderlist.completed.CompletedState
import com.melvarel.managerapp.v3.component.main.orderlist.inprogress.State
import net.fenvinex.android.architecture.core.Analytics
import net.fenvinex.android.network.lastmile.manager.model.PasswordRenewalStatus

/**
 * Sealed, so every subtype is declared here and a when over Destination can be exhaustive without
 * an else branch. name and args are only forwarded to Analytics.Screen; the objects below pass
 * just a name, so their args stay at the default null.
 */
sealed class Destination(name: String, args: Bundle? = null) : Analytics.Screen(name, args) {
    /**
     * A singleton has no state to save, so the parcel holds only a marker int. createFromParcel
     * returns this same object, so identity checks against SplashScreen still hold after a round
     * trip.
     */
    object SplashScreen : Destination("스플레쉬"), Parcelable {
        /**
         * 0 means the parcel contains no file descriptors; every screen here returns 0 because
         * they write only ints, longs and strings.
         */
        override fun describeContents() = 0
        /**
         * The expression body returns the Unit from writeInt. The 1 is the value that
         * createFromParcel tests; if a 0 were written, reading it back would give null instead of
         * the screen.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<SplashScreen> {
            // Trace: writeToParcel stored 1, so readInt returns 1, the test passes and
            // SplashScreen is returned. A 0 at that position yields null rather than an exception.
            override fun createFromParcel(parcel: Parcel): SplashScreen? =
                if (parcel.readInt() != 0) SplashScreen else null

            // The array starts filled with null, which is why its element type is nullable.
            override fun newArray(size: Int): Array<SplashScreen?> = arrayOfNulls(size)
        }
    }

    /**
     * Uses the same marker scheme as SplashScreen and differs only in the analytics name passed to
     * Destination.
     */
    object LinkScreen : Destination("링크"), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<LinkScreen> {
            // Reads one int, so the read position moves by as much as writeToParcel wrote, leaving
            // any data written after this screen readable.
            override fun createFromParcel(parcel: Parcel): LinkScreen? =
                if (parcel.readInt() != 0) LinkScreen else null

            override fun newArray(size: Int): Array<LinkScreen?> = arrayOfNulls(size)
        }
    }

    /**
     * No state, so LoginScreen is parceled only as its marker int.
     */
    object LoginScreen : Destination("로그인"), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<LoginScreen> {
            override fun createFromParcel(parcel: Parcel): LoginScreen? =
                if (parcel.readInt() != 0) LoginScreen else null

            override fun newArray(size: Int): Array<LoginScreen?> = arrayOfNulls(size)
        }
    }

    /**
     * Another argument-free screen; a round trip returns the same instance, not a copy.
     */
    object PasswordChangeScreen : Destination("비밀번호변경"), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<PasswordChangeScreen> {
            override fun createFromParcel(parcel: Parcel): PasswordChangeScreen? =
                if (parcel.readInt() != 0) PasswordChangeScreen else null

            override fun newArray(size: Int): Array<PasswordChangeScreen?> = arrayOfNulls(size)
        }
    }

    /**
     * The status is kept in two forms. The parcel stores status.name so that valueOf can rebuild
     * the enum, while the analytics args get the label from statusLabel under the key status.
     */
    class PasswordRenewalScreen(private val status: PasswordRenewalStatus) :
        Destination(
            name = "비밀번호변경필수",
            args = bundleOf("status" to statusLabel(status)),
        ), Parcelable {
        override fun describeContents() = 0
        /**
         * For EXPIRED this writes "EXPIRED", the constant's name, and not the label that
         * statusLabel returns.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(status.name)

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<PasswordRenewalScreen> {
                // readString()!! throws NullPointerException if the slot holds null, and valueOf
                // throws IllegalArgumentException for a string that names no constant. The string
                // must therefore come from the matching writeToParcel.
                override fun createFromParcel(parcel: Parcel): PasswordRenewalScreen? =
                    PasswordRenewalScreen(PasswordRenewalStatus.valueOf(parcel.readString()!!))

                override fun newArray(size: Int): Array<PasswordRenewalScreen?> =
                    arrayOfNulls(size)
            }

            // An enum when used as an expression must cover every constant, so adding a
            // PasswordRenewalStatus value stops compilation here until that value gets a label.
            private fun statusLabel(status: PasswordRenewalStatus) =
                when (status) {
                    PasswordRenewalStatus.EXPIRED -> "만료"
                    PasswordRenewalStatus.NEW -> "최초로그인"
                    PasswordRenewalStatus.UNNECESSARY -> "불필요"
                }
        }
    }

    /**
     * Argument-free; the marker int is the whole parcel payload.
     */
    object PasswordFindScreen : Destination("비밀번호찾기"), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<PasswordFindScreen> {
            override fun createFromParcel(parcel: Parcel): PasswordFindScreen? =
                if (parcel.readInt() != 0) PasswordFindScreen else null

            override fun newArray(size: Int): Array<PasswordFindScreen?> = arrayOfNulls(size)
        }
    }

    /**
     * Same singleton scheme; the only thing that varies is the screen name.
     */
    object PasswordResetScreen : Destination("비밀번호재설정"), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<PasswordResetScreen> {
            override fun createFromParcel(parcel: Parcel): PasswordResetScreen? =
                if (parcel.readInt() != 0) PasswordResetScreen else null

            override fun newArray(size: Int): Array<PasswordResetScreen?> = arrayOfNulls(size)
        }
    }

    /**
     * Restored as the same TermsAgreementScreen object whenever the marker read back is nonzero.
     */
    object TermsAgreementScreen : Destination("약관동의"), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<TermsAgreementScreen> {
            override fun createFromParcel(parcel: Parcel): TermsAgreementScreen? =
                if (parcel.readInt() != 0) TermsAgreementScreen else null

            override fun newArray(size: Int): Array<TermsAgreementScreen?> = arrayOfNulls(size)
        }
    }

    /**
     * The id is stored twice: as a Long in the parcel and as its decimal string in the analytics
     * args. For example, 42L becomes "42" under the key agreementId.
     */
    class AgreementDetailScreen(private val agreementId: Long) :
        Destination(
            name = "동의약관상세",
            args = bundleOf("agreementId" to agreementId.toString()),
        ), Parcelable {
        override fun describeContents() = 0
        /**
         * Writes exactly one Long; createFromParcel reads back one Long from the same position.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeLong(agreementId)

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AgreementDetailScreen> {
                // Each call builds a new instance from the stored id rather than returning a
                // shared one.
                override fun createFromParcel(parcel: Parcel): AgreementDetailScreen? =
                    AgreementDetailScreen(parcel.readLong())

                override fun newArray(size: Int): Array<AgreementDetailScreen?> =
                    arrayOfNulls(size)
            }
        }
    }

    /**
     * Singleton with the marker-int parceling used by the other argument-free screens.
     */
    object IdentityVerificationScreen : Destination("본인인증"), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<IdentityVerificationScreen> {
            override fun createFromParcel(parcel: Parcel): IdentityVerificationScreen? =
                if (parcel.readInt() != 0) IdentityVerificationScreen else null

            override fun newArray(size: Int): Array<IdentityVerificationScreen?> =
                arrayOfNulls(size)
        }
    }


    /**
     * A list screen with no arguments, so it is an object with no fields to parcel.
     */
    object AnnouncementListScreen : Destination("공지사항목록"), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<AnnouncementListScreen> {
            override fun createFromParcel(parcel: Parcel): AnnouncementListScreen? =
                if (parcel.readInt() != 0) AnnouncementListScreen else null

            override fun newArray(size: Int): Array<AnnouncementListScreen?> = arrayOfNulls(size)
        }
    }

    /**
     * Follows the AgreementDetailScreen pattern: announcementId is the Long in the parcel and,
     * converted with toString, the analytics arg.
     */
    class AnnouncementDetailScreen(private val announcementId: Long) :
        Destination(
            name = "공지사항상세",
            args = bundleOf("announcementId" to announcementId.toString()),
        ), Parcelable {
        override fun describeContents() = 0
        /**
         * One Long, so write order and read order cannot disagree.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeLong(announcementId)

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AnnouncementDetailScreen> {
                // readLong consumes the Long written above and wraps it in a fresh instance.
                override fun createFromParcel(parcel: Parcel): AnnouncementDetailScreen? =
                    AnnouncementDetailScreen(parcel.readLong())

                override fun newArray(size: Int): Array<AnnouncementDetailScreen?> =
                    arrayOfNulls(size)
            }
        }
    }

    /**
     * Argument-free; restored as this same object.
     */
    object NewOrderListScreen : Destination("신규오더목록"), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewOrderListScreen> {
            override fun createFromParcel(parcel: Parcel): NewOrderListScreen? =
                if (parcel.readInt() != 0) NewOrderListScreen else null

            override fun newArray(size: Int): Array<NewOrderListScreen?> = arrayOfNulls(size)
        }
    }

    /**
     * The tab is carried differently in the two places. PICKED_UP is written to the parcel as
     * "PICKED_UP" but reported under the key tab with the label that tabLabel picks for it.
     */
    class MyOrderListScreen(private val tab: State.Tab) : Destination(
        name = "내오더목록",
        args = bundleOf("tab" to tabLabel(tab)),
    ), Parcelable {
        override fun describeContents() = 0
        /**
         * Writes the constant's name, which valueOf in createFromParcel turns back into the same
         * State.Tab.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(tab.name)

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MyOrderListScreen> {
                // valueOf needs the exact constant name that writeToParcel stored; any other
                // string throws IllegalArgumentException, and a null throws at the !!.
                override fun createFromParcel(parcel: Parcel): MyOrderListScreen? =
                    MyOrderListScreen(State.Tab.valueOf(parcel.readString()!!))

                override fun newArray(size: Int): Array<MyOrderListScreen?> = arrayOfNulls(size)
            }

            // Must list every State.Tab constant; a new constant is a compile error here until it
            // is given a label.
            private fun tabLabel(tab: State.Tab) = when (tab) {
                State.Tab.ASSIGNED -> "배정"
                State.Tab.PICKED_UP -> "픽업"
                State.Tab.ALL -> "전체"
            }
        }
    }

    /**
     * Same design as MyOrderListScreen but over CompletedState.CompletedTab. Each screen has its
     * own private tabLabel in its own companion, so the two helpers with the same name do not
     * clash.
     */
    class CompletedOrderListScreen(private val tab: CompletedState.CompletedTab) : Destination(
        name = "완료오더목록",
        args = bundleOf("tab" to tabLabel(tab)),
    ), Parcelable {
        override fun describeContents() = 0
        /**
         * Stores the CompletedTab name, for example "CANCELED", and not the analytics label.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(tab.name)

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CompletedOrderListScreen> {
                // Rebuilds the tab with CompletedTab.valueOf, so the stored string must match a
                // CompletedTab constant name, not a State.Tab one.
                override fun createFromParcel(parcel: Parcel): CompletedOrderListScreen? =
                    CompletedOrderListScreen(CompletedState.CompletedTab.valueOf(parcel.readString()!!))

                override fun newArray(size: Int): Array<CompletedOrderListScreen?> =
                    arrayOfNulls(size)
            }

            // Exhaustive over CompletedTab; ALL here is CompletedTab.ALL, separate from
            // State.Tab.ALL above.
            private fun tabLabel(tab: CompletedState.CompletedTab) = when (tab) {
                CompletedState.CompletedTab.COMPLETED -> "완료"
                CompletedState.CompletedTab.CANCELED -> "취소"
                CompletedState.CompletedTab.ALL -> "전체"
            }
        }
    }

    /**
     * Carries orderId as a Long in the parcel and as its string form under the analytics key
     * orderId.
     */
    class OrderDetailScreen(private val orderId: Long) :
        Destination(
            name = "오더상세",
            args = bundleOf("orderId" to orderId.toString()),
        ), Parcelable {
        override fun describeContents() = 0
        /**
         * One Long, read back by readLong in createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeLong(orderId)

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<OrderDetailScreen> {
                // Returns a new OrderDetailScreen holding the restored id.
                override fun createFromParcel(parcel: Parcel): OrderDetailScreen? =
                    OrderDetailScreen(parcel.readLong())

                override fun newArray(size: Int): Array<OrderDetailScreen?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Argument-free; parceled as the marker int only.
     */
    object DriverSelectionListScreen : Destination("기사선택목록"), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<DriverSelectionListScreen> {
            override fun createFromParcel(parcel: Parcel): DriverSelectionListScreen? =
                if (parcel.readInt() != 0) DriverSelectionListScreen else null

            override fun newArray(size: Int): Array<DriverSelectionListScreen?> =
                arrayOfNulls(size)
        }
    }

    /**
     * Same singleton scheme; nothing but the marker is written.
     */
    object DispatchMapScreen : Destination("관제지도"), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<DispatchMapScreen> {
            override fun createFromParcel(parcel: Parcel): DispatchMapScreen? =
                if (parcel.readInt() != 0) DispatchMapScreen else null

            override fun newArray(size: Int): Array<DispatchMapScreen?> = arrayOfNulls(size)
        }
    }

    /**
     * No arguments, so a round trip returns this same object.
     */
    object DriverDispatchMapScreen : Destination("기사배차지도"), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<DriverDispatchMapScreen> {
            override fun createFromParcel(parcel: Parcel): DriverDispatchMapScreen? =
                if (parcel.readInt() != 0) DriverDispatchMapScreen else null

            override fun newArray(size: Int): Array<DriverDispatchMapScreen?> = arrayOfNulls(size)
        }
    }

    /**
     * Singleton; nothing beyond the marker needs saving.
     */
    object SettlementHistoryScreen : Destination("정산내역조회"), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<SettlementHistoryScreen> {
            override fun createFromParcel(parcel: Parcel): SettlementHistoryScreen? =
                if (parcel.readInt() != 0) SettlementHistoryScreen else null

            override fun newArray(size: Int): Array<SettlementHistoryScreen?> = arrayOfNulls(size)
        }
    }

    /**
     * Argument-free; restored as the same instance.
     */
    object SettlementByDriverScreen : Destination("정산내역기사별보기"), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<SettlementByDriverScreen> {
            override fun createFromParcel(parcel: Parcel): SettlementByDriverScreen? =
                if (parcel.readInt() != 0) SettlementByDriverScreen else null

            override fun newArray(size: Int): Array<SettlementByDriverScreen?> =
                arrayOfNulls(size)
        }
    }

    /**
     * Marker-only parceling, like the other objects.
     */
    object SettingsScreen : Destination("설정"), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<SettingsScreen> {
            override fun createFromParcel(parcel: Parcel): SettingsScreen? =
                if (parcel.readInt() != 0) SettingsScreen else null

            override fun newArray(size: Int): Array<SettingsScreen?> = arrayOfNulls(size)
        }
    }

    /**
     * No state; createFromParcel hands back this object.
     */
    object AppSettingsScreen : Destination("앱사용설정"), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppSettingsScreen> {
            override fun createFromParcel(parcel: Parcel): AppSettingsScreen? =
                if (parcel.readInt() != 0) AppSettingsScreen else null

            override fun newArray(size: Int): Array<AppSettingsScreen?> = arrayOfNulls(size)
        }
    }

    /**
     * Singleton with the marker-int scheme.
     */
    object NotificationSettingsScreen : Destination("알림설정"), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationSettingsScreen> {
            override fun createFromParcel(parcel: Parcel): NotificationSettingsScreen? =
                if (parcel.readInt() != 0) NotificationSettingsScreen else null

            override fun newArray(size: Int): Array<NotificationSettingsScreen?> =
                arrayOfNulls(size)
        }
    }


    /**
     * Argument-free; the only per-screen difference is the name passed to Destination.
     */
    object RunningNotificationScreen : Destination("앱실행중알림표시"), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<RunningNotificationScreen> {
            override fun createFromParcel(parcel: Parcel): RunningNotificationScreen? =
                if (parcel.readInt() != 0) RunningNotificationScreen else null

            override fun newArray(size: Int): Array<RunningNotificationScreen?> = arrayOfNulls(size)
        }
    }

    /**
     * Parceled as the marker int only.
     */
    object DriverListScreen : Destination("기사목록"), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<DriverListScreen> {
            override fun createFromParcel(parcel: Parcel): DriverListScreen? =
                if (parcel.readInt() != 0) DriverListScreen else null

            override fun newArray(size: Int): Array<DriverListScreen?> = arrayOfNulls(size)
        }
    }

    /**
     * Uses the same orderId key and Long parceling as OrderDetailScreen, so in analytics the two
     * screens differ only by their name.
     */
    class DriverDispatchScreen(private val orderId: Long) :
        Destination(
            name = "기사배차",
            args = bundleOf("orderId" to orderId.toString()),
        ), Parcelable {
        override fun describeContents() = 0
        /**
         * Writes one Long, which createFromParcel reads back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeLong(orderId)

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<DriverDispatchScreen> {
                // Builds a new instance from the restored orderId.
                override fun createFromParcel(parcel: Parcel): DriverDispatchScreen? =
                    DriverDispatchScreen(parcel.readLong())

                override fun newArray(size: Int): Array<DriverDispatchScreen?> =
                    arrayOfNulls(size)
            }
        }
    }

    /**
     * Argument-free; restored as the same object.
     */
    object PermissionAcceptScreen : Destination("권한수락"), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<PermissionAcceptScreen> {
            override fun createFromParcel(parcel: Parcel): PermissionAcceptScreen? =
                if (parcel.readInt() != 0) PermissionAcceptScreen else null

            override fun newArray(size: Int): Array<PermissionAcceptScreen?> = arrayOfNulls(size)
        }
    }

    /**
     * Singleton; the marker int is all the parcel holds.
     */
    object CacheHistoryScreen : Destination("M캐시내역"), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<CacheHistoryScreen> {
            override fun createFromParcel(parcel: Parcel): CacheHistoryScreen? =
                if (parcel.readInt() != 0) CacheHistoryScreen else null

            override fun newArray(size: Int): Array<CacheHistoryScreen?> = arrayOfNulls(size)
        }
    }

    /**
     * No arguments, so there is nothing to save beyond the marker.
     */
    object CacheTransactionScreen : Destination("M캐시거래"), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<CacheTransactionScreen> {
            override fun createFromParcel(parcel: Parcel): CacheTransactionScreen? =
                if (parcel.readInt() != 0) CacheTransactionScreen else null

            override fun newArray(size: Int): Array<CacheTransactionScreen?> = arrayOfNulls(size)
        }
    }

    /**
     * Marker-only parceling; createFromParcel returns this object.
     */
    object CacheRecipientSelectScreen : Destination("M캐시수신대상선택"), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<CacheRecipientSelectScreen> {
            override fun createFromParcel(parcel: Parcel): CacheRecipientSelectScreen? =
                if (parcel.readInt() != 0) CacheRecipientSelectScreen else null

            override fun newArray(size: Int): Array<CacheRecipientSelectScreen?> =
                arrayOfNulls(size)
        }
    }

    /**
     * Argument-free singleton.
     */
    object AccountInfoScreen : Destination("내계좌정보"), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<AccountInfoScreen> {
            override fun createFromParcel(parcel: Parcel): AccountInfoScreen? =
                if (parcel.readInt() != 0) AccountInfoScreen else null

            override fun newArray(size: Int): Array<AccountInfoScreen?> = arrayOfNulls(size)
        }
    }

    /**
     * Parceled as the marker int, like the other objects.
     */
    object MyInfoScreen : Destination("내정보"), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<MyInfoScreen> {
            override fun createFromParcel(parcel: Parcel): MyInfoScreen? =
                if (parcel.readInt() != 0) MyInfoScreen else null

            override fun newArray(size: Int): Array<MyInfoScreen?> = arrayOfNulls(size)
        }
    }

    /**
     * Both title and url go into the analytics args exactly as given, unlike the id screens, which
     * convert a Long to a string first.
     */
    class WebViewScreen(private val title: String, private val url: String) :
        Destination(
            name = "웹뷰",
            args = bundleOf("title" to title, "url" to url),
        ), Parcelable {
        override fun describeContents() = 0
        /**
         * Needs a block body because it makes two writes. title must be written first, because
         * createFromParcel reads title first.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(url)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<WebViewScreen> {
                // Kotlin evaluates arguments left to right, so the first readString fills title
                // and the second fills url; swapping the writes in writeToParcel would swap the
                // two fields. The !! holds for parcels written above because both properties are
                // non-null Strings.
                override fun createFromParcel(parcel: Parcel): WebViewScreen? =
                    WebViewScreen(parcel.readString()!!, parcel.readString()!!)

                override fun newArray(size: Int): Array<WebViewScreen?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Argument-free; restored as this same object.
     */
    object WeatherSurchargeHistoryScreen : Destination("기상할증이력조회"), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<WeatherSurchargeHistoryScreen> {
            override fun createFromParcel(parcel: Parcel): WeatherSurchargeHistoryScreen? =
                if (parcel.readInt() != 0) WeatherSurchargeHistoryScreen else null

            override fun newArray(size: Int): Array<WeatherSurchargeHistoryScreen?> =
                arrayOfNulls(size)
        }
    }

    /**
     * Singleton using the same marker scheme as the history screen before it.
     */
    object WeatherSurchargeResultScreen : Destination("기상할증이력조회결과"), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<WeatherSurchargeResultScreen> {
            override fun createFromParcel(parcel: Parcel): WeatherSurchargeResultScreen? =
                if (parcel.readInt() != 0) WeatherSurchargeResultScreen else null

            override fun newArray(size: Int): Array<WeatherSurchargeResultScreen?> =
                arrayOfNulls(size)
        }
    }

    /**
     * No state; createFromParcel returns this object when the marker is nonzero.
     */
    object ServiceInfoScreen : Destination("서비스정보"), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<ServiceInfoScreen> {
            override fun createFromParcel(parcel: Parcel): ServiceInfoScreen? =
                if (parcel.readInt() != 0) ServiceInfoScreen else null

            override fun newArray(size: Int): Array<ServiceInfoScreen?> = arrayOfNulls(size)
        }
    }

    /**
     * Marker-only parceling, the same as every other argument-free screen in this sealed class.
     */
    object SummaryViewScreen : Destination("내용요약보기"), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<SummaryViewScreen> {
            override fun createFromParcel(parcel: Parcel): SummaryViewScreen? =
                if (parcel.readInt() != 0) SummaryViewScreen else null

            override fun newArray(size: Int): Array<SummaryViewScreen?> = arrayOfNulls(size)
        }
    }
}
