package app.sync5;

/**
 * Every run rereads count(), so the reset depends on the value at that moment.
 */
public final class ResetCounterCoroutine extends R7.i implements a8.e_2 {
    public final ScreenViewModel screen;

    public ResetCounterCoroutine(ScreenViewModel screenViewModel, P7.c_2 continuation) {
        super(2, continuation);
        this.screen = screenViewModel;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        ResetCounterCoroutine resetCounterCoroutine = (ResetCounterCoroutine) p((P7.c_2) obj2, (l8.y_2) obj);
        L7.A_2 unit = L7.A_2.a;
        resetCounterCoroutine.w(unit);
        return unit;
    }

    @Override
    public final P7.c_2 p(P7.c_2 continuation, Object obj) {
        return new ResetCounterCoroutine(this.screen, continuation);
    }

    @Override
    public final Object w(Object obj) {
        Q7.a_2 coroutineSingletons = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(obj);
        ScreenViewModel screenViewModel = this.screen;
        // The test is strictly greater than 7: a count of 8 resets counter to 0, while 7 leaves it
        // as it is.
        if (screenViewModel.count() > 7) {
            screenViewModel.counter.setValue(Integer.valueOf(0));
        }
        return L7.A_2.a;
    }
}
