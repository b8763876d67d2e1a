package app.ui

/**
 * An action with nothing to do on its screen: kind 14 is the library search's IME action (the list
 * follows the text as it is typed).
 */
class StaticAction(private val kind: Int) : () -> Unit {
    override fun invoke() = Unit
}
