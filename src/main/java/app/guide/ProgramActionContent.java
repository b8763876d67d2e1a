/*
 * Deferred call to EpgScreenKt.showEpgOverrideDialog with a stored override state and four
 * callbacks. Both kinds make the same call, with change flags computed from the constant 1.
 */
package app.guide;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProgramActionContent implements Function2<Object, Object, Object> {
    public final int kind;
    public final Function0 onCancel;
    public final Function0 onClear;
    public final Function1 onSave;
    public final Function1 onSearch;
    public final EpgOverrideUiState state;

    /**
     * Arguments land by position: onSaveSchedule goes to onSave, onSaveSearch to onSearch and
     * onRequestReminder to onClear. They are passed on in the order state, onCancel, onSave,
     * onSearch, onClear.
     */
    public ProgramActionContent(EpgOverrideUiState state, Function0 onCancel, Function1 onSaveSchedule, Function1 onSaveSearch, Function0 onRequestReminder, int i, int i2) {
        // kind comes from the last argument, and every value gives the same result.
        this.kind = i2;
        this.state = state;
        this.onCancel = onCancel;
        this.onSave = onSaveSchedule;
        this.onSearch = onSaveSearch;
        this.onClear = onRequestReminder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the composer argument is read; the second argument is ignored in both branches.
        switch (this.kind) {
            case 0:
                Composer $composer = (Composer) obj;
                int $changed = RecomposeScopeImplKt.updateChangedFlags(1);
                Function1 function1 = this.onSearch;
                Function0 onClear = this.onClear;
                EpgScreenKt.showEpgOverrideDialog(this.state, this.onCancel, this.onSave, function1, onClear, $composer, $changed);
                return Unit.INSTANCE;
            default:
                Composer $composer2 = (Composer) obj;
                int $changed2 = RecomposeScopeImplKt.updateChangedFlags(1);
                Function1 function12 = this.onSearch;
                Function0 onClear2 = this.onClear;
                EpgScreenKt.showEpgOverrideDialog(this.state, this.onCancel, this.onSave, function12, onClear2, $composer2, $changed2);
                return Unit.INSTANCE;
        }
    }
}
