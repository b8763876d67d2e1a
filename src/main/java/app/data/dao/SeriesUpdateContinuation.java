/*
 * Holds the receiver, eight strings, two ints, a long and the resume value of recordFailure while
 * it is suspended; invokeSuspend stores the value, flags the resume and re-enters recordFailure
 * with itself.
 */
package app.data.dao;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Keeps the suspended state of PlaybackCompatWriter.recordFailure between resumptions.
public final class SeriesUpdateContinuation extends ContinuationImpl {
    public int flags;
    public PlaybackCompatWriter writer;
    public String arg1;
    public String arg2;
    public String arg3;
    public String arg4;
    public String arg5;
    public String arg6;
    public String arg7;
    public String arg8;
    public int intArg1;
    public int intArg2;
    public long longArg;
    public Object result;
    /**
     * Fixed at construction and passed back on every resume, unlike writer, which can be
     * reassigned.
     */
    public final PlaybackCompatWriter owner;

    public SeriesUpdateContinuation(
            PlaybackCompatWriter owner,
            ContinuationImpl c
    ) {
        super(c);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing in Integer.MIN_VALUE sets only the sign bit, so the lower bits are kept: 2 becomes
        // 0x80000002.
        this.flags |= Integer.MIN_VALUE;
        return PlaybackCompatWriter.recordFailure(
                owner,
                null,
                null,
                0,
                null,
                null,
                null,
                null,
                null,
                null,
                0L,
                this
        );
    }
}
