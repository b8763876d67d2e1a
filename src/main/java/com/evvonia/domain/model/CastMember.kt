/*
 * One cast member by name, with an optional picture address.
 */
package com.evvonia.domain.model

data class CastMember(
    val name: String,
    val imageUrl: String? = null,
)
