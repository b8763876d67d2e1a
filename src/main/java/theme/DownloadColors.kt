package theme

import androidx.compose.ui.graphics.Color

// The colours the downloads screen takes by name: the app's palette (app.theme), with a green for
// a finished download and a grey for a cancelled one.

val Accent = app.theme.AccentColor
val CardBackground = app.theme.SurfaceColor
val ProgressTrack = app.theme.TrackColor
val StatusCancelled = Color(0xFF78859B)
val StatusError = app.theme.ErrorColor
val StatusSuccess = Color(0xFF66BB6A)
val StatusWarning = app.theme.WarningColor
val TextMuted = app.theme.MutedTextColor
val TextPrimary = app.theme.TextPrimary
val TextSecondary = app.theme.TextSecondary
