/*
 * Runs a fixed three-step sequence on its handlers and returns Unit: onReset with null, then
 * onModeSelected with a ParentalControlMode, then onShow with true.
 */
package app.sync5;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ParentalControlAction implements Function0 {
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
    public final Object invoke() {
        // Variant 0 picks ChangeLevel; every other value, negatives included, picks ChangePin,
        // with the same call order in both branches.
        switch (this.variant) {
            case 0:
                this.onReset.invoke(null);
                this.onModeSelected.invoke(ParentalControlMode.ChangeLevel);
                this.onShow.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                this.onReset.invoke(null);
                this.onModeSelected.invoke(ParentalControlMode.ChangePin);
                this.onShow.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
