/*
 * Writes a list of items over a SQLiteConnection by kind: 0 goes to channelAdapter, 1 to
 * epgAdapter and any other value to syncWorker, and it returns Unit.
 */
package app.data.dao

import androidx.sqlite.SQLiteConnection

class InsertBatchBlock(
  val owner: DataSyncCoordinator,
  val items: List<Any>,
  val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val connection = p1 as SQLiteConnection
        when (kind) {
            0 -> owner.channelAdapter.insert(connection, items)
            1 -> owner.epgAdapter.insert(
                connection,
                items
            )

            else -> owner.syncWorker.insert(
                connection,
                items
            )
        }
        return Unit
    }

}
