/*
 * Totals a batch of import outcomes by disposition.
 */
package app.recording

data class RecordingScheduleImportSummary(
    val outcomes: List<RecordingScheduleImportOutcome>,
) {
    /**
     * Recomputed on each access; replacing an existing schedule counts as imported.
     */
    val countImported: Int
        get() = outcomes.count { it.disposition == ImportDisposition.IMPORTED || it.disposition == ImportDisposition.REPLACED_EXISTING }

    /**
     * Duplicates, expired windows and missing providers all count as skipped, not failed.
     */
    val countSkipped: Int
        get() = outcomes.count {
            it.disposition == ImportDisposition.SKIPPED_EXISTING ||
                it.disposition == ImportDisposition.SKIPPED_EXPIRED ||
                it.disposition == ImportDisposition.SKIPPED_MISSING_PROVIDER
        }

    /**
     * A disposition outside all three sets is counted in none of them.
     */
    val countFailed: Int
        get() = outcomes.count { it.disposition == ImportDisposition.FAILED }
}
