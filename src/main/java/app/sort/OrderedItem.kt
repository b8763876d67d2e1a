package app.sort

/** An item ordered by [order] (ItemComparator mode 21). */
interface OrderedItem {
    val order: Int
}
