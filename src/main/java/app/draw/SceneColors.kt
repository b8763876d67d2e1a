package app.draw

import androidx.compose.ui.graphics.Color

// Colours of the welcome scene's figures (IconDrawer): the audience in teal and blue, the butler in
// purple with a brass dial and tray.
val SkyBlue = Color(0xFF5DA9E9)
val TealGreen = Color(0xFF2A9D8F)
val StripeColor = Color(0xFF1D5C73)
val CyberPurple = Color(0xFF6A4C93)
val DialColor = Color(0xFFD9B44A)
val TagColor = Color(0xFFC9A227)
