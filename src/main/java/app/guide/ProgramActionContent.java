package app.guide;

/**
 * Both kinds show the same override dialog, and the int i is ignored.
 */
public final class ProgramActionContent implements a8.e_2 {
    public final int kind;
    public final a8.a_2 onCancel;
    public final a8.a_2 onClear;
    public final a8.c_2 onSave;
    public final a8.c_2 onSearch;
    public final EpgOverrideUiState state;

    /**
     * onSaveSchedule is stored as onSave, onSaveSearch as onSearch and onRequestReminder as
     * onClear. The dialog receives them after onCancel, in that order.
     */
    public ProgramActionContent(EpgOverrideUiState state, a8.a_2 onCancel, a8.c_2 onSaveSchedule, a8.c_2 onSaveSearch, a8.a_2 onRequestReminder, int i, int i2) {
        this.kind = i2;
        this.state = state;
        this.onCancel = onCancel;
        this.onSave = onSaveSchedule;
        this.onSearch = onSaveSearch;
        this.onClear = onRequestReminder;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                d0.r_2 $composer = (d0.r_2) obj;
                int $changed = d0.s_2.K(1);
                a8.c_2 function1 = this.onSearch;
                a8.a_2 onClear = this.onClear;
                EpgScreenKt.showEpgOverrideDialog(this.state, this.onCancel, this.onSave, function1, onClear, $composer, $changed);
                return L7.A_2.a;
            default:
                d0.r_2 $composer2 = (d0.r_2) obj;
                int $changed2 = d0.s_2.K(1);
                a8.c_2 function12 = this.onSearch;
                a8.a_2 onClear2 = this.onClear;
                EpgScreenKt.showEpgOverrideDialog(this.state, this.onCancel, this.onSave, function12, onClear2, $composer2, $changed2);
                return L7.A_2.a;
        }
    }
}
