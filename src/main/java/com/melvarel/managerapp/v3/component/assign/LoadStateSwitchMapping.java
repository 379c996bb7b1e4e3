package com.melvarel.managerapp.v3.component.assign;

import net.fenvinex.android.architecture.redux.Loadable;

public final class LoadStateSwitchMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[Loadable.LoadState.values().length];
        $EnumSwitchMapping$0 = mapping;
        mapping[Loadable.LoadState.IDLE.ordinal()] = 1;
        $EnumSwitchMapping$0[Loadable.LoadState.LOADING.ordinal()] = 2;
        $EnumSwitchMapping$0[Loadable.LoadState.OFFLINE.ordinal()] = 3;
    }
}
