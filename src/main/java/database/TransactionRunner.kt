package database

import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import com.evvonia.data.local.EvvoNiaDatabase

/** Runs a block of database work as one transaction (DI binding 13). */
interface TransactionRunner {
    suspend fun <R> run(block: suspend () -> R): R
}

/** The database's transaction runner: the block commits as a whole or not at all. */
class DatabaseTransactionHelper(private val database: EvvoNiaDatabase) : TransactionRunner {
    override suspend fun <R> run(block: suspend () -> R): R =
        performInTransactionSuspending(database as RoomDatabase) { block() }
}
