/*
 * Builds the live TV screen as a composable body that the composer calls with itself and a bitmask
 * of changed flags. It lays out a full-size row with a key-event handler. The row holds a side
 * panel with a title, a category search, category filters and the channel list, and a main area
 * with a category header, a channel search and a crossfaded category view. In compact mode the
 * main area also holds a mini player. All inputs are fields captured at construction, and the
 * screen data comes from uiState's CategoryUiState value. Each callback object is kept in a
 * composer slot and rebuilt only when the composer reports that one of its inputs changed. Every
 * startReusableNode is paired with an end(true), and every startReplaceGroup with an end(false),
 * in strict nesting order.
 */
package app.livetv;

import actions.CategoryTabsContent;
import actions.ClearSearchAction;
import animation.AnimationSpecs;
import ui.KeyframeSpec;
import collections.ListBuilder;
import collectionutils.CollectionUtils2;
import com.evvonia.domain.model.ActiveLiveSource;
import com.evvonia.domain.model.Category;
import com.evvonia.domain.model.Channel;
import app.playback2.ButtonRow;
import app.playback2.ResultKt;
import app.playback2.StringResolver;
import compose.ComposeNodeUpdate;
import core.Unit;
import coroutines.CoroutineScope;
import focus.FocusManager;
import focus.FocusRequester;
import foundation.BackgroundModifiers;
import functions.ActionHandler;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import graphics.ColorDefaults;
import helpers.IdCollector;
import input.InputModifiers;
import app.player.CallbackDispatcher;
import app.player.IllegalBranch;
import lambdas.ComposableLambdas;
import common.Arrangement;
import common.ArrangementBox;
import common.BoxMeasure;
import common.ColumnPolicy;
import layout.FillModifier;
import layout.HorizontalArrangement;
import common.LayoutResult;
import common.PaddingUtils;
import common.PaddingValues;
import common.SizeModifiers;
import layout.SpaceBetweenArrangement;
import layout.SpacedArrangement;
import layout.VerticalArrangement;
import layout.WeightModifiers;
import lazy.ListScrollState;
import lazy.StateAction;
import material.TextComposable;
import material.ThemeLocals;
import material.TypographySet;
import media.ChipItem;
import app.ui.media.MediaComponents;
import node.ComposeNodeFields;
import node.ComposeNodeSetter;
import node.ComposeNodeUpdater;
import node.NodeFactory;
import noop.NoOpAction;
import platform.CompositionLocals;
import app.player2.ChannelActionTask;
import quality.StreamQuality;
import reflect.ReflectedFunction;
import runtime.ComposeHelpers;
import runtime.Composer;
import runtime.ComposerCompanion;
import runtime.CompositionContext;
import runtime.EmptyMarker;
import runtime.MutableState;
import shape.AlignmentDefaults;
import strings.StringUtils;
import text.TextStyle;
import theme.TextStyles;
import transitions.Transitions;
import ui.Alignment;
import ui.ComposedModifier;
import ui.HorizontalAlignment;
import ui.Modifier;
import ui.ModifierCompanion;
import ui.VerticalAlignment;
import widgets.BreadcrumbRow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A two-argument function object, so the composer can invoke it as a composable body; it keeps no
 * mutable state of its own beyond these final fields.
 */
public final class LiveTvContent implements Function2 {
    public final boolean isFullScreen;
    public final boolean isLocked;
    /**
     * Passed only into the PlaybackSnapshot event handler; its identity is one of the keys that
     * rebuild that handler.
     */
    public final MutableState searchQueryState;
    public final LiveTvViewModel viewModel;
    public final ActionHandler onChannelSelected;
    /**
     * Its value is cast to CategoryUiState at every read, so that type is a precondition; the
     * filters, queries, counts, quality and live sources all come from it.
     */
    public final MutableState uiState;
    public final Function1 onCategorySelected;
    public final Function1 onSearchChanged;
    public final Function1 onItemClick;
    /**
     * Shared loading flag, handed to the event handler, the channel list builder and the
     * crossfaded category content.
     */
    public final MutableState isLoadingState;
    /**
     * Handed to the event handler, the channel list builder and the category content, and named
     * mutableState$iv4 inside invoke.
     */
    public final MutableState scrollState;
    public final MutableState favoritesState;
    public final MutableState listState;
    /**
     * Width of the side panel; the panel always fills the full height at this width.
     */
    public final float panelWidth;
    /**
     * Switches compact layout: 12 units of spacing between main-area children, a 1.08 weight for
     * the content column and an extra mini player with weight 0.92.
     */
    public final boolean isCompact;
    /**
     * One scroll state shared by the side-panel lazy column and the crossfaded category content,
     * so both see the same list position.
     */
    public final ListScrollState channelListState;
    public final List channels;
    public final Map channelsByCategory;
    public final MutableState focusedState;
    public final MutableState selectedState;
    public final MutableState headerState;
    public final MutableState footerState;
    public final Map channelIndex;
    /**
     * A coroutine scope, used as it stands under this name, passed to the channel list builder and
     * the category content.
     */
    public final CoroutineScope lazyListController;
    public final MutableState keyState;
    public final MutableState menuState;
    public final MutableState longPressState;
    public final MutableState swipeState;
    public final MutableState dismissState;
    /**
     * When false, the header row shows only the title and no live source selector.
     */
    public final boolean showLiveSource;
    public final MutableState liveSourceState;
    public final MutableState selectedSourceState;
    /**
     * Channel for the mini player; when null the back handler stays off and the mini player gets
     * no open action.
     */
    public final Channel channel;
    /**
     * Picks the header text style, the header padding and spacing, and whether the breadcrumb row
     * may appear; the breadcrumb is only built when this is false.
     */
    public final boolean isExpanded;
    /**
     * Focus requester for the channel search field only; the category search in the side panel
     * uses a requester taken from a composer slot instead.
     */
    public final FocusRequester searchFocusRequester;
    /**
     * Supplies the header text; when it or its name is null a fallback string is used, chosen by
     * isAllCategories.
     */
    public final Category currentCategory;
    public final boolean isAllCategories;
    /**
     * Gates the load progress indicator next to the category name; progressState backs that
     * indicator's action.
     */
    public final boolean showProgress;
    public final MutableState progressState;
    public final float cornerRadius;
    public final Function1 onRetry;
    public final Map tabMap;
    public final List tabs;
    public final boolean isLandscape;
    public final float elevation;
    public final MutableState pagerState;
    /**
     * Read as a Boolean; it is one of the three conditions that enable the back handler, and it is
     * bound into the mini player's update callback.
     */
    public final MutableState isFavoriteState;

