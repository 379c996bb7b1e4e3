package net.fenvinex.android.component.widget.view;

public final class StateSwitchMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[StatusView.State.values().length];

    static {
        $EnumSwitchMapping$0[StatusView.State.IDLE.ordinal()] = 1;
        $EnumSwitchMapping$0[StatusView.State.LOADING.ordinal()] = 2;
        $EnumSwitchMapping$0[StatusView.State.OFFLINE.ordinal()] = 3;
    }
}
