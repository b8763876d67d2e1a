package app.data.dao;

import converter.ContentTypeConverter;

public final class VirtualGroupDataSource implements ContinueWatchingRepository {
    public final ContentTypeConverter converter = new ContentTypeConverter();
    public final M3.F_2 database;
    public final EntityBindingAdapter groupAdapter;

    public VirtualGroupDataSource(M3.F_2 database) {
        this.database = database;
        this.groupAdapter = new EntityBindingAdapter(8, this);
    }

    public final O3.l getVirtualGroups(String str, long id) {
        // Note the order: str, id here becomes id, str in ConnectionBlock, with this store last.
        return R6.a_2.l(this.database, new String[]{"virtual_groups"}, new ConnectionBlock(id, str, this));
    }
}
