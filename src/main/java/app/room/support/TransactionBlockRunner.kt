package app.room.support

import kotlinx.coroutines.CoroutineScope

// Requires a TransactionElement in the scope's context (throws ISE otherwise),
// then runs the supplied block.
internal suspend fun CoroutineScope.runTransactionBlock(
    block: suspend () -> Any?
): Any? {
    val key = TransactionElement.Key
    // This guards against running outside a transaction context.
    if (coroutineContext[key] == null) {
        throw IllegalStateException("Expected a TransactionElement in the CoroutineContext but none was found.")
    }
    return block()
}
