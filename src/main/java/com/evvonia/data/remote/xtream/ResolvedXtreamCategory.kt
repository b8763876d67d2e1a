/*
 * Pairs a category id with its name; either may be null.
 */
package com.evvonia.data.remote.xtream

data class ResolvedXtreamCategory(
    val id: Long?,
    val name: String?,
)
