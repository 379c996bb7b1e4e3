/*
 * Keeps the signed-in account in memory and, as JSON, in private shared preferences, and posts bus
 * events when it changes. Reads go through getAccount, which fills the in-memory cache from
 * preferences once. login, updateAccount, updateToken and logout each write through storeAccount
 * and then post their event. Those methods return Completables that do nothing until subscribed
 * and then run on the Android main thread.
 */
package com.melvarel.managerapp.v3.common.service
import com.squareup.otto.Bus
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

import android.content.Context
import android.content.SharedPreferences
import com.melvarel.managerapp.v3.common.model.Account
import com.melvarel.managerapp.v3.common.model.LogoutCause
import com.melvarel.managerapp.v3.common.model.Token
import com.melvarel.managerapp.v3.common.model.event.AccountUpdatedEvent
import com.melvarel.managerapp.v3.common.model.event.LoginEvent
import com.melvarel.managerapp.v3.common.model.event.LogoutEvent
import com.melvarel.managerapp.v3.common.model.event.WillLogoutEvent
import net.fenvinex.android.architecture.core.MoshiFactory

class AccountRepository(
        private val context: Context,
        private val bus: Bus
) {

    /**
     * Wraps the account so a cached null (no one signed in) can be told apart from a cache not yet
     * filled, which is what a null cache field means.
     */
    private data class AccountCache(val account: Account?)

    companion object {

        private val jsonMapper = MoshiFactory.build()
        private val accountAdapter by lazy { jsonMapper.adapter(Account::class.java) }
    }

    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences("user_pref", Context.MODE_PRIVATE)
    }
    private var cache: AccountCache? = null

    private fun loadAccount(): Account? {
        val json = preferences.getString("user", null)
        // A stored entry that fails to parse yields null, just like a missing one, so a corrupt
        // record reads as signed out.
        return try {
            json?.let { accountAdapter.fromJson(it) }
        } catch (ignore: Throwable) {
            null
        }
    }

    private fun storeAccount(account: Account?) {
        // The cache is set before the preference write, so a getAccount right after sees the new
        // value even though apply() writes in the background.
        cache = AccountCache(account)
        saveAccount(account)
    }

    private fun saveAccount(account: Account?) {
        val edit = preferences.edit()
        when {
            account == null -> edit.remove("user")
            else -> edit.putString("user", accountAdapter.toJson(account))
        }
        edit.apply()
    }

    private fun Account.withToken(newToken: Token) = copy(token = newToken)

    fun getAccount(): Account? {
        val hitCache = cache
        if (hitCache != null) {
            return hitCache.account
        }

        return loadAccount().also {
            cache = AccountCache(it)
        }
    }

    fun updateToken(newToken: Token): Completable {
        return updateAccount {
            it.withToken(newToken)
        }
    }

    fun logout(cause: LogoutCause): Completable {
        return Completable.fromAction {
            // WillLogoutEvent is built from the account read before it is cleared, and LogoutEvent
            // is posted only after the stored account is removed.
            val account = getAccount()
            notifyWillLogout(account, cause)
            storeAccount(null)
            notifyLogout(account, cause)
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    fun requireAccount(): Account {
        try {
            return requireNotNull(getAccount())
        } catch (e: IllegalArgumentException) {
            throw AccountRequiredException(e)
        }
    }

    fun updateAccount(block: (Account) -> Account): Completable {
        return Completable.fromAction {
            val prev = getAccount()
            // With no stored account the block is not run and no event is posted, yet the
            // Completable still completes.
            if (prev != null) {
                val curr = block(prev)
                storeAccount(curr)
                notifyAccountUpdated(prev, curr)
            }
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    fun login(account: Account): Completable {
        return Completable.fromAction {
            storeAccount(account)
            notifyLogin(account)
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    fun notifyAccountUpdated(prev: Account, curr: Account) {
        bus.post(AccountUpdatedEvent(prev, curr))
    }

    fun notifyLogin(account: Account) {
        bus.post(LoginEvent(account))
    }

    fun notifyLogout(account: Account?, args: LogoutCause) {
        bus.post(LogoutEvent(args))
    }

    fun notifyWillLogout(account: Account?, args: LogoutCause) {
        bus.post(WillLogoutEvent(account))
    }

}
