package app.ui

/** Builds the library rows (movie and series home sections). */
object RowBuilder {
    /**
     * [items] in their order, each marked as a favourite when its [key] is among [favoriteIds]
     * ([copy] makes the item with that flag).
     */
    fun <T> buildRow(items: List<T>, favoriteIds: Set<Long>, key: (T) -> Long, copy: (T, Boolean) -> T): List<T> =
        items.map { item -> copy(item, key(item) in favoriteIds) }
}
