/*
 * Holds the receiver, seven strings, two ints, a long and the resume value of recordSuccess while
 * it is suspended; invokeSuspend stores the resume value, flags the resume and re-enters
 * recordSuccess with itself.
 */
package app.data.dao;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Keeps the suspended state of PlaybackCompatWriter.recordSuccess between resumptions.
public final class SeriesEpisodeContinuation extends ContinuationImpl {
    public PlaybackCompatWriter writer;
    public String arg1;
    public String arg2;
    public String arg3;
    public String arg4;
    public String arg5;
    public String arg6;
    public String arg7;
    public int intArg1;
    public int intArg2;
    public long longArg;
    public Object result;
    public int flags;
    public final PlaybackCompatWriter owner;

    public SeriesEpisodeContinuation(
            PlaybackCompatWriter owner,
            ContinuationImpl c
    ) {
        super(c);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the top bit changes; the lower bits stay, e.g. 1 becomes 0x80000001.
        this.flags |= Integer.MIN_VALUE;
        return PlaybackCompatWriter.recordSuccess(
                owner,
                null,
                null,
                0,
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
