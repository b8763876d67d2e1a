/*
 * Renders one of three composable bodies from a single function object, picked by `kind`, which is
 * fixed by whichever constructor built it. Kind 0 lays out destination cards in a row or a column
 * depending on the available width. Kind 1 draws a row with two symbol buttons around a round
 * clickable surface. Kind 2 wires a sync view model and three callbacks into SyncControls. The
 * constructors store their arguments in shared untyped fields whose meaning differs per kind, so
 * invoke casts them back branch by branch, and each field's runtime type must match what its
 * branch expects.
 */
package app.dashboard

import app.catalog.CategorySummary
import app.channel.ControlButtons
import app.channel.FocusChangeHandler
import app.menu.MenuItemContent
import app.sync.CombinedAction
import app.sync.SyncCallback
import app.sync.SyncControlsKt
import app.sync.SyncStateAction
import app.sync.SyncStateCallback
import app.sync.SyncUiState
import app.sync.SyncViewModel
import app.theme.AppColors
import app.widgets.Surfaces
import checks.InlineClassHelper
import composable.ComposableLambdaKt
import focus.FocusModifiers
import focus.FocusRequester
import graphics.ColorUtils
import helpers.ComposeGroups
import common.Arrangement
import layout.BoxScope
import common.BoxWithConstraintsScope
import layout.ColumnKt
import layout.LayoutWeightElement
import layout.PaddingKt
import layout.RowKt
import layout.SizeKt
import lazy.LazyItemScope
import node.ComposeUiNode
import runtime.Composer
import runtime.ComposerImpl
import runtime.NodeUpdater
import shape.PercentCornerSize
import shape.RoundedCornerShape
import shape.RoundedCornerShapeKt
import support.StringResources
import tv.ClickableSurfaceDefaults
import tv.ClickableSurfaceShape
import ui.Alignment
import ui.ComposedModifierKt
import ui.Modifier
import unit.Dp

/**
 * Compose lambda holder. The kind selects which composable body runs.
 */
class ComposeLambda : (Any?, Any?, Any?) -> Any? {
    /**
     * Set only by the constructors: 0 for the destination layout, 1 for the control row, 2 for the
     * sync controls. Any other value would also reach the sync branch, because that branch is the
     * `else` case.
     */
    @JvmField
    val kind: Int
    /**
     * Holds the start handler passed to every card for kind 0, the left symbol button's action for
     * kind 1, and the second SyncCallback for kind 2.
     */
    @JvmField
    val startAction: Function<*>
    /**
     * Holds a FocusRequester for kinds 0 and 1 and the first SyncCallback for kind 2, which is why
     * it is typed Any.
     */
    @JvmField
    val focus: Any
    /**
     * Holds the destination list for kind 0, the FocusRequester attached to the centre surface for
     * kind 1, and the SyncUiState for kind 2.
     */
    @JvmField
    val content: Any
    /**
     * Holds summaries keyed by destination id for kind 0, the centre surface's click action for
     * kind 1, and the SyncViewModel for kind 2.
     */
    @JvmField
    val details: Any
    /**
     * Holds the one-argument selection handler for kind 0, the right symbol button's action for
     * kind 1, and the third SyncCallback for kind 2.
     */
    @JvmField
    val endAction: Function<*>
    @JvmField
    val useDesktopMenu: Boolean

    /**
     * Builds kind 1: `focus` keys the focus handlers of all three controls, while `content` is the
     * requester attached only to the centre surface.
     */
    constructor(startAction: () -> Unit, focus: FocusRequester, content: FocusRequester, details: () -> Unit, endAction: () -> Unit, useDesktopMenu: Boolean) {
        this.kind = 1
        this.startAction = startAction
        this.focus = focus
        this.content = content
        this.details = details
        this.endAction = endAction
        this.useDesktopMenu = useDesktopMenu
    }

    /**
     * Builds kind 0; `focus` ends up on the first card only, so an empty list leaves it attached
     * to nothing.
     */
    constructor(content: List<*>, details: Map<*, *>, focus: FocusRequester, useDesktopMenu: Boolean, startAction: () -> Unit, endAction: Function1<*, *>) {
        this.kind = 0
        this.content = content
        this.details = details
        this.focus = focus
        this.useDesktopMenu = useDesktopMenu
        this.startAction = startAction
        this.endAction = endAction
    }

    /**
     * Builds kind 2; the three SyncCallback arguments go into focus, startAction and endAction, in
     * that order.
     */
    constructor(content: SyncUiState, useDesktopMenu: Boolean, details: SyncViewModel, focus: SyncCallback, startAction: SyncCallback, endAction: SyncCallback) {
        this.kind = 2
        this.content = content
        this.useDesktopMenu = useDesktopMenu
        this.details = details
        this.focus = focus
        this.startAction = startAction
        this.endAction = endAction
    }

