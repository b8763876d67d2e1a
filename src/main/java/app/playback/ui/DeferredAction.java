/*
 * Holds a callback together with the values it captured and, when b() is called, dispatches on
 * $variant. Variants 0 and 1 both hand $target, $action, the state in $callback and $showPlayer to
 * CrashInfo.runToggle. Variant 2 sets that state to null and then runs one of two callbacks. Any
 * other variant runs $action and then either the destination's onClick or $callback with the
 * destination's emptyMessage. $target and $callback are typed Object because each branch casts
 * them back to the types its constructor stored.
 */
package app.playback.ui;

import app.dashboard.HomeDestination;

public final class DeferredAction implements a8.a_2 {
    public final int $variant;
    public final a8.a_2 $action;
    public final boolean $showPlayer;
    public final Object $target;
    public final Object $callback;

    /**
     * Always sets $variant to 3, so instances built here only ever take the default branch of b().
     */
    public DeferredAction(a8.a_2 action, boolean showPlayer, HomeDestination destination, a8.c_2 callback) {
        this.$variant = 3;
        this.$action = action;
        this.$showPlayer = showPlayer;
        this.$target = destination;
        this.$callback = callback;
    }

    /**
     * A variant other than 0, 1 or 2 passed here reaches the default branch, whose casts expect a
     * HomeDestination in $target and an a8.c_2 in $callback, not the types this constructor
     * stores.
     */
    public DeferredAction(boolean z, a8.a_2 action, a8.a_2 alternative, d0.Y state, int variant) {
        this.$variant = variant;
        this.$showPlayer = z;
        this.$action = action;
        this.$target = alternative;
        this.$callback = state;
    }

    @Override
    public final Object b() {
        switch (this.$variant) {
            case 0: {
                a8.a_2 function0 = (a8.a_2) this.$target;
                d0.Y mutableState = (d0.Y) this.$callback;
                boolean z = this.$showPlayer;
                CrashInfo.runToggle(function0, this.$action, mutableState, z);
                return L7.A_2.a;
            }
            case 1: {
                a8.a_2 function02 = (a8.a_2) this.$target;
                d0.Y mutableState2 = (d0.Y) this.$callback;
                boolean z2 = this.$showPlayer;
                CrashInfo.runToggle(function02, this.$action, mutableState2, z2);
                return L7.A_2.a;
            }
            case 2: {
                ((d0.Y) this.$callback).setValue(null);
                (this.$showPlayer ? this.$action : (a8.a_2) this.$target).b();
                return L7.A_2.a;
            }
            default: {
                this.$action.b();
                boolean showPlayer = this.$showPlayer;
                HomeDestination destination = (HomeDestination) this.$target;
                if (showPlayer) {
                    destination.onClick.b();
                } else {
                    String emptyMessage = destination.emptyMessage;
                    ((a8.c_2) this.$callback).invoke(emptyMessage);
                }
                return L7.A_2.a;
            }
        }
    }
}
