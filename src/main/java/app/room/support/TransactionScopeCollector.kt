package app.room.support

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.withContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.resume

// Builds the transaction context (dispatcher + TransactionElement + thread-local element
// holding that context), runs the block in it and resumes the continuation with the result.
internal suspend fun CoroutineScope.collectTransactionScope(
    scopeHolder: ScopeHolder,
    continuation: CancellableContinuation<Any?>,
    block: suspend CoroutineScope.() -> Any?
) {
    // checkNotNull throws IllegalStateException if the scope has no dispatcher.
    val dispatcher = checkNotNull(coroutineContext[ContinuationInterceptor])
    val element = TransactionElement(dispatcher)
    val context = dispatcher + element
    // The thread-local holds the same context, so code on this thread can find the transaction.
    val newContext = context + scopeHolder.transactionThreadLocal.asContextElement(context)

    val result = withContext(newContext, block)
    // The continuation resumes only after the block returns. A thrown exception skips this resume.
    continuation.resume(result)
}