    /**
     * Stores every argument unchanged; nothing is copied or checked, so a null channel or category
     * is allowed and handled later in invoke.
     */
    public LiveTvContent(boolean isFullScreen, boolean isLocked, MutableState searchQueryState, LiveTvViewModel viewModel,
            ActionHandler onChannelSelected, MutableState uiState, Function1 onCategorySelected, Function1 onSearchChanged,
            Function1 onItemClick, MutableState isLoadingState, MutableState scrollState, MutableState favoritesState,
            MutableState listState, float panelWidth, boolean isCompact, ListScrollState channelListState, List channels,
            Map channelsByCategory, MutableState focusedState, MutableState selectedState, MutableState headerState,
            MutableState footerState, Map channelIndex, CoroutineScope lazyListController, MutableState keyState,
            MutableState menuState, MutableState longPressState, MutableState swipeState, MutableState dismissState,
            boolean showLiveSource, MutableState liveSourceState, MutableState selectedSourceState, Channel channel,
            boolean isExpanded, FocusRequester searchFocusRequester, Category currentCategory, boolean isAllCategories,
            boolean showProgress, MutableState progressState, float cornerRadius, Function1 onRetry, Map tabMap,
            List tabs, boolean isLandscape, float elevation, MutableState pagerState, MutableState isFavoriteState) {
        this.isFullScreen = isFullScreen;
        this.isLocked = isLocked;
        this.searchQueryState = searchQueryState;
        this.viewModel = viewModel;
        this.onChannelSelected = onChannelSelected;
        this.uiState = uiState;
        this.onCategorySelected = onCategorySelected;
        this.onSearchChanged = onSearchChanged;
        this.onItemClick = onItemClick;
        this.isLoadingState = isLoadingState;
        this.scrollState = scrollState;
        this.favoritesState = favoritesState;
        this.listState = listState;
        this.panelWidth = panelWidth;
        this.isCompact = isCompact;
        this.channelListState = channelListState;
        this.channels = channels;
        this.channelsByCategory = channelsByCategory;
        this.focusedState = focusedState;
        this.selectedState = selectedState;
        this.headerState = headerState;
        this.footerState = footerState;
        this.channelIndex = channelIndex;
        this.lazyListController = lazyListController;
        this.keyState = keyState;
        this.menuState = menuState;
        this.longPressState = longPressState;
        this.swipeState = swipeState;
        this.dismissState = dismissState;
        this.showLiveSource = showLiveSource;
        this.liveSourceState = liveSourceState;
        this.selectedSourceState = selectedSourceState;
        this.channel = channel;
        this.isExpanded = isExpanded;
        this.searchFocusRequester = searchFocusRequester;
        this.currentCategory = currentCategory;
        this.isAllCategories = isAllCategories;
        this.showProgress = showProgress;
        this.progressState = progressState;
        this.cornerRadius = cornerRadius;
        this.onRetry = onRetry;
        this.tabMap = tabMap;
        this.tabs = tabs;
        this.isLandscape = isLandscape;
        this.elevation = elevation;
        this.pagerState = pagerState;
        this.isFavoriteState = isFavoriteState;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        Composer composer = (Composer) $composer;
        int changed = (Integer) $changed;
        // The composer decides from the changed bits whether the body must run; when the low two
        // bits equal 2 the second argument is false, and a skip jumps to the group end at the else
        // branch.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            ModifierCompanion companion$iv = ModifierCompanion.instance;
            FillModifier fillMaxSize$iv = SizeModifiers.fillMaxSize;
            // The non-short-circuit | makes every changed call run on each pass, so the composer
            // sees the same sequence of comparisons every time; with || a true result would skip
            // later calls and shift its slots.
            boolean invalid$iv = composer.changed(this.isFullScreen) | composer.changed(this.isLocked);
            MutableState mutableState$iv = this.searchQueryState;
            boolean invalid$iv2 = invalid$iv | composer.changed(mutableState$iv);
            LiveTvViewModel viewModel$iv = this.viewModel;
            boolean invalid$iv3 = invalid$iv2 | composer.changedInstance(viewModel$iv);
            ActionHandler actionHandler$iv = this.onChannelSelected;
            boolean invalid$iv4 = invalid$iv3 | composer.changed(actionHandler$iv);
            MutableState uiState$iv = this.uiState;
            boolean invalid$iv5 = invalid$iv4 | composer.changed(uiState$iv);
            Function1 function1$iv = this.onCategorySelected;
            boolean invalid$iv6 = invalid$iv5 | composer.changed(function1$iv);
            Function1 function1$iv2 = this.onSearchChanged;
            boolean invalid$iv7 = invalid$iv6 | composer.changed(function1$iv2);
            Function1 function1$iv3 = this.onItemClick;
            boolean invalid$iv8 = invalid$iv7 | composer.changed(function1$iv3);
            MutableState mutableState$iv3 = this.isLoadingState;
            boolean invalid$iv9 = invalid$iv8 | composer.changed(mutableState$iv3);
            // The slot holds the key-event handler; it is built on first composition, when the
            // slot holds the empty marker, or whenever any of the nine inputs checked above
            // changed.
            Object it$iv = composer.rememberedValue();
            EmptyMarker companion = ComposerCompanion.empty;
            MutableState mutableState$iv4 = this.scrollState;
            if (invalid$iv9 || it$iv == companion) {
                MutableState mutableState$iv5 = this.favoritesState;
                MutableState mutableState$iv6 = this.listState;
                // The handler captures thirteen values, including both lock flags, all four
                // callbacks and several state holders, so key events can act on current screen
                // state without reading the fields again.
                PlaybackSnapshot keyHandler$iv = new PlaybackSnapshot(this.isFullScreen, this.isLocked, function1$iv3, mutableState$iv, mutableState$iv4, viewModel$iv, actionHandler$iv, function1$iv, uiState$iv, mutableState$iv5, function1$iv2, mutableState$iv6, mutableState$iv3);
                composer.updateRememberedValue(keyHandler$iv);
                it$iv = keyHandler$iv;
            }
            // The root fills all available space and sends input events to the remembered handler
            // before any child sees them.
            Modifier rootModifier$iv = InputModifiers.onEvent(fillMaxSize$iv, (Function1) it$iv);
            HorizontalArrangement start$iv = Arrangement.start;
            VerticalAlignment top$iv = Alignment.top;
            // Root row: children start at the left and are aligned to the top.
            LayoutResult measurePolicy$iv$iv = ArrangementBox.measurePolicy(start$iv, top$iv, composer, 0);
            // The long compound key is folded into an int with Long.hashCode before it is stored
            // on the node.
            int currentCompositeKeyHash$iv$iv = Long.hashCode(composer.compoundKeyHash);
            CompositionContext compositionContext$iv$iv = composer.currentLocalMap();
            Modifier materialized$iv$iv = ComposedModifier.materialize(composer, rootModifier$iv);
            NodeFactory factory$iv$iv = ComposeNodeFields.constructor;
            // Opens the root row node; the matching end(true) is the last one before the return.
            composer.startReusableNode();
            // On first insertion a new node is created from the factory; on recomposition the
            // existing node is reused and the setters below only update it.
            if (composer.inserting) {
                composer.createNode(factory$iv$iv);
            } else {
                composer.useNode();
            }
            ComposeNodeSetter setMeasurePolicy$iv$iv = ComposeNodeFields.setMeasurePolicy;
            ComposeHelpers.set(setMeasurePolicy$iv$iv, composer, measurePolicy$iv$iv);
            ComposeNodeSetter setLocalMap$iv$iv = ComposeNodeFields.setLocalMap;
            ComposeHelpers.set(setLocalMap$iv$iv, composer, compositionContext$iv$iv);
            // The int key hash is boxed because the key-hash setter takes an object.
            Integer valueOf = currentCompositeKeyHash$iv$iv;
            ComposeNodeSetter setKeyHash$iv$iv = ComposeNodeFields.setCompositeKeyHash;
            ComposeHelpers.setKeyHash(composer, valueOf, setKeyHash$iv$iv);
            ComposeNodeUpdater applyCheck$iv$iv = ComposeNodeFields.applyCheck;
            ComposeHelpers.apply(composer, applyCheck$iv$iv);
            ComposeNodeSetter setModifier$iv$iv = ComposeNodeFields.setModifier;
            ComposeHelpers.set(setModifier$iv$iv, composer, materialized$iv$iv);
            // One focus requester read from a composer slot, shared by the category search field
            // and the channel list builder; a new one is made only when the slot is empty.
            Object focusValue$iv = composer.rememberedValue();
            FocusRequester focusRequester$iv = (FocusRequester) (focusValue$iv == companion ? IdCollector.createFocusRequester(composer) : focusValue$iv);
            FocusManager focusManager$iv = (FocusManager) composer.consume(CompositionLocals.focusManager);
            // Side panel: category filters and channel list
            Modifier panelModifier$iv = BackgroundModifiers.background(SizeModifiers.fillMaxHeight(SizeModifiers.width(companion$iv, this.panelWidth), 1.0F), ColorDefaults.withAlpha(0.88F, TextStyles.background), AlignmentDefaults.roundedCorner(20));
            float f2 = 10;
            // The padded panel is wrapped in a focus group, so its children are grouped together
            // for focus traversal.
            Modifier rootModifier$iv2$iv = BackgroundModifiers.focusGroup(PaddingUtils.paddingMasked(0.0F, f2, 0.0F, 0.0F, 13, panelModifier$iv));
            VerticalArrangement verticalArrangement$iv = Arrangement.top;
            HorizontalAlignment alignment = Alignment.start;
            ColumnPolicy measurePolicy$iv$iv2 = BoxMeasure.measurePolicy(verticalArrangement$iv, alignment, composer, 0);
            int currentCompositeKeyHash$iv$iv2 = Long.hashCode(composer.compoundKeyHash);
            CompositionContext compositionContext$iv$iv2 = composer.currentLocalMap();
            Modifier materialized$iv$iv2 = ComposedModifier.materialize(composer, rootModifier$iv2$iv);
            // Opens the side panel column, closed by the end(true) right after the channel list.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory$iv$iv);
            } else {
                composer.useNode();
            }
            ComposeHelpers.set(setMeasurePolicy$iv$iv, composer, measurePolicy$iv$iv2);
            ComposeHelpers.set(setLocalMap$iv$iv, composer, compositionContext$iv$iv2);
            // Performs the same key-hash and apply step that the root node did in two calls, here
            // in one helper call.
            ComposeNodeUpdate.updateKeyHash(currentCompositeKeyHash$iv$iv2, composer, setKeyHash$iv$iv, composer, applyCheck$iv$iv);
            ComposeHelpers.set(setModifier$iv$iv, composer, materialized$iv$iv2);
            // Inner column padded by 10, holding the header row, the category search and the
            // filters, but not the channel list.
            Modifier rootModifier$iv3$iv = PaddingUtils.paddingSymmetric(companion$iv, f2, 0.0F, 2);
            ColumnPolicy measurePolicy$iv$iv3 = BoxMeasure.measurePolicy(verticalArrangement$iv, alignment, composer, 0);
            int currentCompositeKeyHash$iv$iv3 = Long.hashCode(composer.compoundKeyHash);
            CompositionContext compositionContext$iv$iv3 = composer.currentLocalMap();
            Modifier materialized$iv$iv3 = ComposedModifier.materialize(composer, rootModifier$iv3$iv);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory$iv$iv);
            } else {
                composer.useNode();
            }
            ComposeHelpers.set(setMeasurePolicy$iv$iv, composer, measurePolicy$iv$iv3);
            ComposeHelpers.set(setLocalMap$iv$iv, composer, compositionContext$iv$iv3);
            ComposeNodeUpdate.updateKeyHash(currentCompositeKeyHash$iv$iv3, composer, setKeyHash$iv$iv, composer, applyCheck$iv$iv);
            ComposeHelpers.set(setModifier$iv$iv, composer, materialized$iv$iv3);
            Modifier fillMaxWidth$iv0 = SizeModifiers.fillMaxWidth(companion$iv, 1.0F);
            float f3 = 8;
            float f4;
            float f6 = f4 = 4;
            Modifier rowModifier$iv = PaddingUtils.paddingMasked(f6, 0.0F, f4, f3, 2, fillMaxWidth$iv0);
            SpaceBetweenArrangement horizontalArrangement$iv = Arrangement.spaceBetween;
            VerticalAlignment centerVertically$iv = Alignment.centerVertically;
            // Header row: space-between arrangement and vertical centring, so the title with
            // weight 1 takes all width left after the optional selector.
            LayoutResult measurePolicy$iv$iv4 = ArrangementBox.measurePolicy(horizontalArrangement$iv, centerVertically$iv, composer, 54);
            int currentCompositeKeyHash$iv$iv4 = Long.hashCode(composer.compoundKeyHash);
            CompositionContext compositionContext$iv$iv4 = composer.currentLocalMap();
            Modifier materialized$iv$iv4 = ComposedModifier.materialize(composer, rowModifier$iv);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory$iv$iv);
            } else {
                composer.useNode();
            }
            ComposeHelpers.set(setMeasurePolicy$iv$iv, composer, measurePolicy$iv$iv4);
            ComposeHelpers.set(setLocalMap$iv$iv, composer, compositionContext$iv$iv4);
            ComposeNodeUpdate.updateKeyHash(currentCompositeKeyHash$iv$iv4, composer, setKeyHash$iv$iv, composer, applyCheck$iv$iv);
            ComposeHelpers.set(setModifier$iv$iv, composer, materialized$iv$iv4);
            String string$iv = StringResolver.string(2131821137, composer);
            TextStyle textStyle$iv = ((TypographySet) composer.consume(ThemeLocals.typography)).headerStyle;
            long j = TextStyles.primaryText;
            TextComposable.text(string$iv, WeightModifiers.weight(1.0F), j, 0L, null, 0L, null, 0L, 0, false, 1, 0, null, textStyle$iv, composer, 0, 3072, 57336);
            // The selector branch and the empty branch open different replace groups, so toggling
            // showLiveSource swaps the group instead of misaligning slots; both close at the
            // shared end(false).
            if (this.showLiveSource) {
                composer.startReplaceGroup(1096118395);
                PaddingUtils.spacer(composer, SizeModifiers.width(companion$iv, f3));
                // The active source and the list of sources are both read from the current
                // CategoryUiState value.
                ActiveLiveSource currentLiveSource$iv = ((CategoryUiState) uiState$iv.getValue()).activeLiveSource;
                List liveSources$iv = ((CategoryUiState) uiState$iv.getValue()).liveSources;
                boolean invalid$iv10 = composer.changedInstance(viewModel$iv);
                Object rememberedValue$iv10 = composer.rememberedValue();
                if (invalid$iv10 || rememberedValue$iv10 == companion) {
                    // Callback bound reflectively to viewModel.switchLiveSource; only a new
                    // viewModel instance rebuilds it.
                    rememberedValue$iv10 = new CallbackDispatcher(1, viewModel$iv, LiveTvViewModel.class, "switchLiveSource",
                            "switchLiveSource(Lcom/evvonia/domain/model/ActiveLiveSource;)V", 0, 26);
                    composer.updateRememberedValue(rememberedValue$iv10);
                }
                MediaComponents.LiveSourceSelector(currentLiveSource$iv, liveSources$iv, (Function1) (ReflectedFunction) rememberedValue$iv10, true, null, composer, 3072);
            } else {
                composer.startReplaceGroup(1058003926);
            }
            // Closes whichever replace group the if or else branch opened; the following end(true)
            // closes the header row node.
            composer.end(false);
            composer.end(true);
            // Category search: its text is categoryQuery from the UI state, and the field is
            // disabled while isLocked is true.
            String value$iv2 = ((CategoryUiState) uiState$iv.getValue()).categoryQuery;
            String itemsCount$iv = StringResolver.string(2131821183, composer);
            Modifier searchModifier$iv = PaddingUtils.paddingMasked(0.0F, 0.0F, 0.0F, f2, 7, companion$iv);
            boolean enabled$iv = !this.isLocked;
            boolean invalid$iv11 = composer.changed(this.isLocked) | composer.changedInstance(viewModel$iv);
            Object rememberedValue$iv11 = composer.rememberedValue();
            if (invalid$iv11 || rememberedValue$iv11 == companion) {
                // Mode 0 of CategoryFilterHandler handles category query edits; it is rebuilt when
                // isLocked or the viewModel instance changes, so a lock change takes effect at
                // once.
                rememberedValue$iv11 = new CategoryFilterHandler(this.isLocked, viewModel$iv, 0);
                composer.updateRememberedValue(rememberedValue$iv11);
            }
            Function1 onQueryChange$iv = (Function1) rememberedValue$iv11;
            boolean invalid$iv12 = composer.changed(this.isLocked) | composer.changedInstance(viewModel$iv);
            Object rememberedValue$iv12 = composer.rememberedValue();
            if (invalid$iv12 || rememberedValue$iv12 == companion) {
                // Clear action for the category search, keyed on the same two inputs as the change
                // handler.
                rememberedValue$iv12 = new ClearSearchAction(2, viewModel$iv, this.isLocked);
                composer.updateRememberedValue(rememberedValue$iv12);
            }
            MediaComponents.SearchField(value$iv2, onQueryChange$iv, itemsCount$iv, searchModifier$iv, focusRequester$iv, 0, null, enabled$iv, (Function0) rememberedValue$iv12, composer, 27648, 96);
            // Filter layout is chosen by the filterMode ordinal: 0 shows no filters, 1 needs
            // groups, and 2 always shows tabs.
            int ordinal$iv = ((CategoryUiState) uiState$iv.getValue()).filterMode.ordinal();
            filters:
            {
                // Ordinal 0 skips to the else at the end, which opens an empty replace group
                // closed after the labelled block.
                if (ordinal$iv != 0) {
                    if (ordinal$iv != 1) {
                        if (ordinal$iv != 2) {
                            // Any ordinal other than 0, 1 or 2 throws, so a new filter mode needs
                            // its own branch here.
                            throw new IllegalBranch(0);
                        }
                    } else if (((CategoryUiState) uiState$iv.getValue()).groups.isEmpty()) {
                        composer.startReplaceGroup(-1787660718);
                        break filters;
                    }
                    composer.startReplaceGroup(-1747255039);
                    // Chips are hidden only when there are no groups and the category query is
                    // blank; mode 1 reaching here always has groups, so this case only arises in
                    // mode 2.
                    if (((CategoryUiState) uiState$iv.getValue()).groups.isEmpty() && StringUtils.isBlank(((CategoryUiState) uiState$iv.getValue()).categoryQuery)) {
                        composer.startReplaceGroup(-1787660718);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(-1746854054);
                        // List building has its own group, closed right after build, so the
                        // resource lookup inside keeps a fixed slot position.
                        composer.startReplaceGroup(-1303272287);
                        ListBuilder snapshots$iv = ResultKt.createListBuilder();
                        String allLabel$iv = StringResolver.string(2131821169, composer);
                        String selectedId$iv = "__all_categories__";
                        // The first chip is always the all-categories entry with the fixed id
                        // __all_categories__; one chip follows per group, using the group name as
                        // both id and label.
                        snapshots$iv.add(new ChipItem("__all_categories__", allLabel$iv, null));
                        Iterable groups$iv = ((CategoryUiState) uiState$iv.getValue()).groups;
                        // Capacity is the group count when known, or 10 otherwise; with groups
                        // News and Sports the final list holds 3 chips.
                        int capacity$iv = CollectionUtils2.collectionSizeOrDefault(groups$iv, 10);
                        ArrayList destination$iv = new ArrayList<>(capacity$iv);
                        for (String group$iv : (Iterable<String>) groups$iv) {
                            destination$iv.add(new ChipItem(group$iv, group$iv, null));
                        }
                        snapshots$iv.addAll(destination$iv);
                        ListBuilder items$iv = ResultKt.build(snapshots$iv);
                        composer.end(false);
                        // Selection rule: a non-null selectedGroup wins; with no group selected
                        // and a blank query the all chip stays selected; with no group and query
                        // "news" the id becomes null and no chip is selected.
                        String title$iv = ((CategoryUiState) uiState$iv.getValue()).selectedGroup;
                        if (title$iv == null) {
                            if (!StringUtils.isBlank(((CategoryUiState) uiState$iv.getValue()).categoryQuery)) {
                                selectedId$iv = null;
                            }
                        } else {
                            selectedId$iv = title$iv;
                        }
                        boolean invalid$iv13 = composer.changed(this.isLocked) | composer.changedInstance(viewModel$iv);
                        Object rememberedValue$iv13 = composer.rememberedValue();
                        if (invalid$iv13 || rememberedValue$iv13 == companion) {
                            // Mode 1 of the same handler type reacts to chip selection, keyed like
                            // the search handler.
                            rememberedValue$iv13 = new CategoryFilterHandler(this.isLocked, viewModel$iv, 1);
                            composer.updateRememberedValue(rememberedValue$iv13);
                        }
                        // The chip row gets an empty title and symmetric content padding.
                        MediaComponents.TitledChipRow("", items$iv, selectedId$iv, (Function1) rememberedValue$iv13, null, null, PaddingUtils.paddingValuesSymmetric(0, 0.0F, 2), composer, 1572870, 48);
                        composer.end(false);
                    }
                    // The tab row spans the full width with 6 units between tabs; it is drawn in
                    // filter modes 1 and 2 whenever this branch is reached.
                    Modifier tabsModifier$iv = PaddingUtils.paddingMasked(0.0F, 0.0F, 0.0F, f3, 7, SizeModifiers.fillMaxWidth(companion$iv, 1.0F));
                    SpacedArrangement tabsArrangement$iv = Arrangement.spacedBy(6);
                    boolean changedLocked$iv = composer.changed(this.isLocked);
                    MutableState menuState$iv = this.menuState;
                    boolean invalid$iv14 = changedLocked$iv | composer.changed(menuState$iv) | composer.changed(uiState$iv);
                    MutableState longPressState$iv = this.longPressState;
                    boolean invalid$iv15 = invalid$iv14 | composer.changed(longPressState$iv);
                    MutableState swipeState$iv = this.swipeState;
                    boolean invalid$iv16 = invalid$iv15 | composer.changed(swipeState$iv);
                    MutableState dismissState$iv = this.dismissState;
                    boolean invalid$iv17 = invalid$iv16 | composer.changed(dismissState$iv);
                    Object rememberedValue$iv14 = composer.rememberedValue();
                    // The tab content is rebuilt when isLocked or any of the five state holders it
                    // captures changes identity.
                    if (invalid$iv17 || rememberedValue$iv14 == companion) {
                        CategoryTabsContent tabsContent$iv = new CategoryTabsContent(this.isLocked, menuState$iv, uiState$iv, longPressState$iv, swipeState$iv, dismissState$iv);
                        composer.updateRememberedValue(tabsContent$iv);
                        rememberedValue$iv14 = tabsContent$iv;
                    }
                    ButtonRow.lazyRow(tabsModifier$iv, null, null, tabsArrangement$iv, null, null, false, null, (Function1) rememberedValue$iv14, composer, 24582, 494);
                } else {
                    composer.startReplaceGroup(-1787660718);
                }
            }
            // Closes the filter group opened by whichever path ran, and end(true) then closes the
            // inner padded column.
            composer.end(false);
            composer.end(true);
            // Channel list: full width with content padding of 16, filling the rest of the side
            // panel below the filters.
            Modifier listModifier$iv = SizeModifiers.fillMaxWidth(companion$iv, 1.0F);
            PaddingValues contentPadding$iv = PaddingUtils.paddingValuesMasked(0.0F, 0.0F, 0.0F, 16, 7);
            List channels$iv = this.channels;
            // Lists, maps, the viewModel and the coroutine scope are compared by instance;
            // callbacks and state holders are compared with changed.
            boolean invalid$iv18 = composer.changedInstance(channels$iv) | composer.changed(function1$iv3);
            Map channelsByCategory$iv = this.channelsByCategory;
            boolean invalid$iv19 = invalid$iv18 | composer.changedInstance(channelsByCategory$iv) | composer.changed(uiState$iv) | composer.changed(this.isLocked) | composer.changed(mutableState$iv3) | composer.changedInstance(viewModel$iv);
            MutableState focusedState$iv = this.focusedState;
            boolean invalid$iv20 = invalid$iv19 | composer.changed(focusedState$iv);
            MutableState selectedState$iv = this.selectedState;
            boolean invalid$iv21 = invalid$iv20 | composer.changed(selectedState$iv);
            MutableState headerState$iv = this.headerState;
            boolean invalid$iv22 = invalid$iv21 | composer.changed(headerState$iv);
            MutableState footerState$iv = this.footerState;
            boolean invalid$iv23 = invalid$iv22 | composer.changed(footerState$iv);
            Map channelIndex$iv = this.channelIndex;
            boolean invalid$iv24 = invalid$iv23 | composer.changedInstance(channelIndex$iv);
            CoroutineScope lazyListController$iv = this.lazyListController;
            boolean invalid$iv25 = invalid$iv24 | composer.changedInstance(lazyListController$iv);
            MutableState keyState$iv = this.keyState;
            boolean invalid$iv26 = invalid$iv25 | composer.changed(keyState$iv);
            Object rememberedValue$iv15 = composer.rememberedValue();
            MutableState selectedSourceState$iv = this.selectedSourceState;
            if (invalid$iv26 || rememberedValue$iv15 == companion) {
                MutableState liveSourceState$iv = this.liveSourceState;
                // The list builder captures the channels, their category map and index, the shared
                // focus requester, the scope and eleven state holders, so list items can read and
                // change selection, focus and source state.
                rememberedValue$iv15 = new LazyListContentBuilder(channels$iv, function1$iv3, channelsByCategory$iv, this.isLocked, mutableState$iv3, viewModel$iv, focusedState$iv, selectedState$iv, uiState$iv, headerState$iv, footerState$iv, channelIndex$iv, lazyListController$iv, keyState$iv, liveSourceState$iv, focusRequester$iv, selectedSourceState$iv, mutableState$iv4);
                composer.updateRememberedValue(rememberedValue$iv15);
            }
            Function1 listContent$iv = (Function1) rememberedValue$iv15;
            ListScrollState channelListState$iv = this.channelListState;
            // The same channelListState drives this list and is later passed to the crossfaded
            // content.
            ButtonRow.lazyColumn(listModifier$iv, channelListState$iv, contentPadding$iv, null, null, null, false, null, listContent$iv, composer, 390, 504);
            // Closes the side panel column; everything after this belongs to the main area.
            composer.end(true);
            // Main area: category header, channel search and category content
            Modifier fillMaxHeight$iv = SizeModifiers.fillMaxHeight(WeightModifiers.weight(1.0F), 1.0F);
            boolean isCompact$iv = this.isCompact;
            // Children are spaced by 12 in compact mode and 0 otherwise.
            LayoutResult measurePolicy$iv$iv5 = ArrangementBox.measurePolicy(Arrangement.spacedBy(isCompact$iv ? (float) 12 : 0), top$iv, composer, 0);
            int currentCompositeKeyHash$iv$iv5 = Long.hashCode(composer.compoundKeyHash);
            CompositionContext compositionContext$iv$iv5 = composer.currentLocalMap();
            Modifier materialized$iv$iv5 = ComposedModifier.materialize(composer, fillMaxHeight$iv);
            NodeFactory factory$iv$iv2 = ComposeNodeFields.constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory$iv$iv2);
            } else {
                composer.useNode();
            }
            ComposeNodeSetter setMeasurePolicy$iv$iv2 = ComposeNodeFields.setMeasurePolicy;
            ComposeHelpers.set(setMeasurePolicy$iv$iv2, composer, measurePolicy$iv$iv5);
            ComposeNodeSetter setLocalMap$iv$iv2 = ComposeNodeFields.setLocalMap;
            ComposeHelpers.set(setLocalMap$iv$iv2, composer, compositionContext$iv$iv5);
            Integer valueOf2 = currentCompositeKeyHash$iv$iv5;
            ComposeNodeSetter setKeyHash$iv$iv2 = ComposeNodeFields.setCompositeKeyHash;
            ComposeHelpers.setKeyHash(composer, valueOf2, setKeyHash$iv$iv2);
            ComposeNodeUpdater applyCheck$iv$iv2 = ComposeNodeFields.applyCheck;
            ComposeHelpers.apply(composer, applyCheck$iv$iv2);
            ComposeNodeSetter setModifier$iv$iv2 = ComposeNodeFields.setModifier;
            ComposeHelpers.set(setModifier$iv$iv2, composer, materialized$iv$iv5);
            // Content column weight: 1.08 in compact mode next to the mini player's 0.92, two
            // shares summing to 2.0, so the content gets 1.08 of 2.0, about 54 percent of the row;
            // otherwise it is the only child.
            Modifier fillMaxHeight$iv2 = SizeModifiers.fillMaxHeight(WeightModifiers.weight(isCompact$iv ? 1.08F : 1.0F), 1.0F);
            ColumnPolicy measurePolicy$iv$iv6 = BoxMeasure.measurePolicy(Arrangement.top, alignment, composer, 0);
            int currentCompositeKeyHash$iv$iv6 = Long.hashCode(composer.compoundKeyHash);
            CompositionContext compositionContext$iv$iv6 = composer.currentLocalMap();
            Modifier materialized$iv$iv6 = ComposedModifier.materialize(composer, fillMaxHeight$iv2);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory$iv$iv2);
            } else {
                composer.useNode();
            }
            ComposeHelpers.set(setMeasurePolicy$iv$iv2, composer, measurePolicy$iv$iv6);
            ComposeHelpers.set(setLocalMap$iv$iv2, composer, compositionContext$iv$iv6);
            ComposeNodeUpdate.updateKeyHash(currentCompositeKeyHash$iv$iv6, composer, setKeyHash$iv$iv2, composer, applyCheck$iv$iv2);
            ComposeHelpers.set(setModifier$iv$iv2, composer, materialized$iv$iv6);
            Modifier fillMaxWidth$iv2 = SizeModifiers.fillMaxWidth(companion$iv, 1.0F);
            float f8 = 2;
            boolean isExpanded$iv = this.isExpanded;
            // Header block padding is 8 and 2 on the first sides; the fourth value is 4 when
            // expanded and 6 otherwise, and child spacing is 2 when expanded and 4 when not.
            Modifier padding$iv = PaddingUtils.padding(fillMaxWidth$iv2, f3, f8, f3, isExpanded$iv ? f6 : 6);
            ColumnPolicy measurePolicy$iv$iv7 = BoxMeasure.measurePolicy(Arrangement.spacedBy(!isExpanded$iv ? f6 : f8), alignment, composer, 0);
            int currentCompositeKeyHash$iv$iv7 = Long.hashCode(composer.compoundKeyHash);
            CompositionContext compositionContext$iv$iv7 = composer.currentLocalMap();
            Modifier materialized$iv$iv7 = ComposedModifier.materialize(composer, padding$iv);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory$iv$iv2);
            } else {
                composer.useNode();
            }
            ComposeHelpers.set(setMeasurePolicy$iv$iv2, composer, measurePolicy$iv$iv7);
            ComposeHelpers.set(setLocalMap$iv$iv2, composer, compositionContext$iv$iv7);
            ComposeNodeUpdate.updateKeyHash(currentCompositeKeyHash$iv$iv7, composer, setKeyHash$iv$iv2, composer, applyCheck$iv$iv2);
            ComposeHelpers.set(setModifier$iv$iv2, composer, materialized$iv$iv7);
            Modifier rowModifier$iv3 = SizeModifiers.fillMaxWidth(companion$iv, 1.0F);
            // Header row: the category name with weight 1 on the left, the optional progress
            // indicator after it.
            LayoutResult measurePolicy$iv$iv8 = ArrangementBox.measurePolicy(Arrangement.spaceBetween, centerVertically$iv, composer, 54);
            int currentCompositeKeyHash$iv$iv8 = Long.hashCode(composer.compoundKeyHash);
            CompositionContext compositionContext$iv$iv8 = composer.currentLocalMap();
            Modifier materialized$iv$iv8 = ComposedModifier.materialize(composer, rowModifier$iv3);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory$iv$iv2);
            } else {
                composer.useNode();
            }
            ComposeHelpers.set(setMeasurePolicy$iv$iv2, composer, measurePolicy$iv$iv8);
            ComposeHelpers.set(setLocalMap$iv$iv2, composer, compositionContext$iv$iv8);
            ComposeNodeUpdate.updateKeyHash(currentCompositeKeyHash$iv$iv8, composer, setKeyHash$iv$iv2, composer, applyCheck$iv$iv2);
            ComposeHelpers.set(setModifier$iv$iv2, composer, materialized$iv$iv8);
            Category currentCategory$iv = this.currentCategory;
            boolean isAllCategories$iv = this.isAllCategories;
            String categoryName$iv;
            // The assignment sits inside the condition: categoryName gets the category's name, and
            // the fallback runs only when the category or its name is null.
            if (currentCategory$iv == null || (categoryName$iv = currentCategory$iv.getName()) == null) {
                int groupKey$iv;
                int stringId$iv;
                // The fallback uses a different group key and string id for the all-categories
                // case than for the other case, so the two fallbacks never share a slot.
                if (isAllCategories$iv) {
                    groupKey$iv = 704906848;
                    stringId$iv = 2131821160;
                } else {
                    groupKey$iv = 705033824;
                    stringId$iv = 2131821136;
                }
                categoryName$iv = IdCollector.groupString(composer, groupKey$iv, stringId$iv, composer, false);
            }
            TextStyle textStyle$iv2;
            // Each branch opens its own replace group because both read the typography local; an
            // expanded screen uses the header style and a collapsed one the title style.
            if (isExpanded$iv) {
                composer.startReplaceGroup(-531439693);
                textStyle$iv2 = ((TypographySet) composer.consume(ThemeLocals.typography)).headerStyle;
            } else {
                composer.startReplaceGroup(-531438350);
                textStyle$iv2 = ((TypographySet) composer.consume(ThemeLocals.typography)).titleStyle;
            }
            composer.end(false);
            long j2 = TextStyles.secondaryText;
            // The category name is drawn in the secondary text colour with a marquee modifier,
            // taking the free width with 8 of padding on one side.
            TextComposable.text(categoryName$iv, BackgroundModifiers.marquee(PaddingUtils.paddingMasked(0.0F, 0.0F, f3, 0.0F, 11, WeightModifiers.weight(1.0F)), 1200, 900, 24), j2, 0L, null, 0L,
                    null, 0L, 1, false, 1, 0, null, textStyle$iv2, composer, 0, 3120, 55288);
            // The progress indicator gets the raw loaded and total counts from the UI state, for
            // example 40 and 120, and does its own display from them.
            if (this.showProgress) {
                composer.startReplaceGroup(706101123);
                int loaded$iv = ((CategoryUiState) uiState$iv.getValue()).loadedCount;
                int total$iv = ((CategoryUiState) uiState$iv.getValue()).totalCount;
                MutableState progressState$iv = this.progressState;
                boolean invalid$iv27 = composer.changed(progressState$iv);
                Object rememberedValue$iv16 = composer.rememberedValue();
                if (invalid$iv27 || rememberedValue$iv16 == companion) {
                    // StateAction bound to progressState, rebuilt only when that state holder
                    // changes.
                    rememberedValue$iv16 = new StateAction(progressState$iv, 28);
                    composer.updateRememberedValue(rememberedValue$iv16);
                }
                ChannelContentComposable.loadProgress(loaded$iv, total$iv, (Function0) rememberedValue$iv16, PaddingUtils.paddingMasked(12, 0.0F, 0.0F, 0.0F, 14, companion$iv), composer, 3072);
            } else {
                composer.startReplaceGroup(654228730);
            }
            composer.end(false);
            // Closes the header row; the breadcrumb and channel search follow inside the same
            // padded column.
            composer.end(true);
            // Breadcrumbs exist only when not expanded; an expanded screen opens the shared empty
            // group instead.
            if (!isExpanded$iv) {
                composer.startReplaceGroup(-1526833577);
                composer.startReplaceGroup(-1019082529);
                ListBuilder snapshots$iv3 = ResultKt.createListBuilder();
                // At most one breadcrumb entry is built: the preview category name, formatted
                // together with a second resolved string.
                Category previewCategory$iv = ((CategoryUiState) uiState$iv.getValue()).previewCategory;
                String string$iv3;
                if (previewCategory$iv != null) {
                    string$iv3 = previewCategory$iv.getName();
                } else {
                    string$iv3 = null;
                }
                // The null and non-null branches use adjacent group keys, so a preview category
                // appearing or vanishing replaces the group instead of reusing its slots.
                if (string$iv3 == null) {
                    composer.startReplaceGroup(296965333);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(296965334);
                    snapshots$iv3.add(StringResolver.format(2131821189, new Object[]{StringResolver.string(2131821247, composer), string$iv3}, composer));
                    composer.end(false);
                }
                ListBuilder items$iv2 = ResultKt.build(snapshots$iv3);
                composer.end(false);
                // The breadcrumb row is skipped when the list is empty, which happens exactly when
                // there is no preview category name.
                if (!items$iv2.isEmpty()) {
                    composer.startReplaceGroup(-1526423199);
                    BreadcrumbRow.show(items$iv2, null, composer, 0);
                } else {
                    composer.startReplaceGroup(-1579333162);
                }
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1579333162);
            }
            composer.end(false);
            // Channel search: its text is channelQuery, and it uses the same enabled flag as the
            // category search, so both lock together.
            String value$iv8 = ((CategoryUiState) uiState$iv.getValue()).channelQuery;
            String itemsCount$iv2 = StringResolver.string(2131821184, composer);
            Modifier channelSearchModifier$iv = SizeModifiers.fillMaxWidth(companion$iv, 1.0F);
            boolean invalid$iv28 = composer.changed(this.isLocked) | composer.changedInstance(viewModel$iv);
            Object rememberedValue$iv17 = composer.rememberedValue();
            if (invalid$iv28 || rememberedValue$iv17 == companion) {
                // Mode 2 of CategoryFilterHandler handles channel query edits.
                rememberedValue$iv17 = new CategoryFilterHandler(this.isLocked, viewModel$iv, 2);
                composer.updateRememberedValue(rememberedValue$iv17);
            }
            Function1 onChannelQueryChange$iv = (Function1) rememberedValue$iv17;
            // The search action has no inputs, so it is created once, when the slot is empty, and
            // kept for the life of this slot.
            Object rememberedValue$iv18 = composer.rememberedValue();
            if (rememberedValue$iv18 == companion) {
                rememberedValue$iv18 = new NoOpAction(14);
                composer.updateRememberedValue(rememberedValue$iv18);
            }
            Function0 onSearchAction$iv = (Function0) rememberedValue$iv18;
            MediaComponents.SearchField(value$iv8, onChannelQueryChange$iv, itemsCount$iv2, channelSearchModifier$iv, this.searchFocusRequester, 0, onSearchAction$iv, enabled$iv, null, composer, 1600512, 288);
            // Closes the padded header column; the crossfade below sits directly in the weighted
            // content column.
            composer.end(true);
            Category selectedCategory$iv = ((CategoryUiState) uiState$iv.getValue()).selectedCategory;
            // The crossfade target is the selected category id, or null when none is selected;
            // moving from id 5 to id 7 starts a transition, while redrawing the same id does not.
            Long categoryId$iv = selectedCategory$iv != null ? Long.valueOf(selectedCategory$iv.getId()) : null;
            KeyframeSpec transitionSpec$iv = AnimationSpecs.tween(200, 0, null, 6);
            MutableState pagerState$iv = this.pagerState;
            float cornerRadius = this.cornerRadius;
            Function1 onRetry$iv = this.onRetry;
            Map tabMap$iv = this.tabMap;
            List tabs$iv = this.tabs;
            boolean isLandscape$iv = this.isLandscape;
            float elevation = this.elevation;
            // The content lambda gets nearly all of the screen state, including the shared list
            // state, the callbacks and the selected-source state, so each category view can build
            // its own layout.
            Transitions.crossfade(categoryId$iv, null, transitionSpec$iv, "category_content_transition",
                    ComposableLambdas.remember(995786553,
                    new ChannelListContent(channels$iv, isAllCategories$iv, this.isLocked, uiState$iv, channelIndex$iv, headerState$iv, viewModel$iv, isExpanded$iv, cornerRadius, onRetry$iv, tabMap$iv, keyState$iv, tabs$iv, focusedState$iv, channelsByCategory$iv, lazyListController$iv, channelListState$iv, footerState$iv, mutableState$iv3, isLandscape$iv, actionHandler$iv, function1$iv,
                    elevation, mutableState$iv4, selectedSourceState$iv, pagerState$iv), composer), composer, 28032);
            // Closes the content column; the mini player, if any, is added as a sibling in the
            // main row.
            composer.end(true);
            if (isCompact$iv) {
                composer.startReplaceGroup(1199776801);
                // Mini player, shown beside the list in compact mode
                MutableState isFavoriteState$iv = this.isFavoriteState;
                boolean favoriteValue$iv = (Boolean) isFavoriteState$iv.getValue();
                Channel channel$iv = this.channel;
                // The back handler is on only when isFavoriteState is true, the screen is not full
                // screen and a channel exists; any one failing condition turns it off.
                boolean visible$iv = favoriteValue$iv && !this.isFullScreen && channel$iv != null;
                boolean invalid$iv29 = composer.changed(uiState$iv) | composer.changed(headerState$iv) | composer.changed(focusedState$iv) | composer.changedInstance(channelIndex$iv) | composer.changed(footerState$iv);
                Object rememberedValue$iv19 = composer.rememberedValue();
                if (invalid$iv29 || rememberedValue$iv19 == companion) {
                    // The back press action captures the UI, header, focus, source and footer
                    // states plus the channel index, and is rebuilt when any keyed input changes.
                    rememberedValue$iv19 = new BackPressHandler(uiState$iv, headerState$iv, focusedState$iv, channelIndex$iv, selectedSourceState$iv, footerState$iv);
                    composer.updateRememberedValue(rememberedValue$iv19);
                }
                ResultKt.backHandler(visible$iv, (Function0) rememberedValue$iv19, composer, 0, 0);
                // Quality, the reported flag and the report message are read from the UI state and
                // passed straight to the mini player.
                StreamQuality currentQuality$iv = ((CategoryUiState) uiState$iv.getValue()).quality;
                boolean isReported$iv = ((CategoryUiState) uiState$iv.getValue()).reported;
                String reportMessage$iv = ((CategoryUiState) uiState$iv.getValue()).reportMessage;
                Modifier fillMaxHeight$iv3 = SizeModifiers.fillMaxHeight(WeightModifiers.weight(0.92F), 1.0F);
                Function0 onOpenChannel$iv;
                // With no channel the mini player gets a null open action; the two branches use
                // adjacent group keys so switching between them replaces the group.
                if (channel$iv == null) {
                    composer.startReplaceGroup(1200589279);
                    composer.end(false);
                    onOpenChannel$iv = null;
                } else {
                    composer.startReplaceGroup(1200589280);
                    boolean invalid$iv30 = composer.changedInstance(viewModel$iv) | composer.changedInstance(channel$iv) | composer.changed(actionHandler$iv) | composer.changed(uiState$iv) | composer.changed(function1$iv);
                    Object rememberedValue$iv20 = composer.rememberedValue();
                    if (invalid$iv30 || rememberedValue$iv20 == companion) {
                        // The open action binds the viewModel, the channel, onChannelSelected,
                        // onCategorySelected and the UI state; it is rebuilt when any of these
                        // changes.
                        rememberedValue$iv20 = new ChannelActionTask(viewModel$iv, channel$iv, actionHandler$iv, function1$iv, uiState$iv, 2);
                        composer.updateRememberedValue(rememberedValue$iv20);
                    }
                    onOpenChannel$iv = (Function0) rememberedValue$iv20;
                    composer.end(false);
                }
                Object rememberedValue$iv21 = composer.rememberedValue();
                if (rememberedValue$iv21 == companion) {
                    // Update callback bound to isFavoriteState; created once because no inputs are
                    // checked.
                    rememberedValue$iv21 = new ChannelFilterUpdater(isFavoriteState$iv, 13);
                    composer.updateRememberedValue(rememberedValue$iv21);
                }
                ChannelContentComposable.miniPlayer(channel$iv, currentQuality$iv, isReported$iv, reportMessage$iv, fillMaxHeight$iv3, onOpenChannel$iv, (Function1) rememberedValue$iv21, composer, 1572864);
            } else {
                composer.startReplaceGroup(1125380490);
            }
            // Closes the compact or empty replace group, then the main row, then the root row, in
            // that nesting order.
            composer.end(false);
            composer.end(true);
            composer.end(true);
        } else {
            // Skipping keeps every node and remembered value from the last composition unchanged.
            composer.skipToGroupEnd();
        }
        // Returns Unit, as a composable body gives no value.
        return Unit.INSTANCE;
    }
}
