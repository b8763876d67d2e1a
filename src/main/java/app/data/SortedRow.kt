package app.data

/** A row ordered by [sortKey] (ItemComparator mode 9). */
interface SortedRow {
    val sortKey: Comparable<*>?
}
