package app.draw

import androidx.compose.ui.graphics.drawscope.DrawScope

// The layers IconDrawer paints inside the panel, under the names it calls them by; each is one of
// SceneKt's painters, matched by paint order and by the animation that drives it: the wall first,
// its sconces and the twinkling audience (crowdShimmer) with the near parallax, the stage with its
// figures with the far parallax, the rail's shading over them, and the glass sheen (glassSheen)
// sweeping over everything last.

/** The back wall and its glow. */
fun drawShadow(scope: DrawScope, width: Float, height: Float) = SceneKt.drawFrame(scope, width, height)

/** The two wall sconces. */
fun drawCream(scope: DrawScope, width: Float, height: Float) = SceneKt.drawSconces(scope, width, height)

/** The rows of seats, twinkling with [phase]. */
fun drawCurtain(scope: DrawScope, width: Float, height: Float, phase: Float) =
    SceneKt.drawTable(scope, width, height, phase)

/** The stage panel with its stripes, doors and figures. */
fun drawFloor(scope: DrawScope, width: Float, height: Float) = SceneKt.drawButlerDetail(scope, width, height)

/** The rail's light-to-dark shading over the panel. */
fun drawSeat(scope: DrawScope, width: Float, height: Float) = SceneKt.drawRail(scope, width, height)

/** A slanted sheen band crossing the glass as [progress] runs from 0 to 1. */
fun drawBackdrop(scope: DrawScope, width: Float, height: Float, progress: Float) =
    SceneKt.drawDrape(scope, width, height, progress)
