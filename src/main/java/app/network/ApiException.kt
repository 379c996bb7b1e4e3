package app.network

import java.io.IOException
import java.io.Serializable
import retrofit2.Response

/**
 * Exception class for all errors occurring when calling an API.
 *
 * @property kind 예외 유형, see [ErrorKind]
 * @property code HTTP Status code
 * @property url 에러가 발생한 URL
 * @property errorBody 에러 응답 본문
 * @property message 예외메시지
 * @property cause 근원(cause) 예외
 */
class ApiException(
        val kind: ErrorKind,
        message: String? = null,
        val code: Int? = null,
        url: String? = null,
        val errorBody: ErrorResponseBody? = null,
        cause: Throwable? = null
) : RuntimeException("$message (code=$code, url=$url, errorBody=$errorBody, kind=$kind", cause) {

    /**
     * 예외 유형
     *
     * NETWORK: 네트워크 예외
     * HTTP: HTTP 응답 처리 중 발생한 예외
     * UNEXPECTED: 예외 계층을 생성할 수 없는 경우
     */
    enum class ErrorKind {
        NETWORK,
        HTTP,
        UNEXPECTED
    }

    /**
     * HTTP Status 코드
     *
     * @property code Status 코드
     */
    enum class HttpStatus(private val code: Int) {
        NONE(-1),
        BAD_REQUEST(400),
        UNAUTHORIZED(401),
        FORBIDDEN(403),
        INTERNAL_SERVER_ERROR(500),
        BAD_GATEWAY(502),
        SERVICE_UNAVAILABLE(503),
        ETC(999999);

        companion object {

            /**
             * Status 코드에 해당하는 [HttpStatus] 반환
             *
             * @param code Status 코드. 값이 없으면 NONE, 일치하는 값이 없으면 ETC 반환
             */
            fun fromCode(code: Int?): HttpStatus = code?.let {
                // A null code gives NONE. A code not listed here, such as 404, gives ETC.
                values().find { it.code == code } ?: ETC
            } ?: NONE
        }
    }

    /**
     * HTTP Media Type 의 MIME 유형
     *
     * @property raw MediaType 전체 문자열(e.g. application/json; charset=UTF8)
     * @property type Media Type( type/subtype의 type 부분, e.g. application)
     * @property subType Media Type( type/subtype의 subtype 부분, e.g. json)
     * @property charset Media Tpye의 문자 인코딩 스키마(e.g. UTF-8)
     */
    data class MediaType(
            val raw: String?,
            val type: String?,
            val subType: String?,
            val charset: String?) : Serializable


    /**
     * Value used as a return value of response body when Retrofit API call fails.
     *
     * @property mediaType 에러 응답본문 유형
     * @property content 에러 응답 본문 컨텐츠
     */
    data class ErrorResponseBody(
            val mediaType: MediaType?,
            val content: String?
    ) : Serializable

    /**
     * Whether this is an http 401
     */
    val isUnauthorized: Boolean
        get() = ErrorKind.HTTP == kind && HttpStatus.fromCode(code) == HttpStatus.UNAUTHORIZED

    companion object {
        /**
         * Builds an HTTP-kind exception from a failed Retrofit response. The url appears only in
         * the message text, because it is not stored as a property.
         */
        fun fromResponse(url: String, response: Response<*>): ApiException {
            val code = response.code()
            val message = response.message()
            // errorBody() is null for a successful response, so errorBody is then null as well.
            val body = response.errorBody()?.let {
                val mediaType = it.contentType()?.let {
                    MediaType(
                            it.toString(),
                            it.type,
                            it.subtype,
                            it.charset()?.name()
                    )
                }
                // string() reads and closes the OkHttp error body, and that body can be read only
                // once. Callers should use content rather than reading the response body again.
                ErrorResponseBody(
                        mediaType,
                        it.string()
                )
            }
            // No cause is attached. The code, message, url and body carry the details.
            return ApiException(ErrorKind.HTTP, message, code, url, body, null)
        }

        fun fromIOException(exception: IOException): ApiException {
            // code and url are left null here and in fromThrowable, so isUnauthorized is false for
            // NETWORK and UNEXPECTED errors.
            return ApiException(ErrorKind.NETWORK, exception.message, null, null, null, exception)
        }

        fun fromThrowable(throwable: Throwable): ApiException {
            return ApiException(ErrorKind.UNEXPECTED, throwable.message, null, null, null, throwable)
        }
    }
}
