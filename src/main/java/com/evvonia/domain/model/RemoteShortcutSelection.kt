package com.evvonia.domain.model

/**
 * A user's choice for one colour key in one profile: the profile's own default, whatever GLOBAL
 * does (not offered in GLOBAL itself), or a named action.
 */
sealed class RemoteShortcutSelection {
    data object ProfileDefault : RemoteShortcutSelection()

    data object GlobalDefault : RemoteShortcutSelection()

    data class Explicit(val action: RemoteShortcutAction) : RemoteShortcutSelection()

    /** GLOBAL has nothing to follow, so there "follow GLOBAL" reads as its own default. */
    fun normalizedForProfile(profile: RemoteShortcutProfile): RemoteShortcutSelection =
        if (profile == RemoteShortcutProfile.GLOBAL && this == GlobalDefault) ProfileDefault else this

    /** The action this choice stands for when GLOBAL keeps its own defaults. */
    fun resolve(profile: RemoteShortcutProfile, button: RemoteColorButton): RemoteShortcutAction =
        when (val selection = normalizedForProfile(profile)) {
            is Explicit -> selection.action
            ProfileDefault -> defaultAction(profile, button)
            GlobalDefault -> defaultAction(RemoteShortcutProfile.GLOBAL, button)
        }

    companion object {
        fun profileDefault(): RemoteShortcutSelection = ProfileDefault

        fun globalDefault(): RemoteShortcutSelection = GlobalDefault

        fun explicit(action: RemoteShortcutAction): RemoteShortcutSelection = Explicit(action)
    }
}

/** Each profile's own defaults; every one is among the actions that profile offers. */
private fun defaultAction(profile: RemoteShortcutProfile, button: RemoteColorButton): RemoteShortcutAction =
    when (profile) {
        RemoteShortcutProfile.GLOBAL -> when (button) {
            RemoteColorButton.RED -> RemoteShortcutAction.TOGGLE_FAVORITE
            RemoteColorButton.GREEN -> RemoteShortcutAction.OPEN_GUIDE
            RemoteColorButton.YELLOW -> RemoteShortcutAction.OPEN_CHANNEL_LIST
            RemoteColorButton.BLUE -> RemoteShortcutAction.LAST_CHANNEL
        }
        RemoteShortcutProfile.PLAYBACK -> when (button) {
            RemoteColorButton.RED -> RemoteShortcutAction.LAST_CHANNEL
            RemoteColorButton.GREEN -> RemoteShortcutAction.OPEN_CHANNEL_INFO
            RemoteColorButton.YELLOW -> RemoteShortcutAction.OPEN_CHANNEL_LIST
            RemoteColorButton.BLUE -> RemoteShortcutAction.OPEN_GUIDE
        }
        RemoteShortcutProfile.BROWSE -> when (button) {
            RemoteColorButton.RED -> RemoteShortcutAction.TOGGLE_FAVORITE
            RemoteColorButton.GREEN -> RemoteShortcutAction.PLAY_CHANNEL
            RemoteColorButton.YELLOW -> RemoteShortcutAction.ADD_TO_SPLIT_SCREEN
            RemoteColorButton.BLUE -> RemoteShortcutAction.OPEN_GUIDE
        }
    }
