package app.data.dao;

/**
 * Holds only the database; no adapter is created for it.
 */
public final class EpisodeRepository implements ProgramStore {
    public final M3.F_2 database;

    public EpisodeRepository(M3.F_2 database) {
        this.database = database;
    }
}
