package com.evvonia.domain.model

/**
 * Where a colour key is pressed. GLOBAL holds the shared choices; PLAYBACK and BROWSE may follow
 * them or choose their own.
 */
enum class RemoteShortcutProfile(val storageValue: String) {
    GLOBAL("global"),
    PLAYBACK("playback"),
    BROWSE("browse");

    companion object {
        /** Accepts the stored value and the constant's name alike, in any case. */
        fun fromStorage(value: String): RemoteShortcutProfile? =
            entries.firstOrNull { it.storageValue.equals(value, ignoreCase = true) }
    }
}
