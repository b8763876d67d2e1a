package app.livetv;

public final class ReloadTask implements d0.H_2 {
    public final int $r8$classId;
    public final LiveTvViewModel f$0;

    public ReloadTask(LiveTvViewModel liveTvViewModel, int i5) {
        this.$r8$classId = i5;
        this.f$0 = liveTvViewModel;
    }

    @Override
    public final void b() {
        // Id 0 resets the selected channels with M7.v_2.m and null. Any other id releases the
        // session.
        switch (this.$r8$classId) {
            case 0:
                this.f$0.updateSelectedChannels(M7.v_2.m, null);
                break;
            default:
                this.f$0.releaseSession();
                break;
        }
    }
}
