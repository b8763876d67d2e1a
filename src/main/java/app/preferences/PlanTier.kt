package app.preferences

/**
 * The plan a settings snapshot records (Settings.planTier, PRO by default). Nothing reads it to
 * open a premium feature: the premium gate asks the billing side (MISC-1), not this value.
 */
enum class PlanTier {
    FREE,
    PRO;

    companion object {
        /** The stored name, or PRO (the snapshot's default) for an unknown or missing one. */
        @JvmStatic
        fun fromStorage(value: String?): PlanTier = entries.firstOrNull { it.name == value } ?: PRO
    }
}
