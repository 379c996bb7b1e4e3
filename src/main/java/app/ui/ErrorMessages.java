/*
 * Turns a server error DTO into user-facing text and picks a contact phone number. Known server
 * codes map to local ErrorCode constants whose text comes from an ErrorMessageProvider; unmapped
 * codes, and DTOs without a code or provider, fall back to the strings carried in the DTO.
 */
package app.ui;

import net.fenvinex.android.lastmile.common.base.ErrorCode;
import net.fenvinex.android.lastmile.common.base.ErrorMessageProvider;
import net.fenvinex.android.network.lastmile.common.model.ContactDto;
import net.fenvinex.android.network.lastmile.common.model.ErrorDto;

public class ErrorMessages {

    /**
     * Resolution order: a null DTO gives a generic internal-error text and a retry hint joined by
     * a newline; a DTO with a code and a provider goes through the switch; otherwise the DTO's
     * message, then its display message, then an empty string.
     */
    public static String getErrorMessage(ErrorDto errorDto, ErrorMessageProvider errorMessageProvider) {
        // This path calls the provider without a null check, so callers passing a null DTO must
        // supply a provider.
        if (errorDto == null) {
            return errorMessageProvider.getMessage(ErrorCode.INTERNAL_SERVER_ERROR) + "\n" +
                    errorMessageProvider.getMessage(ErrorCode.PLEASE_RETRY);
        }

        // The code is checked for null first because switching on a null enum throws
        // NullPointerException.
        if (errorDto.getErrorCode() != null && errorMessageProvider != null) {
            ErrorCode errorCode;
            // Each case that breaks stores a local ErrorCode, resolved by the provider after the
            // switch; cases that return skip the provider.
            switch (errorDto.getErrorCode()) {
                // Cases map onto ErrorCode constants of the same name unless noted below; a server
                // code with no case here falls to the default branch.
                case PERMISSION_DENIED:
                    errorCode = ErrorCode.PERMISSION_DENIED;
                    break;
                case PASSWORD_INCORRECT:
                    errorCode = ErrorCode.PASSWORD_INCORRECT;
                    break;
                case FAILED:
                    errorCode = ErrorCode.FAILED;
                    break;
                case BAD_DATA_FORMAT:
                    errorCode = ErrorCode.BAD_DATA_FORMAT;
                    break;
                case INTERNAL_SERVER_ERROR:
                    errorCode = ErrorCode.INTERNAL_SERVER_ERROR;
                    break;
                case ILLEGAL_DELETION:
                    errorCode = ErrorCode.ILLEGAL_DELETION;
                    break;
                case ANNOUNCEMENT_NOT_FOUND:
                    errorCode = ErrorCode.ANNOUNCEMENT_NOT_FOUND;
                    break;
                // Not-found codes from here to MANAGER_NOT_FOUND each keep a distinct local
                // constant, so each gets its own provider lookup.
                case ORDER_NOT_FOUND:
                    errorCode = ErrorCode.ORDER_NOT_FOUND;
                    break;

                case AGENT_NOT_FOUND:
                    errorCode = ErrorCode.AGENT_NOT_FOUND;
                    break;

                case OPERATOR_NOT_FOUND:
                    errorCode = ErrorCode.OPERATOR_NOT_FOUND;
                    break;

                case PARTNER_NOT_FOUND:
                    errorCode = ErrorCode.PARTNER_NOT_FOUND;
                    break;

                case CLIENT_NOT_FOUND:
                    errorCode = ErrorCode.CLIENT_NOT_FOUND;
                    break;

                case SALES_PARTNER_NOT_FOUND:
                    errorCode = ErrorCode.SALES_PARTNER_NOT_FOUND;
                    break;

                case MONITORING_PARTNER_NOT_FOUND:
                    errorCode = ErrorCode.MONITORING_PARTNER_NOT_FOUND;
                    break;

                case MANAGEMENT_PARTNER_NOT_FOUND:
                    errorCode = ErrorCode.MANAGEMENT_PARTNER_NOT_FOUND;
                    break;

                case DEPARTMENT_NOT_FOUND:
                    errorCode = ErrorCode.DEPARTMENT_NOT_FOUND;
                    break;

                case ADMIN_USER_NOT_FOUND:
                    errorCode = ErrorCode.ADMIN_USER_NOT_FOUND;
                    break;

                case CUSTOMER_NOT_FOUND:
                    errorCode = ErrorCode.CUSTOMER_NOT_FOUND;
                    break;

                case INVALID_ORDER_STATUS:
                    errorCode = ErrorCode.INVALID_ORDER_STATUS;
                    break;
                case ONLY_ONE_ORDER_AVAILABLE:
                    errorCode = ErrorCode.ONLY_ONE_ORDER_AVAILABLE;
                    break;

                case INVALID_ACTION:
                    errorCode = ErrorCode.INVALID_ACTION;
                    break;

                // The local constant has a shorter name than the server code, so this is one of
                // the few mappings that is not a plain name match.
                case INVALID_NAME_CERTIFICATION:
                    errorCode = ErrorCode.INVALID_NAME_CERT;
                    break;

                case MANAGER_NOT_FOUND:
                    errorCode = ErrorCode.MANAGER_NOT_FOUND;
                    break;


                case ONLY_ONE_AGENT_AVAILABLE:
                    errorCode = ErrorCode.ONLY_ONE_AGENT_AVAILABLE;
                    break;


                // Balance and charge shortfalls map to separate constants, as does the agent-side
                // shortfall further down.
                case NOT_ENOUGH_MCASH_BALANCE:
                    errorCode = ErrorCode.NOT_ENOUGH_MCASH_BALANCE;
                    break;

                case NOT_ENOUGH_MCASH_CHARGE:
                    errorCode = ErrorCode.NOT_ENOUGH_MCASH_CHARGE;
                    break;

                case TRANSFER_ALREADY_FINALIZED:
                    errorCode = ErrorCode.TRANSFER_ALREADY_FINALIZED;
                    break;

                case CANNOT_PUT_SUITABLE_PRICE:
                    errorCode = ErrorCode.CANNOT_PUT_SUITABLE_PRICE;
                    break;

                case USERNAME_ALREADY_IN_USE:
                    errorCode = ErrorCode.USERNAME_ALREADY_IN_USE;
                    break;

                // Deleted-entity codes, like the not-found ones, map by identical name.
                case PARTNER_DELETED:
                    errorCode = ErrorCode.PARTNER_DELETED;
                    break;

                case OPERATOR_DELETED:
                    errorCode = ErrorCode.OPERATOR_DELETED;
                    break;


                case AGENT_DELETED:
                    errorCode = ErrorCode.AGENT_DELETED;
                    break;

                case CLIENT_DELETED:
                    errorCode = ErrorCode.CLIENT_DELETED;
                    break;

                case CUSTOMER_DELETED:
                    errorCode = ErrorCode.CUSTOMER_DELETED;
                    break;

                case ORDER_ALREADY_ASSIGNED:
                    errorCode = ErrorCode.ORDER_ALREADY_ASSIGNED;
                    break;

                case AGENT_CANNOT_AFFORD_TO_CLAIM_ORDER:
                    errorCode = ErrorCode.AGENT_CANNOT_AFFORD_TO_CLAIM_ORDER;
                    break;

                case AGENT_STATUS_REJECTING_ORDERS:
                    errorCode = ErrorCode.AGENT_STATUS_REJECTING_ORDERS;
                    break;

                case AGENT_STATUS_OFF_DUTY:
                    errorCode = ErrorCode.AGENT_STATUS_OFF_DUTY;
                    break;

                // AGENT_NOT_EMPLOYED and AGENT_UNEMPLOYED are separate server codes and map to
                // different local constants.
                case AGENT_NOT_EMPLOYED:
                    errorCode = ErrorCode.AGENT_NOT_EMPLOYED;
                    break;

                case AGENT_HAS_PENDING_TRANSFER:
                    errorCode = ErrorCode.AGENT_HAS_PENDING_TRANSFER;
                    break;

                case NOT_ENOUGH_AGENT_MCASH:
                    errorCode = ErrorCode.NOT_ENOUGH_AGENT_MCASH;
                    break;

                // From here the local names gain an ASSIGN_FAIL_ prefix; these four plus
                // INVALID_NAME_CERTIFICATION are the only cases whose names differ.
                case AGENT_UNEMPLOYED:
                    errorCode = ErrorCode.ASSIGN_FAIL_AGENT_UNEMPLOYED;
                    break;
                case AGENT_LEAVE_OF_ABSENCE:
                    errorCode = ErrorCode.ASSIGN_FAIL_AGENT_LEAVE_OF_ABSENCE;
                    break;
                // Both order-status variants stay distinct from the plain INVALID_ORDER_STATUS
                // case above, which keeps its own constant.
                case INVALID_ORDER_STATUS_IS_DELIVERED:
                    errorCode = ErrorCode.ASSIGN_FAIL_INVALID_ORDER_STATUS_IS_DELIVERED;
                    break;
                case INVALID_ORDER_STATUS_IS_CANCELED:
                    errorCode = ErrorCode.ASSIGN_FAIL_INVALID_ORDER_STATUS_IS_CANCELED;
                    break;

                case PASSWORD_LENGTH_INVALID:
                    errorCode = ErrorCode.PASSWORD_LENGTH_INVALID;
                    break;

                case PASSWORD_CHARACTER_INVALID:
                    errorCode = ErrorCode.PASSWORD_CHARACTER_INVALID;
                    break;

                case PASSWORD_PATTERN_INVALID:
                    errorCode = ErrorCode.PASSWORD_PATTERN_INVALID;
                    break;

                case PASSWORD_SAME_CHAR_REPEATED:
                    errorCode = ErrorCode.PASSWORD_SAME_CHAR_REPEATED;
                    break;

                case PASSWORD_EQUAL_TO_OLD_ONE:
                    errorCode = ErrorCode.PASSWORD_EQUAL_TO_OLD_ONE;
                    break;

                case AUTHENTICATION_NUMBER_TIME_OUT:
                    errorCode = ErrorCode.AUTHENTICATION_NUMBER_TIME_OUT;
                    break;

                case NOT_EQUAL_AUTHENTICATION_NUMBER:
                    errorCode = ErrorCode.NOT_EQUAL_AUTHENTICATION_NUMBER;
                    break;

                case INVALID_ACCOUNT_NUMBER:
                    errorCode = ErrorCode.INVALID_ACCOUNT_NUMBER;
                    break;

                case PAYMENT_TRANSACTION_NOT_FOUND:
                    errorCode = ErrorCode.PAYMENT_TRANSACTION_NOT_FOUND;
                    break;

                case NOT_ENOUGH_PAYMENT_BALANCE:
                    errorCode = ErrorCode.NOT_ENOUGH_PAYMENT_BALANCE;
                    break;

                case DUPLICATE_PAYMENT_RESPONSE:
                    errorCode = ErrorCode.DUPLICATE_PAYMENT_RESPONSE;
                    break;

                // The app-version case returns the DTO's display message unchanged, so the text
                // shown is the server's own.
                case INVALID_APP_VERSION:
                    errorMessageProvider.getMessage(ErrorCode.INVALID_APP_VERSION);
                    return errorDto.getDisplayMessage();

                // UNKNOWN also returns the display message as is, ignoring the message field.
                case UNKNOWN:
                    return errorDto.getDisplayMessage();

                // Listed codes never get here; the raw message is used, with the display message
                // added on a new line when present, so "m" and "d" give "m\nd".
                default:
                    String message = errorDto.getMessage();

                    if (!StringUtils.isNullOrEmpty(errorDto.getDisplayMessage())) {
                        message = message + "\n" + errorDto.getDisplayMessage();
                    }

                    return message;
            }

            // Only cases that set errorCode and break reach this call.
            return errorMessageProvider.getMessage(errorCode);
        } else {
            if (!StringUtils.isNullOrEmpty(errorDto.getMessage())) {
                return errorDto.getMessage();
            } else if (!StringUtils.isNullOrEmpty(errorDto.getDisplayMessage())) {
                return errorDto.getDisplayMessage();
            }

            return "";
        }
    }

    /**
     * Prefers phone1, falls back to phone2, and returns an empty string for a null contact or when
     * both are empty, so callers never get null.
     */
    public static String getContactPhone(ContactDto contact) {
        if (contact != null) {
            if (!StringUtils.isNullOrEmpty(contact.getPhone1())) {
                return contact.getPhone1();
            } else if (!StringUtils.isNullOrEmpty(contact.getPhone2())) {
                return contact.getPhone2();
            }
        }

        return "";
    }

}
