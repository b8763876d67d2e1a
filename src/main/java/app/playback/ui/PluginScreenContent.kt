/*
 * Supplies the composable bodies for the plugin screens as a single Action3, with caseIndex
 * choosing which body runs. Each invoke call takes a composer and a change mask, emits that body's
 * UI into the composer, and returns NoValue.INSTANCE. Most branches are guarded by
 * composer.shouldCompose and call composer.skipGroup when it returns false. Cases 2, 3, 5 and 6
 * emit without that check. Text comes either from StringResolver lookups or from literal strings,
 * styled with the AppTypography read from TypographyLocal.KEY. Cases 2, 3 and 8 build a layout
 * node by hand, and that node must be opened, configured and given its children before endNode
 * closes it.
 */
package app.playback.ui

import app.playback2.PlaybackUtils
import app.playback2.ResultKt
import app.playback2.StringResolver
import brush.Gradients
import core.NoValue
import drawing.Backgrounds
import font.FontWeights
import functions.Action3
import graphics.ColorValue
import layout.Arrangements
import layout.BoxLayouts
import layout.LayoutUtils
import layout.RowLayouts
import common.SizeModifiers
import material.AppTypography
import material.IconComposable
import material.TextComposable
import material.TypographyLocal
import node.NodeSetters
import palette.DialogColors
import runtime.UiComposer
import runtime.Updaters
import shape.CornerShapes
import textstyle.TextAlignment
import theme.AppColors
import ui.Alignments
import ui.ModifierCompanion
import ui.ModifierSupport
import widgets.Dividers

/** Composable bodies of the plugin screens, picked by [caseIndex]. */
class PluginScreenContent(@JvmField val caseIndex: Int) : Action3 {

