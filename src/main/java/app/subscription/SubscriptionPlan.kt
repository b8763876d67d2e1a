package app.subscription

/** The user's plan. The inline preview is PRO's; no billing is wired, so the plan stays FREE. */
enum class SubscriptionPlan { FREE, PRO }
