/*
 * Stores up to six untyped values and, when h runs with a composer and a changed-flags value,
 * renders one of six pieces of UI chosen by kind. Kinds 1, 2 and 3 and the default branch cast the
 * stored values and forward them to DownloadList, DownloadProgressRow, EpisodeListActions.Content
 * or ChannelListComposable.Content. Kind 0 lays out a download card inline: a poster box with a
 * status badge, a title, an optional output path, then the progress, failure and control
 * composables. Kind 4 passes row.label to e0_2.b with a modifier carrying a cached CollectEffect.
 * The field names fit kind 0, and the other kinds reuse the same slots for other values.
 */
package app.download.ui;

import C.A_2;
import C.C0_2;
import C.C_2;

import P0.Q_2;

import a0.N1;
import a0.U1_2;
import a0.V1_2;

import app.episodes.EpisodeListActions;
import app.episodes.EpisodeListState;
import app.playback.ui.CollectEffect;
import app.playback2.StringResolver;
import app.sync5.ChannelListComposable;
import app.sync5.CrashReportUiModel;
import app.sync5.MainViewModel;
import app.ui.media.MediaComponents;
import app.ui.theme.AppColors;
import app.ui.tv.TvColors;

import c1.O_2;

import com.evvonia.domain.model.DownloadItem;

import d0.d1_2;
import d0.e1_2;
import d0.n0_2;

import d4.e0_2;

import java.util.List;

import w.R0_2;

public final class DownloadDetailContent implements a8.e_2 {
    /**
     * Picks the branch in h. The typed constructors fix it at 5, 2, 1 or 3, so kinds 0 and 4 can
     * only be reached through the all-Object constructor, and any value outside 0 to 4 falls to
     * the default branch, just as 5 does.
     */
    public final int kind;
    /**
     * All six value slots are Object so that one class can serve every kind. h casts each slot to
     * the type its branch expects, so a value stored under the wrong kind fails with
     * ClassCastException only when h runs.
     */
    public final Object item;
    public final Object onClearError;
    public final Object progress;
    public final Object retryDownload;
    public final Object onCancel;
    public final Object onDismissForm;

    /**
     * Kind 5 variant, served by the default branch. Here onCancel carries a String and
     * onDismissForm a CrashReportUiModel, and all six slots go to ChannelListComposable.Content in
     * the order item, onClearError, progress, retryDownload, onCancel, onDismissForm. The last
     * argument is ignored.
     */
    public DownloadDetailContent(a8.c_2 item, a8.a_2 onClearError, a8.c_2 progress, a8.c_2 retryDownload, String onCancel,
            CrashReportUiModel onDismissForm, int ignored) {
        kind = 5;
        this.item = item;
        this.onClearError = onClearError;
        this.progress = progress;
        this.retryDownload = retryDownload;
        this.onCancel = onCancel;
        this.onDismissForm = onDismissForm;
    }

    /**
     * Kind 2 variant for DownloadProgressRow. Here progress holds a callback rather than a number,
     * and h passes it last, after onDismissForm.
     */
    public DownloadDetailContent(DownloadItem item, a8.a_2 onClearError, a8.a_2 retryDownload, a8.a_2 onCancel,
            a8.a_2 onDismissForm, a8.a_2 progress, int ignored) {
        kind = 2;
        this.item = item;
        this.onClearError = onClearError;
        this.retryDownload = retryDownload;
        this.onCancel = onCancel;
        this.onDismissForm = onDismissForm;
        this.progress = progress;
    }

    /**
     * Generic constructor, with progress second, unlike the typed constructors. For kind 0, item
     * must be a DownloadItem, progress a Float and the other four a8.a_2. For kind 4, the slots
     * must hold a MainViewModel, a w0.y_2, an l8.y_2, an R0_2 and two d1_2 values, in slot order.
     */
    public DownloadDetailContent(Object item, Object progress, Object onClearError, Object retryDownload, Object onCancel,
            Object onDismissForm, int kind) {
        this.kind = kind;
        this.item = item;
        this.progress = progress;
        this.onClearError = onClearError;
        this.retryDownload = retryDownload;
        this.onCancel = onCancel;
        this.onDismissForm = onDismissForm;
    }

    /**
     * Kind 1 variant: item is the List given to DownloadList, and the five callbacks follow it in
     * the order progress, onClearError, retryDownload, onCancel, onDismissForm.
     */
    public DownloadDetailContent(List item, a8.c_2 progress, a8.c_2 onClearError, a8.c_2 retryDownload, a8.c_2 onCancel,
            a8.c_2 onDismissForm, int ignored) {
        kind = 1;
        this.item = item;
        this.progress = progress;
        this.onClearError = onClearError;
        this.retryDownload = retryDownload;
        this.onCancel = onCancel;
        this.onDismissForm = onDismissForm;
    }

