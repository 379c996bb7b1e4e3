/*
 * Builds three int tables in one static initializer, one each for ApiException.HttpStatus,
 * ApiException.ErrorKind and ErrorCodeDto. Each table is indexed by an enum constant's ordinal and
 * holds that constant's case number. A switch over one of these enums can read
 * table[value.ordinal()] and branch on the resulting int. The tables are filled once, when the
 * class is first initialized, and this code does not write them again. Each table reads only its
 * own enum, so the three blocks share no state.
 */
package app.error.message;

import app.network.ApiException;

import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto;

/**
 * Ordinal lookup tables used by switches over network error statuses, kinds and
 * {@code ErrorCodeDto}s.
 */
public final class ErrorCodeMapping {
    /**
     * One slot per HttpStatus constant. Slots are addressed through ordinal() at initialization,
     * so the table stays correct if the enum's constants are reordered, while the case numbers 1
     * to 8 stay fixed.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[ApiException.HttpStatus.values().length];
    /**
     * As a blank static final, it must be assigned exactly once in the static block, and that
     * happens before any of its slots are written.
     */
    public static final int[] $EnumSwitchMapping$1;
    /**
     * Follows the same pattern for ErrorCodeDto, assigned once in the static block.
     */
    public static final int[] $EnumSwitchMapping$2;

