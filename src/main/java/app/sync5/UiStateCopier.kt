package app.sync5

import kotlin.coroutines.Continuation

/**
 * The three fold steps of ProviderStateCombiner that no lowered writer covers: [kind] 0 the hidden
 * category names (field 48), 1 the category live TV opens on (56), 2 when the update check last
 * ran (63).
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
class UiStateCopier(arity: Int, val kind: Int, completion: Continuation<Any?>?) : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(first: Any?, second: Any?): Any? {
        val settings = first as Settings
        return when (kind) {
            0 -> settings.copy(hiddenCategoryNames = second as List<String>)
            1 -> settings.copy(startupCategoryId = second as Long)
            else -> settings.copy(lastUpdateCheck = second as Long?)
        }
    }
}
