/*
 * Holds one authentication try as a StalkerRecipe, its index and the load URL.
 */
package com.evvonia.data.remote.stalker

internal data class StalkerAuthAttempt(
    val recipeIndex: Int,
    val recipe: StalkerRecipe,
    val loadUrl: String,
)
