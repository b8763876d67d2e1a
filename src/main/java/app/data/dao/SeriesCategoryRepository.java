package app.data.dao;

/**
 * The SeriesCategoryHydrationDao under its first-commit name; SeriesCategoryStore implements it.
 */
public interface SeriesCategoryRepository extends SeriesCategoryHydrationDao {
}
