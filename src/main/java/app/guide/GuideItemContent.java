/*
 * Deferred call to EpgScreenKt.showCategoryPicker with a stored category list, a selected id and
 * index, a no-argument callback and a one-argument callback.
 */
package app.guide;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class GuideItemContent implements Function2<Object, Object, Object> {
    /**
     * ORed with 1 before updateChangedFlags, so bit 0 is always set in what the picker receives.
     */
    public final int changed;
    public final List<String> categories;
    public final Function1 onDismiss;
    public final Function0 onPick;
    public final long selectedCategoryId;
    public final int selectedIndex;

    /**
     * The Function0 goes to onPick and the Function1 to onDismiss, and the picker receives them in
     * that order.
     */
    public GuideItemContent(List list, long j, int i, Function0 function0, Function1 function1, int i2) {
        this.categories = list;
        this.selectedCategoryId = j;
        this.selectedIndex = i;
        this.onPick = function0;
        this.onDismiss = function1;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Function0 function0 = this.onPick;
        EpgScreenKt.showCategoryPicker(this.categories, this.selectedCategoryId, this.selectedIndex, function0, this.onDismiss, $composer, $changed);
        return Unit.INSTANCE;
    }
}
