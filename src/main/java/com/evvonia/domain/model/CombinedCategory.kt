package com.evvonia.domain.model

/** Same-named categories of a combined profile's members, shown as one [category]. */
data class CombinedCategory(
    val category: Category,
    val bindings: List<CombinedCategoryBinding>,
) {
    /** The combined category's id (its category's; Live TV keys its categories by it). */
    val id: Long
        get() = category.id
}
