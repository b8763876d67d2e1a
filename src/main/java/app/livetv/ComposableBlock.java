/*
 * Draws an action chip from a stored label, flag and callback. Id 0 routes to the ActionChip of
 * ChannelContentComposable, 1 to ProviderScreens, 2 to CategoryFilter and any other id to
 * SeriesHandler.
 */
package app.livetv;

import app.sync5.CategoryFilter;
import app.sync4.ProviderScreens;
import app.series.SeriesHandler;

public final class ComposableBlock implements a8.e_2 {
    public final int $r8$classId;
    public final String f$0;
    public final boolean f$1;
    public final a8.a_2 f$2;

    public ComposableBlock(String str, boolean z5, a8.a_2 function0, int i5, int i6) {
        // The id comes from the last constructor argument, i6; i5 is not kept.
        this.$r8$classId = i6;
        this.f$0 = str;
        this.f$1 = z5;
        this.f$2 = function0;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        d0.r_2 composer = (d0.r_2) obj;
        // Every branch passes the same three stored values and d0.s_2.K(1); only the target
        // function differs, so a new chip kind needs a new case and id.
        switch (this.$r8$classId) {
            case 0:
                int iK = d0.s_2.K(1);
                boolean z5 = this.f$1;
                a8.a_2 function0 = this.f$2;
                ChannelContentComposable.ActionChip(this.f$0, z5, function0, composer, iK);
                break;
            case 1:
                int iK2 = d0.s_2.K(1);
                boolean z6 = this.f$1;
                a8.a_2 function02 = this.f$2;
                ProviderScreens.ActionChip(this.f$0, z6, function02, composer, iK2);
                break;
            case 2:
                int iK3 = d0.s_2.K(1);
                boolean z7 = this.f$1;
                a8.a_2 function03 = this.f$2;
                CategoryFilter.ActionChip(this.f$0, z7, function03, composer, iK3);
                break;
            default:
                int iK4 = d0.s_2.K(1);
                boolean z8 = this.f$1;
                a8.a_2 function04 = this.f$2;
                SeriesHandler.ActionChip(this.f$0, z8, function04, composer, iK4);
                break;
        }
        return L7.A_2.a;
    }
}
