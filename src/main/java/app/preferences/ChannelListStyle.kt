package app.preferences

/** How live TV draws its channel list (Settings.channelListStyle). */
enum class ChannelListStyle {
    MODERN,
    CLASSIC,
    COMPACT;

    companion object {
        /** The stored name, or MODERN for an unknown or missing one. */
        @JvmStatic
        fun fromStorage(value: String?): ChannelListStyle = entries.firstOrNull { it.name == value } ?: MODERN
    }
}
