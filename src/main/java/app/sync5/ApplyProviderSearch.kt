/*
 * Checks a trimmed name and, if it is new, adds it as a category through the preferences
 * repository. The outcome is reported as a status message in the owner's state flow. Blank input
 * and existing names each set a message and return without adding anything.
 */
package app.sync5

class ApplyProviderSearch(private val rawQuery: String, private val owner: MainViewModel) {
    suspend operator fun invoke() {
        val trim: String = rawQuery.trim()
        if (trim.isBlank()) {
            // Retry until the state update is applied without a concurrent change in between.
            while (true) {
                val value = this.owner.state.value
                if (this.owner.state.compareAndSet(value, value.copy(statusMessage = this.owner.application.getString(2131822004)))) {
                    return
                }
            }
        }
        val categorySettingValue = this.owner.state.value.categoryNames
        // Matching ignores case, so an existing "News" rejects the input "news".
        if (categorySettingValue.any { value -> value.equals(trim, ignoreCase = true) }) {
            while (true) {
                val value2 = this.owner.state.value
                if (this.owner.state.compareAndSet(value2, value2.copy(statusMessage = this.owner.application.getString(2131822005, trim)))) {
                    return
                }
            }
        }
        // When this returns false, no status message is written.
        if (this.owner.preferencesRepository.addCategoryName(trim)) {
            while (true) {
                val value3 = this.owner.state.value
                if (this.owner.state.compareAndSet(value3, value3.copy(statusMessage = this.owner.application.getString(2131822003, trim)))) {
                    return
                }
            }
        }
    }
}
