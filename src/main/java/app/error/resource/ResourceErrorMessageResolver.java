/*
 * Turns an ErrorCode into a display message. errorMessageResId picks a string resource id through
 * one switch, and getMessage loads that string from the stored Context. Codes with no case yield
 * -1 from the lookup, and getMessage then returns an empty string without reading resources. The
 * Context given to the constructor is the only state, and only getMessage reads it.
 */
package app.error.resource;

import android.content.Context;

import com.melvarel.managerapp.R;

import net.fenvinex.android.lastmile.common.base.ErrorCode;
import net.fenvinex.android.lastmile.common.base.ErrorMessageProvider;

/**
 * {@code ResourceErrorMessageResolver} uses predefined string resources to get error messages from
 * {@code ErrorCode}s.
 */
public class ResourceErrorMessageResolver implements ErrorMessageProvider {
  /**
   * Kept for the resolver's lifetime and used only inside getMessage, so each message is looked up
   * from this Context's resources at call time.
   */
  private final Context context;

  /**
   * The Context is stored as is and not checked for null. A null Context fails only when
   * getMessage goes on to load a resource.
   */
  public ResourceErrorMessageResolver(Context context) {
    this.context = context;
  }

  /**
   * Returns the error message string resource id for the given error code, or -1 if there is none.
   */
  private int errorMessageResId(ErrorCode code) {
    // A null code throws NullPointerException at this switch. There is no default branch, so any
    // ErrorCode constant without a case leaves the switch and reaches the -1 return.
    switch (code) {
      case PERMISSION_DENIED:
        return R.string.error_msg_permission_denied;
      case PASSWORD_INCORRECT:
        return R.string.error_msg_password_incorrect;
      case BAD_DATA_FORMAT:
        return R.string.error_msg_bad_data_format;
      case FAILED:
        return R.string.error_msg_failed;
      case INTERNAL_SERVER_ERROR:
        return R.string.error_msg_internal_server_error;
      case ILLEGAL_DELETION:
        return R.string.error_msg_illegal_deletion;

      case ANNOUNCEMENT_NOT_FOUND:
        return R.string.error_msg_announcement_not_found;
      case ORDER_NOT_FOUND:
        return R.string.error_msg_order_not_found;
      case AGENT_NOT_FOUND:
        return R.string.error_msg_agent_not_found;
      case OPERATOR_NOT_FOUND:
        return R.string.error_msg_operator_not_found;
      case PARTNER_NOT_FOUND:
        return R.string.error_msg_partner_not_found;
      case CLIENT_NOT_FOUND:
        return R.string.error_msg_client_not_found;
      case SALES_PARTNER_NOT_FOUND:
        return R.string.error_msg_sales_partner_not_found;
      case MONITORING_PARTNER_NOT_FOUND:
        return R.string.error_msg_monitoring_partner_not_found;
      case MANAGEMENT_PARTNER_NOT_FOUND:
        return R.string.error_msg_management_partner_not_found;
      case DEPARTMENT_NOT_FOUND:
        return R.string.error_msg_department_not_found;
      case ADMIN_USER_NOT_FOUND:
        return R.string.error_msg_admin_user_not_found;
      case CUSTOMER_NOT_FOUND:
        return R.string.error_msg_customer_not_found;
      case INVALID_ORDER_STATUS:
        return R.string.error_msg_invalid_order_status;
      case ONLY_ONE_ORDER_AVAILABLE:
        return R.string.error_msg_only_one_order_available;
      case INVALID_ACTION:
        return R.string.error_msg_invalid_action;
      case INVALID_NAME_CERT:
        return R.string.error_msg_invalid_name_cert;
      case MANAGER_NOT_FOUND:
        return R.string.error_msg_manager_not_found;
      case ONLY_ONE_AGENT_AVAILABLE:
        return R.string.error_msg_only_one_agent_available;

      // Case order has no effect because each case returns at once, so moving or regrouping cases
      // changes nothing.
      case NOT_ENOUGH_MCASH_BALANCE:
        return R.string.error_msg_not_enough_mcash_balance;
      case NOT_ENOUGH_MCASH_CHARGE:
        return R.string.error_msg_not_enough_mcash_charge;
      case TRANSFER_ALREADY_FINALIZED:
        return R.string.error_msg_transfer_already_finalized;
      case CANNOT_PUT_SUITABLE_PRICE:
        return R.string.error_msg_cannot_put_suitable_price;

      case USERNAME_ALREADY_IN_USE:
        return R.string.error_msg_username_already_in_use;
      case PARTNER_DELETED:
        return R.string.error_msg_partner_deleted;
      case OPERATOR_DELETED:
        return R.string.error_msg_operator_deleted;
      case AGENT_DELETED:
        return R.string.error_msg_agent_deleted;
      case CLIENT_DELETED:
        return R.string.error_msg_client_deleted;
      case CUSTOMER_DELETED:
        return R.string.error_msg_customer_deleted;

      case ORDER_ALREADY_ASSIGNED:
        return R.string.error_msg_order_already_assigned;
      case AGENT_CANNOT_AFFORD_TO_CLAIM_ORDER:
        return R.string.error_msg_agent_cannot_afford_to_claim_order;
      case AGENT_STATUS_REJECTING_ORDERS:
        return R.string.error_msg_agent_status_rejecting_orders;
      case AGENT_STATUS_OFF_DUTY:
        return R.string.error_msg_agent_status_off_duty;
      // PLEASE_RETRY is the only case here whose resource lacks the error_msg_ prefix.
      case PLEASE_RETRY:
        return R.string.please_retry;

      case AGENT_NOT_EMPLOYED:
        return R.string.error_msg_agent_not_employed;
      case AGENT_HAS_PENDING_TRANSFER:
        return R.string.error_msg_agent_has_pending_transfer;
      case NOT_ENOUGH_AGENT_MCASH:
        return R.string.error_msg_not_enough_agent_mcash;

      // The four ASSIGN_FAIL_ codes use resources named without that prefix; for example,
      // ASSIGN_FAIL_AGENT_UNEMPLOYED resolves to error_msg_agent_unemployed.
      case ASSIGN_FAIL_AGENT_UNEMPLOYED:
        return R.string.error_msg_agent_unemployed;
      case ASSIGN_FAIL_AGENT_LEAVE_OF_ABSENCE:
        return R.string.error_msg_agent_leave_of_absence;
      case ASSIGN_FAIL_INVALID_ORDER_STATUS_IS_CANCELED:
        return R.string.error_msg_invalid_order_status_is_canceled;
      case ASSIGN_FAIL_INVALID_ORDER_STATUS_IS_DELIVERED:
        return R.string.error_msg_invalid_order_status_is_delivered;
      case PASSWORD_LENGTH_INVALID:
        return R.string.error_msg_password_length_invalid;
      case PASSWORD_CHARACTER_INVALID:
        return R.string.error_msg_password_character_invalid;
      case PASSWORD_PATTERN_INVALID:
        return R.string.error_msg_password_pattern_invalid;
      case PASSWORD_SAME_CHAR_REPEATED:
        return R.string.error_msg_password_same_char_repeated;
      case PASSWORD_EQUAL_TO_OLD_ONE:
        return R.string.error_msg_password_equal_to_old_one;

      case NOT_EQUAL_AUTHENTICATION_NUMBER:
        return R.string.error_msg_not_equal_authentication_number;
      case AUTHENTICATION_NUMBER_TIME_OUT:
        return R.string.error_msg_authentication_number_time_out;

      case INVALID_ACCOUNT_NUMBER:
        return R.string.error_msg_invalid_account_number;
      case PAYMENT_TRANSACTION_NOT_FOUND:
        return R.string.error_msg_payment_transaction_not_found;
      case DUPLICATE_PAYMENT_RESPONSE:
        return R.string.error_msg_duplicate_payment_response;
      case NOT_ENOUGH_PAYMENT_BALANCE:
        return R.string.error_msg_not_enough_payment_balance;
      // INVALID_APP_VERSION is the last mapped code. A code with no case of its own resolves to an
      // empty message.
      case INVALID_APP_VERSION:
        return R.string.error_msg_invalid_app_version;
    }

    // getMessage treats exactly -1 as having no resource, so this value and the check there must
    // change together.
    return -1;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getMessage(ErrorCode code) {
    // Example: PASSWORD_INCORRECT yields R.string.error_msg_password_incorrect and goes on to
    // getString, while a code with no case yields -1.
    int errorMessageResId = errorMessageResId(code);
    if (errorMessageResId == -1) {
      // Returns an empty string rather than null when no resource exists, so callers never get
      // null from this branch.
      return "";
    }
    // getString resolves through the Context's current configuration, so the text follows the
    // locale active at call time.
    return context.getString(errorMessageResId);
  }
}
