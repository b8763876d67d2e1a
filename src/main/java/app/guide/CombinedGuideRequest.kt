/*
 * Pairs a GuideRequest with a list of provider ids as one value.
 */
package app.guide

internal data class CombinedGuideRequest(
    val request: GuideRequest,
    val providerIds: List<String>,
)