    static {
        // Example: if UNAUTHORIZED were the enum's third constant, slot 2 would hold 1, and a
        // switch reading that slot would take its first case.
        $EnumSwitchMapping$0[ApiException.HttpStatus.UNAUTHORIZED.ordinal()] = 1;
        $EnumSwitchMapping$0[ApiException.HttpStatus.BAD_REQUEST.ordinal()] = 2;
        $EnumSwitchMapping$0[ApiException.HttpStatus.FORBIDDEN.ordinal()] = 3;
        $EnumSwitchMapping$0[ApiException.HttpStatus.INTERNAL_SERVER_ERROR.ordinal()] = 4;
        $EnumSwitchMapping$0[ApiException.HttpStatus.BAD_GATEWAY.ordinal()] = 5;
        $EnumSwitchMapping$0[ApiException.HttpStatus.SERVICE_UNAVAILABLE.ordinal()] = 6;
        $EnumSwitchMapping$0[ApiException.HttpStatus.NONE.ordinal()] = 7;
        // The listed statuses take 1 to 8 with no gaps. A constant left out would keep 0, which no
        // entry in this table uses.
        $EnumSwitchMapping$0[ApiException.HttpStatus.ETC.ordinal()] = 8;
        // Allocated only after the HttpStatus table is complete. Sizing from values().length gives
        // exactly one slot per ErrorKind constant.
        $EnumSwitchMapping$1 = new int[ApiException.ErrorKind.values().length];
        // NETWORK, HTTP and UNEXPECTED take 1, 2 and 3; any other ErrorKind constant would read 0.
        $EnumSwitchMapping$1[ApiException.ErrorKind.NETWORK.ordinal()] = 1;
        $EnumSwitchMapping$1[ApiException.ErrorKind.HTTP.ordinal()] = 2;
        $EnumSwitchMapping$1[ApiException.ErrorKind.UNEXPECTED.ordinal()] = 3;
        // The ErrorCodeDto table covers the widest range, 1 to 91. Its numbers follow the order
        // written here, which need not match the enum's declaration order.
        $EnumSwitchMapping$2 = new int[ErrorCodeDto.values().length];
        // Numbering runs contiguously with no repeats. Inserting a constant mid-list would shift
        // every later number, and any switch keyed on these numbers relies on them.
        $EnumSwitchMapping$2[ErrorCodeDto.BAD_DATA_FORMAT.ordinal()] = 1;
        $EnumSwitchMapping$2[ErrorCodeDto.PERMISSION_DENIED.ordinal()] = 2;
        $EnumSwitchMapping$2[ErrorCodeDto.PASSWORD_INCORRECT.ordinal()] = 3;
        $EnumSwitchMapping$2[ErrorCodeDto.FAILED.ordinal()] = 4;
        $EnumSwitchMapping$2[ErrorCodeDto.INTERNAL_SERVER_ERROR.ordinal()] = 5;
        $EnumSwitchMapping$2[ErrorCodeDto.ILLEGAL_DELETION.ordinal()] = 6;
        $EnumSwitchMapping$2[ErrorCodeDto.ANNOUNCEMENT_NOT_FOUND.ordinal()] = 7;
        $EnumSwitchMapping$2[ErrorCodeDto.ORDER_NOT_FOUND.ordinal()] = 8;
        $EnumSwitchMapping$2[ErrorCodeDto.AGENT_NOT_FOUND.ordinal()] = 9;
        $EnumSwitchMapping$2[ErrorCodeDto.OPERATOR_NOT_FOUND.ordinal()] = 10;
        $EnumSwitchMapping$2[ErrorCodeDto.PARTNER_NOT_FOUND.ordinal()] = 11;
        $EnumSwitchMapping$2[ErrorCodeDto.CLIENT_NOT_FOUND.ordinal()] = 12;
        $EnumSwitchMapping$2[ErrorCodeDto.SALES_PARTNER_NOT_FOUND.ordinal()] = 13;
        $EnumSwitchMapping$2[ErrorCodeDto.MONITORING_PARTNER_NOT_FOUND.ordinal()] = 14;
        $EnumSwitchMapping$2[ErrorCodeDto.MANAGEMENT_PARTNER_NOT_FOUND.ordinal()] = 15;
        $EnumSwitchMapping$2[ErrorCodeDto.DEPARTMENT_NOT_FOUND.ordinal()] = 16;
        $EnumSwitchMapping$2[ErrorCodeDto.ADMIN_USER_NOT_FOUND.ordinal()] = 17;
        $EnumSwitchMapping$2[ErrorCodeDto.CUSTOMER_NOT_FOUND.ordinal()] = 18;
        $EnumSwitchMapping$2[ErrorCodeDto.INVALID_ORDER_STATUS.ordinal()] = 19;
        $EnumSwitchMapping$2[ErrorCodeDto.ONLY_ONE_ORDER_AVAILABLE.ordinal()] = 20;
        $EnumSwitchMapping$2[ErrorCodeDto.INVALID_ACTION.ordinal()] = 21;
        $EnumSwitchMapping$2[ErrorCodeDto.INVALID_NAME_CERTIFICATION.ordinal()] = 22;
        $EnumSwitchMapping$2[ErrorCodeDto.MANAGER_NOT_FOUND.ordinal()] = 23;
        $EnumSwitchMapping$2[ErrorCodeDto.ONLY_ONE_AGENT_AVAILABLE.ordinal()] = 24;
        $EnumSwitchMapping$2[ErrorCodeDto.NOT_ENOUGH_MCASH_BALANCE.ordinal()] = 25;
        $EnumSwitchMapping$2[ErrorCodeDto.NOT_ENOUGH_MCASH_CHARGE.ordinal()] = 26;
        $EnumSwitchMapping$2[ErrorCodeDto.TRANSFER_ALREADY_FINALIZED.ordinal()] = 27;
        $EnumSwitchMapping$2[ErrorCodeDto.CANNOT_PUT_SUITABLE_PRICE.ordinal()] = 28;
        $EnumSwitchMapping$2[ErrorCodeDto.USERNAME_ALREADY_IN_USE.ordinal()] = 29;
        $EnumSwitchMapping$2[ErrorCodeDto.PARTNER_DELETED.ordinal()] = 30;
        $EnumSwitchMapping$2[ErrorCodeDto.OPERATOR_DELETED.ordinal()] = 31;
        $EnumSwitchMapping$2[ErrorCodeDto.AGENT_DELETED.ordinal()] = 32;
        $EnumSwitchMapping$2[ErrorCodeDto.CLIENT_DELETED.ordinal()] = 33;
        $EnumSwitchMapping$2[ErrorCodeDto.CUSTOMER_DELETED.ordinal()] = 34;
        $EnumSwitchMapping$2[ErrorCodeDto.USER_DELETED.ordinal()] = 35;
        $EnumSwitchMapping$2[ErrorCodeDto.ORDER_ALREADY_ASSIGNED.ordinal()] = 36;
        $EnumSwitchMapping$2[ErrorCodeDto.AGENT_CANNOT_AFFORD_TO_CLAIM_ORDER.ordinal()] = 37;
        $EnumSwitchMapping$2[ErrorCodeDto.AGENT_STATUS_REJECTING_ORDERS.ordinal()] = 38;
        $EnumSwitchMapping$2[ErrorCodeDto.AGENT_STATUS_OFF_DUTY.ordinal()] = 39;
        $EnumSwitchMapping$2[ErrorCodeDto.AGENT_NOT_EMPLOYED.ordinal()] = 40;
        $EnumSwitchMapping$2[ErrorCodeDto.AGENT_HAS_PENDING_TRANSFER.ordinal()] = 41;
        $EnumSwitchMapping$2[ErrorCodeDto.NOT_ENOUGH_AGENT_MCASH.ordinal()] = 42;
        $EnumSwitchMapping$2[ErrorCodeDto.AGENT_UNEMPLOYED.ordinal()] = 43;
        $EnumSwitchMapping$2[ErrorCodeDto.AGENT_LEAVE_OF_ABSENCE.ordinal()] = 44;
        $EnumSwitchMapping$2[ErrorCodeDto.OPERATOR_UNEMPLOYED.ordinal()] = 45;
        $EnumSwitchMapping$2[ErrorCodeDto.OPERATOR_LEAVE_OF_ABSENCE.ordinal()] = 46;
        // The two INVALID_ORDER_STATUS_IS_ variants get their own numbers, 47 and 48, separate
        // from INVALID_ORDER_STATUS at 19, so a switch can tell all three apart.
        $EnumSwitchMapping$2[ErrorCodeDto.INVALID_ORDER_STATUS_IS_DELIVERED.ordinal()] = 47;
        $EnumSwitchMapping$2[ErrorCodeDto.INVALID_ORDER_STATUS_IS_CANCELED.ordinal()] = 48;
        $EnumSwitchMapping$2[ErrorCodeDto.PASSWORD_LENGTH_INVALID.ordinal()] = 49;
        $EnumSwitchMapping$2[ErrorCodeDto.PASSWORD_CHARACTER_INVALID.ordinal()] = 50;
        $EnumSwitchMapping$2[ErrorCodeDto.PASSWORD_PATTERN_INVALID.ordinal()] = 51;
        $EnumSwitchMapping$2[ErrorCodeDto.PASSWORD_SAME_CHAR_REPEATED.ordinal()] = 52;
        $EnumSwitchMapping$2[ErrorCodeDto.PASSWORD_EQUAL_TO_OLD_ONE.ordinal()] = 53;
        $EnumSwitchMapping$2[ErrorCodeDto.AUTHENTICATION_NUMBER_TIME_OUT.ordinal()] = 54;
        $EnumSwitchMapping$2[ErrorCodeDto.NOT_EQUAL_AUTHENTICATION_NUMBER.ordinal()] = 55;
        $EnumSwitchMapping$2[ErrorCodeDto.INVALID_ACCOUNT_NUMBER.ordinal()] = 56;
        $EnumSwitchMapping$2[ErrorCodeDto.PAYMENT_TRANSACTION_NOT_FOUND.ordinal()] = 57;
        $EnumSwitchMapping$2[ErrorCodeDto.DUPLICATE_PAYMENT_RESPONSE.ordinal()] = 58;
        $EnumSwitchMapping$2[ErrorCodeDto.DUPLICATE_PAYMENT_HISTORY.ordinal()] = 59;
        $EnumSwitchMapping$2[ErrorCodeDto.DUPLICATE_CASH_RECEIPT.ordinal()] = 60;
        $EnumSwitchMapping$2[ErrorCodeDto.NOT_ENOUGH_PAYMENT_BALANCE.ordinal()] = 61;
        $EnumSwitchMapping$2[ErrorCodeDto.PAYMENT_ALREADY_CANCELED.ordinal()] = 62;
        $EnumSwitchMapping$2[ErrorCodeDto.PAYMENT_NOT_FOUND.ordinal()] = 63;
        $EnumSwitchMapping$2[ErrorCodeDto.PARTNER_HAS_PENDING_TRANSFER.ordinal()] = 64;
        $EnumSwitchMapping$2[ErrorCodeDto.NOT_ENOUGH_PARTNER_MCASH.ordinal()] = 65;
        $EnumSwitchMapping$2[ErrorCodeDto.FAIL_NAME_CERTIFICATE_DESERIALIZE.ordinal()] = 66;
        $EnumSwitchMapping$2[ErrorCodeDto.EXCEED_ORDER_COUNT.ordinal()] = 67;
        $EnumSwitchMapping$2[ErrorCodeDto.ALREADY_PARTNER_PICKUP_DELAY_SET.ordinal()] = 68;
        $EnumSwitchMapping$2[ErrorCodeDto.PARTNER_PICKUP_DELAY_NOT_SET.ordinal()] = 69;
        $EnumSwitchMapping$2[ErrorCodeDto.PAYMENT_NOT_COMPLETED.ordinal()] = 70;
        $EnumSwitchMapping$2[ErrorCodeDto.PARTNER_PICKUP_DELAY_EMPTY_OR_ZERO.ordinal()] = 71;
        $EnumSwitchMapping$2[ErrorCodeDto.INVALID_PARAMETER.ordinal()] = 72;
        $EnumSwitchMapping$2[ErrorCodeDto.AGENT_NOT_ON_DUTY.ordinal()] = 73;
        $EnumSwitchMapping$2[ErrorCodeDto.ORDER_IS_CHANGED.ordinal()] = 74;
        $EnumSwitchMapping$2[ErrorCodeDto.PAYMENT_CANNOT_CANCEL.ordinal()] = 75;
        $EnumSwitchMapping$2[ErrorCodeDto.NOT_ALLOW_PICKUP_DELAY_ORDER_SETTING.ordinal()] = 76;
        $EnumSwitchMapping$2[ErrorCodeDto.NOT_ALLOW_WITHDRAW.ordinal()] = 77;
        $EnumSwitchMapping$2[ErrorCodeDto.IP_NOT_ALLOWED.ordinal()] = 78;
        $EnumSwitchMapping$2[ErrorCodeDto.DATA_ACCESS_EXCEPTION.ordinal()] = 79;
        $EnumSwitchMapping$2[ErrorCodeDto.PICKUP_DELAY_TIME_DISABLED.ordinal()] = 80;
        $EnumSwitchMapping$2[ErrorCodeDto.INVALID_APP_VERSION.ordinal()] = 81;
        $EnumSwitchMapping$2[ErrorCodeDto.NAME_CERTIFICATION_NOT_FOUND.ordinal()] = 82;
        $EnumSwitchMapping$2[ErrorCodeDto.NAME_CERTIFICATION_REQUIRED.ordinal()] = 83;
        $EnumSwitchMapping$2[ErrorCodeDto.AGENT_NOT_BELONG_TO_REQUESTER.ordinal()] = 84;
        $EnumSwitchMapping$2[ErrorCodeDto.EXCEED_STORE_PAIRING_LIMIT.ordinal()] = 85;
        $EnumSwitchMapping$2[ErrorCodeDto.DUPLICATED_NAME_CERTIFICATION.ordinal()] = 86;
        $EnumSwitchMapping$2[ErrorCodeDto.NAME_CERTIFICATION_MISMATCH.ordinal()] = 87;
        $EnumSwitchMapping$2[ErrorCodeDto.GIVE_UP_ORDER_FEE_MISMATCHED.ordinal()] = 88;
        $EnumSwitchMapping$2[ErrorCodeDto.INVALID_APP_SIGNATURE.ordinal()] = 89;
        $EnumSwitchMapping$2[ErrorCodeDto.MAX_DAYS_EXCEEDED.ordinal()] = 90;
        // UNKNOWN is an ordinary entry with the last number, 91. A constant missing from this list
        // still reads 0, not UNKNOWN's 91.
        $EnumSwitchMapping$2[ErrorCodeDto.UNKNOWN.ordinal()] = 91;
    }
}
