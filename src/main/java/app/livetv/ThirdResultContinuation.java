package app.livetv;

import app.dashboard.FlowTransform;

public final class ThirdResultContinuation extends R7.c_2 {
    public Object result;
    public int label;
    public final /* synthetic */ FlowTransform this$0;

    public ThirdResultContinuation(FlowTransform owner, P7.c_2 continuation) {
        super(continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object w(Object result) {
        this.result = result;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.o(null, this);
    }
}
