package net.fenvinex.android.network.lastmile.common

/**
 * 공통 사용자 API. 앱에서 호출하는 엔드포인트가 없다 ([net.fenvinex.android.lastmile.common.common.service.UserSession]만 받는다).
 */
interface UserInfraService
