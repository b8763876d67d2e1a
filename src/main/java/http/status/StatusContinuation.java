package http.status;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Keeps the suspended state of c8.a_2.U between resumptions.
public final class StatusContinuation extends ContinuationImpl {
    public D4.v_2 state;
    public R8.h_2 holder;
    public Object result;
    public int flags;

    public StatusContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The value delivered on resumption must be stored here before U is re-entered with this
        // object as its continuation.
        this.result = obj;
        // marks the call as resumed
        this.flags |= Integer.MIN_VALUE;
        return c8.a_2.U(null, this);
    }
}
