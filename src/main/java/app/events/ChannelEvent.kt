package app.events

/** When a channel row shows its logo and number (a Live TV setting; Settings' default ALWAYS_VISIBLE). */
enum class ChannelEvent { ALWAYS_VISIBLE }
