package app.theme

import androidx.compose.ui.graphics.Color

// The app's colours: a dark TV palette (the values are not in the first commit; these are neutral
// dark-TV choices). Kotlin callers use the Color values; the lowered code reads Palette's longs.

val BackgroundColor = Color(0xFF0E1624)
val SurfaceColor = Color(0xFF162133)
val SurfaceVariantColor = Color(0xFF22304A)
val SelectionColor = Color(0xFF2E5C8A)
val AccentColor = Color(0xFF4FC3F7)
val OnAccentColor = Color(0xFF06202B)
val AccentWarmColor = Color(0xFFFFB74D)
val GlowColor = Color(0xFFFFCC80)
val FocusBorderColor = Color(0xFFE3F2FD)
val TextPrimary = Color(0xFFF2F5FA)
val TextSecondary = Color(0xFFB4C0D3)
val TextTertiary = Color(0xFF8A97AD)
val MutedTextColor = Color(0xFF8391A8)
val TrackColor = Color(0xFF2A3850)
val ErrorColor = Color(0xFFEF5350)
val WarningColor = Color(0xFFFFCA28)

/**
 * The palette as packed colour values, for the lowered code (Java and Kotlin), which passes
 * colours as longs (R8 name d5.a_2; field names by use).
 */
object Palette {
    @JvmField val background: Long = BackgroundColor.value.toLong()
    @JvmField val surfaceVariant: Long = SurfaceVariantColor.value.toLong()
    @JvmField val surface: Long = SurfaceColor.value.toLong()
    @JvmField val accent: Long = AccentColor.value.toLong()
    @JvmField val textTertiary: Long = TextTertiary.value.toLong()
    @JvmField val focusBorder: Long = FocusBorderColor.value.toLong()
    @JvmField val textPrimary: Long = TextPrimary.value.toLong()
    @JvmField val textSecondary: Long = TextSecondary.value.toLong()
    @JvmField val textMuted: Long = MutedTextColor.value.toLong()
    @JvmField val accentWarm: Long = AccentWarmColor.value.toLong()
    @JvmField val selection: Long = SelectionColor.value.toLong()
    @JvmField val glow: Long = GlowColor.value.toLong()
}
