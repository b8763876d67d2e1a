/*
 * Paints a complete scene onto a Compose DrawScope, with every coordinate computed as a fraction
 * of the canvas width w or height h so the picture scales with the canvas. A single invoke call
 * draws, back to front: a top band, a clipped panel whose inner layers shift sideways by a tilt
 * amount for parallax, the frame and ledges, a floor with a glow, three identical figures, and a
 * figure on the right whose left arm angle follows rotationProgress. The class keeps no state
 * between calls. Because later shapes cover earlier ones, the order of the draw calls is part of
 * the result.
 */
package app.draw

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.translate
import theme.AppColors
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Acts as a plain draw lambda, so an instance can be passed wherever a (DrawScope) -> Unit is
 * expected. The two phase values are only forwarded: phaseStart to drawBackdrop and phaseEnd to
 * drawCurtain.
 */
class IconDrawer(
    val tiltFactor: Float,
    val phaseStart: Float,
    val phaseEnd: Float,
    val rotationProgress: Float,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val w = drawScope.size.width
        val h = drawScope.size.height

        // Maps tiltFactor to a signed horizontal shift, where 0.5 gives 0, 1 gives +w and 0 gives
        // -w; with w = 200, a tiltFactor of 0.75 gives 100.
        val tilt = (tiltFactor - 0.5f) * 2f * w

        val botLeft = w * 0.04f
        val botRight = w * 0.96f
        val botTop = h * 0.06f
        val botBot = h * 0.58f
        // Fills the strip from y = 0 down to the panel top, fading from black at the top edge to
        // BaseDark where the panel begins.
        drawScope.drawRect(
            brush = Brush.verticalGradient(listOf(Color.Black, AppColors.BaseDark), startY = 0f, endY = botTop),
            topLeft = Offset.Zero, size = Size(w, botTop)
        )
        // Two soft glows are centred exactly on the panel's top edge at 30% and 70% of the width.
        // They are drawn before and outside the clip, so each circle spreads over both the band
        // and the panel.
        listOf(0.30f, 0.70f).forEach { cx ->
            val center = Offset(cx * w, botTop)
            val radius = 0.11f * w
            drawScope.drawCircle(
                brush = Brush.radialGradient(
                    colors = listOf(AppColors.Light.copy(alpha = 0.16f), Color.Transparent),
                    center = center, radius = radius
                ),
                radius = radius, center = center
            )
        }

        // 在面板区域内裁剪绘制，各图层按倾斜量做视差平移
        drawScope.clipRect(botLeft, botTop, botRight, botBot) {
            drawShadow(drawScope, w, h)
            // Layers move by different shares of tilt: with tilt = 100, cream and curtain move 15
            // and the floor moves 25. Shadow, seat and backdrop stay fixed, and the call order
            // decides which layer overlaps which.
            translate(tilt * 0.15f, 0f) {
                drawCream(drawScope, w, h)
                drawCurtain(drawScope, w, h, phaseEnd)
            }
            translate(tilt * 0.25f, 0f) {
                drawFloor(drawScope, w, h)
            }
            drawSeat(drawScope, w, h)
            drawBackdrop(drawScope, w, h, phaseStart)
        }

        // These fractions match botLeft, botTop, botRight and botBot, so the frame lines up with
        // the clip rectangle. If one set changes, the other must change with it.
        val panelTop = h * 0.06f
        val panelLeft = w * 0.04f
        val panelRight = w * 0.96f
        val panelBot = h * 0.58f
        val panelH = panelBot - panelTop
        val ledW = w * 0.011f

        // Two vertical strips sit at 34.5% and 65.5% of the width, each centred on its position by
        // subtracting half of ledW, and they span the full panel height.
        listOf(0.345f, 0.655f).forEach { cx ->
            drawScope.drawRect(
                brush = Brush.horizontalGradient(
                    listOf(AppColors.Frame, AppColors.FrameLight, AppColors.Frame)
                ),
                topLeft = Offset(cx * w - ledW / 2f, panelTop),
                size = Size(ledW, panelH)
            )
        }

        val panelW = panelRight - panelLeft
        val frameStroke = w * 0.014f
        // Drawn after the clipped content so it covers the panel edges. A Compose Stroke is
        // centred on the rectangle outline, so half of frameStroke falls outside the clip area.
        drawScope.drawRect(
            color = AppColors.Frame,
            topLeft = Offset(panelLeft, panelTop),
            size = Size(panelW, panelH),
            style = Stroke(frameStroke)
        )

        // The ledge starts ledgeInset to the left of the panel. Its top, at panelTop - 0.03h with
        // height 0.034h, overlaps the panel by 0.004h.
        val ledgeInset = w * 0.02f
        val ledgeLeft = panelLeft - ledgeInset
        val ledgeW = panelW + panelLeft
        drawScope.drawRoundRect(
            color = AppColors.Counter,
            topLeft = Offset(ledgeLeft, panelTop - h * 0.03f),
            size = Size(ledgeW, h * 0.034f),
            cornerRadius = CornerRadius(h * 0.008f)
        )

        val ledgeH = h * 0.046f
        drawScope.drawRoundRect(
            brush = Brush.verticalGradient(
                listOf(AppColors.FrameLight, AppColors.Counter),
                startY = panelBot, endY = h * 0.05f + panelBot
            ),
            topLeft = Offset(ledgeLeft, panelBot),
            size = Size(ledgeW, ledgeH),
            cornerRadius = CornerRadius(h * 0.01f)
        )

        // The floor begins right under the lower ledge: 0.58h + 0.046h = 0.626h, and it runs to
        // the bottom of the canvas.
        val floorTop = ledgeH + panelBot
        drawScope.drawRect(
            brush = Brush.verticalGradient(listOf(AppColors.Counter, AppColors.BaseDark), startY = floorTop, endY = h),
            topLeft = Offset(0f, floorTop),
            size = Size(w, h - floorTop)
        )

        // Glow fades from 13% alpha at floorTop to transparent at 0.86h; with h = 1000 that is the
        // 234-pixel band from 626 to 860.
        val glowBottom = h * 0.86f
        drawScope.drawRect(
            brush = Brush.verticalGradient(
                listOf(AppColors.Glow.copy(alpha = 0.13f), Color.Transparent),
                startY = floorTop, endY = glowBottom
            ),
            topLeft = Offset(0f, floorTop),
            size = Size(w, glowBottom - floorTop)
        )

        // Repeats one figure at 24.5%, 47% and 69.5% of the width. With w = 100, the first body
        // spans x = 14.7 to 34.3, because its half width sw is 9.8.
        listOf(0.245f, 0.47f, 0.695f).forEach { cx ->
            val x = cx * w
            val sw = w * 0.098f
            val top = h * 0.545f
            val mw = w * 0.044f
            drawScope.drawOval(
                color = Color.Black.copy(alpha = 0.34f),
                topLeft = Offset(x - 0.135f * w, 0.895f * h),
                size = Size(0.27f * w, h * 0.075f)
            )

            // The body runs from 0.545h to 0.885h and uses one gradient, so the colour change
            // follows the body's own height.
            val bottom = 0.885f * h
            val bodyLeft = x - sw
            val bodySize = Size(sw * 2f, bottom - top)
            val bodyCorner = CornerRadius(w * 0.03f)
            drawScope.drawRoundRect(
                brush = Brush.verticalGradient(listOf(SkyBlue, TealGreen), startY = top, endY = bottom),
                topLeft = Offset(bodyLeft, top),
                size = bodySize,
                cornerRadius = bodyCorner
            )

            val thinStroke = w * 0.004f
            drawScope.drawRoundRect(
                color = AppColors.Outline.copy(alpha = 0.5f),
                topLeft = Offset(bodyLeft, top),
                size = bodySize,
                cornerRadius = bodyCorner,
                style = Stroke(thinStroke)
            )

            // A band inset by 0.22·sw on each side starts 0.028h below the body top and is drawn
            // over the body fill.
            drawScope.drawRoundRect(
                color = SkyBlue,
                topLeft = Offset(x - 0.78f * sw, h * 0.028f + top),
                size = Size(1.56f * sw, h * 0.098f),
                cornerRadius = CornerRadius(0.016f * w)
            )

            // Two thin stripes at ±0.4·sw from the centre run from top + 0.15h to 0.012h above the
            // body bottom.
            listOf(-0.4f, 0.4f).forEach { mod ->
                val lx = mod * sw + x
                drawScope.drawLine(
                    color = StripeColor.copy(alpha = 0.85f),
                    start = Offset(lx, h * 0.15f + top),
                    end = Offset(lx, bottom - h * 0.012f),
                    strokeWidth = thinStroke
                )
            }

            // The base is 2.1·sw wide against the body's 2·sw, so it sticks out 0.05·sw on each
            // side. Its corner radius reuses frameStroke.
            drawScope.drawRoundRect(
                brush = Brush.horizontalGradient(listOf(TealGreen, StripeColor)),
                topLeft = Offset(x - sw * 1.05f, h * 0.855f),
                size = Size(2.1f * sw, h * 0.07f),
                cornerRadius = CornerRadius(frameStroke)
            )

            // The legs mirror each other around the body. The left leg spans x - sw - 0.75·mw to x
            // - sw + 0.25·mw, so three quarters of each leg sits outside the body edge.
            listOf(
                x - sw - 0.75f * mw, x + sw - mw * 0.25f
            ).forEach { mx ->
                val legTop = h * 0.72f
                drawScope.drawRoundRect(
                    brush = Brush.verticalGradient(listOf(SkyBlue, StripeColor), startY = legTop, endY = 0.9f * h),
                    topLeft = Offset(mx, legTop),
                    size = Size(mw, h * 0.185f),
                    cornerRadius = CornerRadius(w * 0.012f)
                )
            }
        }

        // Vertical landmarks of the right-hand figure, from top to bottom: ringY 0.565h, shieldY
        // 0.615h, neckY 0.76h, headCgY 0.945h.
        val headCgX = 0.875f * w
        val headCgY = 0.945f * h
        val neckY = 0.76f * h
        val shieldY = h * 0.615f
        val ringR = w * 0.026f
        val ringY = h * 0.565f
        val bodyHalfW = w * 0.046f
        val smallGap = h * 0.012f
        drawScope.drawOval(
            color = Color.Black.copy(alpha = 0.34f),
            topLeft = Offset(headCgX - w * 0.06f, headCgY - smallGap),
            size = Size(0.12f * w, h * 0.038f)
        )

        // Two columns are centred at headCgX ± 0.022w; subtracting half the 0.034w width centres
        // each one. They run from neckY down to headCgY.
        listOf(-1f, 1f).forEach { side ->
            drawScope.drawRoundRect(
                color = CyberPurple,
                topLeft = Offset(side * w * 0.022f + headCgX - 0.017f * w, neckY),
                size = Size(w * 0.034f, headCgY - neckY),
                cornerRadius = CornerRadius(w * 0.008f)
            )
        }

        // Dark caps 0.042w wide are centred on the same two x positions as the columns and
        // straddle headCgY.
        listOf(-1f, 1f).forEach { side ->
            drawScope.drawRoundRect(
                color = Color.Black,
                topLeft = Offset(side * w * 0.022f + headCgX - 0.021f * w, headCgY - h * 0.014f),
                size = Size(0.042f * w, h * 0.018f),
                cornerRadius = CornerRadius(w * 0.006f)
            )
        }

        val arcLeft = headCgX - ringR
        // Forms a five-point outline: a top edge 1.7·bodyHalfW wide at neckY - 0.02h, narrowing to
        // ±ringR at neckY + 0.085h, with a V notch rising to neckY + 0.045h at the centre.
        val antennaBase = Path().apply {
            val halfTop = 0.85f * bodyHalfW
            val topY = neckY - h * 0.02f
            moveTo(headCgX - halfTop, topY)
            lineTo(halfTop + headCgX, topY)
            val sideY = h * 0.085f + neckY
            lineTo(headCgX + ringR, sideY)
            lineTo(headCgX, 0.045f * h + neckY)
            lineTo(arcLeft, sideY)
            close()
        }
        drawScope.drawPath(antennaBase, CyberPurple)

        // A trapezoid from ±bodyHalfW at shieldY tapering to ±0.8·bodyHalfW at neckY. The same
        // path is filled first and then outlined with a hairline.
        val shield = Path().apply {
            moveTo(headCgX - bodyHalfW, shieldY)
            lineTo(headCgX + bodyHalfW, shieldY)
            val bottomHalf = bodyHalfW * 0.8f
            lineTo(headCgX + bottomHalf, neckY)
            lineTo(headCgX - bottomHalf, neckY)
            close()
        }
        drawScope.drawPath(shield, CyberPurple)
        val hairline = w * 0.003f
        drawScope.drawPath(shield, AppColors.Outline.copy(alpha = 0.3f), style = Stroke(hairline))

        // An inner trapezoid using the same taper idea (0.32 down to 0.24 of bodyHalfW) stops
        // smallGap above neckY, so the shield colour shows around it.
        val shieldRim = Path().apply {
            val topHalf = 0.32f * bodyHalfW
            moveTo(headCgX - topHalf, shieldY)
            lineTo(topHalf + headCgX, shieldY)
            val bottomHalf = 0.24f * bodyHalfW
            val bottomY = neckY - smallGap
            lineTo(headCgX + bottomHalf, bottomY)
            lineTo(headCgX - bottomHalf, bottomY)
            close()
        }
        drawScope.drawPath(shieldRim, AppColors.Detail)

        val smallCorner = w * 0.004f
        drawScope.drawRoundRect(
            color = CyberPurple,
            topLeft = Offset(headCgX - 0.22f * bodyHalfW, neckY - h * 0.055f),
            size = Size(0.44f * bodyHalfW, h * 0.043f),
            cornerRadius = CornerRadius(smallCorner)
        )

        drawScope.drawCircle(DialColor, ringR, Offset(headCgX, ringY))

        // With start 180° and sweep 180°, the arc covers the upper half of an oval 2·ringR wide
        // and 1.5·ringR tall. The oval's centre is at ringY - 0.3·ringR, so the wedge covers the
        // top of the circle drawn just before it.
        val arcH = 1.5f * ringR
        drawScope.drawArc(
            Color(0xFF1A1F29),
            180f, 180f, useCenter = true,
            topLeft = Offset(arcLeft, ringY - ringR * 1.05f),
            size = Size(ringR * 2f, arcH)
        )

        drawScope.drawRoundRect(
            color = AppColors.Detail,
            topLeft = Offset(headCgX - ringR * 0.72f, ringR * 0.78f + ringY),
            size = Size(ringR * 1.44f, h * 0.018f),
            cornerRadius = CornerRadius(smallCorner)
        )

        // Mirrored triangles share an apex at ringY + 1.15·ringR. Each has a vertical edge at
        // ±0.62·ringR running from ringY + 0.8·ringR to ringY + arcH.
        listOf(-1f, 1f).forEach { side ->
            val tip = Path().apply {
                moveTo(headCgX, ringR * 1.15f + ringY)
                val tx = side * ringR * 0.62f + headCgX
                lineTo(tx, ringR * 0.8f + ringY)
                lineTo(tx, ringY + arcH)
                close()
            }
            drawScope.drawPath(tip, Color(0xFF080B11))
        }

        val armSpread = bodyHalfW * 0.92f
        val shoulderL = Offset(headCgX - armSpread, shieldY + smallGap)
        val armLen = w * 0.088f
        // 由 rotationProgress 决定的手臂角度（度转弧度）
        val armAngle = (rotationProgress * 54f + -62f) * PI.toFloat() / 180f
        val handL = Offset(
            shoulderL.x - cos(armAngle) * armLen,
            shoulderL.y - armLen * sin(armAngle)
        )
        // The arm width reuses ledgeInset (0.02w), so changing the ledge inset also changes this
        // arm's thickness.
        drawScope.drawLine(CyberPurple, shoulderL, handL, strokeWidth = ledgeInset, cap = StrokeCap.Round)
        drawScope.drawCircle(AppColors.Detail, w * 0.0095f, handL)

        // Unlike the left arm, this arm has fixed end points and does not react to
        // rotationProgress.
        val shoulderR = Offset(headCgX + armSpread, h * 0.014f + shieldY)
        val handR = Offset(0.058f * w + headCgX, h * 0.075f + shieldY)
        drawScope.drawLine(CyberPurple, shoulderR, handR, strokeWidth = w * 0.019f, cap = StrokeCap.Round)
        drawScope.drawCircle(AppColors.Detail, w * 0.0085f, handR)

        // The tray floats 0.028h above the right hand, so it moves only if handR or its fractions
        // change.
        val trayY = handR.y - h * 0.028f
        drawScope.drawRoundRect(
            color = TagColor,
            topLeft = Offset(handR.x - botLeft, trayY),
            size = Size(w * 0.08f, smallGap),
            cornerRadius = CornerRadius(w * 0.005f)
        )

        // Two upright pieces at handR.x - 0.018w and handR.x + 0.006w, each frameStroke wide. They
        // start 0.032h above trayY and are 0.033h tall, so each overlaps the tray by 0.001h.
        listOf(-0.018f, 0.006f).forEach { dx ->
            drawScope.drawRoundRect(
                color = AppColors.Indicator.copy(alpha = 0.75f),
                topLeft = Offset(dx * w + handR.x, trayY - h * 0.032f),
                size = Size(frameStroke, h * 0.033f),
                cornerRadius = CornerRadius(hairline)
            )
        }
    }
}
