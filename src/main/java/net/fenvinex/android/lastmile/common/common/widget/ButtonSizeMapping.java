/*
 * Array indexed by ButtonSize ordinal: SMALL maps to 1, LARGE to 2, and any other size stays at
 * the default 0.
 */
package net.fenvinex.android.lastmile.common.common.widget;

import app.widget.ButtonSize;

// ButtonSize 분기에 쓰이는 ordinal 매핑
public final class ButtonSizeMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[ButtonSize.values().length];

    static {
        $EnumSwitchMapping$0[ButtonSize.SMALL.ordinal()] = 1;
        $EnumSwitchMapping$0[ButtonSize.LARGE.ordinal()] = 2;
    }
}
