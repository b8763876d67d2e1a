/*
 * Builds one row of a lazily indexed list: n receives an item scope, an index, a composer and a
 * change mask, and kind chooses among six row builders. Each builder computes flags from scope and
 * index checks, then either looks up the item at that index and emits its row or calls V. The four
 * untyped fields take different meanings per kind. Each builder caches its click or focus handlers
 * through P and m0, rebuilding them only when an input it checks reports a change.
 */
package app.player2;

import C.C0_2;
import C.y0_2;

import com.evvonia.domain.model.Category;
import com.evvonia.domain.model.ChannelQualityOption;
import com.evvonia.domain.model.EpgResolutionSummary;
import com.evvonia.domain.model.EpgSource;
import com.evvonia.domain.model.Episode;
import com.evvonia.domain.model.Provider;
import com.evvonia.domain.model.ProviderEpgSourceAssignment;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.common.CapturedAction;
import app.episodes.EpisodeComponents;
import app.playerui.EpisodeAction;
import app.playerui.FocusChangeHandler;
import app.playerui.LabeledItem;
import app.playerui.PlayerPanels;
import app.sync5.CategoryFilter;
import app.sync5.DownloadViewModel;
import app.sync5.MainViewModel;
import app.sync5.ProviderActionLambda2;
import app.sync5.ProviderJobReplacer;
import app.sync5.ProviderRows;
import app.theme.AppColors;

/**
 * Lazy list item content; {@code kind} selects which kind of row is rendered:
 * 0 categories, 1 labeled items, 2 quality options, 3 episodes, 4 provider EPG sources, other providers.
 */
public final class ListItemContent implements a8.g_2 {
    /**
     * kind is fixed at construction; 0 to 4 select the matching case in n and any other value
     * falls to the provider row.
     */
    public final int kind;
    /**
     * source, entries, action and extra carry different types per kind: kind 0 reads source as an
     * ArrayList of categories and entries as a List of ids, while kind 4 reads source as a
     * DownloadViewModel and entries as the provider list. A mismatch surfaces as
     * ClassCastException only when n runs.
     */
    public final Object source;
    public final Object entries;
    public final Object action;
    public final Object extra;

    /**
     * Use this constructor when the indexed list goes in source, as kinds 0 and 1 read it. An
     * ArrayList first argument binds here rather than to the List overload below, because
     * ArrayList extends AbstractList; that overload would store the same argument in entries
     * instead.
     */
    public ListItemContent(AbstractList source, Object entries, Object action, Object extra, int kind) {
        this.kind = kind;
        this.source = source;
        this.entries = entries;
        this.action = action;
        this.extra = extra;
    }

    /**
     * Kind 2 only: the dismiss callback is stored in entries and the focus requester in extra,
     * which is where case 2 reads them back.
     */
    public ListItemContent(ArrayList qualityOptions, a8.c_2 onSelect, a8.a_2 onDismiss, w0.y_2 focusRequester) {
        this.kind = 2;
        this.source = qualityOptions;
        this.action = onSelect;
        this.entries = onDismiss;
        this.extra = focusRequester;
    }

    /**
     * Kind 3 only: the episode list goes to entries and the third callback to source, where case 3
     * reads it as the tertiary action.
     */
    public ListItemContent(List episodes, a8.c_2 episodeAction, a8.c_2 episodeSecondaryAction,
            a8.c_2 episodeTertiaryAction) {
        this.kind = 3;
        this.entries = episodes;
        this.action = episodeAction;
        this.extra = episodeSecondaryAction;
        this.source = episodeTertiaryAction;
    }

    /**
     * Use this constructor when the indexed list goes in entries, as kind 4 and the default
     * provider row read it; source then holds a DownloadViewModel for kind 4 or the current
     * Provider for the default row.
     */
    public ListItemContent(List entries, Object source, Object action, Object extra, int kind) {
        this.kind = kind;
        this.entries = entries;
        this.source = source;
        this.action = action;
        this.extra = extra;
    }

