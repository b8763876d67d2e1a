/*
 * Stores the arguments for one of four composable calls and replays that call when invoked with a
 * composer. In invoke, kind picks the target: 0 goes to ProviderDetailCard, 1 to ProgressSection,
 * 2 to filterCategoryRow, and any other value, negatives included, to filterCategoryChip. The
 * first constructor fixes kind at 2, while the second takes kind from its caller.
 */
package app.sync4;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.sync5.CategoryFilter;

public final class ActionDispatcher implements Function2 {
    public final int kind;
    public final String name;
    public final Function0 callback;
    public final boolean enabled;
    public final int flags;
    /**
     * Read only by the kind 2 branch; the other branches send flags instead.
     */
    private final int changed;

    /**
     * This constructor always sets kind to 2 and keeps changed for the row.
     */
    public ActionDispatcher(String name, Function0 callback, boolean enabled, int changed, int flags) {
        kind = 2;
        this.changed = changed;
        this.name = name;
        this.callback = callback;
        this.enabled = enabled;
        this.flags = flags;
    }

    /**
     * changed gets the same value as flags here. Example: kind 1 routes invoke to ProgressSection.
     */
    public ActionDispatcher(String name, boolean enabled, Function0 callback, int flags, int kind) {
        this.kind = kind;
        this.changed = flags;
        this.name = name;
        this.enabled = enabled;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // The second argument of invoke is unused and every branch returns Unit. The composer must
        // be a d0.r_2 or the cast throws. Argument order differs by target: the row takes callback
        // before enabled, and the others take enabled first.
        switch (kind) {
            case 0:
                ProviderScreens.ProviderDetailCard(name, enabled, callback, (d0.r_2) composer, d0.s_2.K(this.flags | 1));
                return Unit.INSTANCE;
            case 1:
                ProviderScreens.ProgressSection(name, enabled, callback, (d0.r_2) composer, d0.s_2.K(this.flags | 1));
                return Unit.INSTANCE;
            case 2:
                // The row gets the caller's changed flags through d0.s_2.K and takes flags raw as a
                // separate last argument.
                CategoryFilter.filterCategoryRow(name, callback, enabled, (d0.r_2) composer, d0.s_2.K(this.changed | 1), this.flags);
                return Unit.INSTANCE;
            default:
                CategoryFilter.filterCategoryChip(name, enabled, callback, (d0.r_2) composer, d0.s_2.K(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
