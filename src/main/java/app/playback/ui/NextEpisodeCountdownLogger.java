package app.playback.ui;

import app.logging.Logger2;

/**
 * Coroutine that asks Logger2.requestFocusSafely to focus buttonState once, tagged with the
 * countdown and button names.
 */
public final class NextEpisodeCountdownLogger extends R7.i implements a8.e_2 {
    public final w0.y_2 buttonState;

    public NextEpisodeCountdownLogger(w0.y_2 buttonStateVal, P7.c_2 continuation) {

        this.buttonState = buttonStateVal;
        super(2, continuation);
    }

    @Override
    public final P7.c_2 p(P7.c_2 continuation, Object obj) {
        return new NextEpisodeCountdownLogger(this.buttonState, continuation);
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        l8.y_2 coroutineScope = (l8.y_2) scope;
        // h builds a fresh copy through p and runs it immediately. Nothing in the body suspends.
        NextEpisodeCountdownLogger logger = (NextEpisodeCountdownLogger) p((P7.c_2) continuation, coroutineScope);
        L7.A_2 unit = L7.A_2.a;
        logger.w(unit);
        return unit;
    }

    @Override
    public final Object w(Object result) {
        Q7.a_2 coroutineSingletons = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(result);
        Logger2.requestFocusSafely(this.buttonState, "NextEpisodeCountdown", "Play Now button");
        return L7.A_2.a;
    }
}
