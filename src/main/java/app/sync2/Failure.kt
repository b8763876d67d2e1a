/*
 * One category's failed outcome, holding the category name and the thrown error.
 */
package app.sync2

data class Failure(val categoryName: String, val error: Throwable) : ItemState
