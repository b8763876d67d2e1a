/*
 * Resumption state for PlayerViewModel.checkStall: on resume it saves the result in L$0, sets the
 * sign bit of isEnabled, which acts as the state label here, and calls checkStall with itself.
 */
package app.playback2;

import app.playback.ChannelRepository;
import java.util.Set;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StallCheckContinuation extends ContinuationImpl {
    public ChannelRepository repository;
    public Object L$1;
    public Object L$0;
    public int isEnabled;
    public final PlayerViewModel engine;

    public StallCheckContinuation(PlayerViewModel playerViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.engine = playerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj;
        // Sign bit marks a resumption, per the Kotlin coroutine convention.
        this.isEnabled |= Integer.MIN_VALUE;
        Set pendingKeys = PlayerViewModel.pendingKeys;
        return this.engine.checkStall(this);
    }
}
