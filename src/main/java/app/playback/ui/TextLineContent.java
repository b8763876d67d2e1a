/*
 * Stores the arguments of one CrashInfo.renderTextLine call and replays them from h(composer,
 * int), ignoring the int. The constructor takes the icon and both flag values before the two
 * strings, while renderTextLine receives title, subtitle and icon in that order.
 */
package app.playback.ui;

public final class TextLineContent implements a8.e_2 {
    public final String $title;
    public final String $subtitle;
    public final int $icon;
    public final int $$changed;
    public final int $$default;

    public TextLineContent(int iconRes, int changedFlags, int defaultFlags, String title, String subtitle) {
        this.$title = title;
        this.$subtitle = subtitle;
        this.$icon = iconRes;
        this.$$changed = changedFlags;
        this.$$default = defaultFlags;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        d0.r_2 composer = (d0.r_2) obj;
        ((Number) obj2).intValue();
        // Stored changed flags get bit 0 set before d0.s_2.K, for example 2 becomes 3.
        int updateChangedFlags = d0.s_2.K(this.$$changed | 1);
        int i = this.$icon;
        CrashInfo.renderTextLine(this.$title, this.$subtitle, i, composer, updateChangedFlags, this.$$default);
        return L7.A_2.a;
    }
}