    /**
     * Kind 3 variant for EpisodeListActions.Content. Here progress is an a8.e_2 and onDismissForm
     * an a8.c_2, and both are passed after the three a8.a_2 slots.
     */
    public DownloadDetailContent(EpisodeListState item, a8.a_2 onClearError, a8.a_2 retryDownload, a8.a_2 onCancel,
            a8.e_2 progress, a8.c_2 onDismissForm, int ignored) {
        kind = 3;
        this.item = item;
        this.onClearError = onClearError;
        this.retryDownload = retryDownload;
        this.onCancel = onCancel;
        this.progress = progress;
        this.onDismissForm = onDismissForm;
    }

    /**
     * Every branch returns L7.A_2.a. Only kinds 0 and 4 read changedArg, unboxing it as an
     * Integer; the forwarding branches ignore it and pass d0.s_2.K of a constant (1, 9 or 24577)
     * instead.
     */
    @Override
    public final Object h(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                {
                    d0.r_2 composer = (d0.r_2) composerArg;
                    int changed = (Integer) changedArg;
                    // Bit 0 of changed, and whether its low two bits differ from 2, go to
                    // composer.S. When S returns false the whole card is skipped and composer.V
                    // runs instead; for example, changed = 2 gives S(0, false).
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        r0.m_2 modifier = r0.m_2.b;
                        r0.p_2 columnModifier = C.d_2.v(C0_2.e(modifier, 1.0F), 12);
                        C_2 columnPolicy = A_2.a(C.j_2.c, r0.c_2.y, composer, 0);
                        int columnKeyHash = Long.hashCode(composer.T);
                        n0_2 columnLocals = composer.l();
                        r0.p_2 columnMaterialized = r0.a_2.c(composer, columnModifier);
                        R0.f_2 factory = R0.g_2.b;
                        // Node setup, repeated for the box below and in kind 4: composer.f0, then
                        // composer.k(factory) when the composer.S field is true or composer.p0
                        // otherwise, then the policy, locals, key hash and modifier in that order.
                        // This call pairs with the composer.p(true) at the end of the branch.
                        composer.f0();
                        if (composer.S) {
                            composer.k(factory);
                        } else {
                            composer.p0();
                        }
                        R0.e_2 setMeasurePolicy = R0.g_2.f;
                        d0.s_2.H(setMeasurePolicy, composer, columnPolicy);
                        R0.e_2 setLocals = R0.g_2.e;
                        d0.s_2.H(setLocals, composer, columnLocals);
                        Integer keyHash = columnKeyHash;
                        R0.e_2 setKeyHash = R0.g_2.g;
                        d0.s_2.y(composer, keyHash, setKeyHash);
                        R0.d_2 applyKeyHash = R0.g_2.h;
                        d0.s_2.D(composer, applyKeyHash);
                        R0.e_2 setModifier = R0.g_2.d;
                        d0.s_2.H(setModifier, composer, columnMaterialized);
                        r0.p_2 posterSize = C0_2.g(C0_2.e(modifier, 1.0F), 140);
                        // The same 10 feeds J.f_2.a for the poster box and C0_2.g for the gap
                        // after the box, so changing it alters both.
                        float smallSpacing = 10;
                        r0.p_2 posterModifier = w.v_2.f(v0.f_2.b(posterSize, J.f_2.a(smallSpacing)), AppColors.surface, y0.w_2.b);
                        Q_2 boxPolicy = C.r_2.d(r0.c_2.m, false);
                        int boxKeyHash = Long.hashCode(composer.T);
                        n0_2 boxLocals = composer.l();
                        r0.p_2 boxMaterialized = r0.a_2.c(composer, posterModifier);
                        composer.f0();
                        if (composer.S) {
                            composer.k(factory);
                        } else {
                            composer.p0();
                        }
                        d0.s_2.H(setMeasurePolicy, composer, boxPolicy);
                        d0.s_2.H(setLocals, composer, boxLocals);
                        w1.a_2.b(boxKeyHash, composer, setKeyHash, composer, applyKeyHash);
                        d0.s_2.H(setModifier, composer, boxMaterialized);
                        C.w_2 boxScope = C.w_2.a;
                        DownloadItem item = (DownloadItem) this.item;
                        // The image is requested only for a non-null poster URL; otherwise string
                        // resource 2131820830 is drawn at boxScope alignment r0.c_2.q. Each branch
                        // opens its own composer.b0 group with a distinct key and ends with
                        // composer.p(false).
                        if (item.getPosterUrl() != null) {
                            composer.b0(134022277);
                            u4.k_2.a(MediaComponents.rememberImagePainter(item.getPosterUrl(), composer), null, C0_2.c, composer, 1573296);
                            composer.p(false);
                        } else {
                            composer.b0(134347095);
                            String placeholder = StringResolver.stringResource(2131820830, composer);
                            O_2 bodyStyle = ((U1_2) composer.j(V1_2.a)).l_2;
                            long placeholderColor = AppColors.textPrimary;
                            N1.a(placeholder, boxScope.a(modifier, r0.c_2.q), placeholderColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 65528);
                            composer.p(false);
                        }
                        // The badge is the last child of the box, after the image or placeholder,
                        // and uses alignment r0.c_2.o. The composer.p(true) after it pairs with
                        // the box's composer.f0.
                        DownloadComposables.StatusBadge(item.getStatus(), C.d_2.v(boxScope.a(modifier, r0.c_2.o), 8), composer, 0);
                        composer.p(true);
                        C.d_2.g(composer, C0_2.g(modifier, smallSpacing));
                        composer.b0(-954891057);
                        String contentName = item.getContentName();
                        // The title is the content name, unless i8.k_2.C0 returns true for it, in
                        // which case string resource 2131820828 is used. DownloadFailureContent
                        // uses the same fallback.
                        String stringResource = i8.k_2.C0(contentName) ? StringResolver.stringResource(2131820828, composer) : contentName;
                        composer.p(false);
                        e1_2 typographyLocal = V1_2.a;
                        O_2 titleStyle = ((U1_2) composer.j(typographyLocal)).i;
                        N1.a(stringResource, null, AppColors.textSecondary, 0L, null, 0L, null, 0L, 2, false, 2, 0, titleStyle, composer, 0, 3120, 55290);
                        String outputDisplayPath = item.getOutputDisplayPath();
                        // The two branches call composer.b0 with keys 463456446 and 463456447, and
                        // the single composer.p(false) after the if pairs with whichever one ran.
                        // A null path emits no text.
                        if (outputDisplayPath == null) {
                            composer.b0(463456446);
                        } else {
                            composer.b0(463456447);
                            O_2 pathStyle = ((U1_2) composer.j(typographyLocal)).o;
                            long pathColor = AppColors.textPrimary;
                            N1.a(outputDisplayPath, C.d_2.z(0.0F, 4, 0.0F, 0.0F, 13, modifier), pathColor, 0L, null, 0L, null, 0L, 2,
                                    false, 1, 0, pathStyle, composer, 48, 3120, 55288);
                        }
                        composer.p(false);
                        // progress is cast from Object to Float: null passes the cast, and any
                        // other type throws.
                        DownloadComposables.DownloadProgress(item, (Float) this.progress, composer, 0);
                        DownloadComposables.FailureMessage(item, composer, 0);
                        a8.a_2 onCancel = (a8.a_2) this.onCancel;
                        a8.a_2 onDismissForm = (a8.a_2) this.onDismissForm;
                        // After item, DownloadControls receives onClearError, retryDownload,
                        // onCancel and onDismissForm, in that order.
                        DownloadComposables.DownloadControls(item, (a8.a_2) this.onClearError, (a8.a_2) this.retryDownload, onCancel, onDismissForm, composer, 0);
                        composer.p(true);
                    } else {
                        composer.V();
                    }
                    return L7.A_2.a;
                }
            case 1:
                {
                    d0.r_2 composer = (d0.r_2) composerArg;
                    int changed = d0.s_2.K(1);
                    a8.c_2 onCancel = (a8.c_2) this.onCancel;
                    a8.c_2 onDismissForm = (a8.c_2) this.onDismissForm;
                    DownloadComposables.DownloadList((List) this.item, (a8.c_2) this.progress, (a8.c_2) this.onClearError, (a8.c_2) this.retryDownload, onCancel, onDismissForm, composer, changed);
                    return L7.A_2.a;
                }
            case 2:
                {
                    d0.r_2 composer = (d0.r_2) composerArg;
                    int changed = d0.s_2.K(1);
                    a8.a_2 onDismissForm = (a8.a_2) this.onDismissForm;
                    a8.a_2 progress = (a8.a_2) this.progress;
                    DownloadComposables.DownloadProgressRow((DownloadItem) this.item, (a8.a_2) this.onClearError, (a8.a_2) this.retryDownload, (a8.a_2) this.onCancel, onDismissForm, progress, composer, changed);
                    return L7.A_2.a;
                }
            case 3:
                {
                    d0.r_2 composer = (d0.r_2) composerArg;
                    // Passes 9 to d0.s_2.K, instead of the 1 used by kinds 1 and 2.
                    int changed = d0.s_2.K(9);
                    a8.e_2 progress = (a8.e_2) this.progress;
                    a8.c_2 onDismissForm = (a8.c_2) this.onDismissForm;
                    EpisodeListActions.Content((EpisodeListState) this.item, (a8.a_2) this.onClearError, (a8.a_2) this.retryDownload, (a8.a_2) this.onCancel, progress, onDismissForm, composer, changed);
                    return L7.A_2.a;
                }
            case 4:
                {
                    d0.r_2 composer = (d0.r_2) composerArg;
                    int changed = (Integer) changedArg;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        r0.m_2 modifier = r0.m_2.b;
                        r0.p_2 boxModifier = C0_2.e(C0_2.i(modifier, 0.0F, 420, 1), 1.0F);
                        Q_2 boxPolicy = C.r_2.d(r0.c_2.m, false);
                        int boxKeyHash = Long.hashCode(composer.T);
                        n0_2 boxLocals = composer.l();
                        r0.p_2 boxMaterialized = r0.a_2.c(composer, boxModifier);
                        R0.f_2 factory = R0.g_2.b;
                        composer.f0();
                        if (composer.S) {
                            composer.k(factory);
                        } else {
                            composer.p0();
                        }
                        d0.s_2.H(R0.g_2.f, composer, boxPolicy);
                        d0.s_2.H(R0.g_2.e, composer, boxLocals);
                        d0.s_2.y(composer, boxKeyHash, R0.g_2.g);
                        d0.s_2.D(composer, R0.g_2.h);
                        d0.s_2.H(R0.g_2.d, composer, boxMaterialized);
                        MainViewModel row = (MainViewModel) this.item;
                        long textColor = TvColors.textSecondary;
                        // The w0.y_2 stored in the progress slot goes to w0.d_2.k on the
                        // full-width modifier before w.v_2.o is applied.
                        r0.p_2 focusModifier = w.v_2.o(w0.d_2.k(C0_2.e(modifier, 1.0F), (w0.y_2) this.progress), false, null, 3);
                        l8.y_2 scope = (l8.y_2) this.onClearError;
                        // The CollectEffect lives in the composer slot read by composer.P. A new
                        // one is built and handed to composer.m0 only when composer.h(scope) or
                        // composer.f(scrollState) returns true, or when the slot still holds
                        // d0.m_2.a. Passing the same scope and scroll state therefore keeps the
                        // same effect instance.
                        boolean scopeChanged = composer.h(scope);
                        R0_2 scrollState = (R0_2) this.retryDownload;
                        boolean inputsChanged = scopeChanged | composer.f(scrollState);
                        Object rememberedValue = composer.P();
                        if (inputsChanged || rememberedValue == d0.m_2.a) {
                            // Built from the scope, the d1_2 values in the onCancel and
                            // onDismissForm slots and the scroll state, with 1 as its last
                            // argument.
                            CollectEffect effect = new CollectEffect(scope, (d1_2) this.onCancel, scrollState, (d1_2) this.onDismissForm, 1);
                            composer.m0(effect);
                            rememberedValue = effect;
                        }
                        // The effect is attached with J0.c_2.e, and the same scroll state is then
                        // given to w.v_2.s with true, so the effect and this modifier share one
                        // R0_2.
                        r0.p_2 textModifier = w.v_2.s(J0.c_2.e(focusModifier, (a8.c_2) rememberedValue), scrollState, true);
                        e0_2.b(row.label, textModifier, textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131064);
                        composer.p(true);
                    } else {
                        composer.V();
                    }
                    return L7.A_2.a;
                }
            default:
                {
                    d0.r_2 composer = (d0.r_2) composerArg;
                    int changed = d0.s_2.K(24577);
                    String onCancel = (String) this.onCancel;
                    CrashReportUiModel onDismissForm = (CrashReportUiModel) this.onDismissForm;
                    ChannelListComposable.Content((a8.c_2) this.item, (a8.a_2) this.onClearError, (a8.c_2) this.progress, (a8.c_2) this.retryDownload, onCancel, onDismissForm, composer, changed);
                    return L7.A_2.a;
                }
        }
    }
}
