/*
 * A two-argument callback that draws one of two cards, depending on which constructor built it.
 * Kind 0 passes a HomeDestination, a SyncStatus and a p_2 to HomeScreenKt.CategoryCard. Kind 1
 * passes an EpgSource and two extra callbacks to CategoryFilter.EpgSourceCard. Object-typed fields
 * hold the arguments whose types differ between the two shapes, and h casts them back according to
 * kind.
 */
package app.dashboard;

import a8.Function0;
import a8.Function1;
import a8.Function2;
import com.evvonia.domain.model.EpgSource;
import d0.r_2;
import d0.s_2;
import L7.Unit;
import r0.p_2;
import app.sync5.CategoryFilter;

public final class EpgSyncAction implements Function2 {
    public final boolean flag;
    public final boolean forceRefresh;
    public final int kind;
    public final Function0<Unit> onFailure;
    public final Function1<String, Unit> onSuccess;
    /**
     * In kind 0 this holds the SyncStatus and onError holds the p_2. In kind 1 they hold a
     * Function1 and a Function0. The casts in h rely on kind matching the constructor used.
     */
    public final Object onDone;
    public final Object onError;
    public final Object source;

    public EpgSyncAction(EpgSource epgSource, boolean bl, boolean bl2, Function1 function1, Function0 function0, Function1 function12, Function0 function02, int i) {
        this.kind = 1;
        this.source = epgSource;
        this.flag = bl;
        this.forceRefresh = bl2;
        this.onSuccess = function1;
        this.onFailure = function0;
        this.onDone = function12;
        this.onError = function02;
    }

    /**
     * This constructor stores status in onDone and the p_2 in onError, which is where the kind 0
     * branch of h reads them back.
     */
    public EpgSyncAction(HomeDestination homeDestination, boolean bl, SyncStatus status, boolean bl2, Function0<Unit> function0, Function1 function1, p_2 modifier, int i) {
        this.kind = 0;
        this.source = homeDestination;
        this.flag = bl;
        this.onDone = status;
        this.forceRefresh = bl2;
        this.onFailure = function0;
        this.onSuccess = function1;
        this.onError = modifier;
    }

    @Override
    public Object h(Object obj, Object obj2) {
        int i = this.kind;
        r_2 composer = (r_2) obj;
        ((Integer) obj2).intValue();
        // Any kind other than 0 takes the EpgSourceCard branch. Both branches return Unit.a.
        switch (i) {
            case 0:
                r_2 composer2 = composer;
                int iK = s_2.K(3073);
                HomeScreenKt.CategoryCard((HomeDestination) this.source, this.flag, (SyncStatus) this.onDone, this.forceRefresh, this.onFailure, this.onSuccess, (p_2) this.onError, composer2, iK);
                return Unit.a;
            default:
                r_2 composer3 = composer;
                int iK2 = s_2.K(1);
                CategoryFilter.EpgSourceCard((EpgSource) this.source, this.flag, this.forceRefresh, this.onSuccess, this.onFailure, (Function1) this.onDone, (Function0) this.onError, composer3, iK2);
                return Unit.a;
        }
    }
}
