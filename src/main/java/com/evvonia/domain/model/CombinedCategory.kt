package com.evvonia.domain.model

/** Same-named categories of a combined profile's members, shown as one [category]. */
data class CombinedCategory(
    val category: Category,
    val bindings: List<CombinedCategoryBinding>,
)
