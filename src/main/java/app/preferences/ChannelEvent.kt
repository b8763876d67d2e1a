package app.preferences

/** When the channel banner shows over live playback (Settings.channelEvent). */
enum class ChannelEvent {
    ALWAYS_VISIBLE,
    ON_CHANNEL_CHANGE,
    HIDDEN;

    companion object {
        /** The stored name, or ALWAYS_VISIBLE for an unknown or missing one. */
        @JvmStatic
        fun fromStorage(value: String?): ChannelEvent = entries.firstOrNull { it.name == value } ?: ALWAYS_VISIBLE
    }
}
