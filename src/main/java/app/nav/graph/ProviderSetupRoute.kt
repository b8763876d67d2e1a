/*
 * Navigation target for provider setup; a null providerId becomes -1 in the route.
 */
package app.nav.graph

data class ProviderSetupRoute(
    val providerId: Long?,
    val importUri: String?,
) : RetentionContinuation() {
    override fun toString(): String = "ProviderSetup(providerId=$providerId, importUri=$importUri)"
}
