package app.media

/** An item ordered by its sort key (ItemComparator mode 20). */
interface SortableItem {
    fun sortKey(): Comparable<*>?
}
