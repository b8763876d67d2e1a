package com.evvonia.domain.model

/**
 * A category of one content type. Virtual categories (favourites -999, recent -998, custom
 * groups) are made by the app, not the provider.
 */
data class Category(
    val id: Long,
    val name: String,
    val type: ContentType,
    val providerId: Long = 0L,
    val count: Int = 0,
    val isVirtual: Boolean = false,
    val isAdult: Boolean = false,
    val isUserProtected: Boolean = false,
    val isSpecial: Boolean = false,
    val isEditable: Boolean = false,
) {
    constructor(
        id: Long,
        name: String,
        contentType: ContentType,
        isVirtual: Boolean = false,
        count: Int = 0,
        isEditable: Boolean = false,
    ) : this(id = id, name = name, type = contentType, count = count, isVirtual = isVirtual, isEditable = isEditable)

    /** Opening it asks for the PIN. */
    val isLocked: Boolean
        get() = isAdult || isUserProtected
}
