package app.sync5;

import L7.A_2;

/**
 * Variant 0 opens the level change. Any other variant opens the PIN change.
 */
public final class ParentalControlAction implements a8.a_2 {
    public final int variant;
    public final ActionHandler onReset;
    public final ActionHandler onModeSelected;
    public final ActionHandler onShow;

    public ParentalControlAction(ActionHandler onReset, ActionHandler onModeSelected, ActionHandler onShow, int variant) {
        this.variant = variant;
        this.onReset = onReset;
        this.onModeSelected = onModeSelected;
        this.onShow = onShow;
    }

    @Override
    public final Object b() {
        switch (this.variant) {
            case 0:
                this.onReset.invoke(null);
                this.onModeSelected.invoke(ParentalControlMode.ChangeLevel);
                this.onShow.invoke(Boolean.TRUE);
                return A_2.a;
            default:
                this.onReset.invoke(null);
                this.onModeSelected.invoke(ParentalControlMode.ChangePin);
                this.onShow.invoke(Boolean.TRUE);
                return A_2.a;
        }
    }
}
