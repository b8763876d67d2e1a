package app.data.dao;

import androidx.room.RoomDatabase;

/**
 * Holds only the database; no adapter is created for it.
 */
public final class EpisodeRepository implements ProgramStore {
    public final RoomDatabase database;

    public EpisodeRepository(RoomDatabase database) {
        this.database = database;
    }
}
