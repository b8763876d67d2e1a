package app.data.dao;

/**
 * Declares no members; SeriesCategoryStore implements it.
 */
public interface SeriesCategoryRepository {
}
