package app.sync5

/**
 * A setter of the settings screen's own state, chosen by [kind], as the first commit's settings
 * pieces hand them on. Only the parental control dialog's three are here (ParentalControlAction):
 * 1 clears the dialog's error, 2 sets its mode, 3 shows or hides it.
 */
class ActionHandler(private val screen: ScreenViewModel, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            1 -> screen.parentalError.value = value as String?
            2 -> screen.parentalMode.value = value as ParentalControlMode?
            3 -> screen.parentalDialogVisible.value = value as Boolean
        }
    }
}
