package app.data.dao

import androidx.sqlite.SQLiteConnection

/** Kind 3: writes every index row in [rows] through the store's insert-or-replace adapter. */
class ProviderUpdateBlock(val kind: Int, val store: ProviderQueryStore, val rows: List<Any?>) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        3 -> { store.providerAdapter.insert(connection, rows.filterNotNull()); Unit }
        else -> throw IllegalArgumentException("ProviderUpdateBlock kind $kind")
    }
}
