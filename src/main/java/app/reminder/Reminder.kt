package app.reminder

/** A programme reminder as the player overlay shows it: a chip while [isSet]. */
data class Reminder(val programId: Long = 0L, val isSet: Boolean = false)
