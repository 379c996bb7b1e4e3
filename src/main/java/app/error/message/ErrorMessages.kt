/*
 * Turns errors from network and server calls into text for the user, taken from Android string
 * resources with the given Context. toUserMessage sorts the throwable by type: an ApiException
 * goes to exceptionMessage, which picks a resource by error kind and HTTP status, and the ErrorDto
 * of a RemoteErrorException goes to errorDtoMessage, which maps error codes to resources. Some
 * branches return early with built text or server-supplied text instead of a resource. Nothing is
 * cached between calls; every string is read from the Context passed in.
 */
package app.error.message

import android.content.Context
import android.text.TextUtils
import androidx.annotation.StringRes
import app.network.ApiException
import app.network.api.RemoteErrorException
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.common.service.AccountRequiredException
import net.fenvinex.android.network.lastmile.common.model.ClaimOrderErrorDto
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.PickupDelayTimeErrorDto
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

object ErrorMessages {

    /**
     * Thin wrapper around context.getString, created fresh on every errorDtoMessage call so its
     * branches can look up plain resources.
     */
    private class ContextStringGetter(private val context: Context) {
        fun getString(@StringRes id: Int): String {
            return context.getString(id)
        }
    }

    /**
     * Wrapper that spreads formatArgs into context.getString, used only for the two error codes
     * whose messages embed a number from a DTO subtype.
     */
    private class ContextFormatter(private val context: Context) {
        fun getFormattedString(@StringRes id: Int, vararg formatArgs: Any): String {
            return context.getString(id, *formatArgs)
        }
    }

    /**
     * Always returns a non-null string: a type-specific message when one is found, otherwise the
     * generic undefined-error text. For ApiException the message can still be null (the UNEXPECTED
     * kind with no exception message), and that case also falls back.
     */
    fun toUserMessage(context: Context, throwable: Throwable): String {
        val message: String? = when {
            throwable is ApiException -> exceptionMessage(context, throwable)
            throwable is RemoteErrorException -> errorDtoMessage(context, throwable.error)
            throwable is AccountRequiredException -> context.getString(R.string.error_msg_unauthorized)
            else -> null
        }
        // Built for every throwable but only shown in the fallback; an exception with message
        // "boom" that matched no branch yields the undefined-error text followed by "\n(boom)".
        val messageDetail = when {
            TextUtils.isEmpty(throwable.message) -> ""
            else -> "\n(${throwable.message})"
        }
        // Elvis binds looser than +, so messageDetail is appended only to the fallback string and
        // never to a matched message.
        return message ?: context.getString(R.string.error_msg_undefined) + messageDetail
    }

    /**
     * Nullable because the UNEXPECTED kind hands back exception.message as is; all other kinds
     * yield resource text, sometimes with the status code and message added.
     */
    fun exceptionMessage(
        context: Context,
        exception: ApiException
    ): String? {
        // Branches that return directly skip the lookup at the end; the rest yield a resource id
        // that is resolved there.
        @StringRes val resId = when (exception.kind) {
            // Network failures are split by the type of the wrapped cause, and any cause not
            // listed gets the general unstable-connection message.
            ApiException.ErrorKind.NETWORK -> {
                // 통신환경에 따른 예외사항 세분화
                when (exception.cause) {
                    is ConnectException -> R.string.error_msg_connect_exception
                    is SocketTimeoutException -> R.string.error_msg_socket_timeout_exception
                    is UnknownHostException -> R.string.error_msg_socket_timeout_read
                    else -> R.string.error_msg_communication_with_server_is_unstable
                }
            }
            ApiException.ErrorKind.HTTP -> {
                // This when is used as a value and has no else, so its branches must cover every
                // HttpStatus value that fromCode can return; adding a status means adding a branch
                // here.
                when (ApiException.HttpStatus.fromCode(exception.code)) {
                    ApiException.HttpStatus.UNAUTHORIZED -> R.string.error_msg_unauthorized
                    ApiException.HttpStatus.BAD_REQUEST -> R.string.error_msg_bad_request
                    ApiException.HttpStatus.FORBIDDEN -> R.string.error_msg_forbidden
                    // Returns the shared internal-server-error text alone, without the code and
                    // message that the NONE and ETC branch adds.
                    ApiException.HttpStatus.INTERNAL_SERVER_ERROR -> return context.getString(R.string.error_msg_internal_server_error_or_etc)
                    ApiException.HttpStatus.BAD_GATEWAY -> R.string.error_msg_bad_gateway
                    ApiException.HttpStatus.SERVICE_UNAVAILABLE -> R.string.error_msg_service_unavailable
                    // For unmapped or absent statuses the raw code and message are added on
                    // separate lines, so code 418 with message "x" gives the resource text, then
                    // "[418]", then "x".
                    ApiException.HttpStatus.NONE, ApiException.HttpStatus.ETC -> return context.getString(R.string.error_msg_internal_server_error_or_etc) + "\n[${exception.code}]\n${exception.message}"
                }
            }
            // A null message here makes toUserMessage fall back to the undefined-error text.
            ApiException.ErrorKind.UNEXPECTED -> return exception.message
        }
        // Reached only by the NETWORK branch and the HTTP statuses that produce a resource id.
        return context.getString(resId)
    }

