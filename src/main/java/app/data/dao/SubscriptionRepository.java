package app.data.dao;

/**
 * The EpgProgrammeDao under its first-commit name.
 */
public interface SubscriptionRepository extends EpgProgrammeDao {
}
