/*
 * A choice offered for the live source: source, labels, and availability.
 */
package com.evvonia.domain.model

data class ActiveLiveSourceOption(
    val source: ActiveLiveSource,
    val title: String,
    val subtitle: String?,
    val isEnabled: Boolean,
)
