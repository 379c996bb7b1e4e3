/*
 * Maps each TransferState ordinal to a case number: COMPLETED gives 1, FAILED gives 2, and every
 * other state keeps the default 0.
 */
package net.fenvinex.android.lastmile.common.common.service.android;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

// TransferState 분기에 쓰이는 ordinal 매핑
public final class TransferStateMapping {
    /**
     * Sized from values().length, so every state's ordinal is a valid index.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[TransferState.values().length];

    static {
        $EnumSwitchMapping$0[TransferState.COMPLETED.ordinal()] = 1;
        $EnumSwitchMapping$0[TransferState.FAILED.ordinal()] = 2;
    }
}
