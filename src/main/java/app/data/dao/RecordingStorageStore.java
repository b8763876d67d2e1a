/*
 * Saves and loads the recording storage settings row. saveStorage writes through a DatabaseAction
 * in a transaction and reports only Unit or the suspension marker; getStorage reads the row with
 * the lowest id, mapping each column of the table into a RecordingStorageEntity.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import com.evvonia.data.local.entity.RecordingStorageEntity;

import common.DatabaseAction;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class RecordingStorageStore implements RecordingStorageRepository {
    public final RoomDatabase database;
    public final EntityAdapter entityAdapter;

    public RecordingStorageStore(RoomDatabase database) {
        this.database = database;
        this.entityAdapter = new EntityAdapter(16);
    }

    public final Object saveStorage(RecordingStorageEntity recordingStorageEntity, Continuation continuation) {
        // The block's result is dropped for Unit.
        Object execute = DBUtil.performSuspending(this.database, false, true, new DatabaseAction(26, this, recordingStorageEntity), continuation);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }

    @Override
    public final Object getStorage(Continuation continuation) {
        // ORDER BY id LIMIT 1 makes the choice definite when several rows exist: ids 3 and 8 give
        // row 3.
        return DBUtil.performSuspending(this.database, true, false, connection -> RowReadersKt.queryFirst(connection,
                "SELECT * FROM recording_storage ORDER BY id LIMIT 1", new Object[0], statement -> {
                    // Every listed column must exist or getColumnIndexOrThrow fails at once;
                    // positions are found once per statement and reused by the supplier for the
                    // current row.
                    int id = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                    int treeUri = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tree_uri");
                    int displayName = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "display_name");
                    // can_write holds an integer flag: the entity receives true for any non-zero
                    // value, e.g. 1 or 2, and false for 0.
                    int canWrite = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "can_write");
                    int availableBytes = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "available_bytes");
                    int lastError = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_error");
                    int fileNamePattern = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "file_name_pattern");
                    // retention_days and max_simultaneous_recordings are read as long and narrowed
                    // to int, keeping only the low 32 bits.
                    int retentionDays = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "retention_days");
                    int maxSimultaneous = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "max_simultaneous_recordings");
                    int updatedAtMillis = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "updated_at_millis");
                    // The nullable columns tree_uri, display_name, available_bytes and last_error
                    // are tested with isNull first, since reading NULL as a long or text would not
                    // give null.
                    return () -> new RecordingStorageEntity(statement.getLong(id),
                            statement.isNull(treeUri) ? null : statement.getText(treeUri),
                            statement.isNull(displayName) ? null : statement.getText(displayName),
                            statement.getLong(canWrite) != 0L,
                            statement.isNull(availableBytes) ? null : statement.getLong(availableBytes),
                            statement.isNull(lastError) ? null : statement.getText(lastError),
                            statement.getText(fileNamePattern), (int) statement.getLong(retentionDays),
                            (int) statement.getLong(maxSimultaneous), statement.getLong(updatedAtMillis));
                }), continuation);
    }
}
