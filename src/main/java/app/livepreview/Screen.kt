package app.livepreview

/** The screens a live preview is handed between. */
enum class Screen { HOME, GUIDE, PLAYER }
