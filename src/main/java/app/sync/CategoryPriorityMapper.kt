package app.sync

import com.evvonia.domain.model.CombinedCategory
import com.evvonia.domain.model.CombinedM3uProfileMember

/**
 * Lowest priority among the providers bound to a category. Providers that are not
 * in [members], and categories without bindings, count as [Int.MAX_VALUE].
 */
class CategoryPriority constructor(private val members: ArrayList<CombinedM3uProfileMember>) : (CombinedCategory) -> Int {
    override fun invoke(category: CombinedCategory): Int {
        // A category bound to one listed and one unlisted provider takes the listed provider's
        // priority.
        return category.bindings.minOfOrNull { it.providerId.priorityFor() } ?: Int.MAX_VALUE
    }
    /**
     * If a provider id appears twice in members, the first entry wins.
     */
    private fun Long.priorityFor(): Int = members.firstOrNull { it.providerId == this }?.priority ?: Int.MAX_VALUE
}
