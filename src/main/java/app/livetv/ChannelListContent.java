/*
 * Builds one of four bodies for the channel screen from the CategoryUiState held in
 * selectedCategory, each time invoke runs. The checks run in a fixed order: first loading or the
 * unfiltered-fetch case, then errorMessage, then an empty channel list, and the scrolling channel
 * list only when all three fail. Each of the first three branches builds a centered box holding a
 * column of texts, then returns early. The list branch keeps its own remembered values and creates
 * several effect and handler objects keyed on the captured fields. It passes almost every captured
 * field to ChannelListItems, which shares lastSelectedId and the auto-records flag with those
 * effects.
 */
package app.livetv;

import app.theme.TextStyles;
import com.evvonia.domain.model.Category;
import com.evvonia.domain.model.Channel;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Captures twenty-six final values in the constructor and only reads them in invoke, so new inputs
 * need a new instance.
 */
public final class ChannelListContent implements a8.f_2 {
    /**
     * Searched for the selected category's id while a query is entered, and passed on to
     * ChannelListItems.
     */
    public final /* synthetic */ List categories;
    public final /* synthetic */ Map channelsByCategory;
    public final /* synthetic */ Map channelsById;
    public final /* synthetic */ boolean compact;
    public final /* synthetic */ float cardHeight;
    public final /* synthetic */ d0.Y emptyState;
    public final /* synthetic */ boolean enabled;
    public final /* synthetic */ d0.Y errorState;
    public final /* synthetic */ Map favorites;
    /**
     * Despite its name this holds the LiveTvViewModel; invoke uses it as vm for the scroll, list,
     * group and key handlers and for the items.
     */
    public final /* synthetic */ LiveTvViewModel filterState;
    public final /* synthetic */ boolean hasFilter;
    public final /* synthetic */ float itemSpacing;
    public final /* synthetic */ d0.Y loadingState;
    /**
     * Passed to ChannelListItems as callbackScope and is one of the checks that decide whether the
     * items object is rebuilt.
     */
    public final /* synthetic */ l8.y_2 listCallbacks;
    public final /* synthetic */ a8.c_2 onCategoryClick;
    public final /* synthetic */ a8.c_2 onChannelClick;
    public final /* synthetic */ a8.h_2 onRefresh;
    public final /* synthetic */ d0.Y pendingState;
    public final /* synthetic */ d0.Y refreshState;
    public final /* synthetic */ d0.Y retryState;
    public final /* synthetic */ d0.Y searchState;
    /**
     * Holds the CategoryUiState every branch reads; invoke calls getValue again at each use
     * instead of caching the state once.
     */
    public final /* synthetic */ d0.Y selectedCategory;
    /**
     * Holds a Long id that keys the scroll effect and is passed to ChannelScrollEffect and
     * ChannelListItems.
     */
    public final /* synthetic */ d0.Y selectedChannel;
    /**
     * Copied into finalIsVirtual in invoke, where it takes part in the change checks of the reset,
     * focus and items objects.
     */
    public final /* synthetic */ boolean showVirtual;
    /**
     * Given only to ChannelListItems as listState; the list call itself gets a separate local
     * state from E.G_2.a inside invoke.
     */
    public final /* synthetic */ E.E_2 scrollState;
    public final /* synthetic */ List visibleChannels;

    /**
     * Parameter order differs from field order: for example the third parameter goes to
     * showVirtual, the eleventh to channelsByCategory and the sixteenth to listCallbacks, so
     * callers must match positions, not the field list.
     */
    public ChannelListContent(List list, boolean z, boolean z2, d0.Y mutableState, Map map, d0.Y mutableState2, LiveTvViewModel liveTvViewModel, boolean z3, float f, a8.c_2 function1, Map map2, d0.Y mutableState3, List list2, d0.Y mutableState4, Map map3, l8.y_2 coroutineScope, E.E_2 listState, d0.Y mutableState5, d0.Y mutableState6, boolean z4, a8.h_2 actionHandler, a8.c_2 function12, float f2, d0.Y mutableState7, d0.Y mutableState8, d0.Y mutableState9) {
        this.categories = list;
        this.hasFilter = z;
        this.showVirtual = z2;
        this.selectedCategory = mutableState;
        this.channelsById = map;
        this.selectedChannel = mutableState2;
        this.filterState = liveTvViewModel;
        this.compact = z3;
        this.itemSpacing = f;
        this.onCategoryClick = function1;
        this.channelsByCategory = map2;
        this.loadingState = mutableState3;
        this.visibleChannels = list2;
        this.errorState = mutableState4;
        this.favorites = map3;
        this.listCallbacks = coroutineScope;
        this.scrollState = listState;
        this.searchState = mutableState5;
        this.refreshState = mutableState6;
        this.enabled = z4;
        this.onRefresh = actionHandler;
        this.onChannelClick = function12;
        this.cardHeight = f2;
        this.pendingState = mutableState7;
        this.retryState = mutableState8;
        this.emptyState = mutableState9;
    }

