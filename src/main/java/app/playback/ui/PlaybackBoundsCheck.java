package app.playback.ui;

/**
 * Boolean check on playbackState. Variants 0, 2 and any unlisted value test a.h() > 0. Variants 1,
 * 3 and 4 test a.h() < e.h().
 */
public final class PlaybackBoundsCheck implements a8.a_2 {
    public final w.R0_2 playbackState;
    public final int $variant;

    public PlaybackBoundsCheck(w.R0_2 state, int classId) {

        this.$variant = classId;
        this.playbackState = state;
    }

    @Override
    public final Object b() {
        Object result;
        boolean value;
        switch (this.$variant) {
            case 0:
                // For example, a.h() of 0 gives false here. With a.h() of 3 and e.h() of 3, the
                // other group also gives false.
                value = this.playbackState.a.h() > 0;
                result = Boolean.valueOf(value);
                return result;
            case 1:
                value = this.playbackState.a.h() < this.playbackState.e.h();
                result = Boolean.valueOf(value);
                return result;
            case 2:
                value = this.playbackState.a.h() > 0;
                result = Boolean.valueOf(value);
                return result;
            case 3:
                value = this.playbackState.a.h() < this.playbackState.e.h();
                result = Boolean.valueOf(value);
                return result;
            case 4:
                value = this.playbackState.a.h() < this.playbackState.e.h();
                result = Boolean.valueOf(value);
                return result;
            default:
                value = this.playbackState.a.h() > 0;
                result = Boolean.valueOf(value);
        }
        return result;
    }
}
