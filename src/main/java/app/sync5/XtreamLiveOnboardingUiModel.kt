/*
 * Holds one immutable snapshot of onboarding progress. As a data class it gets value equality and
 * copy(), and only lastError may be null.
 */
package app.sync5

data class XtreamLiveOnboardingUiModel(
    val phase: String,
    val importStrategy: String,
    val acceptedRowCount: Int,
    val stagedFlushCount: Int,
    val profileTier: String,
    val profileBatchSize: Int,
    val profileStrategy: String,
    val lowMemory: Boolean,
    val memoryClassMb: Int,
    val availableMemMb: Long,
    val lastError: String?,
    val updatedAt: Long
)
