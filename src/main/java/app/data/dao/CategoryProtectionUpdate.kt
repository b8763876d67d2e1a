package app.data.dao

import androidx.sqlite.SQLiteConnection

// Sets `is_user_protected` on the category matched by provider, category and type.
//
// @property isUserProtected New value to write to `is_user_protected`.
// @property providerId Identifies the provider.
// @property categoryId Identifies the category.
// @property type Identifies the content type.
class CategoryProtectionUpdate(
    private val providerId: Long,
    private val categoryId: Long,
    private val type: String,
    private val isUserProtected: Boolean,
) : (SQLiteConnection) -> Unit {

    private val sql: String =
        "UPDATE categories SET is_user_protected = ? WHERE provider_id = ? AND category_id = ? AND type = ?"

    override fun invoke(connection: SQLiteConnection) {
        val statement = connection.prepare(sql)
        try {
            // SQLite has no boolean column type, so the flag is stored as 1 or 0.
            val protectedValue: Long = if (isUserProtected) 1L else 0L
            // Bind indices start at 1 and follow the placeholder order in sql.
            statement.bindLong(1, protectedValue)
            statement.bindLong(2, providerId)
            statement.bindLong(3, categoryId)
            statement.bindText(4, type)
            // If no row matches all three keys, nothing changes and no error is raised.
            statement.step()
        } finally {
            // Closing in finally frees the prepared statement even when binding or stepping
            // throws.
            statement.close()
        }
    }
}
