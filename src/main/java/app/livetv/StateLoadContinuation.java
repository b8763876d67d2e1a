package app.livetv;

import java.util.List;

public final class StateLoadContinuation extends R7.c_2 {
    public List L$0;
    public long J$0;
    public int label;
    public Object result;
    public final LiveTvViewModel this$0;

    public StateLoadContinuation(LiveTvViewModel liveTvViewModel, R7.c_2 continuation) {
        super(continuation);
        this.this$0 = liveTvViewModel;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        // Sets the sign bit so loadCurrentPrograms treats this call as resuming its saved frame
        // and not as a fresh call.
        this.label |= Integer.MIN_VALUE;
        return LiveTvViewModel.loadCurrentPrograms(this.this$0, 0L, null, null, this);
    }
}
