/*
 * Maps each ConnectivityIndicator.State ordinal to a fixed case number from 1 to 3, so switches
 * use those numbers rather than raw ordinals; any other state maps to 0.
 */
package net.fenvinex.android.component.widget.view;

public final class StateSwitchMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[ConnectivityIndicator.State.values().length];

    static {
        $EnumSwitchMapping$0[ConnectivityIndicator.State.IDLE.ordinal()] = 1;
        $EnumSwitchMapping$0[ConnectivityIndicator.State.LOADING.ordinal()] = 2;
        $EnumSwitchMapping$0[ConnectivityIndicator.State.OFFLINE.ordinal()] = 3;
    }
}
