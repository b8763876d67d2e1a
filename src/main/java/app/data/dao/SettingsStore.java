package app.data.dao;

public final class SettingsStore implements SettingsRepository {
    public final M3.F_2 database;
    public final EntityAdapter settingsAdapter;

    public SettingsStore(M3.F_2 database) {
        this.database = database;
        // Adapter 21 is created once and never replaced.
        this.settingsAdapter = new EntityAdapter(21);
    }
}
