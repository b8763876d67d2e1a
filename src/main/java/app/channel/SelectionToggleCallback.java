/*
 * Slot-click handler that selects a slot on a ChannelCallbacks host and updates a Boolean flag of
 * type d0.Y based on whether that slot was already selected. Both modes run identical code.
 */
package app.channel;

public final class SelectionToggleCallback implements a8.c_2 {
    public final int mode;
    public final ChannelCallbacks host;
    public final d0.Y selection;
    public final d0.Y flag;

    public SelectionToggleCallback(ChannelCallbacks host, d0.Y selection, d0.Y flag, int mode) {
        this.mode = mode;
        this.host = host;
        this.selection = selection;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument must be an Integer. Unboxing a null or another type throws an exception
        // before anything changes.
        int slot = (Integer) value;
        switch (this.mode) {
            case 0:
                boolean sameSlot = false;
                // The comparison runs before selectSlot, so it reflects the slot that was selected
                // before this click.
                if (((ChannelSelection) this.selection.getValue()).selectedSlot == slot) {
                    sameSlot = true;
                }
                this.host.selectSlot(slot);
                d0.Y mutableState = this.flag;
                // Choosing the already selected slot toggles the flag; any other slot sets it
                mutableState.setValue(!sameSlot || !((Boolean) mutableState.getValue()).booleanValue());
                return L7.A_2.a;
            default:
                boolean sameSlot2 = false;
                if (((ChannelSelection) this.selection.getValue()).selectedSlot == slot) {
                    sameSlot2 = true;
                }
                this.host.selectSlot(slot);
                d0.Y mutableState2 = this.flag;
                // Example: with slot 2 selected and the flag true, clicking 2 sets the flag to
                // false, and clicking 2 again sets it back to true. Clicking 3 sets the flag to
                // true no matter what it held before.
                mutableState2.setValue(!sameSlot2 || !((Boolean) mutableState2.getValue()).booleanValue());
                return L7.A_2.a;
        }
    }
}
