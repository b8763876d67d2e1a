package app.livetv;

import androidx.compose.runtime.DisposableEffectResult;
import kotlin.collections.EmptyList;

public final class ReloadTask implements DisposableEffectResult {
    public final int $r8$classId;
    public final LiveTvViewModel f$0;

    public ReloadTask(LiveTvViewModel liveTvViewModel, int i5) {
        this.$r8$classId = i5;
        this.f$0 = liveTvViewModel;
    }

    @Override
    public final void dispose() {
        // Id 0 resets the selected channels with EmptyList.INSTANCE and null. Any other id releases the
        // session.
        switch (this.$r8$classId) {
            case 0:
                this.f$0.updateSelectedChannels(EmptyList.INSTANCE, null);
                break;
            default:
                this.f$0.releaseSession();
                break;
        }
    }
}