    /**
     * Adapts the three-argument entry point by casting to Long, the composer type and Integer,
     * then unboxing the last for invoke, and always returns L7.A_2.a. A third argument of another
     * type fails with ClassCastException, and a null one fails with NullPointerException on
     * unboxing.
     */
    @Override
    public final Object e(Object obj, Object obj2, Object obj3) {
        invoke((Long) obj, (d0.r_2) obj2, (Integer) obj3);
        return L7.A_2.a;
    }

    private void invoke(Long key, d0.r_2 $composer, int $changed) {
        // The body runs only when S accepts the two tests on $changed: bit 0, and whether bits 0
        // and 4 together differ from bit 4 alone. Otherwise only V is called at the end.
        if ($composer.S($changed & 1, ($changed & 17) != 16)) {
            d0.Y selectedCategory = this.selectedCategory;
            Category current = ((CategoryUiState) selectedCategory.getValue()).category;
            // A null category counts as non-virtual here.
            boolean isVirtualCategory = current != null && current.isVirtual();
            boolean queryIsBlank = i8.k_2.C0(((CategoryUiState) selectedCategory.getValue()).searchQuery);
            List list = this.categories;
            // Set when a query is entered and the selected category is not among the listed ones.
            boolean categoryMissing;
            // Worked case: with a non-blank query and selected id 7, categories [3, 7] clear the
            // flag, while [3, 5] or an empty list leave it true. A blank query or a null category
            // sets it false without scanning.
            if (!queryIsBlank && ((CategoryUiState) selectedCategory.getValue()).category != null) {
                categoryMissing = true;
                if (list == null || !list.isEmpty()) {
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        Category item = (Category) iterator.next();
                        Category selected = ((CategoryUiState) selectedCategory.getValue()).category;
                        if (selected != null && item.getId() == selected.getId()) {
                            categoryMissing = false;
                            break;
                        }
                    }
                }
            } else {
                categoryMissing = false;
            }
            boolean hasFilter = this.hasFilter;
            // True only if all six hold. For example, isFetching true, hasChannels false, a
            // non-virtual category, filterQuery passing C0, hasFilter false and the category found
            // in the list give true; changing any one of them gives false.
            boolean isUnfiltered = ((CategoryUiState) selectedCategory.getValue()).isFetching
                    && !((CategoryUiState) selectedCategory.getValue()).hasChannels
                    && !isVirtualCategory
                    && i8.k_2.C0(((CategoryUiState) selectedCategory.getValue()).filterQuery)
                    && !hasFilter
                    && !categoryMissing;
            boolean isLoading = ((CategoryUiState) selectedCategory.getValue()).isLoading;
            r0.f_2 alignmentType = r0.c_2.z;
            r0.h_2 center = r0.c_2.q;
            r0.m_2 companion = r0.m_2.b;
            // Loading is checked first, so while isLoading is true an errorMessage or an empty
            // channel list is never reached.
            if (isLoading || isUnfiltered) {
                $composer.b0(139605767);
                // The box and then the inner column each go through the same sequence of R0.g_2
                // setters. All three early branches repeat it, with column spacing 16 here and 6
                // in the other two.
                C.H_2 modifierM = C.C0_2.c;
                P0.Q_2 contentAlignmentD = C.r_2.d(center, false);
                int boxHash = Long.hashCode($composer.T);
                d0.n0_2 compositionContextL = $composer.l();
                r0.p_2 composed$default = r0.a_2.c($composer, modifierM);
                R0.f_2 nodeFactory = R0.g_2.b;
                $composer.f0();
                if ($composer.S) {
                    $composer.k(nodeFactory);
                } else {
                    $composer.p0();
                }
                R0.e_2 setLayout = R0.g_2.f;
                d0.s_2.H(setLayout, $composer, contentAlignmentD);
                R0.e_2 setDensity = R0.g_2.e;
                d0.s_2.H(setDensity, $composer, compositionContextL);
                R0.e_2 updateHash = R0.g_2.g;
                d0.s_2.y($composer, Integer.valueOf(boxHash), updateHash);
                R0.d_2 updateSetMeasurePolicy = R0.g_2.h;
                d0.s_2.D($composer, updateSetMeasurePolicy);
                R0.e_2 modifierReference = R0.g_2.d;
                d0.s_2.H(modifierReference, $composer, composed$default);
                C.C_2 columnPolicyA = C.A_2.a(C.j_2.g(16), alignmentType, $composer, 54);
                int columnHash = Long.hashCode($composer.T);
                d0.n0_2 compositionContext2 = $composer.l();
                r0.p_2 composed$default2 = r0.a_2.c($composer, companion);
                $composer.f0();
                if ($composer.S) {
                    $composer.k(nodeFactory);
                } else {
                    $composer.p0();
                }
                d0.s_2.H(setLayout, $composer, columnPolicyA);
                d0.s_2.H(setDensity, $composer, compositionContext2);
                w1.a_2.b(columnHash, $composer, updateHash, $composer, updateSetMeasurePolicy);
                d0.s_2.H(modifierReference, $composer, composed$default2);
                long baseColor = y0.q_2.c;
                a0.x0_2.a(0.0F, 0, 48, 29, baseColor, 0L, $composer, null);
                int groupKey;
                int messageRes;
                // The group key and the message id both switch on isUnfiltered, so each of the two
                // cases passes its own pair to A.f_2.f.
                if (isUnfiltered) {
                    groupKey = -1020496120;
                    messageRes = 2131821142;
                } else {
                    groupKey = -1020353396;
                    messageRes = 2131821159;
                }
                String message = A.f_2.f($composer, groupKey, messageRes, $composer, false);
                // The message color is baseColor passed with 0.7 to y0.q_2.b; the extra unfiltered
                // line uses 0.5 instead.
                long messageColor = y0.q_2.b(0.7F, baseColor);
                d0.e1_2 typography = d4.g0_2.a;
                d4.e0_2.b(message, null, messageColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, ((d4.f0_2) $composer.j(typography)).k, $composer, 384, 0, 65530);
                // Only the unfiltered case adds a second line; the else still calls b0 with its
                // own key, so both paths reach the single p(false) after one b0 call.
                if (isUnfiltered) {
                    $composer.b0(-1019947048);
                    d4.e0_2.b(app.playback2.V_2.O(2131821143, $composer), null, y0.q_2.b(0.5F, baseColor), 0L, null, 0L, null, 0L, 0, false, 0, 0, null, ((d4.f0_2) $composer.j(typography)).l_2, $composer, 384, 0, 65530);
                } else {
                    $composer.b0(-1076607918);
                }
                $composer.p(false);
                l2.c_2.A($composer, true, true, false);
                return;
            }
            // Reached only when neither loading nor the unfiltered case holds; an error then takes
            // precedence over the channel list even when hasChannels is true.
            if (((CategoryUiState) selectedCategory.getValue()).errorMessage != null) {
                $composer.b0(141212683);
                String errorMessage = ((CategoryUiState) selectedCategory.getValue()).errorMessage;
                C.H_2 modifierM = C.C0_2.c;
                P0.Q_2 contentAlignmentD = C.r_2.d(center, false);
                int boxHash = Long.hashCode($composer.T);
                d0.n0_2 compositionContextL = $composer.l();
                r0.p_2 composed$default = r0.a_2.c($composer, modifierM);
                R0.f_2 nodeFactory = R0.g_2.b;
                $composer.f0();
                if ($composer.S) {
                    $composer.k(nodeFactory);
                } else {
                    $composer.p0();
                }
                R0.e_2 setLayout = R0.g_2.f;
                d0.s_2.H(setLayout, $composer, contentAlignmentD);
                R0.e_2 setDensity = R0.g_2.e;
                d0.s_2.H(setDensity, $composer, compositionContextL);
                R0.e_2 updateHash = R0.g_2.g;
                d0.s_2.y($composer, Integer.valueOf(boxHash), updateHash);
                R0.d_2 updateSetMeasurePolicy = R0.g_2.h;
                d0.s_2.D($composer, updateSetMeasurePolicy);
                R0.e_2 modifierReference = R0.g_2.d;
                d0.s_2.H(modifierReference, $composer, composed$default);
                C.C_2 columnPolicyA = C.A_2.a(C.j_2.g(6), alignmentType, $composer, 54);
                int columnHash = Long.hashCode($composer.T);
                d0.n0_2 compositionContext2 = $composer.l();
                r0.p_2 composed$default2 = r0.a_2.c($composer, companion);
                $composer.f0();
                if ($composer.S) {
                    $composer.k(nodeFactory);
                } else {
                    $composer.p0();
                }
                d0.s_2.H(setLayout, $composer, columnPolicyA);
                d0.s_2.H(setDensity, $composer, compositionContext2);
                w1.a_2.b(columnHash, $composer, updateHash, $composer, updateSetMeasurePolicy);
                d0.s_2.H(modifierReference, $composer, composed$default2);
                // The empty-string fallback keeps null out of the text call.
                String text = errorMessage == null ? "" : errorMessage;
                c1.O_2 style = ((d4.f0_2) $composer.j(d4.g0_2.a)).h;
                d4.e0_2.b(text, null, TextStyles.primaryText, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, style, $composer, 0, 0, 65530);
                l2.c_2.A($composer, true, true, false);
                return;
            }
            // Reached with no loading state and no error, but hasChannels false.
            if (!((CategoryUiState) selectedCategory.getValue()).hasChannels) {
                $composer.b0(142214634);
                C.H_2 modifierM = C.C0_2.c;
                P0.Q_2 contentAlignmentD = C.r_2.d(center, false);
                int boxHash = Long.hashCode($composer.T);
                d0.n0_2 compositionContextL = $composer.l();
                r0.p_2 composed$default = r0.a_2.c($composer, modifierM);
                R0.f_2 nodeFactory = R0.g_2.b;
                $composer.f0();
                if ($composer.S) {
                    $composer.k(nodeFactory);
                } else {
                    $composer.p0();
                }
                R0.e_2 setLayout = R0.g_2.f;
                d0.s_2.H(setLayout, $composer, contentAlignmentD);
                R0.e_2 setDensity = R0.g_2.e;
                d0.s_2.H(setDensity, $composer, compositionContextL);
                R0.e_2 updateHash = R0.g_2.g;
                d0.s_2.y($composer, Integer.valueOf(boxHash), updateHash);
                R0.d_2 updateSetMeasurePolicy = R0.g_2.h;
                d0.s_2.D($composer, updateSetMeasurePolicy);
                R0.e_2 modifierReference = R0.g_2.d;
                d0.s_2.H(modifierReference, $composer, composed$default);
                C.C_2 columnPolicyA = C.A_2.a(C.j_2.g(6), alignmentType, $composer, 54);
                int columnHash = Long.hashCode($composer.T);
                d0.n0_2 compositionContext2 = $composer.l();
                r0.p_2 composed$default2 = r0.a_2.c($composer, companion);
                $composer.f0();
                if ($composer.S) {
                    $composer.k(nodeFactory);
                } else {
                    $composer.p0();
                }
                d0.s_2.H(setLayout, $composer, columnPolicyA);
                d0.s_2.H(setDensity, $composer, compositionContext2);
                w1.a_2.b(columnHash, $composer, updateHash, $composer, updateSetMeasurePolicy);
                d0.s_2.H(modifierReference, $composer, composed$default2);
                // hasFilter chooses between the filtered variant, with a 34-sized icon and its own
                // title, and the plain variant; both use the same hint resource.
                if (hasFilter) {
                    $composer.b0(-1771611589);
                    E0.f_2 icon = R6.a_2.p();
                    long primary = TextStyles.primaryText;
                    d4.z.a(icon, null, C.C0_2.m(companion, 34), primary, $composer, 432, 0);
                    String title = app.playback2.V_2.O(2131821160, $composer);
                    d0.e1_2 typography = d4.g0_2.a;
                    d4.e0_2.b(title, null, primary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, ((d4.f0_2) $composer.j(typography)).g, $composer, 0, 0, 65530);
                    String hint = app.playback2.V_2.O(2131821162, $composer);
                    c1.O_2 hintStyle = ((d4.f0_2) $composer.j(typography)).l_2;
                    d4.e0_2.b(hint, null, TextStyles.secondaryText, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, hintStyle, $composer, 0, 0, 65530);
                    $composer.p(false);
                } else {
                    $composer.b0(-1770487777);
                    String title = app.playback2.V_2.O(2131821161, $composer);
                    d0.e1_2 typography = d4.g0_2.a;
                    c1.O_2 titleStyle = ((d4.f0_2) $composer.j(typography)).g;
                    d4.e0_2.b(title, null, TextStyles.primaryText, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, $composer, 0, 0, 65530);
                    String hint = app.playback2.V_2.O(2131821162, $composer);
                    c1.O_2 hintStyle = ((d4.f0_2) $composer.j(typography)).l_2;
                    long secondary = TextStyles.secondaryText;
                    d4.e0_2.b(hint, null, secondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, hintStyle, $composer, 0, 0, 65530);
                    // The two built-in virtual categories get an extra hint line.
                    Category category = ((CategoryUiState) selectedCategory.getValue()).category;
                    // isVirtual is tested before the id, so a non-virtual category whose id is
                    // -999 or -998 gets no extra line.
                    if (category != null && category.isVirtual() && category.getId() == -999L) {
                        $composer.b0(-1769622443);
                        d4.e0_2.b(app.playback2.V_2.O(2131821132, $composer), null, secondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, ((d4.f0_2) $composer.j(typography)).l_2, $composer, 0, 0, 65530);
                        $composer.p(false);
                    } else {
                        if (category != null && category.isVirtual() && category.getId() == -998L) {
                            $composer.b0(-1769122413);
                            d4.e0_2.b(app.playback2.V_2.O(2131821178, $composer), null, secondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, ((d4.f0_2) $composer.j(typography)).l_2, $composer, 0, 0, 65530);
                        } else {
                            $composer.b0(-1830261078);
                        }
                        $composer.p(false);
                    }
                    $composer.p(false);
                }
                l2.c_2.A($composer, true, true, false);
                return;
            }
            // Only reached when none of the three earlier branches returned.
            $composer.b0(146056867);
            // Each P read is followed by a sentinel test: when the value equals d0.m_2.a, a new
            // object is built and stored with m0; otherwise the value read back is used as is.
            // Here the flag starts as FALSE.
            Object it = $composer.P();
            d0.f_2 empty = d0.m_2.a;
            if (it == empty) {
                it = d0.s_2.A(Boolean.FALSE);
                $composer.m0(it);
            }
            d0.Y loadingAutoRecords = (d0.Y) it;
            E.E_2 scrollState = E.G_2.a($composer);
            Boolean autoRecordsValue = (Boolean) loadingAutoRecords.getValue();
            Object it2 = $composer.P();
            if (it2 == empty) {
                // Built only on the sentinel path, with no change check. It is passed to d0.s_2.e
                // with the flag's current value as the key argument.
                it2 = new AutoResetFlagCoroutine(loadingAutoRecords, null);
                $composer.m0(it2);
            }
            d0.s_2.e((a8.e_2) it2, $composer, autoRecordsValue);
            Object it3 = $composer.P();
            if (it3 == empty) {
                it3 = d0.s_2.A(null);
                $composer.m0(it3);
            }
            // Holds a Channel, not an id, as the cast below shows, and starts null, so
            // lastChannelId stays null until something sets it. ChannelResetEffect,
            // ChannelFocusEffect, FocusKeyHandler and ChannelListItems all receive this same
            // object.
            d0.Y lastSelectedId = (d0.Y) it3;
            boolean finalIsVirtual = this.showVirtual;
            boolean resetChanged = $composer.g(finalIsVirtual);
            Object it4 = $composer.P();
            // Rebuilt when the g check on finalIsVirtual reports true, as well as on the sentinel
            // path.
            if (resetChanged || it4 == empty) {
                it4 = new ChannelResetEffect(finalIsVirtual, lastSelectedId, null);
                $composer.m0(it4);
            }
            d0.s_2.e((a8.e_2) it4, $composer, Boolean.valueOf(finalIsVirtual));
            Channel lastChannel = (Channel) lastSelectedId.getValue();
            Long lastChannelId = lastChannel != null ? Long.valueOf(lastChannel.getId()) : null;
            List channels = ((CategoryUiState) selectedCategory.getValue()).channels;
            // The non-short-circuit | evaluates every check call, even after an earlier one has
            // returned true.
            boolean focusChanged = $composer.g(finalIsVirtual) | $composer.f(selectedCategory) | $composer.f(scrollState);
            Map channelsById = this.channelsById;
            focusChanged = focusChanged | $composer.h(channelsById);
            Object it5 = $composer.P();
            if (focusChanged || it5 == empty) {
                it5 = new ChannelFocusEffect(finalIsVirtual, scrollState, lastSelectedId, selectedCategory, channelsById, null);
                $composer.m0(it5);
            }
            // The focus effect goes to d0.s_2.g together with finalIsVirtual, the last channel's
            // id and the current channel list.
            d0.s_2.g(Boolean.valueOf(finalIsVirtual), lastChannelId, channels, (a8.e_2) it5, $composer);
            List currentChannels = ((CategoryUiState) selectedCategory.getValue()).channels;
            d0.Y selectedChannel = this.selectedChannel;
            Long selectedChannelId = (Long) selectedChannel.getValue();
            boolean scrollChanged = $composer.f(scrollState) | $composer.f(selectedCategory) | $composer.f(selectedChannel);
            LiveTvViewModel vm = this.filterState;
            scrollChanged = scrollChanged | $composer.h(vm);
            Object it6 = $composer.P();
            if (scrollChanged || it6 == empty) {
                it6 = new ChannelScrollEffect(scrollState, selectedCategory, selectedChannel, vm, null);
                $composer.m0(it6);
            }
            // Keyed on the local scroll state, the current channel list and the selected channel
            // id.
            d0.s_2.g(scrollState, currentChannels, selectedChannelId, (a8.e_2) it6, $composer);
            boolean observerChanged = $composer.f(scrollState) | $composer.f(selectedCategory) | $composer.h(vm);
            Object it7 = $composer.P();
            if (observerChanged || it7 == empty) {
                it7 = new ListScrollEffect(scrollState, selectedCategory, vm, null);
                $composer.m0(it7);
            }
            d0.s_2.e((a8.e_2) it7, $composer, scrollState);
            boolean disposeChanged = $composer.h(vm);
            Object it8 = $composer.P();
            if (disposeChanged || it8 == empty) {
                // Gets vm and the constant 5. It is passed to d0.s_2.c with L7.A_2.a as its only
                // key value, so only the vm check or the sentinel rebuilds it.
                it8 = new GroupActionHandler(vm, 5);
                $composer.m0(it8);
            }
            d0.s_2.c(L7.A_2.a, (a8.c_2) it8, $composer);
            C.H_2 fillMaxSize = C.C0_2.c;
            boolean keyChanged = $composer.f(selectedCategory) | $composer.h(vm);
            Object it9 = $composer.P();
            if (keyChanged || it9 == empty) {
                // Shares selectedCategory and lastSelectedId with the effects and the items; the
                // trailing 0 is passed unchanged.
                it9 = new FocusKeyHandler(vm, selectedCategory, lastSelectedId, 0);
                $composer.m0(it9);
            }
            // Attaches the key handler to the fill-size modifier through J0.c_2.e; this modifier
            // goes to the list call below.
            r0.p_2 modifierK = J0.c_2.e(fillMaxSize, (a8.c_2) it9);
            float horizontalPadding = 10;
            // With compact true the arguments are 10, 0, 10, 8; otherwise they are 10, 0, 10, 12.
            // The trailing 2 is passed unchanged.
            C.s0_2 contentPadding = C.d_2.f(horizontalPadding, 0.0F, horizontalPadding, this.compact ? 8 : 12, 2);
            C.c_2 verticalArrangement = C.j_2.a;
            C.h_2 vertical = C.j_2.g(this.itemSpacing);
            // The items object is rebuilt when any of these 20 checks is true, or on the sentinel
            // path. An input the items come to depend on must get its own check here to take part
            // in this condition.
            boolean changedInstance$iv = $composer.f(selectedCategory);
            a8.c_2 onCategoryClick = this.onCategoryClick;
            changedInstance$iv = changedInstance$iv | $composer.f(onCategoryClick) | $composer.h(channelsById);
            Map channelsByCategory = this.channelsByCategory;
            changedInstance$iv = changedInstance$iv | $composer.h(channelsByCategory) | $composer.f(selectedChannel);
            d0.Y loadingState = this.loadingState;
            changedInstance$iv = changedInstance$iv | $composer.f(loadingState);
            List visibleChannels = this.visibleChannels;
            changedInstance$iv = changedInstance$iv | $composer.h(visibleChannels) | $composer.h(list);
            d0.Y errorState = this.errorState;
            changedInstance$iv = changedInstance$iv | $composer.f(errorState);
            Map favorites = this.favorites;
            changedInstance$iv = changedInstance$iv | $composer.h(favorites);
            l8.y_2 callbackScope = this.listCallbacks;
            changedInstance$iv = changedInstance$iv | $composer.h(callbackScope);
            E.E_2 listState = this.scrollState;
            changedInstance$iv = changedInstance$iv | $composer.f(listState);
            d0.Y searchState = this.searchState;
            changedInstance$iv = changedInstance$iv | $composer.f(searchState) | $composer.h(vm) | $composer.g(finalIsVirtual);
            d0.Y refreshState = this.refreshState;
            changedInstance$iv = changedInstance$iv | $composer.f(refreshState);
            boolean enabled = this.enabled;
            changedInstance$iv = changedInstance$iv | $composer.g(enabled);
            a8.h_2 onRefresh = this.onRefresh;
            changedInstance$iv = changedInstance$iv | $composer.f(onRefresh);
            a8.c_2 onChannelClick = this.onChannelClick;
            changedInstance$iv = changedInstance$iv | $composer.f(onChannelClick);
            float cardHeight = this.cardHeight;
            // Each check call follows the value's type: g for booleans, c for the float, f or h
            // for objects.
            changedInstance$iv = changedInstance$iv | $composer.c(cardHeight);
            Object it10 = $composer.P();
            if (changedInstance$iv || it10 == empty) {
                d0.Y emptyState = this.emptyState;
                d0.Y pendingState = this.pendingState;
                d0.Y retryState = this.retryState;
                // Argument order must match the ChannelListItems constructor. lastSelectedId and
                // loadingAutoRecords are the remembered locals, not fields.
                ChannelListItems items = new ChannelListItems(selectedCategory, onCategoryClick, channelsById, selectedChannel, loadingState, visibleChannels, list, errorState, favorites, callbackScope, listState, searchState, vm, finalIsVirtual, refreshState, enabled, onRefresh, onChannelClick, cardHeight, lastSelectedId, channelsByCategory, pendingState, retryState, loadingAutoRecords, emptyState);
                $composer.m0(items);
                it10 = items;
            }
            // The list call receives the local scroll state from E.G_2.a rather than the captured
            // field, along with the key-handler modifier, the padding, the itemSpacing arrangement
            // and the items object; 0 and 488 are passed unchanged.
            p5.h0_2.a(modifierK, scrollState, contentPadding, vertical, null, null, false, null, (a8.c_2) it10, $composer, 0, 488);
            $composer.p(false);
            return;
        }
        // Reached only when S rejects the $changed tests; none of the four bodies is built on this
        // path.
        $composer.V();
    }
}