    /**
     * Arguments arrive as the layout scope, the composer and the changed bitmask; each branch
     * casts them, so a wrong type throws ClassCastException. The result is always Unit.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val modifier = Modifier
        val empty = Composer.Empty
        val result = Unit
        val endAction = this.endAction
        val startAction = this.startAction
        val focus = this.focus
        val details = this.details
        val content = this.content
        when (kind) {
            0 -> {
                val scope = receiver as BoxWithConstraintsScope
                val composer = composerArg as ComposerImpl
                var changed = changedArg as Int
                // When the caller left the scope's change bits (mask 6) empty, the branch fills
                // them itself: 4 if the composer reports the scope as changed, 2 if not.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                // The masked value equals 18 only when the scope bits read 2 (unchanged), bit 16
                // is set and bit 0 is clear. Any other combination tells shouldExecute the body
                // must run.
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // A maxWidth of exactly 720 or more takes the row layout; for example 960
                    // gives a row and 600 gives a column.
                    val widthCompare = Dp.compare(scope.maxWidth, 720f)
                    val destinations = content as List<*>
                    val focusRequester = focus as FocusRequester
                    val summaries = details as Map<*, *>
                    val desktopMenu = useDesktopMenu
                    val onStart = startAction as () -> Unit
                    val onSelect = endAction as Function1<*, *>
                    // Both layouts open a replace group with a different key, so switching across
                    // the 720 threshold replaces the subtree instead of reusing it.
                    if (widthCompare >= 0) {
                        // Wide screens: destinations side by side in a row
                        composer.startReplaceGroup(1597000552)
                        // Fills the full width and pads it by 24 and 10, with 20 of spacing
                        // between cards and top alignment.
                        val rowModifier = PaddingKt.padding(SizeKt.FillWholeMaxWidth, 24f, 10f)
                        val measurePolicy = RowKt.rowMeasurePolicy(Arrangement.spacedBy(20f), Alignment.Top, composer, 6)
                        val compositeKeyHash = composer.compoundKeyHash.hashCode()
                        val localMap = composer.currentCompositionLocalMap()
                        val materialized = ComposedModifierKt.materializeModifier(composer, rowModifier)
                        val factory = ComposeUiNode.Constructor
                        // On the first composition the composer is inserting and creates a new
                        // layout node; on later passes it reuses the existing one. The setters
                        // after this then apply the current policy, locals, key hash and modifier
                        // to that node.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        NodeUpdater.set(ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
                        NodeUpdater.set(ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
                        NodeUpdater.setCompositeKeyHash(composer, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                        NodeUpdater.reconcile(composer, ComposeUiNode.ApplyOnDeviceChange)
                        NodeUpdater.set(ComposeUiNode.SetModifier, composer, materialized)
                        composer.startReplaceGroup(-643917582)
                        // Only the card at index 0 gets the focusRequester modifier, so focus
                        // lands on the first destination; every other card gets the plain
                        // Modifier.
                        destinations.forEachIndexed { index, item ->
                            val destination = item as HomeDestination
                            // The summary is looked up by destination id and cast as nullable, so
                            // a destination missing from the map is passed on as null.
                            val state = DestinationCards.rememberState(summaries[destination.id] as CategorySummary?, destination, composer)
                            if (!(1.0f > 0.0)) {
                                InlineClassHelper.throwIllegalArgumentException("invalid weight; must be greater than zero")
                            }
                            // Every card has weight 1 plus full height, so the cards share the row
                            // width equally; three cards each get a third of the width left after
                            // the spacing. The fourth argument is true here and false in the
                            // column.
                            DestinationCards.DestinationCard(destination, desktopMenu, state, true, onStart, onSelect,
                                    SizeKt.fillMaxHeight(LayoutWeightElement(1.0f, true), 1.0f).then(if (index == 0) FocusModifiers.focusRequester(modifier, focusRequester) else modifier), composer, 3072)
                        }
                    } else {
                        // Narrow screens: destinations stacked in a column
                        composer.startReplaceGroup(1598113886)
                        // In the column the padding is smaller (14 and 6), with 12 of spacing and
                        // start alignment.
                        val columnModifier = PaddingKt.padding(SizeKt.FillWholeMaxWidth, 14f, 6f)
                        val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy(12f), Alignment.Start, composer, 6)
                        val compositeKeyHash = composer.compoundKeyHash.hashCode()
                        val localMap = composer.currentCompositionLocalMap()
                        val materialized = ComposedModifierKt.materializeModifier(composer, columnModifier)
                        val factory = ComposeUiNode.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        NodeUpdater.set(ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
                        NodeUpdater.set(ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
                        NodeUpdater.setCompositeKeyHash(composer, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                        NodeUpdater.reconcile(composer, ComposeUiNode.ApplyOnDeviceChange)
                        NodeUpdater.set(ComposeUiNode.SetModifier, composer, materialized)
                        composer.startReplaceGroup(1605963853)
                        destinations.forEachIndexed { index, item ->
                            val destination = item as HomeDestination
                            val state = DestinationCards.rememberState(summaries[destination.id] as CategorySummary?, destination, composer)
                            val itemModifier = SizeKt.fillMaxWidth(modifier, 1.0f)
                            if (!(1.0f > 0.0)) {
                                InlineClassHelper.throwIllegalArgumentException("invalid weight; must be greater than zero")
                            }
                            // Full width and weight 1, applied in a column, make the stacked cards
                            // split the available height equally.
                            DestinationCards.DestinationCard(destination, desktopMenu, state, false, onStart, onSelect,
                                    itemModifier.then(LayoutWeightElement(1.0f, true)).then(if (index == 0) FocusModifiers.focusRequester(modifier, focusRequester) else modifier), composer, 3072)
                        }
                    }
                    // Closes the groups and node opened in whichever layout branch ran, so both
                    // branches share a single exit.
                    ComposeGroups.closeGroups(composer, false, true, false)
                } else {
                    // Skipping reuses the previous output unchanged, so the casts and layout code
                    // do not run.
                    composer.skipToGroupEnd()
                }
                return result
            }
            1 -> {
                val scope = receiver as BoxScope
                val composer = composerArg as ComposerImpl
                val changed = changedArg as Int
                // Kinds 1 and 2 read the changed bits without adding their own scope bits; the
                // value 16 under mask 0x11 allows skipping.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val padding = 8f
                    // Pads the row by 8 on both axes; the three controls are spaced 10 apart and
                    // centred vertically.
                    val rowModifier = PaddingKt.padding(modifier, padding, padding)
                    val measurePolicy = RowKt.rowMeasurePolicy(Arrangement.spacedBy(10f), Alignment.CenterVertically, composer, 54)
                    val compositeKeyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap()
                    val materialized = ComposedModifierKt.materializeModifier(composer, rowModifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
                    NodeUpdater.set(ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
                    NodeUpdater.setCompositeKeyHash(composer, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    NodeUpdater.reconcile(composer, ComposeUiNode.ApplyOnDeviceChange)
                    NodeUpdater.set(ComposeUiNode.SetModifier, composer, materialized)
                    // The button label comes from a string resource id, so it follows the device
                    // locale.
                    val previousLabel = StringResources.stringResource(2131821621, composer)
                    val focusRequester = focus as FocusRequester
                    // Each focus handler is cached in the composition and rebuilt only when the
                    // focus requester changes or nothing has been stored yet. All three handlers
                    // are keyed on the same requester but built with a different second argument.
                    val previousChanged = composer.changed(focusRequester)
                    var previousFocusHandler = composer.rememberedValue()
                    if (previousChanged || previousFocusHandler === empty) {
                        previousFocusHandler = FocusChangeHandler(focusRequester, 8)
                        composer.updateRememberedValue(previousFocusHandler)
                    }
                    val previousModifier = FocusModifiers.onFocusChanged(modifier, previousFocusHandler as Function1<*, *>)
                    // The left button runs startAction when clicked, and the handler above
                    // observes its focus changes.
                    ControlButtons.SymbolButton("\u23ea", previousLabel, startAction as () -> Unit, 0.0f, previousModifier, composer, 6, 8)
                    val circleShape = RoundedCornerShapeKt.CircleShape
                    val cornerSize = PercentCornerSize(50)
                    // Corners at 50% make the surface fully round; the same shape is used for all
                    // five interaction states.
                    val roundedShape = RoundedCornerShape(cornerSize, cornerSize, cornerSize, cornerSize)
                    val surfaceShape = ClickableSurfaceShape(roundedShape, roundedShape, roundedShape, roundedShape, roundedShape)
                    val accent = AppColors.Accent
                    // Passes the accent colour at 84% alpha as the first colour and the plain
                    // accent as the third.
                    val colors = ClickableSurfaceDefaults.colors(ColorUtils.withAlpha(0.84f, accent), 0L, accent, 0L, 0L, 0L, composer, 0, 250)
                    // The centre surface is a 62 square that can be focused through the `content`
                    // requester, separately from `focus`.
                    val centerModifier = FocusModifiers.focusRequester(SizeKt.size(modifier, 62f), content as FocusRequester)
                    val centerChanged = composer.changed(focusRequester)
                    var centerFocusHandler = composer.rememberedValue()
                    if (centerChanged || centerFocusHandler === empty) {
                        centerFocusHandler = FocusChangeHandler(focusRequester, 9)
                        composer.updateRememberedValue(centerFocusHandler)
                    }
                    val centerFocusModifier = FocusModifiers.onFocusChanged(centerModifier, centerFocusHandler as Function1<*, *>)
                    // The surface's inner content is remembered under a fixed key and rendered by
                    // MenuItemContent with the useDesktopMenu flag.
                    val centerContent = ComposableLambdaKt.rememberComposableLambda(-369535691, MenuItemContent(5, useDesktopMenu), composer)
                    Surfaces.ClickableSurface(details as () -> Unit, centerFocusModifier, false, surfaceShape, colors, null, null, null, null, centerContent, composer, 0, 996)
                    val nextLabel = StringResources.stringResource(2131821561, composer)
                    val nextChanged = composer.changed(focusRequester)
                    var nextFocusHandler = composer.rememberedValue()
                    if (nextChanged || nextFocusHandler === empty) {
                        nextFocusHandler = FocusChangeHandler(focusRequester, 10)
                        composer.updateRememberedValue(nextFocusHandler)
                    }
                    val nextModifier = FocusModifiers.onFocusChanged(modifier, nextFocusHandler as Function1<*, *>)
                    // The right button runs endAction when clicked, mirroring the left one.
                    ControlButtons.SymbolButton("\u23e9", nextLabel, endAction as () -> Unit, 0.0f, nextModifier, composer, 6, 8)
                    // Closes the row node opened before the three controls.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return result
            }
            else -> {
                val scope = receiver as LazyItemScope
                val composer = composerArg as ComposerImpl
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val state = content as SyncUiState
                    val itemCount = state.itemCount
                    // SyncControls receives only whether a last sync time exists, never the time
                    // itself.
                    val hasLastSync = state.lastSyncTime != null
                    val viewModel = details as SyncViewModel
                    // The start action is cached against the view model by instance identity and
                    // rebuilt only when a different view model instance arrives.
                    val viewModelChanged = composer.changedInstance(viewModel)
                    var onStartSync = composer.rememberedValue()
                    if (viewModelChanged || onStartSync === empty) {
                        onStartSync = SyncStateAction(viewModel, 0)
                        composer.updateRememberedValue(onStartSync)
                    }
                    val startSync = onStartSync as () -> Unit
                    val firstCallback = focus as SyncCallback
                    val firstChanged = composer.changed(firstCallback)
                    val secondCallback = startAction as SyncCallback
                    // The non-short-circuit `or` makes every changed call run on every pass. The
                    // composer matches these calls by position, so skipping one would misalign the
                    // cached values that follow.
                    val secondChanged = firstChanged or composer.changed(secondCallback)
                    val thirdCallback = endAction as SyncCallback
                    val callbacksChanged = secondChanged or composer.changed(thirdCallback)
                    var onCombined = composer.rememberedValue()
                    // The cached CombinedAction holds all three callbacks and is rebuilt when any
                    // of them changes; the fourth argument of 0 distinguishes it from the variant
                    // below.
                    if (callbacksChanged || onCombined === empty) {
                        onCombined = CombinedAction(firstCallback, secondCallback, thirdCallback, 0)
                        composer.updateRememberedValue(onCombined)
                    }
                    val combined = onCombined as () -> Unit
                    val viewModelChangedAgain = composer.changedInstance(viewModel)
                    var onStateChange = composer.rememberedValue()
                    if (viewModelChangedAgain || onStateChange === empty) {
                        // The state-change handler is cached against the same view model check as
                        // the start action.
                        onStateChange = SyncStateCallback(viewModel, 0)
                        composer.updateRememberedValue(onStateChange)
                    }
                    val stateChange = onStateChange as Function1<*, *>
                    // The three callbacks are compared again because each changed call consumes
                    // its own position in the composition, so the first comparison cannot be
                    // reused.
                    val callbacksChangedAgain = composer.changed(firstCallback) or composer.changed(secondCallback) or composer.changed(thirdCallback)
                    var onCombinedAlternate = composer.rememberedValue()
                    if (callbacksChangedAgain || onCombinedAlternate === empty) {
                        onCombinedAlternate = CombinedAction(firstCallback, secondCallback, thirdCallback, 1)
                        composer.updateRememberedValue(onCombinedAlternate)
                    }
                    val combinedAlternate = onCombinedAlternate as () -> Unit
                    val isSyncing = state.isSyncing
                    val desktopMenu = useDesktopMenu
                    // Forwards the item count, the syncing, last-sync and auto-sync flags, the
                    // menu flag and the four cached callbacks; the final 0 passes no change bits.
                    SyncControlsKt.SyncControls(itemCount, isSyncing, hasLastSync, state.autoSync, desktopMenu, startSync, combined, stateChange, combinedAlternate, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return result
            }
        }
    }
}
