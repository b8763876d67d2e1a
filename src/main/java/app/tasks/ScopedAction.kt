package app.tasks

import app.sync2.DatabaseMaintainer

/**
 * A maintenance step run while no provider sync is active ([DatabaseMaintainer.syncManager]'s
 * runWhenIdle). Kind 3: VACUUM the database, after a full WAL checkpoint.
 */
internal class ScopedAction(
    private val maintainer: DatabaseMaintainer,
    private val argument: Any?,
    private val kind: Int,
) : suspend () -> Unit {
    override suspend fun invoke() {
        when (kind) {
            3 -> {
                val db = maintainer.database.helper().writableDatabase
                maintainer.checkpointWal(db, "TRUNCATE")
                db.execSQL("VACUUM")
            }
            else -> throw IllegalArgumentException("ScopedAction kind $kind")
        }
    }
}
