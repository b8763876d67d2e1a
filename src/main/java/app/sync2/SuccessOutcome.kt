/*
 * Data result with a strategy name, warnings and an always-empty items list, which hashCode and
 * toString include.
 */
package app.sync2

data class SuccessOutcome(
    val strategyName: String,
    val warnings: List<String>
) : DataResult {
    val items = emptyList<Any>()

    override fun hashCode(): Int = (strategyName.hashCode() * 31 + items.hashCode()) * 31 + warnings.hashCode()

    override fun toString(): String = "Success(strategyName=$strategyName, items=$items, warnings=$warnings)"
}