    /**
     * Never returns null: a null DTO, a mapped code, a code carrying a number, and an unmapped
     * code each produce a string.
     */
    fun errorDtoMessage(
        context: Context,
        dto: ErrorDto?
    ): String {

        val getStringFromContext = ContextStringGetter(context)
        val getFormattedStringFromContext = ContextFormatter(context)

        // 에러 메시지 바인딩 에러 & 서버 에러
        if (dto == null) {
            val msg1 = getStringFromContext.getString(R.string.error_msg_internal_server_error)
            val msg2 = getStringFromContext.getString(R.string.please_retry)
            return "$msg1\n$msg2"
        }

        // Null only for codes that fall to else, which then show the server's own message text.
        // Codes that return early never reach the lookup below.
        @StringRes val resId: Int? = when (dto.errorCode) {
            ErrorCodeDto.BAD_DATA_FORMAT -> R.string.error_msg_bad_data_format
            ErrorCodeDto.PERMISSION_DENIED -> R.string.error_msg_permission_denied
            ErrorCodeDto.PASSWORD_INCORRECT -> R.string.error_msg_password_incorrect
            ErrorCodeDto.FAILED -> R.string.error_msg_failed
            // Unlike the null-DTO case, this returns the server-error text without the retry
            // prompt.
            ErrorCodeDto.INTERNAL_SERVER_ERROR -> return getStringFromContext.getString(R.string.error_msg_internal_server_error)
            ErrorCodeDto.ILLEGAL_DELETION -> R.string.error_msg_illegal_deletion
            ErrorCodeDto.ANNOUNCEMENT_NOT_FOUND -> R.string.error_msg_announcement_not_found
            ErrorCodeDto.ORDER_NOT_FOUND -> R.string.error_msg_order_not_found
            ErrorCodeDto.AGENT_NOT_FOUND -> R.string.error_msg_agent_not_found
            ErrorCodeDto.OPERATOR_NOT_FOUND -> R.string.error_msg_operator_not_found
            ErrorCodeDto.PARTNER_NOT_FOUND -> R.string.error_msg_partner_not_found
            ErrorCodeDto.CLIENT_NOT_FOUND -> R.string.error_msg_client_not_found
            ErrorCodeDto.SALES_PARTNER_NOT_FOUND -> R.string.error_msg_sales_partner_not_found
            ErrorCodeDto.MONITORING_PARTNER_NOT_FOUND -> R.string.error_msg_monitoring_partner_not_found
            ErrorCodeDto.MANAGEMENT_PARTNER_NOT_FOUND -> R.string.error_msg_management_partner_not_found
            ErrorCodeDto.DEPARTMENT_NOT_FOUND -> R.string.error_msg_department_not_found
            ErrorCodeDto.ADMIN_USER_NOT_FOUND -> R.string.error_msg_admin_user_not_found
            ErrorCodeDto.CUSTOMER_NOT_FOUND -> R.string.error_msg_customer_not_found
            ErrorCodeDto.INVALID_ORDER_STATUS -> R.string.error_msg_invalid_order_status
            ErrorCodeDto.ONLY_ONE_ORDER_AVAILABLE -> R.string.error_msg_only_one_order_available
            ErrorCodeDto.INVALID_ACTION -> R.string.error_msg_invalid_action
            ErrorCodeDto.INVALID_NAME_CERTIFICATION -> R.string.error_msg_invalid_name_cert
            ErrorCodeDto.MANAGER_NOT_FOUND -> R.string.error_msg_manager_not_found
            ErrorCodeDto.ONLY_ONE_AGENT_AVAILABLE -> R.string.error_msg_only_one_agent_available
            ErrorCodeDto.NOT_ENOUGH_MCASH_BALANCE -> R.string.error_msg_not_enough_mcash_balance
            ErrorCodeDto.NOT_ENOUGH_MCASH_CHARGE -> R.string.error_msg_not_enough_mcash_charge
            ErrorCodeDto.TRANSFER_ALREADY_FINALIZED -> R.string.error_msg_transfer_already_finalized
            ErrorCodeDto.CANNOT_PUT_SUITABLE_PRICE -> R.string.error_msg_cannot_put_suitable_price
            ErrorCodeDto.USERNAME_ALREADY_IN_USE -> R.string.error_msg_username_already_in_use
            ErrorCodeDto.PARTNER_DELETED -> R.string.error_msg_partner_deleted
            ErrorCodeDto.OPERATOR_DELETED -> R.string.error_msg_operator_deleted
            ErrorCodeDto.AGENT_DELETED -> R.string.error_msg_agent_deleted
            ErrorCodeDto.CLIENT_DELETED -> R.string.error_msg_client_deleted
            ErrorCodeDto.CUSTOMER_DELETED -> R.string.error_msg_customer_deleted
            ErrorCodeDto.USER_DELETED -> R.string.error_msg_user_deleted
            ErrorCodeDto.ORDER_ALREADY_ASSIGNED -> R.string.error_msg_order_already_assigned
            ErrorCodeDto.AGENT_CANNOT_AFFORD_TO_CLAIM_ORDER -> R.string.error_msg_agent_cannot_afford_to_claim_order
            ErrorCodeDto.AGENT_STATUS_REJECTING_ORDERS -> R.string.error_msg_agent_status_rejecting_orders
            ErrorCodeDto.AGENT_STATUS_OFF_DUTY -> R.string.error_msg_agent_status_off_duty
            ErrorCodeDto.AGENT_NOT_EMPLOYED -> R.string.error_msg_agent_not_employed
            ErrorCodeDto.AGENT_HAS_PENDING_TRANSFER -> R.string.error_msg_agent_has_pending_transfer
            ErrorCodeDto.NOT_ENOUGH_AGENT_MCASH -> R.string.error_msg_not_enough_agent_mcash
            ErrorCodeDto.AGENT_UNEMPLOYED -> R.string.error_msg_agent_unemployed
            ErrorCodeDto.AGENT_LEAVE_OF_ABSENCE -> R.string.error_msg_agent_leave_of_absence
            ErrorCodeDto.OPERATOR_UNEMPLOYED -> R.string.error_msg_operator_unemployed
            ErrorCodeDto.OPERATOR_LEAVE_OF_ABSENCE -> R.string.error_msg_operator_leave_of_absence
            ErrorCodeDto.INVALID_ORDER_STATUS_IS_DELIVERED -> R.string.error_msg_invalid_order_status_is_delivered
            ErrorCodeDto.INVALID_ORDER_STATUS_IS_CANCELED -> R.string.error_msg_invalid_order_status_is_canceled
            ErrorCodeDto.PASSWORD_LENGTH_INVALID -> R.string.error_msg_password_length_invalid
            ErrorCodeDto.PASSWORD_CHARACTER_INVALID -> R.string.error_msg_password_character_invalid
            ErrorCodeDto.PASSWORD_PATTERN_INVALID -> R.string.error_msg_password_pattern_invalid
            ErrorCodeDto.PASSWORD_SAME_CHAR_REPEATED -> R.string.error_msg_password_same_char_repeated
            ErrorCodeDto.PASSWORD_EQUAL_TO_OLD_ONE -> R.string.error_msg_password_equal_to_old_one
            ErrorCodeDto.AUTHENTICATION_NUMBER_TIME_OUT -> R.string.error_msg_authentication_number_time_out
            ErrorCodeDto.NOT_EQUAL_AUTHENTICATION_NUMBER -> R.string.error_msg_not_equal_authentication_number
            ErrorCodeDto.INVALID_ACCOUNT_NUMBER -> R.string.error_msg_invalid_account_number
            ErrorCodeDto.PAYMENT_TRANSACTION_NOT_FOUND -> R.string.error_msg_payment_transaction_not_found
            ErrorCodeDto.DUPLICATE_PAYMENT_RESPONSE -> R.string.error_msg_duplicate_payment_response
            ErrorCodeDto.DUPLICATE_PAYMENT_HISTORY -> R.string.error_msg_duplicate_payment_history
            ErrorCodeDto.DUPLICATE_CASH_RECEIPT -> R.string.error_msg_duplicate_cash_receipt
            ErrorCodeDto.NOT_ENOUGH_PAYMENT_BALANCE -> R.string.error_msg_not_enough_payment_balance
            ErrorCodeDto.PAYMENT_ALREADY_CANCELED -> R.string.error_msg_payment_already_canceled
            ErrorCodeDto.PAYMENT_NOT_FOUND -> R.string.error_msg_payment_not_found
            ErrorCodeDto.PARTNER_HAS_PENDING_TRANSFER -> R.string.error_msg_partner_has_pending_transfer
            ErrorCodeDto.NOT_ENOUGH_PARTNER_MCASH -> R.string.error_msg_not_enough_partner_mcash
            ErrorCodeDto.FAIL_NAME_CERTIFICATE_DESERIALIZE -> R.string.error_msg_fail_certificate_deserialize
            // The limit appears only when the DTO is a ClaimOrderErrorDto with a non-null
            // limitOrderCount. A limit of 3 returns the with-count string formatted with 3;
            // otherwise the branch yields the plain exceed-order-count resource.
            ErrorCodeDto.EXCEED_ORDER_COUNT -> {
                // as? yields null when the DTO is another subtype, so the cast itself never throws
                // here.
                val limitOrderCount = (dto as? ClaimOrderErrorDto)?.limitOrderCount?.toInt()
                if (limitOrderCount != null) {
                    return getFormattedStringFromContext.getFormattedString(R.string.error_msg_exceed_order_count_with_count, limitOrderCount)
                }
                R.string.error_msg_exceed_order_count
            }
            ErrorCodeDto.ALREADY_PARTNER_PICKUP_DELAY_SET -> R.string.error_msg_already_partner_pickup_delay_set
            ErrorCodeDto.PARTNER_PICKUP_DELAY_NOT_SET -> R.string.error_msg_partner_pickup_delay_not_set
            ErrorCodeDto.PAYMENT_NOT_COMPLETED -> R.string.error_msg_payment_not_completed
            ErrorCodeDto.PARTNER_PICKUP_DELAY_EMPTY_OR_ZERO -> R.string.error_msg_partner_pickup_delay_empty_or_zero
            ErrorCodeDto.INVALID_PARAMETER -> R.string.error_msg_invalid_parameter
            ErrorCodeDto.AGENT_NOT_ON_DUTY -> R.string.error_msg_agent_not_on_duty
            ErrorCodeDto.ORDER_IS_CHANGED -> R.string.error_msg_order_is_changed
            ErrorCodeDto.PAYMENT_CANNOT_CANCEL -> R.string.error_msg_payment_cannot_cancel
            ErrorCodeDto.NOT_ALLOW_PICKUP_DELAY_ORDER_SETTING -> R.string.error_msg_not_allow_pickup_delay_order_setting
            ErrorCodeDto.NOT_ALLOW_WITHDRAW -> R.string.error_msg_not_allow_withdraw
            ErrorCodeDto.IP_NOT_ALLOWED -> R.string.error_msg_ip_not_allowed
            ErrorCodeDto.DATA_ACCESS_EXCEPTION -> R.string.error_msg_data_access_exception
            // Same pattern as EXCEED_ORDER_COUNT: a PickupDelayTimeErrorDto with remainingSeconds
            // formats that value as a Long into the with-time string, and any other DTO falls back
            // to the plain pickup-delay resource.
            ErrorCodeDto.PICKUP_DELAY_TIME_DISABLED -> {
                val remainingSeconds = (dto as? PickupDelayTimeErrorDto)?.remainingSeconds?.toLong()
                if (remainingSeconds != null) {
                    return getFormattedStringFromContext.getFormattedString(R.string.error_msg_pickup_delay_time_with_time, remainingSeconds)
                }
                R.string.error_msg_pickup_delay_time
            }
            ErrorCodeDto.INVALID_APP_VERSION -> R.string.error_msg_invalid_app_version
            ErrorCodeDto.NAME_CERTIFICATION_NOT_FOUND -> R.string.error_msg_certification_not_found
            ErrorCodeDto.NAME_CERTIFICATION_REQUIRED -> R.string.error_msg_certification_required
            ErrorCodeDto.AGENT_NOT_BELONG_TO_REQUESTER -> R.string.error_msg_agent_not_belong_to_requester
            ErrorCodeDto.EXCEED_STORE_PAIRING_LIMIT -> R.string.error_msg_exceed_store_pairing_limit
            ErrorCodeDto.DUPLICATED_NAME_CERTIFICATION -> R.string.error_msg_duplicate_name_certification
            ErrorCodeDto.NAME_CERTIFICATION_MISMATCH -> R.string.error_msg_name_certification_mismatch
            ErrorCodeDto.GIVE_UP_ORDER_FEE_MISMATCHED -> R.string.error_msg_give_up_order_fee_mismatched
            ErrorCodeDto.INVALID_APP_SIGNATURE -> R.string.error_msg_invalid_app_signature
            // These two codes show only the server's displayMessage, returning an empty string
            // when it is null, and bypass the resource lookup.
            ErrorCodeDto.MAX_DAYS_EXCEEDED,
            ErrorCodeDto.UNKNOWN -> return dto.displayMessage.orEmpty()
            else -> null
        }
        // Unmapped codes show the raw message; the display message is added on a new line only
        // when it is non-empty. Message "E1" with display message "Try later" gives "E1\nTry
        // later", and an empty display message leaves just "E1".
        return if (resId != null) {
            getStringFromContext.getString(resId)
        } else {
            // The if expression is the right operand of +, so the suffix is appended to
            // dto.message and the whole result is returned.
            dto.message + if (TextUtils.isEmpty(dto.displayMessage)) {
                ""
            } else {
                "\n${dto.displayMessage}"
            }
        }
    }
}
