package app.data.dao

import androidx.sqlite.SQLiteConnection

/**
 * Sets `is_user_protected` on the items of one provider category: kind 0 channels, 2 movies,
 * 3 series (the item tables of CategoryProtectionUpdate's category).
 */
class ContentFlagStatement(
    private val isUserProtected: Boolean,
    private val providerId: Long,
    private val categoryId: Long,
    private val kind: Int,
) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        val table = when (kind) {
            0 -> "channels"
            2 -> "movies"
            3 -> "series"
            else -> throw IllegalArgumentException("ContentFlagStatement kind $kind")
        }
        connection.execute(
            "UPDATE $table SET is_user_protected = ? WHERE provider_id = ? AND category_id = ?",
            isUserProtected, providerId, categoryId,
        )
    }
}
