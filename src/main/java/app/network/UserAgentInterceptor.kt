package app.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * API 요청을 Agent 정보를 처리하기위한 [okhttp3.Interceptor] 구현
 *
 * @property userAgent 요청 헤더에 포함할 Agent 정보
 */
class UserAgentInterceptor : Interceptor {

    private var userAgent: String? = null

    @JvmOverloads
    constructor(userAgent:String? = null) {
        this.userAgent = userAgent
    }


    /**
     * 요청 헤더에 Agent 정보 추가
     *
     * @param chain OkHttp의 Interceptor Flow를 실행할 때 사용.
     *
     * @return 응답([okhttp3.Response]) 데이터
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        // The property is copied into a local so the null check can smart-cast the mutable value.
        val userAgent = this.userAgent
        if (userAgent != null && userAgent.isNotEmpty()) {
            val builder = request.newBuilder()
            // header() replaces any User-Agent already set. A null or empty value leaves the
            // request untouched.
            builder.header("User-Agent", userAgent)
            request = builder.build()
        }

        return chain.proceed(request)
    }

}
