/*
 * Draws a small icon in the given color: a stroked oval with a filled dot at its center, crossed
 * by a diagonal slash when animated is false.
 */
package app.sync4

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

private class CanvasWaveDrawer(
    private val color: Color,
    private val animated: Boolean,
) : (DrawScope) -> Unit {
    /**
     * Every size scales with the canvas; for 100×50 the oval spans x 1.6–98.4 and y 11–39 with a
     * 5.5 stroke, the dot has radius 7, and the slash runs from (18, 41) to (82, 9).
     */
    override fun invoke(scope: DrawScope) {
        // Outlined oval with a filled dot in the middle
        scope.drawOval(
            color = color,
            topLeft = Offset(1.6f, scope.size.height * 0.22f),
            size = Size(scope.size.width - 3.2f, scope.size.height * 0.56f),
            style = Stroke(width = scope.size.minDimension * 0.11f),
        )
        scope.drawCircle(
            color = color,
            radius = scope.size.minDimension * 0.14f,
            center = scope.center,
        )
        // Diagonal slash across the shape when the flag is off
        if (!animated) {
            scope.drawLine(
                color = color,
                start = Offset(scope.size.width * 0.18f, scope.size.height * 0.82f),
                end = Offset(scope.size.width * 0.82f, scope.size.height * 0.18f),
                strokeWidth = scope.size.minDimension * 0.11f,
            )
        }
    }
}
