/*
 * Draws a two-line text block or forwards to an info banner, depending on kind. The three-argument
 * constructor sets kind 0: h lays out a column with text in the stored color and style i, then
 * subtitle in AppColors.textMuted with style l_2. The four-argument constructor sets kind 1, which
 * passes text, subtitle and color to DownloadComposables.InfoBanner and ignores changedArg.
 */
package app.download.ui;

import C.A_2;
import C.C_2;

import a0.N1;
import a0.U1_2;
import a0.V1_2;

import app.ui.theme.AppColors;

import c1.O_2;

import d0.e1_2;
import d0.n0_2;

public final class DownloadInfoRow implements a8.e_2 {
    public final int kind;
    public final String text;
    public final String subtitle;
    /**
     * Used directly as the title color in kind 0 and passed through unchanged to InfoBanner in
     * kind 1.
     */
    public final long color;

    /**
     * The first argument is ignored. Color comes before text here, unlike the kind 0 constructor,
     * so swapping constructors changes the argument order.
     */
    public DownloadInfoRow(int ignored, long color, String text, String subtitle) {
        kind = 1;
        this.text = text;
        this.subtitle = subtitle;
        this.color = color;
    }

    public DownloadInfoRow(String text, long color, String subtitle) {
        kind = 0;
        this.text = text;
        this.color = color;
        this.subtitle = subtitle;
    }

    @Override
    public final Object h(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                {
                    d0.r_2 composer = (d0.r_2) composerArg;
                    int changed = (Integer) changedArg;
                    // Only kind 0 reads changedArg. When composer.S returns false the column is
                    // not drawn and composer.V runs.
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        r0.m_2 modifier = r0.m_2.b;
                        r0.p_2 modifierPadding = C.d_2.v(modifier, 12);
                        C_2 columnPolicy = A_2.a(C.j_2.c, r0.c_2.y, composer, 0);
                        int compositeKeyHash = Long.hashCode(composer.T);
                        n0_2 localMap = composer.l();
                        r0.p_2 materialized = r0.a_2.c(composer, modifierPadding);
                        R0.f_2 factory = R0.g_2.b;
                        // Node setup order: composer.f0, then k(factory) or p0 depending on the
                        // composer.S field, then policy, locals, key hash and modifier. The
                        // composer.p(true) at the end of the branch pairs with this call.
                        composer.f0();
                        if (composer.S) {
                            composer.k(factory);
                        } else {
                            composer.p0();
                        }
                        d0.s_2.H(R0.g_2.f, composer, columnPolicy);
                        d0.s_2.H(R0.g_2.e, composer, localMap);
                        d0.s_2.y(composer, compositeKeyHash, R0.g_2.g);
                        d0.s_2.D(composer, R0.g_2.h);
                        d0.s_2.H(R0.g_2.d, composer, materialized);
                        e1_2 typographyLocal = V1_2.a;
                        O_2 titleStyle = ((U1_2) composer.j(typographyLocal)).i;
                        N1.a(text, null, this.color, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65530);
                        O_2 bodyStyle = ((U1_2) composer.j(typographyLocal)).l_2;
                        long subtitleColor = AppColors.textMuted;
                        // Only the subtitle gets a modifier, built as C.d_2.z(0, 2, 0, 0, 13,
                        // modifier); the title passes null.
                        r0.p_2 subtitleModifier = C.d_2.z(0.0F, 2, 0.0F, 0.0F, 13, modifier);
                        N1.a(this.subtitle, subtitleModifier, subtitleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 48, 0, 65528);
                        composer.p(true);
                    } else {
                        composer.V();
                    }
                    return L7.A_2.a;
                }
            default:
                {
                    d0.r_2 composer = (d0.r_2) composerArg;
                    int changedFlags = d0.s_2.K(1);
                    String subtitle = this.subtitle;
                    long color = this.color;
                    DownloadComposables.InfoBanner(text, subtitle, color, composer, changedFlags);
                    return L7.A_2.a;
                }
        }
    }
}
