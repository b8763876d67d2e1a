package app.util

/** An item ordered by its [number] (ItemComparator mode 22). */
interface NumberedItem {
    val number: Int?
}
