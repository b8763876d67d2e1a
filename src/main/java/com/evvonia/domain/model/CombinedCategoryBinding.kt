package com.evvonia.domain.model

/** One member provider's category within a [CombinedCategory]. */
data class CombinedCategoryBinding(
    val providerId: Long,
    val providerName: String,
    val categoryId: Long,
) {
    val id: String
        get() = "$providerId:$categoryId"

    /** Channels listed through a binding are labelled with the provider they come from. */
    fun effectiveCategoryName(): String = providerName
}