    @Override
    public final Object n(Object obj, Object obj2, Object obj3, Object obj4) {
        // modifier is a local starting from r0.m_2.b; case 1 may replace it for index 0, and that
        // affects only the current call.
        r0.p_2 modifier = r0.m_2.b;
        L7.A_2 unit = L7.A_2.a;
        // Whenever P returns this value, each case creates the object and stores it with m0
        // instead of reusing what P returned.
        d0.f_2 empty = d0.m_2.a;
        Object extra = this.extra;
        Object action = this.action;
        Object source = this.source;
        Object entries = this.entries;
        switch (kind) {
            case 0:
                {
                    E.c_2 itemScope = (E.c_2) obj;
                    int index = ((Number) obj2).intValue();
                    d0.r_2 composer = (d0.r_2) obj3;
                    int changed = ((Number) obj4).intValue();
                    int flags;
                    // The scope is checked through f only when bits 1 and 2 of changed are both
                    // clear, adding 4 if f is true and 2 otherwise. The index is checked through d
                    // only when bits 4 and 5 are clear, adding 32 or 16. For changed 0 with f true
                    // and d false, flags is 4 | 16 = 20. Every case opens with this same
                    // computation.
                    if ((changed & 6) == 0) {
                        flags = changed | (composer.f(itemScope) ? 4 : 2);
                    } else {
                        flags = changed;
                    }
                    if ((changed & 0x30) == 0) {
                        flags |= composer.d(index) ? 32 : 16;
                    }
                    // The second argument is false only when flags & 0x93 equals 146, meaning bits
                    // 1, 4 and 7 are set and bit 0 is clear. Flags of 146 give false, while 20
                    // gives 20 & 0x93 = 16 and so true.
                    if (composer.S(flags & 1, (flags & 0x93) != 146)) {
                        Category category = (Category) ((ArrayList) source).get(index);
                        composer.b0(638344091);
                        Long categoryId = category.getId();
                        // contains relies on equals, so entries must hold Long values for the
                        // boxed id to match; an Integer with the same number would not.
                        boolean contains = ((List) entries).contains(categoryId);
                        // The focused state starts as false and is created only when P returns the
                        // d0.m_2.a value; later passes reuse the stored object.
                        Object remembered = composer.P();
                        if (remembered == empty) {
                            remembered = d0.s_2.A(Boolean.FALSE);
                            composer.m0(remembered);
                        }
                        d0.Y focused = (d0.Y) remembered;
                        boolean containsChanged = composer.g(contains);
                        a8.c_2 onSelect = (a8.c_2) action;
                        // Using bitwise | rather than || runs every check on each pass, so the
                        // sequence of composer calls does not depend on which input changed. The
                        // toggle is rebuilt when any of contains, onSelect, category or onDeselect
                        // reports a change.
                        boolean argsChanged = containsChanged | composer.f(onSelect) | composer.h(category);
                        a8.c_2 onDeselect = (a8.c_2) extra;
                        boolean invalid = argsChanged | composer.f(onDeselect);
                        Object toggle = composer.P();
                        if (invalid || toggle == empty) {
                            toggle = new CategoryToggleAction(contains, onSelect, category, onDeselect);
                            composer.m0(toggle);
                        }
                        a8.a_2 onClick = (a8.a_2) toggle;
                        r0.p_2 rowModifier = C.d_2.x(C0_2.e(modifier, 1.0F), 0.0F, 4, 1);
                        y0_2 rowPolicy = C.w0_2.a(C.j_2.e, r0.c_2.w, composer, 54);
                        // From here to the last H call, the hash of composer.T, the locals and the
                        // materialized modifier are gathered and then passed, with rowPolicy, to
                        // the R0.g_2 keys after f0.
                        int hashCode = Long.hashCode(composer.T);
                        d0.n0_2 locals = composer.l();
                        r0.p_2 materialized = r0.a_2.c(composer, rowModifier);
                        R0.f_2 factory = R0.g_2.b;
                        composer.f0();
                        // The S field, unlike the S method used above, chooses between calling k
                        // with the factory and calling p0.
                        if (composer.S) {
                            composer.k(factory);
                        } else {
                            composer.p0();
                        }
                        d0.s_2.H(R0.g_2.f, composer, rowPolicy);
                        d0.s_2.H(R0.g_2.e, composer, locals);
                        d0.s_2.y(composer, hashCode, R0.g_2.g);
                        d0.s_2.D(composer, R0.g_2.h);
                        d0.s_2.H(R0.g_2.d, composer, materialized);
                        String name = category.getName();
                        c1.O_2 textStyle = ((d4.f0_2) composer.j(d4.g0_2.a)).k;
                        long textColor = AppColors.textPrimary;
                        // The guard tests the same 1.0F weight given to C.k0_2 below; a weight of
                        // zero or less would send the message to D.a_2.a.
                        if (!(1.0F > 0.0)) {
                            D.a_2.a("invalid weight; must be greater than zero");
                        }
                        d4.e0_2.b(name, new C.k0_2(1.0F, true), textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                                null, textStyle, composer, 0, 0, 65528);
                        // Focus alone decides the background: AppColors.focusHighlight when
                        // focused and y0.q_2.f otherwise, whether or not the category is
                        // contained.
                        long backgroundColor = ((Boolean) focused.getValue()).booleanValue()
                                ? AppColors.focusHighlight : y0.q_2.f;
                        J.e_2 shape = J.f_2.a;
                        r0.p_2 background = w.v_2.f(modifier, backgroundColor, shape);
                        Object focusHandler = composer.P();
                        if (focusHandler == empty) {
                            // Created once with the shared focused object and never rebuilt, since
                            // its only input is that stored state.
                            focusHandler = new CategoryQuickPlayPanel(focused, 0);
                            composer.m0(focusHandler);
                        }
                        // The border width is 3 when focused and 0 otherwise, with the same
                        // focus-dependent color as the background; the cached toggle onClick is
                        // passed here and again to M_2.a.
                        r0.p_2 cardModifier = M3.I_2.p(w.v_2.i(w0.d_2.t(background, (a8.c_2) focusHandler),
                                ((Boolean) focused.getValue()).booleanValue() ? (float) 3 : 0,
                                ((Boolean) focused.getValue()).booleanValue() ? AppColors.focusHighlight : y0.q_2.f,
                                shape), false, null, null, onClick, 7);
                        J.e_2 surfaceShape = d4.f_2.a;
                        // Container color checks focus first, then containment. Focused gives
                        // focusHighlight even for a contained category, a contained unfocused one
                        // gives accent at 0.2, and the rest get surface at 0.4. Content color is
                        // y0.q_2.b only when focused.
                        d4.M_2.a(onClick, cardModifier, false, null, null, null,
                                d4.f_2.b(((Boolean) focused.getValue()).booleanValue() ? AppColors.focusHighlight
                                        : contains ? y0.q_2.b(0.2F, AppColors.accent)
                                        : y0.q_2.b(0.4F, AppColors.surface),
                                        ((Boolean) focused.getValue()).booleanValue() ? y0.q_2.b : textColor, 0L, 0L,
                                        0L, 0L, composer, 252),
                                null, null, l0.h_2.d(64782612, new ProviderType3(contains), composer), composer, 0,
                                384, 3964);
                        // p(true) follows the f0 block and p(false) the b0 call made after the
                        // check; the other cases open only b0, so they close with a single
                        // p(false).
                        composer.p(true);
                        composer.p(false);
                    } else {
                        composer.V();
                    }
                    return unit;
                }
            case 1:
                {
                    E.c_2 itemScope = (E.c_2) obj;
                    int index = ((Number) obj2).intValue();
                    d0.r_2 composer = (d0.r_2) obj3;
                    int changed = ((Number) obj4).intValue();
                    int flags;
                    if ((changed & 6) == 0) {
                        flags = changed | (composer.f(itemScope) ? 4 : 2);
                    } else {
                        flags = changed;
                    }
                    if ((changed & 0x30) == 0) {
                        flags |= composer.d(index) ? 32 : 16;
                    }
                    if (composer.S(flags & 1, (flags & 0x93) != 146)) {
                        // source is read through the N7.c_2 type here, unlike the ArrayList casts
                        // in kinds 0 and 2.
                        LabeledItem item = (LabeledItem) ((N7.c_2) source).get(index);
                        composer.b0(1405897767);
                        String label = item.label;
                        // Only the row at index 0 attaches the requester held in action, so it
                        // reaches the first item and no other.
                        if (index == 0) {
                            modifier = w0.d_2.k(modifier, (w0.y_2) action);
                        }
                        w0.y_2 focusRequester = (w0.y_2) extra;
                        // The handler depends only on extra, not on the item or index, so every
                        // row builds an equal FocusChangeHandler.
                        boolean invalid = composer.f(focusRequester);
                        Object focusHandler = composer.P();
                        if (invalid || focusHandler == empty) {
                            focusHandler = new FocusChangeHandler(focusRequester, 0);
                            composer.m0(focusHandler);
                        }
                        r0.p_2 rowModifier = w0.d_2.i(modifier, (a8.c_2) focusHandler);
                        // entries is passed unchanged as the row callback, so every labeled row
                        // invokes the same a8.a_2 whatever its item.
                        PlayerPanels.LabeledItemRow(label, item.value, (a8.a_2) entries, rowModifier, composer, 0);
                        composer.p(false);
                    } else {
                        composer.V();
                    }
                    return unit;
                }
            case 2:
                {
                    E.c_2 itemScope = (E.c_2) obj;
                    int index = ((Number) obj2).intValue();
                    d0.r_2 composer = (d0.r_2) obj3;
                    int changed = ((Number) obj4).intValue();
                    int flags;
                    if ((changed & 6) == 0) {
                        flags = changed | (composer.f(itemScope) ? 4 : 2);
                    } else {
                        flags = changed;
                    }
                    if ((changed & 0x30) == 0) {
                        flags |= composer.d(index) ? 32 : 16;
                    }
                    if (composer.S(flags & 1, (flags & 0x93) != 146)) {
                        ChannelQualityOption option = (ChannelQualityOption) ((ArrayList) source).get(index);
                        composer.b0(-1892528511);
                        String label = option.getLabel();
                        a8.c_2 onSelect = (a8.c_2) action;
                        // The click action is an OptionClickAction with tag 5 holding both
                        // callbacks; it is rebuilt when onSelect, the option or onDismiss reports
                        // a change.
                        boolean argsChanged = composer.f(onSelect) | composer.h(option);
                        a8.a_2 onDismiss = (a8.a_2) entries;
                        boolean invalid = argsChanged | composer.f(onDismiss);
                        Object onClick = composer.P();
                        if (invalid || onClick == empty) {
                            onClick = new OptionClickAction(onSelect, option, onDismiss, 5);
                            composer.m0(onClick);
                        }
                        // As in kind 1, only index 0 gets the focus requester, here taken from
                        // extra.
                        PlayerPanels.OptionRow(label, false, (a8.a_2) onClick, false,
                                index == 0 ? w0.d_2.k(modifier, (w0.y_2) extra) : modifier, composer, 48, 8);
                        composer.p(false);
                    } else {
                        composer.V();
                    }
                    return unit;
                }
            case 3:
                {
                    E.c_2 itemScope = (E.c_2) obj;
                    int index = ((Number) obj2).intValue();
                    d0.r_2 composer = (d0.r_2) obj3;
                    int changed = ((Number) obj4).intValue();
                    int flags;
                    if ((changed & 6) == 0) {
                        flags = changed | (composer.f(itemScope) ? 4 : 2);
                    } else {
                        flags = changed;
                    }
                    if ((changed & 0x30) == 0) {
                        flags |= composer.d(index) ? 32 : 16;
                    }
                    if (composer.S(flags & 1, (flags & 0x93) != 146)) {
                        Episode episode = (Episode) ((List) entries).get(index);
                        composer.b0(-133363416);
                        a8.c_2 episodeAction = (a8.c_2) action;
                        // Each of the three actions wraps one callback with the episode under its
                        // own tag (1, 2 or 3), and is rebuilt only when that callback or the
                        // episode changes.
                        boolean invalid = composer.f(episodeAction) | composer.h(episode);
                        Object primary = composer.P();
                        if (invalid || primary == empty) {
                            primary = new EpisodeAction(episodeAction, episode, 1);
                            composer.m0(primary);
                        }
                        a8.a_2 onPrimary = (a8.a_2) primary;
                        a8.c_2 episodeSecondaryAction = (a8.c_2) extra;
                        boolean invalidSecondary = composer.f(episodeSecondaryAction) | composer.h(episode);
                        Object secondary = composer.P();
                        if (invalidSecondary || secondary == empty) {
                            secondary = new EpisodeAction(episodeSecondaryAction, episode, 2);
                            composer.m0(secondary);
                        }
                        a8.a_2 onSecondary = (a8.a_2) secondary;
                        // The tertiary callback comes from source, where the kind 3 constructor
                        // stored it.
                        a8.c_2 episodeTertiaryAction = (a8.c_2) source;
                        boolean invalidTertiary = composer.f(episodeTertiaryAction) | composer.h(episode);
                        Object tertiary = composer.P();
                        if (invalidTertiary || tertiary == empty) {
                            tertiary = new EpisodeAction(episodeTertiaryAction, episode, 3);
                            composer.m0(tertiary);
                        }
                        EpisodeComponents.EpisodeRow(episode, onPrimary, onSecondary, (a8.a_2) tertiary, composer, 0);
                        composer.p(false);
                    } else {
                        composer.V();
                    }
                    return unit;
                }
            case 4:
                {
                    E.c_2 itemScope = (E.c_2) obj;
                    int index = ((Number) obj2).intValue();
                    d0.r_2 composer = (d0.r_2) obj3;
                    int changed = ((Number) obj4).intValue();
                    int flags;
                    if ((changed & 6) == 0) {
                        flags = changed | (composer.f(itemScope) ? 4 : 2);
                    } else {
                        flags = changed;
                    }
                    if ((changed & 0x30) == 0) {
                        flags |= composer.d(index) ? 32 : 16;
                    }
                    if (composer.S(flags & 1, (flags & 0x93) != 146)) {
                        Provider provider = (Provider) ((List) entries).get(index);
                        composer.b0(-1391018596);
                        DownloadViewModel state = (DownloadViewModel) source;
                        // When the lookup yields null, assignments falls back to M7.v_2.m so the
                        // loop below never iterates null; summary has no such fallback and is
                        // passed on as returned, null included.
                        List assignments = (List) state.epgAssignments.get(provider.getId());
                        if (assignments == null) {
                            assignments = M7.v_2.m;
                        }
                        Long providerId = provider.getId();
                        EpgResolutionSummary summary = (EpgResolutionSummary) state.epgResolutions.get(providerId);
                        // Sources already assigned to this provider are left out of the offered list
                        ArrayList assignedIds = new ArrayList<>(M7.p_2.X(assignments, 10));
                        Iterator iterator = assignments.iterator();
                        while (iterator.hasNext()) {
                            assignedIds.add(
                                    Long.valueOf(((ProviderEpgSourceAssignment) iterator.next()).getEpgSourceId()));
                        }
                        Set assignedSet = M7.o_2.R0(assignedIds);
                        // For example, assignments naming sources 3 and 7, with action listing
                        // sources 3, 5 and 7, leave only source 5 in unassigned, kept in action's
                        // order.
                        ArrayList unassigned = new ArrayList<>();
                        Iterator sources = ((List) action).iterator();
                        while (sources.hasNext()) {
                            Object epgSource = sources.next();
                            if (!assignedSet.contains(((EpgSource) epgSource).getId())) {
                                unassigned.add(epgSource);
                            }
                        }
                        Long effectKey = provider.getId();
                        MainViewModel viewModel = (MainViewModel) extra;
                        boolean invalid = composer.h(viewModel) | composer.h(provider);
                        Object effect = composer.P();
                        if (invalid || effect == empty) {
                            effect = new ProviderJobReplacer(viewModel, provider, null);
                            composer.m0(effect);
                        }
                        // The effect is keyed on the provider id, while its cached lambda is
                        // rebuilt when the view model or provider object reports a change through
                        // h.
                        d0.s_2.e((a8.e_2) effect, composer, effectKey);
                        String name = provider.getName();
                        // The four ProviderActionLambda2 handlers differ only by tag, 0 to 3, are
                        // each rebuilt on the same two checks, and are passed to
                        // ProviderEpgSection in tag order.
                        boolean invalidFirst = composer.h(viewModel) | composer.h(provider);
                        Object firstHandler = composer.P();
                        if (invalidFirst || firstHandler == empty) {
                            firstHandler = new ProviderActionLambda2(viewModel, provider, 0);
                            composer.m0(firstHandler);
                        }
                        a8.c_2 firstAction = (a8.c_2) firstHandler;
                        boolean invalidSecond = composer.h(viewModel) | composer.h(provider);
                        Object secondHandler = composer.P();
                        if (invalidSecond || secondHandler == empty) {
                            secondHandler = new ProviderActionLambda2(viewModel, provider, 1);
                            composer.m0(secondHandler);
                        }
                        a8.c_2 secondAction = (a8.c_2) secondHandler;
                        boolean invalidThird = composer.h(viewModel) | composer.h(provider);
                        Object thirdHandler = composer.P();
                        if (invalidThird || thirdHandler == empty) {
                            thirdHandler = new ProviderActionLambda2(viewModel, provider, 2);
                            composer.m0(thirdHandler);
                        }
                        a8.c_2 thirdAction = (a8.c_2) thirdHandler;
                        boolean invalidFourth = composer.h(viewModel) | composer.h(provider);
                        Object fourthHandler = composer.P();
                        if (invalidFourth || fourthHandler == empty) {
                            fourthHandler = new ProviderActionLambda2(viewModel, provider, 3);
                            composer.m0(fourthHandler);
                        }
                        CategoryFilter.ProviderEpgSection(name, assignments, summary, unassigned, firstAction,
                                secondAction, thirdAction, (a8.c_2) fourthHandler, composer, 0);
                        composer.p(false);
                    } else {
                        composer.V();
                    }
                    return unit;
                }
            default:
                {
                    E.c_2 itemScope = (E.c_2) obj;
                    int index = ((Number) obj2).intValue();
                    d0.r_2 composer = (d0.r_2) obj3;
                    int changed = ((Number) obj4).intValue();
                    int flags;
                    if ((changed & 6) == 0) {
                        flags = changed | (composer.f(itemScope) ? 4 : 2);
                    } else {
                        flags = changed;
                    }
                    if ((changed & 0x30) == 0) {
                        flags |= composer.d(index) ? 32 : 16;
                    }
                    if (composer.S(flags & 1, (flags & 0x93) != 146)) {
                        Provider provider = (Provider) ((List) entries).get(index);
                        composer.b0(-377377978);
                        // current is true when this row's provider has the same id as the provider
                        // held in source.
                        boolean current = provider.getId() == ((Provider) source).getId();
                        long id = provider.getId();
                        Long activeId = ((DownloadViewModel) action).activeProviderId;
                        // active is false whenever activeProviderId is null; otherwise ids 12 and
                        // 12 give true, while 12 and 13 give false.
                        boolean active = activeId != null && id == activeId.longValue();
                        d0.Y state = (d0.Y) extra;
                        boolean invalid = composer.f(state) | composer.h(provider);
                        Object onClick = composer.P();
                        if (invalid || onClick == empty) {
                            // The click action captures the provider and the shared state from
                            // extra under tag 8, and is rebuilt when either reports a change.
                            onClick = new CapturedAction(8, provider, state);
                            composer.m0(onClick);
                        }
                        ProviderRows.ProviderItem(provider, current, active, (a8.a_2) onClick, composer, 0);
                        composer.p(false);
                    } else {
                        composer.V();
                    }
                    return unit;
                }
        }
    }
}
