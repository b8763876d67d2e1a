/*
 * Wraps the incoming collector in a RecordingManager bound to the view model and passes it to
 * block's b with the same continuation. kind, fixed at construction, picks the mode given to the
 * manager.
 */
package app.livetv;

public final class SwitchingFlowCollector implements o8.h_2 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ O3.l block;
    public final /* synthetic */ LiveTvViewModel state;

    public SwitchingFlowCollector(O3.l source, LiveTvViewModel viewModel, int kind) {
        this.kind = kind;
        this.block = source;
        this.state = viewModel;
    }

    @Override
    public final Object b(o8.i collector, P7.c_2 continuation) {
        // kind 0 gives mode 0 and any other kind gives mode 2. The COROUTINE_SUSPENDED marker is
        // returned as is; any other result from b becomes L7.A_2.a.
        switch (this.kind) {
            case 0:
                RecordingManager recordingManager = new RecordingManager(collector, this.state, 0);
                Object objB = this.block.b(recordingManager, continuation);
                if (objB != Q7.a_2.COROUTINE_SUSPENDED) {
                    return L7.A_2.a;
                }
                return objB;
            default:
                RecordingManager recordingManager2 = new RecordingManager(collector, this.state, 2);
                Object objB2 = this.block.b(recordingManager2, continuation);
                if (objB2 != Q7.a_2.COROUTINE_SUSPENDED) {
                    return L7.A_2.a;
                }
                return objB2;
        }
    }
}
