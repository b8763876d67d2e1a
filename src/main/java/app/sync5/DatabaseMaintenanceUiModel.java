/*
 * Immutable value holding a run time, four deletion counts, a vacuum flag, three byte sizes and
 * eight row counts. Equality compares all seventeen fields, hashCode folds the same fields in
 * declaration order, and toString prints them in that order. Adding a field therefore means
 * updating the constructor and all three methods together.
 */
package app.sync5;

public final class DatabaseMaintenanceUiModel {
    /**
     * Every value is stored exactly as passed; this class does no conversion or validation of any
     * field.
     */
    public final long ranAt;
    /**
     * The deletion counts are ints, while the byte sizes and row counts below are longs.
     */
    public final int deletedPrograms;
    public final int deletedExternalProgrammes;
    public final int deletedOrphanEpisodes;
    public final int deletedStaleFavorites;
    public final boolean vacuumRan;
    public final long mainDbBytes;
    public final long walBytes;
    public final long reclaimableBytes;
    public final long channelRows;
    public final long movieRows;
    public final long seriesRows;
    public final long episodeRows;
    public final long programRows;
    public final long epgProgrammeRows;
    public final long playbackHistoryRows;
    public final long favoriteRows;

    /**
     * Arguments are positional and most of them are long, so swapping two of them still compiles
     * and stores values under the wrong names.
     */
    public DatabaseMaintenanceUiModel(long ranAt, int deletedPrograms, int deletedExternalProgrammes, int deletedOrphanEpisodes, int deletedStaleFavorites, boolean vacuumRan, long mainDbBytes, long walBytes, long reclaimableBytes, long channelRows, long movieRows, long seriesRows, long episodeRows, long programRows, long epgProgrammeRows, long playbackHistoryRows, long favoriteRows) {
        this.ranAt = ranAt;
        this.deletedPrograms = deletedPrograms;
        this.deletedExternalProgrammes = deletedExternalProgrammes;
        this.deletedOrphanEpisodes = deletedOrphanEpisodes;
        this.deletedStaleFavorites = deletedStaleFavorites;
        this.vacuumRan = vacuumRan;
        this.mainDbBytes = mainDbBytes;
        this.walBytes = walBytes;
        this.reclaimableBytes = reclaimableBytes;
        this.channelRows = channelRows;
        this.movieRows = movieRows;
        this.seriesRows = seriesRows;
        this.episodeRows = episodeRows;
        this.programRows = programRows;
        this.epgProgrammeRows = epgProgrammeRows;
        this.playbackHistoryRows = playbackHistoryRows;
        this.favoriteRows = favoriteRows;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Anything that is not an instance, including null, is unequal; the class is final, so no
        // subclass can break symmetry.
        if (!(obj instanceof DatabaseMaintenanceUiModel)) {
            return false;
        }
        DatabaseMaintenanceUiModel databaseMaintenanceUiModel = (DatabaseMaintenanceUiModel) obj;
        // Every field is compared with ==, which is exact for these primitive types, so two values
        // that differ only in ranAt are unequal.
        return this.ranAt == databaseMaintenanceUiModel.ranAt && this.deletedPrograms == databaseMaintenanceUiModel.deletedPrograms && this.deletedExternalProgrammes == databaseMaintenanceUiModel.deletedExternalProgrammes && this.deletedOrphanEpisodes == databaseMaintenanceUiModel.deletedOrphanEpisodes && this.deletedStaleFavorites == databaseMaintenanceUiModel.deletedStaleFavorites && this.vacuumRan == databaseMaintenanceUiModel.vacuumRan && this.mainDbBytes == databaseMaintenanceUiModel.mainDbBytes && this.walBytes == databaseMaintenanceUiModel.walBytes && this.reclaimableBytes == databaseMaintenanceUiModel.reclaimableBytes && this.channelRows == databaseMaintenanceUiModel.channelRows && this.movieRows == databaseMaintenanceUiModel.movieRows && this.seriesRows == databaseMaintenanceUiModel.seriesRows && this.episodeRows == databaseMaintenanceUiModel.episodeRows && this.programRows == databaseMaintenanceUiModel.programRows && this.epgProgrammeRows == databaseMaintenanceUiModel.epgProgrammeRows && this.playbackHistoryRows == databaseMaintenanceUiModel.playbackHistoryRows && this.favoriteRows == databaseMaintenanceUiModel.favoriteRows;
    }

    public final int hashCode() {
        // A 31-multiplier fold that starts from ranAt; favoriteRows is added after the last
        // multiply rather than inside it. Int overflow wraps silently, which does not matter for
        // hashing. Long.hashCode(x) is x XOR (x >>> 32) as an int, so a size of 5 contributes 5,
        // and vacuumRan contributes 1231 when true and 1237 when false.
        return Long.hashCode(this.favoriteRows) + (((((((((((((((Long.hashCode(this.ranAt) * 31 + Integer.hashCode(this.deletedPrograms)) * 31 + Integer.hashCode(this.deletedExternalProgrammes)) * 31 + Integer.hashCode(this.deletedOrphanEpisodes)) * 31 + Integer.hashCode(this.deletedStaleFavorites)) * 31 + Boolean.hashCode(this.vacuumRan)) * 31 + Long.hashCode(this.mainDbBytes)) * 31 + Long.hashCode(this.walBytes)) * 31 + Long.hashCode(this.reclaimableBytes)) * 31 + Long.hashCode(this.channelRows)) * 31 + Long.hashCode(this.movieRows)) * 31 + Long.hashCode(this.seriesRows)) * 31 + Long.hashCode(this.episodeRows)) * 31 + Long.hashCode(this.programRows)) * 31 + Long.hashCode(this.epgProgrammeRows)) * 31 + Long.hashCode(this.playbackHistoryRows)) * 31;
    }

    public final String toString() {
        // The output has the form DatabaseMaintenanceUiModel(ranAt=..., favoriteRows=...) with
        // every field in declaration order; the final append closes the parenthesis.
        StringBuilder sb = new StringBuilder("DatabaseMaintenanceUiModel(ranAt=");
        sb.append(this.ranAt);
        sb.append(", deletedPrograms=");
        sb.append(this.deletedPrograms);
        sb.append(", deletedExternalProgrammes=");
        sb.append(this.deletedExternalProgrammes);
        sb.append(", deletedOrphanEpisodes=");
        sb.append(this.deletedOrphanEpisodes);
        sb.append(", deletedStaleFavorites=");
        sb.append(this.deletedStaleFavorites);
        sb.append(", vacuumRan=");
        sb.append(this.vacuumRan);
        sb.append(", mainDbBytes=");
        sb.append(this.mainDbBytes);
        sb.append(", walBytes=");
        sb.append(this.walBytes);
        sb.append(", reclaimableBytes=");
        sb.append(this.reclaimableBytes);
        sb.append(", channelRows=");
        sb.append(this.channelRows);
        sb.append(", movieRows=");
        sb.append(this.movieRows);
        sb.append(", seriesRows=");
        sb.append(this.seriesRows);
        sb.append(", episodeRows=");
        sb.append(this.episodeRows);
        sb.append(", programRows=");
        sb.append(this.programRows);
        sb.append(", epgProgrammeRows=");
        sb.append(this.epgProgrammeRows);
        sb.append(", playbackHistoryRows=");
        sb.append(this.playbackHistoryRows);
        sb.append(", favoriteRows=");
        return sb.append(this.favoriteRows).append(")").toString();
    }
}
