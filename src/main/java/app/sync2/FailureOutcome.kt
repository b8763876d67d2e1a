/*
 * Data result holding a strategy name, the thrown error and warnings, printed as Failure.
 */
package app.sync2

data class FailureOutcome(
    val strategyName: String,
    val error: Throwable,
    val warnings: List<String>
) : DataResult {

    override fun toString(): String = "Failure(strategyName=$strategyName, error=$error, warnings=$warnings)"
}
