package app.data.dao;

/**
 * Declares no members; EpisodeRepository implements it.
 */
public interface ProgramStore {
}
