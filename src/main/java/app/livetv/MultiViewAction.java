/*
 * Switches to multi-view: every id calls f$0, releases the view model's session and then passes
 * "multi_view" to f$2. Id 0 passes Boolean.FALSE to f$0. Any other id passes null and clears the
 * view model's selection before the release.
 */
package app.livetv;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MultiViewAction implements Function0 {
    public final int $r8$classId;
    public final Function1 f$0;
    public final LiveTvViewModel f$1;
    public final Function1 f$2;

    public MultiViewAction(Function1 function1, LiveTvViewModel liveTvViewModel, Function1 function12, int i5) {
        this.$r8$classId = i5;
        this.f$0 = function1;
        this.f$1 = liveTvViewModel;
        this.f$2 = function12;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                this.f$0.invoke(Boolean.FALSE);
                this.f$1.releaseSession();
                // f$2 runs last, after the session is released.
                this.f$2.invoke("multi_view");
                break;
            default:
                this.f$0.invoke(null);
                LiveTvViewModel liveTvViewModel = this.f$1;
                liveTvViewModel.clearSelection();
                liveTvViewModel.releaseSession();
                this.f$2.invoke("multi_view");
                break;
        }
        return Unit.INSTANCE;
    }
}
