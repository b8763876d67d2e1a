/*
 * Renders one of four buttons chosen by kind, each running the stored onClick. Kind 0 calls B0_2.b
 * with DownloadComposables.filledButtonContent and a color set whose container color comes from
 * AppColors.tertiary. Kinds 1 to 3 call B0_2.g with no color set and differ only in their content:
 * textButtonContent, ProviderScreens.primaryButtonContent or
 * ProviderScreens.secondaryButtonContent. Each branch reads changedArg and calls composer.V
 * instead of drawing when composer.S returns false.
 */
package app.download.ui;

import C.s0_2;

import L7.A_2;

import a0.B0_2;
import a0.F_2;
import a0.H_2;

import app.sync4.ProviderScreens;
import app.ui.theme.AppColors;

public final class DownloadIconContent implements a8.e_2 {
    public final int kind;
    /**
     * Shared by all four branches; it is the first argument to B0_2.b or B0_2.g.
     */
    public final a8.a_2 onClick;

    public DownloadIconContent(int kind, a8.a_2 onClick) {
        this.kind = kind;
        this.onClick = onClick;
    }

    @Override
    public final Object h(Object composerArg, Object changedArg) {
        A_2 unit = A_2.a;
        switch (kind) {
            case 0:
                {
                    d0.r_2 composer = (d0.r_2) composerArg;
                    int changed = (Integer) changedArg;
                    if (composer.S(1 & changed, (changed & 3) != 2)) {
                        s0_2 defaultPadding = a0.m_2.a;
                        long tertiary = AppColors.tertiary;
                        long unspecified = y0.q_2.g;
                        // The defaults come from a0.m_2.a applied to what composer.j returns for
                        // H_2.a, so they are read from the composer on every run of this branch.
                        a0.l defaults = a0.m_2.a((F_2) composer.j(H_2.a));
                        // 16L marks an unspecified color, which falls back to the defaults
                        long containerColor = tertiary == 16L ? defaults.a : tertiary;
                        // The content and both disabled colors each take y0.q_2.g unless it equals
                        // 16L; in that case they take defaults.b, defaults.c and defaults.d
                        // respectively.
                        long contentColor = unspecified != 16L ? unspecified : defaults.b;
                        long disabledContainerColor = unspecified != 16L ? unspecified : defaults.c;
                        long disabledContentColor = unspecified != 16L ? unspecified : defaults.d;
                        // a0.l takes container, content, disabled container and disabled content,
                        // in the same order as defaults fields a to d.
                        a0.l colors = new a0.l(containerColor, contentColor, disabledContainerColor, disabledContentColor);
                        l0.g_2 content = DownloadComposables.filledButtonContent;
                        B0_2.b(onClick, null, false, null, colors, null, null, null, content, composer, 805306368, 494);
                    } else {
                        composer.V();
                    }
                    return unit;
                }
            case 1:
                {
                    d0.r_2 composer = (d0.r_2) composerArg;
                    int changed = (Integer) changedArg;
                    if (composer.S(1 & changed, (changed & 3) != 2)) {
                        l0.g_2 content = DownloadComposables.textButtonContent;
                        B0_2.g(onClick, null, false, null, null, null, content, composer, 805306368, 510);
                    } else {
                        composer.V();
                    }
                    return unit;
                }
            case 2:
                {
                    d0.r_2 composer = (d0.r_2) composerArg;
                    int changed = (Integer) changedArg;
                    if (composer.S(1 & changed, (changed & 3) != 2)) {
                        l0.g_2 content = ProviderScreens.primaryButtonContent;
                        B0_2.g(onClick, null, false, null, null, null, content, composer, 805306368, 510);
                    } else {
                        composer.V();
                    }
                    return unit;
                }
            default:
                {
                    d0.r_2 composer = (d0.r_2) composerArg;
                    int changed = (Integer) changedArg;
                    if (composer.S(1 & changed, (changed & 3) != 2)) {
                        l0.g_2 content = ProviderScreens.secondaryButtonContent;
                        B0_2.g(onClick, null, false, null, null, null, content, composer, 805306368, 510);
                    } else {
                        composer.V();
                    }
                    return unit;
                }
        }
    }
}
