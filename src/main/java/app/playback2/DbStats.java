/*
 * Keeps the resumption state of AppHelpers.resolveStreamInfo: on resume it saves the result, flags
 * label and calls that function again with null and zero arguments and itself.
 */
package app.playback2;

import app.support.AppHelpers;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DbStats extends ContinuationImpl {
    public String key;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this as a resumption, per the Kotlin coroutine convention.
        this.label |= Integer.MIN_VALUE;
        return AppHelpers.resolveStreamInfo(null, null, 0L, 0L, null, this);
    }

    public DbStats(Continuation continuation) {
        super(continuation);
    }
}
