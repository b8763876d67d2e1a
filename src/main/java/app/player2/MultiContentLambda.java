/*
 * Holds nine captured values in generic fields, and when h is called with a composer, emits one of
 * three contents chosen by kind, which only the constructor sets. Each constructor writes its
 * arguments into the shared fields in its own layout, and h reads them back with casts that must
 * match that layout. Kind 0 builds a ChannelListContent and places it according to flag. Kind 1
 * forwards to FrameLayoutKt.CommerceLabel, and every other kind forwards to
 * PlayerPanels.TimeshiftPanel.
 */
package app.player2;

import C.C0_2;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import app.dashboard.DashboardStats;
import app.dashboard.FrameLayoutKt;
import app.playback2.PlayerTimeshiftUiState;
import app.playerui.PlayerPanels;

/**
 * Composable content whose {@code kind} selects what is rendered:
 * 0 the channel panel, 1 the dashboard, 2 the timeshift panel.
 */
public final class MultiContentLambda implements a8.e_2 {
    /**
     * Field names follow no single constructor: callback, for example, holds onSelect for kind 0,
     * the seventh argument for kind 1 and the second callback for kind 2.
     */
    public final int kind;
    public final Object data;
    public final boolean flag;
    public final Object extra;
    public final a8.a_2 first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final L7.e_2 callback;
    public final Object fifth;

    /**
     * Kind 1 layout: arguments are stored in parameter order across data, flag, extra, first to
     * fourth, callback and fifth, and h passes them back in that order.
     */
    public MultiContentLambda(DashboardStats stats, boolean first, Map second, a8.a_2 third, a8.a_2 fourth,
            a8.a_2 fifth, a8.a_2 sixth, a8.c_2 seventh, r0.p_2 modifier, int changed) {
        this.kind = 1;
        this.data = stats;
        this.flag = first;
        this.extra = second;
        this.first = third;
        this.second = fourth;
        this.third = fifth;
        this.fourth = sixth;
        this.callback = seventh;
        this.fifth = modifier;
    }

    /**
     * Kind 2 layout: second goes to callback and third to extra, out of field order; h reads them
     * back from those positions, so TimeshiftPanel receives the five callbacks in parameter order.
     */
    public MultiContentLambda(PlayerTimeshiftUiState timeshiftState, boolean active, a8.a_2 first, a8.a_2 second,
            a8.a_2 third, a8.a_2 fourth, a8.a_2 fifth, w0.y_2 firstFocus, w0.y_2 secondFocus, int changed) {
        this.kind = 2;
        this.data = timeshiftState;
        this.flag = active;
        this.first = first;
        this.callback = second;
        this.extra = third;
        this.second = fourth;
        this.third = fifth;
        this.fourth = firstFocus;
        this.fifth = secondFocus;
    }

    /**
     * Kind 0 layout: the channel list goes in data and onSelect in callback. The zone and both
     * formatters go in extra, second and third, and the focus requester and list state in fourth
     * and fifth.
     */
    public MultiContentLambda(boolean isTablet, List channels, a8.c_2 onSelect, ZoneId zoneId,
            DateTimeFormatter timeFmt, DateTimeFormatter remainFmt, a8.a_2 onActivity,
            w0.y_2 rightFocusRequester, d0.Y leftListState) {
        this.kind = 0;
        this.flag = isTablet;
        this.data = channels;
        this.callback = onSelect;
        this.extra = zoneId;
        this.second = timeFmt;
        this.third = remainFmt;
        this.first = onActivity;
        this.fourth = rightFocusRequester;
        this.fifth = leftListState;
    }

    @Override
    public final Object h(Object o, Object o1) {
        switch (kind) {
            case 0:
                {
                    d0.r_2 composer = (d0.r_2) o;
                    int changed = (Integer) o1;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        w0.y_2 rightFocusRequester = (w0.y_2) this.fourth;
                        d0.Y leftListState = (d0.Y) this.fifth;
                        List channels = (List) this.data;
                        a8.c_2 onSelect = (a8.c_2) this.callback;
                        ZoneId zoneId = (ZoneId) this.extra;
                        DateTimeFormatter timeFmt = (DateTimeFormatter) this.second;
                        DateTimeFormatter remainFmt = (DateTimeFormatter) this.third;
                        a8.a_2 onActivity = this.first;
                        // panelContent is built once per call and used by whichever layout branch
                        // flag selects.
                        l0.g_2 panelContent = l0.h_2.d(-800796602, new ChannelListContent(channels, onSelect, zoneId,
                                timeFmt, remainFmt, onActivity, rightFocusRequester, leftListState, 1), composer);
                        r0.m_2 modifier = r0.m_2.b;
                        // When flag is true, panelContent is invoked directly with a chain built
                        // from C0_2.p with 450, C0_2.i with 600 and C.d_2.v with 16. When false,
                        // it is wrapped in ComposableWrapper with tag 4 inside C.d_2.a over C0_2.e
                        // with 1.0F. Each branch uses its own b0 key and closes with p(false).
                        if (flag) {
                            composer.b0(1442159226);
                            panelContent.e(C.d_2.v(C0_2.i(C0_2.p(modifier, 450), 0.0F, 600, 1), 16), composer, 54);
                            composer.p(false);
                        } else {
                            composer.b0(1442374955);
                            C.d_2.a(C0_2.e(modifier, 1.0F), r0.c_2.q,
                                    l0.h_2.d(-852008434, new ComposableWrapper(panelContent, 4), composer), composer,
                                    3126, 4);
                            composer.p(false);
                        }
                    } else {
                        composer.V();
                    }
                    return L7.A_2.a;
                }
            case 1:
                {
                    d0.r_2 composer = (d0.r_2) o;
                    // Kind 1 makes no S check; it always forwards, with the mask d0.s_2.K(1).
                    int changed = d0.s_2.K(1);
                    a8.c_2 seventh = (a8.c_2) this.callback;
                    r0.p_2 modifier = (r0.p_2) this.fifth;
                    FrameLayoutKt.CommerceLabel((DashboardStats) this.data, flag, (Map) this.extra, this.first,
                            (a8.a_2) this.second, (a8.a_2) this.third, (a8.a_2) this.fourth, seventh, modifier,
                            composer, changed);
                    return L7.A_2.a;
                }
            // Any kind other than 0 and 1 lands here, with the fixed mask d0.s_2.K(12582921).
            default:
                {
                    d0.r_2 composer = (d0.r_2) o;
                    int changed = d0.s_2.K(12582921);
                    PlayerTimeshiftUiState timeshiftState = (PlayerTimeshiftUiState) this.data;
                    w0.y_2 firstFocus = (w0.y_2) this.fourth;
                    w0.y_2 secondFocus = (w0.y_2) this.fifth;
                    PlayerPanels.TimeshiftPanel(timeshiftState, flag, this.first, (a8.a_2) this.callback,
                            (a8.a_2) this.extra, (a8.a_2) this.second, (a8.a_2) this.third, firstFocus, secondFocus,
                            composer, changed);
                    return L7.A_2.a;
                }
        }
    }
}
