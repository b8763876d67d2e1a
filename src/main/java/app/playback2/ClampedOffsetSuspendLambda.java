/*
 * Combines a base offset, two optional overrides, an enabled flag and a channel repository into an
 * AudioVideoOffsetSnapshot that also carries a clamped effective offset. invoke copies its
 * arguments into a new instance and runs invokeSuspend at once. Nothing in invokeSuspend suspends,
 * so the snapshot is returned directly.
 */
package app.playback2;

import app.playback.ChannelRepository;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function6;

public final class ClampedOffsetSuspendLambda extends SuspendLambda implements Function6<Object, Object, Object, Object, Object, Object, Object> {
    public Integer primaryOffset;
    public Integer secondaryOffset;
    public int offset;
    public boolean enabled;
    public ChannelRepository repository;

    public ClampedOffsetSuspendLambda(Continuation continuation) {
        super(6, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        // Argument order is fixed by these casts: int, nullable Integer, nullable Integer,
        // Boolean, ChannelRepository, continuation. A null first or fourth argument throws
        // NullPointerException on unboxing.
        int intValue = ((Number) obj).intValue();
        Integer num = (Integer) obj2;
        Integer num2 = (Integer) obj3;
        boolean booleanValue = ((Boolean) obj4).booleanValue();
        ChannelRepository channelRepository = (ChannelRepository) obj5;
        // A new instance per call keeps separate combinations from sharing these mutable fields.
        ClampedOffsetSuspendLambda clampedOffsetSuspendLambda = new ClampedOffsetSuspendLambda((Continuation) obj6);
        clampedOffsetSuspendLambda.offset = intValue;
        clampedOffsetSuspendLambda.primaryOffset = num;
        clampedOffsetSuspendLambda.secondaryOffset = num2;
        clampedOffsetSuspendLambda.enabled = booleanValue;
        clampedOffsetSuspendLambda.repository = channelRepository;
        return clampedOffsetSuspendLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.offset;
        Integer num = this.primaryOffset;
        Integer num2 = this.secondaryOffset;
        boolean z = this.enabled;
        ChannelRepository channelRepository = this.repository;
        // throwOnFailure rethrows if the resume value is a failure. Example: offset 150 with
        // primary 2500 and secondary null gives 2000; secondary -3000 gives -2000; both null gives
        // 150.
        kotlin.ResultKt.throwOnFailure(obj);
        // The most specific offset wins, limited to +/-2000
        return new AudioVideoOffsetSnapshot(i, num, num2, kotlin.ranges.RangesKt.coerceIn(num2 != null ? num2.intValue() : num != null ? num.intValue() : i, -2000, 2000), channelRepository, z);
    }
}
