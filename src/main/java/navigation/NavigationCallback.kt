package navigation

/** A navigation step a key handler may take; returns whether it took it (the key is then consumed). */
fun interface NavigationCallback {
    fun action(): Boolean
}
