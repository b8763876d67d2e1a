package app.data.dao;

/**
 * Declares no members, so it adds no contract beyond its name.
 */
public interface SubscriptionRepository {
}