    /**
     * The composer and change mask arrive untyped through Action3 and are cast here, so a p1 that
     * is not a UiComposer or a p2 that is not an Int throws ClassCastException before any UI is
     * emitted. No branch returns early, so every call ends at the single return at the bottom.
     */
    override fun invoke(scope: Any?, p1: Any?, p2: Any?): Any? {
        val base = ModifierCompanion.INSTANCE
        val done = NoValue.INSTANCE
        val composer = p1 as UiComposer
        val changed = p2 as Int
        // Any caseIndex not listed below, including a negative one, falls into the else branch at
        // the end.
        when (caseIndex) {
            0 -> {
                // The guard passes bit 0 of changed and whether bits 0 and 4 together differ from
                // the value 16. For example, changed = 16 gives 0 and false, while changed = 17
                // gives 1 and true. When shouldCompose returns false the branch calls skipGroup
                // instead of emitting, and this same guard is repeated in every guarded case
                // below.
                if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                    val text = StringResolver.resolve(2131821568, composer)
                    val style = (composer.read(TypographyLocal.KEY) as AppTypography).captionStyle
                    val color = AppColors.secondary
                    // Caption-style text in the secondary color, padded through paddingAxes with 8
                    // and 0.
                    TextComposable.render(text, LayoutUtils.paddingAxes(base, 8f, 0f, 2), color, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer,
                        48, 0, 65528)
                } else {
                    composer.skipGroup()
                }
            }
            1 -> {
                if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                    val text = StringResolver.resolve(2131821498, composer)
                    val style = (composer.read(TypographyLocal.KEY) as AppTypography).captionStyle
                    val color = AppColors.secondary
                    // Same caption style and color as case 0, but the padding comes from
                    // paddingSymmetric with 8 and 4.
                    TextComposable.render(text, LayoutUtils.paddingSymmetric(base, 8f, 4f), color, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer,
                        48, 0, 65528)
                } else {
                    composer.skipGroup()
                }
            }
            2 -> {
                // There is no shouldCompose guard here, so this box is emitted on every invocation
                // whatever changed holds. It fills the width at fraction 1 and is 48 tall.
                val fill = SizeModifiers.height(SizeModifiers.fillWidth(base, 1f), 48f)
                // The first gradient stop is the surface color at alpha 0.9 and the second is
                // fully clear. Case 3 lists the same two stops in reverse order.
                val colors = arrayOfNulls<ColorValue>(2)
                val faded = ColorValue.withAlpha(0.9f, AppColors.surface)
                colors[0] = ColorValue(faded)
                val clear = ColorValue.clear
                colors[1] = ColorValue(clear)
                val gradient = Gradients.vertical(ResultKt.toList(colors), 0f, 0f, 14)
                val corner = 26f
                // The first two corner arguments get 26 and the last two get 0. Case 3 swaps them,
                // so the two boxes mirror each other.
                val background = Backgrounds.background(fill, gradient, CornerShapes.rounded(corner, corner, 0f, 0f, 12), 4)
                // Children of this box align to Alignments.top, while case 3 uses
                // Alignments.bottom.
                val measureRule = BoxLayouts.measureRule(Alignments.top, false)
                // The key hash, local map and materialized modifier are read before startNode so
                // that they can be written into the node by the setters below.
                val keyHash = composer.keyHash.hashCode()
                val locals = composer.localMap()
                val materialized = ModifierSupport.materialize(composer, background)
                val factory = NodeSetters.factory
                // startNode opens the node. When the composer is inserting, a new node is created
                // from the factory; otherwise the existing node is reused. Cases 3 and 8 follow
                // this same sequence.
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // The setters run in a fixed order: measure rule, locals, key hash, initializer,
                // then modifier. The same order is repeated in cases 3 and 8.
                Updaters.set(NodeSetters.measureRule, composer, measureRule)
                Updaters.set(NodeSetters.locals, composer, locals)
                Updaters.setKeyHash(composer, keyHash, NodeSetters.keyHash)
                Updaters.apply(composer, NodeSetters.initializer)
                Updaters.set(NodeSetters.modifier, composer, materialized)
                val arrowColor = ColorValue.withAlpha(0.55f, ColorValue.foreground)
                val style = (composer.read(TypographyLocal.KEY) as AppTypography).smallStyle
                // The arrow is emitted between startNode and endNode, so it is the box's only
                // child. It uses the foreground color at 0.55 alpha, and 8 is passed as the second
                // paddingSides value.
                TextComposable.render("▲", LayoutUtils.paddingSides(0f, 8f, 0f, 0f, 13, base), arrowColor, 0L, null, 0L, null, 0L, 0, false, 0,
                    0, null, style, composer, 438, 0, 65528)
                // Closes the node opened by startNode above; each startNode in this file is paired
                // with one endNode in the same branch.
                composer.endNode(true)
            }
            3 -> {
                // Mirror of case 2: the clear stop comes first and the 0.9-alpha surface stop
                // comes second.
                val fill = SizeModifiers.height(SizeModifiers.fillWidth(base, 1f), 48f)
                val colors = arrayOfNulls<ColorValue>(2)
                val clear = ColorValue.clear
                colors[0] = ColorValue(clear)
                val faded = ColorValue.withAlpha(0.9f, AppColors.surface)
                colors[1] = ColorValue(faded)
                val gradient = Gradients.vertical(ResultKt.toList(colors), 0f, 0f, 14)
                val corner = 26f
                // Here the last two corner arguments are 26 and the first two are 0, the reverse
                // of case 2.
                val background = Backgrounds.background(fill, gradient, CornerShapes.rounded(0f, 0f, corner, corner, 3), 4)
                val measureRule = BoxLayouts.measureRule(Alignments.bottom, false)
                val keyHash = composer.keyHash.hashCode()
                val locals = composer.localMap()
                val materialized = ModifierSupport.materialize(composer, background)
                val factory = NodeSetters.factory
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updaters.set(NodeSetters.measureRule, composer, measureRule)
                Updaters.set(NodeSetters.locals, composer, locals)
                Updaters.setKeyHash(composer, keyHash, NodeSetters.keyHash)
                Updaters.apply(composer, NodeSetters.initializer)
                Updaters.set(NodeSetters.modifier, composer, materialized)
                val arrowColor = ColorValue.withAlpha(0.55f, ColorValue.foreground)
                val style = (composer.read(TypographyLocal.KEY) as AppTypography).smallStyle
                // The down arrow takes its 8 as the fourth paddingSides value, where case 2 uses
                // the second, so each arrow is inset from the opposite side.
                TextComposable.render("▼", LayoutUtils.paddingSides(0f, 0f, 0f, 8f, 7, base), arrowColor, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    null, style, composer, 438, 0, 65528)
                composer.endNode(true)
            }
            4 -> {
                // Emits, in order, a spacer of height 8, a divider in AppColors.divider, another
                // spacer of height 8, and then bold small text in the accent color. All four are
                // siblings in whatever layout encloses this body.
                if (composer.shouldCompose(1 and changed, (changed and 0x11) != 16)) {
                    val gap = 8f
                    LayoutUtils.spacer(composer, SizeModifiers.height(base, gap))
                    Dividers.horizontal(null, 0f, AppColors.divider, composer, 0, 3)
                    LayoutUtils.spacer(composer, SizeModifiers.height(base, gap))
                    val text = StringResolver.resolve(2131820983, composer)
                    val style = (composer.read(TypographyLocal.KEY) as AppTypography).smallStyle
                    TextComposable.render(text, null, AppColors.accent, 0L, FontWeights.strong, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 196608, 0,
                        65498)
                } else {
                    composer.skipGroup()
                }
            }
            // Cases 5 and 6 hand off to ArrowHint with a caret or a v and do not check changed
            // first.
            5 -> ArrowHint.render("^", composer, 6)
            6 -> ArrowHint.render("v", composer, 6)
            7 -> {
                if (composer.shouldCompose(1 and changed, (changed and 0x11) != 16)) {
                    val text = StringResolver.resolve(2131821188, composer)
                    val style = (composer.read(TypographyLocal.KEY) as AppTypography).titleStyle
                    val color = AppColors.accent
                    // Title style in the accent color, padded through paddingSymmetric with 8 and
                    // 12.
                    TextComposable.render(text, LayoutUtils.paddingSymmetric(base, 8f, 12f), color, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer,
                        48, 0, 65528)
                } else {
                    composer.skipGroup()
                }
            }
            8 -> {
                // Builds a row node holding an icon and a bold label side by side, spaced 8 apart
                // and centered vertically.
                if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                    val centerVertical = Alignments.centerVertical
                    val spacing = Arrangements.spaced(8f)
                    val minHeight = ButtonMetrics.minHeight
                    val fillSpec = SizeModifiers.widthFill
                    // The width argument is NaN and the minimum height comes from
                    // ButtonMetrics.minHeight. paddingSymmetric then adds 18 and 10, so the value
                    // 18 that sizes the icon is also the first padding amount.
                    val sized = SizeModifiers.minSize(base, Float.NaN, ButtonMetrics.minHeight)
                    val iconSize = 18f
                    val padded = LayoutUtils.paddingSymmetric(sized, iconSize, 10f)
                    // The row measure rule combines the spacing of 8 with vertical centering and
                    // is set on the node below in place of a box rule.
                    val rowRule = RowLayouts.measureRule(spacing, centerVertical, composer, 54)
                    val keyHash = composer.keyHash.hashCode()
                    val locals = composer.localMap()
                    val materialized = ModifierSupport.materialize(composer, padded)
                    val factory = NodeSetters.factory
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(NodeSetters.measureRule, composer, rowRule)
                    Updaters.set(NodeSetters.locals, composer, locals)
                    Updaters.setKeyHash(composer, keyHash, NodeSetters.keyHash)
                    Updaters.apply(composer, NodeSetters.initializer)
                    Updaters.set(NodeSetters.modifier, composer, materialized)
                    // The icon and the label are the row's two children, in that order, and both
                    // are tinted with the foreground color. The icon is sized 18 through
                    // SizeModifiers.size.
                    val icon = PlaybackUtils.surfaceIcon()
                    val color = ColorValue.foreground
                    IconComposable.render(icon, null, SizeModifiers.size(base, iconSize), color, composer, 3504, 0)
                    TextComposable.render(StringResolver.resolve(2131821503, composer), null, color, 0L, FontWeights.strong, 0L, null, 0L, 0, false, 0, 0, null,
                        null, composer, 196992, 0, 131034)
                    composer.endNode(true)
                } else {
                    composer.skipGroup()
                }
            }
            9 -> {
                if (composer.shouldCompose(1 and changed, (changed and 0x11) != 16)) {
                    // Cases 9 and 10 emit plain resolved text with every styling argument left at
                    // 0L, null, 0 or false.
                    TextComposable.render(StringResolver.resolve(2131821637, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        null, composer, 0, 0, 131070)
                } else {
                    composer.skipGroup()
                }
            }
            10 -> {
                if (composer.shouldCompose(1 and changed, (changed and 0x11) != 16)) {
                    TextComposable.render(StringResolver.resolve(2131821636, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        null, composer, 0, 0, 131070)
                } else {
                    composer.skipGroup()
                }
            }
            11 -> {
                if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                    // Cases 11 to 14 share one layout: full-width text with paddingAxes 0 and 12
                    // (0 and 10 in cases 13 and 14), the foreground color and TextAlignment(3).
                    // Cases 12 and 13 also apply the strong weight.
                    TextComposable.render(StringResolver.resolve(2131821618, composer), SizeModifiers.fillWidth(LayoutUtils.paddingAxes(base, 0f, 12f, 1), 1f),
                        ColorValue.foreground, 0L, null, 0L, TextAlignment(3), 0L, 0, false, 0, 0, null, null, composer, 432, 0, 130552)
                } else {
                    composer.skipGroup()
                }
            }
            12 -> {
                if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                    TextComposable.render(StringResolver.resolve(2131821616, composer), SizeModifiers.fillWidth(LayoutUtils.paddingAxes(base, 0f, 12f, 1), 1f),
                        ColorValue.foreground, 0L, FontWeights.strong, 0L, TextAlignment(3), 0L, 0, false, 0, 0, null, null, composer, 197040, 0, 130520)
                } else {
                    composer.skipGroup()
                }
            }
            13 -> {
                if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                    val text = StringResolver.resolve(2131821477, composer)
                    val color = ColorValue.foreground
                    val weight = FontWeights.strong
                    TextComposable.render(text, SizeModifiers.fillWidth(LayoutUtils.paddingAxes(base, 0f, 10f, 1), 1f), color, 0L, weight, 0L, TextAlignment(3), 0L, 0,
                        false, 0, 0, null, null, composer, 197040, 0, 130520)
                } else {
                    composer.skipGroup()
                }
            }
            14 -> {
                if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                    // Same as case 13 except that no weight is passed, so the text is not bold.
                    val text = StringResolver.resolve(2131821475, composer)
                    val color = ColorValue.foreground
                    TextComposable.render(text, SizeModifiers.fillWidth(LayoutUtils.paddingAxes(base, 0f, 10f, 1), 1f), color, 0L, null, 0L, TextAlignment(3), 0L, 0,
                        false, 0, 0, null, null, composer, 432, 0, 130552)
                } else {
                    composer.skipGroup()
                }
            }
            15 -> {
                if (composer.shouldCompose(1 and changed, (changed and 0x11) != 16)) {
                    val style = (composer.read(TypographyLocal.KEY) as AppTypography).bodyStyle
                    // This message is a literal string rather than a resolved one, drawn in the
                    // error color with the body style.
                    TextComposable.render("No compatible Box Seats plugins are installed.", null, AppColors.error, 0L, null, 0L, null,
                        0L, 0, false, 0, 0, null, style, composer, 6, 0, 65530)
                } else {
                    composer.skipGroup()
                }
            }
            16 -> {
                if (composer.shouldCompose(1 and changed, (changed and 0x11) != 16)) {
                    // Cases 16 to 24 emit literal labels or spacers with default styling. Refresh
                    // appears twice, in cases 16 and 21.
                    TextComposable.render("Refresh", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0,
                        131070)
                } else {
                    composer.skipGroup()
                }
            }
            17 -> {
                if (composer.shouldCompose(1 and changed, (changed and 0x11) != 16)) {
                    TextComposable.render("Save", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0,
                        131070)
                } else {
                    composer.skipGroup()
                }
            }
            18 -> {
                if (composer.shouldCompose(1 and changed, (changed and 0x11) != 16)) {
                    // Cases 18 and 23 emit only a spacer of height 20.
                    LayoutUtils.spacer(composer, SizeModifiers.height(base, 20f))
                } else {
                    composer.skipGroup()
                }
            }
            19 -> {
                if (composer.shouldCompose(1 and changed, (changed and 0x11) != 16)) {
                    TextComposable.render("Install URL", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0,
                        131070)
                } else {
                    composer.skipGroup()
                }
            }
            20 -> {
                if (composer.shouldCompose(1 and changed, (changed and 0x11) != 16)) {
                    TextComposable.render("Install file", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6,
                        0, 131070)
                } else {
                    composer.skipGroup()
                }
            }
            21 -> {
                if (composer.shouldCompose(1 and changed, (changed and 0x11) != 16)) {
                    TextComposable.render("Refresh", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0,
                        131070)
                } else {
                    composer.skipGroup()
                }
            }
            22 -> {
                if (composer.shouldCompose(1 and changed, (changed and 0x11) != 16)) {
                    TextComposable.render("Configure", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0,
                        131070)
                } else {
                    composer.skipGroup()
                }
            }
            23 -> {
                if (composer.shouldCompose(1 and changed, (changed and 0x11) != 16)) {
                    LayoutUtils.spacer(composer, SizeModifiers.height(base, 20f))
                } else {
                    composer.skipGroup()
                }
            }
            24 -> {
                if (composer.shouldCompose(1 and changed, (changed and 0x11) != 16)) {
                    TextComposable.render("Back", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0,
                        131070)
                } else {
                    composer.skipGroup()
                }
            }
            25 -> {
                // Case 25 emits nothing. When shouldCompose is true the branch does no work, and
                // otherwise it skips the group.
                if (!composer.shouldCompose(1 and changed, (changed and 0x11) != 16)) {
                    composer.skipGroup()
                }
            }
            26 -> {
                if (composer.shouldCompose(1 and changed, (changed and 0x11) != 16)) {
                    // Cases 26 and 27 take their label colors from DialogColors: highlight for Add
                    // To Combined and muted for Not Now.
                    TextComposable.render("Add To Combined", null, DialogColors.highlight, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 6, 0, 131066)
                } else {
                    composer.skipGroup()
                }
            }
            27 -> {
                if (composer.shouldCompose(1 and changed, (changed and 0x11) != 16)) {
                    TextComposable.render("Not Now", null, DialogColors.muted, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6,
                        0, 131066)
                } else {
                    composer.skipGroup()
                }
            }
            28 -> {
                if (composer.shouldCompose(1 and changed, (changed and 0x11) != 16)) {
                    // Resolved text with default styling, the same form as cases 9 and 10.
                    TextComposable.render(StringResolver.resolve(2131821724, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        null, composer, 0, 0, 131070)
                } else {
                    composer.skipGroup()
                }
            }
            else -> {
                // Handles any caseIndex above 28 or below 0 by rendering one more resolved string
                // with default styling.
                if (composer.shouldCompose(1 and changed, (changed and 0x11) != 16)) {
                    TextComposable.render(StringResolver.resolve(2131822447, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        null, composer, 0, 0, 131070)
                } else {
                    composer.skipGroup()
                }
            }
        }
        // Every branch reaches this line, so callers always receive NoValue.INSTANCE, never a
        // value produced by a branch.
        return done
    }
}
