package app.livetv;

public final class MultiViewAction implements a8.a_2 {
    public final int $r8$classId;
    public final a8.c_2 f$0;
    public final LiveTvViewModel f$1;
    public final a8.c_2 f$2;

    /**
     * Id 0 passes false to f$0. Any other id passes null and clears the selection first. Both
     * release the session before navigating to "multi_view".
     */
    public MultiViewAction(a8.c_2 function1, LiveTvViewModel liveTvViewModel, a8.c_2 function12, int i5) {
        this.$r8$classId = i5;
        this.f$0 = function1;
        this.f$1 = liveTvViewModel;
        this.f$2 = function12;
    }

    @Override
    public final Object b() {
        switch (this.$r8$classId) {
            case 0:
                this.f$0.invoke(Boolean.FALSE);
                this.f$1.releaseSession();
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
        return L7.A_2.a;
    }
}
