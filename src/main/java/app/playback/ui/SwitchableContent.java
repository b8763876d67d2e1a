/*
 * Wraps one CrashInfo.renderNoteButton call so that h(composer, int) can make it later with the
 * composer it is given. Both switch cases make the same call with the same captured values and the
 * constant flags d0.s_2.K(27649), so any $variant gives the same result. The int argument is
 * unboxed but not used, and the flags passed on never depend on the constructor's changedFlags.
 */
package app.playback.ui;

public final class SwitchableContent implements a8.e_2 {
    public final int $variant;
    public final String $label;
    public final N7.c_2 $hint;
    public final a8.a_2 $icon;
    public final w0.y_2 $focusRequester;
    public final w0.y_2 $nextFocusRequester;

    public SwitchableContent(String label, N7.c_2 hint, a8.a_2 icon, w0.y_2 focusRequester, w0.y_2 nextFocusRequester, int changedFlags, int variant) {
        this.$variant = variant;
        this.$label = label;
        this.$hint = hint;
        this.$icon = icon;
        this.$focusRequester = focusRequester;
        this.$nextFocusRequester = nextFocusRequester;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        switch (this.$variant) {
            case 0: {
                d0.r_2 composer = (d0.r_2) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags = d0.s_2.K(27649);
                CrashInfo.renderNoteButton(this.$label, this.$hint, this.$icon, this.$focusRequester, this.$nextFocusRequester, composer, updateChangedFlags);
                return L7.A_2.a;
            }
            default: {
                d0.r_2 composer = (d0.r_2) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags = d0.s_2.K(27649);
                CrashInfo.renderNoteButton(this.$label, this.$hint, this.$icon, this.$focusRequester, this.$nextFocusRequester, composer, updateChangedFlags);
                return L7.A_2.a;
            }
        }
    }
}
