/*
 * Maps each employment status to a fixed int code, with EMPTY taking 0.
 */
package net.fenvinex.android.network.lastmile.common.model;

public enum EmploymentStatusDto {
    // 재직 중
    EMPLOYED(1),
    // 휴직 중
    LEAVE_OF_ABSENCE(2),
    // 퇴직
    UNEMPLOYED(3),
    EMPTY(0);

    private int value;

    EmploymentStatusDto(int value) {
        this.value = value;
    }


    /**
     * The code differs from ordinal(): EMPTY has ordinal 3 but value 0.
     */
    public int getValue() {
        return value;
    }
}
