package com.melvarel.managerapp.v3.common.service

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
        private val bus: g.d.b.b
) {

    private data class AccountCache(val account: Account?)

    companion object {

        private val jsonMapper = MoshiFactory.build()
        private val accountAdapter by lazy { jsonMapper.c(Account::class.java) }
    }

    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences("user_pref", Context.MODE_PRIVATE)
    }
    private var cache: AccountCache? = null

    private fun loadAccount(): Account? {
        val json = preferences.getString("user", null)
        return try {
            json?.let { accountAdapter.c(it) }
        } catch (ignore: Throwable) {
            null
        }
    }

    private fun storeAccount(account: Account?) {
        cache = AccountCache(account)
        saveAccount(account)
    }

    private fun saveAccount(account: Account?) {
        val edit = preferences.edit()
        when {
            account == null -> edit.remove("user")
            else -> edit.putString("user", accountAdapter.h(account))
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

    fun updateToken(newToken: Token): j.b.b {
        return updateAccount {
            it.withToken(newToken)
        }
    }

    fun logout(cause: LogoutCause): j.b.b {
        return j.b.b.r {
            val account = getAccount()
            notifyWillLogout(account, cause)
            storeAccount(null)
            notifyLogout(account, cause)
        }.B(j.b.y.b.a.a())
    }

    fun requireAccount(): Account {
        try {
            return requireNotNull(getAccount())
        } catch (e: IllegalArgumentException) {
            throw AccountRequiredException(e)
        }
    }

    fun updateAccount(block: (Account) -> Account): j.b.b {
        return j.b.b.r {
            val prev = getAccount()
            if (prev != null) {
                val curr = block(prev)
                storeAccount(curr)
                notifyAccountUpdated(prev, curr)
            }
        }.B(j.b.y.b.a.a())
    }

    fun login(account: Account): j.b.b {
        return j.b.b.r {
            storeAccount(account)
            notifyLogin(account)
        }.B(j.b.y.b.a.a())
    }

    fun notifyAccountUpdated(prev: Account, curr: Account) {
        bus.i(AccountUpdatedEvent(prev, curr))
    }

    fun notifyLogin(account: Account) {
        bus.i(LoginEvent(account))
    }

    fun notifyLogout(account: Account?, args: LogoutCause) {
        bus.i(LogoutEvent(args))
    }

    fun notifyWillLogout(account: Account?, args: LogoutCause) {
        bus.i(WillLogoutEvent(account))
    }

}
