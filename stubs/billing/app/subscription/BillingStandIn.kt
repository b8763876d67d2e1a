package app.subscription

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Stand-in for the app store's billing service, which the app cannot reach here: it answers
 * unpaid (FREE). Nothing in the app sets the plan; only a test's own call to [setPlanForTest] does.
 */
object BillingStandIn {
    private val current = MutableStateFlow(SubscriptionPlan.FREE)

    /** The plan the store reports for this user. */
    val plan: StateFlow<SubscriptionPlan> = current.asStateFlow()

    /** For tests only: the plan the store reports from now on. */
    fun setPlanForTest(plan: SubscriptionPlan) {
        current.value = plan
    }
}
