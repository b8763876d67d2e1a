/*
 * Builds the episode-detail panel for the h call. It lays out a clickable backdrop box whose click
 * runs the captured onClick, sizes and shapes a card inside that box, and fills the card with an
 * EpisodeDetailCardBody. The body is built from the captured label, episode list, index, next
 * episode, season, two w0.y_2 states, a d0.Y state, a long and a callback. When the $composer.S
 * check fails, the layout is skipped and only V runs.
 */
package app.playback.ui;

import app.theme.ThemeColors;
import com.evvonia.domain.model.Episode;
import com.evvonia.domain.model.Season;

import java.util.List;

public final class EpisodeDetailContent implements a8.e_2 {
    public final Season $episode;
    public final String $nextLabel;
    public final d0.Y $onPlayingChanged;
    public final int $fractionState;
    public final Episode $nextEp;
    public final List $episodes;
    public final w0.y_2 $highlightedEpisode;
    public final a8.a_2 $onClick;
    public final w0.y_2 $enabledState;
    public final long $enabled;
    public final a8.c_2 $scaleX;

    /**
     * The parameter names do not match the fields they fill; follow the assignments below, where
     * for example per goes to $fractionState and ep2 goes to $episode.
     */
    public EpisodeDetailContent(
        a8.a_2 function0, String str, List list, int per, Episode ep, Season ep2, w0.y_2 focusRequester, w0.y_2 focusRequester2, d0.Y mutableState, long per2, a8.c_2 function1) {

        this.$onClick = function0;
        this.$nextLabel = str;
        this.$episodes = list;
        this.$fractionState = per;
        this.$nextEp = ep;
        this.$episode = ep2;
        this.$highlightedEpisode = focusRequester;
        this.$enabledState = focusRequester2;
        this.$onPlayingChanged = mutableState;
        this.$enabled = per2;
        this.$scaleX = function1;
    }

    @Override
    public final Object h(Object p0, Object p1) {
        d0.r_2 $composer = (d0.r_2) p0;
        int $changed = (Integer) p1;

        // S receives bit 0 of $changed and whether its low two bits differ from 2. So $changed = 2
        // gives 0 and false, and $changed = 3 gives 1 and true.
        if ($composer.S($changed & 1, ($changed & 3) != 2)) {
            r0.m_2 base = r0.m_2.b;
            r0.p_2 backgroundModifier = w.v_2.f(C.C0_2.c, y0.q_2.b(0.68F, y0.q_2.b), y0.w_2.b);
            r0.p_2 sizeModifier = w.v_2.l(15, this.$onClick, null, backgroundModifier, false);

            P0.Q_2 alignment = C.r_2.d(r0.c_2.q, false);
            int contextVal = Long.hashCode($composer.T);
            d0.n0_2 composition = $composer.l();
            r0.p_2 superModifier = r0.a_2.c($composer, sizeModifier);
            R0.h_2.h.getClass();
            R0.f_2 shared = R0.g_2.b;
            // The card is added between this f0 call and the p(true) call near the end. The d0.s_2
            // calls below hand over the alignment, the d0.n0_2 value, the hash of $composer.T and
            // the clickable modifier in a fixed order.
            $composer.f0();
            if ($composer.S) {
                $composer.k(shared);
            } else {
                $composer.p0();
            }

            d0.s_2.H(R0.g_2.f, $composer, alignment);
            d0.s_2.H(R0.g_2.e, $composer, composition);
            d0.s_2.y($composer, contextVal, R0.g_2.g);
            d0.s_2.D($composer, R0.g_2.h);
            d0.s_2.H(R0.g_2.d, $composer, superModifier);
            sizeModifier = C.C0_2.i(C.C0_2.e(C.C0_2.q(base, 680, 940), 0.88F), 0.0F, 640, 1);
            Object remembered = $composer.P();
            // P is read once per call. Only when it returns the d0.m_2.a marker is
            // PanelModifierCallbacks.episodeDetail stored with m0. Otherwise the value P returned
            // is cast and used by J0.c_2.e.
            if (remembered == d0.m_2.a) {
                remembered = PanelModifierCallbacks.episodeDetail;
                $composer.m0(remembered);
            }
            sizeModifier = J0.c_2.e(sizeModifier, (a8.c_2) remembered);
            J.e_2 cardShape = J.f_2.a(20);
            d4.c_2 cardDefaults = d4.K_2.a;
            d4.J_2 cardColors = d4.K_2.a(0, 2, y0.q_2.b(0.98F, ThemeColors.cardSurface), $composer);
            d4.c_2 cardBorder = new d4.c_2(w.v_2.a(1, ThemeColors.cardBorder), null, 6);

            // These locals are listed in the order EpisodeDetailCardBody takes them, which differs
            // from the field order.
            String nextLabel = this.$nextLabel;
            List channelList = this.$episodes;
            d0.Y onPlayingChanged = this.$onPlayingChanged;
            long enabled = this.$enabled;
            a8.c_2 scaleX = this.$scaleX;
            int index = this.$fractionState;
            Episode nextEp = this.$nextEp;
            Season season = this.$episode;
            w0.y_2 highlightedEpisode = this.$highlightedEpisode;
            w0.y_2 enabledState = this.$enabledState;

            a8.e_2 composableHelper = l0.h_2.d(-94670187, new EpisodeDetailCardBody(nextLabel, channelList, index, nextEp, season, highlightedEpisode, enabledState, onPlayingChanged, enabled, scaleX), $composer);

            d4.M_2.f(sizeModifier, cardShape, cardColors, cardBorder, composableHelper, $composer, 34);
            $composer.p(true);
            L7.A_2 unit = L7.A_2.a;
            return unit;
        }
        $composer.V();
        L7.A_2 unit2 = L7.A_2.a;
        return unit2;
    }
}
