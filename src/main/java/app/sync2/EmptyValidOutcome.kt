/*
 * Data result holding a strategy name and warnings, printed with the EmptyValid label.
 */
package app.sync2

data class EmptyValidOutcome(
    val strategyName: String,
    val warnings: List<String>
) : DataResult {

    override fun toString(): String = "EmptyValid(strategyName=$strategyName, warnings=$warnings)"
}
