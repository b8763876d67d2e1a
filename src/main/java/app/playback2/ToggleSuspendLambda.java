/*
 * Three-argument suspend lambda that pairs a ChannelRepository with a Boolean and returns
 * Pair(repository, flag) without suspending. The label fixed at construction selects branch 0, 1
 * or the default, but all three do the same work. The only difference is the label given to the
 * copy made in invoke.
 */
package app.playback2;

import app.playback.ChannelRepository;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class ToggleSuspendLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * 0 and 1 have their own branches and every other value takes the default. Copies made in
     * invoke only ever get 0, 1 or 2, so a label of 7 yields a copy labelled 2.
     */
    public final int label;
    public boolean flag;
    public ChannelRepository repository;

    public ToggleSuspendLambda(int arity, int label, Continuation continuation) {
        super(arity, continuation);
        this.label = label;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.label) {
            case 0:
                // Boolean first, ChannelRepository second, continuation third. A null flag throws
                // on unboxing, while a null repository is simply stored.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                // A new instance is made per call, so this object's flag and repository are never
                // overwritten by a later call.
                ToggleSuspendLambda toggleSuspendLambda = new ToggleSuspendLambda(3, 0, (Continuation) obj3);
                toggleSuspendLambda.flag = booleanValue;
                toggleSuspendLambda.repository = (ChannelRepository) obj2;
                return toggleSuspendLambda.invokeSuspend(Unit.INSTANCE);
            case 1:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                ToggleSuspendLambda toggleSuspendLambda2 = new ToggleSuspendLambda(3, 1, (Continuation) obj3);
                toggleSuspendLambda2.flag = booleanValue2;
                toggleSuspendLambda2.repository = (ChannelRepository) obj2;
                return toggleSuspendLambda2.invokeSuspend(Unit.INSTANCE);
            default:
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                ToggleSuspendLambda toggleSuspendLambda3 = new ToggleSuspendLambda(3, 2, (Continuation) obj3);
                toggleSuspendLambda3.flag = booleanValue3;
                toggleSuspendLambda3.repository = (ChannelRepository) obj2;
                return toggleSuspendLambda3.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resume value is a failure. Otherwise flag true with repository R gives
        // Pair(R, true), whatever the label.
        switch (this.label) {
            case 0:
                boolean z = this.flag;
                ChannelRepository channelRepository = this.repository;
                ResultKt.throwOnFailure(obj);
                return new Pair(channelRepository, Boolean.valueOf(z));
            case 1:
                boolean z2 = this.flag;
                ChannelRepository channelRepository2 = this.repository;
                ResultKt.throwOnFailure(obj);
                return new Pair(channelRepository2, Boolean.valueOf(z2));
            default:
                boolean z3 = this.flag;
                ChannelRepository channelRepository3 = this.repository;
                ResultKt.throwOnFailure(obj);
                return new Pair(channelRepository3, Boolean.valueOf(z3));
        }
    }
}
