package net.fenvinex.android.lastmile.common.common.service

import net.fenvinex.android.network.lastmile.common.UserInfraService

/**
 * 공통 사용자 세션. [ServiceModule]이 만들지만 앱에서 읽는 곳은 없다.
 */
class UserSession private constructor(val service: UserInfraService) {
    companion object {
        fun create(service: UserInfraService): UserSession = UserSession(service)
    }
}
