/*
 * Builds the guide screen content for one composition pass. It derives a title, a category label
 * and a joined source line from the EpgUiState and from the selected program and channel states.
 * It then emits an outer container holding a ProgramBannerBody card and a nested panel, and
 * afterwards the category sheet, guide-options sheet and selected-program sheet, each only when
 * its state calls for it. Handlers and derived strings are kept across passes and rebuilt only
 * when their change checks report true or the stored value equals empty.
 */
package app.playback.ui;

import app.guide.ChannelClickAction;
import app.guide.CrashReportShareAction;
import app.guide.EpgScreenKt;
import app.guide.EpgUiState;
import app.navigation.CallbackDispatcher;
import app.player2.ChannelActionTask;
import app.player2.ChannelBatchTask;
import app.playback2.ClickHandler;
import app.ui.layout.SelectItemAction;
import worker.CloseHelper;
import com.evvonia.domain.model.Category;
import com.evvonia.domain.model.Channel;
import com.evvonia.domain.model.Program;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class ProgramBannerContent implements a8.e_2 {
    public final EpgUiState $uiState;
    public final r0.p_2 $modifier;
    public final a8.c_2 $onCategorySelected;
    public final a8.c_2 $onBackGuide;
    public final a8.a_2 $onRefreshGuide;
    public final d0.Y $selectedProgramState;
    public final d0.Y $selectedChannelState;
    public final a8.a_2 $onMore;
    public final a8.a_2 $onDismiss;
    public final d0.Y $showCategorySheet;
    public final d0.Y $showGuideOptions;
    /**
     * Ids of 0 or below reach EpgLanes as null, and this id is compared with the selected pair's
     * channel id to decide whether onWatchProgram is built.
     */
    public final long $currentChannelId;
    public final a8.c_2 $onSelectChannel;
    public final a8.a_2 $onBack;
    public final d0.Y $selectedItemState;
    public final a8.e_2 $onSelect;

    public ProgramBannerContent(EpgUiState epgUiState, r0.p_2 modifier, a8.c_2 onCategorySelected, a8.c_2 onBackGuide,
            a8.a_2 onRefreshGuide, d0.Y selectedProgramState, d0.Y selectedChannelState, a8.a_2 onMore,
            a8.a_2 onDismiss, d0.Y showCategorySheet, d0.Y showGuideOptions, long currentChannelId,
            a8.c_2 onSelectChannel, a8.a_2 onBack, d0.Y selectedItemState, a8.e_2 onSelect) {
        this.$uiState = epgUiState;
        this.$modifier = modifier;
        this.$onCategorySelected = onCategorySelected;
        this.$onBackGuide = onBackGuide;
        this.$onRefreshGuide = onRefreshGuide;
        this.$selectedProgramState = selectedProgramState;
        this.$selectedChannelState = selectedChannelState;
        this.$onMore = onMore;
        this.$onDismiss = onDismiss;
        this.$showCategorySheet = showCategorySheet;
        this.$showGuideOptions = showGuideOptions;
        this.$currentChannelId = currentChannelId;
        this.$onSelectChannel = onSelectChannel;
        this.$onBack = onBack;
        this.$selectedItemState = selectedItemState;
        this.$onSelect = onSelect;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        d0.r_2 composer = (d0.r_2) obj;
        int intValue = ((Number) obj2).intValue();
        // All of the work runs only when composer.S returns true for bit 0 of the int and for
        // whether its low two bits differ from 2; otherwise the else branch at the end calls
        // composer.V() and no handler is rebuilt on that pass.
        if (composer.S(intValue & 1, (intValue & 3) != 2)) {
            // Read once per pass and shared by the card body, the same-selection check and the
            // selected-program sheet, so all three use one instant.
            long nowMillis = CrashReportShareAction.currentTimeMillis(composer);
            Object rememberedValue = composer.P();
            d0.f_2 empty = d0.m_2.a;
            // The formatter is created only when the stored value equals empty; its pattern gives
            // abbreviated weekday, abbreviated month, day of month and 12-hour time with an AM/PM
            // marker, in the default locale at creation time.
            if (rememberedValue == empty) {
                rememberedValue = new SimpleDateFormat("EEE, MMM d, h:mm a", Locale.getDefault());
                composer.m0(rememberedValue);
            }
            SimpleDateFormat simpleDateFormat = (SimpleDateFormat) rememberedValue;
            d0.Y selectedProgramState = this.$selectedProgramState;
            Program program = (Program) selectedProgramState.getValue();
            d0.Y selectedChannelState = this.$selectedChannelState;
            String title;
            // The title falls back in order: the selected program's title, then the selected
            // channel's name, then the string returned by A.f_2.f when both are absent or null.
            if (program == null || (title = program.getTitle()) == null) {
                Channel channel = (Channel) selectedChannelState.getValue();
                if (channel != null) {
                    title = channel.getName();
                } else {
                    title = null;
                }
            }
            if (title == null) {
                title = A.f_2.f(composer, -1569288606, 2131820981, composer, false);
            } else {
                composer.b0(-1569290125);
                composer.p(false);
            }
            // This string is the category label in favorites-only mode; otherwise the block below
            // replaces it with the selected category's name.
            String resolve = app.playback2.V_2.O(2131820873, composer);
            EpgUiState epgUiState = this.$uiState;
            boolean showFavoritesOnly = epgUiState.showFavoritesOnly;
            long selectedCategoryId = epgUiState.selectedCategoryId;
            // Favorites-only mode is passed to the category sheet as category id -999
            long sheetCategoryId = showFavoritesOnly ? -999L : selectedCategoryId;
            Iterable categories = epgUiState.categories;
            // The checks are joined with the non-short-circuit | operator, so all four run on
            // every pass even when an earlier one already reports a change.
            boolean changed = composer.f(categories) | composer.e(selectedCategoryId) | composer.g(showFavoritesOnly) | composer.f(resolve);
            Object rememberedValue2 = composer.P();
            if (changed || rememberedValue2 == empty) {
                if (!epgUiState.showFavoritesOnly) {
                    Iterator iterator = categories.iterator();
                    Object next;
                    // Linear search for the first category whose id equals selectedCategoryId; if
                    // the iterator runs out, next ends as null.
                    do {
                        if (!iterator.hasNext()) {
                            next = null;
                            break;
                        }
                        next = iterator.next();
                    } while (((Category) next).getId() != selectedCategoryId);
                    Category category = (Category) next;
                    if (category != null) {
                        resolve = category.getName();
                    } else {
                        resolve = null;
                    }
                    // A missing category and a category with a null name both give an empty label
                    // rather than null, for example selectedCategoryId 42 with no category 42 in
                    // the list gives "".
                    if (resolve == null) {
                        resolve = "";
                    }
                }
                composer.m0(resolve);
                rememberedValue2 = resolve;
            }
            String str = (String) rememberedValue2;
            String str2 = epgUiState.providerSourceLabel;
            boolean changed2 = composer.f(str2) | composer.f(str);
            Object rememberedValue3 = composer.P();
            if (changed2 || rememberedValue3 == empty) {
                // Joins the provider label and the category label, dropping each part for which
                // i8.k_2.C0 returns true, with two spaces, a bar and two spaces between them, so
                // "ProviderX" and "Sports" give "ProviderX  |  Sports" and a dropped part leaves
                // just the other.
                Iterable parts = app.playback2.P_2.D(new String[]{str2, str});
                ArrayList list = new ArrayList<>();
                for (Object part : parts) {
                    if (!i8.k_2.C0((String) part)) {
                        list.add(part);
                    }
                }
                rememberedValue3 = M7.o_2.w0(list, "  |  ", null, null, null, 62);
                composer.m0(rememberedValue3);
            }
            String str3 = (String) rememberedValue3;
            C.H_2 fillMaxSize = C.C0_2.c;
            r0.p_2 modifier = this.$modifier.d(fillMaxSize);
            // The three colours differ only in the factor applied to baseColor, 0.3, 0.12 and 0.22
            // in that order, and are passed as a list to s2.i.u to build the outer background.
            y0.q_2[] colors = new y0.q_2[3];
            long baseColor = y0.q_2.b;
            long topColor = y0.q_2.b(0.3F, baseColor);
            colors[0] = new y0.q_2(topColor);
            long middleColor = y0.q_2.b(0.12F, baseColor);
            colors[1] = new y0.q_2(middleColor);
            long bottomColor = y0.q_2.b(0.22F, baseColor);
            colors[2] = new y0.q_2(bottomColor);
            r0.p_2 backgroundModifier = w.v_2.e(modifier, s2.i.u(app.playback2.P_2.D(colors), 0.0F, 0.0F, 14), null, 6);
            r0.h_2 bottomCenter = r0.c_2.m;
            P0.Q_2 measurePolicy = C.r_2.d(bottomCenter, false);
            int currentCompositeKeyHash = Long.hashCode(composer.T);
            d0.n0_2 currentCompositionLocalMap = composer.l();
            r0.p_2 materializeModifier = r0.a_2.c(composer, backgroundModifier);
            R0.f_2 constructor = R0.g_2.b;
            // Each f0 here pairs with one of the two p(true) calls after the panel content; the
            // panel's f0 comes second, so the panel sits inside this outer container's pair, and
            // the setter order must match between the two.
            composer.f0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.p0();
            }
            R0.e_2 setMeasurePolicy = R0.g_2.f;
            d0.s_2.H(setMeasurePolicy, composer, measurePolicy);
            R0.e_2 setCompositionLocalMap = R0.g_2.e;
            d0.s_2.H(setCompositionLocalMap, composer, currentCompositionLocalMap);
            Integer compositeKeyHash = currentCompositeKeyHash;
            R0.e_2 setCompositeKeyHash = R0.g_2.g;
            d0.s_2.y(composer, compositeKeyHash, setCompositeKeyHash);
            R0.d_2 nodeUpdater = R0.g_2.h;
            d0.s_2.D(composer, nodeUpdater);
            R0.e_2 setModifier = R0.g_2.d;
            d0.s_2.H(setModifier, composer, materializeModifier);
            r0.p_2 alignedModifier = C.C0_2.e(C.w_2.a.a(r0.m_2.b, bottomCenter), 1.0F);
            float horizontalPadding = 18;
            float topPadding = 16;
            // horizontalPadding is used both for the side insets and as the J.f_2.a argument for
            // the card shape, so changing it changes both.
            r0.p_2 cardModifier = C.d_2.z(horizontalPadding, topPadding, horizontalPadding, 0.0F, 8, alignedModifier);
            J.e_2 cardShape = J.f_2.a(horizontalPadding);
            a8.a_2 onDismiss = this.$onDismiss;
            d0.Y showCategorySheet = this.$showCategorySheet;
            d0.Y showGuideOptions = this.$showGuideOptions;
            d4.M_2.f(cardModifier, cardShape, d4.K_2.a(6, 2, y0.q_2.b(0.32F, baseColor), composer), null,
                    l0.h_2.d(1174742965, new ProgramBannerBody(simpleDateFormat, nowMillis, title, str3, str, this.$onMore,
                            onDismiss, showCategorySheet, showGuideOptions), composer), composer, 50);
            r0.p_2 panelModifier = w.v_2.f(v0.f_2.b(C.d_2.y(fillMaxSize, horizontalPadding, 112, horizontalPadding, topPadding), J.f_2.a(24)), y0.q_2.b(0.16F, baseColor), y0.w_2.b);
            P0.Q_2 measurePolicy2 = C.r_2.d(bottomCenter, false);
            int currentCompositeKeyHash2 = Long.hashCode(composer.T);
            d0.n0_2 currentCompositionLocalMap2 = composer.l();
            r0.p_2 materializeModifier2 = r0.a_2.c(composer, panelModifier);
            composer.f0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.p0();
            }
            d0.s_2.H(setMeasurePolicy, composer, measurePolicy2);
            d0.s_2.H(setCompositionLocalMap, composer, currentCompositionLocalMap2);
            w1.a_2.b(currentCompositeKeyHash2, composer, setCompositeKeyHash, composer, nodeUpdater);
            d0.s_2.H(setModifier, composer, materializeModifier2);
            boolean isInitialLoading = epgUiState.isInitialLoading;
            long currentChannelId = this.$currentChannelId;
            a8.c_2 onSelectChannel = this.$onSelectChannel;
            d0.Y selectedItemState = this.$selectedItemState;
            // Exactly one panel body is chosen: the loading StatePanel while isInitialLoading is
            // true, even if channels already holds items, then the empty StatePanel when channels
            // is empty, otherwise EpgLanes.
            if (isInitialLoading) {
                composer.b0(-2542532);
                // The joined source line is shown only when C0 returns false for it; otherwise
                // null is passed in its place.
                EpgScreenKt.StatePanel(null, app.playback2.V_2.O(2131820890, composer), !i8.k_2.C0(str3) ? str3 : null, null, null, composer, 27648, 1);
                composer.p(false);
            } else if (epgUiState.channels.isEmpty()) {
                composer.b0(-2152459);
                String emptyTitle = app.playback2.V_2.O(2131820981, composer);
                String str4 = epgUiState.error;
                // An error of null or exactly "NO_ACTIVE_PROVIDER" falls back to the string from
                // A.f_2.f, while any other error text is shown verbatim.
                if (str4 == null || str4.equals("NO_ACTIVE_PROVIDER")) {
                    str4 = null;
                }
                if (str4 == null) {
                    str4 = A.f_2.f(composer, -831344516, 2131820905, composer, false);
                } else {
                    composer.b0(-831348732);
                    composer.p(false);
                }
                EpgScreenKt.StatePanel(null, emptyTitle, str4, null, null, composer, 27648, 1);
                composer.p(false);
            } else {
                composer.b0(-1620313);
                // Boxed so that it can be replaced by null; for example a current id of -1 or 0
                // reaches EpgLanes as null instead of a non-positive id.
                Long channelId = currentChannelId;
                if (currentChannelId <= 0L) {
                    channelId = null;
                }
                // The channel click handler is rebuilt only when onSelectChannel or onDismiss is
                // reported changed, so EpgLanes keeps the same instance across passes otherwise.
                boolean changed3 = composer.f(onSelectChannel) | composer.f(onDismiss);
                Object rememberedValue4 = composer.P();
                if (changed3 || rememberedValue4 == empty) {
                    rememberedValue4 = new ChannelClickAction(1, onDismiss, onSelectChannel);
                    composer.m0(rememberedValue4);
                }
                a8.c_2 onChannelClick = (a8.c_2) rememberedValue4;
                Object rememberedValue5 = composer.P();
                // No change check here: this handler depends only on selectedItemState and is
                // built only when the stored value equals empty.
                if (rememberedValue5 == empty) {
                    rememberedValue5 = new SelectItemAction(25, selectedItemState);
                    composer.m0(rememberedValue5);
                }
                a8.e_2 onProgramClick = (a8.e_2) rememberedValue5;
                // The focus and select handlers are both SelectionStateAction over the same two
                // states, told apart only by the last argument 0 or 1; only selectedChannelState
                // is change-checked, not selectedProgramState.
                boolean changed4 = composer.f(selectedChannelState);
                Object rememberedValue6 = composer.P();
                if (changed4 || rememberedValue6 == empty) {
                    rememberedValue6 = new SelectionStateAction(selectedChannelState, selectedProgramState, 0);
                    composer.m0(rememberedValue6);
                }
                a8.f_2 onProgramFocus = (a8.f_2) rememberedValue6;
                boolean changed5 = composer.f(selectedChannelState);
                Object rememberedValue7 = composer.P();
                if (changed5 || rememberedValue7 == empty) {
                    rememberedValue7 = new SelectionStateAction(selectedChannelState, selectedProgramState, 1);
                    composer.m0(rememberedValue7);
                }
                a8.f_2 onProgramSelect = (a8.f_2) rememberedValue7;
                EpgScreenKt.EpgLanes(fillMaxSize, epgUiState.channels, epgUiState.favoriteChannelIds, epgUiState.programs,
                        epgUiState.programsByChannel, epgUiState.timelineStart, epgUiState.timelineEnd, true, channelId,
                        onChannelClick, null, onProgramClick, onProgramFocus, onProgramSelect, this.$onBack, composer,
                        12582918, 48, 1024);
                composer.p(false);
            }
            // These two calls pair with the two f0 calls above, the first closing the panel and
            // the second the outer container, so they must come before the sheets.
            composer.p(true);
            composer.p(true);
            // The category sheet receives sheetCategoryId rather than selectedCategoryId, and its
            // click handler is rebuilt when epgUiState or onCategorySelected is reported changed.
            if ((Boolean) showCategorySheet.getValue()) {
                composer.b0(-1395640042);
                Object rememberedValue8 = composer.P();
                if (rememberedValue8 == empty) {
                    // ClickHandler is used three times, each with a different state and number:
                    // showCategorySheet with 5, showGuideOptions with 6 and selectedItemState with
                    // 7; each is built only when the stored value equals empty.
                    rememberedValue8 = new ClickHandler(showCategorySheet, 5);
                    composer.m0(rememberedValue8);
                }
                a8.a_2 onDismissCategories = (a8.a_2) rememberedValue8;
                a8.c_2 onCategorySelected = this.$onCategorySelected;
                boolean changed6 = composer.h(epgUiState) | composer.f(onCategorySelected);
                Object rememberedValue9 = composer.P();
                if (changed6 || rememberedValue9 == empty) {
                    rememberedValue9 = new CallbackDispatcher(epgUiState, onCategorySelected, showCategorySheet, 21);
                    composer.m0(rememberedValue9);
                }
                a8.c_2 onCategoryClick = (a8.c_2) rememberedValue9;
                EpgScreenKt.CategorySheetContent(epgUiState.categories, sheetCategoryId, epgUiState.categoryChannelCounts, onDismissCategories, onCategoryClick, composer, 3072);
            } else {
                composer.b0(-1406841086);
            }
            composer.p(false);
            if ((Boolean) showGuideOptions.getValue()) {
                composer.b0(-1395034147);
                Object rememberedValue10 = composer.P();
                if (rememberedValue10 == empty) {
                    rememberedValue10 = new ClickHandler(showGuideOptions, 6);
                    composer.m0(rememberedValue10);
                }
                a8.a_2 onDismissOptions = (a8.a_2) rememberedValue10;
                EpgScreenKt.GuideOptionsSheetContent(epgUiState.guideAnchorTime, this.$onBackGuide, this.$onRefreshGuide, onDismissOptions, composer, 3072);
            } else {
                composer.b0(-1406841086);
            }
            composer.p(false);
            // The selection sheet is emitted only while selectedItemState holds a non-null pair,
            // whose m field is read as the Channel and n as the Program.
            L7.k_2 pair = (L7.k_2) selectedItemState.getValue();
            if (pair == null) {
                composer.b0(-1394721699);
            } else {
                composer.b0(-1394721698);
                Channel first = (Channel) pair.m;
                Program second = (Program) pair.n;
                long id = first.getId();
                // onWatchProgram is built only when the selected channel's id equals
                // $currentChannelId and CloseHelper.isSameSelection returns true at nowMillis; for
                // example current channel 5 with a selection on channel 7 gives null without
                // calling isSameSelection, because && short-circuits.
                boolean isSameSelection = id == currentChannelId && CloseHelper.isSameSelection(first, second, nowMillis);
                Object rememberedValue11 = composer.P();
                if (rememberedValue11 == empty) {
                    rememberedValue11 = new ClickHandler(selectedItemState, 7);
                    composer.m0(rememberedValue11);
                }
                a8.a_2 onDismissSelection = (a8.a_2) rememberedValue11;
                // The watch-channel handler is rebuilt when onSelectChannel, the selected channel
                // or onDismiss is reported changed, so a new selection on another channel always
                // gets a fresh handler.
                boolean changed7 = composer.f(onSelectChannel) | composer.h(first) | composer.f(onDismiss);
                Object rememberedValue12 = composer.P();
                if (changed7 || rememberedValue12 == empty) {
                    rememberedValue12 = new ChannelBatchTask(onSelectChannel, first, onDismiss, selectedItemState, 7);
                    composer.m0(rememberedValue12);
                }
                a8.a_2 onWatchChannel = (a8.a_2) rememberedValue12;
                a8.a_2 onWatchProgram;
                if (isSameSelection) {
                    composer.b0(1732664866);
                    a8.e_2 onSelect = this.$onSelect;
                    boolean changed8 = composer.f(onSelect) | composer.h(first) | composer.h(second) | composer.f(onDismiss);
                    Object rememberedValue13 = composer.P();
                    if (changed8 || rememberedValue13 == empty) {
                        rememberedValue13 = new ChannelActionTask(onSelect, first, second, onDismiss, selectedItemState, 3);
                        composer.m0(rememberedValue13);
                    }
                    onWatchProgram = (a8.a_2) rememberedValue13;
                    composer.p(false);
                } else {
                    composer.b0(1732867265);
                    composer.p(false);
                    onWatchProgram = null;
                }
                EpgScreenKt.SelectedProgramSheetContent(first, second, str2, nowMillis, onDismissSelection, onWatchChannel, onWatchProgram, null, null, null, null, null, composer, 918577152, 54);
            }
            composer.p(false);
        } else {
            // Taken when composer.S returned false; nothing above runs on this pass.
            composer.V();
        }
        return L7.A_2.a;
    }
}
