/*
 * Callback that resumes a CancellableContinuation when invoked; index, fixed at construction,
 * decides whether the argument is passed on or replaced by Unit.
 */
package app.download;

import kotlinx.coroutines.CancellableContinuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChannelCallback implements Function1 {

    public final int index;
    public final CancellableContinuation channel;

    public ChannelCallback(CancellableContinuation channel, int index) {
        this.index = index;
        this.channel = channel;
    }

    @Override
    public final Object invoke(Object value) {
        switch (index) {
            case 0: {
                channel.resumeWith(value);
                return Unit.INSTANCE;
            }
            default: {
                // Any index other than 0 treats the argument as a Throwable and resumes with Unit,
                // so the waiting coroutine carries on without the exception.
                Throwable e = (Throwable) value;
                Unit unit = Unit.INSTANCE;
                channel.resumeWith(unit);
                return unit;
            }
        }
    }
}
