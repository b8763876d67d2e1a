package app.sync5;

/**
 * Suspend lambda that copies the settings with one Integer field replaced; switchId selects the field.
 */
public final class IntStateUpdater extends R7.i implements a8.f_2 {
    public final int switchId;
    public Settings L$0;
    public Integer L$1;

    public IntStateUpdater(int arity, int switchId, P7.c_2 completion) {
        super(arity, completion);
        this.switchId = switchId;
    }

    @Override
    public final Object e(Object state, Object value, Object completion) {
        Settings settings = (Settings) state;
        Integer newValue = (Integer) value;
        P7.c_2 continuation = (P7.c_2) completion;
        switch (this.switchId) {
            case 0: {
                IntStateUpdater updater = new IntStateUpdater(3, 0, continuation);
                updater.L$0 = settings;
                updater.L$1 = newValue;
                return updater.w(L7.A_2.a);
            }
            case 1: {
                IntStateUpdater updater = new IntStateUpdater(3, 1, continuation);
                updater.L$0 = settings;
                updater.L$1 = newValue;
                return updater.w(L7.A_2.a);
            }
            case 2: {
                IntStateUpdater updater = new IntStateUpdater(3, 2, continuation);
                updater.L$0 = settings;
                updater.L$1 = newValue;
                return updater.w(L7.A_2.a);
            }
            // Any switchId other than 0, 1 or 2, negatives included, behaves as 3.
            default: {
                IntStateUpdater updater = new IntStateUpdater(3, 3, continuation);
                updater.L$0 = settings;
                updater.L$1 = newValue;
                return updater.w(L7.A_2.a);
            }
        }
    }

    @Override
    public final Object w(Object result) {
        switch (this.switchId) {
            case 0:
                app.playback2.P_2.T(result);
                // Only this.L$1 reaches the copy. Every other null, false and zero is a filler
                // that the trailing masks exclude. -536870913 is all ones except bit 29, while -1
                // and 63 clear nothing.
                return Settings.copy$default(this.L$0, null, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, 0, 0, 0, 0, 0.0f, 0, 0, this.L$1, null, false, 0, 0, 0, null, null, null, null, false, false, false, false, null, false, false, false, null, null, null, null, null, null, null, null, false, 0L, false, false, false, false, false, null, null, null, null, null, null, null, -536870913, -1, 63);
            case 1:
                app.playback2.P_2.T(result);
                return Settings.copy$default(this.L$0, null, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, 0, 0, 0, 0, 0.0f, 0, 0, null, this.L$1, false, 0, 0, 0, null, null, null, null, false, false, false, false, null, false, false, false, null, null, null, null, null, null, null, null, false, 0L, false, false, false, false, false, null, null, null, null, null, null, null, -1073741825, -1, 63);
            case 2:
                app.playback2.P_2.T(result);
                return Settings.copy$default(this.L$0, null, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, 0, 0, 0, 0, 0.0f, 0, 0, null, null, false, 0, 0, 0, null, null, null, this.L$1, false, false, false, false, null, false, false, false, null, null, null, null, null, null, null, null, false, 0L, false, false, false, false, false, null, null, null, null, null, null, null, -1, -65, 63);
            default:
                app.playback2.P_2.T(result);
                // Here the first two masks are -1 and the third is 61, which is 63 with bit 1
                // cleared (63 - 2). A null value is stored as null.
                return Settings.copy$default(this.L$0, null, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, 0, 0, 0, 0, 0.0f, 0, 0, null, null, false, 0, 0, 0, null, null, null, null, false, false, false, false, null, false, false, false, null, null, null, null, null, null, null, null, false, 0L, false, false, false, false, false, null, null, this.L$1, null, null, null, null, -1, -1, 61);
        }
    }
}
