/*
 * Builds the season-episodes panel for the h call. A clickable backdrop box runs the captured
 * onClick. Inside it, a sized, rounded column holds a resolved title and a ButtonRow.ScrollableRow
 * whose items come from an EpisodeRowItems. That object is built from the progress, onClick,
 * onSelect, the episode list and the selected-episode state, and is rebuilt only when a tracked
 * input is flagged as changed. When the $composer.S check fails, only V runs.
 */
package app.playback.ui;

import app.playback2.ButtonRow;
import app.playback2.StringResolver;
import app.style.TextStyles;

import java.util.List;

public final class SeasonEpisodesContent implements a8.e_2 {
    public final w0.y_2 $selectedEpisode;
    public final a8.a_2 $onClick;
    public final List $episodes;
    public final float $progress;
    public final a8.c_2 $onSelect;

    public SeasonEpisodesContent(
        float progress, a8.a_2 function0, a8.c_2 function1, List list, w0.y_2 focusRequester) {

        this.$onClick = function0;
        this.$episodes = list;
        this.$progress = progress;
        this.$onSelect = function1;
        this.$selectedEpisode = focusRequester;
    }

    @Override
    public final Object h(Object p0, Object p1) {
        d0.r_2 $composer = (d0.r_2) p0;
        int $changed = (Integer) p1;

        // S gets bit 0 of $changed and whether the low two bits differ from 2. For example, 2
        // gives 0 and false.
        if ($composer.S($changed & 1, ($changed & 3) != 2)) {
            r0.m_2 surfaceModifier = r0.m_2.b;
            r0.p_2 backgroundModifier = w.v_2.f(C.C0_2.c, y0.q_2.b(0.8F, y0.q_2.b), y0.w_2.b);
            a8.a_2 onClick = this.$onClick;
            r0.p_2 clickable = w.v_2.l(15, onClick, null, backgroundModifier, false);
            P0.Q_2 alignment = C.r_2.d(r0.c_2.q, false);
            int contextVar = Long.hashCode($composer.T);
            d0.n0_2 composition = $composer.l();
            clickable = r0.a_2.c($composer, clickable);
            R0.h_2.h.getClass();
            R0.f_2 shared = R0.g_2.b;
            $composer.f0();
            if ($composer.S) {
                $composer.k(shared);
            } else {
                $composer.p0();
            }

            // These five R0.g_2 values are used again below for the inner column, so they are
            // pulled into locals once.
            R0.e_2 setPolicy = R0.g_2.f;
            d0.s_2.H(setPolicy, $composer, alignment);
            R0.e_2 setLocals = R0.g_2.e;
            d0.s_2.H(setLocals, $composer, composition);
            Integer contextKey = contextVar;
            R0.e_2 setKey = R0.g_2.g;
            d0.s_2.y($composer, contextKey, setKey);
            R0.d_2 nodeInit = R0.g_2.h;
            d0.s_2.D($composer, nodeInit);
            R0.e_2 setModifier = R0.g_2.d;
            d0.s_2.H(setModifier, $composer, clickable);
            r0.p_2 contentModifier = C.d_2.v(w.v_2.f(C.C0_2.q(surfaceModifier, 300, 400), TextStyles.panelBackground, J.f_2.a(12)), 24);
            Object acHost = $composer.P();
            d0.f_2 empty = d0.m_2.a;
            // PanelModifierCallbacks.seasonEpisodes is stored with m0 only when P returns the
            // d0.m_2.a marker; otherwise the value P returned is used.
            if (acHost == empty) {
                acHost = PanelModifierCallbacks.seasonEpisodes;
                $composer.m0(acHost);
            }

            contentModifier = J0.c_2.e(contentModifier, (a8.c_2) acHost);
            C.C_2 columnPolicy = C.A_2.a(C.j_2.c, r0.c_2.y, $composer, 0);
            int scope = Long.hashCode($composer.T);
            d0.n0_2 columnComposition = $composer.l();
            contentModifier = r0.a_2.c($composer, contentModifier);
            $composer.f0();
            if ($composer.S) {
                $composer.k(shared);
            } else {
                $composer.p0();
            }

            d0.s_2.H(setPolicy, $composer, columnPolicy);
            d0.s_2.H(setLocals, $composer, columnComposition);
            // The inner column goes through the same steps as the outer box, with w1.a_2.b in
            // place of the separate d0.s_2.y and D calls.
            w1.a_2.b(scope, $composer, setKey, $composer, nodeInit);
            d0.s_2.H(setModifier, $composer, contentModifier);
            String title = StringResolver.resolve(2131821601, $composer);
            c1.O_2 titleStyle = ((d4.f0_2) $composer.j(d4.g0_2.a)).g;
            long titleColor = y0.q_2.c;
            d4.e0_2.b(title, C.d_2.z(0.0F, 0.0F, 0.0F, 16, 7, surfaceModifier), titleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                    titleStyle, $composer, 432, 0, 65528);

            C.h_2 arrangeAsScope = C.j_2.g(8);
            List episodes = this.$episodes;
            // The four results are combined with the non-short-circuit |, so h, c and both f calls
            // each run on every pass, even after one returns true.
            boolean changed = $composer.h(episodes);
            float progress = this.$progress;
            changed = changed | $composer.c(progress);
            a8.c_2 setIt = this.$onSelect;
            changed = changed | $composer.f(setIt) | $composer.f(onClick);

            acHost = $composer.P();
            // A new EpisodeRowItems is built and stored with m0 when any tracked input changed or
            // when P gave back the empty marker.
            if (changed || acHost == empty) {
                EpisodeRowItems rowItems = new EpisodeRowItems(progress, onClick, setIt, episodes, this.$selectedEpisode);
                $composer.m0(rowItems);
                acHost = rowItems;
            }

            ButtonRow.ScrollableRow(null, null, null, arrangeAsScope, null, null, false, null,
                    (a8.c_2) acHost,
                    $composer, 24576, 495);

            // Two p(true) calls follow, matching in number the two f0 calls made for the outer box
            // and the inner column.
            $composer.p(true);
            $composer.p(true);
            L7.A_2 unit2 = L7.A_2.a;
            return unit2;
        }
        $composer.V();
        L7.A_2 unit = L7.A_2.a;
        return unit;
    }
}
