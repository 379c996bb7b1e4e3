package com.melvarel.managerapp.v3.common.service

import com.melvarel.managerapp.v3.common.model.Token
import app.network.api.SessionHolder
import shared.android.common.network.lastmile.api.TokenInfo

class AccountTokenStore(private val accountRepository: AccountRepository) : SessionHolder {

    override fun getSession(): TokenInfo {
        return accountRepository.requireAccount().token.toTokenInfo()
    }

    override fun setSession(token: TokenInfo) {
        accountRepository.updateToken(token.toToken()).f()
    }

    private fun Token.toTokenInfo(): TokenInfo {
        return TokenInfo(accessToken, accessTokenExpireAt, refreshToken, issuedAt)
    }

    private fun TokenInfo.toToken(): Token {
        return Token(accessToken, accessTokenExpireAt, refreshToken, issuedAt)
    }

}
