package app.data.dao;

import converter.ContentTypeConverter;

public final class PlaybackHistoryRepository implements ReminderRepository {
    /**
     * Each instance builds its own converter; none is shared across the stores.
     */
    public final ContentTypeConverter converter = new ContentTypeConverter();
    public final M3.F_2 database;
    public final EntityBindingAdapter historyAdapter;

    public PlaybackHistoryRepository(M3.F_2 database) {
        this.database = database;
        this.historyAdapter = new EntityBindingAdapter(7, this);
    }
}
