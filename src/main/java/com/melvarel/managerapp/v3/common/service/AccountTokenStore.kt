/*
 * Adapts the account repository to the network layer's session holder, copying tokens field by
 * field between the two token types; getSession throws AccountRequiredException when no account is
 * stored, and setSession blocks the caller until the new token is stored.
 */
package com.melvarel.managerapp.v3.common.service

import com.melvarel.managerapp.v3.common.model.Token
import app.network.api.SessionHolder
import app.network.api.Token2

class AccountTokenStore(private val accountRepository: AccountRepository) : SessionHolder {

    override fun getSession(): Token2 {
        return accountRepository.requireAccount().token.toToken2()
    }

    override fun setSession(token: Token2) {
        accountRepository.updateToken(token.toToken()).blockingAwait()
    }

    private fun Token.toToken2(): Token2 {
        return Token2(accessToken, accessTokenExpireAt, refreshToken, issuedAt)
    }

    private fun Token2.toToken(): Token {
        return Token(accessToken, accessTokenExpireAt, refreshToken, issuedAt)
    }

}
