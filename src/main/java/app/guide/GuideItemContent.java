package app.guide;

import java.util.List;

/**
 * Keeps the arguments of showCategoryPicker so h can call it again with the same values. The
 * second argument of h is ignored.
 */
public final class GuideItemContent implements a8.e_2 {
    public final int changed;
    public final List<String> categories;
    public final a8.c_2 onDismiss;
    public final a8.a_2 onPick;
    public final long selectedCategoryId;
    public final int selectedIndex;

    /**
     * Parameters arrive in the same order that showCategoryPicker takes them.
     */
    public GuideItemContent(List list, long j, int i, a8.a_2 function0, a8.c_2 function1, int i2) {
        this.categories = list;
        this.selectedCategoryId = j;
        this.selectedIndex = i;
        this.onPick = function0;
        this.onDismiss = function1;
        this.changed = i2;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        d0.r_2 $composer = (d0.r_2) obj;
        int $changed = d0.s_2.K(this.changed | 1);
        a8.a_2 function0 = this.onPick;
        EpgScreenKt.showCategoryPicker(this.categories, this.selectedCategoryId, this.selectedIndex, function0, this.onDismiss, $composer, $changed);
        return L7.A_2.a;
    }
}
