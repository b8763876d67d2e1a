package com.evvonia.domain.model

/** The stored colour-key choices; a key with no stored choice keeps its profile's default. */
data class RemoteShortcutPreferences(
    val selections: Map<Pair<RemoteShortcutProfile, RemoteColorButton>, RemoteShortcutSelection> = emptyMap(),
) {
    fun selection(profile: RemoteShortcutProfile, button: RemoteColorButton): RemoteShortcutSelection =
        selections[profile to button] ?: RemoteShortcutSelection.ProfileDefault

    /** A choice that follows GLOBAL takes whatever GLOBAL's stored choice resolves to. */
    fun resolvedAction(profile: RemoteShortcutProfile, button: RemoteColorButton): RemoteShortcutAction {
        val selection = selection(profile, button).normalizedForProfile(profile)
        return if (selection == RemoteShortcutSelection.GlobalDefault) {
            resolvedAction(RemoteShortcutProfile.GLOBAL, button)
        } else {
            selection.resolve(profile, button)
        }
    }
}
