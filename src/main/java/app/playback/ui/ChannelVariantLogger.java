package app.playback.ui;

import app.logging.Logger2;

/**
 * Coroutine that asks Logger2.requestFocusSafely to focus channelVariant once, tagged with the
 * dialog and action names.
 */
public final class ChannelVariantLogger extends R7.i implements a8.e_2 {
    public final w0.y_2 channelVariant;

    public ChannelVariantLogger(w0.y_2 variant, P7.c_2 continuation) {

        this.channelVariant = variant;
        super(2, continuation);
    }

    @Override
    public final P7.c_2 p(P7.c_2 continuation, Object obj) {
        return new ChannelVariantLogger(this.channelVariant, continuation);
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        l8.y_2 coroutineScope = (l8.y_2) scope;
        // h builds a fresh copy through p and runs its body at once. The body never suspends.
        ChannelVariantLogger logger = (ChannelVariantLogger) p((P7.c_2) continuation, coroutineScope);
        L7.A_2 unit = L7.A_2.a;
        logger.w(unit);
        return unit;
    }

    @Override
    public final Object w(Object result) {
        Q7.a_2 coroutineSingletons = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(result);
        Logger2.requestFocusSafely(this.channelVariant, "ChannelVariantSelectionDialog", "Selected channel variant");
        return L7.A_2.a;
    }
}
