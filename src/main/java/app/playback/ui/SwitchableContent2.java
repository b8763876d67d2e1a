/*
 * Captures the arguments for CrashInfo.SwitchableHeader: an action flag, a header title, an item
 * list, a total duration in milliseconds, a nullable selected index, and the action and
 * item-select callbacks. Each h call forwards them with the d0.r_2 object it is given. The variant
 * set at construction picks one of three switch branches, and all three run the same call, so
 * variants 0, 1 and any other value behave alike.
 */
package app.playback.ui;

import java.util.List;

public final class SwitchableContent2 implements a8.e_2 {
    public final int $variant;
    public final boolean $showAction;
    public final a8.a_2 $onAction;
    public final List $items;
    public final a8.c_2 $onItemSelect;
    /**
     * Declared as a boxed Integer, so a null selected index is stored and passed on to
     * SwitchableHeader as it is.
     */
    public final Integer $selectedIndex;
    public final String $headerTitle;
    public final long $totalDurationMs;

    public SwitchableContent2(boolean showAction, String headerTitle, List items, long totalDurationMs, Integer selectedIndex, a8.a_2 onAction, a8.c_2 onItemSelect, int length, int classId) {
        this.$variant = classId;
        this.$showAction = showAction;
        this.$headerTitle = headerTitle;
        this.$items = items;
        this.$totalDurationMs = totalDurationMs;
        this.$selectedIndex = selectedIndex;
        this.$onAction = onAction;
        this.$onItemSelect = onItemSelect;
    }

    @Override
    public final Object h(Object p0, Object p1) {
        switch (this.$variant) {
            case 0:
                {
                    d0.r_2 $composer = (d0.r_2) p0;
                    ((Integer) p1).getClass();
                    // The changed bits come from the constant 196609 given to K, not from a
                    // captured value. p1 is cast to Integer above only as a type check.
                    int $changed = d0.s_2.K(196609);
                    CrashInfo.SwitchableHeader(this.$showAction, this.$headerTitle, this.$items, this.$totalDurationMs, this.$selectedIndex, this.$onAction, this.$onItemSelect, $composer, $changed);
                    L7.A_2 unit3 = L7.A_2.a;
                    return unit3;
                }
            case 1:
                {
                    d0.r_2 $composer = (d0.r_2) p0;
                    ((Integer) p1).getClass();
                    int $changed = d0.s_2.K(196609);
                    CrashInfo.SwitchableHeader(this.$showAction, this.$headerTitle, this.$items, this.$totalDurationMs, this.$selectedIndex, this.$onAction, this.$onItemSelect, $composer, $changed);
                    L7.A_2 unit2 = L7.A_2.a;
                    return unit2;
                }
            default:
                {
                    d0.r_2 $composer = (d0.r_2) p0;
                    ((Integer) p1).getClass();
                    int $changed = d0.s_2.K(196609);
                    CrashInfo.SwitchableHeader(this.$showAction, this.$headerTitle, this.$items, this.$totalDurationMs, this.$selectedIndex, this.$onAction, this.$onItemSelect, $composer, $changed);
                    L7.A_2 unit = L7.A_2.a;
                    return unit;
                }
        }
    }
}
