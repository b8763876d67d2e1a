/*
 * Result of staging a Stalker live catalog: the accepted count and any warnings.
 */
package app.sync2

data class StagedStalkerLiveCatalogResult(val acceptedCount: Int,
                                          val warnings: List<String>)
